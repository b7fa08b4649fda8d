/*
 * Parses a getReseedTop portal response into BeanRecommendProgram records. Each record carries the
 * program id and name, the EPG id, name, start and end time, play count, tendency and an image URL
 * wrapper. parse clears and refills the instance's mBean on each call, reading the reseedTop array
 * element by element. getBean hands back that live list itself. A response without reseedTop
 * leaves an empty list, and getBean before any parse returns null.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsGetReseedTop;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetReseedTop extends AbsGetReseedTop {

    private static final String TAG = "DGetReseedTop:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getReseedTop";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    /**
     * sag协议请求的URL地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_uba_uba009";
    /**
     * Created lazily by the first parse and reused afterwards; getBean exposes this exact
     * instance.
     */
    private ArrayList<BeanRecommendProgram> mBean;

    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanRecommendProgram>();
        }
        mBean.clear();
        JSONArray reseedTop = null;
        try {
            // An absent or non-array reseedTop is logged, and the list stays empty after the clear
            // above.
            reseedTop = json.getJSONArray("reseedTop");
        } catch (JSONException ex) {
            LogUtil.e(TAG + ex.getMessage());
        }
        if (reseedTop != null) {
            for (int i = 0; i < reseedTop.length(); i++) {
                try {
                    JSONObject Object = reseedTop.getJSONObject(i);
                    BeanRecommendProgram tmpObj = new BeanRecommendProgram();
                    tmpObj.id = JSONUtil.getString(Object, "id");
                    tmpObj.name = JSONUtil.getString(Object, "name");
                    // The JSON key is spelled epgID with a capital ID, while the bean field is
                    // epgId.
                    tmpObj.epgId = JSONUtil.getString(Object, "epgID");
                    tmpObj.epgName = JSONUtil.getString(Object, "epgName");
                    tmpObj.epgStartTime = JSONUtil.getString(Object, "epgStartTime");
                    tmpObj.epgEndTime = JSONUtil.getString(Object, "epgEndTime");
                    tmpObj.playTimes = JSONUtil.getString(Object, "playTimes");
                    tmpObj.tendency = JSONUtil.getString(Object, "tendency");
                    // Any failure reading or wrapping imageUrl is caught here and logged, so it
                    // does not discard the rest of the record.
                    try {
                        JSONArray imageUrl = Object.getJSONArray("imageUrl");
                        tmpObj.imageUrl = new DPrivateUrl(this, imageUrl, 1);
                    } catch (Exception ex) {
                        LogUtil.e(TAG + ex.getMessage());
                    }
                    // Added even when imageUrl failed, so consumers may receive records whose
                    // imageUrl is unset.
                    mBean.add(tmpObj);
                } catch (JSONException ex) {
                    // A non-object element is logged and dropped; the remaining elements are still
                    // parsed.
                    LogUtil.e(TAG + ex.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanRecommendProgram> getBean() {
        // Returns the internal list itself, which the next parse clears and refills.
        return mBean;
    }
}
