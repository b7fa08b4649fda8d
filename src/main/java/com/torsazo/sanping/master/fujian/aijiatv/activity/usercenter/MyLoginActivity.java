/*
 * Login screen that checks the entered name and password and sends a JSON login through
 * UserManager. The activity listens to UserManager only from a Login tap until a validation
 * failure, a login failure, the user-info reply or onStop. A successful "Login" callback saves
 * credentials, starts the sync jobs, sets the login flags and asks for user info. The "UserInfo"
 * callback saves the name and phone number, may open HomeActivity, sets RESULT_OK and finishes.
 * The "isStartApp" extra decides whether the register and reset screens return here or replace
 * this screen.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLoginActivity extends Activity implements View.OnClickListener,
		OnPortalCallBackListener {
	private static final String TAG = "MyLoginActivity";
	private ImageView mImgBack;
	private TextView mTvRegister;
	private TextView mTvForgetPsw;
	private TextView mTvLogin;
	private EditText mEditPsw;
	private EditText mEditUserName;
	private String mEditUserNameText;
	private String mEditPswText;
	private UserManager mUserManager;
	private String strUserName;
	private String strPhoneNumber;
	private String strLastTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.fragment_my_login);
		// On KitKat and later, makes the status and navigation bars translucent and tints the
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);// 通知栏所需颜色
		}
		initConfig();

		mImgBack = (ImageView) findViewById(R.id.iv_login_back);
		mImgBack.setOnClickListener(this);

		mTvRegister = (TextView) findViewById(R.id.text_my_login_register);
		mTvRegister.setOnClickListener(this);

		mTvForgetPsw = (TextView) findViewById(R.id.text_login_forget);
		mTvForgetPsw.setOnClickListener(this);

		mTvLogin = (TextView) findViewById(R.id.frg_mylogin_login);
		mTvLogin.setOnClickListener(this);

		mEditPsw = (EditText) findViewById(R.id.edit_mylogin_password);

		mEditUserName = (EditText) findViewById(R.id.edit_mylogin_user);
	}

	private void initConfig() {
		mUserManager = UserManager.getInstance();
	}

	/**
	 * Called only from a Login tap, so callbacks are received only for a login this screen
	 * started.
	 */
	private void addCallBack() {
		mUserManager.addListener(this);
	}

	public void removeCallBack() {
		mUserManager.removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// If the Mine fragment's handler is registered, tells it to reset each time this screen
		// pauses.
		Handler handler = HandlerManager.getInstance().getHandlerByContentId(
				FragmentContent.MY_MINE_ID);
		if (handler != null) {
			handler.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}

	private void login() {
		mEditUserNameText = mEditUserName.getText().toString();
		mEditPswText = mEditPsw.getText().toString();
		String strMsg;
		// Checks run in order and the first failure wins. Length bounds are inclusive: name 4–32,
		// password 6–32. Example: "abc" with "123456" fails the name-length check and the listener
		// is removed again.
		if (0 == mEditUserNameText.length() || 0 == mEditPswText.length()) {
			strMsg = getResources().getString(R.string.userpswnull);
			showToast(strMsg);
			removeCallBack();
		} else if (mEditUserNameText.length() < 4
				|| mEditUserNameText.length() > 32) {
			strMsg = getResources().getString(R.string.username_length);
			showToast(strMsg);
			removeCallBack();
		} else if (mEditPswText.length() < 6 || mEditPswText.length() > 32) {
			strMsg = getResources().getString(R.string.pswlength);
			showToast(strMsg);
			removeCallBack();
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("user", mEditUserNameText);
				// The password is sent as StringUtil.digestPassword's result, and the same digest
				// is stored on success. "protected" is "1" and drmInfo is empty.
				object.put("password", StringUtil.digestPassword(mEditPswText));
				object.put("protected", "1");
				object.put("drmInfo", "");
				mUserManager.login(object.toString());
			} catch (JSONException e) {
				Log.e(TAG, "login.JSONException");
			}
		}
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mTvLogin.getId()) {
			addCallBack();
			login();
		} else if (v.getId() == mTvRegister.getId()) {
			Intent intent = new Intent(this, MyRegisterActivity.class);
			// 从启动页进入此页面，注册完成后返回此页面
			if (getIntent().getBooleanExtra("isStartApp", false)) {
				intent.putExtra("isStartApp", true);
				startActivity(intent);
			} else {
				// 其他进入此页面，注册完成后返回之前页面
				startActivity(intent);
				finish();
			}
		} else if (v.getId() == mTvForgetPsw.getId()) {
			Intent intent = new Intent(this, MyResetPswActivity.class);
			// Same routing as registration: from app start, the reset screen opens on top of this
			// one; otherwise this screen finishes.
			if (getIntent().getBooleanExtra("isStartApp", false)) {
				intent.putExtra("isStartApp", true);
				startActivity(intent);
			} else {
				startActivity(intent);
				finish();
			}
		} else if (v.getId() == mImgBack.getId()) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		removeCallBack();
	}

	@Override
	public void onCallBack(Class<?> cls, int code, Bundle bundle,
			String... keys) {
		// dataType separates the Login reply from the UserInfo reply; the bundle is read without a
		// null check.
		String dataType = bundle.getString("dataType");
		switch (code) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			if ("Login".equals(dataType)) {
				// The XMPP login broadcast is sent only when OpenXmpp is on and both host and host
				// name are non-empty; otherwise an error toast is shown.
				if (MyConfig.OpenXmpp) {
					String xmppIp = XMPPConfig.xmppIP;
					String xmppName = XMPPConfig.xmppName;
					if (!TextUtils.isEmpty(xmppIp)
							&& !TextUtils.isEmpty(xmppName)) {
						Intent it = new Intent(
								"com.dalsanex.dvt4.xmpp.LoginXMPPReceiver");
						it.putExtra("xmpp_host", xmppIp);
						it.putExtra("xmpp_hostname", xmppName);
						it.putExtra("xmpp_username", mEditUserNameText);
						sendBroadcast(it);
					} else {
						SanpingToast.show("xmpp config error");
					}
				}

				// Stores the autologin flag, the typed user name and the password digest.
				PreferenceService.putBoolean("autologin", true);
				PreferenceService.putString("userName",
						mEditUserNameText);
				PreferenceService.putString("password",
						StringUtil.digestPassword(mEditPswText));

				SyncManager.getInstance(this, null).syncHistory();
				SyncManager.getInstance(this, null).syncLiveFavorite();
				SyncManager.getInstance(this, null).syncRemind();
				SyncManager.getInstance(this, null).syncVodFavorite();
				
				MineFragment.isLogin = true;
				RemoteBaseActivity.isLogin = true;

				showToast(getResources().getString(R.string.loginok));
				// Asks for user info; the listener stays registered so that the "UserInfo" reply
				// below finishes the screen.
				mUserManager.getUserInfo();
			}
			if ("UserInfo".equals(dataType)) {
				// Overwrites the stored user name with the server's value.
				strUserName = bundle.getString("user");
				PreferenceService
						.putString("userName", strUserName);
				UserInfo.getInstance().setUserName(strUserName);
				strPhoneNumber = bundle.getString("phoneNumber");
				// The bundle must hold "phoneNumber", since isEmpty is called on it directly.
				if (!strPhoneNumber.isEmpty()) {
					PreferenceService.putString("phoneNumber",
							strPhoneNumber);
				} else {
					PreferenceService.putString("phoneNumber",
							"");
				}
				removeCallBack();
				// 开机向导
				if (getIntent().getBooleanExtra("isStartApp", false)) {
					Intent intent = new Intent(this, HomeActivity.class);
					// "Jpush" is forwarded to HomeActivity only when the incoming extra equals
					// "Jpush".
					if (!StringUtil.isEmpty(getIntent().getStringExtra(
							"Jpush"))
							&& getIntent().getStringExtra("Jpush").equals(
									"Jpush"))
						intent.putExtra("Jpush", "Jpush");

					intent.putExtra("isStartApp", true);
					startActivity(intent);
				}
				// A caller that started this screen for a result gets RESULT_OK with no data.
				setResult(Activity.RESULT_OK, null); // 设置返回数据
				finish();
			}
			break;
		case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
			// Only a failed "Login" is reported and unregisters here; a failed "UserInfo" leaves
			// the listener until onStop.
			if ("Login".equals(dataType)) {
				showToast(getResources().getString(R.string.loginerror));
				removeCallBack();
			}
			break;
		}

	}

}
