/*
 * Reads the 山东 points-balance reply into one BeanAccountPoints, copying each field as a string. A
 * null reply sets the stored bean to null, so getBean reflects only the most recent parse.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAccountPoints;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPoints;

import org.json.JSONObject;

/**
 * 获取山东积分余额
 *
 */
public class DGetAccountPoints extends AbsGetAccountPoints {

	private static final String TAG = "DGetAccountPoints";

	public static final String METHOD = "getAccountPoints";

	public static final String HTTPURL = PortalConfig.portalUrl + PortalConfig.portalHead + "getAccountPoints";
	public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_account_points_sd"; // sag

	/**
	 * Null until parse is given a non-null reply.
	 */
	private BeanAccountPoints bean;
	
    @Override
    public void parse(JSONObject json) {
        // Unlike DAccountSign, a null reply here clears the earlier result instead of keeping it.
        if (json != null) {
            JSONObject obj = json;
            if (obj != null) {
                bean = new BeanAccountPoints();

                // optString returns "" for a missing key, so absent fields become empty strings,
                // not null.
                bean.accountID = obj.optString("accountID");
                bean.accountName = obj.optString("accountName");
                bean.avPoints = obj.optString("avPoints");
                bean.totalPoints = obj.optString("totalPoints");
                bean.accountRankType = obj.optString("accountRankType");
                bean.accountRankDes = obj.optString("accountRankDes");
                bean.isSigned = obj.optString("isSigned");

                bean.accountRankName = obj.optString("accountRankName");
                bean.pointsMoneyRatio = obj.optString("pointsMoneyRatio");
                bean.nextRankPointsProgress = obj.optString("nextRankPointsProgress");

            } else {
                bean = null;
            }
        } else {
            bean = null;
        }

    }
    
    @Override
    public BeanAccountPoints getBean() {
        // Returns the stored object itself, not a copy.
        return bean;
    }

}
