/*
 * Parses the "channelInfoList" array into channel beans, adding viewer-count fields and a unique
 * ID that DChannelInfoList and DChannelInfoListCoke do not read. Each URL set is built through
 * DPrivateUrl in its own guarded block. getBean hands out cloned beans, and saveResultString keeps
 * nothing.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelInfoListShanDong;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DChannelInfoListShanDong extends AbsChannelInfoListShanDong {

    public final static String METHOD = "getChannelInfoList";
    public final static String HTTPURL = "";
    public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live203";

    /**
     * Holds the beans of the last parse that found the array; null after a parse without one, or
     * before any parse.
     */
    private ArrayList<BeanChannelList> list;

    @Override
    public void parse(JSONObject json) {

        // optJSONArray returns null instead of throwing when the key is missing or not an array,
        // so nothing is logged and the list simply becomes null.
        JSONArray array = json.optJSONArray("channelInfoList");

        if (array != null) {
            // As in the Coke parser, a list from an earlier parse is cleared and refilled in place
            // rather than replaced.
            if (list == null)
                list = new ArrayList<BeanChannelList>();
            list.clear();

            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    BeanChannelList bean = new BeanChannelList();
                    bean.channelID = JSONUtil.getString(obj, "channelID");
                    bean.channelName = JSONUtil.getString(obj, "channelName");
                    try
                    {
                        // This is also optJSONArray, so a missing URL array passes null to
                        // DPrivateUrl; if that constructor throws, the catch logs it and the field
                        // stays unset while the rest of the bean is still filled.
                        JSONArray channelUrls = obj.optJSONArray("channelUrl");
                        bean.channelUrl = new DPrivateUrl(this, channelUrls, 0);
                    }
                    catch(Exception e)
                    {
                        LogUtil.e("DChannelInfoListShanDong-" + e.getMessage());
                    }

                    try
                    {
                        JSONArray timeshiftUrl = obj.optJSONArray("timeshiftUrl");
                        bean.timeshiftUrl = new DPrivateUrl(this, timeshiftUrl, 0);
                    }
                    catch(Exception e)
                    {
                        LogUtil.e("DChannelInfoListShanDong-" + e.getMessage());
                    }

                    try
                    {
                        JSONArray imageUrl = obj.optJSONArray("imageUrl");
                        bean.imageUrl = new DPrivateUrl(this, imageUrl, 1);
                    }
                    catch(Exception e)
                    {
                        LogUtil.e("DChannelInfoListShanDong-" + e.getMessage());
                    }
                    // Unlike DChannelInfoList, onetID, networkID, channelType and charges are not
                    // read here, so they keep the bean's defaults.
                    bean.channelDes = JSONUtil.getString(obj, "channelDes");
                    bean.freq = JSONUtil.getString(obj, "freq");
                    bean.tsID = JSONUtil.getString(obj, "tsID");
                    bean.serviceID = JSONUtil.getString(obj, "serviceID");
                    bean.modulation = JSONUtil.getString(obj, "modulation");
                    bean.symbolRate = JSONUtil.getString(obj, "symbolRate");
                    bean.programNumber = JSONUtil.getString(obj, "programNumber");
                    bean.videoPID = JSONUtil.getString(obj, "videoPID");
                    bean.audioPID = JSONUtil.getString(obj, "audioPID");
                    // Reads lowercase "rank", and reads otherInfo whatever the portal service mode
                    // is.
                    bean.Rank = JSONUtil.getString(obj, "rank");
                    bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
                    bean.liveRealImg = JSONUtil.getString(obj, "liveRealImg");
                    bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
                    bean.timeshiftEnable = JSONUtil.getString(obj, "timeshiftEnable");
                    // The viewer counts and uniqueID are kept as raw strings; no number parsing
                    // happens here.
                    bean.realTimeViewerNum = JSONUtil.getString(obj, "realTimeViewerNum");
                    bean.totalViewerNum = JSONUtil.getString(obj, "totalViewerNum");
                    bean.showViewerType = JSONUtil.getString(obj, "showViewerType");
                    bean.uniqueID = JSONUtil.getString(obj, "uniqueID");
                    list.add(bean);
                } catch (JSONException e) {
                    // A JSONException for one element skips that channel; the remaining elements
                    // are still parsed.
                    Timber.e(e);
                }
            }
        } else {
            list = null;
        }
    }

    @Override
    public ArrayList<BeanChannelList> getBean() {
        ArrayList<BeanChannelList> temList = null;
        // Returns null when the last parse found no array; otherwise a new list of clones, so list
        // changes made by the caller do not reach the field.
        if (list != null) {
            temList = new ArrayList<BeanChannelList>(list.size());
            for (int i = 0; i < list.size(); i++) {
                temList.add((BeanChannelList) list.get(i).clone());
            }
        }
        return temList;
    }

    /**
     * Does nothing, so unlike DChannelInfoList the raw response is not passed to LiveInfo.
     */
    @Override
    public void saveResultString(String data) {

    }
}
