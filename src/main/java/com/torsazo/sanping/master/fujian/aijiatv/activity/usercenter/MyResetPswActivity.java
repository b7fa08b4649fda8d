/*
 * Resets a password by phone in two round trips through the shared UserManager. getToken asks for
 * a verification code and, on the reply, counts down the server-given timeout on the send button;
 * resetPassword then sends the phone, the code and a password digest. Each request registers this
 * activity as a listener just before sending. onCallBack ignores other dataTypes, unregisters on a
 * matching one, and on reset success opens the login screen and finishes. onStop also unregisters,
 * so a reply that arrives while the screen is stopped is not handled.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码界面：手机号获取验证码，凭验证码设置新密码，成功后回到登录界面
 **/
public class MyResetPswActivity extends Activity implements View.OnClickListener, OnPortalCallBackListener {

    private UserManager mUserManager;
    private EditText mEditPhoneNumber;//手机号
    private EditText mEditVC;//验证码
    private EditText mEditPsw;//新密码
    private TextView mTvReset, mTvSendVC;
    private ImageView mImgBack;
    /**
     * Seconds left on the countdown, seeded from the GetToken reply's timeout.
     */
    private int mTimeOut;//计时器

    // 验证码倒计时
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Drops any pending tick, so a repeated start does not run two countdowns at once.
                mHandler.removeMessages(0);
                mTimeOut--;
                mTvSendVC.setText(mTimeOut + "s");
                if (mTimeOut < 0) {
                    mTvSendVC.setText(R.string.get_verification_code);
                    mTvSendVC.setEnabled(true);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with MyApplication here and removed in onDestroy.
        MyApplication.addActivity(this);
        setContentView(R.layout.activity_reset_password);
        mUserManager = UserManager.getInstance();
        mEditPhoneNumber = (EditText) findViewById(R.id.edit_reset_phone_number);
        mEditVC = (EditText) findViewById(R.id.edit_reset_phone_vc);
        mEditPsw = (EditText) findViewById(R.id.edit_reset_psw);
        mTvSendVC = (TextView) findViewById(R.id.text_reset_verification_code);
        mTvSendVC.setOnClickListener(this);
        mTvReset = (TextView) findViewById(R.id.frg_reset_psw);
        mTvReset.setOnClickListener(this);
        mImgBack = (ImageView) findViewById(R.id.iv_reset_back);
        mImgBack.setOnClickListener(this);
    }

    /**
     * 手机号须为 11 位，与注册相同
     */
    private String getPhoneNumber() {
        String phone = mEditPhoneNumber.getText().toString().trim();
        // Only the trimmed length is checked, not whether the characters are digits; a null return
        // means the error toast has already been shown.
        if (phone.length() != 11) {
            showToast(getResources().getString(R.string.phone_numbererror));
            return null;
        }
        return phone;
    }

    private void getToken() {
        String phone = getPhoneNumber();
        if (phone == null) {
            return;
        }
        JSONObject vars = new JSONObject();
        try {
            vars.put("phoneNumber", phone);
            vars.put("type", "2");
            // Registered before the request so the reply is not missed; it is removed in
            // onCallBack or onStop.
            mUserManager.addListener(this);
            mUserManager.getToken(vars.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resetPassword() {
        String phone = getPhoneNumber();
        if (phone == null) {
            return;
        }
        // The password is not trimmed, so leading or trailing spaces count toward the length and
        // go into the digest.
        String psw = mEditPsw.getText().toString();
        String vc = mEditVC.getText().toString().trim();
        if (StringUtil.isEmpty(psw)) {
            showToast(getResources().getString(R.string.new_psw_null));
            return;
        }
        // The bounds are inclusive: lengths 6 and 32 pass, while 5 and 33 are rejected. The checks
        // run in order: phone, empty password, length, then code.
        if (psw.length() < 6 || psw.length() > 32) {
            showToast(getResources().getString(R.string.pswlength));
            return;
        }
        if (StringUtil.isEmpty(vc)) {
            showToast(getResources().getString(R.string.verification_codeerror));
            return;
        }
        JSONObject vars = new JSONObject();
        try {
            vars.put("phoneNumber", phone);
            vars.put("token", vc);
            // 与注册、登录相同，只提交密码摘要
            vars.put("password", StringUtil.digestPassword(psw));
            mUserManager.addListener(this);
            mUserManager.resetPassword(vars.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTvReset.getId()) {
            resetPassword();
        } else if (v.getId() == mTvSendVC.getId()) {
            getToken();
        } else if (v.getId() == mImgBack.getId()) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, replies that arrive while the screen is stopped are dropped.
        mUserManager.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
        // Clears pending countdown ticks so the handler does not touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        String dataType = data.getString("dataType");
        // Replies meant for other users of the shared manager are skipped and leave the listener
        // registered.
        if (!"ResetPassword".equals(dataType) && !"GetToken".equals(dataType)) {
            return;
        }
        mUserManager.removeListener(this);
        if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS && "ResetPassword".equals(dataType)) {
            showToast(getResources().getString(R.string.reset_psw_ok));
            // 与注册相同：回到登录界面，从启动页进入时带上 isStartApp
            Intent intent = new Intent(this, MyLoginActivity.class);
            // isStartApp is forwarded only when it is true.
            if (getIntent().getBooleanExtra("isStartApp", false)) {
                intent.putExtra("isStartApp", true);
            }
            startActivity(intent);
            finish();
        } else if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
            // A missing or empty timeout leaves the button enabled and starts no countdown; a
            // non-numeric value would throw from Integer.valueOf.
            String timeout = data.getString("timeout");
            if (!StringUtil.isEmpty(timeout)) {
                mTimeOut = Integer.valueOf(timeout);
                mTvSendVC.setEnabled(false);
                mHandler.sendEmptyMessage(0);
            }
        } else if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_FAIL) {
            // A failure of either request shows the server's errorMsg and re-enables the send
            // button.
            showToast(data.getString("errorMsg"));
            mTvSendVC.setEnabled(true);
        }
    }
}
