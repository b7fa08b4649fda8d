/*
 * Shows and edits the user's playback and account preferences, links to a policy web page, and
 * checks the portal for a newer app version. onCreate inflates the layout and tints the system
 * bars on KitKat and later. initView then wires a click listener to each control, and
 * initViewState loads every preference from PreferenceService into public static fields and
 * redraws the toggles. Each toggle handler stores the flipped value and calls initViewState again,
 * so the screen and the statics are re-read from storage. Dialog-based settings come back through
 * the listener callbacks. initData registers with PLSystemManager to receive the policy path,
 * onDestroy unregisters, and update checks go through DataManager and return in onComplete.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.system.config.AppConst;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppLanguage;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.ActivityTaskManager;
import com.torsazo.sanping.master.fujian.aijiatv.activity.WebActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgLanguageSetting;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgUpdate;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.OnPullFamilyDialog;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.OnSkinChangeDialog;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.SelectCityDialog;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;
import com.umeng.socialize.utils.ContextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as listener for the city, pull-family and skin dialogs, for DataManager results and for
 * portal callbacks. onCityCancle, both onCancel overloads, onFailed and onError have empty bodies,
 * so cancelled dialogs and failed update checks show nothing to the user.
 */
public class MySysConfigActivity extends Activity
		implements
			SelectCityDialog.onCitySelectListener,
			OnPullFamilyDialog.onPullFamilyBackListener,
			OnSkinChangeDialog.onSkinChangeBackListener, OnResultListener,
			DialogInterface.OnCancelListener, OnPortalCallBackListener {
	private static final String TAG = "SysConfigFragment";
	private CustomAlertDialog mCustomAlertDialog;
	/**
	 * Prompt text for the restart confirmation dialog, which asks whether to restart now so the
	 * change takes effect.
	 */
	private String msg = "修改需要重启应用生效，是否立即重启？";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with MyApplication.removeActivity in onDestroy.
		MyApplication.addActivity(this);
		setContentView(R.layout.sysconfig);
		
		// Translucent bars are only available from KitKat on; the tint manager then paints both
		// bars with color5 so they match the screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
			SystemBarTintManager tintManager = new SystemBarTintManager(this);  
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setNavigationBarTintResource(R.color.color5);
		}
		// initView looks up every view before initViewState uses them; initData then starts the
		// asynchronous request whose answer fills mPolicyPath.
		initView();
		initData();
	}

	private void initData() {
		// Added before the request is sent so the reply can reach onCallBack; removed again in
		// onDestroy.
		PLSystemManager.getInstance().addListener(this);
		
		try {
			JSONObject jsonObject = new JSONObject();
			// Request body is {"what":"androidConfig"}; the answer arrives in onCallBack with
			// dataType "PLSystemTerminal".
			jsonObject.put("what", "androidConfig");
			PLSystemManager.getInstance().getTerminalConfig(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();  
		// The handler is looked up by content id and may be absent, hence the null check; MY_RESET
		// is sent every time this screen pauses.
		Handler handler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if(handler != null){
			handler.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PLSystemManager.getInstance().removeListener(this);
		MyApplication.removeActivity(this);
	}

	private ImageView mIvAutoSkip, mIvAllow234G;
	private TextView mTvTVLocation;
	private ImageView mIvTVLocation;
	private ImageView mIvpolicy;
	private TextView mTvLanguage;
	private ImageView mIvSysCloud, mIvSkinPic;
	private ImageView mIvPushFamily;
	private TextView mTvPullFamily;
	private RelativeLayout mRelativeLayoutUpdate;
	private ImageView mIvHardwareDecode;
	private ImageView mIvBack;

	private void initView() {

		mIvAutoSkip = (ImageView) findViewById(R.id.iv_autoSkip);
		mIvAutoSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAutoSkipChanged();
			}
		});

		mIvAllow234G = (ImageView) findViewById(R.id.iv_allow234G);
		mIvAllow234G.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAllow234GChanged();
			}
		});

		mTvTVLocation = (TextView) findViewById(R.id.tv_Location);
		mTvTVLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvLocationChanged();
			}
		});

		mIvTVLocation = (ImageView) findViewById(R.id.iv_Location);
		mIvTVLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvLocationChanged();
			}
		});

		// Opens WebActivity; if the policy path has not arrived yet or its request failed, the
		// intent carries no "url" extra.
		mIvpolicy = (ImageView) findViewById(R.id.iv_Policy);

		mIvpolicy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContextUtil.getContext(),
						WebActivity.class);
				if (!TextUtils.isEmpty(mPolicyPath)) {
					intent.putExtra("url", mPolicyPath);
				}
				startActivity(intent);
			}
		});

		mTvLanguage = (TextView) findViewById(R.id.tv_Language);
		mTvLanguage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvLanguageChanged();
			}
		});

		mIvSysCloud = (ImageView) findViewById(R.id.iv_chkSysCloudSync);
		mIvSysCloud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onChkSysCloudSync();
			}
		});

		mIvSkinPic = (ImageView) findViewById(R.id.iv_skinPic);
		mIvSkinPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSkinChangeClick();
			}
		});

		mIvPushFamily = (ImageView) findViewById(R.id.iv_chkPush);
		mIvPushFamily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onChkPushState();
			}
		});

		mTvPullFamily = (TextView) findViewById(R.id.tv_PullSeting);
		mTvPullFamily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onReceivingSetting();
			}
		});

		mRelativeLayoutUpdate = (RelativeLayout) findViewById(R.id.rl_update);
		mRelativeLayoutUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTvSystemUpdateClick();
			}
		});

		mIvHardwareDecode = (ImageView) findViewById(R.id.chkHardwareDecode);
		mIvHardwareDecode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHardwareDecodeClick();
			}
		});
		// Back arrow just finishes this activity without touching any setting.
		mIvBack = (ImageView)findViewById(R.id.iv_mysysconfig_back);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must come after all the findViewById calls, because it dereferences every view field.
		initViewState();

		// 实例化dialog
		mCustomAlertDialog = new CustomAlertDialog(this, R.style.dialog, msg);
		// OK ends the whole process so the restart the prompt asks for can happen: finish this
		// screen, close all tracked activities, then System.exit(0). Cancel only dismisses the
		// dialog.
		mCustomAlertDialog
				.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
					@Override
					public void onOkClick() {
						finish();
						ActivityTaskManager.getInstance().closeAllActivity();
						System.exit(0);
					}

					@Override
					public void onCancelClick() {
						mCustomAlertDialog.cancel();
					}
				});
	}

	/**
	 * Static cache of the stored settings, so values outlive this activity instance; initViewState
	 * overwrites them from PreferenceService each time it runs.
	 */
	public static boolean autoskip;
	public static boolean allow234G;
	public static String location;
	public static boolean syncloud;
	public static String skin;
	public static boolean pushfamily;
	public static String pullfamily;

	private void initViewState() {
		autoskip = PreferenceService.getBoolean(MyConfig.AUTOSKIP);
		allow234G = PreferenceService.getBoolean(MyConfig.ALLOW234G);
		location = PreferenceService.getString(MyConfig.LOCATION);
		// Cloud sync defaults to on when nothing is stored; the other flags use
		// PreferenceService's own default.
		syncloud = PreferenceService.getBoolean(MyConfig.SYNCLOUD, true);
		skin = PreferenceService.getString(MyConfig.SKIN);
		// An empty stored skin falls back to "coke".
		if (TextUtils.isEmpty(skin)) {
			skin = "coke";
		}
		pushfamily = PreferenceService.getBoolean(MyConfig.PUSHFAMILY);
		int type = PreferenceService.getInt(MyConfig.PULLFAMILY);
		// Stored type maps 0 to accept, 1 to hint and 2 to ignore. Any other value leaves
		// pullfamily as it was, possibly from an earlier instance since it is static, and only if
		// that is empty does the hint text apply.
		switch (type) {
			case 0 :
				pullfamily = getResources().getString(
						R.string.sysconf_pullfamily_accept);
				break;
			case 1 :
				pullfamily = getResources().getString(
						R.string.sysconf_pullfamily_hint);
				break;
			case 2 :
				pullfamily = getResources().getString(
						R.string.sysconf_pullfamily_ignore);
				break;
		}
		if (TextUtils.isEmpty(pullfamily)) {
			pullfamily = getResources().getString(
					R.string.sysconf_pullfamily_hint);
		}

		// Clears the backgrounds so only the on/off drawable set below is visible.
		mIvAutoSkip.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIvAllow234G.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIvSysCloud.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIvPushFamily.setBackgroundColor(getResources().getColor(R.color.transparent));

		if (autoskip)
			mIvAutoSkip.setImageDrawable(getResources().getDrawable(
					R.drawable.player_open_largewindow));
		else
			mIvAutoSkip.setImageDrawable(getResources().getDrawable(
					R.drawable.player_close_largewindow));
		if (allow234G)
			mIvAllow234G.setImageDrawable(getResources().getDrawable(
					R.drawable.player_open_largewindow));
		else
			mIvAllow234G.setImageDrawable(getResources().getDrawable(
					R.drawable.player_close_largewindow));
		mTvTVLocation.setText(location);
		if (syncloud)
			mIvSysCloud.setImageDrawable(getResources().getDrawable(
					R.drawable.player_open_largewindow));
		else
			mIvSysCloud.setImageDrawable(getResources().getDrawable(
					R.drawable.player_close_largewindow));
		// A skin matching none of the three names leaves the picture from the layout.
		if (skin.equals(getResources().getString(R.string.sysconf_skin_coke))) {
			mIvSkinPic.setImageDrawable(getResources().getDrawable(
					R.drawable.my_theme_coke));
		} else if (skin.equals(getResources().getString(
				R.string.sysconf_skin_fenta))) {
			mIvSkinPic.setImageDrawable(getResources().getDrawable(
					R.drawable.my_theme_fenta));
		} else if (skin.equals(getResources().getString(
				R.string.sysconf_skin_sprite))) {
			mIvSkinPic.setImageDrawable(getResources().getDrawable(
					R.drawable.my_theme_sprite));
		}
		if (pushfamily)
			mIvPushFamily.setImageDrawable(getResources().getDrawable(
					R.drawable.player_open_largewindow));
		else
			mIvPushFamily.setImageDrawable(getResources().getDrawable(
					R.drawable.player_close_largewindow));
		mTvPullFamily.setText(pullfamily);

		// The label shows the stored language value as is, or the Chinese constant when nothing is
		// stored.
		mLanguage = PreferenceService.getString("locale.language");
		if (TextUtils.isEmpty(mLanguage)) {
			// 默认语言为中文
			mLanguage = AppLanguage.CHINESE_LANGUAGE;
		}
		mTvLanguage.setText(mLanguage);
		// Unlike the other toggles this one uses a background resource and has no static cache; an
		// unset key falls back to AppConfig.isHardCoded.
		if(PreferenceService.getBoolean("player.hardware.decode.fujian",AppConfig.isHardCoded)){
			mIvHardwareDecode.setBackgroundResource(R.drawable.player_open_largewindow);
		}else{
			mIvHardwareDecode.setBackgroundResource(R.drawable.player_close_largewindow);
		}
		
	}

	private String mLanguage;

	public void onAutoSkipChanged() {
		Log.i(TAG, "onAutoSkipChanged");
		// Stores the negation of the cached static, then reloads. Example: autoskip true stores
		// false, initViewState reads false back and shows the close drawable.
		PreferenceService.putBoolean(MyConfig.AUTOSKIP, !autoskip);
		initViewState();
	}

	public void onAllow234GChanged() {
		Log.i(TAG, "onAllow234GChanged");
		PreferenceService.putBoolean(MyConfig.ALLOW234G, !allow234G);
		// Also mirrors the new value into AppConfig.isALLOW234G, before initViewState refreshes
		// the static.
		AppConfig.isALLOW234G = !allow234G;
		initViewState();
	}

	public void onTvLocationChanged() {
		Log.i(TAG, "onTvLocationChanged");
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Passing this as listener routes the choice to onCitySelect or onCityCancle.
		SelectCityDialog dlg = new SelectCityDialog(this, R.style.SysDialog,
				this);
		dlg.show();
	}

	public void onTvLanguageChanged() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// No listener is passed, so the chosen language never comes back here; mTvLanguage only
		// changes when initViewState runs again.
		DlgLanguageSetting dlg = new DlgLanguageSetting(this, R.style.SysDialog, mLanguage);
		dlg.show();
	}

	public void onChkSysCloudSync() {
		Log.i(TAG, "onChkSysCloudSync");
		// Unlike the other toggles, the static is flipped first and then persisted and mirrored
		// into AppConfig.isCloudSync.
		syncloud = !syncloud;
		PreferenceService.putBoolean(MyConfig.SYNCLOUD, syncloud);
		AppConfig.isCloudSync = syncloud;
		// Only switching sync on starts the four sync jobs; switching it off starts none.
		if (syncloud) {
			SyncManager.getInstance(this, null).syncHistory();
			SyncManager.getInstance(this, null).syncLiveFavorite();
			SyncManager.getInstance(this, null).syncRemind();
			SyncManager.getInstance(this, null).syncVodFavorite();

		}
		initViewState();
	}

	public void onSkinChangeClick() {
		Log.i(TAG, "onSkinChangeClick");
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The chosen skin returns through onSkinChangeBack.
		OnSkinChangeDialog dlg = new OnSkinChangeDialog(this, R.style.SysDialog,
				this);
		dlg.show();
	}

	public void onReceivingSetting() {
		Log.i(TAG, "onReceivingSetting");
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The chosen handling type returns through onPullFamilyBack.
		OnPullFamilyDialog dlg = new OnPullFamilyDialog(this, R.style.SysDialog,
				this);
		dlg.show();
	}

	public void onChkPushState() {
		Log.i(TAG, "onChkPushState");
		PreferenceService.putBoolean(MyConfig.PUSHFAMILY, !pushfamily);
		// CommandConfig.couldBePull receives the same new value that was just stored.
		CommandConfig.couldBePull = !pushfamily;
		initViewState();
	}

	public void onHardwareDecodeClick(){
		// Reads the stored value fresh each click. Example: key unset and isHardCoded false gives
		// isOpen true, so true is stored and the open drawable shown.
		boolean isHardwareDecode = PreferenceService.getBoolean(
				"player.hardware.decode.fujian", AppConfig.isHardCoded);
		boolean isOpen = !isHardwareDecode;
		if (isOpen) {
			PreferenceService.putBoolean(
					"player.hardware.decode.fujian", true);
			mIvHardwareDecode.setBackgroundResource(R.drawable.player_open_largewindow);
		} else {
			PreferenceService.putBoolean(
					"player.hardware.decode.fujian", false);
			mIvHardwareDecode.setBackgroundResource(R.drawable.player_close_largewindow);
		}
	}
	
	public void onTvSystemUpdateClick() {
		Log.i(TAG, "onTvSystemUpdateClick");
		BaseNetParams params = null;
		// Sends versionCode, mode and serialNumber; if any put throws, the error is logged and the
		// request still goes out with the fields added so far.
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("versionCode",
					AndroidSystem.getVersionCode(this));
			paramObj.put("mode", AndroidSystem.getMode());
			paramObj.put("serialNumber",
					TerminalInfo.getSerialNo(this));
		} catch (Exception e) {
			LogUtil.e("DeaultPLSystem getUpdateInfo:" + e.getMessage());
		}

		// The portal protocol in AppConfig picks SOAP or HTTP parameters; both retry up to three
		// times.
		if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
			params = new SoapPortalParams(this, "getUpdateInfo",
					paramObj, true);
			((SoapPortalParams) params).retryCount = 3;
		} else {
			params = new HttpPortalParams(this, DUpdateInfo.SAGURL, paramObj, true);
			((HttpPortalParams) params).retryCount = 3;
		}
		// Asynchronous; the reply comes to onComplete, matched by the DUpdateInfo class.
		DataManager.getInstance().getDataOnline(DUpdateInfo.class, params, this);
	}

	@Override
	public void onCitySelect(String name, String code) {
		// Both name and code must be non-null; both are stored, the label is updated and the
		// restart prompt shown unless it is already open.
		if (name != null && code != null) {
			PreferenceService.putString(MyConfig.LOCATION, name);
			PreferenceService.putString(MyConfig.LOCATIONCODE, code);
			mTvTVLocation.setText(name);
			if (mCustomAlertDialog != null && !mCustomAlertDialog.isShowing()) {
				mCustomAlertDialog.show();
			}
		}
	}

	@Override
	public void onCityCancle() {
	}

	@Override
	public void onPullFamilyBack(int type) {
		// Stores the type in CommandConfig.couldBePush and in preferences. The mapping matches
		// initViewState but has no empty fallback, so an unknown type keeps the old label.
		CommandConfig.couldBePush = type;
		PreferenceService.putInt(MyConfig.PULLFAMILY, type);
		switch (type) {
			case 0 :
				pullfamily = getResources().getString(
						R.string.sysconf_pullfamily_accept);
				break;
			case 1 :
				pullfamily = getResources().getString(
						R.string.sysconf_pullfamily_hint);
				break;
			case 2 :
				pullfamily = getResources().getString(
						R.string.sysconf_pullfamily_ignore);
				break;
		}
		mTvPullFamily.setText(pullfamily);
	}

	@Override
	public void onSkinChangeBack(String skin) {
		// Only the three known skin names are stored and drawn; any other string is ignored. The
		// static skin field is not updated here, only on the next initViewState.
		if (skin.equals(getResources().getString(R.string.sysconf_skin_coke))) {
			PreferenceService.putString(MyConfig.SKIN, skin);
			mIvSkinPic.setImageDrawable(getResources().getDrawable(
					R.drawable.my_theme_coke));
		} else if (skin.equals(getResources().getString(
				R.string.sysconf_skin_fenta))) {
			PreferenceService.putString(MyConfig.SKIN, skin);
			mIvSkinPic.setImageDrawable(getResources().getDrawable(
					R.drawable.my_theme_fenta));
		} else if (skin.equals(getResources().getString(
				R.string.sysconf_skin_sprite))) {
			PreferenceService.putString(MyConfig.SKIN, skin);
			mIvSkinPic.setImageDrawable(getResources().getDrawable(
					R.drawable.my_theme_sprite));
		}
	}

	@Override
	public void onCancel(Class<?> cls, String... keys) {
	}

	@Override
	public void onComplete(Class<?> cls, BaseNetData result, String... keys) {
		DataManager dataManager = DataManager.getInstance();
		// Handles only update-info results; the bean is read from DataManager's cache using the
		// same keys.
		if (DUpdateInfo.class.getName().equals(cls.getName())) {
			BeanUpdateInfo info = (BeanUpdateInfo) dataManager.getData(
					cls, keys);
			if (info != null) {
				String versionCode = info.getVersionCode();
				// Both versions are parsed as ints, so a non-numeric string throws
				// NumberFormatException. Example: local 12 and server 15 gives 12 < 15 and opens
				// the update dialog; server 12 shows the up-to-date toast.
				int serverVersion = Integer.valueOf(versionCode);
				int localVersion = Integer.valueOf(AndroidSystem
						.getVersionCode(this));
				if (localVersion < serverVersion) {
					updateApp();
				} else {
					SanpingToast.show(getResources().getString(R.string.sysconf_update_latest));
				}
			}
		}
	}

	@Override
	public void onFailed(Class<?> cls, int errorCode, String status,
			String errorMsg, String... keys) {
	}
	@Override
	public void onError(Class<?> cls, int errorCode, String status,
			String errorMsg, String... keys) {
	}

	private void updateApp() {
		// Passes this activity as the dialog's third argument.
		DlgUpdate dlg = new DlgUpdate(this, R.style.MyDialog, this);
		dlg.show();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	private String mPolicyPath;

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle bundle, String... keys) {
		// Only a successful "PLSystemTerminal" reply sets mPolicyPath; other data types are
		// ignored, and fail or error codes are only logged, leaving any earlier path in place.
		switch(msgCode){
			case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
				String dataType = bundle.getString("dataType");
				if(("PLSystemTerminal").equals(dataType)){
					mPolicyPath = bundle.getString("policypath");
				}
				break;
			case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
			case CommonMsgCode.MSG_ACTION_GET_DATA_ERROR:
				SmLog.d(TAG, "GET POLICY PATH FAILED!");
				break;
			default:
					break;
		}
	}
}
