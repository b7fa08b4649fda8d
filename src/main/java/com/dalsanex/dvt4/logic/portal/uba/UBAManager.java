/*
 * Acts as a singleton facade that forwards each portal request to a UBA implementation from
 * UBAFactory. getInstance lazily creates the manager, a PortalCallBackManager, and the entity, and
 * passes the callback manager to the entity through setCallBack. Every public method returns void
 * and forwards its argument unchanged to the entity method of the same purpose.
 */
package com.dalsanex.dvt4.logic.portal.uba;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.uba.obj.UBAFactory;

public class UBAManager extends IPortalManamger {

	private static UBAManager instance;

	private UBA mEntity;

	public static UBAManager getInstance() {
		if (instance == null) {
			instance = new UBAManager();
		}
		// These checks run on every getInstance call, so a cleared callback manager or entity is
		// recreated before the instance is returned.
		if (instance.mCallbackManager == null) {
			instance.mCallbackManager = new PortalCallBackManager();
		}
		if (instance.mEntity == null) {
			instance.mEntity = UBAFactory.getUBA();
			// The entity receives the callback manager before any request can be forwarded to it.
			instance.mEntity.setCallBack(instance.mCallbackManager);
		}
		return instance;
	}

	/**
	 * Instances come only from getInstance, which is also the only place mEntity is set.
	 */
	private UBAManager() {

	}

	
	/**
	 * 获取推荐类型列表
	 */
	public void getRecommendTypeList() {
		mEntity.getRecommendTypeList();
	}

	
	/**
	 * 获取推荐列表
	 */
	public void getRecommendList(String categoryId) {
		mEntity.getRecommendList(categoryId);
	}
	
	/**
	 * 获取点播推荐列表
	 */
	public void getVodRecommend() {
		mEntity.getVodRecommendList();
	}
	
	/**
	 * The tag goes to the entity unchanged; interpreting it is left to the UBA implementation.
	 */
	public void getVodRankList(String tag) {
		mEntity.getVodRankList(tag);
	}

	/**
	 * 获取关联推荐列表
	 */
	public void getRelevantRecommendList(String tag) {
		mEntity.getRelevantRecommendList(tag);
	}	
	
	
	/**
	 * 获取根据艺人名的节目信息
	 */
	public void getProByArtist(String tag) {
		mEntity.getProByArtist(tag);
	}


	/**
	 * 获取根据节目名的节目信息
	 */
	public void getProByEpg(String tag) {
		mEntity.getProByEpg(tag);
	}




	public void getLiveChannelTop(String tag) {
		mEntity.getLiveChannelTop(tag);
	}

	
	/**
	 * 获取同一节目的多集列表
	 */
	public void getLiveSeriesInfoList(String tag) {
		mEntity.getLiveSeriesInfoList(tag);
	}

	
	/**
	 * 获取节目单系列信息
	 */
	public void getLiveEpgSeriesDesInfo(String tag) {
		mEntity.getLiveEpgSeriesDesInfo(tag);
	}

	
	
	/**
	 * UBA统计热销关键字
	 */
	public void getHotSearchInfo() {
		mEntity.getHotSearchInfo();
	}

	/**
	 * UBA根据关键字提示列表
	 * 
	 * @param firstLetter
	 */
	public void getFirstWordSearch(String firstLetter) {
		mEntity.getFirstWordSearch(firstLetter);
	}
	
	/**
	 * 综合搜索
	 */
	public void searchByMix(String tag) {
		mEntity.searchByMix(tag);
	}

	/**
	 * UBA获取reseed推荐列表
	 */
	public void getReseedTop() {
		mEntity.getReseedTop();
	}

	/**
	 * 获取与大家在看相似的节目
	 */
	public void getLookRelevantRecommendList(String tag) {
		mEntity.getLookRelevantRecommendList(tag);
	}

	/**
	 * The tag is passed as the argument that UBA.getLiveChannelTopGD declares as its resolution.
	 */
	public void getLiveChannelTopGD(String tag) {
		mEntity.getLiveChannelTopGD(tag);
	}
}
