/*
 * Holds shared configuration: preference key names (several aliasing PreferenceService keys), the
 * saved auto-login credentials, global feature flags, poster aspect ratios and image load sizes.
 * initAppConfig copies saved preferences into these fields and into the shared AppConfig and
 * CommandConfig flags. Until it runs, every field keeps its initial value.
 */
package com.torsazo.sanping.master.fujian.aijiatv;

import android.content.Context;

import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

/**
 * 应用配置：偏好设置的键名、自动登录信息、功能开关和海报宽高比例
 */
public class MyConfig {

	/* 偏好设置键名 */
	public static final String AUTOLOGIN = PreferenceService.AUTOLOGIN;
	public static final String USERNAME = PreferenceService.USERNAME;
	public static final String PASSWORD = PreferenceService.PASSWORD;
	public static final String LOCATION = PreferenceService.LOCALNAME;
	public static final String LOCATIONCODE = PreferenceService.LOCALCODE;
	public static final String VERSION = "version";
	public static final String PULLFAMILY = "pullfamily";
	public static final String PUSHFAMILY = "pushfamily";
	public static final String AUTOSKIP = "autoskip";
	public static final String ALLOW234G = "allow234g";
	public static final String SYNCLOUD = "syncloud";
	public static final String SKIN = "skin";

	/* 自动登录信息，由 initAppConfig 读取 */
	public static boolean autoLogin = false;
	public static String userName = "";
	public static String password = "";

	/* 功能开关 */
	public static boolean OpenXmpp = true;
	public static boolean OpenUDP = true;
	public static boolean mIsShowHongBao = false;
	public static boolean hasDownload = true;
	public static boolean isFullScreenPlay = false;
	public static boolean isToWeiChat = false;

	/** 新闻栏目的节目 id，首页设置，历史记录据此打开新闻播放页 */
	public static String newsPid = "";

	/* 竖海报宽高比 */
	public static final int WEIGHT_W = 2;
	/**
	 * With a 2:3 ratio, height = width * WEIGHT_H / WEIGHT_W, e.g. 200 wide gives 300 tall,
	 * matching COMMONW and COMMONH.
	 */
	public static final int WEIGHT_H = 3;
	/* 横幅宽高比 */
	public static final int HOR_WEIGHT_W = 16;
	/**
	 * With 16:9, height = width * 9 / 16 in integer math, e.g. 1080 wide gives 607.
	 */
	public static final int HOR_WEIGHT_H = 9;
	/* 图片加载尺寸 */
	public static final int COMMONW = 200;
	public static final int COMMONH = 300;
	public static final int HISTORYW = 200;
	public static final int HISTORYH = 300;

	/**
	 * Each call overwrites these fields and the shared flags with the currently stored values.
	 */
	public static void initAppConfig(Context context) {
		autoLogin = PreferenceService.getBoolean(AUTOLOGIN);
		userName = PreferenceService.getString(USERNAME);
		password = PreferenceService.getString(PASSWORD);
		// 设置页保存的开关，重启后仍然生效（未保存的保持默认值）
		AppConfig.isALLOW234G = PreferenceService.getBoolean(ALLOW234G);
		// Cloud sync defaults to on when never saved, while ALLOW234G uses the single-argument
		// getter's default.
		AppConfig.isCloudSync = PreferenceService.getBoolean(SYNCLOUD, true);
		// The family flags fall back to their current values, so an unsaved key keeps whatever
		// CommandConfig already holds.
		CommandConfig.couldBePull = PreferenceService.getBoolean(PUSHFAMILY, CommandConfig.couldBePull);
		// This value is read as an int straight from the underlying preferences object rather than
		// through a boolean getter.
		CommandConfig.couldBePush = PreferenceService.getPreference().getInt(PULLFAMILY, CommandConfig.couldBePush);
	}
}
