/*
 * Holds the constant strings and ints used to talk to the portal. There are protocol identifiers
 * for the request version, method name and namespace, and configuration item codes. Those codes
 * are mostly numeric strings, though some are text keys. There are also small int enumerations for
 * bundle and DRM types. Nothing is computed; each member is a compile-time constant that callers
 * compare or send. Numeric-looking codes are Strings, so they must be compared with equals, not
 * ==.
 */
package com.dalsanex.dvt4.logic.portal.config;

public class PortalConst {
	/** PALAPP接口版本 */
	public static final String PROTAL_VERSION = "3";
	/** PALAPP方法名称   */
	public static final String PROTAL_METHOD = "doRequest";
	/**
	 * Namespace string that sits next to the version and method name as the protocol's fixed
	 * identifiers.
	 */
	public static final String PROTAL_NAME_SPACE = "http://webservice.tvstore.torsazo.com/";

	/** 操作type 获取所有配置 */
	public static final String GET_ALL_CONFIG = "0";
	/** 点播地址 */
	public static final String VOD_ADDRESS_CODE = "1";
	/** 直播地址 */
	public static final String LIVE_ADDRESS_CODE = "2";
	/** 图片地址 */
	public static final String PHOTO_ADDRESS_CODE = "3";
	/** DRM地址 */
	public static final String DRM_ADDRESS_CODE = "4";
	/** 时区 */
	public static final String TIME_ZONE = "5";
	/** UBA开关 */
	public static final String HAS_UBA = "6";

	/** 门户PAYMENT地址 */
	public static final String PAYMENT_ADDRESS_CODE = "11";
	
	/**
	 * Unlike the numeric codes around it, this key is a plain word, so the code table mixes two
	 * key styles.
	 */
	public static final String ANDROID_CONFIG = "androidConfig";
	/**
	 * Its name pairs it with PortalConfig.maxDay, which the config marks as the maximum lookback
	 * days.
	 */
	public static final String MAX_DAY_CODE = "41";
	/** 最大时移长度 */
	public static final String MAX_TIMESHIFT_CODE = "42";	
	/**
	 * The advert codes 43 and 44 sit beside 41 and 42; 31 to 33 form a separate per-platform
	 * column group.
	 */
	public static final String AD_TRANSVERSE_SCROLL_CODE = "43";	
	public static final String AD_REFLUSH_TIME_CODE = "44";
	public static final String ANDROID_COLUMNS_CODE = "31";
	public static final String IOS_COLUMNS_CODE = "32";
	public static final String WP8_COLUMNS_CODE = "33";
	/**
	 * A text key with a numeric prefix, which is neither a pure code nor a plain word.
	 */
	public static final String ADVERTISEMENT_URL = "14AdServerPath";
	public static final String AIJIA_POLICY_PATH = "aijiaAppPrivacyPolicyPath";
	
	/** 点播基础URL */
	public static final String VOD_APP_URL = "303";
	/** 直播基础URL */
	public static final String LIVE_APP_URL = "300";
	/** 回看基础URL */
	public static final String LOOKBACK_APP_URL = "302";
	/** shift基础URL */
	public static final String SHIFT_APP_URL = "301";
	/** 图片基础URL */
	public static final String IMAGE_APP_URL = "304";
	/** 视频基础URL */
	public static final String VIDEO_APP_URL = "305";
	/** 弹幕开关 */
	public static final String DANMAKU_SWITCH = "308";
	/** 厂商 */
	public static final String AUTHOR_ID = "306";
	/** 极光基础url */
	public static final String JPUSH_BASE_URL = "501";
	/** 强制更新开关 */
	public static final String FORCE_MATCH_SWITCH = "502";
	/** 验证版本 */
	public static final String AUTH_VERSION = "503";
	
	/** 是否需要登录 */
	public static final String NEED_LOGIN_SWITCH = "504";
	
