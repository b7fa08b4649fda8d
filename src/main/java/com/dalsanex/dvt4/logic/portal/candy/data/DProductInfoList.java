/*
 * Parses the products array of a reply into BeanGood items kept in a static list shared by every
 * instance, and hands callers cloned copies. parse replaces the whole list, so the latest parse
 * from any instance wins.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DProductInfoList extends AbsGoodList {

    public static final String METHOD = "getProducts";
    private static ArrayList<BeanGood> mBean;
    private static final String TAG = "DProductInfoList:";
    public DProductInfoList() {
    }

    @Override
    public ArrayList<BeanGood> getBean() {
        // Returns null if no parse has run yet. Otherwise it returns a new list holding each
        // item's clone(), so the caller's list can be reordered or trimmed without touching the
        // shared one.
        ArrayList<BeanGood> tempList = null;
        if (mBean!= null){
            tempList = new ArrayList<BeanGood>(mBean.size());
            for(int i = 0 ;i < mBean.size();i++){
                tempList.add((BeanGood)mBean.get(i).clone());
            }
        }
        return tempList;
    }

    @Override
    public void parse(JSONObject json) {
        if(mBean == null){
            mBean = new ArrayList<BeanGood>();
        }
        // The list is cleared before reading. A reply without "products" makes getJSONArray throw;
        // the exception is logged and the list stays empty.
        mBean.clear();
        JSONArray jArray = null;
        try {
            jArray = json.getJSONArray("products");  
        } catch (JSONException e) {
            LogUtil.e(TAG+e.getMessage());
        }
        if(jArray != null){
            for(int i = 0; i < jArray.length(); i++){
                BeanGood tmp = new BeanGood();
                JSONObject item;
                try {
                    // An element that is not a JSON object throws here; it is logged and skipped,
                    // and the loop goes on.
                    item = jArray.getJSONObject(i);
                
                tmp.goodID = JSONUtil.getString(item, "productId");
                tmp.goodName = JSONUtil.getString(item, "productName");
                tmp.goodPrices = JSONUtil.getString(item, "price");
                tmp.goodDes = JSONUtil.getString(item, "productDesc");
                mBean.add(tmp);
                } catch (JSONException e) {
                    LogUtil.e(TAG+e.getMessage());
                }
            }
        }
    }
}
