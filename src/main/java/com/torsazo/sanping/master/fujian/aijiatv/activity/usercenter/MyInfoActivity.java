/*
 * Shows the logged-in user's profile and handles logout, password change and opening the avatar
 * screen. It registers itself with UserManager in onCreate and asks for the user info. When
 * onCallBack reports success for AbsUserInfo, it fills in the name, email and dates. It
 * unregisters in onDestroy. Logout notifies UserManager, the mine screen's handler, XMPP when
 * enabled and SyncManager, then finishes. The avatar comes from the static MineFragment.logo and
 * is applied again on each resume.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.interactive.xmpp.LogoutXmpp;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLogout;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUserInfo;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.MyChangePasswordDlg;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

public class MyInfoActivity extends Activity implements View.OnClickListener, OnPortalCallBackListener {
    private TextView mTvUsername;
    private TextView mTvEmail;
    private TextView mTvRigsterTime;
    private TextView mTvLoginTime;
    private TextView mTvLogout;
    private TextView mChangePassword;
    private ImageView mIvChargeButton;
    private UserManager mUserManager;
    private ImageView mIvBack;
    /**
     * The mine screen's handler, looked up once in onCreate; it is null if that screen has not
     * registered one.
     */
    private Handler mHandler;
    private ImageView mUserLogo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        mUserManager = UserManager.getInstance();
        // Registration has to come before initUI, because getUserInfo reports back through
        // onCallBack.
        mUserManager.addListener(this);
        mHandler= HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
        setContentView(R.layout.fragment_my_info);
        mIvBack=(ImageView)findViewById(R.id.iv_myinfo_back);
        mTvUsername = (TextView) findViewById(R.id.info_username);
        mTvEmail = (TextView) findViewById(R.id.info_user_email);
        mTvRigsterTime = (TextView) findViewById(R.id.info_rigster_time);
        mTvLoginTime = (TextView) findViewById(R.id.info_login_time);
        mTvLogout = (TextView) findViewById(R.id.frg_remove_username);
        mIvChargeButton = (ImageView) findViewById(R.id.frg_charge_money);
        mChangePassword= (TextView) findViewById(R.id.frg_remove_change_password);
        mUserLogo= (ImageView) findViewById(R.id.my_left_user_logo);
        mChangePassword.setOnClickListener(this);
        mUserLogo.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        mIvChargeButton.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        initUI();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Applies the shared logo again on resume, so a change made in the avatar screen shows on
        // return.
        setLogo();
    }

    @Override
    protected void onPause(){
        super.onPause();
        if(mHandler!=null){
            // The mine screen gets MY_RESET on every pause, when its handler is known.
            mHandler.sendEmptyMessage(MessageContent.MY_RESET);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserManager.removeListener(this);
        MyApplication.removeActivity(this);
    }

    private void initUI() {
        mUserManager.getUserInfo();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == mTvLogout.getId()) {
            mUserManager.logout();
            // Clears the stored auto-login flag.
            PreferenceService.putBoolean(MyConfig.AUTOLOGIN,false);
            Message msg=new Message();
            msg.what = 4096;
            msg.obj = this.getResources().getString(R.string.mylogin_defaultname);
            Handler logoutHandler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
            if(logoutHandler!=null){
                // Looks the handler up again here instead of using mHandler; the send is skipped
                // when it is null.
                logoutHandler.sendEmptyMessage(MessageContent.MY_LOGOUT);
            }
            // XMPP logout runs only when MyConfig.OpenXmpp is set.
            if(MyConfig.OpenXmpp){
                LogoutXmpp.logout();
            }
            // Passes a null handler, so this call has no handler of its own to report to.
            SyncManager.getInstance(this,null).userLogout();
            finish();
        } else if (v.getId() ==mIvChargeButton.getId()) {
            // 充值按钮无操作
        }else if(v.getId()==mUserLogo.getId()){
            Intent intent=new Intent(MyInfoActivity.this, MySetUserLogoActivity.class);
            startActivity(intent);
        }else if(v.getId()==mChangePassword.getId()){
            new MyChangePasswordDlg(this,R.style.dialog).show();
        }else if(v.getId()==mIvBack.getId()){
            finish();
        }
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        // Classes are matched by name; results for any other class are ignored.
        if (cls.getName().equals(AbsLogout.class.getName())) {//退出登录
            switch (msgCode) {
                case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                    // On logout success, the shared user name is set to freeuser and the cached
                    // avatar in MineFragment is cleared.
                    UserInfo.getInstance().setUserName("freeuser");
                    Toast.makeText(this, this.getResources().getString(R.string.logoutok), Toast.LENGTH_SHORT).show();
                    MineFragment.logo=null;
                    break;
                default:
                    break;
            }

        }else if (cls.getName().equals(AbsUserInfo.class.getName())) {//获取用户信息
            switch (msgCode) {
                case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                    // Reads the Bundle keys headImage, user, email, createTime and lastLogin. Both
                    // times are formatted with the pattern yyyy/MM/dd-HH:mm.
                    initLogo(data.getString("headImage"));
                    mTvUsername.setText(data.getString("user"));
                    mTvEmail.setText(data.getString("email"));
                    mTvRigsterTime.setText(DateUtil.parseTime(data.getString("createTime"),"yyyy/MM/dd-HH:mm "));
                    mTvLoginTime.setText(DateUtil.parseTime(data.getString("lastLogin"),"yyyy/MM/dd-HH:mm "));
                    break;
                default:
                    break;
            }

        }
    }

    private void initLogo(String url){
        // Only the cached MineFragment logo is used; if it is null, the image stays unchanged.
        if(MineFragment.logo!=null){
            setLogo();
        }
    }

    public void setLogo(){
        if(MineFragment.logo!=null){
            mUserLogo.setImageDrawable(MineFragment.logo);
        }
    }
};
