/*
 * Requests a business token for DRM personalization. getInstance takes one object that is both the
 * Context and the result listener. getBusinessToken builds SOAP or HTTP portal params with an
 * empty JSON body, chosen by AppConfig.PORTAL_SERVICE, and hands them to DataManager along with
 * that listener. Each getInstance call creates a new manager.
 */
package com.dalsanex.dvt4.logic.portal;

import android.content.Context;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.user.entity.DBusinessToken;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONObject;

/**
 * DRM个性化：向AAA获取businessToken（DBusinessToken），结果直接回调给调用者的OnResultListener。
 */
public class DrmManager {
	private final Context mContext;
	private final OnResultListener mListener;

	/**
	 * @param owner 发起请求的界面，同时接收DBusinessToken的结果；不做静态持有
	 */
	public static <T extends Context & OnResultListener> DrmManager getInstance(T owner) {
		// The same object fills both roles, so a caller cannot supply a listener separate from its
		// context.
		return new DrmManager(owner, owner);
	}

	private DrmManager(Context context, OnResultListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * 获取业务令牌，成功后由调用者读取DataManager中DBusinessToken的结果做个性化
	 */
	public void getBusinessToken() {
		BaseNetParams params;
		JSONObject paramObj = new JSONObject();
		if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
			params = new SoapPortalParams(mContext, DBusinessToken.METHOD, paramObj);
		} else {
			// The HTTP variant addresses PortalConfig.AAAUrl followed by the method name, while
			// the SOAP variant passes only the method name.
			params = new HttpPortalParams(mContext, PortalConfig.AAAUrl + DBusinessToken.METHOD, paramObj, false);
		}
		DataManager.getInstance().getDataOnline(DBusinessToken.class, params, mListener);
	}
}
