/*
 * Extends JSONObject so that string and int reads fall back to a default instead of failing when a
 * key is missing or null; the array and object getters still behave as in JSONObject.
 */
package com.dalsanex.dvt4.stb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MyJsonObject extends JSONObject {

    public MyJsonObject(String paramString) throws JSONException {
        super(paramString);
    }


    public static MyJsonObject getMyJSONObject(JSONObject json)
            throws JSONException {
        // Builds a separate instance by serializing json and parsing the text again.
        return new MyJsonObject(json.toString());
    }

    @Override
    public String getString(String key) throws JSONException {
        return getString(key, "");
    }

    public String getString(String key, String value) throws JSONException {
        return !super.isNull(key) && super.has(key) ? super.getString(key) : value;
    }

    @Override
    public int getInt(String key) throws JSONException {
        return getInt(key, 0);
    }

    public int getInt(String key, int value) throws JSONException {
        int tem = value;
        try {
            // A value that is present but cannot be read as an int is caught and logged, and the
            // default is returned.
            tem = !super.isNull(key) && super.has(key) ? super.getInt(key) : value;
        } catch (Exception e) {
            Timber.e(e);
        }
        return tem;
    }

    @Override
    public JSONArray getJSONArray(String key) throws JSONException {
        return super.getJSONArray(key);
    }

    @Override
    public JSONObject getJSONObject(String key) throws JSONException {
        return super.getJSONObject(key);

    }
}
