package com.dalsanex.dvt4.system.config;

/**
 * System Name: DVT4.0 Sub System Name: App Class Description: Stb 2.0 App
 * Configure Class.
 * 
 */
public class AppConst {
	/** \brief Portal类型 */
	public static final int PORTAL_SERVICE_SOAP = 0;
	/**
	 * Values allowed for AppConfig.PORTAL_SERVICE; HTTP is the default.
	 */
	public static final int PORTAL_SERVICE_HTTP = 1;

	//! define the platform type which will be used for STB->Portal.
	public static final String PLATFORM_TYPE_ALL = "0"; //! Except Mobile
	public static final String PLATFORM_TYPE_APHONE = "1";
	public static final String PLATFORM_TYPE_APAD = "2";
	public static final String PLATFORM_TYPE_IPHONE = "3";
	public static final String PLATFORM_TYPE_IPAD = "4";
	public static final String PLATFORM_TYPE_PC = "5";
	public static final String PLATFORM_TYPE_WPHONE = "6";
	public static final String PLATFORM_TYPE_W8 = "7";
	public static final String PLATFORM_TYPE_OTT = "8";
	public static final String PLATFORM_TYPE_DVBOTT = "9";


	//! define the copyright type supported by STB.
	public static final String COPYRIGHT_TYPE = "DVB";

}
