/*
 * Runs the app's main screen: a header, a footer tab bar and a set of fragments that are swapped
 * inside ll_content by hide/show transactions, with mCurrentFrg holding the visible one. onCreate
 * tints the status bar and, above API 22, asks for runtime permissions. It then clears fragments
 * restored from saved state, builds the UI, opens a guide screen when the stored version differs,
 * records the content and header heights, starts UDP listening and shows a help overlay. onResume
 * points CommandManager at this activity's handler and replays a pending push, and backMark ties
 * the discover, recommend and act pages to backFragment and onKeyDown.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.download.DownloadManager;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.udp.UDPBroadcastSocket;
import com.dalsanex.dvt4.interactive.xmpp.LogoutXmpp;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.video.dto.DTOFactory;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyLoginActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.WeiXinHongBaoDialog;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.ActFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.DiscoverFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.DownloadFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.HomeFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.LiveFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.RcmForMeFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.RcmTodayFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.VodTabFragment;
import com.torsazo.sanping.master.fujian.aijiatv.listener.FooterOnClickListener;
import com.torsazo.sanping.master.fujian.aijiatv.service.TimeService;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.util.jpush.PushManger;
import com.torsazo.sanping.master.fujian.aijiatv.views.Footer;
import com.torsazo.sanping.master.fujian.aijiatv.views.Header;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AbsActivity implements
		FooterOnClickListener {

	private final String TAG = "HomeActivity";
	/**
	 * 微信红包权限请求
	 */
	public static final int LOGINREQUESTCODE = 1234;
	/**
	 * 扫码引导二维码请求
	 */
	public static final int SCANREQUESTCODE = 1235;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private Fragment mCurrentFrg;
	private HomeFragment mHomeFragment;
	private LiveFragment mLiveFragment;
	private DownloadFragment mDownloadFragment;
	private MineFragment mMineFragment;
	private RcmForMeFragment mRcmForMeFragment;
	private RcmTodayFragment mRcmTodayFragment;
    /**
     * Mark that backFragment passes to showFragment(int). It is set to 1 by the recommend and act
     * cases and to 16 by the skip listener, and it is reset to 0 after onKeyDown leaves the
     * discover page.
     */
    public int backMark = 0;
	public Header mHeader;
	public Footer mFooter;
	/**
	 * 双击返回
	 */
	private boolean mPressBackHint = true;
	private final int MSG_PRESSBACK = 0x1234;
	private final int PRESSBACK_INTERVAL = 2000;
	/**
	 * Only the public getter and setter touch this map in this class.
	 */
	private HashMap<String, BeanTblRemindQuery> mMap;
	private RelativeLayout mRlHelpHome;
	private Context mContext;
	private VodTabFragment mVodTabFragment;
	private ActFragment mActFragment;
	private DiscoverFragment mDiscoverFragment;
	/**
	 * The pre-draw listener stays attached and fires before every frame, so this flag makes the
	 * heights get stored only once.
	 */
	private boolean hasMeasured = false;
	public String actTargetUrl="";
	private WeiXinHongBaoDialog weiXinHongBaoDialog;//微信红包分享dialog


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		SmLog.d("traceWeb","HomeAc onCreate");
		// Set back to false in onDestroy.
		MyApplication.firstAccessHome = true;
		MyApplication.addActivity(this);
		setContentView(R.layout.activity_home);
		ActivityTaskManager.getInstance().putActivity(HomeActivity.class.getName(), this);
		// getRedPackPerm checks mIsShowHongBao again and also AppConfig.isFuJianApp, so the outer
		// check only skips the call.
		if(MyConfig.mIsShowHongBao){
		      getRedPackPerm();
		      
		}
		//更换状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window1 = this.getWindow();
			window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);
		}

		// Both permission callbacks are empty, so onCreate goes on the same way whether or not the
		// permissions are granted.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) //高于22才要动态申请
			XXPermissions.with(this)
					.permission(Permission.ACCESS_FINE_LOCATION, Permission.CAMERA, Permission.RECORD_AUDIO, Permission.READ_PHONE_STATE)
					.request(new OnPermission() {

						@Override
						public void hasPermission(List<String> granted, boolean all) {
						}

						@Override
						public void noPermission(List<String> denied, boolean never) {
						}
					});

		mFragmentManager = getSupportFragmentManager();
		// On a restore, every back stack entry is popped and the restored fragments are removed,
		// so that initUI can build the header, footer and fragments afresh.
		if (savedInstanceState != null) {
			mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			List<Fragment> restored = mFragmentManager.getFragments();
			if (restored != null && !restored.isEmpty()) {
				FragmentTransaction removeTransaction = mFragmentManager.beginTransaction();
				for (Fragment f : restored) {
					if (f != null)
						removeTransaction.remove(f);
				}
				removeTransaction.commit();
			}
		}
		// initUI runs only after any restored fragments have been removed, so the fragments it
		// creates are the only ones added.
		initUI();

		String version = PreferenceService.getString(MyConfig.VERSION);
		String localVersion = AndroidSystem.getVersionCode(this);
		// An empty stored version means a first run. For example, stored "12" against installed
		// "13" stores "13", opens the guide once and resets the screen-lock, pull-family and push
		// flags.
		if (TextUtils.isEmpty(version) || !localVersion.equals(version)) {
			PreferenceService.putString(MyConfig.VERSION, localVersion);
			Intent intent = new Intent(this,UserGuideActivity.class);
			startActivity(intent);
			PreferenceService.putBoolean("isScreenLocked", false);
			PreferenceService.putInt(MyConfig.PULLFAMILY,1);
			CommandConfig.couldBePush = 1;
		}

		// The returned instance is discarded.
		DownloadManager.getInstance();
		//通过onPreDraw的回调获得控件真正的高度
		final LinearLayout ll = (LinearLayout) findViewById(R.id.ll_content);
		ViewTreeObserver vto = ll.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// getMeasuredHeight gives real pixel sizes only once layout has run, which is why
				// the heights are read here and not directly in onCreate.
				if (!hasMeasured) {
					//取到控件的真正高度（像素）
					int height = findViewById(R.id.ll_content).getMeasuredHeight();
					MyApplication.setmContextHeight(height);
					//获取header高度
					int headerHeight = findViewById(R.id.rl_header).getMeasuredHeight();
					MyApplication.setmHeaderHeight(headerHeight);
					hasMeasured = true;
				}
				return true;
			}
		});

		
		// 命令部分
		startUdpListen();
		mRlHelpHome = (RelativeLayout)findViewById(R.id.rl_help_home);
		// The overlay shows until it is tapped once. The tap stores help_home as false and
		// switches the tint from color13 to color2, so later launches skip it.
		if(PreferenceService.getBoolean("help_home", true)){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setStatusBarTintResource(R.color.color13);
			}
			mRlHelpHome.setVisibility(View.VISIBLE);
			mRlHelpHome.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PreferenceService.putBoolean("help_home", false);
					mRlHelpHome.setVisibility(View.GONE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						SystemBarTintManager tintManager = new SystemBarTintManager(HomeActivity.this);
						tintManager.setStatusBarTintEnabled(true);
						tintManager.setStatusBarTintResource(R.color.color2);
					}
					
				}
			});
		}
        // The call sits in try/catch so that failures in registration do not abort onCreate.
        try{
	         // mLiveFragment was created by initUI above, and onDestroy unregisters the same
	         // instance.
	         TimeService.getInstance(HomeActivity.this).registerListener(mLiveFragment);
    }catch(Exception e){
	      e.printStackTrace();

    }

	}

	/**
	 * @Msg 登录
	 * **/
	private void startLoginActivity(){
		Intent intent = new Intent(this,
				MyLoginActivity.class);
		// The result comes back to onActivityResult under LOGINREQUESTCODE.
		startActivityForResult(intent, LOGINREQUESTCODE);
	}

	private void toMineFragment() {
		// Opens RemoteBaseActivity with no result expected, unlike the header's scan entry, which
		// uses SCANREQUESTCODE.
		Intent intent = new Intent(this, RemoteBaseActivity.class);
		startActivity(intent);
	}
	/**
	 * @Msg 显示微信红包dialog
	 * **/
	private void showHongBaoDialog(){
		// Same gate as getRedPackPerm: nothing happens unless red packets are on and the app is
		// the FuJian build.
		if(!MyConfig.mIsShowHongBao||!AppConfig.isFuJianApp){
			  return;
		}
		// The dialog is built once and reused. Its onSure picks login when isToLogin is true, and
		// RemoteBaseActivity otherwise.
		if(weiXinHongBaoDialog==null){
			weiXinHongBaoDialog = new WeiXinHongBaoDialog(HomeActivity.this,
					R.style.HongBaoDialog);
			weiXinHongBaoDialog.setOnHongBaoListener(new WeiXinHongBaoDialog.OnHongBaoListener() {

				@Override
				public void onSure(boolean isToLogin) {
					if(isToLogin){
						startLoginActivity();
					}else{
						toMineFragment();
					}

				}
			});
		}
		weiXinHongBaoDialog.showDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // After a successful login with red packets on, the activity moves to the mine tab and
        // runs getRedPackPerm again, so the login check there can now pass.
        if(requestCode==LOGINREQUESTCODE&&resultCode==RESULT_OK){//账号登录成功，请求红包权限。
           if(MyConfig.mIsShowHongBao){
        	   showFragment(mMineFragment);
               mFooter.setFooterFocus(R.id.ll_footer_mine);
              getRedPackPerm();
           }
        }else if(requestCode==SCANREQUESTCODE&&data!=null){//扫码页面返回后按需跳转登录。
        	  boolean isToLogin = data.getBooleanExtra("isToLogin", false);
        	  if(isToLogin&&MyConfig.mIsShowHongBao)
        	     startLoginActivity();
        }
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The receiver is registered in onResume under the same flag. The empty catch absorbs the
		// error if it was not registered.
		if(AppConfig.isOpenOuterGate){
			try{
			unregisterReceiver(mRefreshRemoteIconReceiver);
			}catch (Exception e) {
			}
		}
		// Clearing the extra stops a later onResume from replaying the same push.
		getIntent().putExtra("Jpush", "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		// Makes sure mHeader exists, because refreshIcon below needs it.
		if(mHeader == null){
			initHeader();
		}
		// When MyConfig.isToWeiChat is true and the dialog is showing, the dialog is dismissed and
		// the flag cleared.
		if(MyConfig.isToWeiChat&&weiXinHongBaoDialog!=null&&weiXinHongBaoDialog.isShowing()){
			MyConfig.isToWeiChat = false;
			weiXinHongBaoDialog.dismiss();
		}
		mHeader.refreshIcon();
		if(AppConfig.isOpenOuterGate){
			IntentFilter filter = new IntentFilter();
			filter.addAction("matchChange");
			registerReceiver(mRefreshRemoteIconReceiver, filter);
		}
		// Command results posted to CommandManager.curHandler now reach this activity's handler.
		CommandManager.curHandler = mHandler;
		// A push launch is marked by the extra "Jpush". If a forced match is still pending, only a
		// toast shows and the extra stays set until onPause clears it.
		if(!StringUtil.isEmpty(getIntent().getStringExtra("Jpush"))&&getIntent().getStringExtra("Jpush").equals("Jpush")) {
			if(AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched", false)) {
				SanpingToast.show(getResources().getString(R.string.please_match_first));
			} else {
				// A pushed program takes priority over a pushed channel id. If neither is set,
				// nothing opens, but the extra is still cleared.
				if (PushManger.mProgramBean != null) {
					// Builds {"assetID": aid, "providerID": pid} for createVod.
					JSONObject parameters = new JSONObject();
					try {
						parameters.put("assetID", PushManger.mProgramBean.getAid());
						parameters.put("providerID", PushManger.mProgramBean.getPid());
						Log.e("HomeActivity", "parameters: " + parameters.toString());
						DTOFactory.getInstance(this).createVod(parameters, String.valueOf(DTOFactory.ENTRY_WAY_JPUSH));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (PushManger.mChannelId != null) {
					DTOFactory.getInstance(this).createLiveByChannelId(PushManger.mChannelId, String.valueOf(DTOFactory.ENTRY_WAY_JPUSH));
				}
				getIntent().putExtra("Jpush", "");
			}
		}
	}
	

	/**
	 * 已登录且已绑定时请求红包权限，否则弹出红包提示
	 * **/
	public void getRedPackPerm() {
		if(!MyConfig.mIsShowHongBao||!AppConfig.isFuJianApp){
			  return;
		}
		
		// A user who is not logged in or not matched gets the dialog instead of the request.
		if(!RemoteBaseActivity.isLogin||!PreferenceService.getBoolean("hasmatched", false)){//如果未绑定账号，弹出提示，跳转扫码。

			showHongBaoDialog();
			return;
		}
		
		// The request body carries the phone number and card number stored in preferences. A
		// JSONException only prints its trace and the request still goes out.
		JSONObject obj = new JSONObject();
		String phoneNumber = PreferenceService.getString("phoneNumber");
		String cardNumber = PreferenceService.getString("matchca");
		try {
			obj.put("phoneNumber", phoneNumber);
			obj.put("cardNumber", cardNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final UserManager userManager = UserManager.getInstance();
		// A new listener is added on each call. It removes itself on either of the two handled
		// codes, and any other code leaves it registered.
		userManager.addListener(new OnPortalCallBackListener() {

			@Override
			public void onCallBack(Class<?> cls, int msgCode, Bundle data,
					String... keys) {
				switch (msgCode) {
				// Under this code, status "1" stores perm_for_get_redpack as true; any other
				// status shows the red_pack_perm_error toast.
				case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:// 获取权限成功
					String statu = data.getString("status");
					if("1".equals(statu)){
						PreferenceService.putBoolean("perm_for_get_redpack", true);
						userManager.removeListener(this);
					}else{
						SanpingToast.customShow(HomeActivity.this, getResources().getString(R.string.red_pack_perm_error));
						userManager.removeListener(this);
					}
					break;
				// Under this code, the flag is stored as false and the red-packet dialog is shown.
				case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:// 获取权限失败
					PreferenceService.putBoolean("perm_for_get_redpack", false);
					showHongBaoDialog();
					userManager.removeListener(this);
					break;
				default:
					break;
				}
			}
		});

		userManager.getRedPackPerm(obj.toString());

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the flags that onCreate and app start set, and undoes the UDP, XMPP and
		// TimeService setup.
		MyApplication.firstAccessHome = false;
		stopUdpListen();
		if(MyConfig.OpenXmpp){
		LogoutXmpp.logout();		
		}
		 try{
			TimeService.getInstance(HomeActivity.this).unregisterListener(mLiveFragment);
	    }catch(Exception e){
		       e.printStackTrace();
	    }
		/**
		 * 退出程序
		 */
		MyApplication.removeActivity(this);
		MyApplication.hasAppStart = false;
	}

	/**
	　　 * 开启udp服务端
	　　 */
	private void startUdpListen() {
		if (MyConfig.OpenUDP) {
			// startListen runs on its own thread, not the main thread. stopListen is called on the
			// caller's thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					UDPBroadcastSocket mUDPBroadcastSocket = UDPBroadcastSocket.getInstance();
					mUDPBroadcastSocket.startListen(mContext);
				}
			}).start();
		}
	}

	/**
	 * 关闭UDP服务端
	 */
	private void stopUdpListen() {
		if (MyConfig.OpenUDP) {
			UDPBroadcastSocket mUDPBroadcastSocket = UDPBroadcastSocket.getInstance();
			mUDPBroadcastSocket.stopListen();
		}
	}
	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what){
			// Posted by onBackPressed with a delay, so the back hint comes back after 2000 ms.
			case MSG_PRESSBACK:
				mPressBackHint = true;
				break;
			case CommonMsgCode.MSG_ACTION_SHOW_MSG:
			// Both arg1 checks are independent; any other arg1 shows nothing.
			if (msg.arg1 == CommonMsgCode.MSG_DTO_OTT_NO_SUPPORT) {
				SanpingToast.show(getResources().getString(R.string.ott_not_support));
			}
			if (msg.arg1 == CommonMsgCode.MSG_COMMAND_PULL_FAULT) {
				SanpingToast.show(getResources().getString(R.string.pull_fail));
			}
			break;
			case CommonMsgCode.MSG_COMMAND_MATCH_ACK:// 匹配成功
				mHeader.setRemoteMatchSuccess();
				break;
			case CommonMsgCode.MSG_COMMAND_PULL_SUCCESS:
				SanpingToast.customShow(getResources().getString(R.string.pull_success));
				break;
			case CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM:
				SanpingToast.customShow(getString(R.string.no_program_share));
				break;
			case CommonMsgCode.MSG_COMMAND_PULL_NO_ALLOWED:
				SanpingToast.customShow(getString(R.string.deny_pull));
				break;
			case CommandTimeoutManager.MSG_CMD_TIMEOUT:
				// The timeout toast shows only if the manager still reports a timed-out command
				// when the message arrives.
				if (CommandTimeoutManager.getInstance().hasTimeOutCmd()){
					SanpingToast.show(getResources().getString(R.string.share_timeout));
				}
				break;
			default:
				break;

		}
	}
	@Override
	public void onBackPressed() {
		// For example, a press at 0 ms shows the hint, and a second press at 1500 ms finishes the
		// activity. A second press at 2500 ms shows the hint again instead.
		if (mPressBackHint) {
			SanpingToast.customShow(getString(R.string.back_hint));
			mPressBackHint = false;
			mHandler.sendEmptyMessageDelayed(MSG_PRESSBACK, PRESSBACK_INTERVAL);
		} else {
			// onDestroy also stops UDP and logs out of XMPP, so these steps run again there.
			super.onBackPressed();
			stopUdpListen();
			if(MyConfig.OpenXmpp){
			LogoutXmpp.logout();			
			}
		}
	}
	
	//绑定状态变化时刷新遥控图标
	private BroadcastReceiver mRefreshRemoteIconReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if(mHeader == null)
				initHeader();
			mHeader.refreshIcon();
		}
	};
	
	@Override
	protected void initUI() {
		// The header and footer are rebuilt on every call, while the null checks below keep
		// existing fragment instances.
		initHeader();
		initFooter();
		String targetUrl = getIntent().getStringExtra("targetUrl");
		if(mHomeFragment == null)
			mHomeFragment = new HomeFragment();
		if(mLiveFragment == null)
			mLiveFragment = new LiveFragment();
		if(mDownloadFragment == null)
			mDownloadFragment = new DownloadFragment();
		if(mMineFragment == null)
			mMineFragment = new MineFragment();
		if(mRcmForMeFragment == null)
			mRcmForMeFragment = new RcmForMeFragment();
		if(mRcmTodayFragment == null)
			mRcmTodayFragment = new RcmTodayFragment();
		if(mVodTabFragment == null)
			mVodTabFragment = new VodTabFragment();
		
		if(mActFragment == null)
			mActFragment = new ActFragment(mSkipListener);
		// A non-empty targetUrl extra opens the act tab with that URL as an argument and focuses
		// its footer item; otherwise home is shown.
		if (targetUrl != null && targetUrl.length() != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("targetUrl", targetUrl);
			mActFragment.setArguments(bundle);
			mCurrentFrg = mActFragment;
			mFooter.setFooterFocus(R.id.ll_footer_act);
		}else {
			mCurrentFrg = mHomeFragment;
		}
		// On this first call mCurrentFrg is the same fragment as the one shown, so the transaction
		// adds it, hides it and shows it again.
		showFragment(mCurrentFrg);
	}

	@Override
	protected void initData() {
	}

	private void initFooter() {
		mFooter = new Footer(this);
		mFooter.setOnClickListener(this);
	}

	/**
	 * 初始化Header
	 */
	private void initHeader() {
		mHeader = new Header(this, mHandler);
		mHeader.setOnToActivityListener(new Header.OnToActivityListener() {
			
			@Override
			public void onToActivity() {
				// 扫码登录
				Intent intent = new Intent(HomeActivity.this, RemoteBaseActivity.class);
				startActivityForResult(intent, SCANREQUESTCODE);
			}
		});
	}

	@Override
	public void onClickType(String type) {
		// Type strings come from the footer click listener, and unknown types are ignored.
		if (type.equals("HOME")) {
			showFragment(mHomeFragment);
		} else if (type.equals("LIVE")){
			showFragment(mLiveFragment);
		} else if (type.equals("VOD")){
			showFragment(mVodTabFragment);
		} else if (type.equals("DOWNLOAD")){
			showFragment(mDownloadFragment);
		} else if (type.equals("MINE")){
			showFragment(mMineFragment);
		} else if (type.equals("ACT")){
			showFragment(mActFragment);
		}
	}

	/**
	 * Switches tabs by hiding the current fragment and showing the given one. It needs mCurrentFrg
	 * to be set already, which initUI does before its first call. A fragment is added to
	 * ll_content only the first time it is shown; later it is only shown or hidden. It does
	 * nothing while mHeader or mFooter is null.
	 */
	public void showFragment(Fragment mShowFrg) {
		if (mHeader == null || mFooter == null)
			return;
		mFragmentTransaction = mFragmentManager.beginTransaction();
		if (!mShowFrg.isAdded()) {
			mFragmentTransaction.add(R.id.ll_content, mShowFrg);
		}
		mFragmentTransaction.hide(mCurrentFrg);
		mFragmentTransaction.show(mShowFrg);
		mFragmentTransaction.commit();
		mCurrentFrg = mShowFrg;

		// Only the mine fragment hides the header; every other tab shows it.
		if (mCurrentFrg == mMineFragment) {
			mHeader.hideHeader(true);
		} else {
			mHeader.hideHeader(false);
		}
	}

	/**
	 * Shows a fragment chosen by a numeric mark, sliding it in from the right. The marks are 1
	 * home, 2 live, 3 mine, 4 for-me, 5 today, 8 vod, 9 discover and 16 act. Cases 4, 5 and 16 set
	 * backMark to 1, so going back from them returns to the home fragment.
	 */
	public void showFragment(int mark) {
		if (mHeader == null || mFooter == null)
			return;

		Fragment mShowFrg = null;

		switch (mark) {
		case 1:// 首页
			mShowFrg = mHomeFragment;
			mHeader.hideImgLogo(false);
			break;
		case 2:// 直播
			mShowFrg = mLiveFragment;
			mFooter.setFooterLiveFocus();
			break;
		case 3:// 我的
			mShowFrg = mMineFragment;
			break;
		case 4:// 为我推荐
			mShowFrg = mRcmForMeFragment;
			updateHeader(getResources().getString(R.string.rcm_for_me));
			break;
		case 5:// 今日推荐
			mShowFrg = mRcmTodayFragment;
			updateHeader(getResources().getString(R.string.rcm_tody));
			break;
		case 8:// 点播
			mShowFrg = mVodTabFragment;
			mFooter.setFooterVodFocus();
			break;
		case 9:// 发现
			// The discover fragment is created lazily here, or beforehand by the skip listener.
			if (mDiscoverFragment == null)
				mDiscoverFragment = new DiscoverFragment();
			mShowFrg = mDiscoverFragment;
			break;
		case 16:// 活动
			mShowFrg = mActFragment;
			mFooter.setFooterFocus(R.id.ll_footer_act);
			backMark = 1;
			if (mHeader != null) {
				mHeader.hideImgLogo(false);
			}
			
			break;
		default:
			break;
		}

		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Unlike showFragment(Fragment), this switch slides in with right_in/right_out animations.
		mFragmentTransaction.setCustomAnimations(R.anim.right_in,
				R.anim.right_out);
		if (!mShowFrg.isAdded()) {
			mFragmentTransaction.add(R.id.ll_content, mShowFrg);
		}
		mFragmentTransaction.hide(mCurrentFrg);
		mFragmentTransaction.show(mShowFrg);
		mFragmentTransaction.commit();
		mCurrentFrg = mShowFrg;
	}

	/**
	 * Used by cases 4 and 5: it replaces the logo with a title and sets backMark to 1, so going
	 * back returns home.
	 */
	private void updateHeader(String name) {
		mHeader.hideImgLogo(true);
		mHeader.setHeaderName(name);
		backMark = 1;
	}

	/**
	 * Returns to the fragment recorded in backMark. The skip listener sets it to 16 and
	 * updateHeader and case 16 set it to 1.
	 */
	public void backFragment() {
		showFragment(backMark);
	}


	public HashMap<String, BeanTblRemindQuery> getmMap() {
		return mMap;
	}
	
	public void setmMap(HashMap<String, BeanTblRemindQuery> mMap) {
		this.mMap = mMap;
	}
	
	/**
	 * Both callbacks show the discover page (mark 9) with the logo hidden and set backMark to 16,
	 * so going back returns to the act page. The URL is set through mHandler 500 ms after the
	 * switch.
	 */
	private ActFragment.OnSkipListener mSkipListener = new ActFragment.OnSkipListener() {

        @Override
        public void onItemUrl(String url) {
			// onItemUrl removes an added discover fragment that is not in front and then always
			// makes a new one, while onItemTop reuses an existing instance.
			if (mDiscoverFragment != null && mDiscoverFragment.isAdded() && mDiscoverFragment != mCurrentFrg) {
				mFragmentManager.beginTransaction().remove(mDiscoverFragment).commit();
			}
			mDiscoverFragment = null;
			if (mDiscoverFragment == null)
				mDiscoverFragment = new DiscoverFragment();
			showFragment(9);
			if (mHeader != null) {
				mHeader.hideImgLogo(true);
				backMark = 16;
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mDiscoverFragment.setUrl(url);
				}
			},500);


        }

        @Override
        public void onItemTop(String url) {
			if (mDiscoverFragment == null)
				mDiscoverFragment = new DiscoverFragment();
			showFragment(9);
			if (mHeader != null) {
				backMark = 16;
				mHeader.hideImgLogo(true);
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mDiscoverFragment.setUrl(url);
				}
			},500);

        }
    };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the discover fragment is in front, every key is consumed here. If the discover
		// page cannot go back any further, the previous fragment from backMark is shown and backMark
		// is reset to 0.
		if(mCurrentFrg instanceof DiscoverFragment){
			SmLog.d("traceWeb","HomeAct onKeyDown");
			boolean canDiscBack = mDiscoverFragment.onKeyDown(keyCode, event);
			if(!canDiscBack){
				SmLog.d("traceWeb","HomeAct onKeyDown 发现页面无法返回");
				backFragment();
				backMark =0;
			}else{
				SmLog.d("traceWeb","HomeAct onKeyDown 发现页面可以返回：不继续处理");
			}
			return true;
		}
		// Keys other than back go to the superclass; back goes through the double-press logic.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
