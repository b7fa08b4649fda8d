/*
 * Connects multi-screen sharing to the app's screens. init installs one instance as DTOFactory's
 * controller and KeyMapping's key target, and tracks the resumed activity through lifecycle
 * callbacks. A shared VOD item first has its episode list fetched so the episode's position is
 * known. If the portal is not ready, initialisation runs as a chain (system, then live, then VOD),
 * and the held params become a DTO at the end. Keys from other devices are replayed as KeyEvents
 * on the resumed activity on the main thread.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.interactive.config.KeyMapping;
import com.dalsanex.dvt4.logic.portal.info.PortolInfo;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.vod.VodHelper;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.DTOFactory;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.system.share.KeyShareController;
import com.dalsanex.dvt4.system.share.ShareController;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 多屏互动的界面侧：在对应的播放页播放推送/拉回的节目(DTOFactory.controller)，
 * 把其他终端发来的按键交给前台界面(KeyMapping.mKeyShare)
 */
public class ScreenShareController implements ShareController, KeyShareController, OnPortalCallBackListener,
		Application.ActivityLifecycleCallbacks {

	private final Application mApp;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The currently resumed activity, or null after it pauses; it is read from the main-thread
	 * runnable in shareKey.
	 */
	private volatile Activity mResumed;
	/** 系统初始化完成后要创建的节目 */
	private JSONObject mPendingParams;
	/**
	 * Parsed as an int when the pending DTO is created, so it must hold digits.
	 */
	private String mPendingWay;
	/** 等节目剧集的推拉点播节目 */
	private VodDTO mSharedVod;

	private ScreenShareController(Application app) {
		mApp = app;
	}

	/**
	 * 应用启动时调用一次
	 */
	public static void init(Application app) {
		// Only the instance created here is ever used; the constructor is private.
		ScreenShareController controller = new ScreenShareController(app);
		DTOFactory.controller = controller;
		KeyMapping.mKeyShare = controller;
		app.registerActivityLifecycleCallbacks(controller);
	}

	@Override
	public void onShare(PlayDTO dto, String way) {
		PlayDTOManager.getInstance().setDto(dto);
		// The identity check lets the second call, made from onCallBack with mSharedVod itself,
		// skip the fetch and open the page.
		if (dto instanceof VodDTO && dto != mSharedVod) {
			// DTOFactory 的单集 DTO 不知道是第几集：先取节目的剧集，按 assetID 找到它的位置再打开播放页
			mSharedVod = (VodDTO) dto;
			VodManager.getInstance().addListener(this);
			VodManager.getInstance().getProgramInfoItem(VodHelper.getProgramInfoItemParams(mSharedVod.getProgramId()).toString());
			return;
		}
		Intent intent;
		if (dto instanceof VodDTO) {
			VodDTO vod = (VodDTO) dto;
			intent = new Intent(mApp, VodDetailActivity.class);
			intent.putExtra("ProgramId", vod.getProgramId());
			intent.putExtra("CurrentColumnId", vod.getColumnId());
			intent.putExtra("EpisodeIndex", String.valueOf(vod.getEpisodeIndex()));
			intent.putExtra("SeekPos", vod.getSeekPos());
		} else {
			intent = new Intent(mApp, LiveDetailActivity.class);
			if (dto instanceof LookBackDTO) {
				// 回看：节目所在日期相对今天的天数
				intent.putExtra("offset", (int) ((startOfDay(dto.getmEPGStartTime()) - startOfDay(System.currentTimeMillis())) / 86400000L));
				intent.putExtra("isLookBack", true);
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mApp.startActivity(intent);
	}

	/**
	 * Truncates to midnight in the default time zone, so times on the same local day compare
	 * equal.
	 */
	private static long startOfDay(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * 门户未初始化时：依次初始化系统、直播、点播（城市用启动时保存的），完成后再创建节目
	 */
	@Override
	public void onInitConfigAndCreateDto(JSONObject params, int flag, String way) {
		// Only one pending request is held; a second call before the chain ends replaces the
		// first.
		mPendingParams = params;
		mPendingWay = way;
		PLSystemManager.getInstance().addListener(this);
		LiveManager.getInstance().addListener(this);
		VodManager.getInstance().addListener(this);
		// Starts the chain; each init result in onCallBack triggers the next step.
		PLSystemManager.getInstance().initPLSystem();
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		switch (msgCode) {
		case CommonMsgCode.MSG_ACTION_INIT_SYSTEM_SUCCESS:
			PortolInfo.isOpenSystem = true;
			LiveManager.getInstance().initLive();
			break;
		case CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS:
		case CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT:
			// Live init failure does not stop the chain; the flag only records the outcome before
			// VOD init.
			PortolInfo.isOpenLive = msgCode == CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS;
			VodManager.getInstance().initVod();
			break;
		case CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS:
		case CommonMsgCode.MSG_ACTION_INIT_VOD_FAULT:
			PortolInfo.isOpenVod = msgCode == CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS;
			// Either VOD outcome ends the chain and builds the held DTO.
			createPending();
			break;
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
		case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
			// 剧集到了，DTO 记下单集在其中的位置（没取到时从第1集）
			if (mSharedVod != null && "ProgramItem".equals(data.getString("dataType"))) {
				VodManager.getInstance().removeListener(this);
				ArrayList<BeanProgramItem> items = data.getParcelableArrayList("data");
				int index = 0;
				// The last match wins; with no match, or a null list, the position stays 0.
				for (int i = 0; items != null && i < items.size(); i++) {
					if (items.get(i).movieAssertID.equals(mSharedVod.getCurrentItem().movieAssertID)) {
						index = i;
					}
				}
				// With no list, the DTO is left as it was but the page still opens.
				if (items != null) {
					mSharedVod.setProgramItemList(items, index);
				}
				// mSharedVod is still set here, so onShare takes the page-opening path; it is
				// cleared afterwards.
				onShare(mSharedVod, null);
				mSharedVod = null;
			}
			break;
		case CommonMsgCode.MSG_ACTION_INIT_SYSTEM_FAULT:
		case CommonMsgCode.MSG_ACTION_GET_DATA_LOCATION:
			// 初始化失败，或需要用户先选择城市：放弃这次播放
			mPendingParams = null;
			createPending();
			break;
		default:
			break;
		}
	}

	private void createPending() {
		// Listeners are removed before building, so later portal results no longer reach this
		// chain.
		PLSystemManager.getInstance().removeListener(this);
		LiveManager.getInstance().removeListener(this);
		VodManager.getInstance().removeListener(this);
		if (mPendingParams != null) {
			// A non-numeric way string throws NumberFormatException here.
			DTOFactory.getInstance(mApp).createDTO(mPendingParams, Integer.parseInt(mPendingWay));
			mPendingParams = null;
		}
	}

	/**
	 * 按键交给前台界面处理，如同本机按下
	 */
	@Override
	public void shareKey(final int keyAction, final int keyCode, final int repeatCount) {
		// The key is always dispatched on the main thread, whatever thread shareKey is called
		// from.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Read once, so the activity checked for null is the same one that receives the
				// event.
				Activity activity = mResumed;
				if (activity != null) {
					long now = SystemClock.uptimeMillis();
					// Down time and event time are both now, so the event looks like a fresh local
					// key press.
					activity.dispatchKeyEvent(new KeyEvent(now, now, keyAction, keyCode, repeatCount));
				}
			}
		});
	}

	@Override
	public void onActivityResumed(Activity activity) {
		mResumed = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Cleared only when the pausing activity is the recorded one, so a newer resumed activity
		// is not lost.
		if (mResumed == activity) {
			mResumed = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
