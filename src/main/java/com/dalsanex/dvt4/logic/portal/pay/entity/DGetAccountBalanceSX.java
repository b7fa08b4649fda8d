/*
 * Reads the account-balance reply used by the 山西 requests into a list of BeanAccountBalanceSX.
 * Each call to parse replaces the field with a new list, or with null, and getBean returns that
 * list itself, not a copy.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAccountBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountBalanceSX;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetAccountBalanceSX extends AbsGetAccountBalanceSX {
    private static final String TAG = "DGetAccountBalanceSX:";
    public static final String METHOD = "getAccountBalance";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/user/getAccountBalance";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_account_balance";
    /**
     * Null until a parse finds a non-empty array, and set back to null whenever a parse does not.
     */
    private ArrayList<BeanAccountBalanceSX> mBean;

    @Override
    public ArrayList<BeanAccountBalanceSX> getBean() {
        // Returns the live list; callers that change it change what later calls to getBean return.
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {
        // optJSONArray returns null when the key is missing or not an array, with no exception.
        JSONArray jArray = json.optJSONArray("accountBalance");
        // An empty array is treated the same as a missing one, so callers see null rather than an
        // empty list.
        if (jArray != null && jArray.length() > 0) {
            mBean = new ArrayList<BeanAccountBalanceSX>();
            JSONObject jObject = null;
            BeanAccountBalanceSX tmp = null;
            for (int i = 0; i < jArray.length(); i++) {
                tmp = new BeanAccountBalanceSX();
                try {
                    // An element that raises JSONException is logged and skipped, so a non-empty
                    // array can still give an empty list.
                    jObject = jArray.getJSONObject(i);
                    tmp.accountID = JSONUtil.getString(jObject, "accountID");
                    tmp.accountName = JSONUtil.getString(jObject, "accountName");
                    tmp.balance = JSONUtil.getString(jObject, "balance");
                    mBean.add(tmp);
                } catch (JSONException e) {
                    SmLog.e(TAG, e.getMessage());
                }
            }
        } else {
            mBean = null;
        }
    }
}
