/*
 * Constants for the portal system layer: an integer system-type code with a mutable static current
 * type (portalSystemType), which starts at the default 0, and a set of string tags, one per kind
 * of system request or result, such as config, device upload, feedback, update, log, terminal
 * login, comments, bottom bar, session, portal IP, server time, resolution and likes. Tags must
 * stay distinct from one another so that each data type can be told apart.
 */
package com.dalsanex.dvt4.logic.portal.system.config;

/**
 * PL系统配置
 */
public class PLSystemConfig {

	// 系统配置
	public static final int TYPE_SYSTEM_DEFAULT	= 0;
	
	//当前类型
	public static int portalSystemType = TYPE_SYSTEM_DEFAULT;
	
	// 结果类型
	// 配置项
	public static final String DATA_TYPE_CONFIG = "PLSystemConfig";

	/**
	 * Separate tag for the V1 form of the config result, so it can be told apart from
	 * DATA_TYPE_CONFIG even though the two strings share a prefix.
	 */
	public static final String DATA_TYPE_CONFIG_V1 = "PLSystemConfigV1";

	// 设备上传
	public static final String DATA_TYPE_UPLOAD_DEVICE = "PLSystemUpload";

	// FeedBack(留言反馈/反馈)
	public static final String DATA_TYPE_FEED_BACK = "PLSystemFeedBack";

	// Update(版本升级)
	public static final String DATA_TYPE_UPDATE = "PLSystemUpdate";

	// Log(PL日志)
	public static final String DATA_TYPE_LOCAL = "PLSystemLocal";

	// 终端(登录和注册)
	public static final String DATA_TYPE_TERMINAL = "PLSystemTerminal";
	
	//评论列表
	public static final String DATA_TYPE_COMMENT_LIST = "PLSystemCommentList";
	
	//追加评论
	public static final String DATA_TYPE_APPEND_COMMENT = "PLSystemAppendComment";
	
	//底部栏
	public static final String DATA_TYPE_BOTTOM_BAR = "PLSystemBottomBar";

	//Session
	public static final String DATA_TYPE_SESSION_ID = "PLSystemSessionID";

	//TerminalPortal_IP
	public static final String DATA_TYPE_PORTAL_IP = "PLSystemPortalIP";

	//TerminalServerTime (取服务器当前时间)
	public static final String DATA_TYPE_SERVER_TIME = "PLSystemServerTime";

	//TerminalConfig(sd)
	public static final String DATA_TYPE_CONFIG_SD = "configsd";

	//Setting(获取分辨率)
	public static final String DATA_TYPE_RESOLUTION = "PLSystemResolution";

	//点赞
	public static final String DATA_TYPE_LIKE_OR_NOT = "PLSystemLikeOrNot";
}
