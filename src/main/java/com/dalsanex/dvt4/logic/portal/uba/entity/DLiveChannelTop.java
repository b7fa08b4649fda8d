/*
 * Parses a getLiveChannelTop portal response into BeanRecommendProgram records describing live
 * channels. Each record holds the current program, the next program, play count, tendency and an
 * image URL wrapper. Entries are kept only if they carry a non-empty channelUrl array, though the
 * URLs themselves are not stored. The JSON key names read for the EPG fields depend on whether
 * AppConfig.PORTAL_SERVICE selects the SOAP service. parse rebuilds the instance's mBean list, and
 * getBean returns clones of it, or null before the first parse.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveChannelTop;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLiveChannelTop extends AbsLiveChannelTop {

    private static final String TAG = "DLiveChannelTop:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getLiveChannelTop";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    /**
     * sag协议请求的URL地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_uba_uba008";
    /**
     * Null until the first parse; afterwards it is cleared and refilled by every parse.
     */
    private ArrayList<BeanRecommendProgram> mBean;

    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanRecommendProgram>();
        }
        mBean.clear();
        JSONArray liveChannelTop = null;
        try {
            // If liveChannelTop is absent, the error is logged and the loop is skipped, leaving
            // mBean empty.
            liveChannelTop = json.getJSONArray("liveChannelTop");
        } catch (JSONException ex) {
            LogUtil.e(TAG + ex.getMessage());
        }
        if (liveChannelTop != null) {
            for (int i = 0; i < liveChannelTop.length(); i++) {
                try {
                    JSONObject Object = liveChannelTop.getJSONObject(i);
                    // Filter: an empty channelUrl array reaches continue and the channel is
                    // skipped silently. A missing channelUrl makes getJSONArray throw, so that
                    // channel is dropped through the catch below and logged instead. For example,
                    // channelUrl [] is skipped, an absent channelUrl is logged, and a channelUrl
                    // with one item proceeds.
                    if (Object == null || Object.getJSONArray("channelUrl") == null
                            || Object.getJSONArray("channelUrl").length() < 1) {
                        continue;
                    }
                    BeanRecommendProgram tmpObj = new BeanRecommendProgram();
                    tmpObj.id = JSONUtil.getString(Object, "id");
                    tmpObj.name = JSONUtil.getString(Object, "name");
                    tmpObj.description = JSONUtil.getString(Object, "description");
                    // In SOAP mode the id is read from epgId, and the two series-type fields are
                    // also filled. Otherwise only epgID, with a capital ID, is read, and the
                    // series-type fields stay unset.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        tmpObj.epgId = JSONUtil.getString(Object, "epgId");
                        tmpObj.epgSeriesTypeId = JSONUtil.getString(Object, "epgSeriesTypeId");
                        tmpObj.epgSeriesTypeName = JSONUtil.getString(Object,
                                "epgSeriesTypeName");
                    } else {
                        tmpObj.epgId = JSONUtil.getString(Object, "epgID");
                    }
                    tmpObj.epgName = JSONUtil.getString(Object, "epgName");
                    tmpObj.epgStartTime = JSONUtil.getString(Object, "epgStartTime");
                    tmpObj.epgEndTime = JSONUtil.getString(Object, "epgEndTime");
                    tmpObj.liveRealImg = JSONUtil.getString(Object, "liveRealImg");
                    tmpObj.playTimes = JSONUtil.getString(Object, "playTimes");
                    tmpObj.tendency = JSONUtil.getString(Object, "tendency");
                    tmpObj.nextProgramName = JSONUtil.getString(Object, "nextProgramName");
                    tmpObj.nextProgramDes = JSONUtil.getString(Object, "nextProgramDes");
                    tmpObj.nextStartTime = JSONUtil.getString(Object, "nextStartTime");
                    tmpObj.nextEndTime = JSONUtil.getString(Object, "nextEndTime");
                    // Separate try so a bad or missing imageUrl only leaves that field unset; the
                    // channel is still added.
                    try {
                        JSONArray imageUrl = Object.getJSONArray("imageUrl");
                        tmpObj.imageUrl = new DPrivateUrl(this, imageUrl, 1);
                    } catch (Exception ex) {
                        LogUtil.e(TAG + ex.getMessage());
                    }
                    mBean.add(tmpObj);
                } catch (JSONException ex) {
                    // Catches the channelUrl lookup failure above as well as non-object elements;
                    // in both cases only this element is lost.
                    LogUtil.e(TAG + ex.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanRecommendProgram> getBean() {
        ArrayList<BeanRecommendProgram> temList = null;
        if (mBean != null) {
            // Each stored record is cloned into a presized list, so callers cannot modify mBean
            // through the result.
            temList = new ArrayList<BeanRecommendProgram>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanRecommendProgram) mBean.get(i).clone());
            }
        }
        return temList;
    }
}
