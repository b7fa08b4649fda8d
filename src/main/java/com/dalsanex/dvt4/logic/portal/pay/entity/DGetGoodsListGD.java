/*
 * Reads the goods-list reply for the GD endpoint into BeanGoodGD entries, which also carry
 * "productGrade". As in DGetGoodsList, the list is static and shared by every instance, each parse
 * clears and refills it, and getBean returns clones.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodListGD;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGoodGD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetGoodsListGD extends AbsGoodListGD {
	private static final String TAG = "DGetGoodsListGD:";

	public static final String METHOD = "getGoodsList";

    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "gd/product/" + METHOD;//广东专用地址
    }

    /**
     * Static, so a parse on any instance changes what getBean returns on all instances.
     */
    private static ArrayList<BeanGoodGD> mBean;

	@Override
	public ArrayList<BeanGoodGD> getBean() {
		ArrayList<BeanGoodGD> tempList = null;
		if (mBean != null) {
			tempList = new ArrayList<BeanGoodGD>(mBean.size());
			for (int i = 0; i < mBean.size(); i++) {
				tempList.add((BeanGoodGD) mBean.get(i).clone());
			}
		}
		return tempList;
	}

	@Override
	public void parse(JSONObject json) {
		if (mBean == null) {
			mBean = new ArrayList<>();
		}
		// Cleared before filling, so a reply without "goodsList" leaves the list empty, not stale.
		mBean.clear();
		JSONArray jArray = null;
		try {
			// Throws when the key is missing or not an array; the error is logged and no entries
			// are added.
			jArray = json.getJSONArray("goodsList");
		} catch (JSONException e) {
			LogUtil.e(TAG + e.getMessage());
		}
		if (jArray != null) {
			JSONObject jObject = null;
			BeanGoodGD tmp = null;
			for (int i = 0; i < jArray.length(); i++) {
				tmp = new BeanGoodGD();
				try {
					jObject = jArray.getJSONObject(i);
					tmp.goodsID = JSONUtil.getString(jObject, "goodsID");
					tmp.goodsName = JSONUtil.getString(jObject, "goodsName");
					tmp.goodsPrices = JSONUtil.getString(jObject, "goodsPrices");
					tmp.goodsDes = JSONUtil.getString(jObject, "goodsDes");
					// The only field not found in BeanGood; it is read the same way as the others.
					tmp.productGrade = JSONUtil.getString(jObject, "productGrade");
					mBean.add(tmp);
				} catch (JSONException e) {
					LogUtil.e(TAG + e.getMessage());
				}
			}
		}

	}

}
