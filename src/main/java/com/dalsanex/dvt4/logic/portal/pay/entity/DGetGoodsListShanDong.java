/*
 * Turns a goods-list response into a BeanGoodList holding the points-to-money ratio, the user's
 * available points and one BeanGood for each usable entry of the goodsList array. parse builds a
 * new bean and getBean returns that same object, not a copy. When parse receives null nothing is
 * built, so getBean keeps returning the result of an earlier parse, or null if none has run.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetGoodsListShanDong;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGoodList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 山东商品展示
 */
public class DGetGoodsListShanDong extends AbsGetGoodsListShanDong {
    private static final String TAG = "DGetGoodsListShanDong:";
    public static final String METHOD = "getGoodsList";
    /**
     * HTTPURL and SAGURL are two endpoints built on PortalConfig.portalUrl. They are static
     * finals, so their text is fixed when the class is first loaded.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/goods/getGoodsList";
    public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_goods_list_sd";
    private BeanGoodList mBean;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            mBean = new BeanGoodList();
            mBean.pointsMoneyRatio = json.optString("pointsMoneyRatio");
            mBean.userPointsAv = json.optString("userPointsAv");
            //根据goodsList节点数组，设置商品信息
            JSONArray jArray = json.optJSONArray("goodsList");
            if (jArray != null) {
                mBean.goodsList = new ArrayList<>();
                for (int i = 0; i < jArray.length(); ++i) {
                    // Each entry is parsed in its own try, so an entry that is not a JSON object
                    // is logged and skipped while the rest still load. For example, three entries
                    // where the second is a plain string give a list of two goods.
                    try {
                        BeanGood tmp = new BeanGood();
                        JSONObject item = jArray.getJSONObject(i);
                        tmp.goodID = JSONUtil.getString(item, "goodsID");
                        tmp.goodName = JSONUtil.getString(item, "goodsName");
                        tmp.goodPrices = JSONUtil.getString(item, "goodsPrice");
                        tmp.goodDes = JSONUtil.getString(item, "goodsDes");
                        tmp.goodsContains = JSONUtil.getString(item, "goodsContains");
                        tmp.goodsPoints = JSONUtil.getString(item, "goodsPoints");
                        mBean.goodsList.add(tmp);
                    } catch (JSONException e) {
                        LogUtil.e(TAG + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public BeanGoodList getBean() {
        return mBean;
    }
}
