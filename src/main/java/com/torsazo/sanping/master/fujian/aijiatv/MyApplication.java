/*
 * Application startup sets app-wide flags, records the screen size and initializes the image
 * loader, foreground tracking, crash handling and the reminder service. It then applies any saved
 * Portal host and starts reporting and screen-share support. Static hooks register and unregister
 * Activities with ActivityTaskManager, and static getters return the recorded window size.
 */
package com.torsazo.sanping.master.fujian.aijiatv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalsanex.dvt4.frame.util.AppCompat;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.live.config.LiveConfig;
import com.dalsanex.dvt4.remindservice.TimeService;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.iflytek.sunflower.crash.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torsazo.omc.report.ReportManager;
import com.torsazo.sanping.master.fujian.aijiatv.activity.ActivityTaskManager;
import com.torsazo.sanping.master.fujian.aijiatv.util.ScreenShareController;

/**
 * 应用入口：初始化全局上下文、图片加载器和 Portal 地址，并记录屏幕尺寸与存活的 Activity
 */
public class MyApplication extends Application {

	/** 首次进入首页，HomeFragment 据此显示“继续观看” */
	public static boolean firstAccessHome = false;
	/** 应用已经启动到首页 */
	public static boolean hasAppStart = false;

	/**
	 * Screen size in pixels, captured once in onCreate; later rotation or resizing does not update
	 * it. LiveDetailActivity derives its 16:9 player height from the width.
	 */
	private static int mWndWidthPixcels;
	private static int mWndHeightPixcels;
	/**
	 * Written only through the two setters below.
	 */
	private static int mContextHeight;
	private static int mHeaderHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		new ApplicationManager(this);
		// 福建版：预约提醒的通知跳转 fujian 的 SANPING 页面，配置项 503 选择鉴权版本
		AppConfig.isFuJianApp = true;
		// 直播分类中的“我的收藏”（直播页收藏分类、我的收藏页直播列表）
		LiveConfig.liveFavSwitch = true;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mWndWidthPixcels = dm.widthPixels;
		mWndHeightPixcels = dm.heightPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 前后台判断（CollectionManager 的心跳只在前台发送）
		AppCompat.init(this);
		// 崩溃处理
		CrashHandler.init(this);
		// 预约提醒服务：安装后无需重启手机即可提醒
		startService(new Intent(this, TimeService.class));
		// Must run before ReportManager.init, which receives PortalConfig.portalUrl, so a saved
		// host and port reach reporting too.
		initPortalHost();
		// 启动上报：就绪后上报本次启动
		ReportManager.getInstance().init(this, TerminalInfo.terminalType, PortalConfig.portalUrl, new ReportManager.CallBack() {
			@Override
			public void onPrepared() {
				// Startup is marked only after the reporter signals readiness through onPrepared,
				// not as soon as init returns.
				ReportManager.getInstance().markStartUp();
			}
		});
		ScreenShareController.init(this);
	}

	/**
	 * 关于页面隐藏设置写入的 HTTP Portal 地址，在任何 Portal 请求之前生效
	 */
	private void initPortalHost() {
		String host = PreferenceService.getString(PreferenceService.HTTP_HOST);
		String port = PreferenceService.getString(PreferenceService.HTTP_PORT);
		if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
			PortalConfig.portalHttpIP = host;
			PortalConfig.portalHttpPort = port;
			PortalConfig.portalUrl = "http://" + host + ":" + port;
		}
	}

	public static void addActivity(Activity activity) {
		// Activities call this from onCreate and removeActivity from onDestroy, as
		// LiveDetailActivity does, so the registry holds instances that are still alive.
		ActivityTaskManager.getInstance().putActivity(activity.getClass().getName(), activity);
	}

	public static void removeActivity(Activity activity) {
		ActivityTaskManager.getInstance().removeActivity(activity);
	}

	public static int getWndWidthPixcels() {
		return mWndWidthPixcels;
	}

	public static int getWndHeightPixcels() {
		return mWndHeightPixcels;
	}

	public static void setmContextHeight(int height) {
		mContextHeight = height;
	}

	public static void setmHeaderHeight(int height) {
		mHeaderHeight = height;
	}
}
