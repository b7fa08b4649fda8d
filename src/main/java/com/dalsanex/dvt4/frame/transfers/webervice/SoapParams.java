/*
 * Holds the host, timeout, namespace, method and single string argument for one SOAP call. It also
 * holds retry settings, which SoapClientConnecter decrements in place during retries.
 */
package com.dalsanex.dvt4.frame.transfers.webervice;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;

/**
 * Web Service（ksoap2）请求参数
 */
public class SoapParams extends BaseNetParams {

	/** 请求地址 **/
	public String mHost;
	/** 使用ksoap2连接超时时间 **/
	public int mTimeOut;
	/** 命名空间 **/
	public String mNamespace;
	/** 请求方法 **/
	public String mMethod;

	/** 是否重连 **/
	public boolean isRetry = false;
	/** 默认重连3次 **/
	public int retryCount = RETRY_COUNTS;
	public final static int RETRY_COUNTS = 3;

	/** 接口请求需要的参数 **/
	public String property0;

}
