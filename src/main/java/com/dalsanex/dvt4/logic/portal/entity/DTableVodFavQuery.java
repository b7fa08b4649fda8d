/*
 * Parses a VOD favourite query response into BeanTblVodFavQuery items, held in a private list that
 * getBean returns. The response's count and isFullQuery are recorded in static fields shared by
 * every instance. Each parse replaces the list contents, so getBean reflects only the latest
 * response. localLastQueryTime is not changed here. The constants hold the HTTP path and the SAG
 * endpoints and method names for the query.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The type D table vod fav query.
 */
public class DTableVodFavQuery extends BaseEntity {

    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/vodFavorite/queryVodFavorite";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod020";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod031";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "queryVodFavorite";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "queryVodFavoriteHistory";
    /**
     * The constant count.
     */
    public static long count = 0;
    /**
     * The constant isFullQuery.
     */
    public static String isFullQuery = "0";
    /**
     * The constant localLastQueryTime.
     */
    public static String localLastQueryTime = "0";

    private static final String TAG = "DTableVodFavQuery";
    /**
     * parse clears and refills this list in place and never replaces it, so earlier references to
     * it see the new items.
     */
    private ArrayList<BeanTblVodFavQuery> mList = new ArrayList<>();

    @Override
    public void parse(JSONObject json) {

        try {
            mList.clear();
            // Both statics are stored before the "vod" array is read, so they keep the new values
            // even when item parsing fails.
            isFullQuery = JSONUtil.getString(json, "isFullQuery");
            count = JSONUtil.getLong(json, "count");

            JSONArray array = JSONUtil.getJSONArray(json, "vod");
            if (array != null && !array.equals("")) {
                for (int i = 0; i < array.length(); i++) {
                    BeanTblVodFavQuery bean = new BeanTblVodFavQuery();

                    JSONObject root = array.getJSONObject(i);
                    // Only the program id key depends on the protocol: "programId" for SOAP and
                    // "programID" otherwise. columnID is read with the same spelling in both
                    // cases.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        bean.programId = JSONUtil.getString(root, "programId");
                    } else {
                        bean.programId = JSONUtil.getString(root, "programID");
                    }
                    bean.programName = JSONUtil.getString(root, "programName");
                    bean.columnId = JSONUtil.getString(root, "columnID");
                    bean.columnName = JSONUtil.getString(root, "columnName");
                    bean.actors = JSONUtil.getString(root, "actors");
                    bean.rank = JSONUtil.getString(root, "rank");
                    bean.director = JSONUtil.getString(root, "director");
                    bean.imageUrl = JSONUtil.getString(root, "imageUrl");
                    bean.year = JSONUtil.getString(root, "year");
                    // Timestamps arrive as yyyyMMddHHmmss text and are stored as epoch
                    // milliseconds in string form. A missing or empty one leaves the field as the
                    // bean initialised it.
                    if (JSONUtil.getString(root, "createTime") != null && !JSONUtil.getString(root, "createTime").equals("")) {
                        Date d = DateUtil.getDate(JSONUtil.getString(root, "createTime"), "yyyyMMddHHmmss");
                        bean.createTime = String.valueOf(d.getTime());
                    }
                    if (JSONUtil.getString(root, "updateTime") != null && !JSONUtil.getString(root, "updateTime").equals("")) {
                        Date d2 = DateUtil.getDate(JSONUtil.getString(root, "updateTime"), "yyyyMMddHHmmss");
                        bean.updateTime = String.valueOf(d2.getTime());
                    }

                    bean.localModifyTime = JSONUtil.getString(root, "localModifyTime");
                    bean.serverModifyTime = JSONUtil.getString(root, "serverModifyTime");
                    bean.status = JSONUtil.getString(root, "status");
                    mList.add(bean);
                }
            }
        } catch (JSONException e) {
            // Only a JSONException is caught here, and it empties the list. Other exceptions
            // raised while parsing are not caught in this method and reach the caller.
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
