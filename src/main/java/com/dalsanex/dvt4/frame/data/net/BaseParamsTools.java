/*
 * Collects request parameters in one shared string map and renders them as a URL-encoded HTTP
 * query string or as a JSON object string. Callers get the single instance, call an init overload
 * to start a fresh or supplied map, put entries, then read getHttpParams or getSoapParams. Because
 * the instance and its map are shared, a later init discards what earlier callers put.
 */
package com.dalsanex.dvt4.frame.data.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BaseParamsTools {

    private static final String	TAG 					= "BaseParamsTools";

    private static BaseParamsTools instance;

    /**
     * 	主要是 可以获取单例
     */
    public static BaseParamsTools getInstance() {
        if (instance == null) {
            instance = new BaseParamsTools();
        }

        return instance;
    }


    /**
     * Null until an init overload runs, so put and both getters need init first.
     */
    private HashMap<String, String> mParams;

    /**
     * 初始化参数
     * @return void
     */
    public void init() {
        if(mParams == null) {
            mParams = new HashMap<String, String>();
        }
        // Clearing rather than reallocating keeps the same map object, so a map handed in through
        // init(HashMap) is itself emptied.
        mParams.clear();
    }

    /**
     * 初始化参数
     * @param params
     * @return void
     */
    public void init(HashMap<String, String> params) {
        // Keeps the caller's map itself, so later put calls write into that map.
        mParams = params;
    }

    /**
     * 添加参数
     * @param key
     * @param value
     * @return void
     */
    public void put(String key, String value) {
        mParams.put(key, value);
    }


    /**
     * 获取http参数
     * @return ?key1=value1&key2=value2
     */
    public String getHttpParams() {
        Set<String> k = mParams.keySet();
        if(k == null) {
            return null;
        }
        Iterator<String> i = k.iterator();
        String params = "";
        String temp;
        // Key order follows HashMap iteration, not insertion. An empty map yields "" with no "?";
        // e.g. {"q":"a b"} gives "?q=a+b".
        if(k.size() == 1) {
            temp = i.next();
            params = "?" + encode(temp) + "=" + encode(mParams.get(temp));
        } else if(k.size() > 1) {
            StringBuffer sb = new StringBuffer();

            temp = i.next();
            sb.append("?" + encode(temp) +"=" + encode(mParams.get(temp)));

            while(i.hasNext()) {
                temp = i.next();
                sb.append("&" + encode(temp) + "=" + encode(mParams.get(temp)));
            }

            params = sb.toString();
        }

        return params;
    }

    /**
     * URL-encodes a key or value as UTF-8; null stays "null", as it was written before.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 获取soap参数
     * @return
     */
    public String getSoapParams() {
        Set<String> k = mParams.keySet();
        if(k == null) {
            return null;
        }
        Iterator<String> i = k.iterator();
        JSONObject vars = new JSONObject();
        String key;
        String result = null;
        try {
            while(i.hasNext()) {
                key = i.next();

                // org.json drops a key whose value is null, so null values are absent from the
                // JSON.
                vars.put(key, mParams.get(key));
            }
            result = vars.toString();
        } catch (JSONException e) {
            // On failure the method returns null instead of a partial string.
            Timber.tag("BaseParamsTools").e(e,"JSONException");
        }

        return result;
    }
}
