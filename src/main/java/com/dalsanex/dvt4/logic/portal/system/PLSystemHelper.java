/*
 * Builds the small JSON request bodies for portal config calls, each holding a single "what"
 * field. If the put fails, the error is logged and the object is still returned, possibly empty.
 */
package com.dalsanex.dvt4.logic.portal.system;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
  * 门户与APK自己交互的辅助类
  */
public class PLSystemHelper {

    public static JSONObject getConfigParams(String what){
        JSONObject params = new JSONObject();
        try {
            params.put("what", what);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return params;
    }

    public static JSONObject getTerminalConfigParams(){
        JSONObject params = new JSONObject();
        try {
            params.put("what", "androidConfig");
        } catch (JSONException e) {
            Timber.e(e);
        }
        return params;
    }
}
