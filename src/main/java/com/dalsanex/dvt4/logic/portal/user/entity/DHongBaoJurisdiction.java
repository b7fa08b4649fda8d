/*
 * Reads status and errorMessage from a redpack permission reply into a BeanHongBapJurisdiction and
 * records the outcome in the perm_for_get_redpack preference. parse must run before getBean, which
 * clones the bean built there.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.user.abs.AbsHongBaoJurisdiction;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanHongBapJurisdiction;
import com.dalsanex.dvt4.system.PreferenceService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 抢红包权限判断
 */
public class DHongBaoJurisdiction extends AbsHongBaoJurisdiction {
    public static String SAGURL = "http://portal.example:8080/PortalServer-App/new/ptl_ipvp_redpack_red001";
    public BeanHongBapJurisdiction bean;

    @Override
    public void parse(JSONObject json) {
        String status = "";
        String errorMessage = "";
        if (json != null) {
            // Both values start empty. getString throws on a missing key, so if status is read but
            // errorMessage is missing, errorMessage stays empty.
            try {
                status = json.getString("status");
                errorMessage = json.getString("errorMessage");
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        bean = new BeanHongBapJurisdiction();
        bean.status = status;
        bean.errorMessage = errorMessage;

        // The preference is written only when errorMessage equals 成功. Status "1" then stores true,
        // and "0" or any other value stores false. Any other message leaves the stored value
        // unchanged.
        if ("成功".equals(bean.errorMessage)) {
            if("0".equals(bean.status)){
                PreferenceService.putBoolean("perm_for_get_redpack",false);
            } else if ("1".equals(bean.status)){
                PreferenceService.putBoolean("perm_for_get_redpack",true);
            } else {
                PreferenceService.putBoolean("perm_for_get_redpack",false);
            }
        }
    }

    @Override
    public BeanHongBapJurisdiction getBean() {
        // Throws NullPointerException if parse has not run, because bean is only assigned there.
        return (BeanHongBapJurisdiction) bean.clone();
    }
}
