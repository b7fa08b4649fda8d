/*
 * Reads a goods-list reply into BeanGood entries, mapping "goodsID", "goodsName", "goodsPrices"
 * and "goodsDes" to the goodID, goodName, goodPrices and goodDes fields. The list is static, so
 * every instance shares it, and getBean returns clones.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetGoodsList extends AbsGoodList {
	private static final String TAG = "DGetGoodsList:";

	public static final String METHOD = "getGoodsList";

	public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/goods/getGoodsList";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_bos_bos001";
	/**
	 * Static: a parse on any instance replaces what getBean returns on all instances.
	 */
	private static ArrayList<BeanGood> mBean;

	@Override
	public ArrayList<BeanGood> getBean() {
		ArrayList<BeanGood> tempList = null;
		if (mBean != null) {
			tempList = new ArrayList<BeanGood>(mBean.size());
			for (int i = 0; i < mBean.size(); i++) {
				tempList.add((BeanGood) mBean.get(i).clone());
			}
		}
		return tempList;
	}

	@Override
	public void parse(JSONObject json) {
		if (mBean == null) {
			mBean = new ArrayList<BeanGood>();
		}
		// Empties the shared list first, so a reply without "goodsList" leaves it empty rather
		// than keeping the old goods.
		mBean.clear();
		JSONArray jArray = null;
		try {
			jArray = json.getJSONArray("goodsList");
		} catch (JSONException e) {
			LogUtil.e(TAG + e.getMessage());
		}
		if (jArray != null) {
			JSONObject jObject = null;
			BeanGood tmp = null;
			for (int i = 0; i < jArray.length(); i++) {
				tmp = new BeanGood();
				try {
					// An element that raises JSONException is logged and skipped.
					jObject = jArray.getJSONObject(i);
					tmp.goodID = JSONUtil.getString(jObject, "goodsID");
					tmp.goodName = JSONUtil.getString(jObject, "goodsName");
					tmp.goodPrices = JSONUtil.getString(jObject, "goodsPrices");
					tmp.goodDes = JSONUtil.getString(jObject, "goodsDes");
					mBean.add(tmp);
				} catch (JSONException e) {
					LogUtil.e(TAG + e.getMessage());
				}
			}
		}
	}

}
