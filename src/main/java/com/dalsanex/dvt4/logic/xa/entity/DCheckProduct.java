/*
 * Entity for the check-product request: parse reads the "serialno" field into a fresh
 * BeanSerialNo, and getBean hands out a clone of that bean.
 */
package com.dalsanex.dvt4.logic.xa.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanSerialNo;
import com.dalsanex.dvt4.logic.xa.abs.AbsCheckProduct;

import org.json.JSONObject;

public class DCheckProduct extends AbsCheckProduct {

    public static final String METHOD = "checkProduct";

    private BeanSerialNo mBean;

    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "checkProductFromBoss/checkProduct";
    }

    @Override
    public void parse(JSONObject json) {
        // Each parse replaces the bean built by the previous one.
        mBean = new BeanSerialNo();
        mBean.serialNo = JSONUtil.getString(json, "serialno");
    }

    @Override
    public BeanSerialNo getBean() {
        // parse must run first, since mBean is null until then; callers receive mBean.clone(), not
        // the stored bean.
        return (BeanSerialNo) mBean.clone();
    }
}
