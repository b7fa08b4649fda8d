/*
 * Parses a search reply into a BeanSearch holding a result count, a columnSize value, and three
 * lists: vod programs, live channels paired with their EPG entry, and categories. parse builds a
 * new bean on each call and fills a list only when its array is present in the reply, so an absent
 * array leaves that list null rather than empty. getBean returns a clone of the last parsed bean
 * and relies on parse having run first. Some keys are read differently when
 * AppConfig.PORTAL_SERVICE equals the SOAP constant.
 */
package com.dalsanex.dvt4.logic.portal.search.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.middleware.BeanBaseCategory;
import com.dalsanex.dvt4.logic.portal.middleware.BeanBaseProgram;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearch;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 功能描述：搜索解析实体类
 */

public class DSearch extends AbsSearch {
    /**
     * Each parse call replaces this bean wholesale, so nothing from an earlier reply carries over.
     */
    private BeanSearch mBean;

    @Override
    public Object getBean() {
        // Callers get a clone and hold their own object. mBean is assigned only in parse, so parse
        // must have run before this is called.
        return mBean.clone();
    }

    @Override
    public void parse(JSONObject jsonResult) {
        mBean = new BeanSearch();
        // The count arrives as a string. "12" gives 12, while anything Integer.parseInt rejects,
        // such as "abc", is logged and becomes 0.
        String countStr = JSONUtil.getString(jsonResult, "count");
        try {
            mBean.count = Integer.parseInt(countStr);
        } catch (NumberFormatException e) {
            LogUtil.e("DSearch-" + e.getMessage());
            mBean.count = 0;
        }
        // columnSize is passed through as a string without parsing.
        mBean.columnSize = JSONUtil.getString(jsonResult, "columnSize");
        JSONArray vod = null;
        try {
            vod = jsonResult.getJSONArray("vod");
        } catch (JSONException e) {
            LogUtil.e("DSearch-" + e.getMessage());
        }
        // A reply without a vod array leaves mBean.vod null. A bad element is logged and skipped
        // without stopping the loop.
        if (vod != null) {
            // The list is created before the loop, so an array with no elements gives an empty,
            // non-null list.
            mBean.vod = new ArrayList<BeanBaseProgram>();
            for (int i = 0; i < vod.length(); i++) {
                try {
                    // getJSONObject throws for an element that is not an object, and the outer
                    // catch turns that into a skipped entry.
                    JSONObject program = vod.getJSONObject(i);
                    BeanBaseProgram baseProgram = new BeanBaseProgram();
                    // Type 1 marks an entry whose data sits in program. The live loop below uses
                    // type 2 with channel and epg instead.
                    baseProgram.type = 1;
                    baseProgram.program = new BeanProgram();
                    baseProgram.programName = JSONUtil.getString(program, "programName");
                    baseProgram.program.programID = JSONUtil.getString(program, "programID");
                    baseProgram.program.assertID = JSONUtil.getString(program, "assertID");
                    baseProgram.program.providerID = JSONUtil.getString(program, "providerID");
                    // The name is kept both on the wrapper and on the nested program, so either
                    // one can be read.
                    baseProgram.program.programName = baseProgram.programName;
                    baseProgram.program.programDes = JSONUtil.getString(program, "programDes");
                    baseProgram.program.columnID = JSONUtil.getString(program, "columnID");
                    baseProgram.program.columnName = JSONUtil.getString(program, "columnName");
                    baseProgram.program.categoryID = JSONUtil.getString(program, "categoryID");
                    baseProgram.program.categoryName = JSONUtil.getString(program, "categoryName");
                    // The image array is optional. Any failure here, including a missing key,
                    // leaves imageUrl unset while the rest of the entry is still added.
                    try {
                        JSONArray imageUrl = program.getJSONArray("imageUrl");
                        baseProgram.program.imageUrl = new DPrivateUrl(this, imageUrl, 1);
                    } catch (Exception e) {
                        Timber.e(e, "DChannelInfoList");
                    }
                    baseProgram.program.time = JSONUtil.getString(program, "time");
                    baseProgram.program.rank = JSONUtil.getString(program, "rank");
                    baseProgram.program.updateTime = JSONUtil.getString(program, "updateTime");
                    baseProgram.program.actors = JSONUtil.getString(program, "actors");
                    baseProgram.program.director = JSONUtil.getString(program, "director");
                    // otherInfo is read for vod entries only when the portal service is SOAP; for
                    // other services it stays unset.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        baseProgram.program.otherInfo = JSONUtil.getString(program, "otherInfo");
                    }
                    baseProgram.program.hdFlag = JSONUtil.getString(program, "hdFlag");
                    baseProgram.program.location = JSONUtil.getString(program, "location");
                    baseProgram.program.programLabels = JSONUtil.getString(program, "programLabels");
                    baseProgram.program.charges = JSONUtil.getString(program, "charges");
                    mBean.vod.add(baseProgram);
                } catch (JSONException e) {
                    LogUtil.e("DSearch-" + e.getMessage());
                }
            }
        }
        JSONArray live = null;
        try {
            live = jsonResult.getJSONArray("live");
        } catch (JSONException e) {
            LogUtil.e("DSearch-" + e.getMessage());
        }
        // The same rule as for vod applies: with no live array, mBean.live stays null.
        if (live != null) {
            mBean.live = new ArrayList<BeanBaseProgram>();
            for (int i = 0; i < live.length(); i++) {
                try {
                    JSONObject liveObject = live.getJSONObject(i);
                    BeanBaseProgram baseProgram = new BeanBaseProgram();
                    baseProgram.type = 2;
                    baseProgram.channel = new BeanChannelList();
                    baseProgram.programName = JSONUtil.getString(liveObject, "programName");
                    baseProgram.channel.channelID = JSONUtil.getString(liveObject, "channelID");
                    baseProgram.channel.channelName = JSONUtil.getString(liveObject, "channelName");
                    baseProgram.channel.channelDes = JSONUtil.getString(liveObject, "channelDes");
                    baseProgram.channel.otherInfo = JSONUtil.getString(liveObject, "otherInfo");
                    baseProgram.channel.onetID = JSONUtil.getString(liveObject, "onetID");
                    baseProgram.channel.freq = JSONUtil.getString(liveObject, "freq");
                    baseProgram.channel.networkID = JSONUtil.getString(liveObject, "networkID");
                    baseProgram.channel.tsID = JSONUtil.getString(liveObject, "tsID");
                    baseProgram.channel.serviceID = JSONUtil.getString(liveObject, "serviceID");
                    baseProgram.channel.modulation = JSONUtil.getString(liveObject, "modulation");
                    baseProgram.channel.symbolRate = JSONUtil.getString(liveObject, "symbolRate");
                    baseProgram.channel.programNumber = JSONUtil.getString(liveObject, "programNumber");
                    baseProgram.channel.videoPID = JSONUtil.getString(liveObject, "videoPID");
                    baseProgram.channel.audioPID = JSONUtil.getString(liveObject, "audioPID");
                    // The reply's lowercase rank key is stored in the channel's Rank field, which
                    // is later copied to epg.rank.
                    baseProgram.channel.Rank = JSONUtil.getString(liveObject, "rank");
                    baseProgram.channel.channelType = JSONUtil.getString(liveObject, "channelType");
                    baseProgram.channel.hdFlag = JSONUtil.getString(liveObject, "hdFlag");
                    try {
                        JSONArray imageUrl = liveObject.getJSONArray("imageUrl");
                        baseProgram.channel.imageUrl = new DPrivateUrl(this, imageUrl, 1);
                    } catch (Exception e) {
                        Timber.e(e, "DChannelInfoList");
                    }
                    // Each URL array is tried on its own, so a missing channelUrl still keeps
                    // imageUrl and historyUrl.
                    try {
                        JSONArray channelUrl = liveObject.getJSONArray("channelUrl");
                        baseProgram.channel.channelUrl = new DPrivateUrl(this, channelUrl, 0);
                    } catch (Exception e) {
                        Timber.e(e, "DChannelInfoList");
                    }
                    // The epg record takes its own ID, description and times from the same flat
                    // JSON object the channel was read from.
                    baseProgram.epg = new BeanEPGInfoList();
                    baseProgram.epg.programID = JSONUtil.getString(liveObject, "programID");
                    baseProgram.epg.programDes = JSONUtil.getString(liveObject, "programDes");
                    baseProgram.epg.startTime = JSONUtil.getString(liveObject, "startTime");
                    baseProgram.epg.endTime = JSONUtil.getString(liveObject, "endTime");
                    try {
                        JSONArray historyUrl = liveObject.getJSONArray("historyUrl");
                        baseProgram.epg.historyUrl = new DPrivateUrl(this, historyUrl, 2);
                    } catch (Exception e) {
                        LogUtil.e("DSearch-" + e.getMessage());
                    }
                    // Channel fields are copied into the epg record so it can be used on its own;
                    // for example, epg.channelName ends up equal to channel.channelName.
                    baseProgram.epg.programName = baseProgram.programName;
                    baseProgram.epg.rank = baseProgram.channel.Rank;
                    baseProgram.epg.onetID = baseProgram.channel.onetID;
                    baseProgram.epg.freq = baseProgram.channel.freq;
                    baseProgram.epg.networkID = baseProgram.channel.networkID;
                    baseProgram.epg.tsID = baseProgram.channel.tsID;
                    baseProgram.epg.serviceID = baseProgram.channel.serviceID;
                    baseProgram.epg.channelName = baseProgram.channel.channelName;
                    mBean.live.add(baseProgram);
                } catch (JSONException e) {
                    LogUtil.e("DSearch-" + e.getMessage());
                }
            }
        }
        JSONArray categorys = null;
        try {
            categorys = jsonResult.getJSONArray("categorys");
        } catch (JSONException e) {
            LogUtil.e("DSearch-" + e.getMessage());
        }
        // With no categorys array, mBean.categorys stays null.
        if (categorys != null) {
            mBean.categorys = new ArrayList<BeanBaseCategory>();
            for (int i = 0; i < categorys.length(); i++) {
                try {
                    JSONObject jsonObject = categorys.getJSONObject(i);
                    BeanBaseCategory category = new BeanBaseCategory();
                    // The key for the category ID depends on the service: subId under SOAP and
                    // subID otherwise.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        category.categoryID = JSONUtil.getString(jsonObject, "subId");
                    } else {
                        category.categoryID = JSONUtil.getString(jsonObject, "subID");
                    }
                    category.categoryName = JSONUtil.getString(jsonObject, "subName");
                    category.counts = JSONUtil.getString(jsonObject, "counts");
                    // rootType is swapped onto the category type: 1 becomes 2 and 2 becomes 1, so
                    // rootType "1" yields type 2. Other numbers, and text that parseInt rejects,
                    // leave type unchanged.
                    String rootType = JSONUtil.getString(jsonObject, "rootType");
                    try {
                        int type = Integer.parseInt(rootType);
                        if (type == 1) {
                            category.type = 2;
                        } else if (type == 2) {
                            category.type = 1;
                        }
                    } catch (NumberFormatException e) {
                        LogUtil.e("DSearch-" + e.getMessage());
                    }
                    // Each element becomes a category even when its rootType could not be used.
                    mBean.categorys.add(category);
                } catch (JSONException e) {
                    LogUtil.e("DSearch-" + e.getMessage());
                }
            }
        }
    }

    /**
     * The method name and URLs are fixed when the class loads, using the PortalConfig values at
     * that moment.
     */
    public static final String METHOD = "search";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/vodSearch/vodSearch";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod002";

}