	/**
	 * Like the 50x codes just above it, this is a three-digit String.
	 */
	public final static String NEED_CHECK_APPFILTER = "505"; //查询是否需要检测过滤开关
	
	/** 公告地址 */
	public static final String NOTICE_URL_CODE = "208";
	/** 数据分析系统地址 */
	public static final String DA_URL_CODE = "210";
	/**
	 * iOS pad codes run 141 to 144, but the live-data code (142) is declared after the VOD-data
	 * code (143).
	 */
	public static final String IOS_PAD_CONFIG_CODE = "141";
	public static final String IOS_PAD_VOD_DATA_CODE = "143";
	public static final String IOS_PAD_LIVE_DATA_CODE = "142";
	/** 回看月份选择 */
	public static final String IOS_PAD_LOOKBACK_CODE = "144";

	/** 停服期间需要在客户端置灰的功能开关 */
	public static final String INTERACTION_SWITCH = "hideSTBInteraction";
	
	/** 获取门户服务地址配置 */
	public static final String SF_SYSTEM_ADDRESS_CODE = "201";
	/** XMPP服务器IP配置 */
	public static final String XMPP_SERVICE_IP_CODE = "202";
	/** XMPP服务器NAME配置 */
	public static final String XMPP_SERVICE_NAME_CODE = "203";
	/** REG服务器IP配置 */
	public static final String SERVICE_IP_CODE = "204";
	/** TIME服务器配置 */
	public static final String TIME_TAG_CODE = "205";
	/** REGIST服务器配置 */
	public static final String REGISTRATION_ADDRESS_CODE = "206";
	/** Local DRM 支持开关 */
	public static final String DRM_SWITCH_CODE = "21";

	/**
	 * Another code in the 2xx address range, alongside 201 to 210.
	 */
	public static final String DRM_IP = "211";

    /**
     * The filter-window and filter-control keys are text names rather than numeric codes.
     */
    public static final String START_FILTER_TIME = "startFilterTime";

    public static final String END_FILTER_TIME = "endFilterTime";

    public static final String FILTER_CONTROL = "filterControl";

	public static final String VOD_FILTER = "vodFilter";

	public static final String LIVE_FILTER = "liveFilter";

    /** 握手服务查询过滤新增key */
    public static final String HIDE_COLUMNS = "hideColumns";
    /** 查询ff冲突的设备号 */
    public static final String FF_CONFILCT_DEVICES = "ffConflictDevice";

    public static final String HOME_RECOMMEND_FILTER = "homeRecommendFilter";
	
	/**
	 * Three distinct ints, 0 to 2, that tag the kind of bundle content.
	 */
	public static final int BUNDLE_TYPE_DATA = 0;
	public static final int BUNDLE_TYPE_RMD = 1;
	public static final int BUNDLE_TYPE_ERRORMSG = 2;
	
	/** DRM类型为CAS */
	public static final int TYPE_OLD_DRM = 0;
	/** DRM类型为AAA */
	public static final int TYPE_AAA_DRM = 1;
	/** DRM类型为ALL */
	public static final int TYPE_ALL = 0;
	/** DRM类型为VOD_PROGRAM */
	public static final int TYPE_VOD_PROGRAM = 1;
	/** DRM类型为LIVE_PROGRAM */
	public static final int TYPE_LIVE_PROGRAM = 2;
	/** DRM类型为LIVE_CHANNEL */
	public static final int TYPE_LIVE_CHANNEL = 3;
	
	/** 权限机制版本   从1开始 */
	public static final String AUTH_VERSION_V1="1";
	/**
	 * The auth versions are Strings ("1", "2") compared by text, not ints.
	 */
	public static final String AUTH_VERSION_V2="2";

	/* 部分Portal接口的参数 */
	public static final String TYPE_CHANNEL = "0";
	
	/**
	 * TYPE_CHANNEL "0" and TYPE_PROGRAM "1" are Strings, so they never equal the int constants of
	 * the same digits without conversion.
	 */
	public static final String TYPE_PROGRAM = "1";

}
