/*
 * Turns a portal channel-list response into channel beans that carry tuning parameters, stream
 * PIDs and three DPrivateUrl sets, and returns copies of them. parse fills the list from the
 * "channelInfos" array, and getBean clones each entry into a new list. saveResultString stores the
 * raw response text in the LiveInfo singleton, apart from the parsed beans.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DChannelInfoList extends AbsChannelList {
    public final static String METHOD = "getChannelInfoList";
    public final static String HTTPURL = PortalConfig.portalUrl
            + "/Portal/portal/channel/getChannelInfoList";
    public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live005";
    private ArrayList<BeanChannelList> list;

    @Override
    public ArrayList<BeanChannelList> getBean() {
        ArrayList<BeanChannelList> temList = null;
        // Each bean is cloned into a new list, so adding or removing entries in the returned list
        // leaves the stored list unchanged; null comes back when the last parse found no array.
        if (list != null) {
            temList = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                temList.add((BeanChannelList) list.get(i).clone());
            }
        }
        return temList;
    }

    @Override
    public void parse(JSONObject json) {
        JSONArray array = null;
        // Clearing the field first means the null check below always creates a fresh list, so a
        // list from an earlier parse is never refilled.
        list = null;
        try {
            array = json.getJSONArray("channelInfos");
        } catch (JSONException e) {
            // A missing or non-array "channelInfos" value is only logged; array stays null and the
            // else branch leaves list null.
            Timber.e(e, "DChannelInfoList");
        }

        if (array != null) {
            if (list == null)
                list = new ArrayList<>();
            list.clear();

            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    BeanChannelList bean = new BeanChannelList();

                    bean.channelID = JSONUtil.getString(obj, "channelID");
                    bean.channelName = JSONUtil.getString(obj, "channelName");
                    bean.channelDes = JSONUtil.getString(obj, "channelDes");
                    // otherInfo is read only in SOAP mode; in any other mode it keeps the bean's
                    // default.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
                        bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
                    bean.onetID = JSONUtil.getString(obj, "onetID");
                    bean.freq = JSONUtil.getString(obj, "freq");
                    bean.networkID = JSONUtil.getString(obj, "networkID");
                    bean.tsID = JSONUtil.getString(obj, "tsID");
                    bean.serviceID = JSONUtil.getString(obj, "serviceID");
                    bean.modulation = JSONUtil.getString(obj, "modulation");
                    bean.symbolRate = JSONUtil.getString(obj, "symbolRate");
                    bean.programNumber = JSONUtil.getString(obj, "programNumber");
                    bean.videoPID = JSONUtil.getString(obj, "videoPID");
                    bean.audioPID = JSONUtil.getString(obj, "audioPID");
                    // The key here is "Rank" with a capital R, while the Coke and ShanDong parsers
                    // read "rank".
                    bean.Rank = JSONUtil.getString(obj, "Rank");
                    bean.channelType = JSONUtil.getString(obj, "channelType");
                    bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
                    bean.charges = JSONUtil.getString(obj, "charges");

                    // Each URL array has its own try, so a channel without "channelUrl",
                    // "imageUrl" or "timeshiftUrl" is still added, with only that field unset.
                    try {
                        JSONArray channelUrls = obj.getJSONArray("channelUrl");
                        bean.channelUrl = new DPrivateUrl(this, channelUrls, 0);
                    } catch (Exception e) {
                        Timber.e(e, "DChannelInfoList");
                    }

                    try {
                        JSONArray imageUrls = obj.getJSONArray("imageUrl");
                        bean.imageUrl = new DPrivateUrl(this, imageUrls, 1);
                    } catch (Exception e) {
                        Timber.e(e, "DChannelInfoList");
                    }

                    try {
                        JSONArray timeshiftUrls = obj.getJSONArray("timeshiftUrl");
                        bean.timeshiftUrl = new DPrivateUrl(this, timeshiftUrls, 0);
                    } catch (Exception e) {
                        Timber.e(e, "DChannelInfoList");
                    }

                    list.add(bean);
                } catch (JSONException e) {
                    // A JSONException for one element skips that channel; the rest of the array is
                    // still parsed.
                    Timber.e(e, "DChannelInfoList");
                }
            }
        } else {
            list = null;
        }
    }

    @Override
    public void saveResultString(String result) {
        // Keeps the unparsed response text in the shared LiveInfo instance; DChannelInfoListCoke
        // calls the same setter, while DChannelInfoListShanDong stores nothing.
        LiveInfo.getInstance().setChannelInfoListString(result);
    }
}
