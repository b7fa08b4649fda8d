/*
 * Reports a crash or network error to the OMC report service under the api name "crash". One
 * overload takes the error fields as separate strings and checks them with validCrashParameter.
 * The other takes a ReportBean whose toJSONObject supplies the payload, including the nested
 * client and server info. Both add isRealTime as "1" or "0" and relay ReportClient's result to a
 * required callback.
 */
package com.torsazo.omc.report.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torsazo.omc.report.bean.ReportBean;
import com.torsazo.omc.report.http.ReportClient;
import com.torsazo.omc.report.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：OMC崩溃上报实现类
 */
public class ApiCrash {

    private static final String TAG = "ApiCrash";

    public ApiCrash() {
    }

    /**
     * 崩溃上报
     *
     * @param time         错误发生时间
     * @param isRealTime   是否实时上报
     * @param errorReqUrl  访问的请求的URL，全路径
     * @param errorType    错误类型 –OMC定义的错误类型
     * @param networkError 直接返回的错误码
     * @param callBack     回调
     */
    public void crash(String time, boolean isRealTime, String errorReqUrl, String errorType, String networkError,
                      @NonNull final ReportCallBack callBack) {
        final String apiName = "crash";
        String errMsg = validCrashParameter(time, errorReqUrl, errorType, networkError);
        if (TextUtils.isEmpty(errMsg)) {
            JSONObject data = new JSONObject();
            try {
                data.put("time", time);
                // The flag is sent as the string "1" or "0", not as a JSON boolean.
                if (isRealTime) {
                    data.put("isRealTime", "1");
                } else {
                    data.put("isRealTime", "0");
                }
                data.put("errorReqUrl", errorReqUrl);
                data.put("errorType", errorType);
                data.put("networkError", networkError);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ReportClient().request(apiName, data, new ReportClient.HttpCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    callBack.onSuccess(response);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    callBack.onError(errCode, errMsg);
                }
            });
        } else {
            LogUtil.e(TAG, apiName + "参数异常！");
            callBack.onError(-1, errMsg);
        }
    }

    /**
     * 崩溃上报
     *
     * @param isRealTime 是否实时上报
     * @param reportBean 上报内容bean
     * @param callBack   回调
     */
    public void crash(boolean isRealTime, ReportBean reportBean, @NonNull final ReportCallBack callBack) {
        final String apiName = "crash";
        // A null bean is the only input this overload rejects; the callback gets -1 and the same
        // text that is logged.
        if (null == reportBean) {
            LogUtil.e(TAG, apiName + "参数异常！");
            callBack.onError(-1, apiName + "参数异常！");
        } else {
            // The bean's JSON already holds time, errorReqUrl, errorType, networkError and both
            // nested info objects. Only isRealTime is added on top. toJSONObject also creates
            // empty nested info on the bean when it is missing.
            JSONObject data = reportBean.toJSONObject();
            try {
                if (isRealTime) {
                    data.put("isRealTime", "1");
                } else {
                    data.put("isRealTime", "0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ReportClient().request(apiName, data, new ReportClient.HttpCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    callBack.onSuccess(response);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    callBack.onError(errCode, errMsg);
                }
            });
        }
    }

    /**
     * 检查崩溃上报入参，有一项不符合标准都返回非空字符串，均符合返回空字符串
     *
     * @param time         错误发生时间
     * @param errorReqUrl  访问的请求的URL，全路径
     * @param errorType    错误类型 –OMC定义的错误类型
     * @param networkError 直接返回的错误码
     * @return 检查错误信息
     */
    private String validCrashParameter(String time, String errorReqUrl, String errorType, String networkError) {

        // Returns an empty string, so the string overload always proceeds to the request.
        return "";
    }
}
