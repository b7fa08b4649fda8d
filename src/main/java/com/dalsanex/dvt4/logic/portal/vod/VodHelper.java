/*
 * Builds the org.json parameter objects sent with VOD program requests. Each builder writes its
 * keys in the casing that AppConfig.PORTAL_SERVICE calls for: SOAP uses camel-case "Id" and HTTP
 * uses upper-case "ID", and column and category keys go through putColumnAndCategory. A
 * JSONException is only logged, so a caller can get back a partly filled object instead of an
 * exception.
 */
package com.dalsanex.dvt4.logic.portal.vod;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VodHelper {

    public static JSONObject getProgramInfoListParams(String columnId,
            String categoryId, String start, String end, String sortType,
            String location, String year) {
        // 当categroyId 无时传null
        if (categoryId == null || categoryId.equals("")) {
            // org.json's put with a null value removes the key, so an empty categoryId leaves the
            // category key out of the object entirely.
            categoryId = null;
        }
        // Empty or null location and year fall back to "0". For example, columnId "c1", categoryId
        // "", location "" and year null produce columnID "c1" under HTTP, no category key,
        // location "0" and year "0".
        if (location == null || location.equals("")) {
            location = "0";
        }
        if (year == null || StringUtil.isEmpty(year)) {  // 年份无值时传递0，而不是空
            year = "0";
        }
        JSONObject jsonParams = new JSONObject();
        try {
            putColumnAndCategory(jsonParams, columnId, categoryId);
            // start and end are passed through unchanged as strings, with no range check.
            jsonParams.put("start", start);
            jsonParams.put("end", end);
            jsonParams.put("programName", "");
            jsonParams.put("queryValue", "");
            jsonParams.put("sortType", sortType);
            jsonParams.put("year", year);
            jsonParams.put("location", location);
        } catch (JSONException e) {
            Timber.tag("VodHelper").e(e, "JSONException");
        }
        return jsonParams;
    }

    public static JSONObject getProgramInfoParams(String programId) {
        JSONObject jsonParams = new JSONObject();
        try {
            // SOAP needs only programId; HTTP also sends empty assetID and providerID.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
                jsonParams.put("programId", programId);
            }else{
                jsonParams.put("programID", programId);
                jsonParams.put("assetID", "");
                jsonParams.put("providerID", "");
            }
        } catch (JSONException e) {
            Timber.tag("VodHelper").e(e, "JSONException");
        }
        return jsonParams;
    }

    public static JSONObject getProgramInfoItemParams(String programId) {
        JSONObject jsonParams = new JSONObject();
        try {
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
                jsonParams.put("programId", programId);
            }else{
                jsonParams.put("programID", programId);
            }
            // These empty fields are sent under both services, unlike getProgramInfoParams, where
            // only HTTP gets them.
            jsonParams.put("assetID", "");
            jsonParams.put("providerID", "");
            jsonParams.put("episodeID", "");
        } catch (JSONException e) {
            Timber.tag("VodHelper").e(e, "JSONException");
        }
        return jsonParams;
    }

    /**
     * [获取节目单]
     *
     * @param programId
     * @return
     */
    public static JSONObject getProgramPrevue(String programId) {
        // Builds the same object as getProgramInfoItemParams for the same programId.
        JSONObject jsonParams = new JSONObject();
        try {
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
                jsonParams.put("programId", programId);
            }else{
                jsonParams.put("programID", programId);
            }
            jsonParams.put("assetID", "");
            jsonParams.put("providerID", "");
            jsonParams.put("episodeID", "");
        } catch (JSONException e) {
            Timber.tag("VodHelper").e(e, "JSONException");
        }
        return jsonParams;
    }

    /**
     * 获取推荐的节目信息
     */
    public static JSONObject getRecommendProgramInfoParams(String columnId,
            String categoryId) {
        // 当categroyId 无时传null
        if (categoryId == null || categoryId.equals("")) {
            categoryId = null;
        }
        JSONObject jsonParams = new JSONObject();
        try {
            putColumnAndCategory(jsonParams, columnId, categoryId);
            // Uses a fixed window from start "0" to end "9" and sortType "3"; year is sent as an
            // empty string here, not "0" as in getProgramInfoListParams.
            jsonParams.put("start", "0");
            jsonParams.put("end", "9");
            jsonParams.put("programName", "");
            jsonParams.put("queryValue", "");
            jsonParams.put("sortType", "3");
            jsonParams.put("year", "");
            jsonParams.put("location", "0");
        } catch (JSONException e) {
            Timber.tag("VodHelper").e(e, "JSONException");
        }
        return jsonParams;
    }

    public static JSONObject getProgramInfosByLabelParam(String columnID,
            String categroyID, String startNum, String endNum, String keyWord) {
        // categroyID is not normalised here, so an empty string is sent as "" instead of the key
        // being dropped.
        JSONObject jsonParams = new JSONObject();
        try {
            putColumnAndCategory(jsonParams, columnID, categroyID);
            jsonParams.put("start", startNum);
            jsonParams.put("end", endNum);
            jsonParams.put("labelName", keyWord);
        } catch (JSONException e) {
            Timber.tag("VodHelper").e(e, "JSONException");
        }
        return jsonParams;
    }

    /** SOAP takes the keys "columnId" and "categoryId", HTTP "columnID" and "categoryID". */
    private static void putColumnAndCategory(JSONObject jsonParams, String columnId, String categoryId)
            throws JSONException {
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
            jsonParams.put("columnId", columnId);
            jsonParams.put("categoryId", categoryId);
        }else{
            jsonParams.put("columnID", columnId);
            jsonParams.put("categoryID", categoryId);
        }
    }
}
