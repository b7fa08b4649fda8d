/*
 * Builds SOAP request settings for the portal: a BasePortalParamHeader that carries the portal
 * method name and parameters is serialised to text as property0, and both constructors target the
 * SOAP operation doRequest on the host from PLSystemInfo, with a timeout value of 8000 and a retry
 * count of 1.
 */
package com.dalsanex.dvt4.logic.portal.data;

import android.content.Context;

import com.dalsanex.dvt4.frame.transfers.webervice.SoapParams;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;

import org.json.JSONObject;

public class SoapPortalParams extends SoapParams{
	
	private BasePortalParamHeader header = null;

	public SoapPortalParams(Context context, String method, JSONObject params, boolean isRetry){
		header = new BasePortalParamHeader(context);
		header.setMethod(method);
		header.setParams(params);
		
		this.isRetry = isRetry;
		this.retryCount = 1;
		this.mTimeOut = 8000;
		this.mMethod = "doRequest";
		this.mNamespace = "http://webservice.tvstore.example/";
		this.mHost = PLSystemInfo.getInstance().getHost();
		this.property0 = header.getHeaderVars().toString();
	}
	public SoapPortalParams(Context context, String method, JSONObject params){
		this(context, method, params , false);
	}
	
}
