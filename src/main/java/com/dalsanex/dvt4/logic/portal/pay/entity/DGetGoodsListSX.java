/*
 * Reads the goods-list reply used by the 山西 requests into BeanGood entries, using the same
 * key-to-field mapping as DGetGoodsList. Unlike that class, the list here belongs to each
 * instance, each parse replaces it, and getBean returns it without copying.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetGoodsListSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetGoodsListSX extends AbsGetGoodsListSX {
    private static final String TAG = "DGetGoodsListSX";
    public static final String METHOD = "getGoodsList";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/goods/getGoodsList";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_goods_list";
    /**
     * An instance field, so each object keeps its own result.
     */
    private ArrayList<BeanGood> mBean;

    @Override
    public ArrayList<BeanGood> getBean() {
        // Returns the live list, or null when the latest parse found no goods.
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {
        // json must not be null; a missing or non-array "goodsList" gives null here without an
        // exception.
        JSONArray jArray = json.optJSONArray("goodsList");
        // An empty array leads to null, not an empty list.
        if (jArray != null && jArray.length() > 0) {
            mBean = new ArrayList<BeanGood>();
            JSONObject jObject = null;
            BeanGood tmp = null;
            for (int i = 0; i < jArray.length(); i++) {
                tmp = new BeanGood();
                try {
                    // An element that raises JSONException is logged and skipped, so the list can
                    // end up empty.
                    jObject = jArray.getJSONObject(i);
                    tmp.goodID = JSONUtil.getString(jObject, "goodsID");
                    tmp.goodName = JSONUtil.getString(jObject, "goodsName");
                    tmp.goodPrices = JSONUtil.getString(jObject, "goodsPrices");
                    tmp.goodDes = JSONUtil.getString(jObject, "goodsDes");
                    mBean.add(tmp);
                } catch (JSONException e) {
                    SmLog.e("DGetGoodsListSX", e.getMessage());
                }
            }
        } else {
            // Clears any earlier result, so stale goods are not returned.
            mBean = null;
        }
    }
}
