/*
 * Collects the terminal, location, user, token, version and server values that a portal request
 * carries into one JSONObject at construction, then renders that object in three forms: a query
 * string for GET, a list of name-value pairs for POST, and the object itself for callers that send
 * JSON. Which extra fields appear depends on static AppConfig flags and on
 * AppConfig.PORTAL_SERVICE, which are read when the object is filled and again when it is
 * rendered. Caller JSON parameters are flattened through readValue. Each rendered query or list
 * ends with hmac, timestamp and nonce from HMacUtil, keyed on the stored user.
 */
package com.dalsanex.dvt4.logic.portal.data;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dalsanex.dvt4.frame.util.SSLContextUtil;
import com.dalsanex.dvt4.logic.portal.HMacUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;
import com.torsazo.omc.report.util.MessageUtil;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HttpBasePortalParamHeader {
	public static final String VARS_HEADER_PTN = "ptn";
	public static final String VARS_HEADER_SERIANUMBER = "serialNumber";
	public static final String VARS_HEADER_SERVERADDR = "serverAddress";
	public static final String VARS_HEADER_VERSION = "version";
	public static final String VARS_HEADER_PARAMETERS = "parameters";
	public static final String VARS_HEADER_TYPE = "type";
	public static final String VARS_HEADER_USER = "user";
	public static final String VARS_HEADER_TOKEN = "token";
	public static final String VARS_HEADER_LOCATION = "location";
	public static final String VARS_HEADER_LOCATIONNAME = "locationName";
	public static final String VARS_HEADER_COUNTYNAME = "countyName";
	public static final String VARS_HEADER_SSID = "ssid";
	public static final String VARS_HEADER_PKV = "pkv";
	public static final String VARS_HEADER_SSCERT = "sscert";//四川epg标识字段
	public static final String VARS_HEADER_SSCERT_VERSION = "sscert_version";//四川epg版本字段
	public static final String TRUE = "true";
	public static final String FALSE = "false";

	/**
	 * Single store for all header values: setters write here, and every getter and renderer reads
	 * here, so a change made after construction shows up in any later rendering. Android's
	 * JSONObject.put removes the key when the value is null, so a null user or token leaves the
	 * key absent, and optString then yields empty text.
	 */
	private JSONObject mVars = new JSONObject();

	public HttpBasePortalParamHeader(Context context) {
		// All puts share one try block, so if any put throws JSONException, the keys after it are
		// never written and the header is left partly filled, with only a log entry.
		try {
			mVars.put(VARS_HEADER_TYPE, TerminalInfo.terminalType);
			mVars.put(VARS_HEADER_LOCATION, PLSystemInfo.getInstance().getLocation().code);
			if(AppConfig.isSiChuanApp){
				if(SSLContextUtil.getInstance().hasInit()){
					mVars.put(VARS_HEADER_SSCERT, TRUE);//TODO 四川分支新增四川epg标识字段 判断条件为是否存在双向认证证书
				}else{
					mVars.put(VARS_HEADER_SSCERT, FALSE);//TODO 四川分支新增四川epg标识字段 判断条件为是否存在双向认证证书
				}				
			}
			// Unlike sscert, sscert_version is stored for every build; only the renderers check
			// isSiChuanApp before sending it.
			mVars.put(VARS_HEADER_SSCERT_VERSION, MessageUtil.getVersionName(context));//TODO 四川分支新增四川epg版本字段
			mVars.put(VARS_HEADER_USER, UserInfo.getInstance().getUserName());
			mVars.put(VARS_HEADER_TOKEN, UserInfo.getInstance().getToken());
			if (AppConfig.isGuangDongIPVPApp) {
				// The version is one of two fixed strings chosen by isGuangDongIPVPApp; setVersion
				// can replace it later.
				mVars.put(VARS_HEADER_VERSION, "030104");
			}else {
				mVars.put(VARS_HEADER_VERSION, "030101");
			}
			mVars.put(VARS_HEADER_PKV, AppConfig.pkv);
			mVars.put(VARS_HEADER_PTN, AppConfig.ptn);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mVars.put(VARS_HEADER_SERVERADDR, PLSystemInfo.getInstance().getHost());
			}else {
				mVars.put(VARS_HEADER_SERVERADDR, PortalConfig.portalHttpIP);//蓝色门户
			}
			mVars.put(VARS_HEADER_SERIANUMBER, TerminalInfo.getSerialNo(context));
			// The parameters key exists only in SOAP mode, first as empty text, and setParams is
			// ignored in other modes, so getParams can only find an object after setParams in SOAP
			// mode.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mVars.put(VARS_HEADER_PARAMETERS, "");
			}

			if (AppConfig.isShanDongApp) {//TODO 山东的终端固定参数
				// Appending "" turns a null value into the text null instead of removing the key,
				// so these three keys are stored even when the source value is null.
				mVars.put(VARS_HEADER_LOCATIONNAME, PLSystemInfo.getInstance().getLocation().name + "");//TODO 山东的终端固定参数
				mVars.put(VARS_HEADER_COUNTYNAME, PLSystemInfo.getInstance().getCountyName() + "");//TODO 山东的终端固定参数
				mVars.put(VARS_HEADER_SSID, PLSystemInfo.getInstance().getSsid() + "");//TODO 山东的终端固定参数
			}

		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	public void setVersion(String version) {
		try {
			mVars.put(VARS_HEADER_VERSION, version);
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	public String getVersion() {
		return mVars.optString(VARS_HEADER_VERSION);
	}

	public void setType(String type) {
		try {
			mVars.put(VARS_HEADER_TYPE, type);
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	public void setLocation(String location){
		try {
			mVars.put(VARS_HEADER_LOCATION, location);
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	public String getLocation() {
		return mVars.optString(VARS_HEADER_LOCATION);
	}

	public void setUser(String user) {
		try {
			mVars.put(VARS_HEADER_USER, user);
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	public String getUser() {
		return mVars.optString(VARS_HEADER_USER);
	}

	public void setToken(String token) {
		try {
			mVars.put(VARS_HEADER_TOKEN, token);
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	public String getToken() {
		return mVars.optString(VARS_HEADER_TOKEN);
	}

	// getters
	public String getType() {
		return mVars.optString(VARS_HEADER_TYPE);
	}

	/**
	 * Returns null when the key is missing or holds a non-object, such as the empty text the
	 * constructor stores in SOAP mode, because getJSONObject throws in both cases and the
	 * exception is only logged.
	 */
	public JSONObject getParams() {
		JSONObject jsonObject = null;
		try {
			jsonObject = mVars.getJSONObject(VARS_HEADER_PARAMETERS);
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}

		return jsonObject;
	}

	public void setParams(JSONObject params) {
		try {
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mVars.put(VARS_HEADER_PARAMETERS, params);
			}
		} catch (JSONException e) {
			Timber.tag("HttpBasePortal").e(e, "JSONException");
		}
	}

	// 获取请求头所有内容
	public JSONObject getHeaderVars() {
		// Returns the internal object itself, so edits by the caller change what later renderings
		// produce.
		return mVars;
	}

	// 获取请求头所有内容,组装参数给http-get
	public String getHeaderVarsForHttpGet(JSONObject jsonParams) {
		return getHeaderVarsForHttpGet(jsonParams, false);
	}
	// 获取请求头所有内容,组装参数给http-get
	public String getHeaderVarsForHttpGet(JSONObject jsonParams,boolean isPortalKey) {
		String urlHeader = null;
		try {
			urlHeader = "?ptype="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_TYPE), "UTF-8")
					+ "&plocation="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_LOCATION), "UTF-8")
					 + "&puser="
					 + URLEncoder.encode(mVars.optString(VARS_HEADER_USER), "UTF-8")
					 + "&ptoken="
					 + URLEncoder.encode(mVars.optString(VARS_HEADER_TOKEN), "UTF-8")
					+ "&pversion="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_VERSION), "UTF-8")
					+ "&pserverAddress="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_SERVERADDR), "UTF-8")
					+ "&pserialNumber="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_SERIANUMBER), "UTF-8")
					 + "&pkv="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_PKV), "UTF-8")
					+ "&ptn="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_PTN), "UTF-8")
					+ parseJsonParamForHttpGet(jsonParams);

			if (AppConfig.isShanDongApp) {//TODO 山东的终端固定参数 ssid
				urlHeader =urlHeader+"&locationName="+URLEncoder.encode(mVars.optString(VARS_HEADER_LOCATIONNAME), "UTF-8");
				urlHeader =urlHeader+"&countyName="+URLEncoder.encode(mVars.optString(VARS_HEADER_COUNTYNAME), "UTF-8");
				urlHeader =urlHeader+"&ssid="+URLEncoder.encode(mVars.optString(VARS_HEADER_SSID), "UTF-8");
			}

			if(AppConfig.isGuangDongIPVPApp){//广东IPVP终端
				urlHeader += "&pappName="+ URLEncoder.encode("GoodTV", "UTF-8");
			}

			if(AppConfig.isSiChuanApp){//四川新增字段
				urlHeader+="&sscert="+URLEncoder.encode(mVars.optString(VARS_HEADER_SSCERT), "UTF-8")
						+ "&version="
						+ URLEncoder.encode(mVars.optString(VARS_HEADER_SSCERT_VERSION), "UTF-8");//TODO 四川分支新增四川epg表示字段和epg版本字段
			}

			// The HMAC step has its own try, so a missing user (getString throws) or an HMAC
			// failure drops only the three HMAC fields and keeps the rest of the query. The
			// returned array is read as hmac, timestamp and nonce at indices 0 to 2.
			try {
				String hmac[] = HMacUtil.getHMac(mVars.getString(VARS_HEADER_USER));
				if(isPortalKey){
					 hmac = HMacUtil.getHMacForPortalKey(mVars.getString(VARS_HEADER_USER));
				}
				urlHeader += "&hmac="+hmac[0];
				urlHeader += "&timestamp="+hmac[1];
				urlHeader += "&nonce="+hmac[2];
			} catch (Exception e) {
				Timber.tag("HttpBasePortal").e(e, "Exception");
			}

		} catch (Exception e) {
			Timber.tag("HttpBasePortal").e(e, "Exception");
			urlHeader = null;
		}

		return urlHeader;
	}


	// 获取请求头所有内容,组装参数给http-get
	public String getHeaderVarsForHttpGetNoParams() {
		String urlHeader = null;
		try {
			urlHeader = "&ptype="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_TYPE), "UTF-8")
					+ "&plocation="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_LOCATION), "UTF-8")
					 + "&puser="
					 + URLEncoder.encode(mVars.optString(VARS_HEADER_USER), "UTF-8")
					 + "&ptoken="
					 + URLEncoder.encode(mVars.optString(VARS_HEADER_TOKEN), "UTF-8")
					+ "&pversion="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_VERSION), "UTF-8")
					+ "&pserverAddress="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_SERVERADDR), "UTF-8")
					+ "&pserialNumber="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_SERIANUMBER), "UTF-8")
					 + "&pkv="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_PKV), "UTF-8")
					+ "&ptn="
					+ URLEncoder.encode(mVars.optString(VARS_HEADER_PTN), "UTF-8");

			if (AppConfig.isShanDongApp) {//TODO 山东的终端固定参数 ssid
				urlHeader =urlHeader+"&locationName="+URLEncoder.encode(mVars.optString(VARS_HEADER_LOCATIONNAME), "UTF-8");
				urlHeader =urlHeader+"&countyName="+URLEncoder.encode(mVars.optString(VARS_HEADER_COUNTYNAME), "UTF-8");
				urlHeader =urlHeader+"&ssid="+URLEncoder.encode(mVars.optString(VARS_HEADER_SSID), "UTF-8");
			}
			
			if(AppConfig.isGuangDongIPVPApp){//广东IPVP终端
				urlHeader += "&pappName="+ URLEncoder.encode("GoodTV", "UTF-8");
			}

			if(AppConfig.isSiChuanApp){//四川新增字段
				urlHeader+="&sscert="+URLEncoder.encode(mVars.optString(VARS_HEADER_SSCERT), "UTF-8")
						+ "&version="
						+ URLEncoder.encode(mVars.optString(VARS_HEADER_SSCERT_VERSION), "UTF-8");//TODO 四川分支新增四川epg表示字段和epg版本字段
			}
			
			try {
				String[] hmac = HMacUtil.getHMac(mVars.getString(VARS_HEADER_USER));
				urlHeader += "&hmac="+hmac[0];
				urlHeader += "&timestamp="+hmac[1];
				urlHeader += "&nonce="+hmac[2];
			} catch (Exception e) {
				Timber.tag("HttpBasePortal").e(e, "Exception");
			}
			
		} catch (Exception e) {
			Timber.tag("HttpBasePortal").e(e, "Exception");
			urlHeader = null;
		}

		return urlHeader;
	}

	// 获取请求头所有内容,组装参数给http-post
	public ArrayList<NameValuePair> getHeaderVarsForHttpPost(JSONObject jsonObj) {
		return getHeaderVarsForHttpPost(jsonObj, false);
	}

	// 获取请求头所有内容,组装参数给http-post
	public ArrayList<NameValuePair> getHeaderVarsForHttpPost(JSONObject jsonObj,boolean isPortalKey) {
		ArrayList<NameValuePair> listparams = null;
		JsonReader reader = null;
		try {
			listparams = new ArrayList<NameValuePair>();
			listparams.add(new BasicNameValuePair("ptype", mVars
					.optString(VARS_HEADER_TYPE)));
			listparams.add(new BasicNameValuePair("plocation", mVars
					.optString(VARS_HEADER_LOCATION)));
			//四川新增字段
			if(AppConfig.isSiChuanApp){
				listparams.add(new BasicNameValuePair(VARS_HEADER_SSCERT, mVars.optString(VARS_HEADER_SSCERT)));//TODO 四川分支新增四川epg标识字段
				listparams.add(new BasicNameValuePair(VARS_HEADER_VERSION, mVars.optString(VARS_HEADER_SSCERT_VERSION)));//TODO 四川分支新增四川epg版本字段
			}

			 listparams.add(new BasicNameValuePair("puser", mVars
			 .optString(VARS_HEADER_USER)));
			 listparams.add(new BasicNameValuePair("ptoken", mVars
			 .optString(VARS_HEADER_TOKEN)));
			listparams.add(new BasicNameValuePair("pversion", mVars
					.optString(VARS_HEADER_VERSION)));
			listparams.add(new BasicNameValuePair("pserverAddress",
					mVars.optString(VARS_HEADER_SERVERADDR)));
			listparams.add(new BasicNameValuePair("pserialNumber",
					mVars.optString(VARS_HEADER_SERIANUMBER)));
			 listparams.add(new BasicNameValuePair(VARS_HEADER_PKV, mVars
			 .optString(VARS_HEADER_PKV)));
			 listparams.add(new BasicNameValuePair(VARS_HEADER_PTN, mVars
			 .optString(VARS_HEADER_PTN)));
			if (AppConfig.isShanDongApp) {//TODO 山东的终端固定参数 ssid
				listparams.add(new BasicNameValuePair(VARS_HEADER_SSID, mVars
						.optString(VARS_HEADER_SSID)));
				listparams.add(new BasicNameValuePair(VARS_HEADER_LOCATIONNAME, mVars
						.optString(VARS_HEADER_LOCATIONNAME)));
				listparams.add(new BasicNameValuePair(VARS_HEADER_COUNTYNAME, mVars
						.optString(VARS_HEADER_COUNTYNAME)));

			}
			if(AppConfig.isGuangDongIPVPApp){//广东IPVP终端
				listparams.add(new BasicNameValuePair("pappName", "GoodTV"));
			}
		} catch (Exception e) {
			Timber.tag("HttpBasePortal").e(e, "Exception");
			return null;
		}

		// 业务参数解析失败时仍继续附加hmac
		if (jsonObj != null) {
			try {
				// Reads the serialised text with JsonReader to walk the keys in the order toString
				// emits them; readValue then turns each value into text.
				reader = new JsonReader(new StringReader(jsonObj.toString()));
				reader.beginObject();
				while (reader.hasNext()) {
					String key = reader.nextName();
					// Strings and numbers are read as text; a boolean, null, object or array
					// value is sent as its JSON text.
					String value = readValue(reader, jsonObj, key);
					listparams.add(new BasicNameValuePair(key, value));
				}
				reader.endObject();
			} catch (Exception e) {
				Timber.tag("HttpBasePortal").e(e, "Exception");
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						Timber.tag("HttpBasePortal").e(e, "Exception");
					}
				}
			}
		}

		try {

			// This step is reached even when parameter parsing failed; a missing user key makes
			// getString throw, and the three HMAC pairs are then left off.
			String hmac[] = HMacUtil.getHMac(mVars.getString(VARS_HEADER_USER));

			if(isPortalKey){
				hmac = HMacUtil.getHMacForPortalKey(mVars.getString(VARS_HEADER_USER));
			}

			listparams.add(new BasicNameValuePair("hmac",hmac[0]));
			listparams.add(new BasicNameValuePair("timestamp",hmac[1]));
			listparams.add(new BasicNameValuePair("nonce", hmac[2]));
		} catch (Exception e) {
			Timber.tag("HttpBasePortal").e(e, "Exception");
		}
		return listparams;
	}

	/**
	 * Returns "" for null input. Keys are not URL-encoded, values are. On a parse error the text
	 * built so far is returned.
	 */
	private String parseJsonParamForHttpGet(JSONObject jsonObj) {
		JsonReader reader = null;
		String ret = "";
		if (null != jsonObj) {
			try {
				reader = new JsonReader(new StringReader(jsonObj.toString()));
				try {
					reader.beginObject();
					while (reader.hasNext()) {
						String key = reader.nextName();
						String value = readValue(reader, jsonObj, key);
						// Example: {"id":5,"o":{"k":1}} adds &id=5&o=%7B%22k%22%3A1%7D, because
						// the nested object's JSON text is encoded whole; URLEncoder turns a space
						// in a value into +.
						ret += "&" + key + "="
								+ URLEncoder.encode(value, "UTF-8");
					}
					reader.endObject();
				} finally {
					// The inner finally closes the reader before the outer catch logs, on both the
					// normal path and the error path.
					reader.close();
				}
			} catch (Exception e) {
				Timber.tag("HttpBasePortal").e(e, "Exception");
			}
		}
		return ret;
	}

	/**
	 * The next value of the reader as request text: a string or number as it is, a boolean, null,
	 * object or array as its JSON text from jsonObj.
	 */
	public static String readValue(JsonReader reader, JSONObject jsonObj, String key) throws IOException {
		// Peeking decides the branch without consuming anything. A NUMBER token comes back through
		// nextString as its literal text, so 5 stays "5". For any other token, skipValue consumes
		// the whole value, including nested contents, so the reader sits at the next key. The text
		// is then taken from jsonObj by key, which finds the right value because a JSONObject's
		// keys are unique.
		JsonToken token = reader.peek();
		if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
			return reader.nextString();
		}
		reader.skipValue();
		return jsonObj.optString(key);
	}

}
