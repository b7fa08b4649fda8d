/*
 * Looks up the device's public IP and location over HTTP with the shared client from
 * ReportClientManager, and reports the outcome through HttpCallBack on the client's background
 * callback thread. getIpInfo queries URL and fills country, region, city and ISP. A network
 * failure, a non-200 status, a JSON parse error or an invalid result falls through to getIp, which
 * queries BACKUP_URL and fills only the IP. Only getIp calls onError, so the caller hears of a
 * failure only after both addresses have been tried. setUrl replaces both addresses in static
 * state shared by every later lookup.
 */
package com.torsazo.omc.report.util;

import android.text.TextUtils;

import com.torsazo.omc.report.bean.IpInfo;
import com.torsazo.omc.report.http.ReportClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IpInfoUtil {
    /**
     * Primary address; the keys getIpInfo reads (query, country, regionName, city, org, isp, as)
     * must appear in whatever response replaces it via setUrl.
     */
    private static String URL = "http://ip-api.com/json/?fields=status,message,country,countryCode,region,regionName,city,district,zip,lat,lon,timezone,isp,org,as,reverse,mobile,proxy,query&lang=zh-CN";

    public interface HttpCallBack{
        void onSuccess(IpInfo info);

        void onError(int code, String reason);
    }

    /**
     * Fallback lookup that reads only the "ip" key, so a success carries just the IP and no
     * location or ISP.
     */
    public static void getIp(final HttpCallBack callback) {
        //主接口失败时的备选方案
        OkHttpClient client = ReportClientManager.getInstance().getClient();
        Request request = new Request.Builder().url(BACKUP_URL).build();
        LogUtil.d(TAG, "使用备选方案获取IP信息。");//$NON-NLS-1$
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "get ip info fail " + e.getMessage());//$NON-NLS-1$
                if (callback != null) {
                    // A network failure has no HTTP status, so -1 is passed as the code.
                    callback.onError(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "get ip info success response:" + response);//$NON-NLS-1$
                if (response.code() == 200) {
                    try {
                        String body = response.body().string();
                        LogUtil.d(TAG, "response body:" + body);//$NON-NLS-1$
                        JSONObject json = new JSONObject(body);
                        LogUtil.d(TAG, "response json body:" + json);//$NON-NLS-1$
                        IpInfo info = new IpInfo();
                        // optString yields an empty string for a missing key and no validity check
                        // follows, so a 200 response without "ip" still reaches onSuccess with an
                        // empty IP.
                        info.setIp(json.optString("ip"));//$NON-NLS-1$
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on a non-200 status or after a JSONException; in the latter case the
                // code passed on is 200, while a 404 would pass 404 and its status message.
                response.close();
                if (callback != null) {
                    callback.onError(response.code(), response.message());
                }
            }
        });

    }

    /**
     * Primary lookup; every failure path hands the same callback to getIp instead of calling
     * onError.
     */
    public static void getIpInfo(final HttpCallBack callback) {
        OkHttpClient client = ReportClientManager.getInstance().getClient();
        Request request = new Request.Builder().url(URL).build();
        LogUtil.d(TAG, "使用正选方案获取IP信息。");//$NON-NLS-1$
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "get ip info fail " + e.getMessage());//$NON-NLS-1$
                if (callback != null) {
                    // With a null callback the fallback is skipped as well, so nothing further
                    // happens.
                    getIp(callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "get ip info success response:" + response);//$NON-NLS-1$
                if (response.code() == 200) {
                    try {
                        String body = response.body().string();
                        LogUtil.d(TAG, "response body:" + body);//$NON-NLS-1$
                        JSONObject json = new JSONObject(body);
                        LogUtil.d(TAG, "response json body:" + json);//$NON-NLS-1$
                        IpInfo info = new IpInfo();
                        info.setIp(json.optString("query"));//$NON-NLS-1$
                        // Strips 省 and 市 anywhere in the text, so "广东省" becomes "广东"; a missing
                        // key stays an empty string.
                        info.setCountry(json.optString("country").replace("省","").replace("市",""));//$NON-NLS-1$
                        info.setRegion(json.optString("regionName").replace("省","").replace("市",""));//$NON-NLS-1$
                        info.setCity(json.optString("city").replace("省","").replace("市",""));//$NON-NLS-1$
                        // The first non-empty of org, isp and as wins; an empty org with isp "X"
                        // gives "X".
                        String isp = json.optString("org");//$NON-NLS-1$
                        if(TextUtils.isEmpty(isp)){
                            isp = json.optString("isp");
                        }
                        if(TextUtils.isEmpty(isp)){
                            isp = json.optString("as");
                        }
                        info.setIsp(isp);
                        if (callback != null) {
                            // A parsed but invalid result still goes to the backup endpoint, so
                            // onSuccess from this method only ever receives info that passed
                            // isValid.
                            if (info.isValid()) {
                                callback.onSuccess(info);
                            } else {
                                getIp(callback);
                            }

                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A non-200 status or unparsable body is retried against the backup address rather
                // than reported.
                response.close();
                if (callback != null) {
                    getIp(callback);
                }
            }
        });
    }

    private final static String TAG = "IpInfoUtil";

    /**
     * Fallback address used by getIp; its JSON must carry an "ip" key.
     */
    private static String BACKUP_URL = "https://ott.example/ip";

    /**
     * 设置IP查询地址（正选与备选）
     */
    public static void setUrl(String url, String backupUrl) {
        LogUtil.d(TAG, "设置IP查询地址:" + url + ";" + backupUrl);
        // Both addresses change together and only affect lookups that build their Request
        // afterwards.
        URL = url;
        BACKUP_URL = backupUrl;
    }
}
