/*
 * Holds shared constants for the discover portal: one integer type code, string keys naming each
 * request or data type, and one changeable static field. The entity classes take these strings as
 * their METHOD value. DGetCardContents, DGetColumnAd, DGetConfigInfoByKeys, DGetCustomerInfoList,
 * DGetCustomerInfoSD and DGetDanmaku all draw their METHOD from here. DCancelRelateCASD writes its
 * own literal, which equals DATA_TYPE_CANCELRELATECA.
 */
package com.dalsanex.dvt4.logic.portal.discover.config;

public class DiscoverConfig {

	/**
	 * This is the only type code defined here, and it matches the starting value of discoverType
	 * below.
	 */
	public static final int TYPE_DISCOVER_DEFAULT = 0;
	public static final String DATA_TYPE_GETSITEINFOREQURL="getSiteInfoReqUrl";
	public static final String DATA_TYPE_SEARCHSITES="searchSites";
	public static final String DATA_TYPE_GETSITECOMMENTLIST="getSiteCommentList";
	public static final String DATA_TYPE_SENDDANMAKU="sendDanmaku";
	public static final String DATA_TYPE_GETDANMAKU="getDanmaku";
	/**
	 * Unlike the other keys here, this value begins with an uppercase letter, so any
	 * case-sensitive lookup must use it exactly as written.
	 */
	public static final String DATA_TYPE_SETFAVOTITE="SetFavotite";
	public static final String DATA_TYPE_SETHISTORY="setHistory";
	public static final String DATA_TYPE_SITELIKE="siteLike";
	public static final String DATA_TYPE_LIVESHOWNOOPLAY="liveShowNooPlay";
	public static final String DATA_TYPE_GETLIVESHOWLIST="getLiveShowList";
	public static final String DATA_TYPE_GETSHOWINFO="getShowInfo";
	public static final String DATA_TYPE_UPDATESHOWSTATUS="updateShowStatus";
	public static final String DATA_TYPE_GETPLAYHISTORY="getPlayHistory";
	public static final String DATA_TYPE_NOOPPLAY="noopPlay";
	public static final String DATA_TYPE_GETNETWORKTYPEBYDNS="getNetWorkTypeByDNS";
	public static final String DATA_TYPE_GETSTREAMURL="getStreamUrl";
	public static final String DATA_TYPE_GETFAVSITESLIST="getFavSitesList";
	public static final String DATA_TYPE_POSTSITECOMMENT="postSiteComment";
	public static final String DATA_TYPE_GETHOMECOLUMNLIST4SHANDONG="getHomeColumnList4ShanDong";
	public static final String DATA_TYPE_GETLIVESHANDONGSITEINFO="getLiveShandongSiteInfo";
	public static final String DATA_TYPE_GETHOMECOLUMNLIST4SHANDONGV2="getHomeColumnList4ShanDongV2";
	public static final String DATA_TYPE_GETLIVESHANDONGLOCATION="getLiveShanDongLocation";
	public static final String DATA_TYPE_GETLIVESHANDONGSITES="getLiveShanDongSites";
	public static final String DATA_TYPE_SEARCHLIVESHANDONGSITES="searchLiveShanDongSites";
	public static final String DATA_TYPE_GETWEBCASTSHANDONGSITES="getWebcastShanDongSites";
	public static final String DATA_TYPE_GETWEBCAST="getWebcast";


		/**
         * column广告
         */
	public static final String DATA_TYPE_GETCOLUMNA = "getColumnAd";
	/**
	 * 获取用户信息列表
	 */
	public static final String DATA_TYPE_GETCUSTOMERINFOLIST="getCustomerInfoList";
	/**
     * 获取用户信息
     */
	public static final String DATA_TYPE_GETCUSTOMERINFO="getCustomerInfo";
	/**
     * 关联机顶盒号和运营商账号
     * 路径 relateCA
     */
	public static final String DATA_TYPE_RELATECA="relateCA";
	/**
	 * 取消机顶盒号和运营商账号的关联
	 * 路径 cancelRelateCA
	 */
	public static final String DATA_TYPE_CANCELRELATECA="cancelRelateCA";

	/**
	 * 根据key获取数据
	 */
	public static final String DATA_TYPE_GETCONFIGINFOBYKEYS = "getConfigInfoByKeys";

	/**
	 * 关联CA和账号时 上传CA
	 */
	public static final String DATA_TYPE_GETOPERATORINFO = "getOperatorInfo";

	/**
	 * DGetCardContents uses this key as its METHOD and pairs it with an empty HTTPURL.
	 */
	public static final String DATA_TYPE_GETCARDCONTENTS = "getCardContents";


    /**
     * The field is public, static and not final, so any code can change it at run time and every
     * reader sees the same value; it starts equal to TYPE_DISCOVER_DEFAULT.
     */
    public static int discoverType = 0;// 默认为default

}
