/*
 * Gives one shared entry point that forwards each discover request, argument for argument, to a
 * Discoverer obtained from DiscoverFactory. getInstance builds the pieces lazily in a fixed order:
 * the instance, then the inherited callback manager, then the entity, which is handed that
 * callback manager. Every forwarding method returns void and adds no logic of its own, so the
 * behaviour lives in the Discoverer implementation.
 */
package com.dalsanex.dvt4.logic.portal.discover;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.discover.object.DiscoverFactory;

public class DiscoverManager extends IPortalManamger{

	private static DiscoverManager instance = null ;
	
	/**
	 * The implementation every request goes to; it is assigned only inside getInstance.
	 */
	private Discoverer mEntity ;
	
	/**
	 * Each call re-checks all three parts, so a callback manager or entity found null is rebuilt
	 * on the next call. The callback manager must exist before the entity is created, because
	 * setCallBack is given it right away. An entity that already exists keeps the callback manager
	 * it was first given, even if mCallbackManager is later replaced.
	 */
	public static DiscoverManager getInstance(){
		if(instance == null ){
			instance = new DiscoverManager() ;
		}
		if(instance.mCallbackManager == null ){
			instance.mCallbackManager = new PortalCallBackManager() ;
		}
		if(instance.mEntity == null){
			instance.mEntity = DiscoverFactory.getDiscoverment() ;
			instance.mEntity.setCallBack(instance.mCallbackManager);
		}
		return instance ;
	}
	
	/**
	 * Private, so outside code gets the object only through getInstance, which assigns mEntity
	 * before returning it.
	 */
	private DiscoverManager(){
		
	}

	public void getConfigInfoByKeys(String appId) {
		mEntity.getConfigInfoByKeys(appId) ;	
	}

	public void getDanmaku(String appId) {
		mEntity.getDanmaku(appId) ;	
	}

	public void sendDanmaku(String appId) {
		mEntity.sendDanmaku(appId) ;	
	}

	public void getColumnAd(int  type,String columnId,String columnType,String tag) {
		mEntity.getColumnAd(type,columnId,columnType,tag) ;	
	}

	public void getHomeColumnList4ShanDong() {
		mEntity.getHomeColumnList4ShanDong() ;	
	}
	
	public void getLiveShanDongLocation(){
		mEntity.getLiveShanDongLocation() ;	
	}

	public void getLiveShanDongSites(String code) {
		mEntity.getLiveShanDongSites(code) ;	
	}

	public void searchSites(String keyWord) {
		mEntity.searchSites(keyWord) ;	
	}

	public void getNetWorkTypeByDNS(String url) {
		mEntity.getNetWorkTypeByDNS(url) ;	
	}

	public void getCustomerInfoSD(String deviceId) {
		mEntity.getCustomerInfoSD(deviceId) ;	
	}

	public void relateCA(String caID) {
		mEntity.relateCA(caID) ;	
	}

	public void cancelRelateCA(String caID) {
		mEntity.cancelRelateCA(caID) ;	
	}

	public void getOperatorInfo() {
		mEntity.getOperatorInfo() ;	
	}

	public void getCustomerInfoList(String account) {
		mEntity.getCustomerInfoList(account) ;
	}
	public void getCardContents(int type,String body,String url,String tag) {
		mEntity.getCardContents(type,body,url,tag);
	}

	public void getWebcast() {
		mEntity.getWebcast() ;
	}

	/**
	 * reqUrlTag is a plain array here, unlike the varargs of getLiveShowList, so callers must
	 * build it, and a null array is passed on unchanged.
	 */
	public void getWebcastShanDongSites(String locCode, String[] reqUrlTag) {
		mEntity.getWebcastShanDongSites(locCode,reqUrlTag) ;
	}

	public void getLiveShandongSiteInfo(String siteId, String[] reqUrlTag) {
		mEntity.getLiveShandongSiteInfo(siteId,reqUrlTag) ;
	}

	public void siteLike(String siteId, String[] reqUrlTag) {
		mEntity.siteLike(siteId, reqUrlTag);
		
	}

	public void getFavSitesList(String url) {
		mEntity.getFavSitesList(url) ;
	}

	public void setFavotite(String siteId, String action) {
		mEntity.setFavotite(siteId,action) ;
	}

	public void getPlayHistory(String url) {
		mEntity.getPlayHistory(url) ;
	}

	public void setHistory(String siteId, String action) {
		mEntity.setHistory(siteId,action) ;
	}

	public void getSiteCommentList(String siteId, String[] reqUrlTag) {
		mEntity.getSiteCommentList(siteId,reqUrlTag) ;
	}

	/**
	 * The varargs arrive as an array and are handed on as that same array, so a call with no tags
	 * gives the entity an empty array.
	 */
	public void getLiveShowList(String siteId,String... reqUrlTag) {
		mEntity.getLiveShowList(siteId,reqUrlTag) ;
	}

	public void postSiteComment(String url, String params) {
		mEntity.postSiteComment(url,params) ;
	}

	public void getHomeColumnList4ShanDongV2() {
		mEntity.getHomeColumnList4ShanDongV2() ;
	}

	public void getSiteInfoReqUrl(String url, String[] reqUrlTag) {
		mEntity.getSiteInfoReqUrl(url,reqUrlTag) ;

	}

	public void searchLiveShanDongSites(String keyWord) {
		mEntity.searchLiveShanDongSites(keyWord) ;
	}

	public void noopPlay(String url) {
		mEntity.noopPlay(url) ;
		
	}

	public void getShowInfo(String siteId, String[] reqUrlTag) {
		mEntity.getShowInfo(siteId,reqUrlTag) ;
	}
	
	public void updateShowStatus(String siteId, String... reqUrlTag){
		mEntity.updateShowStatus(siteId, reqUrlTag) ;
	}

	public void getStreamUrl(String siteId) {
		mEntity.getStreamUrl(siteId);
	}

	public void liveShowNoopPlay(String programGroupId,String... tagOf) {
		mEntity.liveShowNoopPlay(programGroupId, tagOf);
	}
}
