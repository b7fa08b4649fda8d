/*
 * Reads an account-balance reply into a list of BeanAccountBalanceInfo. parse first stores the
 * top-level "balance", then builds one entry per element of "accountBalance", and copies that
 * balance into every entry. If the reply has no such array, it builds a single placeholder entry.
 * getBean hands out clones, so callers never share objects with the list that the next parse
 * refills.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsAccountBalance;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountBalanceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetAccountBalance extends AbsAccountBalance {

	private static final String TAG = "DGetAccountBalance:";

	public static final String METHOD = "getAccountBalance";

	public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/user/getAccountList";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_bos_bos006";
	/**
	 * Created on the first parse and reused afterwards; each parse clears it before filling.
	 */
	private List<BeanAccountBalanceInfo> accontInfoList;

	private String balance;

	@Override
	public ArrayList<BeanAccountBalanceInfo> getBean() {
		ArrayList<BeanAccountBalanceInfo> tempList = null;
		if (accontInfoList != null) {
			tempList = new ArrayList<BeanAccountBalanceInfo>(accontInfoList.size());
			for (int i = 0; i < accontInfoList.size(); i++) {
				tempList.add((BeanAccountBalanceInfo) accontInfoList.get(i).clone());
			}
		}
		return tempList;
	}

	@Override
	public void parse(JSONObject json) {
		if (accontInfoList == null)
			accontInfoList = new ArrayList<BeanAccountBalanceInfo>();

		// Without this, repeated parses would add their entries to the previous ones.
		accontInfoList.clear();
		JSONArray jArray = null;
		// Balance is read on its own, so a missing "balance" leaves it null and does not skip
		// the array read.
		setBalance(json.optString("balance", null));
		try {
			// getJSONArray throws when the key is missing or not an array; the error is logged and
			// jArray stays null, which leads to the placeholder branch.
			jArray = json.getJSONArray("accountBalance");
		} catch (JSONException e) {
			LogUtil.e(TAG + e.getMessage());
		}
		if (jArray != null) {
			JSONObject jObject = null;
			BeanAccountBalanceInfo tmp = null;
			for (int i = 0; i < jArray.length(); i++) {
				tmp = new BeanAccountBalanceInfo();
				// An element that raises JSONException is logged and left out, so the list can be
				// shorter than the array.
				try {
					jObject = jArray.getJSONObject(i);
					tmp.creditType = JSONUtil.getString(jObject, "creditType");
					tmp.creditValue = JSONUtil.getString(jObject, "creditValue");
					// Every entry carries the same top-level balance, which may be null if the
					// reply had none.
					tmp.totalBalance = getBalance();
					accontInfoList.add(tmp);
				} catch (JSONException e) {
					LogUtil.e(TAG + e.getMessage());
				}
			}
		} else {
			// Gives exactly one entry when the array is absent. For example, {"balance":"12.5"}
			// yields one entry with type "", value "" and total "12.5".
			BeanAccountBalanceInfo tmp = new BeanAccountBalanceInfo();
			tmp.creditType = "";
			tmp.creditValue = "";
			tmp.totalBalance = getBalance();
			accontInfoList.add(tmp);
		}
	}

	private String getBalance() {
		return balance;
	}

	private void setBalance(String balance) {
		this.balance = balance;
	}

}
