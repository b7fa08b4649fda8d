/*
 * Declares, on top of BasePortalObj, the account operations a concrete user implementation must
 * provide. These cover registration and login (direct and through UAP), logout, user info,
 * passwords, token fetch and check, AAA product and card binding, friend counts, lists, concern
 * and invite actions, and device binding. Every operation returns void and takes raw strings or
 * JSONObject payloads, so results reach callers by means each implementation defines. The only
 * state declared here is mCls.
 */
package com.dalsanex.dvt4.logic.portal.user;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

import org.json.JSONObject;

/**
 * 所有用户抽象类
 */
public abstract class User extends BasePortalObj {
    /**
     * Protected and non-final, holding UserManager's Class object. Subclasses may read or replace
     * it, and nothing in this class reads it.
     */
    protected Class<?> mCls = UserManager.class;

    /**
     * 获取用户用户信息权限
     */
    public abstract void getAccessPermission(String phoneNum);
    /**
     * 获取用户用户信息：phoneNumber、userName、nickname、imageURL
     */
    public abstract void getUserInfo();

    /**
     * 获取用户状态
     */
    public abstract void getUserState(String phoneNum);

    /**
     * 更新电话号码
     */
    public abstract void updatePhoneNumber(String phoneNumber);

    /**
     * 更新用户信息
     */
    public abstract void updateUserInfo(JSONObject o);

    /**
     * 上传头像
     */
    public abstract void uploadPhoto(JSONObject o);

    /**
     * 开通新的DVB用户
     */
    public abstract void register(String data);

    /**
     * 新增用户
     */
    public abstract void registerFromUAP(String data);

    /**
     * 用户登录
     */
    public abstract void login(String data);

    /**
     * 用户登录
     */
    public abstract void loginFromUAP(String loginType,boolean usePhoneNumber,String username,String password);

    /**
     * 用户登出
     */
    public abstract void logout();

    /**
     * 更新用户
     */
    public abstract void modifyUserInfo(String data);

    /**
     * 删除用户
     */
    public abstract void removeUser(String userName);

    /**
     * 重置用户密码
     */
    public abstract void resetPassword(String userName);

    /**
     * 修改用户密码
     */
    public abstract void changePassword(String changePsd);

    /**
     * 获取token
     */
    public abstract void getToken(String userName);

    /**
     * 校验token
     */
    public abstract void checkToken(String smToken);



    //----------------------------------------AAA------------------------------

    /**
     * 获取二维码产品信息
     */
    public abstract void getConfigGD(String data);

    /**
     * 查询VIP产品
     */
    public abstract void searchVIPProduct(String product_Global_ID);


    /**
     * 绑定虚拟账号
     */
    public abstract void bindCAcard(JSONObject jsonObject);

    /**
     * 绑定二维码产品
     */
    public abstract void checkProduct(String data);



//-----------------------------------朋友圈-----------------------------------------------
    /**
     * 校验红包权限
     */
    public abstract void getRedPackPerm(String data);

    /**
     * 上传评论统计
     */
    public abstract void getCommentEventInfo(String data);

    /**
     * 上传点赞统计
     */
    public abstract void getClickEventInfo(String data);

    /**
     * 查询好友信息（通过号码查询）
     */
    public abstract void aaaGetUserInfoPhone(JSONObject o);

    /**
     * 查询好友信息（通过userName查询）
     */
    public abstract void aaaGetUserInfoUserName(JSONObject o);

    /**
     * 获取粉丝、关注数
     */
    public abstract void getFriendsNum(String operate);

    /**
     * 获取粉丝、关注列表
     */
    public abstract void getFriendsList(String operate);

    /**
     * 获取通讯录好友关注状态
     */
    public abstract void getFriendsState(String data);

    /**
     * 配置用户权限
     */
    public abstract void updateAccessPermission(String operate);

    /**
     * 查询账户可绑定最大设备数
     */
    public abstract void aaaGetBindableCaNum(JSONObject o);

    /**
     * 获取序列号
     */
    public abstract void serialNoFromUAP();

    /**
     * 更新备注名
     */
    public abstract void updateRemarkName(String operate);

    /**
     * 绑定设备用户
     */
    public abstract void bandDevUserForLoginID(String operate);

    /**
     * 关注/取消关注
     */
    public abstract void concernOrCancel(String operate);

    /**
     * 通讯录好友分享邀请
     */
    public abstract void inviteFriends(String phoneNumList);

    /**
     * 查询绑定设备
     */
    public abstract void searchBindDev(String devId);

    /**
     * 取消绑定设备
     */
    public abstract void cancelBindDev(String devId);

}
