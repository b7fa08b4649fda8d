/*
 * Runs portal searches for the UBA mode: a mixed keyword search, hot-search lists and a
 * first-letter search. Each one parses a JSON argument string and is sent over SOAP or HTTP
 * according to AppConfig.PORTAL_SERVICE. DataManager answers through this object's listener
 * methods, which branch on the entity class and call onCallBack with the matching abstract class
 * from getAbsClass. Before that callback, mixed-search results are merged into the shared
 * SearchInfo cache, keyed first by keyword and then by category name. Failures from parsing,
 * cancellation or the network all pass through forFault.
 */
package com.dalsanex.dvt4.logic.portal.search.obj;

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
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.search.Search;
import com.dalsanex.dvt4.logic.portal.search.SearchInfo;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsFirstWordSearch;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsHotSearch;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;
import com.dalsanex.dvt4.logic.portal.search.config.SearchConfig;
import com.dalsanex.dvt4.logic.portal.search.entity.DHotSearch;
import com.dalsanex.dvt4.logic.portal.search.entity.DSearch;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.logic.portal.uba.entity.DFirstWordSearch;
import com.dalsanex.dvt4.logic.portal.uba.entity.DHotSearchInfo;
import com.dalsanex.dvt4.logic.portal.uba.entity.DSearchByMix;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UBASearch extends Search implements OnResultListener {

	private static final String TAG = "DefaultSearch:";
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static UBASearch instance;
	private Context mContext;
	private SearchInfo info;

	public static UBASearch getInstance() {
		if (instance == null) {
			instance = new UBASearch();
		}
		instance.mContext = ApplicationManager.instance;
		// info is assigned only here, and onComplete reads it, so the instance must come from
		// getInstance before any results arrive.
		instance.info = SearchInfo.getInstance();
		return instance;
	}

	@Override
	public Class<? extends BaseEntity> getAbsClass(Class<?> argClass) {
		// Maps entity classes to the abstract classes that listeners see. DHotSearchInfo and
		// DHotSearch both map to AbsHotSearch, and unknown classes map to null.
		return DSearchByMix.class.getName().equals(argClass.getName()) ? AbsSearch.class
				: (DHotSearchInfo.class.getName().equals(argClass.getName()) ? AbsHotSearch.class
						: (DFirstWordSearch.class.getName().equals(
								argClass.getName()) ? AbsFirstWordSearch.class
								: (DHotSearch.class.getName().equals(
										argClass.getName()) ? AbsHotSearch.class
										: null)));
	}

	@Override
	public Class<? extends BaseEntity> getRelClass(
			Class<? extends BaseEntity> argClass) {
		// Reverse lookup; AbsHotSearch maps back to DHotSearchInfo only, and an unrecognised class
		// is returned as given.
		argClass = AbsSearch.class.getName().equals(argClass.getName()) ? DSearchByMix.class
				: (AbsHotSearch.class.getName().equals(argClass.getName()) ? DHotSearchInfo.class
						: (AbsFirstWordSearch.class.getName().equals(
								argClass.getName()) ? DFirstWordSearch.class
								: argClass));
		return argClass;
	}

	@Override
	public void search(String args) {
		try {
			BaseNetParams params;
			JSONObject jsonObject = new JSONObject(args);
			// key and categoryName come back as param[0] and param[1] in onComplete, so their order
			// matters.
			String key = JSONUtil.getString(jsonObject, "keyword");
			String categoryName = JSONUtil.getString(jsonObject, "categoryName");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext,
						"searchByMix", jsonObject);
			} else {
				params = new HttpPortalParams(mContext,
						DSearchByMix.SAGURL, jsonObject, false);
			}
			// keyword and category are passed on as keys for the result cache
			DataManager.getInstance().getDataOnline(DSearchByMix.class,
					params, this, key, categoryName);
		} catch (Exception e) {
			// onFailed gets no extra params here, so the fail callback from forFault receives an
			// empty param array.
			onFailed(DSearchByMix.class, ErrorCode.ERR_NET_PARAMS_ERROR,
					"", e.getMessage());

			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getHotSearch(int category, String args) {
		try {
			BaseNetParams params;
			JSONObject jsonObject = new JSONObject(args);
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext,
						"getHotSearchInfo", jsonObject);
			} else {
				// category matters only for HTTP: TYPE_VOD selects a VOD URL, with a separate one
				// when isGuangDongIPVPApp is set, and other categories use the live URL.
				if (category == SearchConfig.TYPE_VOD) {
					if(AppConfig.isGuangDongIPVPApp){
	                		params = new HttpPortalParams(mContext, DHotSearch.SAGURL_VOD_GUANGDONG, jsonObject, false);
	                	}else{
	                		params = new HttpPortalParams(mContext, DHotSearch.SAGURL_VOD, jsonObject, false);
	                	}
				} else {
					params = new HttpPortalParams(mContext,
							DHotSearch.SAGURL_LIVE, jsonObject, false);
				}
			}
			// Hot-search requests are tagged DHotSearch, so their results arrive in the last
			// branch of onComplete.
			DataManager.getInstance().getDataOnline(DHotSearch.class, params,
					this);
		} catch (Exception e) {
			onFailed(DHotSearch.class, ErrorCode.ERR_NET_PARAMS_ERROR,
					"", e.getMessage());

			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getFirstWordSearch(String args) {
		try {
			BaseNetParams params;
			JSONObject jsonObject = new JSONObject(args);
			// The first letter is passed to DataManager as the single extra param.
			String key = JSONUtil.getString(jsonObject, "firstLetter");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext,
						"getFirstWordSearch", jsonObject);
			} else {
				params = new HttpPortalParams(mContext,
						DFirstWordSearch.SAGURL, jsonObject, false);
			}
			DataManager.getInstance().getDataOnline(DFirstWordSearch.class,
					params, this, key);
		} catch (Exception e) {
			onFailed(DFirstWordSearch.class, ErrorCode.ERR_NET_PARAMS_ERROR,
					"", e.getMessage());

			LogUtil.e(TAG + e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Class<?> clazz, BaseNetData netData, String... param) {
		DataManager dataManager = DataManager.getInstance();
		// Branches on the class name; a class that matches no branch sends no callback.
		if (DSearchByMix.class.getName().equals(clazz.getName())) {
			ArrayList<BeanSearchResult> beanSearch = (ArrayList<BeanSearchResult>) dataManager
					.getData(clazz, param);
			// Null or empty results leave the cache untouched, but the callback below still fires
			// with that list.
			if (beanSearch != null && beanSearch.size() > 0) {
				// param[0] is the keyword from search; a null map is treated as no cached
				// categories yet for that keyword.
				HashMap<String, BeanSearchResult> map = info
						.getResultMapByKey(param[0]);
				if (null == map) {
					map = new HashMap<String, BeanSearchResult>();
				}
				// no category given: the results replace the cached ones
				if (TextUtils.isEmpty(param[1])) {
					map.clear();
				}
				// Each result is stored under its own categoryName, so a later result with the
				// same name replaces an earlier one. Example: the cache for "abc" holds Movie and
				// TV; a reply for category Movie with one Movie result replaces Movie and keeps
				// TV, while a reply with an empty category clears the map and keeps only what
				// arrived.
				for (int i = 0; i < beanSearch.size(); i++) {
					map.put(beanSearch.get(i).categoryName, beanSearch.get(i));
				}
				// The map is written back every time, which is how a newly created map for a new
				// keyword gets stored.
				info.putSearchTypeByKey(param[0], map);
			}
			// The success bundle carries the raw result list from this reply, not the merged cache
			// map.
			Bundle bundle = PortalTool
					.getRMDEmptyBundle("Search");
			bundle.putParcelableArrayList("data", beanSearch);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
					bundle, param);
		} else if (DHotSearchInfo.class.getName().equals(clazz.getName())) {
			ArrayList<BeanHotSeach> beans = (ArrayList<BeanHotSeach>) dataManager
					.getData(clazz, param);
			Bundle bundle = PortalTool
					.getDataEmptyBundle("HotSearch");
			bundle.putParcelableArrayList("data", beans);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
					bundle, param);
		} else if (DFirstWordSearch.class.getName().equals(clazz.getName())) {
			ArrayList<BeanHotSeach> beans = (ArrayList<BeanHotSeach>) dataManager
					.getData(clazz, param);
			Bundle bundle = PortalTool
					.getDataEmptyBundle("HotSearch");
			bundle.putParcelableArrayList("data", beans);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
					bundle, param);
		} else if (DHotSearch.class.getName().equals(clazz.getName())) {
		    ArrayList<BeanHotSeach> beans = (ArrayList<BeanHotSeach>) dataManager
                    .getData(clazz, param);
            Bundle bundle = PortalTool
                    .getDataEmptyBundle("HotSearch");
            bundle.putParcelableArrayList("data", beans);
            onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
                    bundle, param);
        }
	}

	@Override
	public void onCancel(Class<?> clazz, String... param) {
		// A cancellation becomes a failure with code MSG_PORTAL_TASK_CANCEL and an empty status
		// and message.
		forFault(clazz, CommonMsgCode.MSG_PORTAL_TASK_CANCEL,
				"",
				"", param);
	}

	@Override
	public void onFailed(Class<?> clazz, int error, String status, String msg,
			String... param) {
		forFault(clazz, error, status, msg, param);
	}

	@Override
	public void onError(Class<?> clazz, int error, String status, String msg,
			String... param) {
		forFault(clazz, error, status, msg, param);
	}

	/**
	 * Handles four entity classes, and any other class sends no callback. The bundle tag and
	 * abstract class follow each class; for example, DFirstWordSearch fails with a "HotSearch"
	 * error bundle under AbsFirstWordSearch.
	 */
	public void forFault(Class<?> clazz, int error, String status, String msg,
			String... param) {
		if (DSearch.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle(
					"Search", error, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
					param);
		} else if (DHotSearch.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle(
					"HotSearch", error, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
					param);
		} else if (DFirstWordSearch.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle(
					"HotSearch", error, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
					param);
		} else if (DSearchByMix.class.getName().equals(clazz.getName())) {
			// For the mixed search the bundle comes from getRMDEmptyBundle, so error, status and
			// msg are not put into it here.
			Bundle bundle = PortalTool
					.getRMDEmptyBundle("Search");
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
					param);
		}
	}

}
