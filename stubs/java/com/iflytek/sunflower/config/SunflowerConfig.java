/*
 * Stand-in for the iFlytek Sunflower SDK's settings: crash collection is on unless turned off; the app key is the
 * one the app sets (none in this tree).
 */
package com.iflytek.sunflower.config;

public class SunflowerConfig {
	public static boolean enabled = true;
	public static String appKey = "";
}
