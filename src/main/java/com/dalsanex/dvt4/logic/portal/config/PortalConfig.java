/*
 * Holds the portal client's settings as public, mutable static fields that any code can read or
 * overwrite. Most address fields start empty and hold a value only once something assigns them. A
 * few fields start with built-in defaults, including the portal and UAP endpoints. Because the
 * values are shared process-wide, a write from one caller is seen by every later reader.
 */
package com.dalsanex.dvt4.logic.portal.config;

public class PortalConfig {
    public static String spName = "PortalConfig";
    public static String vodUrl = "";	   	  			        // 点播地址
    public static String liveUrl = "";							// 直播地址
    public static String photoUrl = "";							// 图片地址
    public static String drmUrl = ""; 	        	            // DRM地址
    public static String payUrl = ""; 	        	            // 支付地址
    public static String androidConfig = "";
    public static int maxDay = 7;                               //最大回看天数
    /**
     * Measured in seconds: 4*60*60 = 14400, which is four hours.
     */
    public static int maxTimeShift = 4*60*60;                   //最大时移时间（以秒为单位）
    public static String timeZone;
    public static int adDuration = 2;                           //广告持续时间
    public static int adRefresh = 2;                            //广告刷新时间
    public static String noticeUrl = ""; 	        	        //应用公告地址
    public static int timeZoneOffset = 0;
    public static boolean hasUBA = false;
    public static String snsServerUrl = "";//xmpp服务器地址
    public static String daUrl = "";//数据分析地址

    public static boolean checkSwitch = false;//过检开关

    public static boolean voddDanmakuSwitch = false;//点播弹幕开关
    public static boolean liveDanmakuSwitch = false;//直播弹幕开关
    /**
     * The values 0 and 1 match PortalConst.TYPE_OLD_DRM and PortalConst.TYPE_AAA_DRM.
     */
    public static int checkDrmType = 0;             //0-验证旧版drm(OCN)  1-验证新版drm(AAA)

	/**
	 * 初始化验证drm结果
	 * true:验证通过
	 * false:验证不通过
	 */
	public static boolean initCheckDrmResult = true;

    public static String portalIP = "portal-a.example";//Portal的IP
    public static String portalPort = "8080";//Portal的端口
    public static String portalVar = "/PortalServer-App/services/PortalServer4Client?wsdl";//Portal接口文件位置
    public static String portalHttpIP = "portal-b.example";//HTTP接口
    public static String portalHttpPort = "9090";
    /**
     * Built once, when the class initializes, from the starting values of portalHttpIP and
     * portalHttpPort. Reassigning either field later leaves this URL unchanged, so it must be set
     * separately.
     */
    public static String portalUrl = "http://"+portalHttpIP+":"+portalHttpPort;
    public static String portalHead = "/PortalServer-App/new/";
    public static String UAPHttpIP = "192.168.204.229";//UAP HTTP接口
    public static String UAPHttpPort = "8081";
    /**
     * Like portalUrl, this is fixed at class initialization, so later changes to UAPHttpIP or
     * UAPHttpPort do not reach it.
     */
    public static String UAPUrl = "http://"+UAPHttpIP+":"+UAPHttpPort;
    public static String UAPHead = "/AAA/";
    public static String AAAUrl = "";
    public static String XAUrl = "";
    public static String RecommendUrl = "";
    public static String BUSINESS_URL = ""; //分发相关
    public static String PALM_SHOP_URL_PHONE = ""; //手机掌上商城相关
    public static String PALM_SHOP_URL_PAD = ""; //PAD掌上商城相关
    public static String WEBCAST = ""; //第三方直播相关
    public static String LIVESHOW = ""; //第三方直播相关
    public static String host_Url = "http://live-entry.example:8090/RS/gd/"; //第三方直播入口地址

}
