package com.dalsanex.dvt4.frame.util;

import java.io.File;
import java.net.URLEncoder;

/**
 * 路径和URL相关的工具类
 */
public class CoreUtils {


    /**
     * 创建目录
     *
     * @param sdPath 父目录
     * @param path 目录名
     */
    public static void createPath(String sdPath, String path) {
        // mkdir creates only the last level. If the parent is missing, nothing is created and no
        // error is raised.
        File file = new File(sdPath + File.separator + path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 对URL编码，保留 / : = ? & 字符
     *
     * @param url
     * 
     * @return 编码后的URL
     */
    public static String getURL(String url) {
        // Encodes one code point at a time with URLEncoder's default charset and keeps only / : = ?
        // &. For example, "a b#c" becomes "a+b%23c". A null url throws.
        String vv = "";
        for (int i = 0; i < url.length(); i++) {
            if (url.charAt(i) == '/') {
                vv += String.valueOf(url.charAt(i));
            } else if (url.charAt(i) == ':') {
                vv += String.valueOf(url.charAt(i));
            } else if (url.charAt(i) == '=') {
                vv += String.valueOf(url.charAt(i));
            } else if (url.charAt(i) == '?') {
                vv += String.valueOf(url.charAt(i));
            } else if (url.charAt(i) == '&') {
                vv += String.valueOf(url.charAt(i));
            } else if (Character.isHighSurrogate(url.charAt(i)) && i + 1 < url.length()
                    && Character.isLowSurrogate(url.charAt(i + 1))) {
                vv += URLEncoder.encode(url.substring(i, i + 2));
                i++;
            } else {
                vv += URLEncoder.encode(String.valueOf(url.charAt(i)));
            }
        }
        return vv;
    }



}
