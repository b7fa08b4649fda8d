/*
 * Reads caNumber from the response into a BeanBindCaNum and hands out clones of it.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsBindableCaNum;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanBindCaNum;

import org.json.JSONObject;

/**
 * 获取可绑定的智能卡号
 **/
public class DBindableCaNum extends AbsBindableCaNum {
    public static final String METHOD = "getCaByUserNameFromUAP";
    public static final String HTTPURL = PortalConfig.AAAUrl + METHOD;
    public BeanBindCaNum mBean;

    @Override
    public void parse(JSONObject json) {
        // Each parse replaces mBean with a new bean, so the last parsed response wins.
        mBean = new BeanBindCaNum();
        mBean.caNumber = JSONUtil.getString(json,"caNumber");
    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public BeanBindCaNum getBean() {
        // mBean stays null until parse runs, so getBean must follow parse; cloning keeps callers
        // from changing the stored bean.
        return (BeanBindCaNum)mBean.clone();
    }
}
