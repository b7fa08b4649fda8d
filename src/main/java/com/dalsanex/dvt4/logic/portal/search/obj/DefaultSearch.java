/*
 * Sends portal search and hot-search requests and turns their results into Bundle callbacks.
 * search and getHotSearch parse a JSON argument string, build SOAP or HTTP parameters depending on
 * AppConfig.PORTAL_SERVICE, and hand them to DataManager with this object as the listener.
 * DataManager answers through onComplete, or through onCancel, onFailed or onError, which all
 * funnel into forFault. Both paths report under the abstract class from getAbsClass, with a
 * success or a fail message code. One shared instance holds the application context used to build
 * the parameters.
 */
package com.dalsanex.dvt4.logic.portal.search.obj;

import android.content.Context;
import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.search.Search;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsHotSearch;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearch;
import com.dalsanex.dvt4.logic.portal.search.config.SearchConfig;
import com.dalsanex.dvt4.logic.portal.search.entity.DHotSearch;
import com.dalsanex.dvt4.logic.portal.search.entity.DSearch;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONObject;

public class DefaultSearch extends Search implements OnResultListener {
	private static final String TAG = "DefaultSearch:";
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static DefaultSearch instance;
    private Context mContext;

    public static DefaultSearch getInstance() {
        if (instance == null) {
            instance = new DefaultSearch();
        }
        // The context is reassigned from ApplicationManager on every call, not only at creation,
        // so it follows the latest ApplicationManager.instance.
        instance.mContext = ApplicationManager.instance;
        return instance;
    }

    @Override
    public Class<? extends BaseEntity> getAbsClass(Class<?> clazz) {
        return DSearch.class.getName().equals(clazz.getName()) ? AbsSearch.class : (DHotSearch.class.getName().equals(clazz.getName()) ? AbsHotSearch.class : null);
    }

    @Override
    public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> clazz) {
        // Reverse of getAbsClass; a class it does not recognise is returned unchanged instead of
        // null.
        clazz = AbsSearch.class.getName().equals(clazz.getName()) ? DSearch.class : (AbsHotSearch.class.getName().equals(clazz.getName()) ? DHotSearch.class : clazz);
        return clazz;
    }

    @Override
    public void search(String args) {
        try {
            BaseNetParams params;
            // A malformed args string throws here, which skips the request and reports
            // ERR_NET_PARAMS_ERROR through onFailed, so the caller still gets a fail callback.
            JSONObject jsonObject = new JSONObject(args);
            // SOAP requests name the operation, while HTTP requests use the entity's URL constant
            // instead.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "search", jsonObject);
            } else {
                params = new HttpPortalParams(mContext, DSearch.SAGURL, jsonObject, false);
            }
            // Results come back through this object's OnResultListener methods, with DSearch.class
            // as the class argument they branch on.
            DataManager.getInstance().getDataOnline(DSearch.class, params, this);
        } catch (Exception e) {
            onFailed(DSearch.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            
            LogUtil.e(TAG + e.getMessage());
        }
    }
    
    @Override
    public void getHotSearch(int category, String args) {
        try {
            BaseNetParams params =null;
            JSONObject jsonObject = new JSONObject(args);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getHotSearchInfo", jsonObject);
            } else {
                // Only the HTTP path looks at category: TYPE_VOD picks a VOD URL, with a separate
                // one when isGuangDongIPVPApp is set, and any other category uses the live URL;
                // the SOAP path ignores it.
                if (category == SearchConfig.TYPE_VOD) {
                	if(AppConfig.isGuangDongIPVPApp){
                		params = new HttpPortalParams(mContext, DHotSearch.SAGURL_VOD_GUANGDONG, jsonObject, false);
                	}else{
                		params = new HttpPortalParams(mContext, DHotSearch.SAGURL_VOD, jsonObject, false);
                	}
                } else {
                    params = new HttpPortalParams(mContext, DHotSearch.SAGURL_LIVE, jsonObject, false);
                }
            }
            DataManager.getInstance().getDataOnline(DHotSearch.class, params, this);
        } catch (Exception e) {
            onFailed(DHotSearch.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            
            LogUtil.e(TAG + e.getMessage());
        }
    }

    @Override
    public void onComplete(Class<?> clazz, BaseNetData netData, String... param) {
        DataManager dataManager = DataManager.getInstance();
        // Branches by class name; a class other than DSearch or DHotSearch is ignored and sends no
        // callback.
        if (DSearch.class.getName().equals(clazz.getName())) {
            // The parsed result is read back from DataManager with the same class and params, not
            // taken from netData.
            BeanSearch beanSearch = (BeanSearch) dataManager.getData(clazz, param);
            Bundle bundle = PortalTool.getDataEmptyBundle("Search");
            bundle.putParcelable("data", beanSearch);
            onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
        } else if (DHotSearch.class.getName().equals(clazz.getName())) {
            ArrayList<BeanHotSeach> beans = (ArrayList<BeanHotSeach>) dataManager.getData(clazz, param);
            Bundle bundle = PortalTool.getDataEmptyBundle("HotSearch");
            bundle.putParcelableArrayList("data", beans);
            onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
        }
    }

    @Override
    public void onCancel(Class<?> clazz, String... param) {
        // A cancellation is reported as a failure whose error code is MSG_PORTAL_TASK_CANCEL, with
        // an empty status and message.
        forFault(clazz, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", param);
    }

    @Override
    public void onFailed(Class<?> clazz, int error, String status, String msg, String... param) {
        forFault(clazz, error, status, msg, param);
    }

    @Override
    public void onError(Class<?> clazz, int error, String status, String msg, String... param) {
        forFault(clazz, error, status, msg, param);
    }

    /**
     * Shared failure path for cancel, failure and error. It builds an error Bundle tagged "Search"
     * or "HotSearch" and sends MSG_ACTION_GET_DATA_FAIL; any other class sends no callback.
     */
    public void forFault(Class<?> clazz, int error, String status, String msg, String... param) {
        if (DSearch.class.getName().equals(clazz.getName())) {
            Bundle bundle = PortalTool.getErrorBundle("Search", error, status, msg);
            onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
        }else if (DHotSearch.class.getName().equals(clazz.getName())) {
            Bundle bundle = PortalTool.getErrorBundle("HotSearch", error, status, msg);
            onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
        }
    }

	@Override
	public void getFirstWordSearch(String args) {
	}
}
