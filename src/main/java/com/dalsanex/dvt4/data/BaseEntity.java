/*
 * Parses a JSON response envelope and sends it either to parse or to the listener's failure
 * callbacks. setBaseResult reads status and errorMessage, plus method when the portal service is
 * SOAP, and treats "0" or "0000" as success. On success it passes the data object, or the whole
 * envelope when data is missing or not an object, to saveResultString and then parse.
 * setResultListener must run before setBaseResult for failures to be reported, because a null
 * listener makes them silent.
 */
package com.dalsanex.dvt4.data;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseEntity extends AbsNetData{
	
	private static final String TAG = "BaseEntity";
	/** Json数据解析Key值 **/
	protected static final String RESULT_JSON_KEY_METHOD = "method";
	protected static final String RESULT_JSON_KEY_STATUS = "status";
	protected static final String RESULT_JSON_KEY_ERR = "errorMessage";
	protected static final String RESULT_JSON_KEY_DATA = "data";
	
	/** Json状态值0为正确**/
	public final static String RESULT_VALUE_SUCCESS = "0";
	/** Json状态值0000为正确 **/
	public final static String RESULT_VALUE_SUCCESS_2 = "0000";
	
	/** Host值 **/
	protected String mBaseHost = null;
	/** namespace值 **/
	protected String mBaseNamespace = null;
	/** method值 **/
	protected String mBaseMethod = "doRequest";
	
	/**用于UV获取返回结果中的method**/
	protected String mResMethod = null;
	
	/**用于UV获取返回结果中的status**/
	protected String mResStatus = null;
	
	/**用于UV获取返回结果中的errorMessage**/
	protected String mResErrorMsg = null;
	
	/** 返回JSONObject **/
	protected JSONObject mResultStr = null;
	
	/**
	 * Empty hook called with the serialized payload just before parse on every success.
	 */
	public void saveResultString(String jsonStr){
	}
	
	@Override
	public void setResultListener(OnResultListener listener) {
		mListener = listener;
	}

	@Override
	public void setBaseParams(BaseNetParams params) {
		mParams = params;
	}

	@Override
	public boolean setBaseResult(String result ,String... opts) {

		try {
			JSONObject mJsonObj = new JSONObject(result);
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
				mResMethod = mJsonObj.getString(RESULT_JSON_KEY_METHOD);
			}
			// getString throws when status or errorMessage is absent, so such a response is
			// reported as ERR_PARSE, not as a failed status.
			mResStatus = mJsonObj.getString(RESULT_JSON_KEY_STATUS);
			mResErrorMsg = mJsonObj.getString(RESULT_JSON_KEY_ERR);
			if(mResStatus.equals(RESULT_VALUE_SUCCESS) || RESULT_VALUE_SUCCESS_2.equals(mResStatus)){
				if (mJsonObj.optJSONObject(RESULT_JSON_KEY_DATA) != null) {
					mResultStr = mJsonObj.getJSONObject(RESULT_JSON_KEY_DATA);
					saveResultString(mResultStr.toString());
					parse(mResultStr);
				}else{
					// 没有data时直接解析整个返回对象
					mResultStr = mJsonObj;
					saveResultString(mResultStr.toString());
					parse(mResultStr);
				}
				// These fields are cleared only on success, so after a failed status they still
				// hold the server's values.
				mResMethod = null;
				mResErrorMsg = null;
				mResStatus = null;
				return true;
			}else{
				if(mListener != null){
					mListener.onFailed(getClass(), ErrorCode.ERR_SOAP_RESULT,
							mResStatus, mResErrorMsg, opts);
				}
				return false;
			}
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "setBaseResult Failed !");
			if(mListener != null){
			   mListener.onError(getClass(), ErrorCode.ERR_PARSE, "", e.toString(), opts);
			}
		}catch (SecurityException e) {
			// This branch and the IllegalArgumentException branch only log, including errors
			// thrown by parse. They make no listener call, and the method then returns false.
			Timber.tag(TAG).e(e, "SecurityException");
		}catch (IllegalArgumentException e) {
			Timber.tag(TAG).e(e, "IllegalArgumentException");
		}

		return false;
	}

}
