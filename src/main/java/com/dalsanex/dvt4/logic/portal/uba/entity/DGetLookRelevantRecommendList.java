/*
 * Turns a getLookRelevantRecommendList portal response into BeanRecommendProgram records holding
 * id, name, description, play count, charges and an image URL wrapper. HTTPURL and SAGURL are the
 * two request addresses, built from PortalConfig when the class loads. parse rebuilds the
 * instance's mBean list on each call, and getBean returns that same list rather than a copy. A
 * later parse therefore clears and refills the list that earlier callers already hold.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsGetLookRelevantRecommendList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetLookRelevantRecommendList extends AbsGetLookRelevantRecommendList {

    private static final String TAG = "DGetLookRelevantRecommendList:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getLookRelevantRecommendList";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/"
            + METHOD;
    /**
     * sag协议请求的URL地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_uba_uba010";
    /**
     * Null until parse first runs, so getBean returns null before then.
     */
    private ArrayList<BeanRecommendProgram> mBean;

    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanRecommendProgram>();
        }
        mBean.clear();
        JSONArray lookRelevantRecommendList = null;
        try {
            // If the key is absent, the exception is logged, the loop below is skipped, and mBean
            // stays empty after the clear above.
            lookRelevantRecommendList = json.getJSONArray("lookRelevantRecommendList");
        } catch (JSONException ex) {
            LogUtil.e(TAG + ex.getMessage());
        }
        if (lookRelevantRecommendList != null) {
            for (int i = 0; i < lookRelevantRecommendList.length(); i++) {
                try {
                    JSONObject Object = lookRelevantRecommendList.getJSONObject(i);
                    BeanRecommendProgram tmpObj = new BeanRecommendProgram();
                    tmpObj.id = JSONUtil.getString(Object, "id");
                    tmpObj.name = JSONUtil.getString(Object, "name");
                    tmpObj.description = JSONUtil.getString(Object, "description");
                    tmpObj.playTimes = JSONUtil.getString(Object, "playTimes");
                    tmpObj.charges = JSONUtil.getString(Object, "charges");
                    // Nested try with a broad catch: any failure reading or wrapping imageUrl is
                    // logged and leaves imageUrl unset, yet the record is still added below.
                    try {
                        JSONArray imageUrl = Object.getJSONArray("imageUrl");
                        // The wrapper gets this entity, the raw array and the literal 1, the same
                        // value every list parser in this package passes for imageUrl.
                        tmpObj.imageUrl = new DPrivateUrl(this, imageUrl, 1);
                    } catch (Exception ex) {
                        LogUtil.e(TAG + ex.getMessage());
                    }
                    mBean.add(tmpObj);
                } catch (JSONException ex) {
                    // Reached when the element itself is not a JSON object; only that element is
                    // dropped and the loop continues.
                    LogUtil.e(TAG + ex.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanRecommendProgram> getBean() {
        return mBean;
    }
}
