/*
 * Singleton holding the parameters shared by every report: system type, portal URL, report server
 * URL, login state, location and public IP info. init must run first with a non-null context;
 * until then addPubBody returns the private body unwrapped. addPubQuery adds a timestamp, nonce
 * and HMAC to a URL, while addPubBody wraps a private JSON body in an envelope of app, device,
 * network and user fields. Location and IP info start as empty objects, and the setters never
 * store null.
 */
package com.torsazo.omc.report;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torsazo.omc.report.bean.IpInfo;
import com.torsazo.omc.report.bean.Location;
import com.torsazo.omc.report.util.DeviceIdUtils;
import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParameter {

    private static final String TAG = "ReportParameter";

    private Location mLocation;
    private IpInfo mIpInfo;
    private String mLoginType = "0"; //是否登录,0-未登录,1-已登录
    private Context mContext;
    private String mSystemType;
    /**
     * Default report server address, replaced by setBaseUrl.
     */
    private String baseUrl = "https://reporting.example/report/v2/";
    private String mPortalBaseUrl;

    /**
     * Holder idiom: created on first getInstance call, with class loading ensuring one
     * construction.
     */
    private static final class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final ReportParameter instance = new ReportParameter();
    }

    private ReportParameter() {
        mLocation = new Location();
        mIpInfo = new IpInfo();
    }

    public static ReportParameter getInstance() {
        return Holder.instance;
    }

    public void init( Context context, String type, String portalBaseUrl) {
        // A null context leaves earlier state untouched; if no earlier init succeeded, addPubBody
        // keeps returning bodies without the envelope.
        if (context == null) {
            LogUtil.e(TAG, "初始化时使用的上下文为空！！！");
            return;
        }
        // Application context, so the singleton does not retain an Activity.
        mContext = context.getApplicationContext();
        mSystemType = type;
        mPortalBaseUrl = portalBaseUrl;
        LogUtil.d(TAG, "init with type:" + type + ";portal:" + portalBaseUrl);
    }

    /**
     * 获取自定义的服务器地址
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 修改自定义的服务器地址
     */
    public void setBaseUrl(String baseUrl) {
        LogUtil.d(TAG, "设置Report服务器地址:" + baseUrl);
        this.baseUrl = baseUrl;
    }

    /**
     * 获取授权系统地址
     */
    public String getPortalBaseUrl() {
        return mPortalBaseUrl;
    }

    /**
     * 设置Portal基础服务器地址
     */
    public void setPortalBaseUrl(String baseUrl) {
        LogUtil.d(TAG, "设置Portal地址:" + baseUrl);
        this.mPortalBaseUrl = baseUrl;
    }

    /**
     * 设置登录状态
     *
     * @param isLogin 是否登录
     */
    public void setLoginType(boolean isLogin) {
        LogUtil.d(TAG, "设置登录状态:" + isLogin);
        if (isLogin) {
            mLoginType = "1";
        } else {
            mLoginType = "0";
        }
    }

    /**
     * 设置地区信息
     */
    public void setLocation(Location location) {
        if (location != null) {
            LogUtil.d(TAG, "设置地区信息:" + location.toJSONObject());
            mLocation = location;
        }
    }

    /**
     * 设置公网IP
     */
    public void setIpInfo(IpInfo ipInfo) {
        // Null resets the field to an empty IpInfo instead of keeping the old value, unlike
        // setLocation, which ignores null.
        if (ipInfo == null) {
            ipInfo = new IpInfo();
        }
        LogUtil.d(TAG, "设置公网IP信息:" + ipInfo.toJSONObject());
        mIpInfo = ipInfo;
    }

    /**
     * 加入基础请求参数
     *
     * @param url 需要加入参数的url
     * @return 加入公共参数后的url
     */
    public String addPubQuery(String url) {
        // Whole seconds since the epoch: 123456789 ms becomes "123456".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = MessageUtil.getNonceString();
        // The HMAC is computed from the same timestamp and nonce that go into the query, so all
        // three must travel together unchanged.
        String hmac = MessageUtil.getHmac(timestamp, nonce);
        StringBuilder sb = new StringBuilder(url);
        // "a?x=1" becomes "a?x=1&timestamp=…", while "a" becomes "a?timestamp=…".
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // Values are appended as they are, without URL encoding.
        sb.append("timestamp=").append(timestamp).append("&nonce=").append(nonce).append("&hmac=").append(hmac);
        url = sb.toString();
        LogUtil.d(TAG, "url:" + url);
        return url;
    }

    /**
     * 加入基础公共参数
     *
     * @param body 需要上报的参数
     * @return 添加了公共参数后的json
     */
    public JSONObject addPubBody(final JSONObject body) {
        // mContext is non-null only after a successful init; without it the body is returned
        // unchanged.
        if (mContext != null) {
            // Fallbacks so that toJSONObject below is never called on null.
            if (mLocation == null) {
                mLocation = new Location();
            }
            if (mIpInfo == null) {
                mIpInfo = new IpInfo();
            }
            JSONObject request = new JSONObject();
            try {
                //公共参数
                request.put("reportTime", MessageUtil.getTime());
                request.put("appName", MessageUtil.getAppName(mContext));
                request.put("appId", MessageUtil.getAppId(mContext));
                // Debug builds send a fixed device id instead of the real one.
                if (LogUtil.debug()) {
                    request.put("deviceId", "00000000");
                } else {
                    request.put("deviceId", new DeviceIdUtils().getDeviceId(mContext));
                }
                request.put("versionName", MessageUtil.getVersionName(mContext));
                request.put("platformType", MessageUtil.getPlatformType());
                request.put("systemInfo", MessageUtil.getSystemInfo());
                request.put("systemType", mSystemType);
                request.put("networkType", MessageUtil.getNetworkType(mContext));
                request.put("loginType", mLoginType);
                request.put("locationInfo", mLocation.toJSONObject());
                request.put("ipInfo", mIpInfo.toJSONObject());
                // The caller's body is nested under privateParam, not merged into the top level.
                request.put("privateParam", body);
            } catch (JSONException e) {
                LogUtil.e("JSONException", "ReportBean parse fail!");
            }
            LogUtil.d(TAG, "public body:" + request);
            return request;
        }

        LogUtil.e(TAG, "尚未初始化公参！");
        return body;
    }


}
