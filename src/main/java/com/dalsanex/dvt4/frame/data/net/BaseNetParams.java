/*
 * Common request settings: whether the result is read as an object (0, the default) or an array
 * (1), plus a connector and a method.
 */
package com.dalsanex.dvt4.frame.data.net;

public abstract class BaseNetParams {
    public static final int RESULT_TYPE_OBJECT = 0;
    public static final int RESULT_TYPE_ARRAY = 1;
    public static final String CONNECTOR_HTTP = "http";

    public int resultType = RESULT_TYPE_OBJECT;
    public String connector;
    public String method;
}
