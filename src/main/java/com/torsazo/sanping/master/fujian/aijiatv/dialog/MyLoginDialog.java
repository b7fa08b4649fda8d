/*
 * Logs a user in through the shared UserManager after checking name and password lengths, and can
 * open MyRegisterDialog from its underlined register link. Pressing login registers the dialog as
 * a UserManager listener. It is removed again after a failed local check and after a Login reply,
 * whether that reply failed or succeeded. On success the dialog may broadcast an XMPP login,
 * starts history, favorite and reminder syncs, saves auto-login preferences, sets static login
 * flags, and notifies OnLoginListener before dismissing. Stopping the dialog also asks the mine
 * page's handler to reset.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的登录对话框
 */
public class MyLoginDialog extends Dialog implements OnPortalCallBackListener, View.OnClickListener {
    private static final String TAG = "MyLoginDialog";
    private UserManager mUserManager;
    private EditText mUser;
    private EditText mPsd;
    private TextView mLoginAction;
    private TextView mRegisterAction;
    private ImageView mIvClose;
    private TextView mTvClose;
    private CheckBox mCbAutoLogin;
    private String mUserText;
    private String mPsdText;
    private Context mContext;
    /**
     * Optional; only the three-argument constructor sets it.
     */
    private OnLoginListener mLoginListener;
    /**
     * Created on the first register call and cleared by setUserName.
     */
    private MyRegisterDialog mRgsDialog;
    private LinearLayout mContainer;

