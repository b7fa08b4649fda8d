/*
 * An Android remote-control screen for a set-top box that hosts four control fragments (buttons,
 * channels, gestures, voice) in one container and switches between them with tabs. Key presses
 * become commands that run on a background thread. Devices are added from a QR scan or a
 * card-number screen: `match` parses the result, `matchThread` calls `HttpTool.match` off the main
 * thread, and the matched-device list is then updated, capped at three and named through a dialog.
 * The list lives in a static `ArrayList`, a snapshot in `HttpTool.listToSave` and the preference
 * "matchlist", and each edit persists the snapshot through `getDataStr` before reloading the list
 * with `initListData`.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.frame.util.ActivityUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.command.KeySYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.dalsanex.dvt4.interactive.http.BeanMatchedDevice;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.R;
import com.torsazo.ivideoremotecontrol.remote.adapter.MatchedListAdapter;
import com.torsazo.ivideoremotecontrol.remote.adapter.SwipeAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteBaseActivity extends AbsActivity implements MatchedListAdapter.OnDeviceItemListener{
	/**
	 * Width of the tablet side panel in dp; `windPrarams` converts it to pixels with the screen
	 * density.
	 */
	protected static final int PAD_LAYOUT_WIDTH = 500;

	/**
	 * Static so the static `up()` and `down()` can toggle the menu, which means it refers to the
	 * views of the most recently created instance.
	 */
	protected static LinearLayout mMenuContainer;
	
	/**
	 * Set in `onCreate` to the most recently created instance.
	 */
	public static RemoteBaseActivity instance;

	protected ImageView mBtnArrow;
	
	/**
	 * Panel height passed by the caller as the "ActivityHeight" extra; zero means "use the full
	 * screen height".
	 */
	protected int mHeight;

	protected TextView mModeButton;
	protected TextView mModeBussiness;
	protected TextView mModeGame;
	protected TextView mModeGesture;
	protected TextView mModeStation;
	protected TextView mModeTouch;
	protected TextView mModeVoice;
	public static boolean isLogin = false;
	public static boolean isOpenHongBao = false;
	protected TextView mTitle;

	protected TranslateAnimation mHiddenAction;
	protected Animation mHiddenAction2;
	protected TranslateAnimation mShowAction;
	protected Animation mShowAction2;
	protected ImageButton mBtnRemote;
	protected ImageButton mBtnBack; // 返回

	/**
	 * Holds the last key command built by `sendClickCommand`; the worker thread captures it
	 * through a final local so a later press cannot swap it mid-run.
	 */
	AbsCommand commandSYN;

	/**
	 * Raw scan or card-import result string from `onActivityResult`, passed on to `match`.
	 */
	private String result;

	private MatchedListAdapter mAdapter;
	// 修改机顶盒名称对话框
	private CustomInputDialog dlgChangeName;
	// 待修改名称的机顶盒
	private BeanMatchedDevice changeNameBean;
	// 替换当前机项盒名称对话框
	private CustomInputDialog dlgSTB;
	// 当前替换的机项盒
	private BeanMatchedDevice currentBean;
	private WeiXinHongBaoDialog weiXinHongBaoDialog; // 红包弹框
	protected Context mContext;

	/**
	 * Rebuilds the device list from preferences when a "matchChange" broadcast arrives; it is
	 * registered in `onResume` and unregistered in `onPause`, and both happen only when
	 * `AppConfig.isOpenOuterGate` is set.
	 */
	private BroadcastReceiver mRefreshRemoteIconReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			initListData();
			if (mAdapter != null) {
				mAdapter.setData(list);
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	protected ImageView mHintScan;
	protected RelativeLayout mRlHint;
	protected SwipeListView mListView;
	/**
	 * Static, so every instance shares the same device list; `initListData` clears and refills it
	 * from the "matchlist" preference.
	 */
	private static ArrayList<BeanMatchedDevice> list = new ArrayList<BeanMatchedDevice>();
	protected RelativeLayout mLlScan;
	protected RelativeLayout mLlSmartCard;
	private RemoteButtonFragmentDH mRemoteButtonFragment;
	private RemoteChannelFragment mRemoteChannelFragment;
	private RemoteGestureFragment mRemoteGestureFragment;
	private RemoteVoiceFragment mRemoteVoiceFragment;
	private TextView mTabButton;
	private TextView mTabChannel;
	private TextView mTabGesture;
	private TextView mTabVoice;
	protected static RelativeLayout mFrameRelative;
	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager;
	private SwipeAdapter mSwipeAdapter;
	
	/**
	 * Lets fragments observe every raw touch the activity receives, before normal view dispatch.
	 */
	public interface MyTouchListener {
		public void onTouchEvent(MotionEvent ev);
	}

	/**
	 * Filled by `registerMyTouchListener` and cleared in `initializerUI` so that listeners from
	 * removed fragments are dropped.
	 */
	private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		mContext = this;
		// Tablets (large or bigger screens) use the footer layout, shown as a right-aligned panel
		// sized by `windPrarams`; phones use the full-screen layout.
		if(isTablet(mContext)){
			setContentView(R.layout.remote_footer);
			windPrarams(false);
		}else{
			setContentView(R.layout.phone_remote);
		}
		// Must run before `initializerUI`, because `functionFilter` and the tab code use views
		// such as `mMenuContainer` that `initHead` looks up.
		initHead();
		// From KitKat on, the status and navigation bars are made translucent and the status bar
		// area is tinted with `color5`.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
		               WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// 创建状态栏的管理实例
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
		
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
		    tintManager.setStatusBarTintResource(R.color.color5);
		}
		
		initializerUI();
		// A caller can start this screen already holding a scan result; "needMatch" makes it start
		// matching right away with the "result" extra.
		if (getIntent().getBooleanExtra("needMatch", false))
			match(getIntent().getStringExtra("result"));
		
		// With outer-gate mode on and no device matched yet, the device menu starts expanded with
		// the arrow pointing up, so the add options are visible.
		if (AppConfig.isOpenOuterGate && !PreferenceService.getBoolean("hasmatched")) {
			mMenuContainer.setVisibility(View.VISIBLE);
			mBtnArrow.setBackgroundResource(R.drawable.remote_touch_up);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A red-packet dialog left open when the screen went to the background is closed on
		// return.
		if(weiXinHongBaoDialog != null && weiXinHongBaoDialog.isShowing()){
			weiXinHongBaoDialog.dismiss();
		}
		
		// Outer-gate mode rebuilds the list and adapter on every resume so the list reflects
		// changes made elsewhere; otherwise the title is cleared and the menu arrow hidden.
		if (AppConfig.isOpenOuterGate) {
			initListData();
			mAdapter = new MatchedListAdapter(mContext, list, this);
			mListView.setAdapter(mAdapter);
			
			{
				// The title shows the name of the device whose card number equals the stored
				// "matchca"; if none matches, the title is left as it was.
				if (PreferenceService.getBoolean("hasmatched")) {
					for (BeanMatchedDevice bean : list) {
						if (bean.caNum.equals(PreferenceService.getString("matchca"))) {
							mTitle.setText(bean.name);
							break;
						}
					}
				}
			}
			// Registered on every resume and balanced by `onPause`, so the receiver is active only
			// while the screen is in front.
			IntentFilter filter = new IntentFilter();
			filter.addAction("matchChange");
			registerReceiver(mRefreshRemoteIconReceiver, filter);
		}else{
			mTitle.setText("");
			mBtnArrow.setVisibility(View.INVISIBLE);
		}
		// Points `CommandManager` at this activity's handler (from the base class) each time it
		// comes to the front, so that handler, not a paused screen's, receives command results.
		CommandManager.curHandler = mHandler;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (AppConfig.isOpenOuterGate) {
			// Failures are swallowed so that pausing never throws even if the receiver is not
			// registered at that moment.
			try{
				unregisterReceiver(mRefreshRemoteIconReceiver);
			}catch(Exception e){
			}
		}
	}
	/** 初始化动画一 */
	private void initAnimations_One() {
		mShowAction2 = AnimationUtils.loadAnimation(this, R.anim.roll_into);
		mHiddenAction2 = AnimationUtils.loadAnimation(this, R.anim.roll_out);
	}

	private void initHead() {
		initAnimations_One();
		// Slides the menu in from one full own-height above its place (Y from -100% to 0) over 300
		// ms.
		mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		// The reverse slide, from 0 to -100% of its own height, used when the menu collapses.
		mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(300);

		mTitle = (TextView) findViewById(R.id.remoteTitle);
		mTitle.setOnClickListener(cl);
		mBtnArrow = (ImageView) findViewById(R.id.remoteTitleIcon);
		mBtnArrow.setOnClickListener(cl);
		
		if (!isTablet(mContext)) {
			mBtnBack = (ImageButton) findViewById(R.id.btnRemoteBack);
			mBtnBack.setOnClickListener(cl);
			
			mBtnRemote = (ImageButton) findViewById(R.id.romoteHeaderImage);
			mBtnRemote.setOnClickListener(cl);
		}
		
		mMenuContainer = (LinearLayout) findViewById(R.id.menu);
		
		mRlHint = (RelativeLayout) findViewById(R.id.rl_hint_scan);
		mHintScan = (ImageView) findViewById(R.id.iv_hint_scan);
		mHintScan.setOnClickListener(cl);
		//list
		mListView = (SwipeListView) findViewById(R.id.lst_devices);
		// Tapping a list row switches the current device to that row's card number.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String caNum = "";
							if (mAdapter != null) {
								BeanMatchedDevice bean = mAdapter.getBean(position);
								if (bean != null)
									caNum = bean.caNum;
							}
							// Rows without a card number, or the device that is already current,
							// are ignored, so tapping the active row does nothing.
							if (!TextUtils.isEmpty(caNum) && !PreferenceService.getString("matchca").equals(caNum) && !StringUtil.isEmpty(caNum)) {
								rematch(caNum);
							}
						

					}
				});
		//扫码添加
		mLlScan = (RelativeLayout) findViewById(R.id.ll_add_scan);
		//智能卡绑定
		mLlSmartCard = (RelativeLayout) findViewById(R.id.ll_add_smartcard);
		mLlScan.setOnClickListener(cl);
		mLlSmartCard.setOnClickListener(cl);
		
	}
	
	/**
	 * One shared click handler for tabs, footer items, the title toggle and the add-device
	 * buttons, dispatched on view id.
	 */
	protected View.OnClickListener cl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each fragment tab shows its fragment and hides the other three in one transaction;
			// the tab highlight changes only when a top tab (not a footer item) was clicked.
			if (v.getId() == R.id.remote_button|| v.getId() == R.id.remoteTabButton) {
				setFooterFocus(v.getId());
				mFragmentTransaction= mFragmentManager.beginTransaction();
				mFragmentTransaction.show(mRemoteButtonFragment);
				mFragmentTransaction.hide(mRemoteChannelFragment);
				mFragmentTransaction.hide(mRemoteGestureFragment);
				mFragmentTransaction.hide(mRemoteVoiceFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				if(v.getId() == R.id.remoteTabButton){
					setTabFocus(mTabButton);
				}
			}else if(v.getId() == R.id.remote_station|| v.getId() == R.id.remoteTabChannel){
				setFooterFocus(v.getId());
				mFragmentTransaction= mFragmentManager.beginTransaction();
				mFragmentTransaction.show(mRemoteChannelFragment);
				mFragmentTransaction.hide(mRemoteButtonFragment);
				mFragmentTransaction.hide(mRemoteGestureFragment);
				mFragmentTransaction.hide(mRemoteVoiceFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				if(v.getId() == R.id.remoteTabChannel){
					setTabFocus(mTabChannel);
				}
			}else if(v.getId() == R.id.remote_business){
				setFooterFocus(v.getId());
			}else if(v.getId() == R.id.remote_guesture|| v.getId() == R.id.remoteTabGesture){
				setFooterFocus(v.getId());
				mFragmentTransaction= mFragmentManager.beginTransaction();
				mFragmentTransaction.show(mRemoteGestureFragment);
				mFragmentTransaction.hide(mRemoteButtonFragment);
				mFragmentTransaction.hide(mRemoteChannelFragment);
				mFragmentTransaction.hide(mRemoteVoiceFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				if(v.getId() == R.id.remoteTabGesture){
					setTabFocus(mTabGesture);
				}
			}else if(v.getId() == R.id.remote_voice|| v.getId() == R.id.remoteTabVoice){
				setFooterFocus(v.getId());
				mFragmentTransaction= mFragmentManager.beginTransaction();
				mFragmentTransaction.show(mRemoteVoiceFragment);
				mFragmentTransaction.hide(mRemoteButtonFragment);
				mFragmentTransaction.hide(mRemoteChannelFragment);
				mFragmentTransaction.hide(mRemoteGestureFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				if(v.getId() == R.id.remoteTabVoice){
					setTabFocus(mTabVoice);
				}
			}else if(v.getId() == R.id.remote_touch){
				// Touch mode hides all four fragments and shows nothing in their place.
				setFooterFocus(v.getId());
				mFragmentTransaction= mFragmentManager.beginTransaction();
				mFragmentTransaction.hide(mRemoteButtonFragment);
				mFragmentTransaction.hide(mRemoteChannelFragment);
				mFragmentTransaction.hide(mRemoteGestureFragment);
				mFragmentTransaction.hide(mRemoteVoiceFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}else if(v.getId() == R.id.remote_game){
				setFooterFocus(v.getId());
			}else if (v.getId() == R.id.btnRemoteBack) {
				finishActivity();
			}else if(v.getId() == R.id.remoteTitle|| v.getId() == R.id.remoteTitleIcon){
				// The title and its arrow both toggle the device menu, playing the matching slide
				// and flipping the arrow icon.
				if (mMenuContainer.getVisibility() == View.VISIBLE) {
					mMenuContainer.startAnimation(mHiddenAction);
					mMenuContainer.setVisibility(View.GONE);
								
					mBtnArrow.setBackgroundResource(R.drawable.remote_touch_down);
				
			} else {
				mMenuContainer.startAnimation(mShowAction);
				mMenuContainer.setVisibility(View.VISIBLE);
				mBtnArrow.setBackgroundResource(R.drawable.remote_touch_up);
				
				
			}
			} else if (v.getId() == R.id.ll_add_scan) {
				// Request code 1212 marks a QR scan; `onActivityResult` treats it as a scan match.
				Intent intent = new Intent(mContext, CaptureActivity.class);
				startActivityForResult(intent, 1212);
			} else if (v.getId() == R.id.ll_add_smartcard) {
				//智能卡绑定
				Intent intent = new Intent(mContext, ImportCardNumberActivity.class);
				// Request code 1213 marks a card-number import; `onActivityResult` treats it as a
				// bind match.
				startActivityForResult(intent, 1213);
			} else if (v.getId() == R.id.iv_hint_scan) {
				Intent intent = new Intent(mContext, CaptureActivity.class);
				startActivityForResult(intent, 1212);
			}
			
		}
	};
	
	private void finishActivity() {
		setResult(RESULT_OK, null);
		finish();
	}
	
	/**
	 * True for `SCREENLAYOUT_SIZE_LARGE` and above, so both large and xlarge screens count as
	 * tablets.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Right-aligns the window with a custom animation, then sizes the frame: full screen width
	 * when `flag` is true, otherwise `PAD_LAYOUT_WIDTH` dp.
	 */
	public void windPrarams(boolean flag) {
		mFrameRelative = (RelativeLayout) findViewById(R.id.remote_layout_frame);
		Window window = getWindow();
		window.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams p = window.getAttributes();
		p.windowAnimations = R.style.WindowAnim; //添加动画 
		window.setAttributes(p);
		// A missing extra yields 0, which falls back to the screen height below.
		mHeight = getIntent().getIntExtra("ActivityHeight", 0);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		{
			ViewGroup.LayoutParams layoutParams = mFrameRelative.getLayoutParams();
			if (mHeight == 0)
				layoutParams.height = height;
			else
				layoutParams.height = mHeight;
		
		final float scale = getResources().getDisplayMetrics().density;

		
		if (flag) {
			layoutParams.width = width;// 设置宽度
		} else {
			// Converts dp to px with rounding: at density 2.0 this gives 500 * 2.0 + 0.5 = 1000.5,
			// truncated to 1000 px.
			layoutParams.width = (int) ( PAD_LAYOUT_WIDTH * scale + 0.5f);// 设置宽度
		}

		mFrameRelative.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Builds the footer and tabs, then puts exactly four fresh fragments into `ll_content` with
	 * only the button fragment visible.
	 */
	private void initializerUI() {
		initFooter();
		initTab();
		mFragmentManager  = getSupportFragmentManager(); //从FragmentActivity中取得其的FragmentManager 
		Fragment restoredFrg;
		// Fragments the manager restored after recreation are removed one by one;
		// `executePendingTransactions` makes each removal take effect at once, so the next
		// `findFragmentById` call sees the following fragment instead of the same one again.
		while ((restoredFrg = mFragmentManager.findFragmentById(R.id.ll_content)) != null) {
			mFragmentManager.beginTransaction().remove(restoredFrg).commit();
			mFragmentManager.executePendingTransactions();
		}
		// The removed fragments registered touch listeners in their onCreate; only the new ones stay.
		myTouchListeners.clear();
		  // All four fragments are added and three hidden in a single transaction, so switching
		  // later is only show/hide and each fragment keeps its state.
		  mFragmentTransaction = mFragmentManager.beginTransaction();    // 开始事物，然后做一对fragment的添加，删除，替换等操作，然后在commit 
		  mRemoteButtonFragment=new RemoteButtonFragmentDH();
		  mRemoteChannelFragment=new RemoteChannelFragment();
		  mRemoteGestureFragment=new RemoteGestureFragment();
		  mRemoteVoiceFragment=new RemoteVoiceFragment();
		  
		  //添加了几个fragment
		  mFragmentTransaction.add(R.id.ll_content, mRemoteButtonFragment);
		  mFragmentTransaction.add(R.id.ll_content,mRemoteChannelFragment);
		  mFragmentTransaction.add(R.id.ll_content,mRemoteGestureFragment);
		  mFragmentTransaction.add(R.id.ll_content,mRemoteVoiceFragment);
		  
		  // Gives the Button tab the same highlight that `setTabFocus` applies: `color9` text and
		  // a 60×2 dp yellow underline.
		  mTabButton.setTextColor(getResources().getColor(R.color.color9));
			Drawable draw = getResources().getDrawable(R.drawable.yellow_line);
			draw.setBounds(0,0,UITool.dip2px(mContext, 60),UITool.dip2px(mContext, 2));
			mTabButton.setCompoundDrawables(null, null, null, draw);
		  mFragmentTransaction.hide(mRemoteChannelFragment);
		  mFragmentTransaction.hide(mRemoteGestureFragment);
		  mFragmentTransaction.hide(mRemoteVoiceFragment);
	        mFragmentTransaction.commit();// 提交修改 
	        
	        TextView mTvScan = (TextView) findViewById(R.id.tv_add_scan);
	    	Drawable drawScan = getResources().getDrawable(R.drawable.icon_scan_2);
	    	drawScan.setBounds(0, 0, UITool.dip2px(mContext, 30),UITool.dip2px(this,30));
	    	mTvScan.setCompoundDrawables(drawScan, null, null,null);
	    	TextView mTvSmartCard = (TextView) findViewById(R.id.tv_smart_card);
	    	Drawable drawBind = getResources().getDrawable(R.drawable.my_icon_card_1);
	    	drawBind.setBounds(0, 0, UITool.dip2px(mContext, 30),UITool.dip2px(mContext, 30));
	    	mTvSmartCard.setCompoundDrawables(drawBind, null, null,null);
	    
	    	setFooterFocus(R.id.remote_button);
	}

	private void initTab() {
		mTabButton = (TextView) findViewById(R.id.remoteTabButton);
		mTabButton.setOnClickListener(cl);
		mTabChannel = (TextView) findViewById(R.id.remoteTabChannel);
		mTabChannel.setOnClickListener(cl);
		mTabGesture = (TextView) findViewById(R.id.remoteTabGesture);
		mTabGesture.setOnClickListener(cl);
		mTabVoice = (TextView) findViewById(R.id.remoteTabVoice);
		mTabVoice.setOnClickListener(cl);
	}
	private void initFooter() {
		functionFilter();
	}

	/**
	 * Fragments register here; a listener added twice is called twice per event.
	 */
	public void registerMyTouchListener(MyTouchListener listener) {
		myTouchListeners.add(listener);
	}

	public void unRegisterMyTouchListener(MyTouchListener listener) {
		myTouchListeners.remove(listener);
	}

	/**
	 * Every registered listener sees each event first; listeners cannot consume it, because normal
	 * dispatch always follows.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (MyTouchListener listener : myTouchListeners) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with `RESULT_OK` through `finishActivity`, then the key is still
		// passed to the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			finishActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public Handler getHandler() {
		return mHandler;
	}
	
	private void setFooterFocus(int id){
		if(isTablet(mContext)){
		}
	}

	protected void sendClickCommand(int keyCode) {
		// TCP命令
		if(keyCode >=0){
			viberate();
			commandSYN = new KeySYNCommand(mContext, keyCode);
			final AbsCommand command = commandSYN;

			new Thread(new Runnable() {

				@Override
				public void run() {
					if (StringUtil.isEmpty(PreferenceService
							.getString("stb_ip"))) {
					}
					// The command is executed only when a box IP is stored under "stb_ip" or
					// outer-gate mode is on.
					if (!StringUtil.isEmpty(PreferenceService
							.getString("stb_ip")) || AppConfig.isOpenOuterGate) {
						StbUtil.execute(command);
					} 
				}


			}).start();
		}
	}
	
	/**
	 * 设置顶端标题
	 * 
	 * @param title
	 */
	protected void setRemoteTitle(String title) {
	}

	protected void updateRemoteStatus() {
	}

	/**
	 * 开启振动 
	 */
	protected void viberate() {
		{
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 1 ms, then vibrates for 50 ms; a repeat index of -1 plays the pattern once.
			long[] pattern = { 1, 50 }; // OFF/ON/OFF/ON...
			vibrator.vibrate(pattern, -1);// 振动1次
		}
	}

	/**
	 * 初始化遥控界面
	 */
	protected void functionFilter() {
			// Fixed feature set: button, station, gesture and voice entries are shown, and
			// business, touch and game are hidden; null views are skipped.
			isOpenModeButton(true);
			isOpenModeStation(true);
			isOpenModeBussiness(false);
			isOpenModeGesture(true);
			isOpenModeVoice(true);
			isOpenModeTouch(false);
			isOpenModeGame(false);
			// Phones start with the device menu collapsed; tablets keep it in its layout state.
			if(!isTablet(mContext)){
				isOpenMenu(false);
			}
	}

	private void isOpenMenu(boolean b) {
		mMenuContainer.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	
	
	private void isOpenModeButton(boolean isOpen) {
		if (mModeButton != null) {
			mModeButton.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}

	private void isOpenModeStation(boolean isOpen) {
		if (mModeStation != null) {
			mModeStation.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}

	private void isOpenModeBussiness(boolean isOpen) {
		if (mModeBussiness != null) {
			mModeBussiness.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}

	private void isOpenModeGesture(boolean isOpen) {
		if (mModeGesture != null) {
			mModeGesture.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}
	
	private void isOpenModeVoice(boolean isOpen) {
		if (mModeVoice != null) {
			mModeVoice.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}
	
	private void isOpenModeTouch(boolean isOpen) {
		if (mModeTouch != null) {
			mModeTouch.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}
	
	private void isOpenModeGame(boolean isOpen) {
		if (mModeGame != null) {
			mModeGame.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case CommonMsgCode.MSG_COMMAND_PUSH_SUCCESS:
			SanpingToast.customShow(getResources().getString(R.string.share_success));
			break;
		case CommonMsgCode.MSG_COMMAND_PUSH_JSON_ERROR:
			SanpingToast.customShow(getResources().getString(R.string.program_error));
			break;
		case CommonMsgCode.MSG_COMMAND_PUSH_NO_ALLOWED:
			SanpingToast.customShow(getResources().getString(R.string.deny_push));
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
		default:
			break;
		}
	}


	@Override
	public void initUI() {
	}

	@Override
	public void initData() {
	}

	/**
	 * Expands the menu of the most recently created instance from outside the activity.
	 */
	public static void up() {
		mMenuContainer.setVisibility(View.VISIBLE);
	}

	public static void down() {
		mMenuContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches by request code. Voice recognition shows the first result in a centred toast
		// and hands the full list to `VoiceUtil`, voice input is forwarded to the button fragment,
		// and the scan and card-import results both start a match.
		if (requestCode == VoiceUtil.VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// 获取Intent返回的结果
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches != null && matches.size() > 0) {
				String toastStr = "您的语音指令为：\n" + matches.get(0);
				Toast toast = Toast.makeText(ApplicationManager.instance, toastStr ,Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			VoiceUtil.handleRemoteVoice(matches, this);
		} else if (requestCode == VoiceUtil.VOICE_INPUT_REQUEST_CODE && resultCode == RESULT_OK) {
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			
			if (mRemoteButtonFragment != null) {
				mRemoteButtonFragment.onVoiceInputBack(matches);
			}
		}else if (requestCode == 1212 && resultCode == RESULT_OK) {
			// Scan path: `scanOrBind` is 0 and the device name is reset to the default before
			// matching.
			Bundle bundle = data.getExtras();
			result = bundle.getString("result");
			HttpTool.DEVICE_NAME = HttpTool.getDefaultDeviceName();
			HttpTool.scanOrBind = 0;
			match(result);
		}else if (requestCode == 1213 && resultCode == RESULT_OK) {
			// Card-import path: same as the scan path but with `scanOrBind` set to 1.
			Bundle bundle = data.getExtras();
			result = bundle.getString("result");
			HttpTool.DEVICE_NAME = HttpTool.getDefaultDeviceName();
			HttpTool.scanOrBind = 1;
			match(result);
		}
	}

	/**
	 * Clears the text colour and underline on all four tabs, then highlights only `focusTv`, so
	 * exactly one tab looks selected.
	 */
	private void setTabFocus(TextView focusTv){
		mTabButton.setTextColor(getResources().getColor(R.color.color7));
		mTabChannel.setTextColor(getResources().getColor(R.color.color7));
		mTabGesture.setTextColor(getResources().getColor(R.color.color7));
		mTabVoice.setTextColor(getResources().getColor(R.color.color7));
		mTabButton.setCompoundDrawables(null, null, null, null);
		mTabChannel.setCompoundDrawables(null, null, null, null);
		mTabGesture.setCompoundDrawables(null, null, null, null);
		mTabVoice.setCompoundDrawables(null, null, null, null);
		
		focusTv.setTextColor(getResources().getColor(R.color.color9));
		Drawable draw = getResources().getDrawable(R.drawable.yellow_line);
		draw.setBounds(0,0,UITool.dip2px(mContext, 60),UITool.dip2px(mContext, 2));
		focusTv.setCompoundDrawables(null, null, null, draw);
		
	}
	
	/**
	 * Rebuilds the shared list from "matchlist" and toggles the scan hint: it is hidden when
	 * devices exist and shown when the stored string is empty.
	 */
	private void initListData(){
		list.clear();
		String dataStr = PreferenceService.getString("matchlist");
		if (!StringUtil.isEmpty(dataStr)) {
			mRlHint.setVisibility(View.GONE);
			// Entries are split on ":" and fields on "%", so "A%k1:B%k2%Bed" gives A with key k1
			// and the default name, and B with key k2 and the name "Bed"; each entry needs at
			// least two fields.
			String[] dataArray = dataStr.split(":");
			for (int i = 0; i < dataArray.length; i++) {
				String[] data = dataArray[i].split("%");
				BeanMatchedDevice bean = new BeanMatchedDevice();
				bean.caNum = data[0];
				bean.key = data[1];
				if (data.length == 3) {
					bean.name = data[2];
				} else {
					bean.name = "客厅";
				}
				list.add(bean);
			}
			// Only a non-empty stored string refreshes `HttpTool.listToSave`. The copy is shallow,
			// so both lists hold the same bean objects.
			HttpTool.listToSave = (ArrayList<BeanMatchedDevice>) list.clone();
		} else {
			mRlHint.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 匹配机项盒
	 */
	private void match(String result) {
		Log.i("peng", "match");
		String caNum = null;
		String captcha = null;
		if (result.contains("http")) {
			String[] strs = result.split("=");
			if (strs.length >= 4) {
				caNum = strs[2].split("&", -1)[0];
				captcha = strs[3].substring(0, strs[3].length());	
			}
		} else {
			try {
				// Non-URL results are read as JSON with "cardno" and "captcha"; a parse failure is
				// only printed, leaving the values null or partly set.
				JSONObject json = new JSONObject(result);
				caNum = json.getString("cardno");
				captcha = json.getString("captcha");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The match request starts even when parsing produced nulls.
		matchThread(caNum, captcha);
	}
	
	/**
	 * Runs `HttpTool.match` on the thread pool. On success it merges the device into the list,
	 * keeps at most three entries, persists the list and asks for a name; on failure it toasts
	 * only if `HttpTool.showErrorToast` is set.
	 */
	private void matchThread(final String caNum, final String captcha) {
			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... strings) {
					return HttpTool.match(caNum, captcha);
				}

				@Override
				protected void onPostExecute(Boolean flag) {
					super.onPostExecute(flag);
					if (flag) {
						

						// An already-listed card number is not added twice; only its key is
						// refreshed from the "matchkey" preference, and it becomes `currentBean`
						// for the naming dialog.
						boolean has = false;
						for (BeanMatchedDevice bean : list) {
							if (bean.caNum.equals(caNum)) {
								has = true;
								currentBean = bean;
								bean.key = PreferenceService.getString("matchkey");
								break;
							}
						}

						if (!has) {
							BeanMatchedDevice bean = new BeanMatchedDevice();
							bean.caNum = caNum;
							bean.key = PreferenceService.getString("matchkey");
							bean.name = "客厅";

							currentBean = bean;
							list.add(bean);
						}
						
						// 最多保留3个，超出时取消最早的匹配
						if (list.size() > 3) {
							BeanMatchedDevice bean = list.get(0);
							unmatch(bean);
							list.remove(0);
						}

						// The snapshot must be refreshed before `getDataStr`, because `getDataStr`
						// serializes `HttpTool.listToSave`, not `list`.
						HttpTool.listToSave = (ArrayList<BeanMatchedDevice>) list.clone();
						PreferenceService.putString("matchlist", getDataStr());

						// The naming dialog is created once and reused; it is shown only while the
						// activity is not destroyed, since the task can finish after the screen
						// closes.
						if (dlgSTB == null) {
							dlgSTB = new CustomInputDialog(RemoteBaseActivity.this, R.style.mydialog, "请输入机顶盒名称");
							dlgSTB.setOnClickListener(inputSTBListener);
							dlgSTB.setHint("客厅");
						}
						try {
							if (!ActivityUtil.isDestroy(RemoteBaseActivity.this)) {
								dlgSTB.show();
							}
						}catch(Exception e){
							Log.e("RemoteBaseActivity","Exception",e);
						}
					} else {
						if (HttpTool.showErrorToast) {
							SanpingToast.show(mContext.getString(R.string.matched_list_match_fail));
						}
					}
				}

			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Runs only when red packets are enabled in the Fujian app build. Without both a login and a
	 * matched device it shows the dialog directly; otherwise it queries the permission with the
	 * phone and card numbers.
	 */
	private void getRedPackPerm(){
		if(isOpenHongBao && AppConfig.isFuJianApp){
			if (!(isLogin && PreferenceService.getBoolean("hasmatched", false))){
				
				showHongBaoDialog();
			}else{
				JSONObject obj = new JSONObject();
				String phoneNumber = PreferenceService.getString("phoneNumber");
				String cardNumber = PreferenceService.getString("matchca");
				try {
					obj.put("phoneNumber", phoneNumber);
					obj.put("cardNumber", cardNumber);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UserManager  userManager = UserManager.getInstance();
				// A one-shot listener: after handling any callback it removes itself from the
				// shared `UserManager`.
				userManager.addListener(new OnPortalCallBackListener() {
					
					@Override
					public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
						switch(msgCode){
						// The success code stores "perm_for_get_redpack" as false and shows the
						// dialog, as the inline note says.
						case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:{
							//无权限
							PreferenceService.putBoolean("perm_for_get_redpack", false);
							showHongBaoDialog();
						}
							break;
						// On the fail code, a "status" of "1" stores the permission as true; any
						// other status shows an error toast.
						case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:{
							String statu = data.getString("status");
							if("1".equals(statu)){	//有权限
								PreferenceService.putBoolean("perm_for_get_redpack", true);
								
							}else{
								SanpingToast.customShow(RemoteBaseActivity.this, RemoteBaseActivity.this.getResources().getString(R.string.red_pack_perm_error));
							}
						}
							break;
						}
						userManager.removeListener(this);
					}
				});
				userManager.getRedPackPerm(obj.toString());
			}
		}
	}
	
	/**
	 * The dialog is built once. Confirming returns `RESULT_OK` with the "isToLogin" extra to the
	 * caller and closes this screen.
	 */
	private void showHongBaoDialog(){
		if(isOpenHongBao && AppConfig.isFuJianApp){
			if(weiXinHongBaoDialog == null){
				weiXinHongBaoDialog = new WeiXinHongBaoDialog(this, R.style.HongBaoDialog);
				weiXinHongBaoDialog.setOnHongBaoListener(new WeiXinHongBaoDialog.OnHongBaoListener() {
					
					@Override
					public void onSure(boolean isToLogin) {
						Intent intent = new Intent();
						intent.putExtra("isToLogin", isToLogin);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
			weiXinHongBaoDialog.showDialog();
		}
	}
	
	
	/**
	 * 重新匹配机项盒
	 * 
	 * @param caNum
	 */
	private void rematch(String caNum) {
		// Makes the device with the given card number current by storing its card and key and
		// setting "hasmatched"; an unknown number leaves preferences unchanged, but the toast and
		// reload below still run.
		for (BeanMatchedDevice bean : list) {
			if (bean.caNum.equals(caNum)) {
				PreferenceService.putString("matchca", bean.caNum);
				PreferenceService.putString("matchkey", bean.key);
				PreferenceService.putBoolean("hasmatched", true);
				mTitle.setText(bean.name);
				break;
			}
		}
		SanpingToast.show(mContext.getString(R.string.matched_list_rematch));
		initListData();
		mAdapter.setData(list);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Same switch as `rematch` but without the toast; used after the current device is unmatched.
	 */
	private void rematchDefault(String caNum) {
		for (BeanMatchedDevice bean : list) {
			if (bean.caNum.equals(caNum)) {
				PreferenceService.putString("matchca", bean.caNum);
				PreferenceService.putString("matchkey", bean.key);
				PreferenceService.putBoolean("hasmatched", true);
				mTitle.setText(bean.name);
				break;
			}
		}
		initListData();
		mAdapter.setData(list);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Looks up the row's card number through the adapter; an out-of-range row with a null bean
	 * does nothing.
	 */
	private void unmatch(final int index) {
		if (mAdapter != null) {
			BeanMatchedDevice bean = mAdapter.getBean(index);
			if (bean != null) {
				String caNum = bean.caNum;				
				unMatchThread(caNum, index);
			}
		}
	}

	/**
	 * 取消匹配机项盒
	 * 
	 * @param caNum
	 * @param index
	 */
	private void unMatchThread(final String caNum, final int index) {
		// Calls `HttpTool.unmatch` in the background; the UI list changes only if the server call
		// returns true.
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... strings) {
				return HttpTool.unmatch(caNum);
			}

			@Override
			protected void onPostExecute(Boolean flag) {
				super.onPostExecute(flag);
				if (flag) {
					// 取消成功,删除数据
					if (mAdapter != null) {
						// The bean is fetched again by index after the request, so it is the row
						// at that position when the result arrives.
						BeanMatchedDevice bean = mAdapter.getBean(index);
						if (bean != null) {
							list.remove(bean);
						}

						HttpTool.listToSave = (ArrayList<BeanMatchedDevice>) list.clone();
						PreferenceService.putString("matchlist", getDataStr());
						
						mAdapter.setData(list);
						
						// If the removed device was the current one, the last remaining device
						// becomes current; with none left, preferences are not changed.
						if (HttpTool.isUnmatchCurrent) {
							if (list.size() > 0) {
								rematchDefault(list.get(list.size() - 1).caNum);
							}
						}
						
						// `rematchDefault` rebuilds the list from the stored string, so the list
						// is persisted again here from the snapshot that reload produced.
						PreferenceService.putString("matchlist", getDataStr());
						
						initListData();
						mAdapter.setData(list);
						mAdapter.notifyDataSetChanged();
						// Closes the swiped-open row so it does not remain open on the refreshed
						// list.
						mListView.hidenRightForRefresh();
					
						SanpingToast.show(mContext.getString(R.string.matched_list_dismatch_success));
					}
				} else {
					if (HttpTool.showErrorToast) {
						SanpingToast.show(mContext.getString(R.string.matched_list_dismatch_fail));
					}
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Fire-and-forget unmatch that sends both card number and key and ignores the result;
	 * `matchThread` uses it when evicting the oldest device.
	 */
	private void unmatch(final BeanMatchedDevice bean) {
		if (bean != null) {
			Log.i("peng", "dismatch:" + bean.caNum);
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					HttpTool.unmatch(bean.caNum, bean.key);
				}
			});
			thread.start();
		}
	}

	/**
	 * Asks for confirmation before unmatching the swiped row; only OK starts `unmatch(index)`.
	 */
	@Override
	public void onDisMatchClick(final int index) {
		// 拔卡
		final CustomAlertDialog alertDialog = new CustomAlertDialog(this,
				R.style.mydialog, getString(R.string.matched_list_dismatch_confirm));
		// 点击事件
		alertDialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {

			@Override
			public void onOkClick() {
				alertDialog.dismiss();
				unmatch(index);
			}

			@Override
			public void onCancelClick() {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	// 修改机顶盒名字的事件监听
	CustomInputDialog.CustomInputDialogListener inputChangeNameListener = new CustomInputDialog.CustomInputDialogListener() {

		@Override
		public void onOkClick(String msg) {
			dlgChangeName.dismiss();
			// Renames inside `HttpTool.listToSave`, because the shared beans are what `getDataStr`
			// serializes.
			if (HttpTool.listToSave.size() > 0) {
				for (BeanMatchedDevice bean : HttpTool.listToSave) {
					if (bean.caNum.equals(changeNameBean.caNum)) {
						// ":" and "%" are stripped because they delimit entries and fields in
						// "matchlist"; a null or empty result falls back to the default name.
						String name = msg == null ? null : msg.replace(":", "").replace("%", "");
						if (!StringUtil.isEmpty(name)) {
							bean.name = name;
						} else {
							bean.name = "客厅";
						}
						String currentCaNum = PreferenceService
								.getString("matchca");
						// The title follows the rename only when the renamed device is the current
						// one.
						if (null != currentCaNum
								&& currentCaNum.equals(changeNameBean.caNum)) {
							mTitle.setText(bean.name);
						}
					}
				}
			}
			SanpingToast.show(mContext.getString(R.string.changename_success));
			Log.i("HttpTool", "matched list size:" + HttpTool.listToSave.size());
			// Persists the snapshot and rebuilds the list so the adapter shows the stored state.
			PreferenceService.putString("matchlist", getDataStr());
			initListData();
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onCancelClick() {
			dlgChangeName.dismiss();
			
			// Cancel still persists and reloads, so the list is re-synced with the snapshot even
			// when nothing was renamed.
			Log.i("HttpTool", "matched list size:" + HttpTool.listToSave.size());
			PreferenceService.putString("matchlist", getDataStr());
			initListData();
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
		}
	};

	// 替换机项盒名字的事件监听
	CustomInputDialog.CustomInputDialogListener inputSTBListener = new CustomInputDialog.CustomInputDialogListener() {

		@Override
		public void onOkClick(String msg) {
			dlgSTB.dismiss();
			if (HttpTool.listToSave.size() > 0) {
				for (BeanMatchedDevice bean : HttpTool.listToSave) {
					// Names the just-matched `currentBean` with the same sanitizing as a rename,
					// and always puts the name in the title.
					if (bean.caNum.equals(currentBean.caNum)) {
						String name = msg == null ? null : msg.replace(":", "").replace("%", "");
						if (!StringUtil.isEmpty(name)) {
							bean.name = name;
						} else {
							bean.name = "客厅";
						}
						mTitle.setText(bean.name);
					}
				}
			}
			SanpingToast.show(mContext.getString(R.string.matched_list_match_success));

			Log.i("HttpTool", "matched list size:" + HttpTool.listToSave.size());
			PreferenceService.putString("matchlist", getDataStr());
			initListData();
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			// The red-packet permission check runs after naming, whether the user confirmed or
			// cancelled.
			getRedPackPerm();
		}

		@Override
		public void onCancelClick() {
			dlgSTB.dismiss();
			if (HttpTool.listToSave.size() > 0) {
				for (BeanMatchedDevice bean : HttpTool.listToSave) {
					if (bean.caNum.equals(currentBean.caNum)) {
						// Cancelling resets the new device to the default name instead of leaving
						// the name it had.
						bean.name = "客厅";
					}
				}
			}
			SanpingToast.show(mContext.getString(R.string.matched_list_match_success));

			Log.i("HttpTool", "matched list size:" + HttpTool.listToSave.size());
			PreferenceService.putString("matchlist", getDataStr());
			initListData();
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			getRedPackPerm();
		}
	};

	/**
	 * The dialog is reused, so the hint is reset to the tapped device's current name every time.
	 */
	@Override
	public void onRenameClick(int index) {
		changeNameBean = (BeanMatchedDevice) mAdapter.getItem(index);
		if (dlgChangeName == null) {
			dlgChangeName = new CustomInputDialog(this, R.style.mydialog,
					"请输入机顶盒名称");
			dlgChangeName.setOnClickListener(inputChangeNameListener);
			dlgChangeName.setHint(changeNameBean.name);
		}
		dlgChangeName.setHint(changeNameBean.name);
		dlgChangeName.show();
	}
	
	/**
	 * Joins each bean's `toString()` in `HttpTool.listToSave` with ":", so two beans give "A:B";
	 * an empty snapshot yields "".
	 */
	private String getDataStr() {
		String s;
		if (HttpTool.listToSave.isEmpty()) {
			s = "";
		} else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < HttpTool.listToSave.size(); i++) {
				if (i != 0) {
					builder.append(":");
				}
				builder.append(HttpTool.listToSave.get(i).toString());
			}
			s = builder.toString();
		}
		return s;
	}
}
