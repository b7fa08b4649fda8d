/*
 * Sends payment-related HTTP requests through one AsyncHttpClient, created when the single
 * instance is first built. The query and pay-order methods take values from a caller's map, join
 * the caller's base url with a fixed endpoint path, and hand off to the getJson or post helpers,
 * which pass the caller's handler straight to the client. Responses reach only those handlers; no
 * method here returns data.
 */
package com.dalsanex.dvt4.logic.portal.discover;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsanex.dvt4.frame.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import timber.log.Timber;

public class PayFuJianManager {
	private static PayFuJianManager instance = null;

	/**
	 * Static, but assigned in the private constructor, so it exists only after getInstance has run
	 * once.
	 */
	private static AsyncHttpClient mClient;

	/**
	 * Each endpoint suffix ends in '?' so that a query string can follow it directly. The base url
	 * and suffix are joined by plain concatenation, and only PAY_IN carries its own leading slash.
	 */
	private static final String UESER_INFORMATION_CARD = "buzz/payquerymgr/qryUserAccByIcCard.json?";
	private static final String UESER_INFORMATION_CUSTOMERNO = "buzz/payquerymgr/qryAccountByCustomerNo.json?";
	private static final String PAY_IN = "/buzz/payordermanage/payOrder.do?";
	private static final String TAG = "PayFuJianManager";

	public static PayFuJianManager getInstance() {
		if (instance == null) {
			instance = new PayFuJianManager();
		}
		return instance;
	}

	private PayFuJianManager() {
		mClient = new AsyncHttpClient();
	}

	public void getJson(String url, String params,
			AsyncHttpResponseHandler listerner) {
		// No separator is added here, so url must already end with '?' or '&', as the endpoint
		// constants do.
		String strUrl = url + params;
		mClient.get(strUrl, listerner);
	}

	public void getJson(String url, Map<String, String> params,
			AsyncHttpResponseHandler listerner) {
		String strUrl = url + construstRequestUrl(params);
		mClient.get(strUrl, listerner);
	}
	/**
	 * 
	 * @param context 为了job 能被cancle到
	 * @param url
	 * @param json
	 * @param listerner
	 */
	public void postJson(Context context,String url, JSONObject json,
			AsyncHttpResponseHandler listerner) {
		// If UTF-8 is reported unsupported, the error is logged and no request is sent; a null
		// json throws NullPointerException before that point.
		StringEntity s;
		try {
			s = new StringEntity(json.toString(), "UTF-8");
			mClient.post(context, url,s,"application/json",listerner);
		} catch (UnsupportedEncodingException e) {
			Timber.tag(TAG).e(e.getMessage());
			Timber.e(e);
		}
	}
	public void post(String url,RequestParams params ,
			AsyncHttpResponseHandler listerner) {
		mClient.post(url, params, listerner);
	}
	public void post(String url,RequestParams params ,
			TextHttpResponseHandler listerner){
		mClient.post(url, params, listerner);
	}
	/**
	 * 
	 * @description 查询用户信息
	 * @param url
	 *            请求的服务器地址
	 * @param params
	 *            请求的参数参数
	 * @param isCard
	 *            true:代表是根据卡号查询用户信息;false:代表是根据用户号查询用户信息。
	 * @param listerner
	 *            回调
	 */
	public void qeuryUeserInformation(String url,
			Map<String, String> params, boolean isCard,
			AsyncHttpResponseHandler listerner) {
		// Only macValue is trimmed and URL-encoded; the other values go in raw, and a missing key
		// appears as the text null. Card example: agentCode A1, cardNo 123 and macValue ' x+y '
		// give agentCode=A1&cardNo=123&macValue=x%2By. A missing macValue throws
		// NullPointerException at trim.
		StringBuffer sbf = new StringBuffer();
		if (isCard) {
			try {
				sbf.append("agentCode=" + params.get("agentCode"));
				sbf.append("&cardNo=" + params.get("cardNo"));
				sbf.append("&macValue="
						+ URLEncoder.encode(
								(params.get("macValue")).trim(), "UTF-8"));
				getJson(url + UESER_INFORMATION_CARD, sbf.toString(),
						listerner);
			} catch (UnsupportedEncodingException e) {
				Timber.tag(TAG).e(e.getMessage());
				Timber.e(e);
			}
		} else {
			try {
				sbf.append("agentCode=" + params.get("agentCode"));
				sbf.append("&userNo=" + params.get("userNo"));
				sbf.append("&macValue="
						+ URLEncoder.encode(
								(params.get("macValue")).trim(), "UTF-8"));
				getJson(url + UESER_INFORMATION_CUSTOMERNO, sbf.toString(),
						listerner);
			} catch (UnsupportedEncodingException e) {
				Timber.tag(TAG).e(e.getMessage());
				Timber.e(e);
			}
		}
	}

	/**
	 * 
	 * @description 提交缴费订单
	 * @param url
	 * @param params
	 * @param listerner
	 */
	public void getPayIn(String url, Map<String, String> params,
			AsyncHttpResponseHandler listerner) {

		RequestParams repParams = new RequestParams();
		repParams.put("appVer", params.get("appVer"));
		repParams.put("devType", params.get("devType"));
		repParams.put("merchantID", params.get("merchantID"));
		repParams.put("ordNum", params.get("ordNum"));
		repParams.put("userNo", params.get("userNo"));
		repParams.put("orgCode", params.get("orgCode"));
		repParams.put("chrgCode", params.get("chrgCode"));
		repParams.put("chrgName", params.get("chrgName"));
		repParams.put("payMent", params.get("payMent"));
		repParams.put("ordDate", params.get("ordDate"));
		repParams.put("ordTime", params.get("ordTime"));

		// These four fields are always sent empty, whatever the map holds.
		repParams.put("remark1", "");
		repParams.put("remark2", "");
		repParams.put("orgUrl", "");
		repParams.put("orgPara", "");
		// Trimmed but not URL-encoded here; a missing macValue throws NullPointerException.
		repParams.put("macValue", (params.get("macValue")).trim());

		// The declared type of listerner is AsyncHttpResponseHandler, so this call goes to the
		// first post overload.
		post(url + PAY_IN, repParams, listerner);

	}

	/**
	 * 
	 * @description 将Map的key value转换成字符串的形式key=value
	 * @param map
	 * @return
	 */
	private static String construstRequestUrl(Map<String, String> map) {
		// Keys and values are written without encoding, in the map's iteration order. A value that
		// StringUtil.isEmpty accepts becomes key= with nothing after it.
		StringBuffer sbf = new StringBuffer();
		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			if (StringUtil.isEmpty(entry.getValue())) {
				sbf.append("&" + entry.getKey() + "=");
			} else {
				sbf.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}
		// Drops the leading '&'. Example: entries a=1 and an empty b build &a=1&b=, which is
		// returned as a=1&b=. An empty map returns an empty string.
		return sbf.toString().length() > 1 ? sbf.toString().substring(1) : sbf
				.toString();
	}


}
