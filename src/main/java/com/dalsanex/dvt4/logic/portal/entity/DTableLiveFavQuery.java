/*
 * Turns a live-channel favourite query response into a list of BeanTblLiveFavQuery items. It also
 * records the response's isFullQuery flag and count in static fields, which every instance shares
 * and the next parse overwrites. The constants name the plain HTTP path and the two SAG endpoints
 * and methods for the query. parse fills mList and getBean hands out that same list, so results
 * are only there once parse has run.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The type D table live fav query.
 */
public class DTableLiveFavQuery extends BaseEntity {

    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveFavorite/queryLiveFavorite";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live015";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live026";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "queryLiveFavorite";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "queryLiveFavoriteRecord";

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

    private static final String TAG = "DTableLiveFavQuery";
    /**
     * The same list object is reused across parse calls, so a list obtained earlier from getBean
     * shows the contents of the latest parse.
     */
    private ArrayList<BeanTblLiveFavQuery> mList = new ArrayList<>();

    @Override
    public void parse(JSONObject json) {

        try {
            // Clearing first means each parse replaces the items and never appends to them.
            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<>();
            }
            // Both statics are written before the array is read, so they hold the new response's
            // values even when the item loop later fails and the list is cleared.
            isFullQuery = JSONUtil.getString(json, "isFullQuery");
            count = JSONUtil.getLong(json, "count");

            // The array is looked up under "Live" first and then under "live", so either
            // capitalisation of the key is accepted.
            JSONArray array = JSONUtil.getJSONArray(json, "Live");
            if (array == null || array.equals("")) {
                array = JSONUtil.getJSONArray(json, "live");
            }
            if (array != null && !array.equals("")) {
                for (int i = 0; i < array.length(); i++) {
                    BeanTblLiveFavQuery bean = new BeanTblLiveFavQuery();

                    JSONObject root = array.getJSONObject(i);

                    // The channel id key depends on the portal protocol: SOAP responses use
                    // "channelId" and the others use "channelID".
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        bean.channelId = JSONUtil.getString(root, "channelId");
                    } else {
                        bean.channelId = JSONUtil.getString(root, "channelID");
                    }
                    bean.channelName = JSONUtil.getString(root, "channelName");
                    bean.imageUrl = JSONUtil.getString(root, "imageUrl");
                    // Each timestamp arrives as text in yyyyMMddHHmmss form and is stored as the
                    // string of its epoch milliseconds. A missing or empty field leaves the bean's
                    // value as it was initialised.
                    if (JSONUtil.getString(root, "createTime") != null && !JSONUtil.getString(root, "createTime").equals("")) {
                        Date d1 = DateUtil.getDate(JSONUtil.getString(root, "createTime"), "yyyyMMddHHmmss");
                        bean.createTime = String.valueOf(d1.getTime());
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
        } catch (Exception e) {
            // Any exception lands here, not only JSON errors, and it empties the list, so a
            // failure partway yields an empty result rather than a partial one. The static count
            // and isFullQuery keep whatever was already set.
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
