/*
 * Runs the portal start-up sequence and a set of one-off portal requests, sending every request
 * through DataManager with this object as the result listener. Start-up is a chain: initPLSystem
 * clears the step flags. loadSystemInfo then issues the next missing step in order: server
 * address, server time, portal key, location, and finally a batch of update info, session id,
 * config, resolution and ConfigSD. Each success branch in onComplete sets its flag and calls
 * loadSystemInfo or initPLSystemResultCallBack again, and the latter sends the init-success
 * message once every required flag is set and checkedPLSystem agrees. Failures pass through
 * forFault, which either reports a per-request fail bundle or clears the step flag and ends
 * loading with an init-fault message. getRelClass and getAbsClass translate between abstract
 * entity classes and their concrete D-classes, so callbacks are reported under the abstract class.
 */
package com.dalsanex.dvt4.logic.portal.system.obj;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.transfers.webervice.SoapParams;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystem;
import com.dalsanex.dvt4.logic.portal.system.PLSystemHelper;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsBottomBar;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfigSD;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfigV1;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsFeedback;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsGetPromotionBySeria;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsLocation;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsPortalServerIP;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsResolution;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsServiceTime;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsSessionId;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsTerminalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsUploadDeviceAndSTBInfo;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanBottomBar;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanCommentList;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigV1;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLikeOrNot;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPortalServerIP;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPromotionBySeria;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DAppendComment;
import com.dalsanex.dvt4.logic.portal.system.entity.DBottomBar;
import com.dalsanex.dvt4.logic.portal.system.entity.DCommentList;
import com.dalsanex.dvt4.logic.portal.system.entity.DConfig;
import com.dalsanex.dvt4.logic.portal.system.entity.DConfigSD;
import com.dalsanex.dvt4.logic.portal.system.entity.DConfigV1;
import com.dalsanex.dvt4.logic.portal.system.entity.DFeedback;
import com.dalsanex.dvt4.logic.portal.system.entity.DGetPortalKey;
import com.dalsanex.dvt4.logic.portal.system.entity.DGetPromotionBySeria;
import com.dalsanex.dvt4.logic.portal.system.entity.DLikeOrNot;
import com.dalsanex.dvt4.logic.portal.system.entity.DLocation;
import com.dalsanex.dvt4.logic.portal.system.entity.DPortalServerIP;
import com.dalsanex.dvt4.logic.portal.system.entity.DResolution;
import com.dalsanex.dvt4.logic.portal.system.entity.DServiceTime;
import com.dalsanex.dvt4.logic.portal.system.entity.DSessionId;
import com.dalsanex.dvt4.logic.portal.system.entity.DTerminalConfig;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DUploadDeviceAndSTBInfo;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Is both the PLSystem implementation and the OnResultListener for its own requests. Each request
 * passes this as the listener, so replies return to onComplete, onFailed, onError or onCancel
 * here, and each of these dispatches by comparing class names.
 */
public class DefaultPLSystem extends PLSystem implements OnResultListener {

	private static final String TAG = "DefaultPLSystem";
	private Context mContext;
	private PLSystemInfo info;
	private static DefaultPLSystem instance = null;
	/**
	 * The init flags record which start-up steps have finished. loadSystemInfo reads them to
	 * choose the next request, and initPLSystemResultCallBack combines them with AND to decide
	 * success.
	 */
	private volatile boolean initPortalIP = false; // 获取portal服务器地址是否已完成
	private volatile boolean initPortalKey = false; // 获取portalkey是否已经完成
	private boolean initUpdate = false; // 获取更新信息是否已完成
	/**
	 * Only the SOAP service has a session-id request; for any other service loadSystemInfo sets
	 * this true without a request.
	 */
	private boolean initSessionID = false;
	private boolean initLocal = false; // 获取地区是否已完成
	private boolean initConfig = false; // 获取配置信息
	private boolean initResolution = false; // 获取设置分辨率
	private boolean initServerTime = false; // 获取服务器时间

	/**
	 * True from resetSign until the init-success message or the first start-up fault. While it is
	 * false, loadSystemInfo does nothing and forFault sends no init-fault message.
	 */
	private volatile boolean isLoadingSystem = false;
	/**
	 * Set true directly for builds that are neither Shan Dong nor internationalization, but only
	 * the Shan Dong build adds it to the success test.
	 */
	private boolean isInitConfigSD; // 获取ConfigSD是否已完成

	// 标志是不是正在获取PortalKey
	private volatile boolean mIsPortalKeyLoading = false;

	/**
	 * Creates the single instance on first use. On every call it also refreshes mContext from
	 * ApplicationManager.instance and info from PLSystemInfo.getInstance(), so both fields are set
	 * only after this method has run at least once.
	 */
	protected static DefaultPLSystem getInstance() {
		if (instance == null) {
			instance = new DefaultPLSystem();
		}
		instance.mContext = ApplicationManager.instance;
		instance.info = PLSystemInfo.getInstance();
		return instance;
	}

