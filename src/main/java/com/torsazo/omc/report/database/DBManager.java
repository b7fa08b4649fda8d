/*
 * Keeps a list of report records as one JSON array string in key-value storage reached through
 * DataUtil, and turns that string back into ReportBean objects with their nested client and server
 * info. Every change is a read-modify-write: add and remove load the whole list with queryAll,
 * change it in memory and pass it to save, which rewrites the full array. init must run first with
 * a non-null context. Until then DataUtil has no storage, so queryAll returns an empty list and
 * save returns false.
 */
package com.torsazo.omc.report.database;

import android.content.Context;
import android.text.TextUtils;

import com.torsazo.omc.report.bean.CrashClientInfo;
import com.torsazo.omc.report.bean.CrashServerInfo;
import com.torsazo.omc.report.bean.ReportBean;
import com.torsazo.omc.report.util.DataUtil;
import com.torsazo.omc.report.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences数据库管理
 */
public class DBManager {

    private static final String TAG = "DBManager";

    private DBManager() {

    }

    /**
     * A null context is ignored silently, leaving DataUtil without storage.
     */
    public static void init(Context mContext) {
        if (mContext != null) {
            DataUtil.getInstance().init(mContext);
            LogUtil.i(TAG, "Init success.");
        }
    }

    /**
     * 查询数据库
     */
    public static List<ReportBean> queryAll() {
        String str = DataUtil.getInstance().getCrashData();
        LogUtil.d(TAG, "数据库中保存的内容:" + str);
        List<ReportBean> list = new ArrayList<>();

        // When nothing is stored, the loop is skipped and an empty list is returned.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Only this constructor throws JSONException here, because the opt* reads below
                // return defaults instead. Text that isn't a JSON array therefore yields an empty
                // list, and a missing field becomes an empty string.
                JSONArray array = new JSONArray(str);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    ReportBean reportBean = new ReportBean();
                    reportBean.setTime(object.optString("time"));
                    reportBean.setErrorReqUrl(object.optString("errorReqUrl"));
                    reportBean.setErrorType(object.optString("errorType"));
                    reportBean.setNetworkError(object.optString("networkError"));

                    JSONObject cClientInfo = object.optJSONObject("crashClientInfo");
                    // The bean always gets a non-null CrashClientInfo, even when the key is
                    // absent. The nested key names must match what toJSONObject writes, or these
                    // fields are lost on the round trip through save.
                    CrashClientInfo crashClientInfo = new CrashClientInfo();
                    if (cClientInfo != null) {
                        crashClientInfo.setNetworkType(cClientInfo.optString("cClientNetworkType"));
                        crashClientInfo.setIp(cClientInfo.optString("cClientIP"));
                        crashClientInfo.setGateway(cClientInfo.optString("cClientGateway"));
                        crashClientInfo.setcDNS(cClientInfo.optString("cClientDNS"));
                    }
                    reportBean.setCrashClientInfo(crashClientInfo);

                    JSONObject cServerInfo = object.optJSONObject("crashServerInfo");
                    CrashServerInfo crashServerInfo = new CrashServerInfo();
                    if (cServerInfo != null) {
                        crashServerInfo.setResolution(cServerInfo.optString("cServerResolution"));
                        crashServerInfo.setPing(cServerInfo.optString("cServerPing"));
                        crashServerInfo.setPingTCP(cServerInfo.optString("cServerTCPPing"));
                        crashServerInfo.setTrace(cServerInfo.optString("cServerTrace"));
                    }
                    reportBean.setCrashServerInfo(crashServerInfo);

                    list.add(reportBean);
                }

            } catch (JSONException e) {
                LogUtil.e(TAG, "解析数据库内容异常！");
            }
        }

        LogUtil.i(TAG, "list===" + list);
        return list;
    }

    /**
     * 添加到数据库
     */
    public static void add(ReportBean reportBean) {
        LogUtil.d(TAG, "add:" + reportBean);

        List<ReportBean> array = queryAll();
        // Appends at the end, so stored order is insertion order, and a duplicate is stored again
        // rather than merged.
        array.add(reportBean);
        save(array);
    }

    /**
     * 从数据库移除
     */
    public static void remove(ReportBean reportBean) {
        LogUtil.d(TAG, "remove:" + reportBean);

        List<ReportBean> array = queryAll();
        // queryAll builds fresh objects, so List.remove can match only through ReportBean.equals,
        // and it drops just the first equal entry. With no match, the unchanged list is written
        // back.
        array.remove(reportBean);
        save(array);
    }

    /**
     * 保存到数据库
     */
    private static boolean save(List<ReportBean> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            ReportBean reportBean = list.get(i);
            array.put(reportBean.toJSONObject());
        }

        LogUtil.d(TAG, "save:" + array);

        // Returns the commit result of the write. An empty list is stored as "[]".
        return DataUtil.getInstance().setCrashData(array.toString());
    }
}
