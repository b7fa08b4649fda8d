/*
 * Builds the common JSON header sent with portal requests. The constructor fills in every header
 * key from the global terminal, system, user and app state. Callers then override single fields
 * through setters and attach a request-specific "parameters" object. getHeaderVars hands out the
 * live underlying JSONObject for sending. Most getters use optString and yield "" for a missing
 * key. getToken and getParams use the throwing accessors, so a missing or mistyped value logs an
 * error and returns null.
 */
package com.dalsanex.dvt4.logic.portal.data;

import android.content.Context;

import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BasePortalParamHeader{

    private static final String TAG = "BasePortalParamHeader";

    /**
     * The only storage for header state. The setters write into it, and getHeaderVars returns this
     * same instance, not a copy.
     */
    private JSONObject mVars = new JSONObject();

    public static final String VARS_HEADER_METHOD = "method";
    public static final String VARS_HEADER_TYPE = "type";
    public static final String VARS_HEADER_LOCATION = "location";
    public static final String VARS_HEADER_USER = "user";
    public static final String VARS_HEADER_TOKEN = "token";
    public static final String VARS_HEADER_SESSION_ID = "sessionId";
    public static final String VARS_HEADER_PROTAL_VERSION = "protalVersion";
    public static final String VARS_HEADER_PARAMETERS = "parameters";
    public static final String VARS_HEADER_SERVERADDR = "serverAddress";
    public static final String VARS_HEADER_SERIANUMBER = "serialNumber";
    public static final String VARS_HEADER_VERSION = "version";

	/**
	 * The puts run in a fixed order inside one try. Any exception, for example a null location
	 * from PLSystemInfo when ".code" is read, stops the remaining puts. The keys after it then
	 * stay absent and fall back to the getters' missing-key results.
	 */
	public BasePortalParamHeader(Context ctx) {

		try {
	        mVars.put(VARS_HEADER_METHOD,"");
	        mVars.put(VARS_HEADER_TYPE,TerminalInfo.terminalType);
	        mVars.put(VARS_HEADER_LOCATION, PLSystemInfo.getInstance().getLocation().code);
	        mVars.put(VARS_HEADER_USER, UserInfo.getInstance().getUserName());
	        mVars.put(VARS_HEADER_TOKEN, UserInfo.getInstance().getToken());
	        mVars.put(VARS_HEADER_SESSION_ID, PLSystemInfo.getInstance().getSessionID());
	        mVars.put(VARS_HEADER_PROTAL_VERSION, PortalConst.PROTAL_VERSION);
	        // The version string is chosen by the app flag: "030104" when isGuangDongIPVPApp is
	        // true, otherwise "030101".
	        if(AppConfig.isGuangDongIPVPApp){
	        	mVars.put(VARS_HEADER_VERSION, "030104");
	        }else{
	        	mVars.put(VARS_HEADER_VERSION, "030101");
	        }
	        mVars.put(VARS_HEADER_SERVERADDR, PLSystemInfo.getInstance().getHost());
	        mVars.put(VARS_HEADER_SERIANUMBER, TerminalInfo.getSerialNo(ctx));
	        // It starts as an empty string, not a JSONObject. getParams therefore throws inside
	        // and returns null until setParams stores a real object.
	        mVars.put(VARS_HEADER_PARAMETERS, "");
		} catch(Exception e){
			Timber.tag(TAG).e(e, "Exception");
		}
	}

    public void setVersion(String version){
        try {
            mVars.put(VARS_HEADER_VERSION,version);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }

    }

    /**
     * With org.json's optString, a missing key gives "" rather than null.
     */
    public String getVersion(){
        return mVars.optString(VARS_HEADER_VERSION);
    }

    public void setMethod(String method){
        try {
            mVars.put(VARS_HEADER_METHOD, method);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    public void setType(String type){
        try {
            mVars.put(VARS_HEADER_TYPE, type);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    public void setLocation(String location){
        try {
            mVars.put(VARS_HEADER_LOCATION, location);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    public String getLocation(){
        return mVars.optString(VARS_HEADER_LOCATION);
    }

    public void setUser(String user){
        try {
            mVars.put(VARS_HEADER_USER, user);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    public String getUser(){
        return mVars.optString(VARS_HEADER_USER);
    }

    /**
     * In org.json, putting a null value removes the key. After setToken(null), getToken logs an
     * error and returns null.
     */
    public void setToken(String token){
        try {
            mVars.put(VARS_HEADER_TOKEN, token);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    /**
     * This uses getString instead of optString. A missing token yields null plus a logged error,
     * whereas the other getters yield "".
     */
    public String getToken(){
        String mToken = null;
        try {
            mToken = mVars.getString(VARS_HEADER_TOKEN);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
        return mToken;
    }

    public void setSessionId(String sessionId){
        try {
            mVars.put(VARS_HEADER_SESSION_ID, sessionId);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    public String getSessionId(){
        return mVars.optString(VARS_HEADER_SESSION_ID);
    }

    public void setProtalVersion(String protalVersion){
        try {
            mVars.put(VARS_HEADER_PROTAL_VERSION, protalVersion);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

    public String getProtalVersion(){
        return mVars.optString(VARS_HEADER_PROTAL_VERSION);
    }

    public String getType(){
        return mVars.optString(VARS_HEADER_TYPE);
    }

    /**
     * getJSONObject throws when the value is the initial "" or has been removed. In both cases
     * null is returned after logging.
     */
    public JSONObject getParams(){
        JSONObject mParams = null;
        try {
            mParams = mVars.getJSONObject(VARS_HEADER_PARAMETERS);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
        return mParams;
    }

    /**
     * Passing null removes the parameters key entirely, rather than storing an empty object.
     */
    public void setParams(JSONObject p){
        try {
            mVars.put(VARS_HEADER_PARAMETERS, p);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
        }
    }

	/**
	 * @return the mVars
	 */
	public JSONObject getHeaderVars() {
		// Returns the live object. Edits made by the caller change this header, and later setter
		// calls show up in any reference the caller holds.
		return mVars;
	}

}