    public MyLoginDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public MyLoginDialog(Context context, int theme, OnLoginListener listener) {
        super(context, theme);
        mContext = context;
        mLoginListener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = getLayoutInflater().inflate(R.layout.dialog_my_login, null);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
        initConfig();
        mUser = (EditText) mView.findViewById(R.id.dlg_mylogin_user);
        mPsd = (EditText) mView.findViewById(R.id.dlg_mylogin_password);
        mLoginAction = (TextView) mView.findViewById(R.id.dlg_mylogin_login);
        mRegisterAction = (TextView) mView.findViewById(R.id.frg_mylogin_forget_psd);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_mylogin_close);
        mTvClose = (TextView) mView.findViewById(R.id.dlg_mylogin_cancel);
        mCbAutoLogin = (CheckBox) mView.findViewById(R.id.dlg_mylogin_autologin);
        mContainer = (LinearLayout) findViewById(R.id.login_ll);
        mLoginAction.setOnClickListener(this);
        mRegisterAction.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // Wraps the register text in u tags through Html.fromHtml so it shows underlined.
        mRegisterAction.setText(Html.fromHtml("<u>" + mContext.getString(R.string.immediate_register) + "</u>"));
    }

    private void initConfig() {
        mUserManager = UserManager.getInstance();
    }

    /**
     * Paired with removeCallBack; onClick adds the listener just before login, so replies are
     * heard only around a request.
     */
    private void addCallBack() {
        mUserManager.addListener(this);
    }

    public void removeCallBack() {
        mUserManager.removeListener(this);
    }

    /**
     * The checks stop at the first failure: either field empty, user name outside 4 to 32
     * characters, then password outside 6 to 32. For example, the user name abc with a valid
     * password gets the username_length toast and no request is sent. Each failure unregisters the
     * listener that onClick added.
     */
    private void login() {
        mUserText = mUser.getText().toString();
        mPsdText = mPsd.getText().toString();
        String strMsg;
        if (mUserText.length() == 0 || mPsdText.length() == 0) {
            strMsg = mContext.getResources().getString(R.string.userpswnull);
            showToast(strMsg);
            removeCallBack();
        } else if (mUserText.length() < 4 || mUserText.length() > 32) {
            strMsg = mContext.getResources().getString(R.string.username_length);
            showToast(strMsg);
            removeCallBack();
        } else if (mPsdText.length() < 6 || mPsdText.length() > 32) {
            strMsg = mContext.getResources().getString(R.string.pswlength);
            showToast(strMsg);
            removeCallBack();
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("user", mUserText);
                // Sends the password digest; mPsdText keeps the typed value for setAutoLogin.
                object.put("password", StringUtil.digestPassword(mPsdText));
                object.put("protected", "1");
                mUserManager.login(object.toString());
            } catch (JSONException e) {
                Log.e(TAG, "login.JSONException");
            }
        }
    }

    private void register() {
        // One register dialog is reused. It is sized after show and given a reference back to this
        // dialog.
        if (mRgsDialog == null) {
            mRgsDialog = new MyRegisterDialog(mContext, R.style.dialog);
        }
        mRgsDialog.show();
        mRgsDialog.setDlgSize(MyApplication.getWndWidthPixcels(), MyApplication.getWndHeightPixcels());
        mRgsDialog.setMyLoginDialog(this);
    }

    @Override
    public void onCallBack(Class<?> cls, int what, Bundle bundle, String... keys) {
        String dataType;
        // dataType separates Login replies from other UserManager results that arrive while the
        // dialog is registered.
        dataType = bundle.getString("dataType");
        switch (what) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL://错误信息返回
                if ("Login".equals(dataType)) {
                    showToast(mContext.getResources().getString(R.string.loginerror));
                    removeCallBack();
                }
                break;
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS://登陆成功
                if ("Login".equals(dataType)) {
                    // The XMPP broadcast needs both host and server name from XMPPConfig. If
                    // either is empty, only an error toast is shown and the rest of the success
                    // path still runs.
                    if (MyConfig.OpenXmpp) {
                        String xmppIp = XMPPConfig.xmppIP;
                        String xmppName = XMPPConfig.xmppName;
                        if (TextUtils.isEmpty(xmppIp) || TextUtils.isEmpty(xmppName)) {
                            SanpingToast.show("xmpp config error");
                        } else {
                            // 通知登录xmpp
                            // 参数1：xmppIp xmpp服务器地址
                            // 参数2：xmpp服务器名称
                            // 参数3：用户名
                            Intent it = new Intent("com.dalsanex.dvt4.xmpp.LoginXMPPReceiver");
                            it.putExtra("xmpp_host", xmppIp);
                            it.putExtra("xmpp_hostname", xmppName);
                            it.putExtra("xmpp_username", mUserText);
                            mContext.sendBroadcast(it);
                        }
                    }
                    // ---------操作远程历史记录,收藏------------------------------
                    SyncManager.getInstance(mContext, null).syncHistory();
                    // 操作收藏同步
                    SyncManager.getInstance(mContext, null).syncLiveFavorite();
                    // 操作提醒同步
                    SyncManager.getInstance(mContext, null).syncRemind();
                    // syncVodFavorite finishes the four sync calls made after each successful
                    // login, each on the SyncManager instance for this context.
                    SyncManager.getInstance(mContext, null).syncVodFavorite();
                    // --------------------------------------------------------
                    setAutoLogin();
                    // Static flags on MineFragment and RemoteBaseActivity record the logged-in
                    // state for the whole process.
                    MineFragment.isLogin = true;
                    RemoteBaseActivity.isLogin = true;
                    showToast(mContext.getResources().getString(R.string.loginok));
                    removeCallBack();
                }
                // This sits outside the Login check, so any success message received while the
                // dialog is registered notifies the listener and closes the dialog.
                if (mLoginListener != null)
                    mLoginListener.onLogin();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * When checked, it stores the flag, the user name and the password digest. When unchecked, it
     * clears the flag but still stores the user name, which show uses to prefill the field; a
     * password saved earlier is left as it was.
     */
    private void setAutoLogin() {
        if (mCbAutoLogin.isChecked()) {
            PreferenceService.putBoolean(MyConfig.AUTOLOGIN, true);
            PreferenceService.putString(MyConfig.USERNAME, mUserText);
            PreferenceService.putString(MyConfig.PASSWORD, StringUtil.digestPassword(mPsdText));
        } else {
            PreferenceService.putBoolean(MyConfig.AUTOLOGIN, false);
            PreferenceService.putString(MyConfig.USERNAME, mUserText);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches on view ids, so both the close icon and the cancel text dismiss the dialog.
        if (v.getId() == mLoginAction.getId()) {
            // 点击登录
            addCallBack();
            login();
        } else if (v.getId() == mRegisterAction.getId()) {
            // 点击注册
            register();
        } else if (v.getId() == mIvClose.getId() || v.getId() == mTvClose.getId()) {
            // 关闭
            dismiss();
        }
    }

    private void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also dismisses the dialog, then sends MY_RESET to the handler registered for
        // FragmentContent.MY_MINE_ID. Any exception from that lookup or send is swallowed, so it
        // cannot interrupt the stop.
        dismiss();
        try {
            HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID).sendEmptyMessage(MessageContent.MY_RESET);
        } catch (Exception e) {
        }

    }

    public void setDlgSize(int width, int height) {
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        // Only the width changes, to four fifths; for example, 1080 becomes 864.
        lp.width = width * 4 / 5;
        mContainer.setLayoutParams(lp);
    }

    public interface OnLoginListener {
        void onLogin();
    }

    @Override
    public void show() {
        super.show();
        // Sizing runs after super.show because mContainer exists only once the first show has run
        // onCreate. The saved user name, if any, is filled in on every show.
        setDlgSize(MyApplication.getWndWidthPixcels(), MyApplication.getWndHeightPixcels());
        if (!TextUtils.isEmpty(PreferenceService.getString(MyConfig.USERNAME))) {
            mUser.setText(PreferenceService.getString(MyConfig.USERNAME));
        }
    }

    /**
     * Fills in the given name, clears the password, and drops the cached register dialog so the
     * next register call builds a new one. The views must already exist from onCreate.
     */
    public void setUserName(String name) {
        mUser.setText(name);
        mPsd.setText("");
        mRgsDialog = null;
    }
}
