/*
 * Builds the group and account requests for the portal's XMPP social features, sends them through
 * DataManager, and turns the replies into callbacks. Each request method fills a JSONObject and
 * builds either SOAP params (host set to XMPPConfig.snsServer) or HTTP params (the entity's
 * HTTPURL), choosing by AppConfig.PORTAL_SERVICE; addGroup4InspurVersion2 always uses HTTP. Every
 * request passes this object as the listener, so replies return to onComplete, onCancel, onFailed
 * or onError, keyed by the entity class. onComplete stores group data in the shared XMPPInfo
 * before reporting success, and cancel, failure and error all go through forFault. The object must
 * be obtained through getInstance, which sets its context and info.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.obj;

import android.content.Context;
import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPP;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfoByID;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DAddGroup4Inspur;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DAddGroup4InspurVersion2;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DAddGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DAddToGroup;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DDeleteFromGroup;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DDeleteGroup;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DFriendsByGroupID;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DGetUesrByToken;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DGroupInfoById;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultXMPP extends XMPP implements OnResultListener {

    /**
     * Singleton, created on the first getInstance call and reused after that.
     */
    private static DefaultXMPP instance = null;
    /**
     * Context handed to every params constructor; it is null until getInstance assigns
     * ApplicationManager.instance.
     */
    private Context mContext = null;
    /**
     * Shared XMPPInfo holder that onComplete fills with group lists, a single group and group
     * members.
     */
    private XMPPInfo info = null;

    /**
     * Reassigns mContext and info on every call, not only at creation, so the singleton always
     * holds the current ApplicationManager.instance and XMPPInfo.getInstance(). Nothing else sets
     * these fields, so an instance that bypassed this method would pass a null context to the
     * params and fail when onComplete writes to info.
     */
    public static DefaultXMPP getInstance() {
        if (instance == null) {
            instance = new DefaultXMPP();
        }
        instance.mContext = ApplicationManager.instance;
        instance.info = XMPPInfo.getInstance();
        return instance;
    }

    /**
     * Maps a class to the entity class whose fully qualified name matches, comparing names rather
     * than identity. Each of the ten entity classes maps to itself, and any other class gives
     * null. onComplete uses this to choose the class passed to onCallBack, so an entity added to
     * onComplete must also be added here.
     */
    @Override
    public Class<? extends BaseEntity> getAbsClass(Class<?> target) {
        if (DAddGroupInfo.class.getName().equals(target.getName())) {
            return DAddGroupInfo.class;
        } else if (DAddToGroup.class.getName().equals(target.getName())) {
            return DAddToGroup.class;
        } else if (DDeleteFromGroup.class.getName().equals(target.getName())) {
            return DDeleteFromGroup.class;
        } else if (DDeleteGroup.class.getName().equals(target.getName())) {
            return DDeleteGroup.class;
        } else if (DFriendsByGroupID.class.getName().equals(target.getName())) {
            return DFriendsByGroupID.class;
        } else if (DGroupInfo.class.getName().equals(target.getName())) {
            return DGroupInfo.class;
        } else if (DGroupInfoById.class.getName().equals(target.getName())) {
            return DGroupInfoById.class;
        } else if (DAddGroup4Inspur.class.getName().equals(target.getName())) {
            return DAddGroup4Inspur.class;
        } else if (DGetUesrByToken.class.getName().equals(target.getName())) {
            return DGetUesrByToken.class;
        } else if (DAddGroup4InspurVersion2.class.getName().equals(target.getName())) {
            return DAddGroup4InspurVersion2.class;
        }
        return null;
    }

    /**
     * Uses the same name table as getAbsClass, but for a BaseEntity-typed argument. An entity
     * class added to one method must be added to both, or this method returns null for it.
     */
    @Override
    public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> target) {
        if (DAddGroupInfo.class.getName().equals(target.getName())) {
            return DAddGroupInfo.class;
        } else if (DAddToGroup.class.getName().equals(target.getName())) {
            return DAddToGroup.class;
        } else if (DDeleteFromGroup.class.getName().equals(target.getName())) {
            return DDeleteFromGroup.class;
        } else if (DDeleteGroup.class.getName().equals(target.getName())) {
            return DDeleteGroup.class;
        } else if (DFriendsByGroupID.class.getName().equals(target.getName())) {
            return DFriendsByGroupID.class;
        } else if (DGroupInfo.class.getName().equals(target.getName())) {
            return DGroupInfo.class;
        } else if (DGroupInfoById.class.getName().equals(target.getName())) {
            return DGroupInfoById.class;
        } else if (DAddGroup4Inspur.class.getName().equals(target.getName())) {
            return DAddGroup4Inspur.class;
        } else if (DGetUesrByToken.class.getName().equals(target.getName())) {
            return DGetUesrByToken.class;
        } else if (DAddGroup4InspurVersion2.class.getName().equals(target.getName())) {
            return DAddGroup4InspurVersion2.class;
        }
        return null;
    }

    /**
     * Requests the group list for the logged-in user. On success, onComplete casts the parsed data
     * to ArrayList<BeanGroupInfo> and stores it with info.setGroupList before the success
     * callback.
     */
    @Override
    public void getGroupInfo() {
        String userName = UserInfo.getInstance().getUserName();
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        try {
            paramJson.put("userName", userName);

            // SOAP needs an operation name and the snsServer host set on the params. HTTP needs
            // only the entity's HTTPURL constant, and the false flag is passed through unchanged.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getGroupInfoList", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DGroupInfo.HTTPURL, paramJson, false);
            }
            // The entity class given here is the key that onComplete and forFault later match on,
            // so it must be the same class the reply handlers expect.
            DataManager.getInstance().getDataOnline(DGroupInfo.class, params, this);
        } catch (JSONException e) {
            // A parameter-building failure is reported synchronously through onFailed with
            // ERR_NET_PARAMS_ERROR, an empty English text and the exception message as the second
            // text. No network call is made in that case.
            onFailed(DGroupInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
        }
    }

    /**
     * Requests one group's details. onComplete keeps only the first element of the returned list.
     * An empty list makes get(0) throw IndexOutOfBoundsException before any callback.
     */
    @Override
    public void getGroupInfoByID(String groupID) {
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        try {
            paramJson.put("groupID", groupID);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext,
                        "getGroupInfoByGroupID", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext,
                        DGroupInfoById.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DGroupInfoById.class,
                    params, this);
        } catch (JSONException e) {
            onFailed(DGroupInfoById.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * Requests the members of a group. onComplete stores the returned
     * ArrayList<BeanFriendsByGroupId> with info.setFriendsInGroup.
     */
    @Override
    public void getFriendsByGroupID(String groupID) {
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        try {
            paramJson.put("groupID", groupID);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext,
                        "getFriendsByGroupID", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext,
                        DFriendsByGroupID.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DFriendsByGroupID.class,
                    params, this);
        } catch (JSONException e) {
            onFailed(DFriendsByGroupID.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * Creates a group owned by the logged-in user. The description is always empty, flg is fixed
     * to "1", and groupName and joinPassword are sent as given. A success callback carries a null
     * bundle, because no reply data is read.
     */
    @Override
    public void addGroupInfo(String groupName, String joinPassword) {
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        String userName = UserInfo.getInstance().getUserName();
        try {
            paramJson.put("userName", userName);
            paramJson.put("groupName", groupName);
            paramJson.put("description", "");
            paramJson.put("flg", "1");
            paramJson.put("joinPassword", joinPassword);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "addGroupInfo", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DAddGroupInfo.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DAddGroupInfo.class, params, this);
        } catch (JSONException e) {
            onFailed(DAddGroupInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
        }
    }

    /**
     * Sends the current user, the groupID and the joinPassword. The SOAP operation is named
     * addGroupRelationship, not after this method. Success is reported with a null bundle.
     */
    @Override
    public void addToGroup(String groupID, String joinPassword) {
        String userName = UserInfo.getInstance().getUserName();
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        try {
            paramJson.put("userName", userName);
            paramJson.put("groupID", groupID);
            paramJson.put("joinPassword", joinPassword);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "addGroupRelationship", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DAddToGroup.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DAddToGroup.class, params, this);
        } catch (JSONException e) {
            onFailed(DAddToGroup.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * Sends the current user's name together with the groupID. Success is reported with a null
     * bundle, and a failure error bundle is tagged "deleteGroup".
     */
    @Override
    public void deleteGroup(String groupID) {
        String userName = UserInfo.getInstance().getUserName();
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        try {
            paramJson.put("userName", userName);
            paramJson.put("groupID", groupID);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "deleteGroup", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DDeleteGroup.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DDeleteGroup.class, params, this);
        } catch (JSONException e) {
            onFailed(DDeleteGroup.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * Sends the current user and the groupID to the SOAP operation deleteGroupRelationship, or to
     * DDeleteFromGroup.HTTPURL. Success is reported with a null bundle.
     */
    @Override
    public void deleteFromGroup(String groupID) {
        String userName = UserInfo.getInstance().getUserName();
        JSONObject paramJson = new JSONObject();
        BaseNetParams params = null;
        try {
            paramJson.put("userName", userName);
            paramJson.put("groupID", groupID);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "deleteGroupRelationship", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DDeleteFromGroup.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DDeleteFromGroup.class, params, this);
        } catch (JSONException e) {
            onFailed(DDeleteFromGroup.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * The argument is parsed whole as JSON object text and becomes the request body as it stands,
     * so the caller must supply valid JSON. Malformed text throws JSONException, which is reported
     * as ERR_NET_PARAMS_ERROR. On success, the string result is returned under "data" in a bundle
     * tagged "addGroup4Inspur".
     */
    @Override
    public void addGroup4Inspur(String pCaNumber) {
        BaseNetParams params = null;
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject(pCaNumber);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "addGroup4Inspur", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DAddGroup4Inspur.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DAddGroup4Inspur.class, params, this);
        } catch (JSONException e) {
            onFailed(DAddGroup4Inspur.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * As with addGroup4Inspur, the token parameter must be JSON object text, and that text is the
     * entire request body. The string reply reaches the listener under "data" in a bundle tagged
     * "getUserByToken".
     */
    @Override
    public void getUserByToken(String token) {
        BaseNetParams params = null;
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject(token);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getUserByToken", paramJson);
                ((SoapPortalParams) params).mHost = XMPPConfig.snsServer;
            } else {
                params = new HttpPortalParams(mContext, DGetUesrByToken.HTTPURL, paramJson, false);
            }
            DataManager.getInstance().getDataOnline(DGetUesrByToken.class, params, this);
        } catch (JSONException e) {
            onFailed(DGetUesrByToken.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    /**
     * Always builds HttpPortalParams, whatever PORTAL_SERVICE is set to. The argument must be JSON
     * object text. On success, onComplete also saves the returned name to the "xmpp.username"
     * preference.
     */
    @Override
    public void addGroup4InspurVersion2(String pToken) {
        BaseNetParams params = null;
        JSONObject paramJson = null;

        try {
            paramJson = new JSONObject(pToken);
            params = new HttpPortalParams(mContext, DAddGroup4InspurVersion2.HTTPURL, paramJson, false);
            DataManager.getInstance().getDataOnline(DAddGroup4InspurVersion2.class, params, this);
        } catch (JSONException e) {
            onFailed(DAddGroup4InspurVersion2.class, ErrorCode.ERR_NET_PARAMS_ERROR,
                    "", e.getMessage());
        }
    }

    // ------------------------------------------回调------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(Class<?> clazz, BaseNetData pData, String... params) {
        Bundle bundle = null;
        // Dispatches on the class name. The three query types cast DataManager's parsed data to
        // lists and write it into info before calling onCallBack, so a listener reading XMPPInfo
        // inside its callback already sees the new data. A class matching no branch produces no
        // callback at all.
        if (DGroupInfo.class.getName().equals(clazz.getName())) {
            ArrayList<BeanGroupInfo> groupList = (ArrayList<BeanGroupInfo>) DataManager
                    .getInstance().getData(clazz, params);
            info.setGroupList(groupList);
            // getAbsClass returns the same class for every branch here, so the callback class
            // equals the request's entity class.
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DGroupInfoById.class.getName().equals(clazz.getName())) {
            ArrayList<BeanGroupInfoByID> groupInfoList = (ArrayList<BeanGroupInfoByID>) DataManager
                    .getInstance().getData(clazz, params);
            info.setGroupInfoByID(groupInfoList.get(0));
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DFriendsByGroupID.class.getName().equals(clazz.getName())) {
            ArrayList<BeanFriendsByGroupId> friendsInGroup = (ArrayList<BeanFriendsByGroupId>) DataManager
                    .getInstance().getData(clazz, params);
            info.setFriendsInGroup(friendsInGroup);
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DAddGroupInfo.class.getName().equals(clazz.getName())) {
            // Write operations read no reply data. Their success carries only the message code and
            // the original params.
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DAddToGroup.class.getName().equals(clazz.getName())) {
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DDeleteGroup.class.getName().equals(clazz.getName())) {
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DDeleteFromGroup.class.getName().equals(clazz.getName())) {
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null, params);
        } else if (DAddGroup4Inspur.class.getName().equals(clazz.getName())) {
            // String-result operations wrap the value in a bundle built by
            // PortalTool.getDataEmptyBundle, tagged with the operation name. The value goes under
            // "data" even if it is null.
            String userName = (String) DataManager.getInstance().getData(clazz,
                    params);
            bundle = PortalTool.getDataEmptyBundle(
                    "addGroup4Inspur");
            bundle.putString("data", userName);
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, params);
        } else if (DGetUesrByToken.class.getName().equals(clazz.getName())) {
            String caNumber = (String) DataManager.getInstance().getData(clazz,
                    params);
            bundle = PortalTool.getDataEmptyBundle(
                    "getUserByToken");
            bundle.putString("data", caNumber);
            onCallBack(getAbsClass(clazz),
                    CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, params);
        } else if (DAddGroup4InspurVersion2.class.getName().equals(
                clazz.getName())) {
            String userName = (String) DataManager.getInstance().getData(clazz,
                    params);
            // Only a non-empty name overwrites the stored "xmpp.username" preference. The callback
            // below still fires and passes on whatever value came back, empty included.
            if (!StringUtil.isEmpty(userName)) {
                PreferenceService.putString("xmpp.username", userName);
            }

            bundle = PortalTool.getDataEmptyBundle(
                    "addGroup4InspurVersion2");
            bundle.putString("data", userName);
            onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle,
                    params);
        }
    }

    @Override
    public void onCancel(Class<?> clazz, String... params) {
        // A cancel is reported as a fault, with CommonMsgCode.MSG_PORTAL_TASK_CANCEL as the error code and
        // both message texts empty.
        forFault(clazz, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", params);
    }

    /**
     * Besides network failures, this is called directly by the request methods when their JSON
     * parameters cannot be built.
     */
    @Override
    public void onFailed(Class<?> clazz, int errorCode, String enString,
                         String chString, String... params) {
        forFault(clazz, errorCode, enString, chString, params);
    }

    /**
     * Handled the same way as onFailed, so listeners cannot tell an error from a failure except by
     * the error code.
     */
    @Override
    public void onError(Class<?> clazz, int errorCode, String enString,
                        String chString, String... params) {
        forFault(clazz, errorCode, enString, chString, params);
    }

    /**
     * Wraps the error code and both texts in a PortalTool error bundle with a per-request tag,
     * then fires MSG_ACTION_GET_DATA_FAIL with the entity class itself instead of going through
     * getAbsClass. The tags do not always match the method names: DAddGroupInfo uses "addGroup",
     * DFriendsByGroupID uses "friendByGroupID" and DGroupInfo uses "groupInfo". An unrecognised
     * class is dropped without a callback.
     */
    public void forFault(Class<?> clazz, int errorCode, String enString,
                         String chString, String... params) {
        Bundle bundle = null;
        if (DAddGroupInfo.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "addGroup", errorCode, enString,
                    chString);
            onCallBack(DAddGroupInfo.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        } else if (DAddToGroup.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "addToGroup", errorCode, enString,
                    chString);
            onCallBack(DAddToGroup.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        } else if (DDeleteFromGroup.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "deleteFromGroup", errorCode,
                    enString, chString);
            onCallBack(DDeleteFromGroup.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL,
                    bundle, params);
        } else if (DDeleteGroup.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "deleteGroup", errorCode, enString,
                    chString);
            onCallBack(DDeleteGroup.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        } else if (DFriendsByGroupID.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "friendByGroupID", errorCode,
                    enString, chString);
            onCallBack(DFriendsByGroupID.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL,
                    bundle, params);
        } else if (DGroupInfo.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle("groupInfo",
                    errorCode, enString, chString);
            onCallBack(DGroupInfo.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, params);
        } else if (DGroupInfoById.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "groupInfoByID", errorCode, enString,
                    chString);
            onCallBack(DGroupInfoById.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        } else if (DAddGroup4Inspur.class.getName().equals(clazz.getName())) {
            // The bundle tag names the request, and the callback class is the request's own
            // class, as in the other branches.
            bundle = PortalTool.getErrorBundle(
                    "addGroup4Inspur", errorCode, enString,
                    chString);
            onCallBack(DAddGroup4Inspur.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        } else if (DGetUesrByToken.class.getName().equals(clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "getUserByToken", errorCode, enString,
                    chString);
            onCallBack(DGetUesrByToken.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        } else if (DAddGroup4InspurVersion2.class.getName().equals(
                clazz.getName())) {
            bundle = PortalTool.getErrorBundle(
                    "addGroup4InspurVersion2", errorCode,
                    enString, chString);
            onCallBack(DAddGroup4InspurVersion2.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle,
                    params);
        }
    }
}
