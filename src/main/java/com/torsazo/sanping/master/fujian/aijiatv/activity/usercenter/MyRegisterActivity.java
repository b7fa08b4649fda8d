/*
 * Collects a username, phone number, SMS code and password, validates them, and sends either a
 * registration request or an SMS-code request through the shared UserManager singleton. Each click
 * attaches this activity as a listener before it sends a request. onCallBack then handles the
 * result by its dataType ("Register" or "GetToken") and detaches the listener. A successful code
 * request starts a countdown on mHandler that keeps the send button disabled until the
 * server-supplied timeout runs out. Validation failures and onStop also detach the listener, so it
 * stays attached only while a request may be pending.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的注册界面
 **/
public class MyRegisterActivity extends Activity implements View.OnClickListener,
                                                            OnPortalCallBackListener{

    private UserManager mUserManager;
    private EditText mEditUserName;//用户名
    private EditText mEditPhoneNumber;//手机号
    private EditText mEditVC;//手机信息验证码
    private EditText mEditPsw;//密码
    private TextView  mTvRegister,mTvSendVC,mTvAdd_86;
    private ImageView mImgBack;//返回
    /**
     * Seconds left before the send-code button is enabled again. It is set from the "timeout"
     * value of a GetToken success and lowered by one on each tick.
     */
    private int mTimeOut;//计时器
    private String strUserName,strPhoneNumber,strPhoneVC,strPsw;
    private LinearLayout mContainer;
    private ScrollView mScrollView;

    // 计时器
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message with what 0 is one tick: it shows the seconds left and posts itself
            // again a second later until mTimeOut drops below zero. For example, a timeout of "3"
            // shows 2s, 1s, 0s, then at -1 restores the label and enables the button, about three
            // seconds after the first tick.
            if (msg.what == 0) {
                // Any tick already queued is dropped first, so starting a second countdown cannot
                // run two tick chains at once.
                mHandler.removeMessages(0);
                mTimeOut--;
                mTvSendVC.setText(mTimeOut + "s");

                if (mTimeOut<0) {
                    mTvSendVC.setText("发送验证码");
                    mTvSendVC.setEnabled(true);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with MyApplication here and removed again in onDestroy.
        MyApplication.addActivity(this);
        setContentView(R.layout.fragment_my_register);
        // On KitKat and later, the status and navigation bars are made translucent and the status
        // bar is tinted with color5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color5);
        }
        // Must run before any click is handled, because every click path uses mUserManager.
        initConfig();
        mContainer = (LinearLayout) findViewById(R.id.ll_container_register);
        mEditUserName = (EditText) findViewById(R.id.edit_register_user);
        mEditPhoneNumber = (EditText) findViewById(R.id.edit_register_phone_number);
        mEditVC = (EditText) findViewById(R.id.edit_register_phone_vc);
        mEditPsw = (EditText) findViewById(R.id.edit_register_psw);
        mTvSendVC = (TextView) findViewById(R.id.text_register_verification_code);
        mTvSendVC.setOnClickListener(this);
        mTvRegister = (TextView) findViewById(R.id.frg_myregister_register);
        mTvRegister.setOnClickListener(this);
        mTvAdd_86 = (TextView) findViewById(R.id.text_add_86);
        mTvAdd_86.setOnClickListener(this);
        mImgBack = (ImageView) findViewById(R.id.iv_register_back);
        mImgBack.setOnClickListener(this);
    }

    /**
     * Init config
     * 初始化配置
     */
    private void initConfig() {
        mUserManager = UserManager.getInstance();
    }

    /**
     * Attaches this activity to UserManager's listeners; each call is paired with removeCallBack
     * on failure, on a result, or in onStop.
     */
    private void addCallBack() {
        mUserManager.addListener(this);
    }

    private void removeCallBack() {
        mUserManager.removeListener(this);
    }

    /**
     * 校验输入后通过 mUserManager.register() 提交注册信息
     */
    private void getRegister(){
        //获取输入框的信息
        strUserName = mEditUserName.getText().toString().trim();
        strPhoneVC = mEditVC.getText().toString().trim();
        // The password is read untrimmed, unlike the other fields, so leading and trailing spaces
        // stay part of it.
        strPsw = mEditPsw.getText().toString();
        strPhoneNumber = mEditPhoneNumber.getText().toString().trim();
        // The checks run in order and stop at the first failure with a toast: username 4 to 32
        // characters, phone exactly 11, password 6 to 32, code non-empty. Each failure detaches
        // the listener that onClick attached, because no request is sent.
        if (StringUtil.isEmpty(strUserName)) {
            showToast(getResources().getString(R.string.usernull));
            removeCallBack();
            return;
        }
        if (strUserName.length() < 4 || strUserName.length() > 32) {
            showToast(getResources().getString(R.string.username_length));
            removeCallBack();
            return;
        }
        if (strPhoneNumber.length()!=11){
            showToast(getResources().getString(R.string.phone_numbererror));
            removeCallBack();
            return;
        }
        if (StringUtil.isEmpty(strPhoneNumber)) {
            showToast(getResources().getString(R.string.phone_numbererror));
            removeCallBack();
            return;
        }
        if (StringUtil.isEmpty(strPsw)){
            showToast(getResources().getString(R.string.pswnull));
            removeCallBack();
            return;
        }
        if (strPsw.length() < 6 || strPsw.length() > 32) {
            showToast(getResources().getString(R.string.pswlength));
            removeCallBack();
            return;
        }
        if (StringUtil.isEmpty(strPhoneVC)) {
            showToast(getResources().getString(R.string.verification_codeerror));
            removeCallBack();
            return;
        }
        // The body carries the password passed through StringUtil.digestPassword and the typed SMS
        // code under "token". The reply arrives asynchronously in onCallBack with dataType
        // "Register".
        JSONObject vars = new JSONObject();
        try {
            vars.put("user", strUserName);
            vars.put("password", StringUtil.digestPassword(strPsw));
                vars.put("email", "123456@qq.com");
            vars.put("protected", "1");
            vars.put("phoneNumber", strPhoneNumber);
            vars.put("cardNumber", "12345678");
            vars.put("cardPassword", "12345678");
            vars.put("token", strPhoneVC);
            mUserManager.register(vars.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getToken(){
        //获取输入框的信息
         strPhoneNumber = mEditPhoneNumber.getText().toString().trim();
        Log.d("lu","strPhoneNumber             "+strPhoneNumber);
        if (StringUtil.isEmpty(strPhoneNumber)) {
            showToast(getResources().getString(R.string.phone_numbererror));
            removeCallBack();
            return;
        }
        if (strPhoneNumber.length()!= 11) {
            showToast(getResources().getString(R.string.phone_numbererror));
            removeCallBack();
            return;
        }
        // Sends the phone number with type "1"; the reply arrives in onCallBack as dataType
        // "GetToken", whose "timeout" drives the countdown.
        JSONObject vars = new JSONObject();
        try {
            vars.put("phoneNumber", strPhoneNumber);
            vars.put("type", "1");
            mUserManager.getToken(vars.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View v) {
        //注册
        if (mTvRegister.getId() == v.getId()) {
            // The listener is attached before the request is sent so that its callback cannot
            // arrive before anyone is listening.
            addCallBack();
            getRegister();
            //验证码
        } else if (mTvSendVC.getId() == v.getId()) {
            addCallBack();
            getToken();
        } else if (mImgBack.getId() == v.getId()) {
            // The back icon only closes this screen and starts nothing else.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On every pause, the handler registered for MY_MINE_ID content is sent MY_RESET, if that
        // handler exists.
        Handler handler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
        if (handler != null) {
            handler.sendEmptyMessage(MessageContent.MY_RESET);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the listener is detached in onStop, a reply that arrives while the activity is
        // stopped is not delivered here.
        removeCallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
        // Clears pending countdown ticks so that mHandler does not update views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        // data is read without a null check, so every callback must pass a non-null Bundle.
        String dataType = data.getString("dataType");

        switch (msgCode) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                //注册成功
                if ("Register".equals(dataType)) {
                    showToast(getResources().getString(R.string.regok));
                    Intent intent = new Intent(this, MyLoginActivity.class);
                    // The isStartApp flag is passed on to the login screen only when this activity
                    // was started with it set to true.
                    if (getIntent().getBooleanExtra("isStartApp", false)) {
                        intent.putExtra("isStartApp", true);
                    }
                    startActivity(intent);
                    finish();
                }
                if ("GetToken".equals(dataType)) {
                    String timeout = data.getString("timeout");
                    if (!StringUtil.isEmpty(timeout)) {
                        // Only emptiness is checked, so a non-numeric timeout would throw
                        // NumberFormatException here.
                        mTimeOut = Integer.valueOf(timeout);
                        // The button stays disabled until the countdown reaches -1 in mHandler.
                        mTvSendVC.setEnabled(false);
                        mHandler.sendEmptyMessage(0);
                    }
                }
                // The listener is detached after any success, whatever the dataType.
                removeCallBack();
                break;
            case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
                if ("Register".equals(dataType)) {
                    // On a failed registration, the password and code fields are cleared while the
                    // username and phone are kept, and then the server's errorMsg is shown.
                    mEditPsw.setText("");
                    mEditVC.setText("");
                    showToast(data.getString("errorMsg"));

                }
                if ("GetToken".equals(dataType)) {
                   showToast(data.getString("errorMsg"));
                    // The send button is enabled again so the user can ask for another code right
                    // away.
                    mTvSendVC.setEnabled(true);
                }

                removeCallBack();
                break;

            default:
                break;
        }
    }
}
