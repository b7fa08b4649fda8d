/*
 * Sends the portal's user-account requests and turns their replies into callbacks and shared user
 * state. A caller obtains the singleton through getInstance, then calls a request method. Most
 * request methods parse a JSON string, build SOAP or HTTP parameters depending on
 * AppConfig.PORTAL_SERVICE, and pass them to DataManager.getDataOnline with this object as the
 * listener. Replies come back through onComplete, which picks a branch by the entity class name,
 * copies fields into UserInfo, FriendsInfo, PLSystemInfo or PortalConfig, and reports success
 * through onCallBack. Every failure path ends in forFault, which builds an error Bundle. Both
 * paths report under the abstract class that getAbsClass maps the entity to.
 */
package com.dalsanex.dvt4.logic.portal.user.obj;

import android.content.Context;
import android.os.Bundle;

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
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.LoginHistoryUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfigGD;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigGD;
import com.dalsanex.dvt4.logic.portal.system.entity.DCommentList;
import com.dalsanex.dvt4.logic.portal.system.entity.DConfigGD;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.logic.portal.user.FriendsInfo;
import com.dalsanex.dvt4.logic.portal.user.User;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsAAAGetUserInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsBandDevUserForLoginID;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsBindCAcard;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsBindableCaNum;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsChangePassword;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsCheckToken;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsConcernOrCancel;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetAccessPermission;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetClickEventInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetCommentEventInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsList;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsNum;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsState;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetToken;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetUserState;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsHongBaoJurisdiction;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsInviteFriends;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLogin;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLoginFromUAP;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLogout;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsModifyUserInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsRegister;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsRemoveUser;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsResetPassword;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsSerialNoFromUAP;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdateAccessPermission;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdatePhoneNumber;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdateRemarkName;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdateUserInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUploadPhoto;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUserInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanAAAGetUserInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanBindCaNum;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriend;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriendsNum;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanHongBapJurisdiction;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanLogin;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanLoginFromUAP;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanUserInfo;
import com.dalsanex.dvt4.logic.portal.user.entity.DAAAGetUserInfo;
import com.dalsanex.dvt4.logic.portal.user.entity.DBandDevUserForLoginID;
import com.dalsanex.dvt4.logic.portal.user.entity.DBindCAcard;
import com.dalsanex.dvt4.logic.portal.user.entity.DBindableCaNum;
import com.dalsanex.dvt4.logic.portal.user.entity.DChangePassword;
import com.dalsanex.dvt4.logic.portal.user.entity.DCheckToken;
import com.dalsanex.dvt4.logic.portal.user.entity.DConcernOrCancel;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetAccessPermission;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetClickEventInfo;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetCommentEventInfo;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetFriendsList;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetFriendsNum;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetFriendsState;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetToken;
import com.dalsanex.dvt4.logic.portal.user.entity.DGetUserState;
import com.dalsanex.dvt4.logic.portal.user.entity.DHongBaoJurisdiction;
import com.dalsanex.dvt4.logic.portal.user.entity.DInviteFriends;
import com.dalsanex.dvt4.logic.portal.user.entity.DLogin;
import com.dalsanex.dvt4.logic.portal.user.entity.DLoginFromUAP;
import com.dalsanex.dvt4.logic.portal.user.entity.DLogout;
import com.dalsanex.dvt4.logic.portal.user.entity.DModifyUserInfo;
import com.dalsanex.dvt4.logic.portal.user.entity.DRegister;
import com.dalsanex.dvt4.logic.portal.user.entity.DRemoveUser;
import com.dalsanex.dvt4.logic.portal.user.entity.DResetPassword;
import com.dalsanex.dvt4.logic.portal.user.entity.DSerialNoFromUAP;
import com.dalsanex.dvt4.logic.portal.user.entity.DUpdateAccessPermission;
import com.dalsanex.dvt4.logic.portal.user.entity.DUpdatePhoneNumber;
import com.dalsanex.dvt4.logic.portal.user.entity.DUpdateRemarkName;
import com.dalsanex.dvt4.logic.portal.user.entity.DUpdateUserInfo;
import com.dalsanex.dvt4.logic.portal.user.entity.DUploadPhoto;
import com.dalsanex.dvt4.logic.portal.user.entity.DUserInfo;
import com.dalsanex.dvt4.logic.xa.abs.AbsCheckProduct;
import com.dalsanex.dvt4.logic.xa.abs.AbsSearchBindDev;
import com.dalsanex.dvt4.logic.xa.abs.AbsSearchVIPProduct;
import com.dalsanex.dvt4.logic.xa.bean.BeanCardNo;
import com.dalsanex.dvt4.logic.xa.bean.BeanVIPCode;
import com.dalsanex.dvt4.logic.xa.entity.DCancelBindDev;
import com.dalsanex.dvt4.logic.xa.entity.DCheckProduct;
import com.dalsanex.dvt4.logic.xa.entity.DSearchBindDev;
import com.dalsanex.dvt4.logic.xa.entity.DSearchVIPProduct;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own OnResultListener, so the replies to every request it sends come back to the
 * handlers below. Those handlers tell the requests apart only by comparing class names. Adding a
 * request means adding a branch in getAbsClass and in both onComplete and forFault; otherwise its
 * reply reaches no caller.
 */
public class DefaultUser extends User implements OnResultListener {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DefaultUser instance = null;
    /**
     * Context handed to every SoapPortalParams and HttpPortalParams built here. getInstance
     * assigns it on every call.
     */
    private Context mContext;
    /**
     * Shared UserInfo object that the login, UAP login, logout and user-info replies write into.
     * getInstance reassigns it on every call. The user-info branch of onComplete also fetches it
     * again if it is null.
     */
    private UserInfo info;

    /**
     * Refreshes mContext and info even when the instance already exists, so each call leaves the
     * fields pointing at the current application context and UserInfo singleton.
     */
    protected static DefaultUser getInstance() {
        if (instance == null)
            instance = new DefaultUser();
        instance.mContext = ApplicationManager.instance;
        instance.info = UserInfo.getInstance();
        return instance;
    }

