/*
 * Sends user feedback to the OMC report service under the api name "feedback". A FeedbackType
 * constant carries the wire string sent as feedbackType. The suggestion text must be non-empty;
 * contactInfo is optional. The callback is required and receives either ReportClient's result or
 * onError(-1, message) when validation fails.
 */
package com.torsazo.omc.report.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torsazo.omc.report.http.ReportClient;
import com.torsazo.omc.report.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：OMC反馈上报实现类
 */
public class ApiCollection {

    private static final String TAG = "ApiCollection";

    /**
     * The private type string, not the constant name, is what goes into the request: APP_CRASH is
     * sent as "TYPE_APP_CRASH".
     */
    public enum FeedbackType {

        /**
         * 播放卡顿
         */
        PLAYBACK_STALLING("TYPE_PLAYBACK_STALLING"),
        /**
         * 播放画音不同步
         */
        PLAYBACK_OUT_OF_SYNC("TYPE_PLAYBACK_OUT_OF_SYNC"),
        /**
         * 广告多
         */
        TOO_MANY_ADS("TYPE_TOO_MANY_ADS"),
        /**
         * 应用崩溃
         */
        APP_CRASH("TYPE_APP_CRASH"),
        /**
         * 缓存或下载问题
         */
        DOWNLOAD_ERROR("TYPE_DOWNLOAD_ERROR"),
        UNKNOWN("TYPE_UNKNOWN"),
        ADVISE("TYPE_ADVISE");

        private String type;

        FeedbackType(String type) {
            this.type = type;
        }
    }

    public ApiCollection() {
    }

    /**
     * 反馈上报
     *
     * @param feedbackType 反馈问题类型
     * @param contactInfo  反馈者联系信息（非必传）
     * @param suggestion   反馈建议
     * @param callBack     回调
     */
    public void feedback(FeedbackType feedbackType, String contactInfo, String suggestion,
                         @NonNull final ReportCallBack callBack) {
        final String apiName = "feedback";
        // Only the suggestion is checked; contactInfo may be null or empty.
        String errMsg = validFeedbackParameter(contactInfo, suggestion);
        if (TextUtils.isEmpty(errMsg)) {
            JSONObject data = new JSONObject();
            try {
                data.put("feedbackType", feedbackType.type);
                // With Android's JSONObject, putting a null value removes the key, so a null
                // contactInfo leaves the field out of the payload.
                data.put("contactInfo", contactInfo);
                data.put("suggestion", suggestion);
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
            // The callback is invoked without a null check, which relies on the @NonNull contract.
            callBack.onError(-1, errMsg);
        }
    }

    /**
     * 检查反馈上报入参，有一项不符合标准都返回非空字符串，均符合返回空字符串
     *
     * @param contactInfo 反馈者联系信息（非必传）
     * @param suggestion  反馈建议，必传
     * @return 检查错误信息
     */
    private String validFeedbackParameter(String contactInfo, String suggestion) {
        // Null and "" both count as empty, so either rejects the feedback before any request.
        if (TextUtils.isEmpty(suggestion)) {
            return "反馈内容为空";
        }

        return "";
    }
}
