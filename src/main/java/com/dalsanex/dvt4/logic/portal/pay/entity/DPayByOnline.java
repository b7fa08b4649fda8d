/*
 * Turns an online-payment reply into a BeanOrderInfo. parse first copies four top-level strings.
 * It then builds usedList from the "usedList" array and bankCardTypeList from the
 * "bankCardTypeList" array; each card type nests its own bankList. A missing array is logged and
 * its list is left unset. A bad element is logged and skipped while the other elements are still
 * read. getBean returns the bean from the last parse.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsPayByOnline;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanBankCardTypeInfo;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanBankInfo;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrderInfo;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanUserCard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付
 *
 */
public class DPayByOnline extends AbsPayByOnline {

	private static final String TAG = "DPayByOnline:";

	public static final String METHOD = "payByOnline";

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/XAe/sumapay/pay";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "xae_smp_smp001";

	// ---成员变量

	private BeanOrderInfo bean;

	@Override
	public BeanOrderInfo getBean() {
		return bean;
	}

	@Override
	public void parse(JSONObject json) {
		// A new bean on each call means lists from an earlier reply never carry over.
		bean = new BeanOrderInfo();
		bean.result = JSONUtil.getString(json, "result");
		bean.resultSignature = JSONUtil.getString(json, "resultSignature");
		bean.requestId = JSONUtil.getString(json, "requestId");
		bean.passThrough = JSONUtil.getString(json, "passThrough");

		JSONArray userArrsy = null;
		try {
			// getJSONArray throws if "usedList" is absent or not an array. userArrsy then stays
			// null, and bean.usedList stays null rather than becoming an empty list.
			userArrsy = json.getJSONArray("usedList");
		} catch (JSONException e) {
			LogUtil.e(TAG + e.getMessage());
		}

		if (userArrsy != null) {
			bean.usedList = new ArrayList<BeanUserCard>();
			for (int i = 0; i < userArrsy.length(); i++) {
				try {

					JSONObject temp = userArrsy.getJSONObject(i);

					BeanUserCard beanUserCard = new BeanUserCard();
					beanUserCard.bankCodeUsed = JSONUtil.getString(temp,
							"bankCodeUsed");
					beanUserCard.bankCardTypeUsed = JSONUtil.getString(temp,
							"bankCardTypeUsed");
					beanUserCard.bankAccount = JSONUtil.getString(temp,
							"bankAccount");
					beanUserCard.bindId = JSONUtil.getString(temp, "bindId");

					bean.usedList.add(beanUserCard);
				} catch (JSONException e) {
					LogUtil.e(TAG + e.getMessage());
				}
			}
		}

		JSONArray bctlArray = null;
		try {
			bctlArray = json.getJSONArray("bankCardTypeList");
		} catch (JSONException e) {
			LogUtil.e(TAG + e.getMessage());
		}

		if (bctlArray != null) {
			bean.bankCardTypeList = new ArrayList<BeanBankCardTypeInfo>();
			for (int i = 0; i < bctlArray.length(); i++) {
				try {

					JSONObject temp = bctlArray.getJSONObject(i);

					BeanBankCardTypeInfo beanBankCardTypeInfo = new BeanBankCardTypeInfo();
					beanBankCardTypeInfo.bankCardType = JSONUtil.getString(temp,
							"bankCardType");
					JSONArray bankArray = null;

					try {
						// A card type without "bankList" is still kept, with bankList left null.
						bankArray = temp.getJSONArray("bankList");
					} catch (JSONException e) {
						LogUtil.e(TAG + e.getMessage());
					}
					if (bankArray != null) {
						beanBankCardTypeInfo.bankList = new ArrayList<BeanBankInfo>();
						for (int j = 0; j < bankArray.length(); j++) {
							try {

								JSONObject temp1 = bankArray.getJSONObject(j);

								BeanBankInfo beanBankInfo = new BeanBankInfo();
								beanBankInfo.bankName = JSONUtil.getString(temp1, "bankName");
								beanBankInfo.bankCode = JSONUtil.getString(temp1, "bankCode");

								beanBankCardTypeInfo.bankList.add(beanBankInfo);
							} catch (JSONException e) {
								LogUtil.e(TAG + e.getMessage());
							}
						}
					}

					// The card type is added even when some or all of its banks failed to parse.
					bean.bankCardTypeList.add(beanBankCardTypeInfo);

				} catch (JSONException e) {
					LogUtil.e(TAG + e.getMessage());
				}
			}
		}
	}

}
