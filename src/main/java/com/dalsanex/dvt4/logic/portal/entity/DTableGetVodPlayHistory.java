/*
 * Parses a play-history response into BeanTblHistoryQuery items that callers read through getBean.
 * Each parse call rebuilds the list from the "historys" array, copying string fields and turning
 * createTime and updateTime from yyyyMMddHHmmss into epoch-millisecond strings.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取最近播放记录 http
 *
 */
public class DTableGetVodPlayHistory extends BaseEntity {

    // 获取最近播放记录 http
    public static final String METHOD = "getVodPlayHistory";
    private static final String TAG = "DTableGetVodPlayHistory";
    /**
     * Endpoint for the plain HTTP path; SAGURL builds the other endpoint from portalHead and a
     * service code.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/history/queryHistory";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod036";
    /**
     * Static and shared by all instances; parse in this class neither reads nor writes isFullQuery
     * or count.
     */
    public static String isFullQuery = "0";
    public static long count = 0;

    /**
     * Each parse clears and refills this same list object, so a list previously returned by
     * getBean changes too.
     */
    private ArrayList<BeanTblHistoryQuery> mList = new ArrayList<BeanTblHistoryQuery>();

    @Override
    public void parse(JSONObject json) {
        try {
            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<BeanTblHistoryQuery>();
            }

            JSONArray data = JSONUtil.getJSONArray(json, "historys");
            if (data != null && !data.equals("")) {
                for (int i = 0; i < data.length(); i++) {
                    BeanTblHistoryQuery item = new BeanTblHistoryQuery();
                    JSONObject obj = data.getJSONObject(i);

                    item.programId = JSONUtil.getString(obj, "programID");
                    item.programName = JSONUtil.getString(obj, "programName");
                    item.titleName = JSONUtil.getString(obj, "titleName");
                    item.imageUrl = JSONUtil.getString(obj, "imageUrl");
                    item.lastPosition = JSONUtil.getString(obj, "lastPosition");
                    item.assertID = JSONUtil.getString(obj, "assertID");
                    item.providerID = JSONUtil.getString(obj, "providerID");
                    item.completed = JSONUtil.getString(obj, "completed");
                    // Each time field is converted only when present and non-empty; otherwise the
                    // item keeps the bean's default value for it.
                    if (JSONUtil.getString(obj, "createTime") != null && !JSONUtil.getString(obj, "createTime").equals("")) {
                        Date createDate = DateUtil.getDate(JSONUtil.getString(obj, "createTime"), "yyyyMMddHHmmss");
                        item.createTime = String.valueOf(createDate.getTime());
                    }
                    if (JSONUtil.getString(obj, "updateTime") != null && !JSONUtil.getString(obj, "updateTime").equals("")) {
                        Date updateDate = DateUtil.getDate(JSONUtil.getString(obj, "updateTime"), "yyyyMMddHHmmss");
                        item.updateTime = String.valueOf(updateDate.getTime());
                    }

                    mList.add(item);
                }
            }
        } catch (JSONException e) {
            // A malformed entry empties the list, so callers get either all items or none.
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
