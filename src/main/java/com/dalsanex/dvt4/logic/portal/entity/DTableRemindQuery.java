/*
 * Parses a live-programme reminder query response into BeanTblRemindQuery items and normalises
 * their numeric time fields along the way. The response's count and isFullQuery go into static
 * fields that all instances share. parse refills the private list that getBean returns, so callers
 * should read results only after parse. The static localLastQueryTime is not touched here. The
 * constants name the HTTP path and the SAG service endpoints and method names for the query.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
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
 * The type D table remind query.
 */
public class DTableRemindQuery extends BaseEntity {

    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveRemind/queryRemind";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live012";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live023";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "queryRemind";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "queryLiveRemind";

    /**
     * The constant isFullQuery.
     */
    public static String isFullQuery = "0";
    /**
     * The constant count.
     */
    public static long count = 0;
    /**
     * The constant localLastQueryTime.
     */
    public static String localLastQueryTime = "0";

    private static final String TAG = "DTableRemindQuery";
    /**
     * The same list object is kept across calls. parse clears it in place, so a reference taken
     * from an earlier getBean reflects the latest parse.
     */
    private ArrayList<BeanTblRemindQuery> mList = new ArrayList<>();

    /**
     * Replaces the list with the reminders from one response and overwrites the static isFullQuery
     * and count, which are shared by all instances. A JSONException, or a NumberFormatException
     * from the time normalisation below, empties the list.
     */
    @Override
    public void parse(JSONObject json) {

        try {
            mList.clear();
            // isFullQuery is set before count and before any item is read, so it keeps the new
            // value even if the loop later fails.
            isFullQuery = JSONUtil.getString(json, "isFullQuery");

            JSONArray array = JSONUtil.getJSONArray(json, "reminds");
            count = JSONUtil.getLong(json, "count");
            if (array != null && !array.equals("")) {
                for (int i = 0; i < array.length(); i++) {
                    BeanTblRemindQuery bean = new BeanTblRemindQuery();

                    JSONObject root = array.getJSONObject(i);

                    // SOAP responses spell the id keys "channelId" and "programId"; other
                    // protocols use "channelID" and "programID".
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        bean.channelId = JSONUtil.getString(root, "channelId");
                        bean.programId = JSONUtil.getString(root, "programId");
                    } else {
                        bean.channelId = JSONUtil.getString(root, "channelID");
                        bean.programId = JSONUtil.getString(root, "programID");
                    }
                    bean.programName = JSONUtil.getString(root, "programName");
                    bean.channelName = JSONUtil.getString(root, "channelName");
                    bean.imageUrl = JSONUtil.getString(root, "imageUrl");
                    bean.epgImageUrl = JSONUtil.getString(root, "epgImageUrl");
                    bean.remindTime = JSONUtil.getString(root, "remindTime");
                    // createTime and updateTime come as yyyyMMddHHmmss text and are replaced by
                    // their epoch milliseconds in string form. An absent or empty value leaves the
                    // field as the bean initialised it.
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

                    // The round trip through long puts the number in canonical form, for example
                    // "0012" becomes "12". A missing or non-numeric remindTime throws
                    // NumberFormatException, which ends the whole parse.
                    long l = Long.valueOf(bean.remindTime);
                    bean.remindTime = String.valueOf(l);

                    // Unlike remindTime, the modify times are only normalised when present, so a
                    // missing or empty value is kept as it is rather than failing the parse.
                    if (bean.localModifyTime != null && !bean.localModifyTime.equals("")) {
                        long locall = Long.valueOf(bean.localModifyTime);
                        bean.localModifyTime = String.valueOf(locall);
                    }

                    if (bean.serverModifyTime != null && !bean.serverModifyTime.equals("")) {
                        long serverl = Long.valueOf(bean.serverModifyTime);
                        bean.serverModifyTime = String.valueOf(serverl);
                    }
                    bean.status = JSONUtil.getString(root, "status");
                    // A bean is added only after every number in it has parsed, so the list never
                    // holds an item left half converted.
                    mList.add(bean);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // On a JSON or number format error the list is emptied so no partial result is returned.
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
