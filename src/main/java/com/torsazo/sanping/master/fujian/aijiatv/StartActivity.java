/*
 * Splash screen that gates app start. After a signature check and privacy consent, it runs the
 * portal start chain through listener callbacks on the manager singletons: system init, optional
 * DRM setup, optional auto-login, live init, then VOD init. In parallel it fetches boot pictures
 * and shows one as a timed, skippable ad. Boolean flags shared across callbacks record which steps
 * have finished, and turnToNextPage moves on to the home or login screen only once all of them
 * agree. A 15-second handler message forces the move if the chain stalls, and an update dialog or
 * city picker can cancel that timeout and hold the start.
 */
package com.torsazo.sanping.master.fujian.aijiatv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.system.config.AppConst;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.database.table.DTableBootPictures;
import com.dalsanex.dvt4.download.callback.OnTableInitFinishListener;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.task.async.BaseAsyncTaskManager;
import com.dalsanex.dvt4.frame.task.async.Image.ImageLoader;
import com.dalsanex.dvt4.frame.util.SignCheckUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.BaseCommand;
import com.dalsanex.dvt4.interactive.CommandFactory;
import com.dalsanex.dvt4.logic.portal.DrmManager;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanBootPicture;
import com.dalsanex.dvt4.logic.portal.candy.data.AdvertisementManager;
import com.dalsanex.dvt4.logic.portal.candy.data.DAdvtisement;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.info.PortolInfo;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveRecommendList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.portal.user.entity.DBusinessToken;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppLanguage;
import com.torsazo.drm.DRMAgent;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.ivideoremotecontrol.remote.VoiceUtil;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyLoginActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.AppUpdateDlg;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.PrivatePolicyDialog;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.SelectCityDialog;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnAppUpdateListener;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.util.jpush.PushManger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页
 */
