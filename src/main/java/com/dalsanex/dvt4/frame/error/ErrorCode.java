/*
 * Error code constants, each a small offset added to one shared base so all codes sit in the same
 * range.
 */
package com.dalsanex.dvt4.frame.error;

/**
 * 错误码说明
 * <p/>
 * 1、在BASECODE的基础上再加错误码
 */
public class ErrorCode {

	/**
	 * As an int this base is negative, so every code is too; e.g. ERR_NET_PARAMS_ERROR =
	 * 0xFF000000 + 0x1000 = 0xFF001000, which is -16773120.
	 */
	private static final int BASECODE = 0xFF000000;

	/**
	 * 客户端协议错误
	 */
	public static final int ERR_CLIENT_PROTOCOL = BASECODE + 0x1008;

	/**
	 * 网络访问错误
	 */
	public static final int ERR_NET = BASECODE + 0x1009;

	/**
	 * 网络IO错误
	 */
	public static final int ERR_NET_IO = BASECODE + 0x1002;

	/**
	 * 网络超时
	 */
	public static final int ERR_NET_TIMEOUT = BASECODE + 0x1001;

	/**
	 * 网络参数错误
	 */
	public static final int ERR_NET_PARAMS_ERROR = BASECODE + 0x1000;

	/**
	 * 解析数据错误
	 */
	public static final int ERR_PARSE = BASECODE + 0x1003;

	/**
	 * 反射调用方法错误
	 */
	public static final int ERR_REFLECT_INVOKE = BASECODE + 0x1004;

	/**
	 * SOAP协议解析错误
	 */
	public static final int ERR_SOAP_RESULT = BASECODE + 0x1005;

	/**
	 * SOAP协议返回结果为空
	 */
	public static final int ERR_SOAP_RESULT_NULL = BASECODE + 0x1006;

	/**
	 * UnsupportedEncodingException
	 */
	public static final int ERR_UNSUPPORTED_ENCODING = BASECODE + 0x1007;
}
