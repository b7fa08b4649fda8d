/*
 * Shows the user's personal page: a header whose avatar and name follow the login state, and rows
 * of entries that each highlight their icon and label and open a user-center screen. Login state
 * lives in the static isLogin flag, which is flipped by messages that other code posts to
 * mHandler, registered with HandlerManager under MY_MINE_ID in onCreate. When UserManager reports
 * user data, onCallBack hands the avatar URL to initLogo, whose download thread posts the bitmap
 * back to mHandler to be stored in the static logo and shown. The scan and bind entries return a
 * card number and captcha through onActivityResult; match parses them and matchThread pairs the
 * device through HttpTool, keeping at most three paired devices in the static list and the
 * "matchlist" preference.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.task.async.Image.ImageLoader;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.http.BeanMatchedDevice;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUserInfo;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.ivideoremotecontrol.remote.ImportCardNumberActivity;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyAboutUsActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyBasicGoodsActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyFamilyActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyFavoriteActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyFeedbackActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyHistoryActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyLocalMediaActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyLoginActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyOrderActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyPaymentActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyPersonalInformation;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyRemindActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MySysConfigActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyUserGuideActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.MyLoginDialog;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Base6Fragment implements View.OnClickListener, OnPortalCallBackListener {
	
    // 个人logo
	private ImageView mIvMyLogo;
	/**
	 * mIvMyLogo holds the avatar picture; mIvMyLogoRing holds the ring drawable that
	 * setUserLogoFoucs swaps between my_userpic_4 and my_userpic_5.
	 */
	private ImageView mIvMyLogoRing;
	
	// 个人用户
	private TextView mTvMyName;
	
	// 个人信息跳转
	private FrameLayout mFlLogo;
	/**
	 * Both mIvMyInfo and mTvSet open system settings, and clicking either also highlights the
	 * system-config row.
	 */
	private ImageView mIvMyInfo;
	
	// 个人数据跳转
	private RelativeLayout mRlScan;
	/**
	 * Each row is a click target; onClick swaps its matching icon below to the highlighted
	 * drawable and its label to focusColor, and setAllViewDefault swaps them back.
	 */
	private RelativeLayout mRlBind;
	private RelativeLayout mRlFav;
	private RelativeLayout mRlHis;
	private RelativeLayout mRlRemind;
	private RelativeLayout mRlFamily;
	
	// 我的应用数据
	private RelativeLayout mRlMedia;
	private RelativeLayout mRlOrder;
	private RelativeLayout mRlGoods;
	private RelativeLayout mRlSys;
	
	// 帮助反馈
	private RelativeLayout mRlFeedback ;
	private RelativeLayout mRlUserhelp ;
	private RelativeLayout mRlAboutus ;
	private RelativeLayout mRlPayment ;
	
	// 控件
	private ImageView mIvScan;
	private ImageView mIvBind;
	private ImageView mIvFav;
	private ImageView mIvHis;
	private ImageView mIvRemind;
	private ImageView mIvFamily;
	private ImageView mIvMedia;
	private ImageView mIvOrder;
	private ImageView mIvGoods;
	private ImageView mIvSys;
	private ImageView mIvFeedback;
	private ImageView mIvUserhelp;
	private ImageView mIvAboutus;
	/**
	 * mImgPay and mTvPay are the icon and label of mRlPayment.
	 */
	private ImageView mImgPay;
	private TextView mTvPay;

	private TextView mTvScan;
	private TextView mTvBind;
	private TextView mTvFav;
	private TextView mTvHis;
	private TextView mTvRemind;
	private TextView mTvFamily;
	private TextView mTvMedia;
	private TextView mTvOrder;
	private TextView mTvGoods;
	private TextView mTvSys;
	private TextView mTvFeedback;
	private TextView mTvUserhelp;
	private TextView mTvAboutus;
	private TextView mTvSet;
	// 数据
	public static Drawable logo = null;
	/**
	 * Static, so the flag is shared by every instance and outlives a recreated fragment; mHandler
	 * sets RemoteBaseActivity.isLogin to the same value each time it changes this one.
	 */
	public static boolean isLogin = false;
	private View mView;
	
	/**
	 * Both colors are read once in onCreateView from color7 and color9; onClick uses focusColor
	 * and setAllViewDefault uses defaultColor.
	 */
	private int defaultColor;
	private int focusColor;
	private static final String TAG = "MineFragment";
	
	/**
	 * The fragment adds itself as a listener in onCreate and when shown again, and removes itself
	 * when hidden, in onDestroy and on every click.
	 */
	private UserManager mUserManager;
	/**
	 * Created in a field initializer, so the Handler is bound to the Looper of the thread that
	 * builds the fragment, and every message, including the avatar from initLogo's worker thread,
	 * is handled there. MY_INFO_SHOW marks the user logged in, MY_LOGOUT marks them logged out and
	 * clears "perm_for_get_redpack", MY_RESET restores the entry visuals, and MSG_USERLOGO_SUCCESS
	 * carries the downloaded avatar.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Log.d(TAG, "msg.what="+msg.what);
			switch (msg.what) {
			case MessageContent.MY_INFO_SHOW:
				isLogin = true;
				RemoteBaseActivity.isLogin =true;
				// Redraws the header from the flag just set, so the name and avatar switch between
				// the user's and the default ones.
				setUserLogoFoucs(false);
				break;
			case MessageContent.MY_LOGOUT:
				isLogin = false;
				RemoteBaseActivity.isLogin=false;
				setUserLogoFoucs(false);
				PreferenceService.putBoolean("perm_for_get_redpack", false);
				break;
			case MessageContent.MY_RESET:
				setAllViewDefault();
				break;
			case CommonMsgCode.MSG_USERLOGO_SUCCESS:
				// 头像下载完成
				try {
					// If the cast or building the drawable throws, the exception is swallowed,
					// setLogo is skipped and the header keeps its previous avatar.
					logo = new BitmapDrawable((Bitmap)msg.obj);
					setLogo();
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The host activity taken in onCreate; several paths cast it to HomeActivity, so the fragment
	 * must be hosted by one.
	 */
	private Context context;
	/**
	 * After a login, re-registers this fragment (onClick removes it) and asks for user info, so
	 * that onCallBack receives the avatar URL and the header is redrawn in the logged-in state.
	 */
	private MyLoginDialog.OnLoginListener onLoginListener = new MyLoginDialog.OnLoginListener() {
		
		@Override
		public void onLogin() {
			mUserManager.addListener(MineFragment.this);
			mUserManager.getUserInfo();
			setUserLogoFoucs(false);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Registering the handler here lets other components post login, logout and reset messages
		// to this page before its view exists.
		HandlerManager.getInstance().putHandler(FragmentContent.MY_MINE_ID, mHandler);
		mUserManager = UserManager.getInstance();
		mUserManager.addListener(this);
		// isLogin may already be true from an earlier instance, so the user info, and with it the
		// avatar, is requested again.
		if (isLogin) {
			mUserManager.getUserInfo();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning from any screen this page opened resets the header and clears the highlight
		// that the click left on its entry.
		setUserLogoFoucs(false);
		setAllViewDefault();
		Log.d(TAG,"onResume()");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG,"onStop()");
	}

	@Override
	public void onDestroy() {
		// Unregister first so UserManager stops calling back into a fragment that is going away.
		mUserManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView must be set before initView, because every lookup there goes through it.
		mView = inflater.inflate(R.layout.fragment_mine_action, container, false);
		defaultColor = getActivity().getResources().getColor(R.color.color7);
		focusColor = getActivity().getResources().getColor(R.color.color9);
		initView();
		return mView;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) { 
		super.onHiddenChanged(hidden);
		// While hidden the fragment receives no user callbacks. When shown again it clears
		// highlights, refreshes user info if logged in and registers again.
		if (hidden) {
			mUserManager.removeListener(this);
		}else {
			setAllViewDefault();
			if (isLogin) {
				mUserManager.getUserInfo();
			}
			mUserManager.addListener(this);
		}
	}
	
	/**
	 * Looks up every header and entry view; only the rows, mFlLogo, mTvMyName, mIvMyInfo and
	 * mTvSet get this fragment as click listener, while the icons and labels inside rows only
	 * change look.
	 */
	private void initView(){
		mIvMyLogo = (ImageView) mView.findViewById(R.id.iv_mine_user_logo);
		mIvMyLogoRing = (ImageView) mView.findViewById(R.id.iv_mine_user_icon);
		mTvMyName = (TextView) mView.findViewById(R.id.tv_mine_username);
		mTvMyName.setOnClickListener(this);
		
		mFlLogo = (FrameLayout) mView.findViewById(R.id.frg_mine_fl_logo);
		mIvMyInfo = (ImageView) mView.findViewById(R.id.frg_mine_iv_myinfo);
		
		mRlScan = (RelativeLayout) mView.findViewById(R.id.frg_mine_scan);
		mRlBind = (RelativeLayout) mView.findViewById(R.id.frg_mine_bind);
		mRlFav = (RelativeLayout) mView.findViewById(R.id.frg_mine_fav);
		mRlHis = (RelativeLayout) mView.findViewById(R.id.frg_mine_his);
		mRlRemind = (RelativeLayout) mView.findViewById(R.id.frg_mine_remind);
		mRlFamily = (RelativeLayout) mView.findViewById(R.id.frg_mine_family);
		mRlMedia = (RelativeLayout) mView.findViewById(R.id.frg_mine_localmedia);
		mRlOrder = (RelativeLayout) mView.findViewById(R.id.frg_mine_order);
		mRlGoods = (RelativeLayout) mView.findViewById(R.id.frg_mine_goods);
		mRlSys = (RelativeLayout) mView.findViewById(R.id.frg_mine_sysconfig);
		mRlFeedback = (RelativeLayout) mView.findViewById(R.id.frg_mine_fedback);
		mRlUserhelp = (RelativeLayout) mView.findViewById(R.id.frg_mine_userguide);
		mRlPayment = (RelativeLayout) mView.findViewById(R.id.frg_mine_payment);
		mRlAboutus = (RelativeLayout) mView.findViewById(R.id.frg_mine_aboutus);

		mIvScan = (ImageView) mView.findViewById(R.id.iv_mine_scan);
		mIvBind = (ImageView) mView.findViewById(R.id.iv_mine_bind);
		mIvFav = (ImageView) mView.findViewById(R.id.iv_mine_fav);
		mIvHis = (ImageView) mView.findViewById(R.id.iv_mine_his);
		mIvRemind = (ImageView) mView.findViewById(R.id.iv_mine_remind);
		mIvFamily = (ImageView) mView.findViewById(R.id.iv_mine_family);
		mIvMedia = (ImageView) mView.findViewById(R.id.iv_mine_localmedia);
		mIvOrder = (ImageView) mView.findViewById(R.id.iv_mine_order);
		mIvGoods = (ImageView) mView.findViewById(R.id.iv_mine_goods);
		mIvSys = (ImageView) mView.findViewById(R.id.iv_mine_sysconfig);
		mIvFeedback = (ImageView) mView.findViewById(R.id.iv_mine_fedback);
		mIvUserhelp = (ImageView) mView.findViewById(R.id.iv_mine_userguide);
		mIvAboutus = (ImageView) mView.findViewById(R.id.iv_mine_aboutus);
		mImgPay = (ImageView) mView.findViewById(R.id.iv_mine_payment);
		mTvPay = (TextView) mView.findViewById(R.id.tv_mine_payment);
		
		mTvScan = (TextView) mView.findViewById(R.id.tv_mine_scan);
		mTvBind = (TextView) mView.findViewById(R.id.tv_mine_bind);
		mTvFav = (TextView) mView.findViewById(R.id.tv_mine_fav);
		mTvHis = (TextView) mView.findViewById(R.id.tv_mine_his);
		mTvRemind = (TextView) mView.findViewById(R.id.tv_mine_remind);
		mTvFamily = (TextView) mView.findViewById(R.id.tv_mine_family);
		mTvMedia = (TextView) mView.findViewById(R.id.tv_mine_localmedia);
		mTvOrder = (TextView) mView.findViewById(R.id.tv_mine_order);
		mTvGoods = (TextView) mView.findViewById(R.id.tv_mine_goods);
		mTvSys = (TextView) mView.findViewById(R.id.tv_mine_sysconfig);
		mTvFeedback = (TextView) mView.findViewById(R.id.tv_mine_fedback);
		mTvUserhelp = (TextView) mView.findViewById(R.id.tv_mine_userguide);
		mTvAboutus = (TextView) mView.findViewById(R.id.tv_mine_aboutus);
		mTvSet = (TextView) mView.findViewById(R.id.text_mine_set);
        mTvSet.setOnClickListener(this);
        
		mFlLogo.setOnClickListener(this);
		mIvMyInfo.setOnClickListener(this);
		mRlScan.setOnClickListener(this);
		mRlBind.setOnClickListener(this);
		mRlFav.setOnClickListener(this);
		mRlHis.setOnClickListener(this);
		mRlRemind.setOnClickListener(this);
		mRlFamily.setOnClickListener(this);
		mRlMedia.setOnClickListener(this);
		mRlOrder.setOnClickListener(this);
		mRlGoods.setOnClickListener(this);
		mRlSys.setOnClickListener(this);
		mRlFeedback.setOnClickListener(this);
		mRlUserhelp.setOnClickListener(this);
		mRlAboutus.setOnClickListener(this);
		mRlPayment.setOnClickListener(this);
	}

	/**
	 * Removes the UserManager listener on every click, so avatar callbacks stop until the fragment
	 * is shown again or onLoginListener runs. Each branch highlights the clicked entry and then
	 * opens its screen.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		mUserManager.removeListener(this);
		// Logged out, the login screen starts through HomeActivity with its request code, so the
		// result reaches the activity, not this fragment; logged in, the profile starts from the
		// fragment with 1214, which onActivityResult handles.
		if (v.getId() == mFlLogo.getId()||v.getId() == mTvMyName.getId()) {
			if (!isLogin) {
				Intent intent = new Intent(context, MyLoginActivity.class);
				((HomeActivity)context).startActivityForResult(intent, HomeActivity.LOGINREQUESTCODE);
			}else{
				Intent intent = new Intent(context, MyPersonalInformation.class);
				startActivityForResult(intent, 1214);
			}
        }else if (v.getId() == mIvMyInfo.getId() || v.getId() == mTvSet.getId()) {
        	// Both settings entry points also highlight the system-config row, whose label takes
        	// R.color.mine_selected rather than focusColor.
        	mIvMyInfo.setBackgroundResource(R.drawable.my_icon_set_2);
        	mTvSet.setTextColor(focusColor);
            mIvSys.setBackgroundResource(R.drawable.my_icon_set_2);
            mTvSys.setTextColor(getActivity().getResources().getColor(R.color.mine_selected));
            Intent intent = new Intent(context, MySysConfigActivity.class);
            context.startActivity(intent);	
        
        }else if (v.getId() == mRlFav.getId()) {
        	mIvFav.setBackgroundResource(R.drawable.my_icon_collect_2);
        	mTvFav.setTextColor(focusColor);
        	Intent intent = new Intent(context, MyFavoriteActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlHis.getId()) {
        	mIvHis.setBackgroundResource(R.drawable.my_icon_history_2);
        	mTvHis.setTextColor(focusColor);
            Intent intent = new Intent(context, MyHistoryActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlRemind.getId()) {
        	mIvRemind.setBackgroundResource(R.drawable.my_icon_schedule_2);
        	mTvRemind.setTextColor(focusColor);
            Intent intent = new Intent(context, MyRemindActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlFamily.getId()) {
        	mIvFamily.setBackgroundResource(R.drawable.personal_family_2);
        	mTvFamily.setTextColor(focusColor);
        	// Family needs login; otherwise no screen opens and onResume won't run, so the
        	// highlight is cleared at once.
        	if (isLogin) {
				Intent intent = new Intent(context, MyFamilyActivity.class);
                context.startActivity(intent);
			}else{
				SanpingToast.show("请登录后查看我的家庭");
				setAllViewDefault();
			}
        }else if (v.getId() == mRlMedia.getId()) {
        	mIvMedia.setBackgroundResource(R.drawable.my_icon_resources_2);
        	mTvMedia.setTextColor(focusColor);
            Intent intent = new Intent(context, MyLocalMediaActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlOrder.getId()) {
        	mIvOrder.setBackgroundResource(R.drawable.my_icon_shoppingcart_2);
        	mTvOrder.setTextColor(focusColor);
            Intent intent = new Intent(context, MyOrderActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlGoods.getId()) {
        	mIvGoods.setBackgroundResource(R.drawable.my_icon_vip_2);
        	mTvGoods.setTextColor(focusColor);
            Intent intent = new Intent(context, MyBasicGoodsActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlSys.getId()) {
        	mIvSys.setBackgroundResource(R.drawable.my_icon_set_2);
        	mTvSys.setTextColor(focusColor);
            Intent intent = new Intent(context, MySysConfigActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlFeedback.getId()) {
        	mIvFeedback.setBackgroundResource(R.drawable.my_icon_feedback_2);
        	mTvFeedback.setTextColor(focusColor);
            Intent intent = new Intent(context, MyFeedbackActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlUserhelp.getId()) {
        	mIvUserhelp.setBackgroundResource(R.drawable.my_icon_help_2);
        	mTvUserhelp.setTextColor(focusColor);
            Intent intent = new Intent(context, MyUserGuideActivity.class);
            context.startActivity(intent);
        }else if (v.getId() == mRlAboutus.getId()) {
        	mIvAboutus.setBackgroundResource(R.drawable.my_icon_about_2);
        	mTvAboutus.setTextColor(focusColor);
            Intent intent = new Intent(context, MyAboutUsActivity.class);
            context.startActivity(intent);
        } else if (v.getId() == mRlScan.getId()) {
        	// Reloads list from the "matchlist" preference before the scanner starts, so
        	// matchThread checks the result against the stored pairings.
        	initListData();
        	mIvScan.setBackgroundResource(R.drawable.icon_scan);
        	mTvScan.setTextColor(focusColor);
        	Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivityForResult(intent, 1212);
		} else if (v.getId() == mRlBind.getId()) {
			// Same as scan: reload the stored pairings, then open card entry under request 1213.
			initListData();
			mIvBind.setBackgroundResource(R.drawable.my_icon_card_2);
			mTvBind.setTextColor(focusColor);
			Intent intent = new Intent(getActivity(), ImportCardNumberActivity.class);
			startActivityForResult(intent, 1213);
		}else if (v.getId() == mRlPayment.getId()) {
			mImgPay.setBackgroundResource(R.drawable.my_icon_account_2);
			mTvPay.setTextColor(focusColor);
			Intent intent = new Intent(context, MyPaymentActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MyPaymentActivity
			// in the task instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Handles three request codes, each only with RESULT_OK: 1212 from the scanner and 1213 from
	 * card entry both read the "result" extra and set HttpTool.scanOrBind to 0 or 1 before
	 * matching; 1214 from the profile screen opens login through HomeActivity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1212 && resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
			HttpTool.DEVICE_NAME = HttpTool.getDefaultDeviceName();
			HttpTool.scanOrBind = 0;//0是from Scan
			match(result);
		}
		else if (requestCode == 1213 && resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("result");
			HttpTool.DEVICE_NAME = HttpTool.getDefaultDeviceName();
			HttpTool.scanOrBind = 1;//1是from Bind
			match(result);
		} else if(requestCode == 1214 && resultCode == Activity.RESULT_OK){
				Intent intent = new Intent(context, MyLoginActivity.class);
				((HomeActivity)context).startActivityForResult(intent, HomeActivity.LOGINREQUESTCODE);
		}
	}
	
	/**
	 * Restores every entry to its idle drawable and defaultColor. The scan icon idles on
	 * icon_scan_2 and is highlighted with icon_scan, the reverse of the other rows' suffixes.
	 */
	private void setAllViewDefault(){
		mIvMyInfo.setBackgroundResource(R.drawable.my_icon_set);
		mIvScan.setBackgroundResource(R.drawable.icon_scan_2);
		mIvBind.setBackgroundResource(R.drawable.my_icon_card_1);
		mIvFav.setBackgroundResource(R.drawable.my_icon_collect);
		mIvHis.setBackgroundResource(R.drawable.my_icon_history);
		mIvRemind.setBackgroundResource(R.drawable.my_icon_schedule);
		mIvFamily.setBackgroundResource(R.drawable.personal_family_1);
		mIvMedia.setBackgroundResource(R.drawable.my_icon_resources);
		mIvOrder.setBackgroundResource(R.drawable.my_icon_shoppingcart);
		mIvGoods.setBackgroundResource(R.drawable.my_icon_vip);
		mIvSys.setBackgroundResource(R.drawable.my_icon_set);
		mIvFeedback.setBackgroundResource(R.drawable.my_icon_feedback);
		mIvUserhelp.setBackgroundResource(R.drawable.my_icon_help);
		mIvAboutus.setBackgroundResource(R.drawable.my_icon_about);
		mImgPay.setBackgroundResource(R.drawable.my_icon_account);
		
		mTvPay.setTextColor(defaultColor);
		mTvScan.setTextColor(defaultColor);
		mTvBind.setTextColor(defaultColor);
		mTvFav.setTextColor(defaultColor);
		mTvHis.setTextColor(defaultColor);
		mTvRemind.setTextColor(defaultColor);
		mTvFamily.setTextColor(defaultColor);
		mTvMedia.setTextColor(defaultColor);
		mTvOrder.setTextColor(defaultColor);
		mTvGoods.setTextColor(defaultColor);
		mTvSys.setTextColor(defaultColor);
		mTvFeedback.setTextColor(defaultColor);
		mTvUserhelp.setTextColor(defaultColor);
		mTvAboutus.setTextColor(defaultColor);
		mTvSet.setTextColor(defaultColor);
	}
	
	/**
	 * The flag picks the name color and the ring drawable. Logged in, the name comes from UserInfo
	 * and the avatar from the cached logo; logged out, both fall back to the default picture and
	 * the mylogin_defaultname string. Every call here passes false.
	 */
	public void setUserLogoFoucs(boolean foucs) {
		if (isLogin) {
			String username = UserInfo.getInstance().getUserName();
			if (foucs) {
				mTvMyName.setTextColor(context.getResources().getColor(R.color.my_user_name2));
				mIvMyLogoRing.setImageDrawable(context.getResources().getDrawable(R.drawable.my_userpic_5));
				setLogo();
			}else{
				mTvMyName.setTextColor(context.getResources().getColor(R.color.my_user_name1));
				mIvMyLogoRing.setImageDrawable(context.getResources().getDrawable(R.drawable.my_userpic_4));
				setLogo();
			}
			mTvMyName.setText(username);
		}else{
			if (foucs) {
				mTvMyName.setTextColor(context.getResources().getColor(R.color.my_user_name2));
				mIvMyLogoRing.setImageDrawable(context.getResources().getDrawable(R.drawable.my_userpic_5));
			}else{
				mTvMyName.setTextColor(context.getResources().getColor(R.color.my_user_name1));
				mIvMyLogoRing.setImageDrawable(context.getResources().getDrawable(R.drawable.my_userpic_4));
			}
			mIvMyLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.my_userpic));
			String username = context.getResources().getString(R.string.mylogin_defaultname);
			mTvMyName.setText(username);
		}
	}
	
	/**
	 * A null logo leaves whatever picture mIvMyLogo already shows.
	 */
	public void setLogo() {
		if (logo!=null) {
			mIvMyLogo.setImageDrawable(logo);
		}
	}

	/**
	 * Acts only on a successful data result from AbsUserInfo and passes its "headImage" value to
	 * initLogo; any other callback is ignored.
	 */
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		if (cls.getName().equals(AbsUserInfo.class.getName()) && msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
			initLogo(data.getString("headImage"));
			Log.d(TAG, "设置头像："+data.getString("headImage"));
		}
	}
	
	/**
	 * Caches by URL in the "userLogoUrl" preference. For example, stored "u1" and url "u1" with
	 * logo set returns at once; url "u2" stores "u2" and downloads; stored "u1" and url "u1" with
	 * logo null downloads without writing. An empty url clears logo and stores that empty value.
	 */
	private void initLogo(final String url) {
		if (TextUtils.isEmpty(url)) {
			logo = null;
			PreferenceService.putString("userLogoUrl", url);
		}else{
			String userLogoUrl = PreferenceService.getString("userLogoUrl");
			if (!TextUtils.isEmpty(userLogoUrl)) {
				if (!userLogoUrl.equals(url)) {
					PreferenceService.putString("userLogoUrl", url);
				}else if (logo != null) {
					// 同一地址的头像已加载过
					return;
				}
			}else{
				PreferenceService.putString("userLogoUrl", url);
			}
			// The bitmap is fetched at 150 by 150 off the main thread, then handed to mHandler;
			// the message is sent even if loadWebBitmap gives null. The local logo shadows the
			// static field, which only the handler sets.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap logo = ImageLoader.loadWebBitmap(url, 150, 150);
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = CommonMsgCode.MSG_USERLOGO_SUCCESS;
						msg.obj = logo;
						mHandler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	/**
	 * Rebuilds list from "matchlist": entries separated by ':' and each "caNum%key" or
	 * "caNum%key%name", with a missing name defaulting to "客厅". For example "111%k1:222%k2%Study"
	 * yields 111/k1/"客厅" and 222/k2/"Study". Each entry needs at least one '%', or data[1] throws.
	 */
	private void initListData() {
		list.clear();
		String dataStr = PreferenceService.getString("matchlist");
		if (!StringUtil.isEmpty(dataStr)) {
			String[] dataArray=dataStr.split(":");
			for (int i = 0; i < dataArray.length; i++) {
				String[] data=dataArray[i].split("%");
				BeanMatchedDevice bean = new BeanMatchedDevice();
				bean.caNum = data[0];
				bean.key = data[1];
				if(data.length==3){
					bean.name=data[2];
					}else{
					bean.name="客厅";
			}
				list.add(bean);
			}
			// ArrayList.clone is shallow, so listToSave holds the same bean objects as list. With
			// an empty preference, list is cleared but listToSave keeps its earlier contents.
			HttpTool.listToSave = (ArrayList<BeanMatchedDevice>)list.clone();
		}
	}
	/**
	 * Splits the scanned text on '='. With at least 4 parts, caNum is the third part up to '&' (or
	 * all of it) and the captcha is the whole fourth part. For example "a=b=123&c=xyz" gives caNum "123" and
	 * captcha "xyz". With fewer parts the text is read as the card binding's JSON {"cardno","captcha"}; text that is
	 * neither leaves both null, and they are still passed on.
	 */
	private void match(String result){
		Log.i("alex", "match:"+result);
		String caNum = null, captcha = null;
		// Only the third and fourth parts are read; "a=b=1&c=x=y" gives caNum "1" and captcha "x",
		// and "y" is dropped.
		String[] strs = result.split("=");
		if (strs.length >= 4) {
			caNum = strs[2].split("&", -1)[0];
			captcha = strs[3].substring(0, strs[3].length());
		} else {
			// 智能卡绑定(ImportCardNumberActivity)返回 {"cardno":..,"captcha":..}
			try {
				JSONObject json = new JSONObject(result);
				caNum = json.getString("cardno");
				captcha = json.getString("captcha");
			} catch (JSONException e) {
				Log.i("alex", "match: " + e.getMessage());
			}
		}
		
		matchThread(caNum, captcha);
	}
	
	/**
	 * The bean that the latest successful match either found in list or created.
	 */
	private BeanMatchedDevice currentBean;
	/**
	 * Static, so every instance shares one list of paired devices, kept in the order first paired,
	 * with the oldest at index 0.
	 */
	private static ArrayList<BeanMatchedDevice> list = new ArrayList<BeanMatchedDevice>();
	/**
	 * The pairing request runs on the AsyncTask thread pool and onPostExecute on the main thread.
	 * A known caNum only gets its key refreshed from the "matchkey" preference and keeps its
	 * place; a new one is appended. With list [A,B,C], pairing D gives [A,B,C,D], then A is
	 * unmatched and removed, leaving [B,C,D]; pairing B again changes nothing in the order.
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
						bean.name="客厅";
						currentBean = bean;
						list.add(bean);
					}
					// 最多保留3个配对设备，超出时解除最早的配对
					if (list.size() > 3) {
						BeanMatchedDevice bean = list.get(0);
						unmatch(bean);
						list.remove(0);
					}
					// Snapshot and store the updated pairings before the rename loop below.
					HttpTool.listToSave = (ArrayList<BeanMatchedDevice>)list.clone();
					PreferenceService.putString("matchlist", getDataStr());//更新配对列表字符串
					// Renames the current device's entry to "客厅" after the first save. The shared
					// bean in list changes too, and the second save of "matchlist" below stores the name.
					for (BeanMatchedDevice bean : HttpTool.listToSave) {
						if (bean.caNum.equals(currentBean.caNum)) {
							 bean.name="客厅";
							
						}
					}
					com.dalsanex.dvt4.common.SanpingToast.show(mContext.getString(R.string.matched_list_match_success));
					Log.i("HttpTool", "matched list:" + getDataStr());
					PreferenceService.putString("matchlist", getDataStr());
					// Reparses the just-saved string, so list now holds fresh beans and listToSave
					// a new clone of them.
					initListData();
					((HomeActivity)context).getRedPackPerm();
				}else {
					// Failure gets a toast only when HttpTool.showErrorToast is set; otherwise it
					// is silent.
					if (HttpTool.showErrorToast) {
						com.dalsanex.dvt4.common.SanpingToast.show(mContext.getString(R.string.matched_list_match_fail));
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Sends the unpair request on its own thread and checks no result; the caller drops the bean
	 * from list right away whatever the server replies.
	 */
	private void unmatch(final BeanMatchedDevice bean) {
		if (bean != null) {
			Log.i("alex", "dismatch:"+bean.caNum);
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
	 * Joins listToSave's entries with ':' and gives "" for an empty list. initListData reads this
	 * string back by splitting on ':' and '%', so each bean's toString must yield "caNum%key" or
	 * "caNum%key%name".
	 */
	private String getDataStr() {
		String s = "";
		if (HttpTool.listToSave.isEmpty()) {
			return s;
		}
		StringBuilder builder =new StringBuilder();
		for (int i = 0; i < HttpTool.listToSave.size(); i++) {
			if (i != 0) {
				builder.append(":");
			}
			builder.append(HttpTool.listToSave.get(i).toString());
		}
		s=builder.toString();
		return s;
	}
}
