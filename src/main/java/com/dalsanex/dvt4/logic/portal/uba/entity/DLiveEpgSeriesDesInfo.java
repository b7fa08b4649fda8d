/*
 * Parses a getLiveEpgSeriesDesInfo response into one BeanLiveSeriesDesInfo describing a live
 * program. The bean holds times, director, actors, program id and name, rank, description, tuning
 * identifiers and two address wrappers. The key names read for the program id, name and back
 * address depend on whether AppConfig.PORTAL_SERVICE selects SOAP. parse keeps a single bean on
 * the instance, and getBean returns a clone of it.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveSeriesDesInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesDesInfo;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLiveEpgSeriesDesInfo extends AbsLiveSeriesDesInfo {

    private static final String TAG = "DLiveEpgSeriesDesInfo:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getLiveEpgSeriesDesInfo";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    /**
     * sag协议请求的URL地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_uba_uba007";
    /**
     * Reused across parse calls and not reset when a non-null response lacks liveEpgSeriesDesInfo,
     * so values from an earlier parse remain; only a null json clears it.
     */
    private BeanLiveSeriesDesInfo mBean;

    @Override
    public void parse(JSONObject json) {
        // A null response sets mBean to null, and getBean then returns null.
        if (json != null) {
            if (mBean == null) {
                mBean = new BeanLiveSeriesDesInfo();
            }
            try {
                // If this object is missing, the exception is caught at the end, and every field
                // below keeps its previous value, or stays unset on a freshly created bean.
                JSONObject liveEpgSeriesDesInfo = json.getJSONObject("liveEpgSeriesDesInfo");
                mBean.startTime = JSONUtil.getString(liveEpgSeriesDesInfo, "startTime");
                mBean.endTime = JSONUtil.getString(liveEpgSeriesDesInfo, "endTime");
                mBean.epgSeriesDirector = JSONUtil.getString(liveEpgSeriesDesInfo,
                        "epgSeriesDirector");
                mBean.epgSeriesActors = JSONUtil.getString(liveEpgSeriesDesInfo, "epgSeriesActors");
                // SOAP responses name these programID and programName; the other service uses
                // epgID and epgName, stored into the same bean fields.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    mBean.programID = JSONUtil.getString(liveEpgSeriesDesInfo, "programID");
                    mBean.programName = JSONUtil.getString(liveEpgSeriesDesInfo, "programName");
                } else {
                    mBean.programID = JSONUtil.getString(liveEpgSeriesDesInfo, "epgID");
                    mBean.programName = JSONUtil.getString(liveEpgSeriesDesInfo, "epgName");
                }
                mBean.rank = JSONUtil.getString(liveEpgSeriesDesInfo, "rank");
                mBean.programDes = JSONUtil.getString(liveEpgSeriesDesInfo, "programDes");
                mBean.onetID = JSONUtil.getString(liveEpgSeriesDesInfo, "onetID");
                mBean.freq = JSONUtil.getString(liveEpgSeriesDesInfo, "freq");
                mBean.networkID = JSONUtil.getString(liveEpgSeriesDesInfo, "networkID");
                mBean.tsID = JSONUtil.getString(liveEpgSeriesDesInfo, "tsID");
                mBean.serviceID = JSONUtil.getString(liveEpgSeriesDesInfo, "serviceID");
                // Separate try: a bad channelAddress is logged without stopping backAddress
                // parsing. On failure, any channelAddress from an earlier parse stays in the bean.
                try {
                    JSONArray channelAddress = liveEpgSeriesDesInfo.getJSONArray("channelAddress");
                    mBean.channelAddress = new DPrivateUrl(this, channelAddress, 0);
                } catch (Exception ex) {
                    LogUtil.e(TAG + ex.getMessage());
                }
                try {
                    JSONArray backAddress;
                    // The back address is read from backAddress under SOAP and from historyUrl
                    // otherwise, then wrapped with the literal 2, where channelAddress uses 0.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        backAddress = liveEpgSeriesDesInfo.getJSONArray("backAddress");
                    } else {
                        backAddress = liveEpgSeriesDesInfo.getJSONArray("historyUrl");
                    }
                    mBean.backAddress = new DPrivateUrl(this, backAddress, 2);
                } catch (Exception ex) {
                    LogUtil.e(TAG + ex.getMessage());
                }

            } catch (JSONException ex) {
                LogUtil.e(TAG + ex.getMessage());
            }
        } else {
            mBean = null;
        }
    }

    @Override
    public BeanLiveSeriesDesInfo getBean() {
        // Null when parse has not run or last received a null json; otherwise a clone is returned,
        // so callers cannot alter the stored bean.
        if (mBean == null) {
            return null;
        }
        return (BeanLiveSeriesDesInfo) mBean.clone();
    }
}