	/**
	 * Maps an abstract entity class to its concrete D-class by comparing fully qualified names; a
	 * class with no match is returned unchanged. Example: AbsConfig gives DConfig, while
	 * AbsConfigV1 is checked last and gives DConfigV1.
	 */
	@Override
	public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> absClass) {
		if (AbsUpdateInfo.class.getName().equals(absClass.getName())) {
			absClass = DUpdateInfo.class;
		}else if (AbsFeedback.class.getName().equals(absClass.getName())) {
			absClass = DFeedback.class;
		}else if (AbsConfig.class.getName().equals(absClass.getName())) {
			absClass = DConfig.class;
		}else if (AbsTerminalConfig.class.getName().equals(absClass.getName())) {
			absClass = DTerminalConfig.class;
		}else if (AbsLocation.class.getName().equals(absClass.getName())) {
			absClass = DLocation.class;
		}else if (AbsServiceTime.class.getName().equals(absClass.getName())) {
			absClass = DServiceTime.class;
		}else if (AbsPortalServerIP.class.getName().equals(absClass.getName())) {
			absClass = DPortalServerIP.class;
		}else if (AbsSessionId.class.getName().equals(absClass.getName())) {
			absClass = DSessionId.class;
		}else if (AbsResolution.class.getName().equals(absClass.getName())) {
			absClass = DResolution.class;
		}else if (AbsUploadDeviceAndSTBInfo.class.getName().equals(absClass.getName())) {
			absClass = DUploadDeviceAndSTBInfo.class;
		}else if (AbsConfigSD.class.getName().equals(absClass.getName())) {
			absClass = DConfigSD.class;
		}else if (AbsGetPromotionBySeria.class.getName().equals(absClass.getName())) {
			absClass = DGetPromotionBySeria.class;
		}else if (AbsBottomBar.class.getName().equals(absClass.getName())) {
			absClass = DBottomBar.class;
		} else if (AbsConfigV1.class.getName().equals(absClass.getName())) {
			absClass = DConfigV1.class;
		}
		return absClass;
	}

	/**
	 * Reverse of getRelClass, but a class with no match gives null instead of its input.
	 * DGetPortalKey, DLikeOrNot, DCommentList and DAppendComment have no entry, so the callbacks
	 * sent for the last three in onComplete and forFault carry a null class.
	 */
	@Override
	public Class<? extends BaseEntity> getAbsClass(Class<?> absClass) {
		if (DUpdateInfo.class.getName().equals(absClass.getName())) {
			return AbsUpdateInfo.class;
		}else if (DFeedback.class.getName().equals(absClass.getName())) {
			return AbsFeedback.class;
		}else if (DConfig.class.getName().equals(absClass.getName())) {
			return AbsConfig.class;
		}else if (DTerminalConfig.class.getName().equals(absClass.getName())) {
			return AbsTerminalConfig.class;
		}else if (DLocation.class.getName().equals(absClass.getName())) {
			return AbsLocation.class;
		}else if (DServiceTime.class.getName().equals(absClass.getName())) {
			return AbsServiceTime.class;
		}else if (DPortalServerIP.class.getName().equals(absClass.getName())) {
			return AbsPortalServerIP.class;
		}else if (DSessionId.class.getName().equals(absClass.getName())) {
			return AbsSessionId.class;
		}else if (DResolution.class.getName().equals(absClass.getName())) {
			return AbsResolution.class;
		}else if (DUploadDeviceAndSTBInfo.class.getName().equals(absClass.getName())) {
			return AbsUploadDeviceAndSTBInfo.class;
		}else if (DConfigSD.class.getName().equals(absClass.getName())) {
			return AbsConfigSD.class;
		}else if (DGetPromotionBySeria.class.getName().equals(absClass.getName())) {
			return AbsGetPromotionBySeria.class;
		}else if (DBottomBar.class.getName().equals(absClass.getName())) {
			return AbsBottomBar.class;
		}else if (DConfigV1.class.getName().equals(absClass.getName())) {
			return AbsConfigV1.class;
		}
		return null;
	}


	/**
	 * Puts every step back to not-done and marks loading as active, so the next loadSystemInfo
	 * starts again from the server-address request.
	 */
	private void resetSign(){
		initLocal = false;
		initUpdate = false;
		initSessionID = false;
		initLocal = false;
		initPortalIP = false;
		initServerTime = false;
		initResolution = false;
		initConfig = false;
		initPortalKey = false;
		isInitConfigSD = false;
		setLoadingPortalKey(false);
		isLoadingSystem = true;
	}

	/**
	 * The portal-key loading mark keeps loadSystemInfo from issuing a second key request while one
	 * is still waiting for its reply.
	 */
	private boolean getLoadingPortalKey(){
		return mIsPortalKeyLoading;
	}

	private void setLoadingPortalKey(boolean isPortalKeyLoading){
		this.mIsPortalKeyLoading = isPortalKeyLoading;
	}

	/**
	 * Issues at most one of the first four steps per call, strictly in order, because each reply
	 * handler calls back in to move the chain forward. Trace after resetSign: first call requests
	 * the server address; its reply sets initPortalIP and calls again, which requests server time;
	 * that reply leads to the portal key, and so on. Once location is done, every final-batch step
	 * whose flag is still false is requested in the same call.
	 */
	public void loadSystemInfo(){
		SmLog.i(TAG, "loadSystemInfo, t = " + System.currentTimeMillis());
		if(isLoadingSystem){
			if (!initPortalIP) {
				getPortalServerIP();
			} else if(!initServerTime){
				getServerTime(null);
			}else if (!getLoadingPortalKey()){
				if(!initPortalKey){
					// The mark is set before the request, so any call to loadSystemInfo that
					// arrives before the reply skips this branch.
					setLoadingPortalKey(true);
					getPortalKey();
				}else {
					setLoadingPortalKey(false);
					if (!initLocal) {
						JSONObject param = new JSONObject();
						// With a city name, the request carries locationName and countyName;
						// without one, it carries empty cityCode and locationID, the same default
						// that getLocation builds for an empty argument.
						if (!TextUtils.isEmpty(mCityName)) {
							try {
								// 去掉城市名末尾的"市"字
								if (mCityName.length() > 1 && mCityName.endsWith("市")){
									String subCityName = mCityName.substring(0, mCityName.length() - 1);
									if (subCityName != null)
										mCityName = subCityName;
								}
								param.put("locationName", mCityName);
								param.put("countyName", mCountyName);
							} catch (JSONException e) {
							}
						} else {
							SmLog.i(TAG, "兼容没有获取到locationName和countyName的情况");
							try {
								param.put("cityCode", "");
								param.put("locationID", "");
							} catch (JSONException e) {
								Timber.e(e);
							}
						}
						// The reply may set initLocal and call back in, or it may hand the list to
						// listeners; in the second case onChooseLocal finishes the step.
						getLocation(param.toString());
					} else {
						// These requests run side by side, and each reply calls
						// initPLSystemResultCallBack instead of loadSystemInfo. A repeat call to
						// this branch requests again every step whose flag is still false,
						// including steps that are already waiting for a reply.
						if (!initUpdate) {
							getUpdateInfo();
						}

						// Only SOAP has a session-id call; under HTTP the step counts as done at
						// once.
						if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
							if (!initSessionID)
								getSessionId();
						} else {
							initSessionID = true;
						}
						if (!initConfig) {
							getConfig(PLSystemHelper.getConfigParams("0").toString());
						}
						if (!initResolution)
							getResolution();

						// ConfigSD is requested for Shan Dong or internationalization builds, and
						// other builds mark it done. The success test requires it only for Shan
						// Dong.
						if (AppConfig.isShanDongApp || AppConfig.isInternationalization) {
							if (!isInitConfigSD){
								getConfigSD("0");
							}
						}else {
							isInitConfigSD = true;
						}
					}

				}
			}
		}
	}

	/**
	 * Starts a fresh start-up run with whatever city and county names are currently stored, which
	 * may be the names from an earlier run.
	 */
	@Override
	public void initPLSystem() {
		resetSign();
		loadSystemInfo();
	}

	/**
	 * Read only by loadSystemInfo when it builds the location request. The values persist across
	 * start-up runs.
	 */
	private String mCityName;
	private String mCountyName;
	/**
	 * Stores the names for the location step before starting the run, so they must be given here
	 * rather than after the chain has begun.
	 */
	@Override
	public void initPLSystem(String city, String county) {

		mCityName = city;
		mCountyName = county;

		initPLSystem();
	}

	/**
	 * Called after each final-batch reply. Success needs all eight flags set, and for Shan Dong
	 * also isInitConfigSD; it then needs loading to still be active and checkedPLSystem to pass.
	 * Clearing isLoadingSystem after the success message means it is sent at most once per run. If
	 * checkedPLSystem fails, it may clear one flag, and later calls here keep failing until that
	 * flag is set again.
	 */
	private void initPLSystemResultCallBack(){
		SmLog.i(TAG, "initPLSystemResultCallBack, t = " + System.currentTimeMillis());
		boolean isSuccess = false;
		isSuccess = initPortalIP && initPortalKey &&initUpdate && initSessionID && initLocal && initConfig && initResolution && initServerTime;
		if(AppConfig.isShanDongApp){
			isSuccess = isSuccess && isInitConfigSD;
		}
		if(isSuccess){

			if(isLoadingSystem){
				if(checkedPLSystem()){
					SmLog.i(TAG, "initPLSystemResultCallBack, MSG_ACTION_INIT_SYSTEM_SUCCESS");
					onCallBack(mCls, CommonMsgCode.MSG_ACTION_INIT_SYSTEM_SUCCESS, null);
					isLoadingSystem = false;
				}else{
					Timber.tag(TAG).d("checkedPLSystem is false");
				}
			}

		}else{
			SmLog.i(TAG, "continue waiting for next hit.");
		}
	}

	/**
	 * Writes every flag to the log on separate lines. The last entry is true when ConfigSD is
	 * either not required or already done.
	 */
	private void logFlag(){
		SmLog.i(TAG,
				"\ninitPortalIP  "+initPortalIP+
				"\ninitPortalKey   "+initPortalKey +
				"\ninitUpdate      "+initUpdate+
				"\ninitSessionID   "+initSessionID+
				"\ninitLocal       "+initLocal+
				"\ninitConfig      "+initConfig+
				"\ninitResolution  "+initResolution+
				"\ninitServerTime   "+initServerTime+
				"\n(!AppConfig.isShanDongApp || isInitConfigSD)  "+(!AppConfig.isShanDongApp || isInitConfigSD)

		);
	}

	/**
	 * Needs the server-address and update steps to be done. It then checks the stored data in
	 * order: location code, resolution list, config map. The first missing item clears its own
	 * flag and returns false. Example: an empty location code clears initLocal, and the resolution
	 * and config checks are not reached.
	 */
	@Override
	public boolean checkedPLSystem() {
		boolean isValid = false;
		if (initPortalIP && initUpdate) {
			if (TextUtils.isEmpty(info.getLocation().code)) {
				initLocal = false;
			}else if (info.mResolutionsList == null) {
				initResolution = false;
			}else if (BeanConfig.configMAP == null) {
				initConfig = false;
			}else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Finishes the location step from outside, for the case where onComplete handed the location
	 * list out instead of picking one, and then moves on to the final batch.
	 */
	@Override
	public void onChooseLocal(){
		initLocal = true;
		loadSystemInfo();
	}
	
	/**
	 * Sends version code, mode and serial number. If building these fails, the failure is reported
	 * through onFailed, which marks the update step done, and the request is still sent in either
	 * case.
	 */
	@Override
	public void getUpdateInfo() {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("versionCode", AndroidSystem.getVersionCode(mContext));
			paramObj.put("mode", AndroidSystem.getMode());
			paramObj.put("serialNumber", TerminalInfo.getSerialNo(mContext));
			
		} catch (Exception e) {
			onFailed(DUpdateInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getUpdateInfo:" + e.getMessage());
		}
		
		BaseNetParams params;
		// SOAP requests use the method name and SoapParams.RETRY_COUNTS, while HTTP requests use
		// the entity's SAGURL with 3 retries; the other start-up requests follow the same pattern.
		if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
			params = new SoapPortalParams(mContext, "getUpdateInfo", paramObj, true);
			((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS; 
		}else {
			params = new HttpPortalParams(mContext, DUpdateInfo.SAGURL, paramObj, true);
			((HttpPortalParams)params).retryCount = 3; 
		}
		DataManager.getInstance().getDataOnline(DUpdateInfo.class, params, this);
	}

	/**
	 * Parses the caller's JSON text. A parse error or any other exception goes to onFailed, which
	 * sends the feedback fail bundle to listeners.
	 */
	@Override
	public void feedback(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "feedback", paramObj);
			}else {
				params = new HttpPortalParams(mContext, DFeedback.SAGURL, paramObj);
			}
			DataManager.getInstance().getDataOnline(DFeedback.class, params, this);
		} catch (Exception e) {
			onFailed(DFeedback.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem feedback:" + e.getMessage());
		}
	}

	/**
	 * HTTP only: under SOAP it reports failure at once with a not-supported message and returns
	 * without sending a request.
	 */
	@Override
	public void getLikeOrNotScore(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = null;
				onFailed(DLikeOrNot.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", "Not support DLikeOrNot in webservice");
				return;
			}else {
				params = new HttpPortalParams(mContext, DLikeOrNot.SAGURL, paramObj);
			}
			DataManager.getInstance().getDataOnline(DLikeOrNot.class, params, this);
		} catch (Exception e) {
			onFailed(DLikeOrNot.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem DLikeOrNot:" + e.getMessage());
		}
	}

	/**
	 * Sends no parameters and always uses HTTP, whatever PORTAL_SERVICE is set to.
	 */
	@Override
	public void getBottomBar() {
		BaseNetParams params;
		try {
			params = new HttpPortalParams(mContext, DBottomBar.SAGURL,null,false);
			DataManager.getInstance().getDataOnline(DBottomBar.class, params, this);
		} catch (Exception e) {
			onFailed(DBottomBar.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem DBottomBar:" + e.getMessage());
		}
	}

	/**
	 * Only forwards to the base class, so the delivery of callbacks is decided there.
	 */
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... args) {
		super.onCallBack(cls,msgCode, data, args);
	}

	/**
	 * HTTP only, the same as getLikeOrNotScore; under SOAP it fails at once and sends no request.
	 */
	@Override
	public void getCommentList(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = null;
				onFailed(DCommentList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", "Not support DComment in webservice");
				return;
			}else {
				params = new HttpPortalParams(mContext, DCommentList.SAGURL, paramObj);
			}
			DataManager.getInstance().getDataOnline(DCommentList.class, params, this);
		} catch (Exception e) {
			onFailed(DCommentList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem DCommentList:" + e.getMessage());
		}
	}

	/**
	 * Passes the object to an HttpPortalParams constructor that takes the object before the URL;
	 * otherwise it behaves like the String overload below.
	 */
	@Override
	public void appendComment(JSONObject array) {
		BaseNetParams params;
		try {
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = null;
				onFailed(DAppendComment.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", "Not support DAppendComment in webservice");
				return;
			}else {
				params = new HttpPortalParams(mContext, array, DAppendComment.SAGURL);
			}
			DataManager.getInstance().getDataOnline(DAppendComment.class, params, this);
		} catch (Exception e) {
			onFailed(DAppendComment.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem DAppendComment:" + e.getMessage());
		}
	}

	/**
	 * Parses the text first, so malformed JSON is reported as a parameter error and no request is
	 * sent.
	 */
	@Override
	public void appendComment(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = null;
				onFailed(DAppendComment.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", "Not support DAppendComment in webservice");
				return;
			}else {
				params = new HttpPortalParams(mContext, DAppendComment.SAGURL, paramObj);
			}
			DataManager.getInstance().getDataOnline(DAppendComment.class, params, this);
		} catch (Exception e) {
			onFailed(DAppendComment.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem DAppendComment:" + e.getMessage());
		}
	}

	/**
	 * The "what" value read from the parameters is passed to DataManager as an extra argument, so
	 * it comes back in the args of onComplete and of getData. Only JSONException is caught here,
	 * so other exceptions reach the caller.
	 */
	@Override
	public void getConfig(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			String what = JSONUtil.getString(paramObj, "what");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getConfig", paramObj, true);
				((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS; 
			}else {
				params = new HttpPortalParams(mContext, DConfig.SAGURL, paramObj, true);
				((HttpPortalParams)params).retryCount = 3;
			}
			DataManager.getInstance().getDataOnline(DConfig.class, params, this, what);
		} catch (JSONException e) {
			onFailed(DConfig.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getConfig:" + e.getMessage());
		}
	}

	/**
	 * Under SOAP, params stays null after the failure report, and the null check then skips the
	 * request.
	 */
	@Override
	public void getConfigV1(String obj) {
		BaseNetParams params = null;
		try {
			JSONObject paramObj = new JSONObject(obj);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = null;
				onFailed(DConfigV1.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", "Not support DConfigV1 in webservice");
			}else {
				params = new HttpPortalParams(mContext, DConfigV1.SAGURL, paramObj);
			}
			if (params != null) {
				DataManager.getInstance().getDataOnline(DConfigV1.class, params, this);
			}
		} catch (JSONException e) {
			onFailed(DConfigV1.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getConfigV1:" + e.getMessage());
		}
	}
	/**
	 * The argument is used as the "what" value itself and is not parsed as JSON. Example:
	 * loadSystemInfo's getConfigSD("0") sends {"what":"0"}. The request is always HTTP.
	 */
	@Override
	public void getConfigSD(String obj) {
		BaseNetParams params = null;
		try {
			JSONObject paramObj = new JSONObject();
			paramObj.put("what", obj);
			params = new HttpPortalParams(mContext, DConfigSD.SAGURL, paramObj);
			DataManager.getInstance().getDataOnline(DConfigSD.class, params, this);
		} catch (JSONException e) {
			onFailed(DConfigSD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getConfigV1:" + e.getMessage());
		}
	}

	/**
	 * Sends an empty parameter object and has no try block, so a constructor exception reaches the
	 * caller. The reply is only stored in info; no callback is sent.
	 */
	@Override
	public void getPromotionBySeria() {
		BaseNetParams params = null;
		JSONObject paramObj = new JSONObject();
		params = new HttpPortalParams(mContext, DGetPromotionBySeria.SAGURL, paramObj);
		DataManager.getInstance().getDataOnline(DGetPromotionBySeria.class, params,this);
	}

	/**
	 * Works like getConfig: "what" is forwarded as an extra argument, and the reply produces a
	 * terminal-config success bundle.
	 */
	@Override
	public void getTerminalConfig(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			String what = JSONUtil.getString(paramObj, "what");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getTerminalConfig", paramObj, true);
				((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS; 
			}else {
				params = new HttpPortalParams(mContext, DTerminalConfig.SAGURL, paramObj, true);
				((HttpPortalParams)params).retryCount = 3;
			}
			DataManager.getInstance().getDataOnline(DTerminalConfig.class, params, this, what); 
		} catch (JSONException e) {
			onFailed(DTerminalConfig.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DeaultPLSystem getTerminalConfig:" + e.getMessage());
		}
	}

	/**
	 * A null or empty argument falls back to empty cityCode and locationID; any other text must be
	 * valid JSON, or the failure is reported.
	 */
	@Override
	public void getLocation(String obj) {
		JSONObject objJson;
		BaseNetParams params;
		try {
			if (TextUtils.isEmpty(obj)) {
				objJson = new JSONObject();
				objJson.put("cityCode", "");
				objJson.put("locationID", "");
			}else {
				objJson = new JSONObject(obj);
			}
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getLocation", objJson, true);
				((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS;
			}else {
				params = new HttpPortalParams(mContext, DLocation.SAGURL, objJson, true);
				((HttpPortalParams)params).retryCount = 3;
			}
			DataManager.getInstance().getDataOnline(DLocation.class, params, this);
			
		} catch (JSONException e) {
			onFailed(DLocation.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getLocation:" + e.getMessage());
		}
	}

	/**
	 * Defaults to the format "yyyyMMddHHmmss". JSON supplied by the caller must contain
	 * "dateFormat", or getString throws and the failure is reported. The format is passed as
	 * args[0], so onComplete can hand it to setServiceTime.
	 */
	@Override
	public void getServerTime(String obj) {
		JSONObject objJson;
		BaseNetParams params;
		try {
			if (TextUtils.isEmpty(obj)) {
				objJson = new JSONObject();
				objJson.put("dateFormat", "yyyyMMddHHmmss");
			}else {
				objJson = new JSONObject(obj);
			}
			String dateFormat = objJson.getString("dateFormat");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getServerTime", objJson, true);
				((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS; 
			}else {
				params = new HttpPortalParams(mContext, DServiceTime.SAGURL, objJson, true);
				((HttpPortalParams)params).retryCount = 3;
			}
			DataManager.getInstance().getDataOnline(DServiceTime.class, params, this, dateFormat);
		} catch (JSONException e) {
			onFailed(DServiceTime.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getServerTime:" + e.getMessage());
		}
	}

	/**
	 * First step of start-up. It sends no parameters, and its reply sets the host in info.
	 */
	@Override
	public void getPortalServerIP() {
		BaseNetParams params;
		try {
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getPortalServerIP", null, true);
				((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS;
			}else {
				params = new HttpPortalParams(mContext, DPortalServerIP.SAGURL, null, true);
				((HttpPortalParams)params).retryCount = 3;
			}
			
			DataManager.getInstance().getDataOnline(DPortalServerIP.class, params, this);
		} catch (Exception e) {
			onFailed(DPortalServerIP.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getPortalServerIP:" + e.getMessage());
		}
	}

	/**
	 * Called only from loadSystemInfo, and always over HTTP, through the six-argument
	 * HttpPortalParams constructor.
	 */
	private void getPortalKey() {
		BaseNetParams params;
		try {
			params = new HttpPortalParams(mContext, DGetPortalKey.SAGURL, null, true,3,true);
			DataManager.getInstance().getDataOnline(DGetPortalKey.class, params, this);
		} catch (Exception e) {
			onFailed(DGetPortalKey.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem DGetPortalKey:" + e.getMessage());
		}
	}

	/**
	 * Always SOAP; loadSystemInfo calls it only when the portal service is SOAP.
	 */
	@Override
	public void getSessionId() {
		BaseNetParams params;
		try {
			params = new SoapPortalParams(mContext, "getSessionId", null, true);
			((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS;
			DataManager.getInstance().getDataOnline(DSessionId.class, params, this);
		} catch (Exception e) {
			onFailed(DSessionId.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getSessionId:" + e.getMessage());
		}
	}

	@Override
	public void getResolution() {
		BaseNetParams params;
		try {
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getResolution", null, true);
				((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS;
			}else {
				params = new HttpPortalParams(mContext, DResolution.SAGURL, null, true);
				((HttpPortalParams)params).retryCount = 3;
			}
			
			DataManager.getInstance().getDataOnline(DResolution.class, params, this);
		} catch (Exception e) {
			onFailed(DResolution.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem getResolution:" + e.getMessage());
		}
	}

	/**
	 * Always SOAP, whatever PORTAL_SERVICE is set to; the reply only produces a success bundle.
	 */
	@Override
	public void uploadDeviceAndSTBInfo(String obj) {
		BaseNetParams params;
		try {
			JSONObject paramObj = new JSONObject(obj);
			params = new SoapPortalParams(mContext, "uploadDeviceAndSTBInfo", paramObj, true);
			((SoapPortalParams)params).retryCount = SoapParams.RETRY_COUNTS;
			DataManager.getInstance().getDataOnline(DUploadDeviceAndSTBInfo.class, params, this);
		} catch (JSONException e) {
			onFailed(DUploadDeviceAndSTBInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			SmLog.e("DeaultPLSystem uploadDeviceAndSTBInfo:" + e.getMessage());
		}
	}


	/**
	 * Dispatches by class name. Replies to the first four start-up steps call loadSystemInfo to
	 * issue the next step. Final-batch replies call initPLSystemResultCallBack. Replies to
	 * standalone requests wrap their data in a bundle and send MSG_ACTION_GET_DATA_SUCCESS.
	 */
	@Override
	public void onComplete(Class<?> cls, BaseNetData result, String... args) {
		DataManager dataManager = DataManager.getInstance();
		if (DPortalServerIP.class.getName().equals(cls.getName())) {
			// An empty reply still marks the step done so the chain goes on, and listeners get the
			// empty-address message.
			BeanPortalServerIP data = (BeanPortalServerIP) dataManager.getData(cls, args);
			if (data != null) {
				info.setHost(data);
			}else{
				onCallBack(getAbsClass(cls), CommonMsgCode.MSG_PLSYSTEM_EMPTY_PORTAL_IP, null, args);
			}
			initPortalIP = true;
			loadSystemInfo();
		}else if(DGetPortalKey.class.getName().equals(cls.getName())){
			// The key is stored with whatever getData returned, before the chain continues.
			String portalKey = (String) dataManager.getData(cls, args);
			PreferenceService.setPortalKey(portalKey);
			initPortalKey = true;
			setLoadingPortalKey(false);
			loadSystemInfo();
		}else if (DLocation.class.getName().equals(cls.getName())) {
			// Shan Dong builds do nothing here, so initLocal stays false until onChooseLocal is
			// called. Si Chuan and Guang Dong IPVP always hand the list out. Other builds pick a
			// location where they can, as shown below.
			ArrayList<BeanLocation> list = (ArrayList<BeanLocation>) dataManager.getData(cls, args);
			if(!AppConfig.isShanDongApp){
				if(!(AppConfig.isSiChuanApp||AppConfig.isGuangDongIPVPApp)) {
					if(list.size() < 1){
						onCallBack(getAbsClass(cls), CommonMsgCode.MSG_PLSYSTEM_EMPTY_LOACL, null, args);
					}else {
						BeanLocation local = info.getLocation();
						// If the saved location is in the list, it is kept. Example: saved code
						// "A" with list [B, A] matches and continues. Saved "C" with list [B] does
						// not match, so the single entry B is chosen.
						if (local != null && !TextUtils.isEmpty(local.code)) {
							for(BeanLocation bean : list){
								if (bean.code.equals(local.code)) {
									initLocal = true;
									loadSystemInfo();
									return;
								}
							}
						}

						if (list.size() == 1) {
							info.setLocation(list.get(0));
							initLocal = true;
							loadSystemInfo();
						}else {
							// Listeners receive the list and must call onChooseLocal to resume
							// start-up.
							Bundle data = new Bundle();
							data.putString("type", "PLSystemLocal");
							data.putParcelableArrayList("data", list);
							onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_LOCATION, data, args);
						}
					}
				}else {
					Bundle data = new Bundle();
					data.putString("type", "PLSystemLocal");
					data.putParcelableArrayList("data", list);
					onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_LOCATION, data, args);
				}
			}
			
		}else if (DUpdateInfo.class.getName().equals(cls.getName())) {
			// The local info shadows the PLSystemInfo field of the same name. Versions are
			// compared as integers: for example, server "12" against local 11 sends the
			// need-update message.
			BeanUpdateInfo info = (BeanUpdateInfo) dataManager.getData(cls, args);
			if (info != null) {
				int serverVersion = Integer.valueOf(info.getVersionCode());
				int localVersion = Integer.valueOf(AndroidSystem.getVersionCode(mContext));
				if (localVersion < serverVersion) {
					Bundle data = PortalTool.getDataEmptyBundle("PLSystemUpdate");
					data.putParcelable("data", info);
					// With flag "1" the method returns before setting initUpdate, so this start-up
					// run never reaches success.
					if ("1".equals(info.getFlag())) {
						// 强制升级时不再继续初始化
						onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_NEED_UPDATE, data, args);
						return;
					}else {
						onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_NEED_UPDATE, data, args);
					}
				}
				initUpdate = true;
				initPLSystemResultCallBack();
			}
			else {
				initUpdate = true;
				initPLSystemResultCallBack();
				onCallBack(getAbsClass(cls), CommonMsgCode.MSG_PLSYSTEM_EMPTY_UPDATE, null, args);
			}
		} else if (DSessionId.class.getName().equals(cls.getName())) {
			String sessionID = (String) dataManager.getData(cls, args);
			info.setSessionID(sessionID);
			initSessionID = true;
			initPLSystemResultCallBack();
		} else if (DConfig.class.getName().equals(cls.getName())) {
			// The config is saved before the success check. The JPush-URL message is sent
			// afterwards, so it can follow the init-success message.
			initConfig = true;
			info.saveConfig();
			initPLSystemResultCallBack();
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_PLSYSTEM_GET_JPUSH_URL, null, args);
		} else if (DResolution.class.getName().equals(cls.getName())) {
			ArrayList<BeanResolution> resolutionsList = (ArrayList<BeanResolution>) dataManager
					.getData(cls, args);
			info.setResolutionArray(resolutionsList);
			initResolution = true;
			initPLSystemResultCallBack();
		}else if(DServiceTime.class.getName().equals(cls.getName())){
			// Uses the date format that getServerTime sent in args[0] when it is present.
			String serviceTime = (String) dataManager.getData(cls, args);
			if (args != null && args[0] != null) {
				info.setServiceTime(serviceTime, args[0]);
			}else {
				info.setServiceTime(serviceTime,null);
			}

			initServerTime = true;
			loadSystemInfo();
		}else if (DTerminalConfig.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemTerminal");
			@SuppressWarnings("unchecked")
			HashMap<String, String> datamap = (HashMap<String, String>) dataManager
			.getData(cls, args);
            // policypath is only put into the bundle when the map has entries; otherwise an empty
            // bundle is sent.
            if(datamap!=null&&!datamap.isEmpty())
            data.putString("policypath", datamap.get("aijiaAppPrivacyPolicyPath"));
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DFeedback.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemFeedBack");
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DUploadDeviceAndSTBInfo.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemUpload");
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DLikeOrNot.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemLikeOrNot");
			BeanLikeOrNot scoreBean = (BeanLikeOrNot)dataManager.getData(cls, args);
			data.putParcelable("data", scoreBean);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DCommentList.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemCommentList");
			BeanCommentList beanCommentList = (BeanCommentList)dataManager.getData(cls, args);
			data.putParcelable("data", beanCommentList);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DAppendComment.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemAppendComment");
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DConfigV1.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemConfigV1");
			BeanConfigV1 beanConfigV1 = (BeanConfigV1)dataManager.getData(cls, args);
			PLSystemInfo.getInstance().setConfigV1(beanConfigV1);
			if (beanConfigV1 != null && beanConfigV1.limitingChannelIDList != null) {
				LiveInfo.getInstance().setLimitingChannelIDList(beanConfigV1.limitingChannelIDList);
			}
			if (beanConfigV1 != null && !TextUtils.isEmpty(beanConfigV1.liveHotRecUrl)) {
				PortalConfig.host_Url = beanConfigV1.liveHotRecUrl;
			}
			data.putParcelable("data", beanConfigV1);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		} else if (DConfigSD.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("configsd");
			isInitConfigSD = true;
			initPLSystemResultCallBack();
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		}else if (DGetPromotionBySeria.class.getName().equals(cls.getName())) {
			BeanPromotionBySeria bean = (BeanPromotionBySeria)dataManager.getData(cls, args);
			info.setBeanPromotionBySeria(bean);
		}else if (DBottomBar.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getRMDEmptyBundle("PLSystemBottomBar");
			ArrayList<BeanBottomBar> bottomBarList = (ArrayList<BeanBottomBar>)dataManager.getData(cls, args);
			PLSystemInfo.getInstance().setBottomBar(bottomBarList);
			data.putParcelableArrayList("data", bottomBarList);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, args);
		}

	}

	/**
	 * A cancel is handled as a fault, with MSG_PORTAL_TASK_CANCEL as the error code.
	 */
	@Override
	public void onCancel(Class<?> cls, String... args) {
		forFault(cls, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", args);
	}

	/**
	 * onFailed and onError both go through forFault, so request failures and errors are handled
	 * the same way.
	 */
	@Override
	public void onFailed(Class<?> cls, int errorCode, String status, String errorMsg,
			String... args) {
		forFault(cls, errorCode, status, errorMsg, args);
	}

	@Override
	public void onError(Class<?> cls, int errorCode, String status, String errorMsg,
			String... args) {
		forFault(cls, errorCode, status, errorMsg, args);
	}

	/**
	 * Standalone requests get a fail bundle and return early. Failed start-up steps clear their
	 * flag and fall through to the init-fault message. Update and portal-key failures count as
	 * done and continue the chain, so they never end start-up.
	 */
	public void forFault(Class<?> cls, int errorCode, String status, String errorMsg,
			String... args) {
		if (DUpdateInfo.class.getName().equals(cls.getName())) {
			// Calls loadSystemInfo rather than initPLSystemResultCallBack, so any final-batch step
			// whose flag is still false is requested again.
			initUpdate = true;
			loadSystemInfo();
			return;
		}else if (DFeedback.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemFeedBack", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DConfig.class.getName().equals(cls.getName())) {
			initConfig = false;
		} else if (DTerminalConfig.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemTerminal", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DLocation.class.getName().equals(cls.getName())) {
			initLocal = false;
		}else if(DServiceTime.class.getName().equals(cls.getName())){
			initServerTime = false;
		}else if (DPortalServerIP.class.getName().equals(cls.getName())) {
			initPortalIP = false;
		}else if(DGetPortalKey.class.getName().equals(cls.getName())){
			// A failed key request is treated as finished, so start-up goes on without storing a
			// new key.
			initPortalKey = true;
			setLoadingPortalKey(false);
			loadSystemInfo();
			return;
		} else if (DSessionId.class.getName().equals(cls.getName())) {
			initSessionID = false;
		} else if (DResolution.class.getName().equals(cls.getName())) {
			initResolution = false;
		} else if (DUploadDeviceAndSTBInfo.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemUpload", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DLikeOrNot.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemLikeOrNot", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DBottomBar.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemBottomBar", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DCommentList.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemCommentList", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DAppendComment.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemAppendComment", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DConfigV1.class.getName().equals(cls.getName())) {
			Bundle data = PortalTool.getErrorBundle("PLSystemConfigV1", errorCode, status, errorMsg);
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
			return;
		}else if (DConfigSD.class.getName().equals(cls.getName())) {
			// For Hu Bei or internationalization builds the success test runs. Outside Shan Dong
			// it does not require ConfigSD, so it can send success and clear isLoadingSystem,
			// which then skips the fault message below.
			isInitConfigSD =false;
			Bundle data = PortalTool.getErrorBundle("configsd", errorCode, status, errorMsg);
			if(AppConfig.isHuBeiApp||AppConfig.isInternationalization)
				initPLSystemResultCallBack();
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, args);
		}else if (DGetPromotionBySeria.class.getName().equals(cls.getName())) {
			// Clears the stored promotion. If start-up is still loading, this failure also ends it
			// with the fault message below.
			info.setBeanPromotionBySeria(null);
		}
		// The first start-up failure sends init-fault once and clears loading, so loadSystemInfo
		// does nothing until initPLSystem is called again.
		if(isLoadingSystem){
			onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_SYSTEM_FAULT, null, args);
			isLoadingSystem = false;
		}
	}
}
