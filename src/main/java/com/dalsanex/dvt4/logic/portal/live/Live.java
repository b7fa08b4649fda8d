package com.dalsanex.dvt4.logic.portal.live;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

/**
 * 门户接口
 * 
 */
public abstract class Live extends BasePortalObj{
	
	/**
	 * 对象类
	 */
	protected Class<?> mCls = LiveManager.class;
	
	/**
	 * 初始化直播
	 */
	public abstract void initLive();

	/**
	 * 栏目内容
	 */
	public abstract void getColumnListOfEpg(String... key);

	/**
	 * 检查是否开启了直播
	 * 
	 * @return
	 */
	public abstract boolean checkLive();

	/**
	 * 加载欢迎页面直播推荐
	 */
	public abstract void getWelcomeLiveRecommendList();

	/**
	 * 获取直播中的推荐列表
	 */
	public abstract void getLiveRecommendLists();

	/**
	 * 获取分类列表
	 */
	protected abstract void getLiveCategoryList();

	/**
	 * 获取分类列表(只用在山东平台)
	 */
	protected abstract void getLiveCategoryListShanDong();

	/**
	 * 获取频道列表信息
	 * 
	 * @param params
	 */
	public abstract void getChannelInfoList(String params);

	/**
	 * 获取当前播放频道节目信息(新接口)
	 * 
	 * @param params
	 *            频道ID
	 */
	public abstract void getCurrentEPGInfoNew(String params);

	/**
	 * 获取EPG节目单
	 * 
	 * @param channelID
	 * @param date
	 */
	public abstract void getEPGInfoList(String channelID, String date);

	/**
	 * 获取热度推荐内容
	 * 
	 */
	public abstract void getHeatRecommendationContent(String... key);

	/**
	 * 获取限制播放的频道列表
	 */
	public abstract void getLimitingChannelIDList(String limitingChannelIDList,String... key);

	/**
	 * 查询频道状态
	 * 
	 * @param channelID
	 */
	public abstract void getChannelStatus(String channelID);

	/**
	 * 获取频道热度
	 * 
	 * @param channelID
	 */
	public abstract void getChannelHeat(String channelID);

	/**
	 * 增加热度
	 * 
	 */
	public abstract void increaseChannelHeat(String channelID);

	/**
	 * 获取当前频道收看人数
	 *
	 * @param params
	 */
	public abstract void getCurrentWatchNumber(String params);

	/**
	 * through the columnID to get the epg list
	 * @param columnID
	 */
	public abstract void getEpgByColumnRefContent(String columnID, String... key);
	
	/**
	 * 
	 * 根据分类查询频道信息(山东平台)
	 *
	 * @param requestCode  频道类型
	 * @param obj    分类ID
	 * @param tag
	 */
	public abstract void getLiveChannelInfoListShanDong(int requestCode, String obj, String tag);
	
	/**
	 * 获取直播语音关键字
	 *
	 * @param version
	 */
	public abstract void getLiveVoiceKeyWords(String version);
	
	/**
	 * Declared void like the rest of this interface, so implementations report results through the
	 * callback manager or parent handler inherited from BasePortalObj rather than a return value.
	 */
	public abstract void getLiveLocationShanDong(int requestCode, String id);

	/**
	 *
	 * 获取列表信息
	 *
	 * @param categoryID
	 * @param categoryType
	 */
	public abstract void getLiveColumnList4ShanDong(String categoryID, String categoryType);

}
