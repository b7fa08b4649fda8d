/*
 * Parses portal channel lists into channel beans, keeping only channels whose channel URL yields a
 * default address, and also builds single beans for other callers. parse walks "channelInfos" and
 * passes each element to a private builder that reads URLs and category IDs as nested JSON arrays.
 * getForPlayModelBeanChannelList does the same field mapping but expects those values as JSON
 * text, which it parses itself. Both static entry points create a throwaway instance to own the
 * DPrivateUrl objects they build. getBean returns cloned beans and saveResultString stores the raw
 * response in LiveInfo.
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

public class DChannelInfoListCoke extends AbsChannelList {
    public final static String METHOD = "getChannelInfoListCoke";
    public final static String HTTPURL = PortalConfig.portalUrl
            + "/Portal/portal/channel/getChannelInfoList";
    public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live005";
    /**
     * Holds the filtered beans of the last parse that found an array; null after a parse without
     * one, or before any parse.
     */
    private ArrayList<BeanChannelList> list;

    @Override
    public void parse(JSONObject json) {
        JSONArray array = null;

        try {
            array = json.getJSONArray("channelInfos");
        } catch (JSONException e) {
            Timber.e(e, "DChannelInfoList");
        }

        if (array != null) {
            // Unlike DChannelInfoList, the field is not reset before this, so a list left from an
            // earlier parse is cleared and refilled in place.
            if (list == null)
                list = new ArrayList<BeanChannelList>();
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    BeanChannelList bean = getBeanChannelList(this, obj);
                    // A channel is kept only when it has a channelUrl and
                    // getDefaultUrl(AppConfig.isDefaultUrlFromMin, -1) returns non-null, so
                    // channels whose URL array failed to parse are dropped here.
                    if (bean.channelUrl != null
                            && bean.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, -1) != null) {
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    // A JSONException for one element skips that channel and the loop continues.
                    Timber.e(e, "DChannelInfoList");
                }
            }
        } else {
            list = null;
        }
    }

    /**
     * Builds a bean with no filtering, using a new instance as the owner passed to each
     * DPrivateUrl; unlike parse, a bean without a usable channel URL is still returned.
     */
    public static BeanChannelList getBeanChannelList(JSONObject obj){
        return getBeanChannelList(new DChannelInfoListCoke(),obj);
    }

    /**
     * Builds a channel bean from an object whose URL and category fields are given as JSON strings.
     */
    public static BeanChannelList getForPlayModelBeanChannelList(JSONObject obj){

        // A fresh instance owns the DPrivateUrl objects built below, since a static method has no
        // this to pass.
        DChannelInfoListCoke thiz = new DChannelInfoListCoke();
        BeanChannelList bean = new BeanChannelList();

        bean.channelID = JSONUtil.getString(obj, "channelID");
        bean.channelUniqueId = JSONUtil.getString(obj, "channelUniqueID");
        bean.channelName = JSONUtil.getString(obj, "channelName");
        bean.channelDes = JSONUtil.getString(obj, "channelDes");
        // In SOAP mode channelType comes from "channelType" and otherInfo is read; otherwise
        // channelType takes the "categoryID" value, the same key that is later parsed into
        // categoryIds.
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
            bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
            bean.channelType = JSONUtil.getString(obj, "channelType");
        } else {
            bean.channelType = JSONUtil.getString(obj, "categoryID");
        }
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
        bean.Rank = JSONUtil.getString(obj, "rank");
        bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
        bean.liveRealImg = JSONUtil.getString(obj, "liveRealImg") ;
        bean.charges = JSONUtil.getString(obj, "charges");
        bean.peopleCount = JSONUtil.getString(obj, "peopleCount");
        bean.timeshiftEnable = JSONUtil.getString(obj, "timeshiftEnable");

        try {
            // Here the URL fields must be strings that hold JSON array text; a value that does not
            // parse as a JSON array lands in the catch and leaves that URL field unset.
            String str = JSONUtil.getString(obj, "channelUrl");
            JSONArray channelUrls = new JSONArray(str);
            bean.channelUrl = new DPrivateUrl(thiz, channelUrls, 0);
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        try {
            String str = JSONUtil.getString(obj, "imageUrl");
            JSONArray imageUrls = new JSONArray(str);
            bean.imageUrl = new DPrivateUrl(thiz, imageUrls, 1);
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        try {
            String str = JSONUtil.getString(obj, "timeshiftUrl");
            JSONArray timeshiftUrls = new JSONArray(str);
            bean.timeshiftUrl = new DPrivateUrl(thiz, timeshiftUrls, 0);
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        try {
            // The list is created before the read, so a missing or unparsable "categoryID" leaves
            // an empty list, not null; each entry is turned into a string, so the number 12
            // becomes "12".
            bean.categoryIds = new ArrayList<String>();
            String str = JSONUtil.getString(obj, "categoryID");
            JSONArray categoryIds = new JSONArray(str);
            for (int j = 0; j < categoryIds.length(); j++) {
                bean.categoryIds.add(categoryIds.get(j) + "");
            }
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        // optString gives an empty string for an absent key, so these four fields are filled even
        // when the keys are missing; "outerNetSetting" feeds visibility and "intranetSetting"
        // feeds play.
        bean.channelSource = obj.optString("channelSource");
        bean.channelSourceCode = obj.optString("channelSourceCode");
        bean.visibility = obj.optString("outerNetSetting");
        bean.play = obj.optString("intranetSetting");
        return bean;
    }

    /**
     * Shared builder for parse and the one-argument overload; it reads the URL and category values
     * as nested JSON arrays rather than strings. Each URL array has its own try, so one bad or
     * missing array leaves only that field unset.
     */
    private static BeanChannelList getBeanChannelList(DChannelInfoListCoke thiz, JSONObject obj){
        BeanChannelList bean = new BeanChannelList();
        bean.channelID = JSONUtil.getString(obj, "channelID");
        bean.channelUniqueId = JSONUtil.getString(obj, "channelUniqueID");
        bean.channelName = JSONUtil.getString(obj, "channelName");
        bean.channelDes = JSONUtil.getString(obj, "channelDes");
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
            bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
            bean.channelType = JSONUtil.getString(obj, "channelType");
        } else {
            bean.channelType = JSONUtil.getString(obj, "categoryID");
        }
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
        bean.Rank = JSONUtil.getString(obj, "rank");
        bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
        bean.liveRealImg = JSONUtil.getString(obj, "liveRealImg") ;
        bean.charges = JSONUtil.getString(obj, "charges");
        bean.peopleCount = JSONUtil.getString(obj, "peopleCount");
        bean.timeshiftEnable = JSONUtil.getString(obj, "timeshiftEnable");

        try {
            JSONArray channelUrls = obj.getJSONArray("channelUrl");
            bean.channelUrl = new DPrivateUrl(thiz, channelUrls, 0);
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        try {
            JSONArray imageUrls = obj.getJSONArray("imageUrl");
            bean.imageUrl = new DPrivateUrl(thiz, imageUrls, 1);
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        try {
            JSONArray timeshiftUrls = obj.getJSONArray("timeshiftUrl");
            bean.timeshiftUrl = new DPrivateUrl(thiz, timeshiftUrls, 0);
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        try {
            bean.categoryIds = new ArrayList<String>();
            // getJSONArray throws when "categoryID" is absent or not an array, which leaves
            // categoryIds empty; in non-SOAP mode channelType has already been read from this same
            // key.
            JSONArray categoryIds = obj.getJSONArray("categoryID");
            for (int j = 0; j < categoryIds.length(); j++) {
                bean.categoryIds.add(categoryIds.get(j) + "");
            }
        } catch (Exception e) {
            Timber.e(e, "DChannelInfoList");
        }

        bean.channelSource = obj.optString("channelSource");
        bean.channelSourceCode = obj.optString("channelSourceCode");
        bean.visibility = obj.optString("outerNetSetting");
        bean.play = obj.optString("intranetSetting");
        return bean;
    }

    @Override
    public ArrayList<BeanChannelList> getBean() {
        ArrayList<BeanChannelList> temList = null;
        // Returns null when the last parse found no array; otherwise a new list of clones, so the
        // caller adding or removing entries does not change the field.
        if (list != null) {
            temList = new ArrayList<BeanChannelList>(list.size());
            for (int i = 0; i < list.size(); i++) {
                temList.add((BeanChannelList) list.get(i).clone());
            }
        }
        return temList;
    }

    @Override
    public void saveResultString(String result) {
        // Stores the raw response through the same LiveInfo setter that DChannelInfoList uses.
        LiveInfo.getInstance().setChannelInfoListString(result);
    }
}
