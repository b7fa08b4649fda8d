/*
 * String codes matched against the errorcode a DRM check returns and passed on to listeners, plus
 * two int login types. RIGHT_OK is the "0" that AbsSumaDrm tests for. PATH_ERROR "-1" is raised
 * locally when the check URL is empty, the request fails or a handler cannot parse acl.
 */
package com.dalsanex.dvt4.logic.drm.config;

/**
 * DRM Constants
 */

public class DrmConstants {

	// 鉴权成功
	public static final String RIGHT_OK = "0";
	
	// 未定义错误
	public static final String RIGHT_UNDEFINE = "9999";
	
	// 没有对应TMS服务器
	public static final String ERROR_CODE_0693 = "0693";
	
	// token失效
	public static final String USER_TOKEN_OUT_TIME = "0671";
	
	// 用户不存在
	public static final String USER_NOT_EXIT = "9984";
	
	// 用户鉴权失败
	public static final String USER_AUTH_ERROR = "0662";
	
	// 用户未激活
	public static final String USER_NONACTIVATED = "0668";
	
	// 权限错误
	public static final String NO_RIGHT = "NO_Right";
	
	// 用户下权限/时长/内容查询失败
	public static final String USER_QUERY_FAIL = "9983";
	
	// 用户没有权限
	public static final String USER_NO_RIGHT = "1011";
	
	// 用户试看结束,非广东
	public static final String USER_PREVIEW_END = "1012";
	
	// 智能卡未绑定
	public static final String CARD_UNBOUND = "9946";
	
	// 智能卡过期
	public static final String CARD_EXPIRED =  "9945";
	
	// 非广东局用户
	public static final String USER_NO_GUANGDONG = "9980";
	
	// 异地登录
	public static final String USER_LOGIN_OTHER_PLACE = "9982";
	
	// 智能卡上重复登陆
	public static final String USER_DUPLI_LOGIN = "0702";
	
	//定义直播类型为1回放类型（EPG开放时移，回看）为2
	/** 鉴权登录类型,以回看业务为例,其它统一 */
	public static final int DRM_TYPE_LIVE = 1;
	/**
	 * Covers playback of recorded content (lookback and time shift), as opposed to live type 1.
	 */
	public static final int DRM_TYPE_VOD = 2;
	//请求鉴权地址异常
	public static final String PATH_ERROR= "-1";
	 
	public static final String OK = "OK";
}
