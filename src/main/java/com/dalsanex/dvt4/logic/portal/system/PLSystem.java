package com.dalsanex.dvt4.logic.portal.system;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

import org.json.JSONObject;

/**
 * 门户与APK自己交互的类
 */
public abstract class PLSystem extends BasePortalObj {

	/**
	 * Holds PLSystemManager.class for use by BasePortalObj code; subclasses inherit it unchanged.
	 */
	protected Class<?> mCls = PLSystemManager.class;


	/**
	 * 上传设备与机顶盒信息
	 * @param macAddress
	 */
	public abstract void uploadDeviceAndSTBInfo(String macAddress);

	/**
	 * 获取Session ID
	 */
	public abstract void getSessionId();

	/**
	 * 初始化门户系统
	 */
	public abstract void initPLSystem();

	/**
	 * 初始化门户系统并保存城市和地市
	 */
	public abstract void initPLSystem(String city, String county);

	/**
	 * 获取升级信息
	 */
	public abstract void getUpdateInfo();

	/**
	 * 获取配置
	 * @param what
	 */
	public abstract void getConfig(String what);

	/**
	 * 获取SD配置
	 * @param what
	 */
	public abstract void getConfigSD(String what);

	/**
	 * 获取通用配置
	 * @param what
	 */
	public abstract void getConfigV1(String what);

	/**
	 * 获取门户是否启用
	 */
	public abstract boolean checkedPLSystem();

	/**
	 * 获取移动设备的分辨率
	 */
	public abstract void getResolution();

	/**
	 * 获取服务器时间
	 * @param timeFormat
	 */
	public abstract void getServerTime(String timeFormat);

	/**
	 * 获取门户服务器地址
	 */
	public abstract void getPortalServerIP();

	/**
	 * 获取当前地址和地址编码
	 */
	public abstract void getLocation(String params);

	/**
	 * 新版本获取终端配置
	 * @param what
	 */
	public abstract void getTerminalConfig(String what);

	/**
	 * 获取终端点赞状态
	 * @param id 节目id
	 */
	public abstract void getLikeOrNotScore(String id);

	/**
	 * 选择地市信息
	 */
	public abstract void onChooseLocal();

	/**
	 * 用户反馈
	 */
	public abstract void feedback(String comment);

	/**
	 * 获取评论
	 * @param id
	 */
	public abstract void getCommentList(String id);

	/**
	 * 添加用户评论
	 * @param params
	 */
	public abstract void appendComment(JSONObject params);

	/**
	 * 添加用户评论
	 * @param comment
	 */
	public abstract void appendComment(String comment);


	/**
	 * 新版本获取广告促销信息
	 */
	public  abstract  void  getPromotionBySeria();


	/**
	 * 获取底部导航条
	 */
	public abstract void getBottomBar();

}
