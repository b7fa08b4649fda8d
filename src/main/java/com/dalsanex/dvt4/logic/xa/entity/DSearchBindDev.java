/*
 * Entity for the search-bind request: parse reads the "cardno" field into a fresh BeanCardNo, and
 * getBean hands out a clone of that bean.
 */
package com.dalsanex.dvt4.logic.xa.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.xa.abs.AbsSearchBindDev;
import com.dalsanex.dvt4.logic.xa.bean.BeanCardNo;

import org.json.JSONObject;

public class DSearchBindDev extends AbsSearchBindDev {
    public static final String METHOD = "checkProduct";

    private BeanCardNo mBean;

    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "cardnoAndUser/searchBindDev";
    }

    @Override
    public void parse(JSONObject json) {
        // Each parse replaces the bean built by the previous one.
        mBean = new BeanCardNo();
        mBean.cardno = JSONUtil.getString(json, "cardno");
    }

    @Override
    public BeanCardNo getBean() {
        // Requires a prior parse, since mBean starts null; callers receive mBean.clone(), not the
        // stored field.
        return (BeanCardNo) mBean.clone();
    }
}
