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
	public abstract void getColumnListOfEpg(String... columnID);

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
	 * @param categoryID
	 */
	public abstract void getChannelInfoList(String categoryID);

	/**
	 * 获取当前播放频道节目信息(新接口)
	 * 
	 * @param channelID
	 *            频道ID
	 */
	public abstract void getCurrentEPGInfoNew(String channelID);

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
	public abstract void getHeatRecommendationContent(String... channelID);

	/**
	 * 获取限制播放的频道列表
	 */
	public abstract void getLimitingChannelIDList(String categoryID,String... channelID);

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
	 * @param currentChannelID
	 */
	public abstract void getCurrentWatchNumber(String currentChannelID);

	/**
	 * through the columnID to get the epg list
	 * @param columnID
	 */
	public abstract void getEpgByColumnRefContent(String columnID, String... programIDs);
	
	/**
	 * 
	 * 根据分类查询频道信息(山东平台)
	 *
	 * @param liveType  频道类型
	 * @param categoryID    分类ID
	 * @param name
	 */
	public abstract void getLiveChannelInfoListShanDong(int liveType, String categoryID, String name);
	
	/**
	 * 获取直播语音关键字
	 *
	 * @param keywords
	 */
	public abstract void getLiveVoiceKeyWords(String keywords);
	
	/**
	 * Declared void like the rest of this interface, so implementations report results through the
	 * callback manager or parent handler inherited from BasePortalObj rather than a return value.
	 */
	public abstract void getLiveLocationShanDong(int type, String countryId);

	/**
	 *
	 * 获取列表信息
	 *
	 * @param categoryID
	 * @param locationName
	 */
	public abstract void getLiveColumnList4ShanDong(String categoryID, String locationName);

}
