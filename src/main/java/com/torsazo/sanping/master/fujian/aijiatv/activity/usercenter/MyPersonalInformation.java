/*
 * Shows the signed-in user's name, masked phone number and last login time, and handles logout.
 * getUserInfo asks the UserManager singleton, and its reply reaches onCallBack, which fills the
 * views and stores the values in preferences and UserInfo. After either a loaded profile or a
 * logout, onCallBack sends a message to the handler registered for the mine page so that page
 * updates. The listener is removed in onStop and added again on the logout click, so the logout
 * reply is still delivered.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

/**
 * 
 * @Description : 个人信息
 */
public class MyPersonalInformation extends Activity implements View.OnClickListener,
		OnPortalCallBackListener {

	private ImageView mImgBack;

	private UserManager mUserManager;

	private String strUserName;

	private String strPhoneNumber;

	private String strLastTime;

	private TextView mTvUserName;

	private TextView mTvPhoneNumber;

	private TextView mTvLastTime;

	private TextView mTvLogout;

	/**
	 * 生命周期相关
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.fragment_personal_information);
		// On KitKat and later, the status and navigation bars are made translucent and the status
		// bar is tinted with color5.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// create our manager instance after the content view is set
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// enable status bar tint
			tintManager.setStatusBarTintEnabled(true);
			// set a custom status bar resource
			tintManager.setStatusBarTintResource(R.color.color5);

		}
		// 初始化相关
		initConfig();
		mImgBack = (ImageView) findViewById(R.id.iv_personal_back);
		mImgBack.setOnClickListener(this);
		mTvUserName = (TextView) findViewById(R.id.text_personal_username);
		mTvPhoneNumber = (TextView) findViewById(R.id.text_personal_phone_number);
		mTvLastTime = (TextView) findViewById(R.id.text_personal_last_logintime);
		mTvLogout = (TextView) findViewById(R.id.frg_mylogin_logout);
		mTvLogout.setOnClickListener(this);
		// The listener is registered before getUserInfo so that the reply reaches onCallBack.
		addCallBack();
		getUserInfo();
	}

	/**
	 * 初始化相关
	 */
	private void initConfig() {
		// 获取实例
		mUserManager = UserManager.getInstance();
	}

	/**
	 * 添加回调
	 */
	private void addCallBack() {
		mUserManager.addListener(this);
	}

	/**
	 * 移除回调
	 */
	public void removeCallBack() {
		mUserManager.removeListener(this);
	}

	/**
	 * 获取用户信息方法
	 */
	private void getUserInfo() {
		mUserManager.getUserInfo();
	}

	/**
	 * 返回的手机号码处理
	 * 
	 * @param str
	 * @return
	 */
	public String maskPhoneNumber(String str) {
		// An empty input gives "". Eleven digits such as 13812345678 become 138****5678. Strings
		// shorter than 7 characters are returned unchanged.
		if (StringUtil.isEmpty(str)) {
			str = "";
		} else if (str.length() >= 7) {
			str = str.substring(0, 3) + "****" + str.substring(str.length() - 4);
		}
		return str;
	}

	/**
	 * 登出
	 */
	private void logout() {
		mUserManager.logout();
	}

	/**
	 * 生命周期
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Each time this screen pauses, the mine page's handler (if one is registered) gets
		// MY_RESET.
		Handler hand = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if (hand != null) {
			hand.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the listener here is why the logout click registers it again.
		removeCallBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == mImgBack.getId()) {
			finish();
		}
		// 点击登出
		else if (v.getId() == mTvLogout.getId()) {
			// Registers again in case onStop already removed the listener, so the Logout reply is
			// received.
			addCallBack();
			logout();
		}
	}

	/**
	 * 显示土丝
	 * 
	 * @param message
	 *            土丝消息
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 回调接口
	 */
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data,
			String... keys) {
		// dataType tells apart the UserInfo, Logout and Register replies that share this callback.
		String operType = data.getString("dataType");
		switch (msgCode) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			// 获取UserInfo信息
			if ("UserInfo".equals(operType)) {
				// 获取用户名
				strUserName = data.getString("user");
				// The name is stored in preferences and UserInfo even when it is empty.
				if (strUserName.isEmpty()) {
					mTvUserName.setText("");
				} else {
					mTvUserName.setText(strUserName);
				}
				PreferenceService.putString("userName", strUserName);
				UserInfo.getInstance().setUserName(strUserName);
				// 获取手机号
				strPhoneNumber = data.getString("phoneNumber");
				// The full number is stored, and only the displayed text is masked.
				if (!strPhoneNumber.isEmpty()) {
					PreferenceService.putString("phoneNumber", strPhoneNumber);
					mTvPhoneNumber.setText(maskPhoneNumber(strPhoneNumber));
				} else {
					PreferenceService.putString("phoneNumber", "");
					mTvPhoneNumber.setText("");
				}
				// 获取上次登陆时间
				strLastTime = data.getString("lastLogin");
				// Converts the "yyyyMMddHHmmss" string from the server into the display format
				// "yyyy/MM/dd-HH:mm:ss".
				if (strLastTime.isEmpty()) {
					mTvLastTime.setText("");
				} else {
					mTvLastTime.setText(DateUtil.getFormatTime(
							DateUtil.getDate(strLastTime, "yyyyMMddHHmmss"),
							"yyyy/MM/dd-HH:mm:ss"));
				}
				// 用于刷新设置界面
				Handler newHandler =HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
				if (newHandler != null) {
					Message msg = Message.obtain();
					msg.what = MessageContent.MY_INFO_SHOW;
					newHandler.sendMessage(msg);
				}
			}
			// 返回成功，登出成功的处理事件
			if ("Logout".equals(operType)) {
				// 显示登出成功
				showToast(getResources().getString(R.string.logoutok));
				// Logout also clears sync state and local user data and turns off auto login, so
				// the next start does not sign in again.
				SyncManager.getInstance(MyPersonalInformation.this, null).userLogout();
				UserInfo.getInstance().logoutByLocal();
				PreferenceService.putBoolean("autologin", false);
				Handler newHandler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
				if (newHandler != null) {
					Message msg = Message.obtain();
					msg.what = MessageContent.MY_LOGOUT;
					newHandler.sendMessage(msg);
				}
				// RESULT_OK tells the caller that the user logged out.
				setResult(RESULT_OK, null);
				finish();
			}
			break;
		case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
			// 获取失败结果处理
			String errorMsg = data.getString("errorMsg");
			// If the profile fails to load, the screen shows the error and closes. A failed
			// Register reply instead clears the local login.
			if ("UserInfo".equals(operType)) {
				showToast(errorMsg);
				finish();
			}
			if ("Register".equals(operType)) {
				showToast(errorMsg);
				UserInfo.getInstance().logoutByLocal();
			}
			break;
		default:
			break;
		}
	}

}
