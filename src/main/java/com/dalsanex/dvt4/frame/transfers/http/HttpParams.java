/*
 * Carries one HTTP request for the connectors: the URL, a body given either as a string or as
 * name-value pairs according to paramsType, the method, and retry settings. The defaults are a
 * form POST with no retry. It also builds a query string from a key-value map that is static, so
 * every instance shares it.
 */
package com.dalsanex.dvt4.frame.transfers.http;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;

public class HttpParams extends BaseNetParams {
    public static final int PARAMS_TYPE_STRING = 0;
    public static final int PARAMS_TYPE_LIST = 1;
    public String httpUrl;//请求的URL
    public String params;//字符串参数
    public List<NameValuePair> Listparams;//List参数
    public int paramsType = PARAMS_TYPE_LIST;
    public String method = HttpConfig.METHOD_HTTP_POST;//请求模式POST/GET
    public boolean isRetry = false;//是否重复请求
    public int retryCount = 5;//重复请求次数

    /**
     * This map is shared by all instances, and initParams must run before put, since put does not
     * create the map.
     */
    private static HashMap<String, String> paramsMap;


    /**
     * 初始化参数
     */
    public void initParams() {
        // Creates the shared map on first use and then clears it, which also drops entries added
        // by any other instance.
        if (paramsMap == null) {
            paramsMap = new HashMap<String, String>();
        }
        paramsMap.clear();
    }

    /**
     * 初始化参数
     *
     * @param map 参数集
     */
    public void initParams(HashMap<String, String> map) {
        HashMap<String, String> temp = (HashMap<String, String>) map.clone();

    }

    /**
     * 新增参数项
     *
     * @param k key
     * @param v value
     */
    public void put(String k, String v) {
        paramsMap.put(k, v);
    }

    /**
     * 获取参数组合字符串
     * ?key=value&key2=value2....
     *
     * @return ?key=value&key2=value2....
     */
    public String getParams() {
        // Joins entries in HashMap iteration order, appending keys and values as they are. For
        // example, a=1 and b=2 give "?a=1&b=2" or "?b=2&a=1", while an empty or never-created map
        // gives "".
        String s = "";
        if (paramsMap == null) {
            return "";
        }
        Set<String> k = paramsMap.keySet();
        Iterator<String> i = null;
        if (k != null) {
            i = k.iterator();
        }
        if (k.size() == 1) {
            String temp = i.next();
            s = "?" + temp + "=" + paramsMap.get(temp);

        } else if (k.size() > 1) {
            StringBuffer sb = new StringBuffer();
            String temp = i.next();
            sb.append("?" + temp + "=" + paramsMap.get(temp));
            while (i.hasNext()) {
                temp = i.next();
                sb.append("&" + temp + "=" + paramsMap.get(temp));
            }
            s = sb.toString();
        } else {
            s = "";
        }

        return s;
    }
}
