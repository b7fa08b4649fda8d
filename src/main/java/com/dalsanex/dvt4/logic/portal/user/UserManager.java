/*
 * Process-wide entry point for user account requests. Each public method passes its argument
 * unchanged to a User from UserFactory.getUser, which was given the shared PortalCallBackManager,
 * so results arrive through that callback manager rather than as return values. getInstance lazily
 * builds the singleton, then the callback manager, then the User. It must be called before any
 * request method, since it is the only place mEntity is set.
 */
package com.dalsanex.dvt4.logic.portal.user;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.user.obj.UserFactory;

import org.json.JSONObject;

public class UserManager extends IPortalManamger {

	private static UserManager instance;
	/**
	 * Set only in getInstance; every request method below calls it without a null check.
	 */
	private User mEntity;

	private UserManager(){};

	/**
	 * Each call re-checks the callback manager and the entity and rebuilds whichever is null. The
	 * callback manager comes first because the new User is handed it right away.
	 */
	public static UserManager getInstance() {
		if(instance == null){
			instance = new UserManager();
		}

		if(instance.mCallbackManager == null){
			instance.mCallbackManager = new PortalCallBackManager();
		}

		if(instance.mEntity == null){
			instance.mEntity = UserFactory.getUser();
			// The User gets the callback before any request can reach it, so no response is
			// produced without a listener.
			instance.mEntity.setCallBack(instance.mCallbackManager);
		}
		return instance;
	}

	/**
	 * 注册
	 * 
	 * @param registerInfo
	 *            注册所需信息
	 */
	public void register(String registerInfo) {
		mEntity.register(registerInfo);
	}

	public void registerFromUAP(String str){
		mEntity.registerFromUAP(str);
	}

	/**
	 * 登陆
	 * 
	 * @param loginInfo
	 *            登陆所需信息
	 */
	public void login(String loginInfo) {
		mEntity.login(loginInfo);
	}

	/**
	 * All four values are passed through in the same order; what type and isConform mean is
	 * decided by User.
	 */
	public void loginFromUAP(String type,boolean isConform,String username,String pwd){
		mEntity.loginFromUAP(type, isConform, username, pwd);
	}

	public void serialNoFromUAP(){
		mEntity.serialNoFromUAP();
	}
	/**
	 * 注销
	 * 
	 * @param userID
	 *            用户的唯一标识
	 */
	public void removeUser(String userID) {
		mEntity.removeUser(userID);
	}

	/**
	 * 修改密码
	 * 
	 * @param userID
	 *            用户的唯一标识
	 */
	public void changePassword(String userID) {
		mEntity.changePassword(userID);
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		mEntity.getUserInfo();
	}

	/**
	 * 注销
	 */
	public void logout() {
		mEntity.logout();
	}

	/**
	 * 修改用户信息
	 */
	public void modifyUserInfo(String postParams) {
		mEntity.modifyUserInfo(postParams);
	}

	/**
	 * The JSONObject forms are forwarded as the same object without being read here.
	 */
	public void updateUserInfo(JSONObject jsonObject) {
		mEntity.updateUserInfo(jsonObject);
	}

	public void uploadPhoto(JSONObject jsonObject) {
		mEntity.uploadPhoto(jsonObject);
	}

	public void aaaGetUserInfoPhone(JSONObject jsonObject) {
		mEntity.aaaGetUserInfoPhone(jsonObject);
	}

	public void aaaGetBindableCaNum(JSONObject jsonObject) {
		mEntity.aaaGetBindableCaNum(jsonObject);
	}

	public void aaaGetUserInfoUserName(JSONObject jsonObject) {
		mEntity.aaaGetUserInfoUserName(jsonObject);
	}


	public void getClickEventInfo(String clickData) {
		mEntity.getClickEventInfo(clickData);
	}

	public void getCommentEventInfo(String commentData) {
		mEntity.getCommentEventInfo(commentData);
	}

	public void concernOrCancel(String concernData) {
		mEntity.concernOrCancel(concernData);
	}

	public void getToken(String tokenPostParams) {
		mEntity.getToken(tokenPostParams);
	}

	public void checkToken(String checkTokenParams) {
		mEntity.checkToken(checkTokenParams);
	}

	public void resetPassword(String resetPwdParams) {
		mEntity.resetPassword(resetPwdParams);
	}

	public void bindCAcard(JSONObject jsonObject) {
		mEntity.bindCAcard(jsonObject);
	}

	public void getFriendsList(String frdParams) {
		mEntity.getFriendsList(frdParams);
	}

	public void getFriendsNum(String frdParams) {
		mEntity.getFriendsNum(frdParams);
	}

	/**
	 * These one-line methods forward in the same way as those above. Each returns nothing, and any
	 * result comes back through the callback manager.
	 */
	public void getFriendsState(String frdParams){mEntity.getFriendsState(frdParams);};

	public void getUserState(String ucParams){mEntity.getUserState(ucParams);};
	public void checkProduct(String cpParams){mEntity.checkProduct(cpParams);};
	public void cancelBindDev(String cbParams){mEntity.cancelBindDev(cbParams);};
	public void searchBindDev(String sbParams){mEntity.searchBindDev(sbParams);};
	public void updatePhoneNumber(String upParams){mEntity.updatePhoneNumber(upParams);};
	public void getConfigGD(String gcParams){mEntity.getConfigGD(gcParams);};
	public void bandDevUserForLoginID(String bParams){mEntity.bandDevUserForLoginID(bParams);};
	public void updateRemarkName(String urParams){mEntity.updateRemarkName(urParams);};
	public void inviteFriends(String ifParams){mEntity.inviteFriends(ifParams);};


	public void getAccessPermission(String aaParams){mEntity.getAccessPermission(aaParams);};
	public void updateAccessPermission(String uaParams){mEntity.updateAccessPermission(uaParams);};
	public void searchVIPProduct(String svipParams){mEntity.searchVIPProduct(svipParams);};
	public void getRedPackPerm(String rpParams){mEntity.getRedPackPerm(rpParams);};

}
