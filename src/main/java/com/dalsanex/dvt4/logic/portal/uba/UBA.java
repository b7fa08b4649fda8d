package com.dalsanex.dvt4.logic.portal.uba;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

/**
 * 描述 回调
 * @ClassName: UBA
 */
public abstract class UBA extends BasePortalObj {
	
	/**
	 * 获取推荐类型列表
	 * @Title: getRecommendTypeList
	 */
	public abstract void getRecommendTypeList();
	/**
	 * @Title: getRecommendList
	 */
	public abstract void getRecommendList(String categoryId);
	
	/**
	 * Method: getVodRecommendList
	 *
	 * @return void return type
	 */
	public abstract void getVodRecommendList();
	
	/**
	 * 获取热销榜单列表
	 * @Title: getVodRankList
	 */
	public abstract void getVodRankList(String tagId);

	/**
	 * 获取关联推荐列表
	 * @Title: getRelevantRecommendList
	 */
	public abstract void getRelevantRecommendList(String tagId);
	
	/**
	 * 与大家在看相似节目
	 * @Title: getLookRelevantRecommendList
	 */
	public abstract void getLookRelevantRecommendList(String tagId);

	
	/**
	 * 获取根据节目名单的节目信息
	 * @Title: getProByEpg
	 */
	public abstract void getProByEpg(String tagId);


	/**
	 * 获取根据艺人名的节目信息
	 * @Title: getProByArtist
	 */
	public abstract void getProByArtist(String tagId);
	
	
	/**
	 * 获取需要开台的直播列表
	 * @Title: getEPGInfoListForUBA
	 */
	public abstract void getEPGInfoListForUBA(String tagId);

	/**
	 * 直播相关，获取频道排行榜
	 * @Title: getLiveChannelTop
	 */
	public abstract void getLiveChannelTop(String tagId);

	/**
	 * 直播相关，同一系列的节目列表（多集情况）
	 * @Title: getLiveSeriesInfoList
	 */
	public abstract void getLiveSeriesInfoList(String tagId);

	/**
	 * 获取节目单系列信息
	 * @Title: getLiveEpgSeriesDesInfo
	 */
	public abstract void getLiveEpgSeriesDesInfo(String tagId);
	
	
	/**
	 * UBA统计热销关键字
	 * 
	 * @Title: getHotSearchInfo
	 */
	public abstract void getHotSearchInfo();

	/**
	 * UBA根据关键字提示列表
	 * @Title: getFirstWordSearch
	 */
	public abstract void getFirstWordSearch(String tagId);

	/**
	 * UBA按关键字查询（综合搜索）
	 * @Title: searchByMix
	 */
	public abstract void searchByMix(String tagId);

	/**
	 * UBA获取reseed推荐列表
	 */
	public abstract void getReseedTop();
	
	/**
	 * 获取直播频道TOP
	 */
	public abstract void getLiveChannelTopGD(String resolution);

	/**
	 * 获取媒体倾向信息
	 */
	public abstract void getMediaTendency(String tagId);
}
