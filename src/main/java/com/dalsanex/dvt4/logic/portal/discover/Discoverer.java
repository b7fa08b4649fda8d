/*
 * Declares the request methods that DiscoverManager forwards to; DiscoverFactory.getDiscoverment
 * returns this type. It extends BasePortalObj, and DiscoverManager calls the inherited setCallBack
 * with its callback manager before any request is sent through it. Every method returns void, so
 * nothing comes back to the caller as a return value.
 */
package com.dalsanex.dvt4.logic.portal.discover;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

public abstract class Discoverer extends BasePortalObj {
	abstract public void getConfigInfoByKeys(String appId);
	abstract public void getDanmaku(String appId) ;
	abstract public void sendDanmaku(String appId) ;
	abstract public void getColumnAd(int type,String columnId,String columnType,String tag) ;
	abstract public void getHomeColumnList4ShanDong();
	abstract public void getLiveShanDongLocation();
	abstract public void getLiveShanDongSites(String code);
	/**
	 * DiscoverManager passes its keyWord argument in as code here; searchLiveShanDongSites
	 * receives its keyword the same way.
	 */
	abstract public void searchSites(String code);
	/**
	 * content receives the url argument of DiscoverManager.getNetWorkTypeByDNS.
	 */
	abstract public void getNetWorkTypeByDNS(String content);
	abstract public void getCustomerInfoSD(String content);
	abstract public void relateCA(String content);
	abstract public void cancelRelateCA(String content);
	abstract public void getOperatorInfo();
	abstract public void getCustomerInfoList(String content);
	abstract public void getCardContents(int type,String body,String url,String tag);
	abstract public void getWebcast();
	abstract public void getWebcastShanDongSites(String locCode, String[] reqUrlTag);
	abstract public void getLiveShandongSiteInfo(String siteId, String[] reqUrlTag);
	abstract public void siteLike(String siteId, String[] reqUrlTag);
	abstract public void getFavSitesList(String url);
	abstract public void setFavotite(String siteId, String action);
	abstract public void getPlayHistory(String url);
	abstract public void setHistory(String siteId, String action);
	abstract public void getSiteCommentList(String siteId, String[] reqUrlTag);
	/**
	 * The varargs tags here, in updateShowStatus and in liveShowNoopPlay may arrive as an empty
	 * array; the array-typed tag parameters of the other methods can instead be null.
	 */
	abstract public void getLiveShowList(String siteId,String... reqUrlTag);
	abstract public void postSiteComment(String url, String params);
	abstract public void getHomeColumnList4ShanDongV2();
	abstract public void getSiteInfoReqUrl(String url, String[] reqUrlTag);
	abstract public void searchLiveShanDongSites(String code);
	abstract public void noopPlay(String url);
	abstract public void getShowInfo(String siteId, String[] reqUrlTag) ;
	abstract public void updateShowStatus(String siteId, String... reqUrlTag);
	abstract public void getStreamUrl(String siteId);
	abstract public void liveShowNoopPlay(String programGroupId,String... tagOf);
}
