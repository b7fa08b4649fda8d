/*
 * Holds three public static on/off flags for system management, live and on-demand, all starting
 * false.
 */
package com.dalsanex.dvt4.logic.portal.info;

public class PortolInfo {

	/**
	 * 系统管理
	 */
	public static boolean isOpenSystem = false;

	/**
	 * 直播
	 */
	public static boolean isOpenLive = false;
	
	/**
	 * 点播
	 */
	public static boolean isOpenVod = false;
	
}
