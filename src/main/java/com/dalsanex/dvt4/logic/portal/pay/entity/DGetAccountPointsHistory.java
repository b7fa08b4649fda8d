/*
 * Reads the 山东 points-history reply into a list of BeanAccountPointsHis. Each element of
 * "accountPointsDetail" gives one entry with its "time" and, when present, a list of
 * BeanAccountPointsDetail built from its "details" array. getBean returns the stored list itself.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAccountPointsHistory;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPointsDetail;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPointsHis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取积分流水 - 山东
 * 
 *
 */
public class DGetAccountPointsHistory extends AbsGetAccountPointsHistory {

	private static final String TAG = "DGetAccountPointsHistory:";

	public static final String METHOD = "getAccountPointsHistory";

	public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/goods/getAccountPointsHistory";

	public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_account_points_history_sd";

	/**
	 * Package-private, and only replaced when a parse finds a non-empty array.
	 */
	ArrayList<BeanAccountPointsHis> mBean;

	@Override
	public ArrayList<BeanAccountPointsHis> getBean() { 
		return mBean;
	}

	@Override
	public void parse(JSONObject json) {
		// A null reply, or a missing or empty array, leaves mBean from the previous parse
		// unchanged rather than clearing it.
		if (null != json) {
			JSONArray jsonArray = json.optJSONArray("accountPointsDetail");
			if (null != jsonArray && jsonArray.length() > 0) {
				mBean = new ArrayList<BeanAccountPointsHis>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					BeanAccountPointsHis bean = new BeanAccountPointsHis();
					// optString gives "" when "time" is missing.
					bean.time = obj.optString("time");

					// details is assigned only for a non-empty array; otherwise the bean keeps
					// whatever BeanAccountPointsHis sets by default.
					JSONArray jsonArray1 = obj.optJSONArray("details");
					if (null != jsonArray1 && jsonArray1.length() > 0) {
						ArrayList<BeanAccountPointsDetail> beanAccountPointsDetailList = new ArrayList<BeanAccountPointsDetail>();
						for (int j = 0; j < jsonArray1.length(); j++) {
							JSONObject obj02 = jsonArray1.optJSONObject(j);

							// Non-object entries come back as null from optJSONObject and are
							// skipped.
							if (obj02 != null) {
								BeanAccountPointsDetail beanAccountPointsDetail = new BeanAccountPointsDetail();
								// For example,
								// {"accountPointsDetail":[{"time":"t","details":[{"points":"5"}]}]}
								// gives one entry with one detail: points "5", and pointsMessage
								// and specificTime "".
								beanAccountPointsDetail.points = obj02.optString("points");
								beanAccountPointsDetail.pointsMessage = obj02.optString("pointsMessage");
								beanAccountPointsDetail.specificTime = obj02.optString("specificTime");
								beanAccountPointsDetailList.add(beanAccountPointsDetail);
							}
						}
						bean.details = beanAccountPointsDetailList;
					}

					// Each outer element is added, including elements with no details.
					mBean.add(bean);

				}
			}
		}

	}

}
