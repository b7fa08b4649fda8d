/*
 * Parses a history-query response into BeanTblHistoryQuery items and records the server's
 * isFullQuery flag and record count in static fields shared by all instances. Item ids are read as
 * "programId"/"episodeId" in SOAP portal mode and as "programID"/"episodeID" otherwise. The
 * remaining fields are copied as strings, and createTime and updateTime become epoch-millisecond
 * strings. Callers read the items through getBean.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取最近播放记录
 *
 */
public class DTableHistoryQuery extends BaseEntity {

    // 获取最近播放记录
    public static final String METHOD = "queryHistory";
    private static final String TAG = "DTableHistoryQuery";

    public static final String METHOD_NEW = "queryVodPlayHistory";
    /**
     * Endpoint for the plain HTTP path; the two SAGURL constants append a service code after
     * portalHead.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/history/queryHistory";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod017";

    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod028";

    // 上一次查询时间
    public static String localLastQueryTime = "0";

    // 是否存取全部标识记录
    public static String isFullQuery = "0";

    // 全部标记记录数目
    public static long count = 0;

    /**
     * Each parse clears and refills this same list object, so a list previously returned by
     * getBean changes too.
     */
    private ArrayList<BeanTblHistoryQuery> mList = new ArrayList<BeanTblHistoryQuery>();

    public void parse(JSONObject json) {
        try {

            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<BeanTblHistoryQuery>();
            }

            // These statics are overwritten on every parse before any item is read, so they
            // reflect the latest response even when item parsing later fails.
            isFullQuery = JSONUtil.getString(json, "isFullQuery");

            count = JSONUtil.getLong(json, "count");

            JSONArray data = JSONUtil.getJSONArray(json, "historys");
            if (data != null && !data.equals("")) {
                for (int i = 0; i < data.length(); i++) {
                    BeanTblHistoryQuery item = new BeanTblHistoryQuery();
                    JSONObject obj = data.getJSONObject(i);
                    // Key capitalisation for the ids depends on AppConfig.PORTAL_SERVICE; the
                    // other fields use the same keys in both modes.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        item.programId = JSONUtil.getString(obj, "programId");
                        item.episodeId = JSONUtil.getString(obj, "episodeId");

                    } else {
                        item.programId  = JSONUtil.getString(obj, "programID");
                        item.episodeId = JSONUtil.getString(obj, "episodeID");

                    }
                    item.programName = JSONUtil.getString(obj, "programName");
                    item.titleName = JSONUtil.getString(obj, "titleName");
                    item.imageUrl = JSONUtil.getString(obj, "imageUrl");
                    item.lastPosition = JSONUtil.getString(obj, "lastPosition");
                    item.localModifyTime = JSONUtil.getString(obj, "localModifyTime");
                    item.serverModifyTime = JSONUtil.getString(obj, "serverModifyTime");
                    item.status = JSONUtil.getString(obj, "status");
                    item.assertID = JSONUtil.getString(obj, "assertID");
                    item.providerID = JSONUtil.getString(obj, "providerID");
                    item.completed = JSONUtil.getString(obj, "completed");

                    // 存协议原数据库服务端时间
                    if (JSONUtil.getString(obj, "createTime") != null && !JSONUtil.getString(obj, "createTime").equals("")) {
                        // The server value is parsed as yyyyMMddHHmmss and stored as its
                        // millisecond count in decimal.
                        Date createDate = DateUtil.getDate(JSONUtil.getString(obj, "createTime"), "yyyyMMddHHmmss");
                        item.createTime = String.valueOf(createDate.getTime());
                    }
                    // 存协议原数据库服务端时间
                    if (JSONUtil.getString(obj, "updateTime") != null && !JSONUtil.getString(obj, "updateTime").equals("")) {
                        Date updateDate = DateUtil.getDate(JSONUtil.getString(obj, "updateTime"), "yyyyMMddHHmmss");
                        item.updateTime = String.valueOf(updateDate.getTime());
                    }

                    mList.add(item);
                }
            }
        } catch (Exception e) {
            // Catches any exception, not only JSON errors, and empties the list so no partial
            // result is returned; the static fields keep what was already read.
            Timber.tag(TAG).e(e, "JSONException");
            if (mList != null) {
                mList.clear();
            }
        }
    }

    @Override
    public Object getBean() {
        return mList;
    }
}
