/*
 * Holds the method strings that HttpParams.method defaults to and that both connectors compare
 * against.
 */
package com.dalsanex.dvt4.frame.transfers.http;

public class HttpConfig {

    public static final String METHOD_HTTP_POST = "post";
    public static final String METHOD_HTTP_GET = "get";
}
