/*
 * Decodes a JSON payload into commandType, result and message, taken from "command" and from the
 * "parameters" object.
 */
package com.dalsanex.dvt4.remindservice;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MiddleAppReceiver extends AbsReceiver {

    public static final byte RECEIVER_MIDDLE_APP = (byte) 0x86;

    @Override
    public AbsReceiver parseExtra(byte[] rv) {
        // Fields are assigned in order, so a missing key keeps those already set. Errors are
        // logged, and this is returned either way. The bytes decode with the platform default
        // charset.
        try {
            JSONObject jsonObject = new JSONObject(new String(rv));
            Timber.tag("AABB").d(" params=" + jsonObject.toString());
            this.commandType = jsonObject.getInt("command");

            JSONObject parametersJsonObject = jsonObject.getJSONObject("parameters");
            this.result = parametersJsonObject.getInt("result");
            this.message = parametersJsonObject.getString("message");
        } catch (SecurityException e) {
            Timber.e(e);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return this;
    }

}