public class StartActivity extends AbsActivity implements OnPortalCallBackListener, OnResultListener,
        SelectCityDialog.onCitySelectListener {
    private final static String TAG = "StartActivity";
    /**
     * Local message codes are built as offsets from this base: MSG_DISPLAYADV is base + 2 and
     * MSG_HIDE_ADV is base + 3.
     */
    private static final int MSG_BASE = 0x400000;
    private PrivatePolicyDialog mDialog;
    /**
     * 更新对话框。
     */
    private AppUpdateDlg appUpdateDlg;
    private static final int MSG_DISPLAYADV = MSG_BASE + 2;
    private static final int MSG_HIDE_ADV = MSG_BASE + 3;
    /**
     * 系统管理类。
     */
    private PLSystemManager mSysManager;
    /**
     * 直播管理类。
     */
    private LiveManager mLiveManager;
    private UserManager mUserManager;
    private VodManager mVodManager;
    /**
     * 更新监听器。
     */
    private OnAppUpdateListener mUpdateListener = new OnAppUpdateListener() {

        @Override
        public void onCancelClick(String flag) {
            if ("1".equals(flag)) {
                finish();
                System.exit(0);
            } else {
                isAppUpdate = true;

                turnToNextPage();
            }
        }

        @Override
        public void onUpdateFinished(String path) {
            // Before installing, the two backdoor host and port preferences are cleared to empty
            // strings. Then the downloaded file at path is handed to the package installer and the
            // splash closes.
            PreferenceService.putString("backdoor.httphost", "");
            PreferenceService.putString("backdoor.httpport", "");
            // 安装应用
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);

            finish();
        }

        @Override
        public void onStoped(String flag) {

            if ("1".equals(flag)) {
                finish();
                System.exit(0);
            } else {
                isAppUpdate = true;

                turnToNextPage();
            }
        }

        @Override
        public void onDownloadError() {
            // A failed download does not block the start: the flag is restored and the normal gate
            // is tried again.
            Toast.makeText(StartActivity.this, "Download error!", Toast.LENGTH_LONG).show();

            isAppUpdate = true;

            turnToNextPage();
        }
    };
    /**
     * 系统初始化是否完成。
     */
    private boolean initSystem = false;
    /**
     * 是否已经跳转下个页面。
     */
    private boolean isHasStartPlay = false;
    /**
     * 定义系统栏管理。
     */
    private SystemBarTintManager mTintManager;
    private Context mContext;
    /**
     * Set once the advertisement request answers in any way (complete, cancel, failure or error),
     * so the ad fetch holds the start only until it answers.
     */
    private boolean hasInitAds = false;
    /**
     * False only while an update dialog is open; turnToNextPage waits while it is false.
     */
    private boolean isAppUpdate = true;
    /**
     * Set when the welcome list answers, on success or failure; the gate needs it only when
     * AppConfig.isOpenOuterGate is on.
     */
    private boolean hasGetLiveWelcome = false;
    /**
     * Set when the recommend lists answer, on success or failure; the gate needs it only when the
     * outer gate is on.
     */
    private boolean hasGetLiveRcmList = false;
    /**
     * Set when user info arrives after a successful auto-login; the gate needs it only when login
     * is required and auto-login is on.
     */
    private boolean hasInitUserInfo = false;
    private ImageView mAdvImg;
    private TextView mTvSkip;
    private TextView mAdvDuration;
    private FrameLayout mContainer;
    /**
     * Countdown in seconds; replaced by the chosen picture's duration before the countdown starts.
     */
    private int mAdvSeconds = 5;
    /**
     * True once the boot-picture phase is over: no picture to show, a failure, a skip, or the
     * countdown reaching zero.
     */
    private boolean mAdvFlag = false;
    private SignCheckUtil mSignCheckUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * sign check
         */
        mSignCheckUtil = new SignCheckUtil(getApplicationContext(), getApplicationContext().getString(R.string.fujian_sha1));
        // A failed signature check finishes here, before layout, consent or any start step runs.
        if (!mSignCheckUtil.check()) {
            SmLog.i("StartActivity", " signcheck false");
            // 签名校验失败提示
            Toast.makeText(getApplicationContext(), "校验失败,请去下载正式版本",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            SmLog.i("StartActivity", "signcheck true");
            // 签名校验通过, 执行正常启动流程
        }

        // 已有任务栈时从桌面再次启动，直接关闭本页
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        mContext = this;
        setContentView(R.layout.activity_start);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // set the status bar tint
            tintManager.setStatusBarTintResource(R.color.color5);
        }
        // Start steps wait for privacy consent. On first launch the dialog is shown, and only
        // agreeing stores the flag and starts permissions and the init chain; refusing closes the
        // page. Later launches go straight to init.
        if (!PreferenceService.getBoolean("user_policy")) {
            mDialog = new PrivatePolicyDialog(this, R.style.MyDialog, new PrivatePolicyDialog.UserCallBack() {
                //不同意
                @Override
                public void onRefuse() {
                    mDialog.dismiss();
                    finish();
                }

                //同意
                @Override
                public void onAgree() {
                    PreferenceService.putBoolean("user_policy", true);
                    mDialog.dismiss();
                    initPermission();
                    initData();
                }
            });
            mDialog.show();
        } else {
            initPermission();
            initData();
        }

        // The lines below run at once, even while the consent dialog is open, so the boot-picture
        // request posted at the end starts without waiting for consent.
        if (DBManager.getInstance() == null) {
            DBManager.getInstance(ApplicationManager.instance);
        }

        // The boot picture table is emptied on every start; onComplete refills it from the fresh
        // server list.
        DTableBootPictures.getInstance().deleteAll();

        mTvSkip = (TextView) findViewById(R.id.tv_skip);

        initSystemBarColor();

        switchLanguage(PreferenceService.getString("locale.language"));
        mContainer = (FrameLayout) findViewById(R.id.container);
        mAdvImg = (ImageView) findViewById(R.id.img_adv);
        mAdvDuration = (TextView) findViewById(R.id.tv_adv_duration);
        mAdvImg.setOnClickListener(mClickListener);
        // Fetches boot pictures after a 200 ms delay, through the MSG_DISPLAYADV case of
        // onHandleMessage.
        mHandler.sendEmptyMessageDelayed(MSG_DISPLAYADV, 200);

        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stops the countdown and marks the ad phase as done. The page still
                // waits in turnToNextPage for the other steps.
                mHandler.removeMessages(MSG_HIDE_ADV);
                mTvSkip.setVisibility(View.INVISIBLE);
                mAdvFlag = true;
                mAdvDuration.setVisibility(View.GONE);
                turnToNextPage();
            }
        });
    }

    private void initPermission() {
        // Runtime permissions exist only above Android 5.1, so older devices skip the request. A
        // denial only shows a toast and opens the settings page; it does not stop the start.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            XXPermissions.with(StartActivity.this)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            Toast.makeText(StartActivity.this.getApplicationContext(), "该权限为必须权限", Toast.LENGTH_SHORT).show();
                            XXPermissions.gotoPermissionSettings(StartActivity.this.getApplicationContext());
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This clears isHasStartPlay and resets isAppUpdate after every pause. initSystem keeps
        // its value, so a finished init chain still lets turnToNextPage move on.
        boolean systemReady = initSystem;
        resetBoolean();
        initSystem = systemReady;
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the consent dialog releases its window. Removing the listeners and all
        // handler messages stops later callbacks, the countdown and the 15 s timeout from acting
        // on a destroyed page.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        removeCallBack();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DISPLAYADV: {
                // If starting the request throws, the ad is skipped so mAdvFlag does not hold the
                // start.
                try {
                    getBootPicture();
                } catch (Exception e) {
                    mAdvFlag = true;
                    turnToNextPage();
                }
            }
            break;
            case MSG_HIDE_ADV: {

                // Each tick lowers the count and reposts itself one second later. With a duration
                // of 3 the screen shows 3, then 2 and 1; on the third tick the count reaches 0 and
                // the page tries to move on.
                mAdvSeconds--;
                if (mAdvSeconds > 0) {
                    mAdvDuration.setText("" + mAdvSeconds);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_ADV, 1000);
                } else {
                    mTvSkip.setVisibility(View.INVISIBLE);
                    mAdvFlag = true;
                    mAdvDuration.setVisibility(View.GONE);
                    turnToNextPage();
                }
            }
            break;
            // Fires 15 s after initData unless cancelled. If an update dialog was opened, a flag
            // of "1" closes the page without the toast. Otherwise the dialog is dismissed and the
            // page goes to home or login, whichever steps have finished.
            case CommonMsgCode.MSG_SYSTEM_INIT_FALUT: {
                if (null != appUpdateDlg) {
                    isAppUpdate = true;

                    BeanUpdateInfo appInfo = (BeanUpdateInfo) DataManager
                            .getInstance()
                            .getData(DUpdateInfo.class);

                    String flag = appInfo.getFlag();
                    if ("1".equals(flag)) {
                        finish();
                        break;
                    } else {
                        appUpdateDlg.dismiss();
                    }
                }
                SanpingToast.show("网络连接异常，请检查网络");
                startHomeActivity();
            }
            break;
        }
    }

    /**
     * 初始化系统栏颜色。
     */
    private void initSystemBarColor() {
        // Tints both system bars white at alpha 0x99, in ARGB order.
        mTintManager = new SystemBarTintManager(this);
        // enable status bar tint
        mTintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(0x99FFFFFF);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        // The managers must be fetched before addCallBack, because each listener is added only
        // when its manager is non-null. initPLSystem starts the chain whose answers come back
        // through onCallBack.
        initConfig();
        addCallBack();
        resetBoolean();
        mSysManager.initPLSystem();
        /*Advertisement init*/
        AdvertisementManager.getInstance().getAdvertisement(this, this);

        // Safety timeout: after 15 s the MSG_SYSTEM_INIT_FALUT case sends the user on, even if
        // init never finished.
        mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_SYSTEM_INIT_FALUT, 15 * 1000);
    }

    /**
     * 初始化配置。
     */
    private void initConfig() {
        // Clears pending async tasks before taking the manager singletons.
        BaseAsyncTaskManager.clearQueue();
        mSysManager = PLSystemManager.getInstance();
        mLiveManager = LiveManager.getInstance();
        mUserManager = UserManager.getInstance();
        mVodManager = VodManager.getInstance();
    }

    /**
     * Puts the three gate flags in their starting state: system not ready, no update pending, no
     * page started yet.
     */
    private void resetBoolean() {
        initSystem = false;
        isAppUpdate = true;
        isHasStartPlay = false;
    }

    private void addCallBack() {
        if (null != mSysManager) {
            mSysManager.addListener(this);
        }
        if (null != mLiveManager) {
            mLiveManager.addListener(this);
        }
        if (null != mUserManager) {
            mUserManager.addListener(this);
        }
        if (null != mVodManager) {
            mVodManager.addListener(this);
        }
    }

    private void removeCallBack() {
        if (null != mSysManager) {
            mSysManager.removeListener(this);
        }
        if (null != mLiveManager) {
            mLiveManager.removeListener(this);
        }
        if (null != mUserManager) {
            mUserManager.removeListener(this);
        }
        if (null != mVodManager) {
            mVodManager.removeListener(this);
        }
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        // The start chain runs through these codes. System success starts DRM, then login, then
        // live init. Live success or failure starts VOD init, and VOD success or failure sets
        // initSystem and tries the gate. A system failure stops the chain and leaves the 15 s
        // timeout to move on.
        switch (msgCode) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                getDataSuccess(data);

                break;

            case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
                getDataFail(data);

                break;

            case CommonMsgCode.MSG_ACTION_INIT_SYSTEM_SUCCESS:
                PortolInfo.isOpenSystem = true;

                initDRM();

                break;

            case CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS:
                PortolInfo.isOpenLive = true;
                mVodManager.initVod();
                mHandler.sendEmptyMessage(CommonMsgCode.MSG_BIND_GRAND_SERVICE);
                break;

            case CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS:
                PortolInfo.isOpenVod = true;

                // initSystem marks the end of the chain, not that every service opened;
                // isOpenSystem later decides between home and finishing.
                initSystem = true;
                turnToNextPage();

                break;

            case CommonMsgCode.MSG_ACTION_INIT_SYSTEM_FAULT:
                PortolInfo.isOpenSystem = false;
                PortolInfo.isOpenLive = false;
                PortolInfo.isOpenVod = false;
                initSystem = false;
                break;

            case CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT:
                PortolInfo.isOpenLive = false;
                mVodManager.initVod();

                break;

            case CommonMsgCode.MSG_ACTION_INIT_VOD_FAULT:
                PortolInfo.isOpenVod = false;

                initSystem = true;
                turnToNextPage();

                break;

            case CommonMsgCode.MSG_ACTION_GET_DATA_LOCATION:
                // The city picker pauses the start, so the timeout is cancelled. Picking a city
                // calls onChooseLocal to resume the system step.
                mHandler.removeMessages(CommonMsgCode.MSG_SYSTEM_INIT_FALUT);
                showLocationDlg();
                break;
            case CommonMsgCode.MSG_ACTION_NEED_UPDATE:
                // Storage and install permissions are requested for the update. When granted, the
                // timeout is cancelled and isAppUpdate is cleared, so turnToNextPage holds until
                // the dialog reports back through mUpdateListener. When denied, only a toast and
                // the settings page are shown.
                XXPermissions.with(StartActivity.this)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                mHandler.removeMessages(CommonMsgCode.MSG_SYSTEM_INIT_FALUT);

                                isAppUpdate = false;
                                BeanUpdateInfo appInfo = data.getParcelable("data");

                                appUpdateDlg = new AppUpdateDlg(StartActivity.this,
                                        R.style.MyDialog, appInfo);

                                appUpdateDlg.setListener(mUpdateListener);
                                appUpdateDlg.show();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(StartActivity.this.getApplicationContext(), "为保证正常升级，请授予该权限！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(StartActivity.this.getApplicationContext());
                            }
                        });


                break;
            case CommonMsgCode.MSG_PLSYSTEM_GET_JPUSH_URL: {
                // The push base URL comes from the portal config map, and device registration runs
                // only when it is present. This case then falls into default, which only breaks.
                String baseUrl = BeanConfig.configMAP.get(PortalConst.JPUSH_BASE_URL);
                Log.e("StartActivity", "baseUrl: " + baseUrl);
                if (baseUrl != null) {
                    PushManger.getInstance().setRequestUrl(baseUrl);
                    PushManger.getInstance().registerDevice();
                } else {
                    Log.e("StartActivity", "baseUrl is null");
                }
            }
            default:
                break;
        }
    }

    private void getRedPackPerm() {
        // Asks the server for the red-packet permission only when the feature flag, the region
        // flag and a login are all on and the phone has been matched. The request carries the
        // stored phone and card numbers as JSON, and the answer lands in getDataSuccess or
        // getDataFail under getRedPackPerm.
        if (MyConfig.mIsShowHongBao && AppConfig.isFuJianApp && RemoteBaseActivity.isLogin) {
            boolean isMatched = PreferenceService.getBoolean("hasmatched", false);
            if (isMatched) {
                JSONObject obj = new JSONObject();
                String phoneNumber = PreferenceService.getString("phoneNumber");
                String cardNumber = PreferenceService.getString("matchca");
                try {
                    obj.put("phoneNumber", phoneNumber);
                    obj.put("cardNumber", cardNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mUserManager.getRedPackPerm(obj.toString());
            }
        }
    }

    /**
     * 初始化DRM。
     */
    public void initDRM() {
        // DRM is set up only when checking is on with type 1. The agent is initialised in the
        // master path after the folder is created, and a non-zero code counts as failure. An agent
        // not yet personalized requests a business token, whose result arrives in onComplete,
        // onCancel or onFailed. In every other case the result is success at once.
        if (PortalConfig.checkSwitch && PortalConfig.checkDrmType == 1) {
            PortalConfig.initCheckDrmResult = false;
            new File(CoreIvideoConfig.PATH_MASTER_PHONE).mkdirs();
            int res = DRMAgent.getInstance().init(CoreIvideoConfig.PATH_MASTER_PHONE);
            if (res != 0) {
                initDrmResult(false);
                return;
            }
            if (!DRMAgent.getInstance().isPersonalized()) {
                DrmManager.getInstance(this).getBusinessToken();
                return;
            }
        }
        initDrmResult(true);
    }

    /**
     * 初始化DRM结果。
     *
     * @param isSuccessed
     */
    private void initDrmResult(boolean isSuccessed) {
        // The DRM result is only stored; login continues whether it succeeded or not.
        PortalConfig.initCheckDrmResult = isSuccessed;
        autoLogin();
    }

    /**
     * 处理自动登录。
     */
    private void autoLogin() {
        // Reloads the saved settings so autoLogin and userName reflect the latest values. Login
        // runs only with auto-login on and a non-empty user name, and its answer comes back as the
        // Login data type. Otherwise the login step counts as done.
        MyConfig.initAppConfig(ApplicationManager.instance);
        if (MyConfig.autoLogin && !StringUtil.isEmpty(MyConfig.userName)) {
            JSONObject object = new JSONObject();
            try {
                object.put("user", MyConfig.userName);
                // The login screens store the password as its digest with the fixed suffix, which is
                // sent as it is. The plain value is neither stored nor sent.
                object.put("password", MyConfig.password);
                object.put("protected", "1");
                mUserManager.login(object.toString());
            } catch (JSONException e) {
                LogUtil.d("MainAct autoLogin:" + e.getMessage());
                initAutoLoginResult(false);
            }

        } else {
            initAutoLoginResult(true);
        }
    }

    /**
     * 初始化自动登录结果。
     *
     * @param isSuccessed
     */
    private void initAutoLoginResult(boolean isSuccessed) {
        // Both outcomes start live init and the keyword fetches. Only success with the outer gate
        // on also fetches the welcome and recommend lists, whose answers set the flags
        // turnToNextPage waits for.
        if (isSuccessed) {
            mLiveManager.initLive();
            if (AppConfig.isOpenOuterGate) {
                mLiveManager.getWelcomeLiveRecommendList();
                mLiveManager.getLiveRecommendLists();
            }
            initVoiceKeyWords();
        } else {
            LogUtil.d("MainAct autoLogin: false!");
            mLiveManager.initLive();
            initVoiceKeyWords();
        }
    }

    private void initVoiceKeyWords() {
        // Sends the stored keyword versions so the server can answer with newer lists. A negative
        // stored value is sent as 0; for example, -1 becomes "0".
        int version = PreferenceService.getInt("liveKeywordsVersion");
        if (version < 0) {
            version = 0;
        }
        mLiveManager.getLiveVoiceKeyWords("" + version);
        Log.i(TAG, "获取直播语音关键字");

        int versionVod = PreferenceService.getInt("vodKeywordsVersion");
        if (versionVod < 0) {
            versionVod = 0;
        }
        mVodManager.getVodVoiceKeyWords("" + versionVod);
        Log.i(TAG, "获取点播语音关键字");
    }

    /**
     * 跳转到下个页面。
     */
    public void turnToNextPage() {

        // All start gates must hold: chain done, no page started yet, no update open, ad request
        // answered and ad phase over. If login is required with auto-login, user info must also be
        // loaded, and if the outer gate is on, both live lists must have answered. A failed system
        // step then closes the app instead of opening home. isHasStartPlay keeps a second page
        // from starting.
        if (initSystem && !isHasStartPlay && isAppUpdate && hasInitAds && mAdvFlag) {
            if (!AppConfig.needLoginSwitch || !MyConfig.autoLogin || hasInitUserInfo) {
                if (!AppConfig.isOpenOuterGate || (hasGetLiveWelcome && hasGetLiveRcmList)) {
                    if (!PortolInfo.isOpenSystem) {
                        finish();
                    } else {
                        isHasStartPlay = true;
                        mHandler.removeMessages(CommonMsgCode.MSG_SYSTEM_INIT_FALUT);
                        startHomeActivity();
                    }
                }
            }
        }
    }

    /**
     * 请求数据成功。
     *
     * @param bundle
     */
    private void getDataSuccess(Bundle bundle) {
        // Each answer is routed by its dataType string; unknown types are ignored.
        String dataType = bundle.getString("dataType");
        if ("Login".equals(dataType)) {
            // A successful auto-login sets both login flags and starts live init. It optionally
            // logs in to XMPP by broadcast, syncs history, favourites and reminders, then asks for
            // user info, whose answer sets hasInitUserInfo.
            MineFragment.isLogin = true;
            RemoteBaseActivity.isLogin = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mylogin_autologinok), Toast.LENGTH_SHORT).show();
            initAutoLoginResult(true);

            if (MyConfig.OpenXmpp) {
                String xmppIp = XMPPConfig.xmppIP;
                String xmppName = XMPPConfig.xmppName;
                // The XMPP broadcast is sent only when both host and name are set; otherwise a
                // toast reports the config error.
                if ((!TextUtils.isEmpty(xmppIp)) && (!TextUtils.isEmpty(xmppName))) {
                    Intent it = new Intent("com.dalsanex.dvt4.xmpp.LoginXMPPReceiver");
                    it.putExtra("xmpp_host", xmppIp);
                    it.putExtra("xmpp_hostname", xmppName);
                    it.putExtra("xmpp_username", MyConfig.userName);
                    sendBroadcast(it);
                } else {
                    SanpingToast.show("xmpp config error");
                }
            }
            /*SyncManager*/
            SyncManager.getInstance(this, null).syncHistory();
            SyncManager.getInstance(this, null).syncLiveFavorite();
            SyncManager.getInstance(this, null).syncRemind();
            SyncManager.getInstance(this, null).syncVodFavorite();
            mUserManager.getUserInfo();
        } else if ("UserInfo".equals(dataType)) {
            hasInitUserInfo = true;
            turnToNextPage();
        } else if ("LiveVoiceKeyWords".equals(dataType)) {
            BeanLiveVoiceKeyWords bean = bundle.getParcelable("data");
            // Keyword versions arrive as strings and are parsed to int before saving.
            VoiceUtil.saveLivekeywords(Integer.parseInt(bean.version), bean.keyWordsStr);
            Log.i(TAG, "直播keywords已获取");
        } else if ("VodVoiceKeyWords".equals(dataType)) {
            BeanVodVoiceKeyWords bean = bundle.getParcelable("data");
            VoiceUtil.saveVodkeywords(Integer.parseInt(bean.version), bean.keyWordsStr);
            Log.i(TAG, "点播keywords已获取");
        } else if ("WelcomeLiveRecommendList".equals(dataType)) {
            ArrayList<BeanWelcomeLiveRecommendLists> list = bundle.getParcelableArrayList("data");
            LiveInfo.getInstance().setLiveWelcomeList(list);
            hasGetLiveWelcome = true;
        } else if ("LiveRecommendLists".equals(dataType)) {
            ArrayList<BeanLiveRecommendList> list = bundle.getParcelableArrayList("data");
            LiveInfo.getInstance().setLiveRcmList(list);
            hasGetLiveRcmList = true;
        } else if ("getRedPackPerm".equals(dataType)) {
            PreferenceService.putBoolean("perm_for_get_redpack", false);
        }

    }

    /**
     * 请求数据失败。
     *
     * @param bundle
     */
    private void getDataFail(Bundle bundle) {
        // Failures of the live lists still set their flags, so the gate does not wait on them. A
        // failed login continues the chain as failed.
        String dataType = bundle.getString("dataType");
        if ("Login".equals(dataType)) {
            initAutoLoginResult(false);
        } else if ("LiveVoiceKeyWords".equals(dataType)) {
            Log.i(TAG, "直播keywords获取失败");
        } else if ("VodVoiceKeyWords".equals(dataType)) {
            Log.i(TAG, "点播keywords获取失败");
        } else if ("WelcomeLiveRecommendList".equals(dataType)) {
            hasGetLiveWelcome = true;
        } else if ("LiveRecommendLists".equals(dataType)) {
            hasGetLiveRcmList = true;
        } else if ("getRedPackPerm".equals(dataType)) {
            // Status "1" on this failure means the user already holds the red-packet right, so the
            // flag is stored as true.
            String statu = bundle.getString("status");
            if ("1".equals(statu)) {
                //已经是红包的用户了
                PreferenceService.putBoolean("perm_for_get_redpack", true);
            }
        }
    }

    @Override
    public void onComplete(Class<?> cls, BaseNetData result, String... keys) {
        // Results are matched by class name. The business token finishes DRM setup, the ad request
        // frees its gate, and the boot-picture list is stored and then shown.
        if (DBusinessToken.class.getName().equals(cls.getName())) {
            String token = (String) DataManager.getInstance().getData(cls, keys);
            if (!TextUtils.isEmpty(token)) {
                // Personalization counts only when the token is non-empty and the agent returns 0;
                // every other path reports DRM failure.
                int res = DRMAgent.getInstance().personalize(token);
                if (res == 0) {
                    initDrmResult(true);
                    return;
                }
            }
            initDrmResult(false);
        } else if (DAdvtisement.class.getName().equals(cls.getName())) {
            hasInitAds = true;
            turnToNextPage();
        } else if (DTableBootPictures.class.getName().equals(cls.getName())) {

            // Fetched rows are inserted into the emptied table. Once the table reports its init
            // done, tableInitListener calls initBootPicture.
            List<BeanBootPicture> beanList = (List<BeanBootPicture>) DataManager.getInstance().getData(DTableBootPictures.class);
            for (BeanBootPicture b : beanList) {
                DTableBootPictures.getInstance().insert(b);
            }
            DTableBootPictures.getInstance().init(tableInitListener);

        }
    }

    @Override
    public void onCancel(Class<?> cls, String... keys) {
        if (DBusinessToken.class.getName().equals(cls.getName())) {
            initDrmResult(false);
        } else if (DAdvtisement.class.getName().equals(cls.getName())) {
            hasInitAds = true;
            turnToNextPage();
        } else if (DTableBootPictures.class.getName().equals(cls.getName())) {
            mAdvFlag = true;
            turnToNextPage();
        }
    }

    @Override
    public void onFailed(Class<?> cls, int errorCode, String status, String errorMsg,
                         String... keys) {

        // This is not an else-if, so the token check and then the other two checks are tested in
        // turn.
        if (DBusinessToken.class.getName().equals(cls.getName())) {
            initDrmResult(false);
        }
        if (DAdvtisement.class.getName().equals(cls.getName())) {
            hasInitAds = true;
            turnToNextPage();
        } else if (DTableBootPictures.class.getName().equals(cls.getName())) {

            // A failed picture fetch empties the table and ends the ad phase.
            DTableBootPictures.getInstance().deleteAll();
            mAdvFlag = true;
            turnToNextPage();
        }
    }

    @Override
    public void onError(Class<?> cls, int errorCode, String status, String errorMsg, String... keys) {
        // An error ends a start step the same way a cancel does.
        onCancel(cls, keys);
    }

    /**
     * 选择城市对话框。
     */
    private SelectCityDialog dlgCity;

    /**
     * 显示选择城市对话框。
     */
    private void showLocationDlg() {
        dlgCity = new SelectCityDialog(this, R.style.SysDialog, this);
        // The picker is not cancelable, so back cannot close it without a choice; onCityCancle
        // finishes the page.
        dlgCity.setCancelable(false);
        dlgCity.show();
    }

    @Override
    public void onCitySelect(String name, String code) {
        PreferenceService.putString("LocalName", name);
        PreferenceService.putString("LocalCode", code);
        mSysManager.onChooseLocal();
    }

    @Override
    public void onCityCancle() {
        finish();
    }

    /**
     * 开始大首页/登录页。
     */
    private void startHomeActivity() {
        // Opens the login screen when login is required without auto-login, otherwise home. In
        // both cases the Jpush extra is forwarded only when it equals "Jpush".
        if (AppConfig.needLoginSwitch && !MyConfig.autoLogin) {
            startLoginActivity();
        } else {
            MyApplication.hasAppStart = true;
            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            if (!StringUtil.isEmpty(getIntent().getStringExtra("Jpush"))) {
                if (getIntent().getStringExtra("Jpush").equals("Jpush")) {
                    intent.putExtra("Jpush", "Jpush");
                }
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * 设置语言类型。
     *
     * @param language
     */
    public void switchLanguage(String language) {

        // 设置应用语言类型
        Resources resources = getResources();
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // English and French map to their locales, and any other value falls back to Simplified
        // Chinese. The change is applied to this app's resources.
        if (language.equals(AppLanguage.ENGLISH_LANGUAGE)) {
            config.locale = Locale.ENGLISH;
        } else if (language.equals(AppLanguage.FRENCH_LANGUAGE)) {
            config.locale = Locale.FRENCH;
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * 开始登录界面
     */
    private void startLoginActivity() {
        // Sets hasAppStart before opening the login screen, as startHomeActivity does for home.
        MyApplication.hasAppStart = true;
        Intent intent = new Intent(StartActivity.this, MyLoginActivity.class);
        intent.putExtra("isStartApp", true);
        if (!StringUtil.isEmpty(getIntent().getStringExtra("Jpush"))) {
            if (getIntent().getStringExtra("Jpush").equals("Jpush")) {
                intent.putExtra("Jpush", "Jpush");
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Removes pictures outside their time window from both the table and the list, then picks one
     * at random and shows it with a countdown. An empty list, a missing file or a decode failure
     * ends the ad phase instead.
     */
    private void initBootPicture() {
        int i;
        List<BeanBootPicture> lst = DTableBootPictures.getInstance().getLocalBootPicsList();
        ArrayList<Integer> delList = new ArrayList<Integer>();
        for (i = 0; i < lst.size(); i++) {
            if (!isAdvAvailable(lst.get(i))) {
                delList.add(i);
            }
        }
        // 从后往前删除，保证下标不因删除而偏移
        for (i = delList.size() - 1; i >= 0; i--) {
            // With expired indices 1 and 3, row 3 is removed first and then row 1, so index 1
            // still points at the right entry.
            DTableBootPictures.getInstance().deleteBean(lst.get(delList.get(i)));
            lst.remove(lst.get(delList.get(i)));
        }

        int size = lst.size();

        if (size == 0) {
            mAdvFlag = true;
            turnToNextPage();
        } else {
            // Math.random() lies in [0, 1), so with a size of 3 the index is 0, 1 or 2.
            int index = (int) (Math.random() * size) + 0;
            BeanBootPicture display = lst.get(index);

            // The picture is read from the image loader's local cache path for its URL; a missing
            // file drops that row.
            String filaName = ImageLoader.getLocalImagePath(display.getImageUrl());

            File bmp = new File(filaName);
            if (!bmp.exists()) {
                DTableBootPictures.getInstance().deleteBean(display);
                mAdvFlag = true;
                turnToNextPage();
            } else {
                if (bmp.length() == 0) {
                    DTableBootPictures.getInstance().deleteBean(display);
                    mAdvFlag = true;
                }
                Bitmap imageBitmap = null;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass reads only the size with inJustDecodeBounds; the second decodes
                // the local file with the sample size from getPicOptionScale.
                opt.inJustDecodeBounds = true;

                StrictMode.enableDefaults();
                InputStream picStream = null;
                try {
                    URL picUrl = new URL(display.getImageUrl());
                    picStream = picUrl.openStream();
                    imageBitmap = BitmapFactory.decodeStream(picStream, null, opt);

                    int scale = getPicOptionScale(opt.outHeight, opt.outWidth);

                    opt.inSampleSize = scale;
                    opt.inJustDecodeBounds = false;
                    imageBitmap = BitmapFactory.decodeFile(filaName, opt);
                } catch (Exception e) {
                    DTableBootPictures.getInstance().deleteBean(display);
                    mAdvFlag = true;
                } finally {
                    if (picStream != null) {
                        try {
                            picStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                mAdvImg.setVisibility(View.VISIBLE);
                mAdvImg.setImageBitmap(imageBitmap);
                mAdvImg.setTag(display);
                mAdvSeconds = Integer.valueOf(display.getDuration());
                mAdvDuration.setText("" + mAdvSeconds);
                mContainer.setBackgroundResource(0);

                mHandler.sendEmptyMessageDelayed(MSG_HIDE_ADV, 1000);
                // Setting mAdvFlag to false holds the gate until the countdown ends or skip is
                // tapped, even if an earlier step set it to true.
                mAdvFlag = false;
                mTvSkip.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isAdvAvailable(BeanBootPicture b) {

        // Fixed-width digit strings in year-to-second order compare like the times they encode, so
        // a picture is shown when now lies between its start and end, both inclusive.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(curDate);
        if ((currentTime.compareToIgnoreCase(b.getStartDate()) >= 0)
                && (currentTime.compareToIgnoreCase(b.getEndDate()) <= 0)) {
            return true;
        }
        return false;
    }

    /**
     * Picks a power-of-two sample size from the larger of the height and width ratios to the
     * window. For a 4000x2000 image on a 1920x1080 window the ratios are about 2.08 and 1.85, so a
     * scale of 2.08 gives 4. A ratio of exactly 2 gives 2, and anything above 4 gives 8.
     */
    private int getPicOptionScale(int picHeight, int picWidth) {
        double scale;
        double sH = picHeight / ((double) MyApplication.getWndHeightPixcels());
        double sW = picWidth / ((double) MyApplication.getWndWidthPixcels());

        if (sH > sW) {
            scale = sH;
        } else {
            scale = sW;
        }

        int opt = 1;

        if (scale > 4) {
            opt = 8;
        } else if (4 >= scale && scale > 2) {
            opt = 4;
        } else if (scale > 1) {
            opt = 2;
        } else
            opt = 1;

        return opt;
    }

    /**
     * Table init is asynchronous, so showing the picture waits for this callback.
     */
    OnTableInitFinishListener tableInitListener = new OnTableInitFinishListener() {
        @Override
        public void OnTableInitFinish() {
            initBootPicture();
        }
    };

    private void getBootPicture() {

        BaseNetParams params;

        // Chooses SOAP or HTTP request params by the configured portal service. The answer returns
        // to onComplete, onCancel or onFailed as DTableBootPictures.
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) { // soap
            params = new SoapPortalParams(StartActivity.this,
                    "getBootPicture", null, true);
        } else { // http
            params = new HttpPortalParams(StartActivity.this,
                    DTableBootPictures.SAGURL, null, true);
        }

        DataManager.getInstance().getDataOnline(DTableBootPictures.class, params, this);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mAdvImg.getId()) {
                // The tag is set only once a picture is shown, so taps before that do nothing.
                BeanBootPicture display = (BeanBootPicture) mAdvImg.getTag();
                if (display != null) {
                    String targetUrl = display.getTargetUrl();
                    // Taken together, the two checks open home when login is not required, or when
                    // auto-login is on and user info has loaded. With login required and
                    // auto-login off, a tap does nothing.
                    if (!AppConfig.needLoginSwitch || !MyConfig.autoLogin || hasInitUserInfo) {
                        if (!AppConfig.needLoginSwitch || MyConfig.autoLogin) {
                            // 停止倒计时和超时跳转，页面只打开一次
                            mHandler.removeMessages(MSG_HIDE_ADV);
                            mHandler.removeMessages(CommonMsgCode.MSG_SYSTEM_INIT_FALUT);
                            isHasStartPlay = true;
                            // 跳转到大首页 targeturl
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            if (!StringUtil.isEmpty(targetUrl)) {
                                intent.putExtra("targetUrl", targetUrl);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

        }
    };

    /**
     * Decodes a fixed Base64 packet, parses it with CommandFactory and logs its extras as JSON; a
     * JSON error is ignored.
     */
    private void parse() {
        String temp = "fiMAAAAJODYyNjM0MDM3MjQ4MzEwAAAAAAAAAAAAAAAAAAAAAACHAAAA6nsiY29tbWFuZCI6MiwicGFyYW1ldGVycyI6eyJyZXN1bHQiOjEsIm1lc3NhZ2UiOiIiLCJjYUNhcmRObyI6Ijg1MTIwMTAwNDkzODg5MDZfaW5zcHVyIiwidHlwZSI6MSwidHZfZnJlcSI6IjIyNCIsInR2X1N5bWJvbFJhdGUiOiI2ODc1IiwidHZfTW9kdWxhdGlvbiI6IjAiLCJ0dl9Qcm9ncmFtTnVtYmVyIjoiMTAiLCJ0dl9WaWRlb1BJRCI6IjAiLCJ0dl9BdWRpb1BJRCI6IjAiLCJwbGF5X3R5cGUiOiJpcCJ9fWM=";
        byte[] packet = Base64.decode(temp, Base64.DEFAULT);
        BaseCommand command = CommandFactory.parsePacket(packet);
        try {
            JSONObject jsonObject = new JSONObject(new String(command.extras));
            SmLog.d(TAG, "command  " + jsonObject.toString());
        } catch (JSONException e) {
            //do nothing
        }

    }
}
