package com.torsazo.omc.report.api;

import org.json.JSONObject;

/**
 * 描述：上报回调
 */
public interface ReportCallBack {
    /**
     * 上报返回。
     *
     * @param response 返回
     */
    void onSuccess(JSONObject response);

    /**
     * 上报返回错误。
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode, String errMsg);
}
