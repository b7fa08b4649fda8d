/*
 * Ad position ids, grouped by client platform, for use as the hostOpptId argument of AdvManager's
 * request methods. The values are decimal strings, not ints, because AdvManager URL-encodes them
 * and concatenates them into cache keys and listener ids, so comparisons must use equals. All 35
 * values are distinct within the class.
 */
package com.dalsanex.dvt4.logic.advertisement;

/**
 * Declares only constants. The values are plain digit strings, so URLEncoder.encode leaves them
 * unchanged in AdvManager's query; e.g. HOSTOPPTID_SEARCH_AD yields hostOpptId=52. The same string
 * also starts AdvManager's cache key and the id handed to the listener, so with clientNO "C1" that
 * position is reported as "52C1". Nothing here links a position to a bizId or a platform at
 * runtime; the platform is known only from the section heading each constant sits under, and the
 * numbering in the comments skips some positions.
 */
public class HostOpptIdInfo {
	
    /*********************************OTT*******************************************************/
	/** OTT机顶盒广告位:	1. 播前开机广告 */
    public static final String HOSTOPPTID_TYPE_OTT_BOOTSCREENS = "48";
    
    /** OTT机顶盒广告位: 3. 顶部悬浮通知条 */
    public static final String HOSTOPPTID_TYPE_OTT_LIVE_MARQUEE = "43";
    /** OTT机顶盒广告位: 4. 底部滚动条广告 */
    public static final String HOSTOPPTID_TYPE_OTT_VOD_MARQUEE = "44";
    
    /** OTT机顶盒广告位:	5. 换台时顶部公告栏 */
    public static final String HOSTOPPTID_TYPE_OTT_LIVE_CHANGE_CHANNEL_BAR = "15";
    /** OTT机顶盒广告位:	6. 音量条上方广告 */
    public static final String HOSTOPPTID_TYPE_OTT_LIVE_VOLUME_BAR = "16";
    
    /** OTT机顶盒广告位:	7. 暂停广告 */
    public static final String HOSTOPPTID_TYPE_OTT_VOD_PLAY_PAUSE = "13";
    /** OTT机顶盒广告位:	8. 片尾广告*/
    public static final String HOSTOPPTID_TYPE_OTT_VOD_PLAY_AFTER = "12";
    /** OTT机顶盒广告位:	9. 音量条上方广告(点播)*/
    public static final String HOSTOPPTID_TYPE_OTT_VOD_VOLUME_BAR = "51";
    /** OTT机顶盒广告位: 10. 播前视频广告*/
    public static final String HOSTOPPTID_TYPE_OTT_VOD_PLAY_BEFORE = "14";
    
    
    /** OTT机顶盒广告位: 14. 首页推荐*/
    public static final String HOSTOPPTID_TYPE_ott_FIRST_PAGE_RECOMMEND = "11";        
    
    
    /** OTT机顶盒广告位: 15. 直播菜单广告位 */
    public static final String HOSTOPPTID_TYPE_OTT_LIVE_MENUS = "45";        
    /** OTT机顶盒广告位: 16. 直播咖喱条广告位 */
    public static final String HOSTOPPTID_TYPE_OTT_LIVE_KAKARI = "46";        
    /** OTT机顶盒广告位: 17. 点播咖喱条广告位 */
    public static final String HOSTOPPTID_TYPE_OTT_VOD_KAKARI = "47";        
    
    
    /*********************************IPAD*******************************************************/
    /** ipad机顶盒广告位:	1. 首页推荐*/
    public static final String HOSTOPPTID_TYPE_pad_FIRST_PAGE_RECOMMEND = "17";
    
    /** ipad机顶盒广告位:	2. 点播视频区广告*/
    public static final String HOSTOPPTID_TYPE_PAD_VOD_HOMEPASSGE = "3";
    
    /** ipad机顶盒广告位:	3. 暂停广告	*/
    public static final String HOSTOPPTID_TYPE_PAD_VOD_PLAY_PAUSE = "4";
    
    /** ipad机顶盒广告位:	4. 片尾广告位	*/
    public static final String HOSTOPPTID_TYPE_PAD_VOD_PLAY_AFTER = "26";
    
    /** ipad机顶盒广告位:	5. 播前广告*/
    public static final String HOSTOPPTID_TYPE_PAD_VOD_PLAY_BEFORE = "8";
    
    
    /** ipad机顶盒广告位:	6. 回看暂停广告*/
    public static final String HOSTOPPTID_TYPE_PAD_BACKLOOK_PLAY_PAUSE = "19";
    
    /** ipad机顶盒广告位:	7. 回看播前广告*/
    public static final String HOSTOPPTID_TYPE_PAD_BACKLOOK_PLAY_BEFORE = "22";
    
    /** ipad机顶盒广告位:	8. 直播暂停广告*/
    public static final String HOSTOPPTID_TYPE_PAD_LIVE_PLAY_PAUSE = "18";
    
    /** ipad机顶盒广告位:	9. 直播播前广告*/
    public static final String HOSTOPPTID_TYPE_PAD_LIVE_PLAY_BEFORE = "21";
    
    /** ipad机顶盒广告位: 10. 应用启动中*/
    public static final String HOSTOPPTID_TYPE_PAD_APPLICATION_STARTING_UP = "33";
    
    /*********************************IPHONE*******************************************************/
    /** iphone机顶盒广告位:	1. 应用程序启动		*/
    public static final String HOSTOPPTID_TYPE_IPHONE_APPLICATION_START = "31";
    
    /** iphone机顶盒广告位:	2. 回看播前广告	*/
    public static final String HOSTOPPTID_TYPE_IPHONE_BACKLOOK_PLAY_BEFORE = "38";
    
    /** iphone机顶盒广告位:	3. 回看暂停广告 	*/
    public static final String HOSTOPPTID_TYPE_IPHONE_BACKLOOK_PLAY_PAUSE = "39";
    
    /** iphone机顶盒广告位:	4. 首页推荐*/
    public static final String HOSTOPPTID_TYPE_IPHONE_FIRST_PAGE_RECOMMEND = "32";
    
    /** iphone机顶盒广告位:	5. 点播播前广告*/
    public static final String HOSTOPPTID_TYPE_IPHONE_VOD_PLAY_BEFORE = "5";
    
    /** iphone机顶盒广告位:	6. 点播播后广告*/
    public static final String HOSTOPPTID_TYPE_IPHONE_VOD_PLAY_AFTER = "6";
    
    /** iphone机顶盒广告位:	7. 点播暂停广告*/
    public static final String HOSTOPPTID_TYPE_IPHONE_VOD_PLAY_PAUSE = "9";
    
    /** iphone机顶盒广告位:	8. 点播详情页广告*/
    public static final String HOSTOPPTID_TYPE_IPHONE_VOD_DETAIL = "42";
    
    /** iphone机顶盒广告位:	9. 直播播前广告*/
    public static final String HOSTOPPTID_TYPE_IPHONE_LIVE_PLAY_BEFORE = "27";
    
    /** iphone机顶盒广告位:	10. 直播暂停广告*/
    public static final String HOSTOPPTID_TYPE_IPHONE_LIVE_PLAY_PAUSE = "28";
    
    /** iphone机顶盒广告位:	12. 点播首页广告图片*/
    public static final String HOSTOPPTID_TYPE_IPHONE_VOD_HOMEPAGE = "2";
    
    /*********************************OTHERs*******************************************************/
    /** 搜索界面广告位 */
    public static final String HOSTOPPTID_SEARCH_AD = "52";        
}
