package com.dalsanex.dvt4.system.config;

/**
 * System Name: DVT4.0 Sub System Name: App Class Description: App Language
 * Define Class.
 *
 */
public class AppLanguage
{
	/**
	 * Each name is written in its own language's script. These are not final, so they can be
	 * reassigned.
	 */
	public static String ENGLISH_LANGUAGE = "English";
	public static String FRENCH_LANGUAGE = "Français";
	public static String CHINESE_LANGUAGE = "简体中文";
	public static String KOREAN_LANGUAGE = "한국어";
	public static String JAPANESE_LANGUAGE = "日本語";
}
