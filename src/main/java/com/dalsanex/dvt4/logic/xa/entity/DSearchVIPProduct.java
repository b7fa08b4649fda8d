/*
 * Entity for the VIP-product search: parse copies "pcode" and "vipcode" into a new BeanVIPCode,
 * and getBean hands out a clone of it.
 */
package com.dalsanex.dvt4.logic.xa.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.xa.abs.AbsSearchVIPProduct;
import com.dalsanex.dvt4.logic.xa.bean.BeanVIPCode;

import org.json.JSONObject;

public class DSearchVIPProduct extends AbsSearchVIPProduct {
    public static final String METHOD = "searchVIPProduct";

    private BeanVIPCode mBean;

    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "checkProductFromBoss/searchVIPProduct";
    }

    @Override
    public void parse(JSONObject json) {
        mBean = new BeanVIPCode();
        // optString yields an empty string for a missing key instead of throwing.
        mBean.pcode = json.optString("pcode");
        mBean.vipcode = json.optString("vipcode");
    }

    @Override
    public BeanVIPCode getBean() {
        // Requires a prior parse, since mBean starts null.
        return (BeanVIPCode) mBean.clone();
    }
}