    /**
     * Maps an abstract request class to the concrete entity class that performs it, for example
     * AbsLogin to DLogin. Classes are compared by getName(), not by reference. A class that
     * matches no branch is returned unchanged, so an unknown AbsFoo comes back as AbsFoo.
     */
    @Override
    public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> absClass) {

        // Each name matches at most one branch, so the order of this chain does not change the
        // result. It only sets how many string comparisons run before a match.
        if (AbsRegister.class.getName().equals(absClass.getName())) {
            absClass = DRegister.class;
        } else if (AbsLogin.class.getName().equals(absClass.getName())) {
            absClass = DLogin.class;
        } else if (AbsRemoveUser.class.getName().equals(absClass.getName())) {
            absClass = DRemoveUser.class;
        } else if (AbsChangePassword.class.getName().equals(absClass.getName())) {
            absClass = DChangePassword.class;
        } else if (AbsUserInfo.class.getName().equals(absClass.getName())) {
            absClass = DUserInfo.class;
        } else if (AbsLogout.class.getName().equals(absClass.getName())) {
            absClass = DLogout.class;
        } else if (AbsModifyUserInfo.class.getName().equals(absClass.getName())) {
            absClass = DModifyUserInfo.class;
        } else if (AbsUpdateUserInfo.class.getName().equals(absClass.getName())) {
            absClass = DUpdateUserInfo.class;
        } else if (AbsUploadPhoto.class.getName().equals(absClass.getName())) {
            absClass = DUploadPhoto.class;
        } else if (AbsAAAGetUserInfo.class.getName().equals(absClass.getName())) {
            absClass = DAAAGetUserInfo.class;
        } else if (AbsGetToken.class.getName().equals(absClass.getName())) {
            absClass = DGetToken.class;
        } else if (AbsGetFriendsList.class.getName().equals(absClass.getName())) {
            absClass = DGetFriendsList.class;
        } else if (AbsGetFriendsState.class.getName().equals(absClass.getName())) {
            absClass = DGetFriendsState.class;
        } else if (AbsGetUserState.class.getName().equals(absClass.getName())) {
            absClass = DGetUserState.class;
        } else if (AbsGetClickEventInfo.class.getName().equals(absClass.getName())) {
            absClass = DGetClickEventInfo.class;
        } else if (AbsGetCommentEventInfo.class.getName().equals(absClass.getName())) {
            absClass = DGetCommentEventInfo.class;
        } else if (AbsConcernOrCancel.class.getName().equals(absClass.getName())) {
            absClass = DConcernOrCancel.class;
        } else if (AbsInviteFriends.class.getName().equals(absClass.getName())) {
            absClass = DInviteFriends.class;
        } else if (AbsGetAccessPermission.class.getName().equals(absClass.getName())) {
            absClass = DGetAccessPermission.class;
        } else if (AbsUpdateAccessPermission.class.getName().equals(absClass.getName())) {
            absClass = DUpdateAccessPermission.class;
        } else if (AbsGetFriendsNum.class.getName().equals(absClass.getName())) {
            absClass = DGetFriendsNum.class;
        }else if (AbsSearchBindDev.class.getName().equals(absClass.getName())) {
            absClass = DSearchBindDev.class;
        }else if (AbsCheckProduct.class.getName().equals(absClass.getName())) {
            absClass = DCheckProduct.class;
        }else if (AbsSearchVIPProduct.class.getName().equals(absClass.getName())) {
            absClass = DSearchVIPProduct.class;
        }else if (AbsCheckToken.class.getName().equals(absClass.getName())) {
            absClass = DCheckToken.class;
        } else if (AbsResetPassword.class.getName().equals(absClass.getName())) {
            absClass = DResetPassword.class;
        } else if (AbsConfigGD.class.getName().equals(absClass.getName())) {
            absClass = DConfigGD.class;
        } else if (AbsBandDevUserForLoginID.class.getName().equals(absClass.getName())) {
            absClass = DBandDevUserForLoginID.class;
        } else if (AbsUpdateRemarkName.class.getName().equals(absClass.getName())) {
            absClass = DUpdateRemarkName.class;
        } else if (AbsBindCAcard.class.getName().equals(absClass.getName())) {
            absClass = DBindCAcard.class;
        }else if (AbsUpdatePhoneNumber.class.getName().equals(absClass.getName())) {
            absClass = DUpdatePhoneNumber.class;
        }
        // Holds the mapped entity class, or the argument itself when no branch reassigned it.
        return absClass;
    }

    /**
     * Does the reverse of getRelClass: it turns the entity class carried by a reply back into the
     * abstract class that callers registered for. onComplete and forFault pass its result straight
     * to onCallBack as the key of the callback.
     */
    @Override
    public Class<? extends BaseEntity> getAbsClass(Class<?> absClass) {
        if (DRegister.class.getName().equals(absClass.getName())) {
            return AbsRegister.class;
        } else if (DLogin.class.getName().equals(absClass.getName())) {
            return AbsLogin.class;
        } else if (DSerialNoFromUAP.class.getName().equals(absClass.getName())) {
            return AbsSerialNoFromUAP.class;
        } else if (DRemoveUser.class.getName().equals(absClass.getName())) {
            return AbsRemoveUser.class;
        } else if (DChangePassword.class.getName().equals(absClass.getName())) {
            return AbsChangePassword.class;
        } else if (DUserInfo.class.getName().equals(absClass.getName())) {
            return AbsUserInfo.class;
        } else if (DLogout.class.getName().equals(absClass.getName())) {
            return AbsLogout.class;
        } else if (DModifyUserInfo.class.getName().equals(absClass.getName())) {
            return AbsModifyUserInfo.class;
        } else if (DUpdateUserInfo.class.getName().equals(absClass.getName())) {
            return AbsUpdateUserInfo.class;
        } else if (DUploadPhoto.class.getName().equals(absClass.getName())) {
            return AbsUploadPhoto.class;
        } else if (DAAAGetUserInfo.class.getName().equals(absClass.getName())) {
            return AbsAAAGetUserInfo.class;
        } else if (DGetToken.class.getName().equals(absClass.getName())) {
            return AbsGetToken.class;
        } else if (DGetFriendsList.class.getName().equals(absClass.getName())) {
            return AbsGetFriendsList.class;
        } else if (DGetFriendsState.class.getName().equals(absClass.getName())) {
            return AbsGetFriendsState.class;
        } else if (DGetClickEventInfo.class.getName().equals(absClass.getName())) {
            return AbsGetClickEventInfo.class;
        } else if (DGetCommentEventInfo.class.getName().equals(absClass.getName())) {
            return AbsGetCommentEventInfo.class;
        } else if (DConcernOrCancel.class.getName().equals(absClass.getName())) {
            return AbsConcernOrCancel.class;
        } else if (DInviteFriends.class.getName().equals(absClass.getName())) {
            return AbsInviteFriends.class;
        } else if (DGetAccessPermission.class.getName().equals(absClass.getName())) {
            return AbsGetAccessPermission.class;
        } else if (DUpdateAccessPermission.class.getName().equals(absClass.getName())) {
            return AbsUpdateAccessPermission.class;
        } else if (DGetFriendsNum.class.getName().equals(absClass.getName())) {
            return AbsGetFriendsNum.class;
        }else if (DSearchBindDev.class.getName().equals(absClass.getName())) {
            return AbsSearchBindDev.class;
        }else if (DCheckProduct.class.getName().equals(absClass.getName())) {
            return AbsCheckProduct.class;
        }else if (DSearchVIPProduct.class.getName().equals(absClass.getName())) {
            return AbsSearchVIPProduct.class;
        }else if (DCheckToken.class.getName().equals(absClass.getName())) {
            return AbsCheckToken.class;
        } else if (DResetPassword.class.getName().equals(absClass.getName())) {
            return AbsResetPassword.class;
        } else if (DConfigGD.class.getName().equals(absClass.getName())) {
            return AbsConfigGD.class;
        } else if (DBandDevUserForLoginID.class.getName().equals(absClass.getName())) {
            return AbsBandDevUserForLoginID.class;
        } else if (DUpdateRemarkName.class.getName().equals(absClass.getName())) {
            return AbsUpdateRemarkName.class;
        } else if (DBindCAcard.class.getName().equals(absClass.getName())) {
            return AbsBindCAcard.class;
        }else if (DUpdatePhoneNumber.class.getName().equals(absClass.getName())) {
            return AbsUpdatePhoneNumber.class;
        }else if (DHongBaoJurisdiction.class.getName().equals(absClass.getName())) {
            return AbsHongBaoJurisdiction.class;
        }else if (DLoginFromUAP.class.getName().equals(absClass.getName())) {
            return AbsLoginFromUAP.class;
        }else if (DBindableCaNum.class.getName().equals(absClass.getName())) {
            return AbsBindableCaNum.class;
        }else if (DGetUserState.class.getName().equals(absClass.getName())) {
            return AbsGetUserState.class;
        }
        // Any entity class not listed above yields null, and that null is what onCallBack then
        // receives as the class.
        return null;
    }

    /**
     * Parses obj as JSON, then sends it either as the SOAP operation "register" or as a POST to
     * DRegister.SAGURL. Anything thrown while parsing or building the request is turned into an
     * onFailed call. That way the caller always hears back, either through the "Register" success
     * bundle or through its error bundle.
     */
    @Override
    public void register(String obj) {
        BaseNetParams params;
        try {
            JSONObject object = new JSONObject(obj);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "register", object);
            } else {
                params = new HttpPortalParams(mContext, DRegister.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DRegister.class, params, this);

        } catch (Exception e) {
            // This runs synchronously, so on bad input the failure callback fires before register
            // returns. The empty status text and the exception message become the fields of the
            // error Bundle.
            onFailed(DRegister.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser register:" + e.getMessage());
        }
    }
    /**
     * Always uses HTTP and the URL from DRegister.getUrl(), whatever PORTAL_SERVICE says. The
     * reply is handled under DRegister, so callers get the same "Register" bundle that register
     * produces.
     */
    @Override
    public void registerFromUAP(String obj) {
        BaseNetParams params;
        try {
            JSONObject object = new JSONObject(obj);
            params = new HttpPortalParams(mContext, DRegister.getUrl(), object, false);
            DataManager.getInstance().getDataOnline(DRegister.class, params, this);

        } catch (Exception e) {
            onFailed(DRegister.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser registerFromUAP:" + e.getMessage());
        }
    }
    /**
     * Reads the "user" value before sending so it can travel with the request as an extra
     * parameter. DataManager hands it back in params, and onComplete can then store it as the user
     * name once the reply arrives.
     */
    @Override
    public void login(String obj) {

        try {
            JSONObject object = new JSONObject(obj);
            String username = JSONUtil.getString(object, "user");

            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "login", object);
            } else {
                // HuBei builds post to DLogin.URL_NEW. All other HTTP builds post to
                // DLogin.SAGURL.
                params = new HttpPortalParams(mContext, AppConfig.isHuBeiApp ? DLogin.URL_NEW : DLogin.SAGURL, object,false);
            }
            // The trailing username becomes params[0] in onComplete and forFault. In builds that
            // are neither ShanDong nor HuBei it is the value saved with setUserName.
            DataManager.getInstance().getDataOnline(DLogin.class, params, this, username);
        } catch (Exception e) {
            onFailed(DLogin.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser login:" + e.getMessage());
        }
    }
    /**
     * Builds the request body here from separate arguments rather than from a caller's JSON
     * string. Besides the login parameter and password, it adds the serial number held in UserInfo
     * and the terminal's serial number from TerminalInfo.
     */
    @Override
    public void loginFromUAP(String loginType,boolean usePhoneNumber,String username, String password) {
        BaseNetParams params;
        try {
            JSONObject object = new JSONObject();
            object.put("LoginType", loginType);
            object.put("loginparam", username);
            // For loginType "10" the password is sent exactly as given. For any other type it is
            // passed through StringUtil.digestPassword1 when usePhoneNumber is true and through
            // StringUtil.digestNormal otherwise.
            if("10".equals(loginType)) {
                object.put("Pwd", password);
            }else{
                if(usePhoneNumber){
                    object.put("Pwd", StringUtil.digestPassword1(password));
                }else{
                    object.put("Pwd",StringUtil.digestNormal(password) );
                }
            }
            // This is whatever UserInfo currently holds. After serialNoFromUAP completes it is the
            // empty string, so a login made after that sends an empty serialno.
            object.put("serialno", UserInfo.getInstance().getSerialNo());
            object.put("terminalID", TerminalInfo.getSerialNo());

            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "loginFromUAP", object);
            } else {
                params = new HttpPortalParams(mContext, DLoginFromUAP.getUrl(), object,false);
            }
            // Unlike login, no extra parameter is passed, so onComplete's params are empty for
            // this reply.
            DataManager.getInstance().getDataOnline(DLoginFromUAP.class, params, this);

        } catch (Exception e) {
            onFailed(DLoginFromUAP.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser login:" + e.getMessage());
        }
    }
    /**
     * Sends nothing over the network. It calls onComplete itself with a null result, and that
     * branch clears the stored serial number and reports success. The catch only sees exceptions
     * thrown by that branch or by the callback it triggers.
     */
    @Override
    public void serialNoFromUAP() {
        try {
            onComplete(DSerialNoFromUAP.class, null);
        } catch (Exception e) {
            onFailed(DSerialNoFromUAP.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser serialNoFromUAP:" + e.getMessage());
        }
    }

    /**
     * Always builds a SOAP request, even when PORTAL_SERVICE selects HTTP.
     */
    @Override
    public void removeUser(String obj) {
        try {
            JSONObject object = new JSONObject(obj);
            SoapPortalParams params = new SoapPortalParams(mContext, "removeUser", object);
            DataManager.getInstance().getDataOnline(DRemoveUser.class, params, this);
        } catch (Exception e) {
            onFailed(DRemoveUser.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser removeUser:" + e.getMessage());
        }
    }

    /**
     * The SOAP operation for this request is named "modifyPassword". The HTTP form posts to
     * DChangePassword.SAGURL.
     */
    @Override
    public void changePassword(String obj) {
        try {
            BaseNetParams params;
            JSONObject object = new JSONObject(obj);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                // Success reaches the caller as an empty "ChangePassword" bundle, because
                // onComplete reads nothing from the reply for this class.
                params = new SoapPortalParams(mContext, "modifyPassword", object);
            } else {
                params = new HttpPortalParams(mContext, DChangePassword.SAGURL, object,false);
            }
            DataManager.getInstance().getDataOnline(DChangePassword.class, params, this);
        } catch (Exception e) {
            onFailed(DChangePassword.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser changePassword:" + e.getMessage());
        }
    }

    /**
     * Sends no body in either mode, with null passed as the JSON. The reply drives the largest
     * branch of onComplete, which refreshes most of the UserInfo profile fields.
     */
    @Override
    public void getUserInfo() {
        try {
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getUserInfo", null);
            } else {
                params = new HttpPortalParams(mContext, DUserInfo.SAGURL, null,false);
            }
            DataManager.getInstance().getDataOnline(DUserInfo.class, params, this);
        } catch (Exception e) {
            onFailed(DUserInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser getUserInfo:" + e.getMessage());
        }
    }

    /**
     * Sends no body. On success in ShanDong builds the stored customer bean is cleared, and every
     * build gets an empty "Logout" bundle.
     */
    @Override
    public void logout() {
        try {
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "logout", null);
            } else {
                params = new HttpPortalParams(mContext, DLogout.SAGURL, null,false);
            }
            DataManager.getInstance().getDataOnline(DLogout.class, params, this);
        } catch (Exception e) {
            onFailed(DLogout.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser logout:" + e.getMessage());
        }
    }

    /**
     * A null or empty obj returns at once, and no callback is made at all. For SOAP, obj is nested
     * under the key "bind". The HTTP form sends obj itself through the (context, JSON, url)
     * constructor.
     */
    @Override
    public void bindCAcard(JSONObject obj) {
        if (obj == null || obj.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("bind", obj);

            BaseNetParams postParams;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                postParams = new SoapPortalParams(mContext, "bindCAcard", params);
            } else {
                postParams = new HttpPortalParams(mContext, obj, DBindCAcard.SAGURL);
            }
            DataManager.getInstance().getDataOnline(DBindCAcard.class, postParams, this);
        } catch (JSONException e) {
            LogUtil.e("SyncManager-" + e.getMessage());
        }
    }
    /**
     * Parses the string and sends it as "updatePhoneNumber" over SOAP, or posts it to
     * DUpdatePhoneNumber.SAGURL over HTTP. Parse errors become a "updatePhoneNumber" error bundle
     * through onFailed.
     */
    @Override
    public void updatePhoneNumber(String obj) {
        try {

            JSONObject object = new JSONObject(obj);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "updatePhoneNumber", object);
            } else {
                params = new HttpPortalParams(mContext, DUpdatePhoneNumber.SAGURL, object,false);
            }
            DataManager.getInstance().getDataOnline(DUpdatePhoneNumber.class, params, this);
        } catch (Exception e) {
            onFailed(DUpdatePhoneNumber.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser DUpdatePhoneNumber:" + e.getMessage());
        }
    }

    /**
     * Handles every successful reply. The entity class picks the branch. The payload is read
     * through dataManager.getData(cls, params) for some classes and through result.getBean() for
     * others, depending on the branch. Each branch ends by passing a Bundle tagged with its
     * operation name to onCallBack with MSG_ACTION_GET_DATA_SUCCESS. A class with no branch here
     * produces no callback.
     */
    @Override
    public void onComplete(Class<?> cls, BaseNetData result, String... params) {
        DataManager dataManager = DataManager.getInstance();
        if (DLogin.class.getName().equals(cls.getName())) {
            // The bean may be null. In that case the token fields are left untouched, but the
            // user-name step and the callback below still run.
            BeanLogin bean = (BeanLogin) dataManager.getData(cls, params);
            Bundle data;
            if (bean != null) {
                info.setToken(bean.token);
                info.setDrmToken(bean.DRMtoken);
                info.setUserCode(bean.userCode);
                // HuBei builds use userCode as the display user name as well.
                if(AppConfig.isHuBeiApp){
                    info.setUserName(bean.userCode);
                }
                // ShanDong builds take userName from the reply, but only when the server sent one.
                // Otherwise the previous name stays.
                if(AppConfig.isShanDongApp&&bean.userName!=null){
                    info.setUserName(bean.userName);
                }
            }

            // Other builds store the name that login() passed along. For example,
            // login({"user":"u1"}) arrives here with params[0] = "u1", so setUserName("u1") runs
            // even if the bean was null.
            if(!AppConfig.isShanDongApp && !AppConfig.isHuBeiApp && params != null && params.length > 0) {
                info.setUserName(params[0]);
            }
            data = PortalTool.getRMDEmptyBundle("Login");

            // Only ShanDong builds attach the login bean under "data". Other builds send the
            // "Login" bundle with no payload.
            if(AppConfig.isShanDongApp)
            data.putParcelable("data", bean);

            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DLoginFromUAP.class.getName().equals(cls.getName())) {
            // A non-null bean overwrites the token, user name, account ID, UAP user ID and
            // location name in UserInfo. A null bean leaves them as they were, and success is
            // reported anyway.
            BeanLoginFromUAP bean = (BeanLoginFromUAP) dataManager.getData(cls, params);
            Bundle data;
            if (bean != null) {
                info.setToken(bean.newToken);
                info.setUserName(bean.userName);
                info.setAccountID(bean.accountID);
                info.setUapuserid(bean.uapuserid);
                info.setLocationName(bean.locationName);
            }
            data = PortalTool.getRMDEmptyBundle("LoginFromUAP");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DSerialNoFromUAP.class.getName().equals(cls.getName())) {
            SmLog.d("---UAP","User DSerialNoFromUAP！");
            Bundle data;
            // Clears the serial number to "", so the next loginFromUAP sends an empty serialno.
            info.setSerialNo("");
            data = PortalTool.getRMDEmptyBundle("SerialNoFromUAP");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DRegister.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("Register");
            // The bean is read from result directly, so this branch needs a non-null result. The
            // string is forwarded as "recommendCaNumber" and may itself be null.
            String recommendCaNumber = (String) result.getBean();
            data.putString("recommendCaNumber", recommendCaNumber);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DConcernOrCancel.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("ConcernOrCancel");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DInviteFriends.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("inviteFriends");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DGetAccessPermission.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("getAccessPermission");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DUpdateAccessPermission.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("updateAccessPermission");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DLogout.class.getName().equals(cls.getName())) {
            // Only ShanDong builds hold a customer bean to drop on logout. The callback is sent in
            // every build.
            if (AppConfig.isShanDongApp && !(info == null)) {
                info.setBeanCustomerSD(null);
            }
            Bundle data = PortalTool.getRMDEmptyBundle("Logout");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);

        } else if (DUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("UserInfo");
            // Read from result.getBean() rather than from DataManager. The puts and field reads
            // that follow dereference bean before any of the later null checks run.
            BeanUserInfo bean = (BeanUserInfo) result.getBean();
            data.putString("user", bean.user);
            data.putString("phoneNumber", bean.phoneNumber);
            data.putString("lastLogin", bean.lastLogin);
            data.putString("email", bean.email);
            data.putString("createTime", bean.createTime);

            // An empty phone number is stored as "", so the number of an earlier user does not
            // carry over.
            if (!StringUtil.isEmpty(bean.phoneNumber)) {
                if (info != null)
                    info.setPhoneNumber(bean.phoneNumber);
            } else {
                if (info != null)
                    info.setPhoneNumber("");
            }



            // Both bounds come from the shared config map as strings. The numeric comparisons
            // below run only when the feature flag is on and both bounds are non-empty, because &&
            // stops at the first false test.
            String startFilterTime = BeanConfig.configMAP.get("startFilterTime");
            String endFilterTime = BeanConfig.configMAP.get("endFilterTime");
            // Example: bounds "100" and "200" with createTime "150" gives 150 >= 100 and 150 <=
            // 200, so the account falls inside the window. Both bounds are inclusive, so
            // createTime "200" also qualifies.
            if (AppConfig.needCheckAppFilter &&
                    !StringUtil.isEmpty(startFilterTime) &&
                    !StringUtil.isEmpty(endFilterTime) &&
                    (Double.valueOf(bean.createTime) >= Double.valueOf(startFilterTime)) &&
                    (Double.valueOf(bean.createTime) <= Double.valueOf(endFilterTime))) {
                // Inside the window, the filter is switched on only while the "hasmatched"
                // preference is false or absent. Once it is true, the same account is treated as
                // unfiltered.
                if (PreferenceService.getBoolean("hasmatched", false) == false) {
                    AppConfig.isUseAppFilter = true;
                    info.setIsNeedFilter(true);
                } else {
                    AppConfig.isUseAppFilter = false;
                    info.setIsNeedFilter(false);
                }
            } else {
                AppConfig.isUseAppFilter = false;
                info.setIsNeedFilter(false);
            }

            // A null card number becomes "" for the bundle. The later check treats "" as empty and
            // stores null in UserInfo.
            if (bean.cardNumber == null) {
                bean.cardNumber = "";
            }

            data.putString("cardNumber", bean.cardNumber);

            data.putString("nickname", bean.nickname);

            // HuBei builds call setUsername with whatever user value came back, even an empty one.
            // Other builds call setUserName and only for a non-empty value, keeping the earlier
            // name otherwise.
            if (AppConfig.isHuBeiApp) {
                info.setUsername(bean.user);
            } else {
                if (bean != null && bean.user != null && bean.user.length() > 0) {
                    info.setUserName(bean.user);
                }
            }
            // An absent nickname is stored as "", so UserInfo never keeps the previous user's
            // nickname.
            if (bean != null && bean.nickname != null && bean.nickname.length() > 0) {
                info.setNickname(bean.nickname);
            } else {
                info.setNickname("");
            }

            // The high-resolution photo URL is the one kept as the head image URL, and an absent
            // URL becomes "".
            if (bean != null && bean.photoImgHigh != null && bean.photoImgHigh.length() > 0) {
                info.setHeadUrl(bean.photoImgHigh);
            } else {
                info.setHeadUrl("");
            }
            data.putString("sex", bean.sex);
            data.putString("birthday", bean.birthday);
            data.putString("personalitySignature", bean.personalitySignature);
            data.putString("headImage", bean.photoImgHigh);
            data.putString("photoImgMiddle", bean.photoImgMiddle);
            data.putString("photoImgLow", bean.photoImgLow);
            data.putString("customerNum", bean.customerNum);

            // Only ShanDong builds expose and store the customer name and address.
            if (AppConfig.isShanDongApp) {
                data.putString("customerName", bean.customerName);
                data.putString("customerAddress", bean.customerAddress);
                info.setCustomerName(bean.customerName);
                info.setCustomerAddress(bean.customerAddress);
            }

            PreferenceService.getString("loginHistory");
            // Every account except the literal "freeuser" is recorded in the login history,
            // together with its high-resolution photo URL.
            if (!"freeuser".equals(bean.user)) {
                LoginHistoryUtil.addHistoryUser(bean.user, bean.photoImgHigh);
            }

            // info is fetched again if it is null, so a non-empty card number is always stored. An
            // empty one clears the stored value to null.
            if (bean != null && !StringUtil.isEmpty(bean.cardNumber)) {
                if (info == null) {
                    info = UserInfo.getInstance();
                }
                info.setCardNumber(bean.cardNumber);
            } else {
                if (info != null) {
                    info.setCardNumber(null);
                }
            }
            data.putString("isVip", bean.isVip);
            data.putString("vipduedate", bean.vipduedate);

            // VIP flag and due date are stored together. When isVip is empty both are cleared to
            // null, even if a due date was sent.
            if (bean != null && !StringUtil.isEmpty(bean.isVip)) {
                if (info == null) {
                    info = UserInfo.getInstance();
                }
                info.setIsVip(bean.isVip);
                info.setVipTime(bean.vipduedate);
            } else {
                if (info != null) {
                    info.setIsVip(null);
                    info.setVipTime(null);
                }
            }
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DChangePassword.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("ChangePassword");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);

        } else if (DModifyUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("ModifyUserInfo");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DUpdateUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("UpdateUserInfo");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DUploadPhoto.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("UploadPhoto");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DAAAGetUserInfo.class.getName().equals(cls.getName())) {
            // The phone and user-name lookups both complete as DAAAGetUserInfo, so this branch and
            // its "AAAGetUserInfo" tag serve both. The list goes out under "data" and may be null.
            ArrayList<BeanAAAGetUserInfo> list = (ArrayList<BeanAAAGetUserInfo>) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("AAAGetUserInfo");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetToken.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("GetToken");
            String timeout = (String) result.getBean();
            data.putString("timeout", timeout);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetFriendsList.class.getName().equals(cls.getName())) {
            ArrayList<BeanFriend> list = (ArrayList<BeanFriend>) dataManager.getData(cls, params);
            // params[0] is the "oprate" value that getFriendsList passed to DataManager. "0"
            // merges the page into the concern list, "1" merges it into the fans list, and any
            // other value only forwards the page.
            String operate=params[0];
            // A null or empty page changes neither stored list, but the callback below still runs.
            if(list!=null&&list.size()>0){

                if("0".equals(operate)){
                    if(FriendsInfo.getInstance().getConcernList()==null){
                        // On the first page the reply list itself becomes the stored list.
                        FriendsInfo.getInstance().setConcernList(list);
                    }else{
                        // Later pages add only entries whose userName is not already stored.
                        // Example: stored [a, b] and page [b, c] gives addList [c] and a stored
                        // list of [a, b, c]. Duplicates within one page are not checked against
                        // each other.
                        ArrayList<BeanFriend> addList = new ArrayList<BeanFriend>();
                        for(BeanFriend bffnew:list){
                            boolean repeat =false ;
                            for(BeanFriend bffold:FriendsInfo.getInstance().getConcernList()){
                               if(bffnew.userName.equals(bffold.userName)){
                                   repeat = true;
                                   break;
                               }
                            }
                            if(!repeat){
                                addList.add(bffnew);
                            }
                        }
                        FriendsInfo.getInstance().getConcernList().addAll(addList);
                    }

                }else if("1".equals(operate)){
                    // Same merge as the concern list, applied to the fans list.
                    if(FriendsInfo.getInstance().getFansList()==null){
                        FriendsInfo.getInstance().setFansList(list);
                    }else{
                        ArrayList<BeanFriend> addList = new ArrayList<BeanFriend>();
                        for(BeanFriend bffnew:list){
                            boolean repeat =false ;
                            for(BeanFriend bffold:FriendsInfo.getInstance().getFansList()){
                                if(bffnew.userName.equals(bffold.userName)){
                                    repeat = true;
                                    break;
                                }
                            }
                            if(!repeat){
                                addList.add(bffnew);
                            }
                        }
                        FriendsInfo.getInstance().getFansList().addAll(addList);
                    }

                }

            }
            Bundle data = PortalTool.getRMDEmptyBundle("GetFriendsList");
            // The bundle carries only this reply's page, not the merged list held in FriendsInfo.
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetFriendsNum.class.getName().equals(cls.getName())) {
            // Read from result directly. The two counts are stored in FriendsInfo, and the bundle
            // itself carries no data.
            BeanFriendsNum bbf = (BeanFriendsNum) result.getBean();
            FriendsInfo.getInstance().setConcernNum(bbf.concernNum);
            FriendsInfo.getInstance().setFansNum(bbf.fansNum);
            Bundle data = PortalTool.getRMDEmptyBundle("GetFriendsNum");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DCheckProduct.class.getName().equals(cls.getName())) {
            // This success is tagged "ScanBindCAcard", and its failure in forFault uses the same
            // tag.
            Bundle data = PortalTool.getRMDEmptyBundle("ScanBindCAcard");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DSearchVIPProduct.class.getName().equals(cls.getName())) {
            // The keyno passed by searchVIPProduct is part of params here, so DataManager can look
            // the reply up with it.
            BeanVIPCode bvc = (BeanVIPCode) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("SearchVIPProduct");
            data.putParcelable("data", bvc);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DSearchBindDev.class.getName().equals(cls.getName())) {
            BeanCardNo bcn = (BeanCardNo) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("SearchBindDev");
            data.putParcelable("data", bcn);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DCancelBindDev.class.getName().equals(cls.getName())) {
            // Tagged "CencelBindDev", and forFault uses the same spelling. Callers must match the
            // tag exactly.
            Bundle data = PortalTool.getRMDEmptyBundle("CencelBindDev");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetFriendsState.class.getName().equals(cls.getName())) {
            // The friends-state, user-state, click-event and comment-event branches share one
            // shape: a list from DataManager, sent under "data", possibly null.
            ArrayList<BeanEventInfo> list = (ArrayList<BeanEventInfo>) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("GetFriendsState");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetUserState.class.getName().equals(cls.getName())) {
            ArrayList<BeanEventInfo> list = (ArrayList<BeanEventInfo>) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("GetUserState");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetClickEventInfo.class.getName().equals(cls.getName())) {
            ArrayList<BeanEventInfo> list = (ArrayList<BeanEventInfo>) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("GetClickEventInfo");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DGetCommentEventInfo.class.getName().equals(cls.getName())) {
            ArrayList<BeanEventInfo> list = (ArrayList<BeanEventInfo>) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("GetCommentEventInfo");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DCheckToken.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("CheckToken");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DResetPassword.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("ResetPassword");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DConfigGD.class.getName().equals(cls.getName())) {
            // Success restores the retry budget to 3, so a later getConfigGD starts with all its
            // attempts.
            BeanConfigGD bean = (BeanConfigGD) dataManager.getData(cls, params);
            configGDRetryCnt = 3;
            // The returned addresses go both into PLSystemInfo and into the static PortalConfig
            // URL fields. A null bean leaves both unchanged.
            if (bean != null) {
                PLSystemInfo.getInstance().setAaaAdress(bean.aaaAdress);
                PLSystemInfo.getInstance().setXaAddress(bean.xaAddress);
                PLSystemInfo.getInstance().setRecommendAddress(bean.recommendAdress);
                PortalConfig.XAUrl = bean.xaAddress;
                PortalConfig.AAAUrl = bean.aaaAdress;
                PortalConfig.RecommendUrl = bean.recommendAdress;
            }
            Bundle data = PortalTool.getRMDEmptyBundle("ConfigGD");
            // The bean is attached even when it is null.
            data.putParcelable("data", bean);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DBandDevUserForLoginID.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("bandDevUserForLoginID");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        } else if (DUpdateRemarkName.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("UpdateRemarkName");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DBindCAcard.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("BindCAcard");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DUpdatePhoneNumber.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getRMDEmptyBundle("updatePhoneNumber");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DHongBaoJurisdiction.class.getName().equals(cls.getName())) {//红包手机号权限接口
            // The reply bean is attached under "data" in a bundle tagged "getRedPackPerm".
            BeanHongBapJurisdiction hongBapJurisdiction = (BeanHongBapJurisdiction) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("getRedPackPerm");
            data.putParcelable("data", hongBapJurisdiction);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }else if (DBindableCaNum.class.getName().equals(cls.getName())) {
            // The reply bean is attached under "data" in a bundle tagged "getCaByUserNameFromUAP",
            // which is also the SOAP operation name used by aaaGetBindableCaNum.
            BeanBindCaNum bindCaNum = (BeanBindCaNum) dataManager.getData(cls, params);
            Bundle data = PortalTool.getRMDEmptyBundle("getCaByUserNameFromUAP");
            data.putParcelable("data", bindCaNum);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, params);
        }

    }

    /**
     * A cancel is reported as a fault, with CommonMsgCode.MSG_PORTAL_TASK_CANCEL as the status code and empty
     * status and error texts.
     */
    @Override
    public void onCancel(Class<?> cls, String... params) {
        forFault(cls, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", params);
    }

    /**
     * Delegates exactly as onError does, so a caller cannot tell a failed request from an errored
     * one apart from the codes and texts passed through.
     */
    @Override
    public void onFailed(Class<?> cls, int statusCode, String statusText, String error, String... params) {
        forFault(cls, statusCode, statusText, error, params);
    }

    @Override
    public void onError(Class<?> cls, int statusCode, String statusText, String error, String... params) {
        forFault(cls, statusCode, statusText, error, params);
    }

    /**
     * Every failure, error and cancel ends here, including the parameter errors the request
     * methods raise themselves. Each branch wraps the status code, status text and error in an
     * error Bundle tagged like its success counterpart and sends MSG_ACTION_GET_DATA_FAIL. A class
     * with no branch is dropped without a callback.
     */
    public void forFault(Class<?> cls, int statusCode, String statusText, String error, String... params) {
        if (DRegister.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("Register", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DLogin.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("Login", statusCode, statusText, error);
            // A login failure still passes the username along as params[0], just as the success
            // path does.
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DLoginFromUAP.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LoginFromUAP", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DSerialNoFromUAP.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("SerialNoFromUAP", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DRemoveUser.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("RemoveUser", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DChangePassword.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("ChangePassword", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("UserInfo", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DLogout.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("Logout", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DModifyUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("ModifyUserInfo", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DUpdateUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("UpdateUserInfo", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DUploadPhoto.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("UploadPhoto", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DAAAGetUserInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("AAAGetUserInfo", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DGetToken.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetToken", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DGetFriendsList.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetFriendsList", statusCode, statusText, error);
            // The "oprate" value rides along in params on failure too, so a caller can tell which
            // list request failed.
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DGetFriendsNum.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetFriendsNum", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DCheckProduct.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("ScanBindCAcard", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DSearchVIPProduct.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("SearchVIPProduct", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DSearchBindDev.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("SearchBindDev", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DCancelBindDev.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("CencelBindDev", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DGetFriendsState.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetFriendsState", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DGetUserState.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetUserState", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DGetClickEventInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetClickEventInfo", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DGetCommentEventInfo.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("GetCommentEventInfo", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DCheckToken.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("CheckToken", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DResetPassword.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("ResetPassword", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DConfigGD.class.getName().equals(cls.getName())) {
            // The counter is shared by every getConfigGD call on the singleton. Starting from 3,
            // the first two failures resend configGDParam and the third reports the fault and
            // restores the counter for later calls.
            configGDRetryCnt--;
            // The retry is immediate, with no delay. In SOAP mode getConfigGD fails again at once,
            // so the three attempts run as nested calls before the failure bundle below is sent.
            if (configGDRetryCnt > 0) {
                getConfigGD(configGDParam);
            } else {
                configGDRetryCnt = 3;
                Bundle data = PortalTool.getErrorBundle("ConfigGD", statusCode, statusText, error);
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
            }
        } else if (DBandDevUserForLoginID.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("bandDevUserForLoginID", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DUpdateRemarkName.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("UpdateRemarkName", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DBindCAcard.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("BindCAcard", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DConcernOrCancel.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("ConcernOrCancel", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DInviteFriends.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("inviteFriends", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DGetAccessPermission.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getAccessPermission", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DUpdateAccessPermission.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("updateAccessPermission", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DUpdatePhoneNumber.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("updatePhoneNumber", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        } else if (DHongBaoJurisdiction.class.getName().equals(cls.getName())) {//红包手机号权限接口
            Bundle data = PortalTool.getErrorBundle("getRedPackPerm", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }else if (DBindableCaNum.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getCaByUserNameFromUAP", statusCode, statusText, error);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, params);
        }
    }

    /**
     * Reads "type" with get and casts it to String. A missing key throws JSONException and a
     * non-string value throws ClassCastException, and both end in onFailed. The HTTP form uses the
     * constructor that takes the method "post".
     */
    @Override
    public void modifyUserInfo(String obj) {
        try {
            JSONObject object = new JSONObject(obj);
            String type = (String) object.get("type");

            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "modifyUserInfo", object);
            } else {
                params = new HttpPortalParams(mContext, DModifyUserInfo.SAGURL, object, "post");
            }
            // type travels as an extra parameter and is handed back in params to both the success
            // and failure callbacks.
            DataManager.getInstance().getDataOnline(DModifyUserInfo.class, params, this, type);
        } catch (Exception e) {
            onFailed(DModifyUserInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser modifyUserInfo:" + e.getMessage());
        }
    }

    /**
     * Returns without any callback for a null or empty obj. SOAP nests obj under "update", and
     * HTTP sends obj itself to DUpdateUserInfo.SAGURL.
     */
    @Override
    public void updateUserInfo(JSONObject obj) {
        if (obj == null || obj.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("update", obj);

            BaseNetParams postParams;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                postParams = new SoapPortalParams(mContext, "updateUserInfo", params);
            } else {
                postParams = new HttpPortalParams(mContext, obj, DUpdateUserInfo.SAGURL);
            }
            DataManager.getInstance().getDataOnline(DUpdateUserInfo.class, postParams, this);
        } catch (JSONException e) {
            LogUtil.e("updateUserInfo-" + e.getMessage());
        }
    }

    /**
     * Same pattern as updateUserInfo, with the SOAP payload under "photo" and the HTTP body posted
     * to DUploadPhoto.SAGURL. Empty input and JSON errors produce no callback.
     */
    @Override
    public void uploadPhoto(JSONObject obj) {
        if (obj == null || obj.length() == 0)
            return;

        JSONObject params = new JSONObject();
        try {
            params.put("photo", obj);

            BaseNetParams postParams;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                postParams = new SoapPortalParams(mContext, "uploadPhoto", params);
            } else {
                postParams = new HttpPortalParams(mContext, obj, DUploadPhoto.SAGURL);
            }
            DataManager.getInstance().getDataOnline(DUploadPhoto.class, postParams, this);
        } catch (JSONException e) {
            LogUtil.e("SyncManager-" + e.getMessage());
        }
    }

    /**
     * Looks up account data by phone. SOAP sends operation "reg001" with obj nested under
     * "imageUrls". HTTP sends obj to DAAAGetUserInfo.getUrl1() with the flag set to true.
     */
    @Override
    public void aaaGetUserInfoPhone(JSONObject obj) {
        if (obj == null || obj.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("imageUrls", obj);

            BaseNetParams postParams;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                postParams = new SoapPortalParams(mContext, "reg001", params);
            } else {
                postParams = new HttpPortalParams(mContext, obj, DAAAGetUserInfo.getUrl1(), true);
            }
            // The reply is handled as DAAAGetUserInfo with no extra parameter, so the
            // "AAAGetUserInfo" callback looks the same as the one from aaaGetUserInfoUserName.
            DataManager.getInstance().getDataOnline(DAAAGetUserInfo.class, postParams, this);
        } catch (JSONException e) {
            LogUtil.e("SyncManager-" + e.getMessage());
        }
    }
    /**
     * Unlike the other AAA lookups, obj is sent as is in both modes, without a wrapper key. Build
     * errors go through onFailed to a "getCaByUserNameFromUAP" error bundle, while empty input
     * returns silently.
     */
    @Override
    public void aaaGetBindableCaNum(JSONObject obj) {
        if (obj == null || obj.length() == 0) {
            return;
        }
        try {
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getCaByUserNameFromUAP", obj);
            } else {
                params = new HttpPortalParams(mContext, DBindableCaNum.HTTPURL, obj,false);
            }
            DataManager.getInstance().getDataOnline(DBindableCaNum.class, params, this);
        } catch (Exception e) {
            onFailed(DBindableCaNum.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser login:" + e.getMessage());
        }
    }

    /**
     * Same as aaaGetUserInfoPhone except for the SOAP operation "reg002" and the HTTP URL
     * DAAAGetUserInfo.getUrl2().
     */
    @Override
    public void aaaGetUserInfoUserName(JSONObject obj) {
        if (obj == null || obj.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("imageUrls", obj);

            BaseNetParams postParams;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                postParams = new SoapPortalParams(mContext, "reg002", params);
            } else {
                postParams = new HttpPortalParams(mContext, obj, DAAAGetUserInfo.getUrl2(), true);
            }
            DataManager.getInstance().getDataOnline(DAAAGetUserInfo.class, postParams, this);
        } catch (JSONException e) {
            LogUtil.e("SyncManager-" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged. Success and failure both come back tagged
     * "ConcernOrCancel", and success carries no data.
     */
    @Override
    public void concernOrCancel(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "concernOrCancel", object);
            } else {
                params = new HttpPortalParams(mContext, DConcernOrCancel.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DConcernOrCancel.class, params, this);
        } catch (Exception e) {
            onFailed(DConcernOrCancel.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser ConcernOrCancel:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged. The bundles are tagged "inviteFriends", starting in
     * lower case.
     */
    @Override
    public void inviteFriends(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "inviteFriends", object);
            } else {
                params = new HttpPortalParams(mContext, DInviteFriends.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DInviteFriends.class, params, this);
        } catch (Exception e) {
            onFailed(DInviteFriends.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser InviteFriends:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged. The reply yields an empty "getAccessPermission" bundle,
     * so the caller learns only whether the call succeeded.
     */
    @Override
    public void getAccessPermission(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getAccessPermission", object);
            } else {
                params = new HttpPortalParams(mContext, DGetAccessPermission.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetAccessPermission.class, params, this);
        } catch (Exception e) {
            onFailed(DGetAccessPermission.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser getAccessPermission:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged and reports under "updateAccessPermission".
     */
    @Override
    public void updateAccessPermission(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "updateAccessPermission", object);
            } else {
                params = new HttpPortalParams(mContext, DUpdateAccessPermission.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DUpdateAccessPermission.class, params, this);
        } catch (Exception e) {
            onFailed(DUpdateAccessPermission.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser DUpdateAccessPermission:" + e.getMessage());
        }
    }

    /**
     * optString yields "" when "oprate" is absent. onComplete then matches neither "0" nor "1" and
     * only forwards the page without storing it.
     */
    @Override
    public void getFriendsList(String param) {
        try {

            JSONObject object = new JSONObject(param);
            String oprate = object.optString("oprate");
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getFriendsList", object);
            } else {
                params = new HttpPortalParams(mContext, DGetFriendsList.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetFriendsList.class, params, this, oprate);
        } catch (Exception e) {
            onFailed(DGetFriendsList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetFriendsList:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged. The reply list arrives under "data" in a
     * "GetFriendsState" bundle.
     */
    @Override
    public void getFriendsState(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getFriendsState", object);
            } else {
                params = new HttpPortalParams(mContext, DGetFriendsState.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetFriendsState.class, params, this);
        } catch (Exception e) {
            onFailed(DGetFriendsState.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetFriendsState:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged. The reply list arrives under "data" in a "GetUserState"
     * bundle.
     */
    @Override
    public void getUserState(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getUserState", object);
            } else {
                params = new HttpPortalParams(mContext, DGetUserState.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetUserState.class, params, this);
        } catch (Exception e) {
            onFailed(DGetUserState.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetUserState:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON unchanged. The reply list arrives under "data" in a
     * "GetClickEventInfo" bundle.
     */
    @Override
    public void getClickEventInfo(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getClickEventInfo", object);
            } else {
                params = new HttpPortalParams(mContext, DGetClickEventInfo.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetClickEventInfo.class, params, this);
        } catch (Exception e) {
            onFailed(DGetClickEventInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetClickEventInfo:" + e.getMessage());
        }
    }

    /**
     * The HTTP form posts to DGetCommentEventInfo.SAGURL, and the reply is handled as
     * DGetCommentEventInfo, giving a "GetCommentEventInfo" bundle.
     */
    @Override
    public void getCommentEventInfo(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getClickEventInfo", object);
            } else {
                params = new HttpPortalParams(mContext, DGetCommentEventInfo.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetCommentEventInfo.class, params, this);
        } catch (Exception e) {
            onFailed(DGetCommentEventInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetCommentEventInfo:" + e.getMessage());
        }
    }

    /**
     * The HTTP URL comes from DCheckProduct.getUrl() rather than a constant. Success is reported
     * under the "ScanBindCAcard" tag.
     */
    @Override
    public void checkProduct(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "checkProduct", object);
            } else {
                params = new HttpPortalParams(mContext, DCheckProduct.getUrl(), object, false);
            }
            DataManager.getInstance().getDataOnline(DCheckProduct.class, params, this);
        } catch (Exception e) {
            onFailed(DCheckProduct.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser checkProduct:" + e.getMessage());
        }
    }

    /**
     * optString returns "" when "keyno" is absent. Either way the value is passed as the extra
     * parameter that onComplete hands back to DataManager.getData.
     */
    @Override
    public void searchVIPProduct(String param) {
        try {

            JSONObject object = new JSONObject(param);
            String keyno = object.optString("keyno");
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "searchVIPProduct", object);
            } else {
                params = new HttpPortalParams(mContext, DSearchVIPProduct.getUrl(), object, false);
            }
            DataManager.getInstance().getDataOnline(DSearchVIPProduct.class, params, this,keyno);
        } catch (Exception e) {
            onFailed(DSearchVIPProduct.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser SearchVIPProduct:" + e.getMessage());
        }
    }

    /**
     * The argument is a JSON string, despite its name. The HTTP form uses the constructor that
     * takes the JSON before the URL and the method "get". Only JSONException is caught here.
     */
    @Override
    public void getRedPackPerm(String mobile) {
        try {
            JSONObject object = new JSONObject(mobile);
            BaseNetParams params =null;
            // Only the HTTP portal offers this request
            if (AppConfig.PORTAL_SERVICE != AppConst.PORTAL_SERVICE_SOAP) {
                params = new HttpPortalParams(mContext,object,DHongBaoJurisdiction.SAGURL,"get");
            }
            DataManager.getInstance().getDataOnline(DHongBaoJurisdiction.class, params, this);
        } catch (JSONException e) {
            onFailed(DHongBaoJurisdiction.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetRedPackPerm:" + e.getMessage());
        }
    }
    /**
     * The HTTP URL comes from DCancelBindDev.getUrl(). The reply is handled in onComplete's
     * DCancelBindDev branch under the "CencelBindDev" tag.
     */
    @Override
    public void cancelBindDev(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "cancelBindDev", object);
            } else {
                params = new HttpPortalParams(mContext, DCancelBindDev.getUrl(), object, false);
            }
            DataManager.getInstance().getDataOnline(DCancelBindDev.class, params, this);
        } catch (Exception e) {
            onFailed(DCancelBindDev.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser CancelBindDev:" + e.getMessage());
        }
    }

    /**
     * The HTTP form uses DSearchBindDev.getUrl(). The reply is handled as DSearchBindDev and
     * returns the card-number bean under "data".
     */
    @Override
    public void searchBindDev(String param) {
        try {

            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "checkProduct", object);
            } else {
                params = new HttpPortalParams(mContext, DSearchBindDev.getUrl(), object, false);
            }
            DataManager.getInstance().getDataOnline(DSearchBindDev.class, params, this);
        } catch (Exception e) {
            onFailed(DSearchBindDev.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser SearchBindDev:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON. On success onComplete stores the concern and fans counts in
     * FriendsInfo, not in the bundle.
     */
    @Override
    public void getFriendsNum(String param) {
        try {
            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getFriendsNum", object);
            } else {
                params = new HttpPortalParams(mContext, DGetFriendsNum.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetFriendsNum.class, params, this);
        } catch (Exception e) {
            onFailed(DGetFriendsNum.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetFriendsNum:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON. The reply bean is read as a string and returned under "timeout".
     */
    @Override
    public void getToken(String param) {
        try {
            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getToken", object);
            } else {
                params = new HttpPortalParams(mContext, DGetToken.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetToken.class, params, this);
        } catch (Exception e) {
            onFailed(DGetToken.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser GetToken:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON. The reply yields an empty "CheckToken" bundle, so success itself
     * is the answer.
     */
    @Override
    public void checkToken(String param) {
        try {
            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "checkToken", object);
            } else {
                params = new HttpPortalParams(mContext, DCheckToken.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DCheckToken.class, params, this);
        } catch (Exception e) {
            onFailed(DCheckToken.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser CheckToken:" + e.getMessage());
        }
    }

    /**
     * Forwards the parsed JSON and reports under "ResetPassword". Parse errors become an error
     * bundle through onFailed.
     */
    @Override
    public void resetPassword(String param) {
        try {
            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "resetPassword", object);
            } else {
                params = new HttpPortalParams(mContext, DResetPassword.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DResetPassword.class, params, this);
        } catch (Exception e) {
            onFailed(DResetPassword.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.d("DefaultUser resetPassword:" + e.getMessage());
        }
    }

    @Override
    public void getConfigGD(String param) {
        // Saved before parsing, so forFault's retries resend exactly this string even when it
        // fails to parse. Example: malformed JSON fails three times in a row, the counter going 2,
        // 1, 0, then resets to 3 and the error bundle is sent.
        configGDParam = param;
        BaseNetParams params = null;
        try {
            JSONObject object = new JSONObject(param);
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                // There is no SOAP form. This failure is routed through onFailed and so consumes
                // the retry budget like any other failure.
                onFailed(DConfigGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", "Not support DConfigGD in webservice");
                return;
            } else {
                // Uses the three-argument HttpPortalParams constructor, which sets no extra flag
                // or method.
                params = new HttpPortalParams(mContext, DConfigGD.SAGURL, object);
            }
            DataManager.getInstance().getDataOnline(DConfigGD.class, params, this);
        } catch (JSONException e) {
            onFailed(DConfigGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DeaultPLSystem ConfigGD:" + e.getMessage());
        }
    }

    // Attempts left for getConfigGD before the failure is reported
    int configGDRetryCnt = 3;
    /**
     * Last string given to getConfigGD. forFault resends it on retry, and it stays "" until the
     * first call.
     */
    String configGDParam = "";

    /**
     * Always HTTP, with the URL from DBandDevUserForLoginID.getUrl(). Only JSON parse errors are
     * turned into an "bandDevUserForLoginID" error bundle.
     */
    @Override
    public void bandDevUserForLoginID(String param) {
        try {
            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            params = new HttpPortalParams(mContext, DBandDevUserForLoginID.getUrl(), object);
            DataManager.getInstance().getDataOnline(DBandDevUserForLoginID.class, params, this);
        } catch (JSONException e) {
            onFailed(DBandDevUserForLoginID.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DeaultPLSystem DBandDevUserForLoginID:" + e.getMessage());
        }
    }

    /**
     * Always HTTP, posting to DUpdateRemarkName.SAGURL. Only JSON parse errors are turned into an
     * "UpdateRemarkName" error bundle.
     */
    @Override
    public void updateRemarkName(String param) {
        try {
            JSONObject object = new JSONObject(param);
            BaseNetParams params;
            params = new HttpPortalParams(mContext, DUpdateRemarkName.SAGURL, object);
            DataManager.getInstance().getDataOnline(DUpdateRemarkName.class, params, this);
        } catch (JSONException e) {
            onFailed(DUpdateRemarkName.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DeaultPLSystem DUpdateRemarkName:" + e.getMessage());
        }
    }
}
