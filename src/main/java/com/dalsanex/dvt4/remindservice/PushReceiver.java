/*
 * Decodes a push payload as JSON: commandType comes from "command", then result and message from
 * the "parameters" object.
 */
package com.dalsanex.dvt4.remindservice;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PushReceiver extends AbsReceiver {

    public static final byte RECEIVER_PUSH = (byte) 0x86;
    private static final String TAG = "PushReceiver";

    @Override
    public AbsReceiver parseExtra(byte[] rv) {
        // The payload bytes decode with the platform default charset, which is UTF-8 on Android.
        try {
            JSONObject jsonObject = new JSONObject(new String(rv));
            Timber.tag("AABB").d(" params=" + jsonObject.toString());
            this.commandType = jsonObject.getInt("command");

            JSONObject parametersJsonObject = jsonObject.getJSONObject("parameters");
            this.result = parametersJsonObject.getInt("result");
            this.message = parametersJsonObject.getString("message");
        } catch (SecurityException e) {
            Timber.tag(TAG).e(e ,"SecurityException");
        } catch (IllegalArgumentException e) {
            Timber.tag(TAG).e(e ,"IllegalArgumentException");
        } catch (JSONException e) {
            Timber.tag(TAG).e(e ,"JSONException");
        }
        return this;
    }

}
