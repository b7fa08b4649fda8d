/*
 * Holds app-wide settings as public static fields that are read and changed directly: feature
 * switches, regional variant flags, player and EPG defaults, platform and portal types taken from
 * AppConst, and server addresses. Only the two CDN flags are private, and they are read only by
 * the URL checks, which decide from a stream URL whether it counts as CDN and fall back to a flag
 * only when the URL is null. Apart from the volatile isOpenOuterGate, these fields give no
 * cross-thread visibility guarantee.
 */
package com.dalsanex.dvt4.system.config;

import com.dalsanex.dvt4.frame.base.BaseAppConst;

/**
 * System Name: DVT4.0 Sub System Name: App Class Description: Stb 2.0 App
 * Configure Class.
 *
 */
public class AppConfig extends BaseAppConst
{
	// /< 是否支持直播 true：支持
	public static boolean isSupportLive = true;

	// /< 是否支持点播 true：支持
	public static boolean isSupportVod = true;

	// /< 是否支持片头
	public static boolean isSupportHead = true;

	// /< 第一个码率是否是最低码率 true：是
	public static boolean isDefaultUrlFromMin = true;

	// /< 当前的码率索引
	public static String defaultBitrate = "0";

	// /< EPG未来7天时间开关
	public static boolean isEPGAfterToday = false;

	// /< EPG过去7天时间开关
	public static boolean isEPGBeforeToday = false;

	// /< 是否支持wowza的seek true：支持
	public static boolean isSeekByWowza = true;

	// /< 是否支持RSS的seek
	public static boolean isSeekByRSS = false;

	// /< 应用类别
	public static String appCategory = "stb5.0";

	//! App Version ID
	public static int VERSION_ID = 1;

	// /< 频道切换时间
	public static int channelChangeTime = 1000;

	// /< 最大倍速
	public static int maxFastforwardRate = 20;

	// /< 支持云同步的开关
	public static boolean isCloudSync = true;

	//! 允许使用2G/3G网络
	public static boolean isALLOW234G = false;
	//! 允许3G Dowload
	public static boolean isALLOWMobileDl = false;

	//! 是否使用3G网络
	public static boolean isUsingMobileNet = false;


	//! 应用平台的类型
	public static String PLATFORM_TYPE = AppConst.PLATFORM_TYPE_APHONE;

	//! 服务类别
	public static int PORTAL_SERVICE = AppConst.PORTAL_SERVICE_HTTP;


	/**
	 *  推送请求地址
	 */
	public static String pushServerUrl = "http://203.0.113.1:7072/lfcenter/";

	/**
	 * 是否支持访问外网认证
	 * 1. true, 支持访问外网认证
	 * 2. false, 不支持访问外网认证
	 */
	public static volatile boolean isOpenOuterGate = false;

	/// 四川定制标识
	public static boolean  isSiChuanApp = false;

	//ux5上展示虚拟按键的强制测量值
	public static boolean isForceMatch = false;

	/// hardcoded配置
	public static boolean  isHardCoded= false;

	/// 需要使用V2鉴权
	public static boolean  isUseV2Auth = true;
	/// 机卡混合鉴权
	public static boolean  isUseNewMixedAuth = false;

	// 陕西定制标识
	public static boolean isShanXiApp = false;
	// 广东定制标识
	public static boolean isGuangDongApp = false;

	// 福建定制标识
	public static boolean isFuJianApp = false;
	//广东IPVP零流量业务标识
	public static boolean isGuangDongIPVPApp = false;

	//广东IPVP零流量业务如果判断到没有路由器，按首选线路播放
	public static boolean isPprincipalLine = false;

	//使用混合鉴权
	public static boolean isUseMixtureAuth = false;

	//所有seekbar换成新效果
	public static boolean isUseNewLiveSeekBar = false;

	//山东定制标识
	public static boolean  isShanDongApp = false;

	//湖北定制标识
	public static boolean  isHuBeiApp = false;

	//国际化支持标识
	public static boolean isInternationalization = false;

	/**
	 * 是否使用CDN
	 */
	private static boolean isCDNShift = true;
	/**
	 * Fallback for isCDNPlayBack(null) only; a non-null URL is judged by its text alone.
	 */
	private static boolean isCDNPlayBack = true;
	/**
	 * 是否需要检查header里的value
	 */
	public static boolean needCheckAppFilter = false;

	public static boolean isUseAppFilter = false;

	public static boolean needLoginSwitch = false;

	public static String liveCircleUrl = "";

	public static String pkv = "0";
	public static String ptn="";

	/**
	 * pushchannel 上cdn 图片域名
	 */
	public static String cdnImgServer = "";

	/**
	 * 判断循环回看是否是cdn
	 */
	public static boolean isCDNLive(String url){
		// With no URL the stored isCDNShift flag decides, so this method and isCDNShift(String)
		// always give the same answer for the same argument.
		if(url == null){
			return isCDNShift;
		}else{
			// indexOf > 0 needs the marker after position 0, and only all-lower or all-upper case
			// matches. Example: ".../live/playlist.m3u8" gives false, while ".../Playlist.m3u8"
			// gives true.
			if(url.indexOf("playlist.m3u8")>0 || url.indexOf("PLAYLIST.M3U8")>0){
				return false;
			}
			return true;
		}
	}

	/**
	 * A URL holding "playlist.m3u8" or "PLAYLIST.M3U8" after its first character is treated as
	 * non-CDN; any other non-null URL counts as CDN.
	 */
	public static boolean isCDNShift(String url) {
		if (url == null) {
			return isCDNShift;
		} else {
			if (url.indexOf("playlist.m3u8") > 0 || url.indexOf("PLAYLIST.M3U8") > 0) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Changes only the null-URL answer of isCDNLive and isCDNShift.
	 */
	public static void setCDNShift(boolean cDNShift) {
		isCDNShift = cDNShift;
	}

	public static boolean isCDNPlayBack(String url) {
		if (url == null) {
			return isCDNPlayBack;
		} else {
			if (url.indexOf("playlist.m3u8") > 0 || url.indexOf("PLAYLIST.M3U8") > 0 || (url.indexOf(".mp4") > 0 && url.indexOf("mp4:") > 0)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Affects only isCDNPlayBack(null).
	 */
	public static void setCDNPlayBack(boolean cDNPlayBack) {
		isCDNPlayBack = cDNPlayBack;
	}
}
