/*
 * Collects the string names of user-related data types, a mutable user login type, and the codes
 * for login types from UAP, as constants that other code reads by name. The DATA_TYPE values are
 * literal names with mixed case, for example "bandDevUserForLoginID" and "BindCAcard", so they
 * must be copied exactly rather than normalized. UserType and LoginTypeFromUAP are static but not
 * final. They act as process-wide state that any caller can change and every reader then sees.
 */
package com.dalsanex.dvt4.logic.portal.user.config;

public class UserConfig {

    public static final String DATA_TYPE_LOGIN = "Login";// 登录
    public static final String DATA_TYPE_LOGIN_FROM_UAP = "LoginFromUAP";// 用户oauth登录
    public static final String DATA_TYPE_GET_CLICK_EVENT_INFO = "GetClickEventInfo";// 获取产品点击事件信息
    public static final String DATA_TYPE_GET_COMMENT_EVENT_INFO = "GetCommentEventInfo";// 获取粗视频点评事件信息
    public static final String DATA_TYPE_CONCERN_OR_CANCEL= "ConcernOrCancel";// 关注或取消关注
    public static final String DATA_TYPE_GET_FRIENDS_LIST = "GetFriendsList";// 获取好友列表
    public static final String DATA_TYPE_UPDATE_REMARK_NAME = "UpdateRemarkName";// 更新好友备注名
    public static final String DATA_TYPE_GET_FRIENDS_STATE = "GetFriendsState";// 获取好友状态
    public static final String DATA_TYPE_GET_FRIENDS_NUM = "GetFriendsNum";// 获取好友数量
    public static final String DATA_TYPE_LOGOUT = "Logout";// 用户退出
    public static final String DATA_TYPE_GETTOKEN = "GetToken";// 查询新业务登录token
    public static final String DATA_TYPE_CHECKTOKEN = "CheckToken";// 验证token有效性
    public static final String DATA_TYPE_GET_USER_STATE = "GetUserState";// 查询用户状态
    public static final String DATA_TYPE_REGISTER = "Register";// 用户注册(增加用户)
    public static final String DATA_TYPE_REMOVE_USER = "RemoveUser";// 删除用户
    /**
     * The constant name and its value differ here, so searching code or logs for the string
     * "bandDevUserForLoginID" will not turn up the constant name.
     */
    public static final String DATA_TYPE_BAND_DEV_USER_GD = "bandDevUserForLoginID";// 用户绑定设备
    public static final String DATA_TYPE_USER_INFO = "UserInfo";// 查询用户信息
    public static final String DATA_TYPE_UPDATE_USER_INFO = "UpdateUserInfo";// 更新用户信息
    public static final String DATA_TYPE_UPLOAD_PHOTO = "UploadPhoto";// 更换头像
    public static final String DATA_TYPE_SEARCH_VIP_PRODUCT = "SearchVIPProduct";// 查询VIP产品信息
    public static final String DATA_TYPE_MODIFY_USER_INFO = "ModifyUserInfo";// 修改用户信息
    public static final String DATA_TYPE_RESET_PASSWORD = "ResetPassword";// 重置密码
    public static final String DATA_TYPE_CHANGE_PASSWORD = "ChangePassword";// 修改密码
    public static final String DATA_TYPE_BIND_CA_CARD = "BindCAcard";// 绑定设备
    public static final String DATA_TYPE_CONGIG_GD = "ConfigGD";// 查询是否为广东局点
    public static final String DATA_TYPE_SEARCH_BIND_DEV = "SearchBindDev";//查询可以绑定的设备
    public static final String DATA_TYPE_SCAN_BIND_CA_CARD = "ScanBindCAcard";// 扫描绑定(设备或开销户)
    public static final String DATA_TYPE_CENCEL_BIND_DEV = "CencelBindDev";// 解除设备绑定
    public static final String DATA_TYPE_AAA_GET_USER_INFO ="AAAGetUserInfo"; //查询订购信息
    public static final String DATA_TYPE_GET_ACCESS_PERMISSION = "getAccessPermission"; //家长控制
    public static final String DATA_TYPE_UPDATE_ACCESS_PERMISSION = "updateAccessPermission"; //设置
    public static final String DATA_TYPE_GET_REDPACK_PERM = "getRedPackPerm";//是否有红包权限
    public static final String DATA_TYPE_INVITE_FRIENDS = "inviteFriends";//发送邀请
    public static final String DATA_TYPE_UPDATEPHONENUMBER ="updatePhoneNumber";//更换手机
    public static final String DATA_TYPE_GET_BINDABLE_CA_NUM ="getCaByUserNameFromUAP";//获取可绑定的开销户列表
    public static final String DATA_TYPE_SerialNoFromUAP="SerialNoFromUAP";//获取设备序列号

    // 用户登录类型
    public static final int USER_TYPE_DEFAULT = 0;// 默认现在人为登入
    /**
     * Not final: it starts at USER_TYPE_DEFAULT (0) and any code can reassign it, so it holds
     * shared login state for the whole process rather than a fixed setting.
     */
    public static int UserType = USER_TYPE_DEFAULT;

    // 来自PIS登录类型说明
    public static String LoginTypeFromUAP = "0";

    // 来自PIS的固定参数说明
    public static final String USERNAME = "user";
    /**
     * The UAP login type codes are strings, not ints. They run from "0" to "7" and then jump to
     * "10" for phone number plus verification code. LoginTypeFromUAP starts as "0", the same text
     * as LOGIN_TYPE_UAP_0, so comparisons must use equals on these strings.
     */
    public static final String LOGIN_TYPE_UAP_0 = "0";// PIS,手机号走暗码认证
    public static final String LOGIN_TYPE_UAP_1 = "1";// CA,手机号 / 邮箱 /昵称走CA认证
    public static final String LOGIN_TYPE_UAP_2 = "2";// STB 走MAC地址认证
    public static final String LOGIN_TYPE_UAP_3 = "3";// 收视卡走 SC认证
    public static final String LOGIN_TYPE_UAP_4 = "4";// 机顶盒号走SNMAC认证
    public static final String LOGIN_TYPE_UAP_5 = "5";// 4G用户走IMSI认证
    public static final String LOGIN_TYPE_UAP_6 = "6";// 3G用户走IMSI认证
    public static final String LOGIN_TYPE_UAP_7 = "7";// 随视通用户走MSISDN
    public static final String LOGIN_TYPE_UAP_PHONE_CODE = "10";// 使用手机号和验证码登录

}
