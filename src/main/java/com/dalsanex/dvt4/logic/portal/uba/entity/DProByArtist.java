/*
 * Parses a getProByArtist response into BeanRecommendProgram entries, one for each element of
 * programs, and hands out copies of them. The key names for the three EPG ids depend on
 * AppConfig.PORTAL_SERVICE. Each item's imageUrl array is wrapped in a DPrivateUrl that receives
 * this parser. parse clears and refills mBean, and getBean copies it, returning null if parse has
 * never run.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsProByArtist;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [getProByArtist回调解析类]
 */
public class DProByArtist extends AbsProByArtist{
    public static final String METHOD = "getProByArtist";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_uba004";
    private static final String TAG = "DProByArtist:";
    private ArrayList<BeanRecommendProgram> mBean;

    @Override
    /**
     * [说明: 解析JSON数据的方法]
     */
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<>();
        }
        // The list is cleared on every call so that results from an earlier response never mix
        // with the current one.
        mBean.clear();
        JSONArray subnodes = null;

        try {
            subnodes = json.getJSONArray("programs");
        } catch (JSONException e) {
            LogUtil.e(TAG + e.getMessage());
        }

        if (subnodes != null) {
            for (int i = 0; i < subnodes.length(); i++) {
                try {
                    JSONObject item = subnodes.getJSONObject(i);
                    BeanRecommendProgram tmp = new BeanRecommendProgram();
                    tmp.type = JSONUtil.getString(item, "type");
                    tmp.id = JSONUtil.getString(item, "id");
                    tmp.name = JSONUtil.getString(item, "name");
                    tmp.description = JSONUtil.getString(item, "description");
                    // The SOAP service spells the id suffixes as Id and the other service as ID,
                    // so this branch must match the configured service for the three ids to be
                    // read.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        tmp.epgSeriesId = JSONUtil.getString(item, "epgSeriesId");
                        tmp.epgSeriesTypeId = JSONUtil.getString(item, "epgSeriesTypeId");
                        tmp.epgId = JSONUtil.getString(item, "epgId");

                    } else {
                        tmp.epgSeriesId = JSONUtil.getString(item, "epgSeriesID");
                        tmp.epgSeriesTypeId = JSONUtil.getString(item, "epgSeriesTypeID");
                        tmp.epgId = JSONUtil.getString(item, "epgID");
                    }
                    tmp.epgSeriesName = JSONUtil.getString(item, "epgSeriesName");
                    tmp.epgSeriesTypeName = JSONUtil.getString(item, "epgSeriesTypeName");
                    tmp.epgName = JSONUtil.getString(item, "epgName");
                    tmp.epgStartTime = JSONUtil.getString(item, "epgStartTime");
                    tmp.epgEndTime = JSONUtil.getString(item, "epgEndTime");
                    tmp.playTimes = JSONUtil.getString(item, "playTimes");
                    tmp.liveRealImg = JSONUtil.getString(item, "liveRealImg");

                    try {
                        // Image parsing sits in its own try, so a missing or bad imageUrl only
                        // leaves tmp.imageUrl unset and the program is still added.
                        JSONArray url = item.getJSONArray("imageUrl");
                        tmp.imageUrl = new DPrivateUrl(this, url, 1);
                    } catch (Exception e) {
                        LogUtil.e(TAG + e.getMessage());
                    }
                    try {
                        JSONArray url = item.getJSONArray("epgImageUrl");
                        // Each element may carry key 0 for the horizontal image and key 1 for the
                        // vertical one. A later non-empty value overwrites an earlier one, so
                        // [{"0":"a"},{"0":"b","1":"c"}] gives horizontal b and vertical c.
                        for (int j = 0; j < url.length(); j++) {
                            JSONObject imgObj = url.getJSONObject(j);
                            String value = JSONUtil.getString(imgObj, "0", null);
                            if (!TextUtils.isEmpty(value)) {
                                tmp.horizontalEpgImageUrl = JSONUtil.getString(imgObj, "0", null);
                            }
                            value = JSONUtil.getString(imgObj, "1", null);
                            if (!TextUtils.isEmpty(value)) {
                                tmp.verticalEpgImageUrl = JSONUtil.getString(imgObj, "1", null);

                            }
                        }
                    } catch (Exception e) {
                        // An exception here stops the remaining epgImageUrl elements but keeps any
                        // image fields already set.
                        LogUtil.e(TAG + e.getMessage());
                    }

                    mBean.add(tmp);
                } catch (JSONException e) {
                    // A JSONException here drops only the current program. It is logged and the
                    // loop continues with the next element.
                    LogUtil.e(TAG + e.getMessage());
                }
            }
        }

    }

    @Override
    /**
     * [说明:获取数据Bean]
     */
    public ArrayList<BeanRecommendProgram> getBean() {
        ArrayList<BeanRecommendProgram> temList = null;

        if (mBean != null) {
            // Each bean is copied through clone() into a new list, so changing the list the caller
            // gets does not alter mBean.
            temList = new ArrayList<>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanRecommendProgram) mBean.get(i).clone());
            }
        }

        return temList;
    }

}
