/*
 * Fills the HttpParams fields (URL, method, body type, body and retry settings) for portal HTTP
 * requests, and each constructor or setter builds a fresh HttpBasePortalParamHeader from the
 * Context. Two layouts occur: either the header goes into the URL query while a JSON body is sent
 * as text, or header and caller parameters together form a GET query or a POST name-value list.
 * Constructors that take a method or body type delegate first and override afterwards, so the
 * delegated code has already built its fields for the method that was set before the override.
 */
package com.dalsanex.dvt4.logic.portal.data;

import android.content.Context;

import com.dalsanex.dvt4.frame.transfers.http.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpPortalParams extends HttpParams{

	private HttpBasePortalParamHeader header = null;

	public HttpPortalParams() {
	}

	/**
	 * The url argument is used as the URL prefix. The request is always a POST with the JSON
	 * array as the body and the header only in the query.
	 */
	public HttpPortalParams(Context context, String url, JSONArray params) {
		isRetry = false;
		retryCount = 1;
		header = new HttpBasePortalParamHeader(context);

		this.method = "post";
		paramsType = PARAMS_TYPE_STRING;
		httpUrl = url + header.getHeaderVarsForHttpGet(null);
		this.params = params.toString();
	}

	/**
	 * Branches on the method already held by the base class. For POST, the pair list goes in
	 * Listparams and params also receives the GET query form, so both renderings are available;
	 * each rendering computes its own HMAC fields.
	 */
	public HttpPortalParams(Context context, String url, JSONObject params,
			boolean isRetry) {
		this.isRetry = isRetry;
		this.retryCount = 1;
		header = new HttpBasePortalParamHeader(context);

		httpUrl = url;
		if (this.method.equals("get")) {
			this.params = header.getHeaderVarsForHttpGet(params);
			httpUrl = httpUrl + this.params;
		} else {
			paramsType = PARAMS_TYPE_LIST;
			Listparams = header.getHeaderVarsForHttpPost(params);
			this.params = header.getHeaderVarsForHttpGet(params);
		}
	}
	/**
	 * Same as the constructor above, with a caller-chosen retry count and the isPortalKey HMAC
	 * variant passed to both renderings.
	 */
	public HttpPortalParams(Context context, String url, JSONObject params,
			boolean isRetry, int retryCount, boolean isPortalKey) {
		this.isRetry = isRetry;
		this.retryCount = retryCount;
		header = new HttpBasePortalParamHeader(context);

		httpUrl = url;
		if (this.method.equals("get")) {
			this.params = header.getHeaderVarsForHttpGet(params, isPortalKey);
			httpUrl = httpUrl + this.params;
		} else {
			paramsType = PARAMS_TYPE_LIST;
			Listparams = header.getHeaderVarsForHttpPost(params, isPortalKey);
			this.params = header.getHeaderVarsForHttpGet(params, isPortalKey);
		}
	}

	public HttpPortalParams(Context context, JSONObject params, String url) {
		isRetry = false;
		retryCount = 1;
		header = new HttpBasePortalParamHeader(context);

		this.method = "post";
		paramsType = PARAMS_TYPE_STRING;
		httpUrl = url + header.getHeaderVarsForHttpGet(null);
		this.params = params.toString();
	}

	public HttpPortalParams(Context context, JSONObject params, String url,
			String method) {
		isRetry = false;
		retryCount = 1;
		header = new HttpBasePortalParamHeader(context);

		this.method = method;
		paramsType = PARAMS_TYPE_STRING;
		httpUrl = url + header.getHeaderVarsForHttpGet(params);
	}

	/**
	 * When isAAA is true, the URL is sent unchanged with no header query; the JSON body is set as
	 * text in both cases.
	 */
	public HttpPortalParams(Context context, JSONObject params, String url,
			boolean isAAA) {
		isRetry = false;
		retryCount = 1;
		header = new HttpBasePortalParamHeader(context);

		this.method = "post";
		paramsType = PARAMS_TYPE_STRING;
		if (isAAA) {
			httpUrl = url;
		} else {
			httpUrl = url + header.getHeaderVarsForHttpGet(null);
		}
		this.params = params.toString();
	}

	public HttpPortalParams(Context context, String url, JSONObject params) {
		this(context, url, params, false);
	}

	public HttpPortalParams(Context context, String url, JSONObject params,
			String httpMethod) {
		this(context, url, params, false);
		this.method = httpMethod;
	}

	public HttpPortalParams(Context context, String url, JSONObject params,
			String httpMethod, int paramsType) {
		this(context, url, params, false);
		this.method = httpMethod;
		this.paramsType = paramsType;
	}

	public void setParamsType(int paramsType) {
		this.paramsType = paramsType;
	}

	/**
	 * The URL is used as given for both methods and no header fields are attached; the JSON goes
	 * into params as text.
	 */
	public void setParams(Context context, String url, JSONObject params,
						  boolean isGet) {
		isRetry = false;
		retryCount = 1;
		header = new HttpBasePortalParamHeader(context);

		paramsType = PARAMS_TYPE_STRING;

		if (isGet) {
			method = "get";
			httpUrl = url;
		} else {
			method = "post";
			httpUrl = url;
		}

		this.params = params.toString();
	}
	/**
	 * The header text starts with '&', so for GET the url must already contain a query. For POST
	 * the url is used unchanged and no header is attached.
	 */
	public void setParamsInterroga(Context context, String url, JSONObject params,
			boolean isGet) {
		isRetry = false;
		retryCount = 1;
		header = new HttpBasePortalParamHeader(context);
		String urlHeader = header.getHeaderVarsForHttpGetNoParams();
		paramsType = PARAMS_TYPE_STRING;

		if (isGet) {
			method = "get";
			httpUrl = url + urlHeader;
		} else {
			method = "post";
			httpUrl = url;
		}

		this.params = params.toString();
	}

}
