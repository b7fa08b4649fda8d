/*
 * Plays the episodes of one on-demand program in a player that switches between a small portrait
 * layout and a full-screen landscape one, with gesture control of volume, brightness and position,
 * plus favourites, watch history and push or pull of playback between devices. Loading runs as a
 * chain: initData requests program info, getDataSuccess receives it and requests the episode
 * items, and their arrival posts MSG_CREATE_VODDTO, which builds mVodDTO from watch history and
 * calls drm. drm either takes the URI directly or authorises it through AuthManager or Drm; an
 * authorised URL reaches showAD, whose MSG_WIFI_CHECK leads to MSG_PLAYER_START_PLAY and setUri.
 * Most state changes, including controller timers and player events, travel through mHandler, and
 * the flags hasInitPlayer, hasSetUrl, isLock and wifiDisPause decide which steps take effect.
 * onResume adds the callbacks and receivers that onPause and onStop remove again.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalsanex.dvt4.frame.gesture.BaseSumaGesture;
import com.dalsanex.dvt4.frame.gesture.OnSumaGestureListener;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.ActivityUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommandNew;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.drm.Drm;
import com.dalsanex.dvt4.logic.drm.inter.IDrm;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.auth.AuthManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.uba.UBAHelper;
import com.dalsanex.dvt4.logic.portal.uba.UBAManager;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodHelper;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.PlayerController;
import com.dalsanex.dvt4.statistic.UBAStatistics;
import com.dalsanex.dvt4.statistic.VODUBAData;
import com.dalsanex.dvt4.stb.DlnaDeviceInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;
import com.torsazo.drm.DRMAgent;
import com.torsazo.mediaplayer.FFMpegPlayer;
import com.torsazo.mediaplayer.IjkVideoView;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.EpisodeAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.EpisodeNewsAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.VodDetailRcmAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.share.ShareActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgDownload;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgEpisode;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgGateScreen;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgSetting;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.MyLoginDialog;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpisodeDlgListener;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnSettingDlgListener;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.listener.OnHeadPhoneStateListener;
import com.torsazo.sanping.master.fujian.aijiatv.receiver.HeadSetPlugListener;
import com.torsazo.sanping.master.fujian.aijiatv.receiver.NetworkConnectChangedReceiver;
import com.torsazo.sanping.master.fujian.aijiatv.receiver.NetworkConnectStatusChangeLinstener;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.PlayerCtrlView;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the portal callback, network status and sensor interfaces so that VodManager,
 * UBAManager, AuthManager, the network receiver and SensorManager can call back into it;
 * addCallBack and removeCallBack attach and detach the first four.
 */
public class NewsPlayerActivity extends AbsActivity implements
        OnPortalCallBackListener, NetworkConnectStatusChangeLinstener, SensorEventListener {

    private final String TAG = "VodDetailActivity";

    /**
     * Private handler codes share the switch in onHandleMessage with CommonMsgCode values, so each
     * must differ from the CommonMsgCode values handled there. MSG_HIDE_CONTROLLER hides the
     * header and footer bars, leaving only the lock icon while locked; it is posted with delays of
     * 5000 or 8000 ms.
     */
    private final static int MSG_HIDE_CONTROLLER = 0X1234;
    /**
     * Posted once the episode list arrives; builds mVodDTO and starts authorisation, waiting once
     * for 2000 ms if the history query has not answered yet.
     */
    private final static int MSG_CREATE_VODDTO = 0X1236;

    /**
     * Polled every 50 ms until the player reports a nonzero position, then applies the saved
     * resume point.
     */
    private final static int MSG_NEED_SEEK = 0X1237;

    /**
     * onPause keeps a pending copy of this message by posting it again 500 ms later after clearing
     * the queue.
     */
    private final static int MSG_START_LIVE_PLAY = 0X1238;

    /**
     * Posted by calculateOrientation to switch between the small and full-screen layouts.
     */
    private static final int MSG_SENSOR_CHANGE_SCREEN_ORIENTATION = 0X1239;
    /**
     * MSG_SHOW_CONTROLLER shows the bars, plus the lock and volume controls in full screen, and
     * schedules them to hide 8000 ms later; MSG_HIDE_LOCK makes the lock icon invisible while
     * locked.
     */
    private static final int MSG_SHOW_CONTROLLER = 0X1240;
    private static final int MSG_HIDE_LOCK = 0X1241;

    /**
     * Reopens the player to user actions: it sets hasInitPlayer and clears hasSetUrl so the next
     * setUri call is accepted.
     */
    private static final int MSG_RESET_LOCK = 0X1242;
    /**
     * Posted by pauseReceiver when the wifi-disabled broadcast arrives; pauses playback and opens
     * the wifi dialog.
     */
    private static final int MSG_WIFI_DISDONNECTED = 0x1243;
    private static final int MSG_CONTINUE_TO_PLAY_IN_MOBILE = 0x1244;
    /**
     * Checks wifi again right before playback starts; without wifi the dialog opens instead.
     */
    private static final int MSG_WIFI_CHECK = 0X1245;

    // use or not use gravity sensor
    private static boolean isUseGravitySensor = false;
    /**
     * Static handle to the live activity: set at the end of onCreate and cleared in onDestroy, so
     * it is null whenever no instance exists.
     */
    public static NewsPlayerActivity instance = null;

    /**
     * The activity itself, kept as a Context for dialogs, managers and starting other activities.
     */
    private Context mCtx;

    private MyLoginDialog loginDialog;
    /**
     * While true, clicks and gestures do nothing except bring back the lock icon and restart its
     * 5000 ms hide timer.
     */
    private boolean isLock;
    /**
     * Volume bar and its container, shown only in the full-screen layout.
     */
    private SeekBar mSeekBarSound;
    private LinearLayout mLlSound;

    /**
     * Layout views that initUI hides because playback goes through an IjkVideoView added to the
     * container; mSurface is still passed to resetSurface in onResume and toggled on player
     * errors.
     */
    private SurfaceView mSurface;
    private VideoView mVideoView;

    /**
     * Gesture overlay: mVolumeBrightnessLayout shows a bar for volume or brightness,
     * mGestureProgressLayout shows the seek target; MSG_VOLUMN_HIDE hides both 500 ms after a
     * gesture ends.
     */
    private View mVolumeBrightnessLayout;
    private View mGestureProgressLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;
    private ImageView mGestureIvProgress;
    private TextView mGetureTvProgressTime;

    private AudioManager mAudioManager;
    /** 最大声音 **/
    private int mMaxVolume;
    /** 当前声音 **/
    private int mVolume = -1;
    /** 默认声音 **/
    private int mDefaultVolume = 5;
    /** 当前亮度 **/
    private float mBrightness = -1f;

    // UI controls
    private ProgressBar progressBar1;

    /**
     * Controls come in small-window and full-screen pairs; both members of a pair go to
     * mClickListener, and favourite icons are always updated together.
     */
    private ImageView mHeaderBack, mHeaderPull, mHeaderPush;

    private ImageView mSmallPush, mSmallPullImg, mLargePullImg;

    private ImageView mSmallFav, mHeaderFav;

    private ImageView mSmallShare, mHeaderShare;

    private ImageView mHeaderDownload;

    /**
     * Small-window footer controls; changedFullScreenPlay hides them and changedSmallScreenPlay
     * shows them.
     */
    private ImageView mFooterSmallPlay, mFooterSmallExpand;

    /**
     * Full-screen footer row inside mFooterLargeCtrl; drm enables the next button only while a
     * later episode exists.
     */
    private ImageView mFooterLargePlay, mFooterLargerNext, mFooterLargeUnexpand;

    private ImageView mCenterPlayBtn;
    private ImageView mImgLock;

    /**
     * mFooterLargeSetting doubles as the label of the chosen resolution, set in
     * onResolutionChanged.
     */
    private TextView mFooterSmallProgress, mFooterLargeSetting, mFooterLargeDrama;

    private TextView mHeaderProgramName;

    /**
     * Position bar; dragging it seeks through mSeekBarLinstener.
     */
    private SeekBar mFooterSeekBar;

    /**
     * mHeaderCtrl and mFooterCtrl are shown and hidden together by the controller messages;
     * mHeaderLl holds the header items shown only in full screen.
     */
    private LinearLayout mHeaderCtrl, mFooterCtrl,mHeaderLl;

    /**
     * Holds the IjkVideoView; its height is 16:9 of the window width in the small layout and
     * MATCH_PARENT in full screen, and it receives the taps and gestures.
     */
    private FrameLayout mPlayerContainer;

    private LinearLayout mFooterLargeCtrl;

    // variables
    private DlgGateScreen mDlgGate;
    /**
     * Dialogs are created on first use and then reused.
     */
    private DlgSetting mDlgSetting;
    private DlgEpisode mDlgEpisode;
    private DlgDownload mDlgDownload;

    /**
     * Set in initData; addCallBack registers on it, so initData must run before the first
     * onResume, as onCreate does.
     */
    private VodManager mVodManager;
    /**
     * Intent extras; mEpisodeIndex is parsed with Integer.valueOf when MSG_CREATE_VODDTO builds
     * the DTO.
     */
    private String mProgramId;
    private String mEpisodeIndex;

    /**
     * Current playback descriptor: replaced in MSG_CREATE_VODDTO, moved by next or
     * setEpisodeIndex, and read by drm, setUri and addToHistory.
     */
    private VodDTO mVodDTO;

    /**
     * Shared controller built with mHandler in initUI; the MSG_CONTROLLER_* cases in
     * onHandleMessage react to its player events.
     */
    private PlayerController mController;

    private BasePlayer mPlayer;

    /**
     * Bitrate index of the stream being played, kept as a string and compared with String.valueOf
     * of the chosen resolution.
     */
    private String mCurrentUrlIndex = "0";
    /**
     * mIsFromShare marks a DTO taken from PlayDTOManager in onNewIntent, whose episode must be
     * found again in the new item list; mIsQueriedHis is set once the history map arrives; mWaited
     * records that MSG_CREATE_VODDTO already waited once for it.
     */
    private boolean mIsFromShare = false, mIsQueriedHis = false, mWaited = false;

    /**
     * mPlayerNeedResume is set when onPause interrupted playback, so onResume reattaches the
     * surface; mNeedPause makes MSG_CONTROLLER_INITDATE start paused and is cleared on payment
     * success.
     */
    private boolean mPlayerNeedResume = false, mNeedPause = false;
    /**
     * Watch history by program ID; MSG_CREATE_VODDTO resumes from the first entry of the list.
     */
    private HashMap<String, ArrayList<BeanTblHistoryQuery>> mLocalMapHis;

    /**
     * Favourites keyed by programID followed by a column ID, e.g. programID P1 and column C2 give
     * the key P1C2.
     */
    private HashMap<String, BeanTblVodFavQuery> mLocalMapVodFav;

    /**
     * Reminder map from MSG_DB_REMIND_QUERY, handed to mRcmAdapter when that adapter exists.
     */
    private HashMap<String, BeanTblRemindQuery> mMap;
    /**
     * Filled by getDataSuccess: mProgramInfo from the ProgramInfo reply and mProgramList from
     * ProgramItem; drm and initEpisode read mProgramList, so both are set before MSG_CREATE_VODDTO
     * is posted.
     */
    private BeanProgram mProgramInfo;

    private ArrayList<BeanProgramItem> mProgramList;

    /**
     * Created on first use by the history reply or by initEpisode, whichever comes first;
     * mNewsAdapter feeds mNewsList.
     */
    private EpisodeAdapter mEpisodeAdapter;

    private EpisodeNewsAdapter mNewsAdapter;
    private VodDetailRcmAdapter mRcmAdapter;

    /**
     * Static, so it belongs to the class and outlives a destroyed activity; onCreate sets it again
     * through the layout switch chosen from MyConfig.isFullScreenPlay.
     */
    private static boolean isFullPlayer = false;

    /**
     * Drm helper for the non-HTTP portal, created on first use, and the interface that drm asks to
     * check the current DTO.
     */
    private Drm mDrm;
    private IDrm mCheckDrm;

    /**
     * True while the player accepts user actions; cleared by onStop and while switching episode or
     * resolution, set again by MSG_RESET_LOCK after init or by onResume.
     */
    private boolean hasInitPlayer = false;
    /**
     * Lets setUri run once per load; MSG_RESET_LOCK clears it after the player has initialised.
     */
    private boolean hasSetUrl = false;
    /**
     * Set before a deliberate stop so that, in the software-decode path, the next completion
     * message is dropped once instead of advancing to the next episode.
     */
    private boolean isChangeResolution = false;
    private boolean isChangeEpisode = false;
    /**
     * Set when back leaves the activity so a completion message arriving afterwards does not start
     * the next episode in the software-decode path.
     */
    private boolean isBackPress = false;

    /**
     * List under the player that shows the episodes through mNewsAdapter.
     */
    private ListView mNewsList;

    /**
     * When not empty, replaces the program's own columnID in favourite keys and in the column of a
     * new favourite.
     */
    private String CurrentColumnId = "";

    private boolean hasInitShare;

    /**
     * Measured in onCreate before the first layout switch; changedFullScreenPlay passes it as the
     * first resize argument.
     */
    private int screenRealHeight;
    /**
     * Static share text, set when program info arrives; the share buttons do nothing while it is
     * empty.
     */
    public static String UMENG_SHARE_CONTENT = "";
    /**
     * Headset receiver, created again in each onResume and unregistered in onPause.
     */
    BroadcastReceiver receiver = null;

    private boolean networkNoticeFlag = false;
    /**
     * Wifi prompt, built once by showWifiDialog and shown again on later losses.
     */
    private CustomAlertDialog wifiDialog;
    /**
     * True when a wifi loss paused a stream already playing, so confirming the dialog resumes it
     * instead of loading it again.
     */
    private boolean wifiDisChecked = false;
    /**
     * True while playback is held for the wifi prompt; a play tap then runs MSG_WIFI_CHECK again
     * instead of resuming.
     */
    private boolean wifiDisPause = false;
    /**
     * Static pause flag: if MSG_CONTROLLER_INITDATE arrives while it is set, the player is stopped
     * instead of starting the controller timers.
     */
    private static boolean isPaused = false;
    /**
     * URL chosen by drm or an auth callback, possibly the DRM agent's proxy URL; setUri plays it.
     */
    private String playingUri;

    /**
     * True until the first headset report after registration has been seen.
     */
    private boolean isHeadPhoneInitState = true;

    /**
     * Headset events: inserting only clears the initial flag, pulling out pauses playback.
     */
    OnHeadPhoneStateListener mHeadPhoneListener = new OnHeadPhoneStateListener() {

        @Override
        public void onHeadPhoneInsert() {
            isHeadPhoneInitState = false;
        }

        @Override
        public void onHeadPhonePullout() {

            // The first report after registering can describe the current state rather than a
            // change, so only a pull-out seen after it pauses.
            if (!isHeadPhoneInitState) {

                mController.pause();
            }

            isHeadPhoneInitState = false;

        }
    };

    /**
     * One listener for every button and for the player container; the lock toggle is handled
     * first, and while locked any click only refreshes the lock icon.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Locking hides the controls, fixes the current orientation and starts a 5000 ms timer
            // to hide the icon; unlocking shows the controls and lets the sensor pick landscape
            // again.
            if (v == mImgLock) {
                if (isLock) {
                    isLock = false;
                    mImgLock.setImageResource(R.drawable.player_lock_largewindow);
                    mHandler.sendEmptyMessage(MSG_SHOW_CONTROLLER);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    isLock = true;
                    mImgLock.setImageResource(R.drawable.player_lock_largewindow_2);
                    mHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                    mHandler.removeMessages(MSG_HIDE_LOCK);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, 5000);
                    // 锁定当前屏幕方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
            }

            // The lock click reaches this block too, so a fresh lock falls straight into showing
            // the icon and restarting its timer.
            if (isLock) {
                if (mImgLock.getVisibility() != View.VISIBLE) {
                    mImgLock.setVisibility(View.VISIBLE);
                }
                mHandler.removeMessages(MSG_HIDE_LOCK);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, 5000);
            } else {
                if (v.getId() == mHeaderBack.getId()) {
                    // In full screen back means shrink; in the small layout it leaves only once
                    // the player accepts actions.
                    if (isFullPlayer) {
                        // isUserChange tells calculateOrientation that the user chose this layout,
                        // so the sensor does not switch it back at once.
                        isUserChange = true;
                        changedSmallScreenPlay();
                    } else {
                        if (hasInitPlayer) {
                            NewsPlayerActivity.this.onBackPressed();
                        }
                    }
                } else if (v.getId() == mFooterSmallExpand.getId()) {
                    isUserChange = true;
                    changedFullScreenPlay();
                } else if (v.getId() == mFooterLargeUnexpand.getId()) {
                    isUserChange = true;
                    changedSmallScreenPlay();
                } else if (v.getId() == mPlayerContainer.getId()) {
                    // A tap on the player in full screen hides the status and navigation bars
                    // again before toggling the controls.
                    if (isFullPlayer) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            // 隐藏状态栏
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | //布局UI稳定
                                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | //布局底导航UI覆盖
                                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | //布局全屏覆盖
                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //底导航View隐藏
                                            View.SYSTEM_UI_FLAG_FULLSCREEN | //状态栏隐藏
                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //沉浸式
                        }
                    }


                    // Visible bars hide at once; hidden bars are shown and hide again after 8000
                    // ms.
                    if (mFooterCtrl.getVisibility() == View.VISIBLE) {
                        mHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                    } else {
                        mFooterCtrl.setVisibility(View.VISIBLE);
                        mHeaderCtrl.setVisibility(View.VISIBLE);
                        if (isFullPlayer) {
                            mImgLock.setVisibility(View.VISIBLE);
                            mLlSound.setVisibility(View.VISIBLE);
                            mSeekBarSound.setVisibility(View.VISIBLE);
                            mSeekBarSound.setProgress(AndroidSystem.getCurrentVolume());
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 8000);
                    }
                } else if (v.getId() == mFooterSmallPlay.getId()
                        || v.getId() == mFooterLargePlay.getId()
                        || v.getId() == mCenterPlayBtn.getId()) {
                    if (mController.isPlaying()) {
                        mController.pause();
                        showPauseBtn(true);
                    } else {
                        // Resuming after a wifi hold goes through MSG_WIFI_CHECK, so the network
                        // is checked again before playing.
                        if (wifiDisPause) {
                            wifiDisPause = false;
                            mHandler.sendEmptyMessage(MSG_WIFI_CHECK);
                        } else {
                            mController.resume();
                            showPauseBtn(false);
                        }
                    }
                } else if (v.getId() == mFooterLargerNext.getId()) {
                    // The flag makes the completion caused by the stop below be dropped; history
                    // is saved before next because addToHistory reads the current episode and
                    // progress live.
                    isChangeEpisode = true;

                    if (mVodDTO.hasNext()) {

                        addToHistory();
                        mVodDTO.next();

                        if (mController != null && mController.isPlaying()) {
                            mController.stop();
                        }

                        drm();

                        SanpingToast.customShow("即将播放下一集");
                    } else {

                        SanpingToast.customShow("暂无下一集");

                    }

                } else if (v.getId() == mFooterLargeSetting.getId()) {
                    // The dialog gets the current play URL, then is sized to 192 dp wide and to
                    // the player container's height, read before show.
                    mHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                    if (mDlgSetting == null) {
                        mDlgSetting = new DlgSetting(mCtx, R.style.dialog, mDlgSettingL);
                    }
                    mDlgSetting.setPlayUrl(mVodDTO.getCurrentItem().movieUrl);
                    mDlgSetting.setCanceledOnTouchOutside(true);
                    int h = mPlayerContainer.getHeight();
                    mDlgSetting.show();

                    mDlgSetting.setDlgSize(UITool.dip2px(mCtx, 192), h);

                } else if (v.getId() == mFooterLargeDrama.getId()) {
                    // The episode dialog lists mProgramList; a pick comes back through
                    // mDlgEpisodeL.
                    mHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                    if (mDlgEpisode == null) {
                        mDlgEpisode = new DlgEpisode(mCtx, R.style.settingdialog, mDlgEpisodeL);
                    }
                    mDlgEpisode.setData(mProgramList);
                    mDlgEpisode.setCanceledOnTouchOutside(true);
                    mDlgEpisode.show();

                } else if (v.getId() == mHeaderDownload.getId()) {
                    // The download dialog gets the same episode list.
                    if (mDlgDownload == null) {
                        mDlgDownload = new DlgDownload(mCtx, R.style.dialog);
                    }

                    mDlgDownload.setData(mProgramList);
                    mDlgDownload.setCanceledOnTouchOutside(true);
                    mDlgDownload.show();

                } else if (v.getId() == mSmallFav.getId() || v.getId() == mHeaderFav.getId()) {

                    // Key rule matches the query handler: programID plus CurrentColumnId, or the
                    // program's own columnID when that is empty. A present key removes the
                    // favourite, an absent one adds it; icons and toast change right away, while
                    // mLocalMapVodFav itself is changed only by a later MSG_DB_VOD_FAV_QUERY.
                    if (mLocalMapVodFav != null && mProgramInfo != null) {
                        String key = "";
                        if (TextUtils.isEmpty(CurrentColumnId)) {
                            key = mProgramInfo.programID + mProgramInfo.columnID;
                        } else {
                            key = mProgramInfo.programID + CurrentColumnId;
                        }

                        if (mLocalMapVodFav.containsKey(key)) {
                            mSmallFav.setImageResource(R.drawable.player_collect_smallwindow);
                            mHeaderFav.setImageResource(R.drawable.player_collect_largewindow);
                            if (TextUtils.isEmpty(CurrentColumnId)) {
                                SyncManager.getInstance(mCtx, mHandler).delVodFav(
                                        mProgramInfo.programID,
                                        mProgramInfo.columnID);
                            } else {
                                SyncManager.getInstance(mCtx, mHandler).delVodFav(
                                        mProgramInfo.programID,
                                        CurrentColumnId);
                            }
                            SanpingToast.customShow("已取消收藏");
                        } else {
                            mSmallFav.setImageResource(R.drawable.player_collect_largewindow_2);
                            mHeaderFav.setImageResource(R.drawable.player_collect_largewindow_2);
                            BeanTblVodFavQuery item = new BeanTblVodFavQuery();
                            item.programId = mProgramInfo.programID;
                            item.programName = mProgramInfo.programName;

                            if (TextUtils.isEmpty(CurrentColumnId)) {
                                item.columnId = mProgramInfo.columnID;
                                item.columnName = mProgramInfo.columnName;

                            } else {
                                // Column name comes from VodInfo for CurrentColumnId, falling back
                                // to the program's own column when that lookup returns null.
                                BeanColumn mBeanColumn = VodInfo.getInstance().getColumnByColumnId(
                                        CurrentColumnId);
                                if (mBeanColumn != null) {
                                    item.columnId = mBeanColumn.columnId;
                                    item.columnName = mBeanColumn.columnName;

                                } else {
                                    item.columnId = mProgramInfo.columnID;
                                    item.columnName = mProgramInfo.columnName;
                                }
                            }

                            item.actors = mProgramInfo.actors;
                            item.rank = mProgramInfo.rank;
                            item.director = mProgramInfo.director;
                            item.year = mProgramInfo.time;
                            item.imageUrl = mProgramInfo.imageUrl.getStrUrl();
                            item.status = "0";

                            SyncManager.getInstance(mCtx, mHandler).addVodFav(item);
                            SanpingToast.customShow("已收藏");
                        }
                    }

                } else if (v.getId() == mSmallShare.getId() || v.getId() == mHeaderShare.getId()) {
                    // Opens sharing only once program info has set the share text.
                    if (!TextUtils.isEmpty(UMENG_SHARE_CONTENT)) {
                        ShareActivity.start(NewsPlayerActivity.this, UMENG_SHARE_CONTENT, false);
                    }

                } else if (v.getId() == mSmallPush.getId() || v.getId() == mHeaderPush.getId()) {
                    // With the outer gate on, StbManager pushes directly; otherwise the DLNA list
                    // is reset, both discovery broadcasts go out and the gate dialog opens in push
                    // mode.
                    if (AppConfig.isOpenOuterGate) {

                        StbManager.getInstance().push();
                    } else {
                        DlnaDeviceManager.getInstance().reset();
                        matchOld();
                        matchNew();

                        if (null == mDlgGate) {
                            mDlgGate = new DlgGateScreen(mCtx, R.style.remoteDlog, mHandler);
                        }

                        mDlgGate.setOperateCode(DlgGateScreen.CODE_PUSH);
                        mDlgGate.setCanceledOnTouchOutside(true);

                        mDlgGate.show();
                    }
                } else {
                    // Pull works like push, with the gate dialog in pull mode.
                    if (v == mSmallPullImg || v == mLargePullImg) {
                        if (AppConfig.isOpenOuterGate) {

                            StbManager.getInstance().pull();
                        } else {

                            DlnaDeviceManager.getInstance().reset();
                            matchOld();
                            matchNew();

                            if (null == mDlgGate) {
                                mDlgGate = new DlgGateScreen(mCtx, R.style.remoteDlog, mHandler);
                            }

                            mDlgGate.setOperateCode(DlgGateScreen.CODE_PULL);
                            mDlgGate.setCanceledOnTouchOutside(true);

                            mDlgGate.show();

                        }
                    }
                }
            }

        }
    };

    /**
     * Dragging only moves the controller's bar; the seek happens on release, and the 1 s updates
     * stop while dragging so they do not move the thumb back.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarLinstener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                mController.updateSeekBar(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Released while playing: seek and restart the 1 s updates. Released while paused:
            // resume first, then seek, and show pause icons.
            if (mController != null && mController.isPlaying()) {
                mPlayer.seekTo(seekBar.getProgress());

                mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);

            } else {
                if (mController != null) {
                    mController.resume();
                    mPlayer.seekTo(seekBar.getProgress());

                    mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
                    mFooterSmallPlay.setImageResource(R.drawable.player_pause);
                    mFooterLargePlay.setImageResource(R.drawable.player_pause);
                }
            }
        }
    };

    /**
     * DTO last reported to statistics; drm compares it with mVodDTO by reference to detect a new
     * DTO object.
     */
    private VodDTO mLastDTO = null;

    /**
     * After a successful login, authorisation of the current DTO is tried again.
     */
    private MyLoginDialog.OnLoginListener onLogin = new MyLoginDialog.OnLoginListener() {
        @Override
        public void onLogin() {
            drm();
        }
    };

    private OnEpisodeDlgListener mDlgEpisodeL = new OnEpisodeDlgListener() {

        @Override
        public void onEpisodeClick(int episode) {
            // Ignored until the player accepts actions; history for the old episode is saved
            // before the index changes, and the new episode then goes through authorisation.
            if (hasInitPlayer) {
                hasInitPlayer = false;
                mHandler.sendEmptyMessageAtTime(MSG_RESET_LOCK, 5000);
                isChangeEpisode = true;
                addToHistory();
                mController.pause();
                mController.stop();
                mVodDTO.setEpisodeIndex(episode);
                drm();
            }
        }

        @Override
        public void onDlgDismiss() {
        }

    };

    private OnSettingDlgListener mDlgSettingL = new OnSettingDlgListener() {

        @Override
        public void onResolutionChanged(int resolution) {
            if (hasInitPlayer) {
                hasInitPlayer = false;
                mHandler.sendEmptyMessageAtTime(MSG_RESET_LOCK, 5000);
                if (mDlgSetting != null) {
                    mDlgSetting.dismiss();
                }

                // A new stream starts only when the index differs, e.g. current "2" and choice 2
                // keep playing; the play point is saved first so the new bitrate resumes where the
                // old one stopped.
                if (!mCurrentUrlIndex.equals(String.valueOf(resolution))) {

                    isChangeResolution = true;

                    mVodDTO.setBitrare(resolution);
                    mVodDTO.setSeekPos((int) mVodDTO.getPlayPoint(mPlayer));
                    mController.stop();
                    drm();
                }

                // The button label follows the choice 0 to 4; any other value leaves it unchanged.
                if (resolution == 0) {
                    mFooterLargeSetting.setText("自动");
                } else if (resolution == 1) {
                    mFooterLargeSetting.setText("流畅");
                } else if (resolution == 2) {
                    mFooterLargeSetting.setText("标清");
                } else if (resolution == 3) {
                    mFooterLargeSetting.setText("高清");
                } else if (resolution == 4) {
                    mFooterLargeSetting.setText("超清");
                }

            }
        }

        @Override
        public void onDlgDismiss() {
        }

        /**
         * 播放器尺寸改变监听接口
         */
        @Override
        public void onPlayerSizeChanged(int sizePercent) {
            // Sizes are percentages of the window with the height passed first, e.g. fullW 1080
            // and fullH 1920 at 75 give resize(1440, 810); percentages other than 100, 75 and 50
            // are ignored.
            int fullW = MyApplication.getWndWidthPixcels();
            int fullH = MyApplication.getWndHeightPixcels();

            if (sizePercent == 100) { // 原大小
                mPlayer.resize(fullH, fullW);
            } else if (sizePercent == 75) { // 75%大小
                mPlayer.resize((int) (fullH * 0.75), (int) (fullW * 0.75));
            } else if (sizePercent == 50) { // 50%大小
                mPlayer.resize((int) (fullH * 0.5), (int) (fullW * 0.5));
            }

        }

        /**
         * 屏幕锁定监听接口
         */
        @Override
        public void onScreenLock(boolean isLocked) {
            // Stored for onSensorChanged, which skips orientation checks while it is true.
            isScreenLock = isLocked;
        }

    };

    /**
     * Gesture callbacks from BaseSumaGesture; each one is ignored while the screen is locked.
     */
    private OnSumaGestureListener gestureListener = new OnSumaGestureListener() {

        @Override
        @SuppressLint("WrongViewCast")
        public void onVolumeSlide(int volume) {
            // Volume slide: hides the bars, shows the volume overlay and adds the step to the
            // stream volume.
            if (!isLock) {
                mHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                mOperationBg.setImageResource(R.drawable.video_volumn_bg);
                mGestureProgressLayout.setVisibility(View.GONE);
                mVolumeBrightnessLayout.setVisibility(View.VISIBLE);

                if (mVolume == -1) {
                    mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // 容错处理，有些系统中取到的值可能小于0
                    if (mVolume < 0) {
                        mVolume = 0;
                    }
                }
                // Clamped to 0..mMaxVolume, e.g. volume 14 of 15 plus a step of 3 gives 15.
                mVolume += volume;
                if (mVolume > mMaxVolume) {
                    mVolume = mMaxVolume;
                } else if (mVolume < 0) {
                    mVolume = 0;
                }

                // Saved as player_vol so initUI restores it next time.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
                PreferenceService.putInt("player_vol", mVolume);

                // 显示音量指示器
                ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
                // Indicator width scales the full bar by volume; with a 200 px bar, volume 7 of 15
                // gives 200 * 7 / 15 = 93 px by integer division.
                lp.width = findViewById(R.id.operation_full).getLayoutParams().width * mVolume
                        / mMaxVolume;
                mOperationPercent.setLayoutParams(lp);
            }
        }

        @Override
        @SuppressLint("WrongViewCast")
        public void onBrightnessSlide(float brightness) {
            if (!isLock) {
                mHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                mOperationBg.setImageResource(R.drawable.video_brightness_bg);
                mGestureProgressLayout.setVisibility(View.GONE);
                mVolumeBrightnessLayout.setVisibility(View.VISIBLE);

                // Unread brightness comes from the window; zero or below becomes 0.5, and a
                // positive value under 0.01 becomes 0.01.
                if (mBrightness < 0) {
                    mBrightness = getWindow().getAttributes().screenBrightness;
                    if (mBrightness <= 0.00f) {
                        mBrightness = 0.50f;
                    }
                    if (mBrightness < 0.01f) {
                        mBrightness = 0.01f;
                    }
                }

                // 根据上下滑动距离计算Activity的亮度
                mBrightness += brightness;
                // Clamped to 0.05..1.0, e.g. 0.9 plus 0.3 gives 1.0 and 0.1 minus 0.2 gives 0.05.
                if (mBrightness > 1.0f) {
                    mBrightness = 1.0f;
                } else if (mBrightness < 0.05f) {
                    mBrightness = 0.05f;
                }

                WindowManager.LayoutParams lpa = getWindow().getAttributes();
                lpa.screenBrightness = mBrightness;
                getWindow().setAttributes(lpa);

                // 显示亮度指示器
                ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
                lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
                // At the 0.05 floor the indicator is drawn empty.
                if (lpa.screenBrightness == 0.05f) {
                    lp.width = 0;
                }
                mOperationPercent.setLayoutParams(lp);
            }
        }

        // -1 means no seek gesture is in progress; otherwise it holds the target position in the
        // units of getDuration.
        private long lastLocation = -1;

        @Override
        public void onProgressSlide(int point) {
            if (!isLock) {
                mVolumeBrightnessLayout.setVisibility(View.GONE);
                mGestureProgressLayout.setVisibility(View.VISIBLE);

                if (point < 0) {
                    mGestureIvProgress.setImageResource(R.drawable.souhu_player_backward);
                } else {
                    mGestureIvProgress.setImageResource(R.drawable.souhu_player_forward);
                }

                // The first progress event only records the start point and stops the 1 s updater,
                // without adding its own delta; later events add their delta, clamped to
                // 0..duration.
                if (lastLocation == -1) {
                    lastLocation = mController.getLeftTime();
                    mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
                } else {
                    lastLocation += point;
                    if (lastLocation >= mController.getDuration()) {
                        lastLocation = mController.getDuration();
                    } else if (lastLocation <= 0) {
                        lastLocation = 0;
                    }
                }

                // Shows the target time next to the controller's right-hand time while the finger
                // moves.
                mGetureTvProgressTime.setText(DateUtil.stringForTime(lastLocation) + "/"
                        + mController.getRightTime());
            }
        }

        @Override
        public void onEnLargeSlide() {
            // Spread and pinch slides switch layouts like the expand and shrink buttons, marked as
            // user choices.
            if (!isLock) {
                isUserChange = true;
                changedFullScreenPlay();
            }
        }

        @Override
        public void onEnSmallSlide() {
            if (!isLock) {
                isUserChange = true;
                changedSmallScreenPlay();
            }
        }

        @Override
        public void onPushSlide() {
        }

        @Override
        public void onPullSlide() {
        }

        @Override
        public void onEndGesture() {
            // Resets the volume and brightness starting points, hides the overlay after 500 ms and
            // performs the seek the gesture deferred.
            if (!isLock) {
                // 最后记得重置扩展变量
                mVolume = -1;
                mBrightness = -1f;
                mHandler.removeMessages(CommonMsgCode.MSG_VOLUMN_HIDE);
                mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_VOLUMN_HIDE, 500);

                if (lastLocation != -1) {// 如果手势改变了进度了
                    mPlayer.seekTo(lastLocation);
                    mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);// 保证无论播放还是暂停后，都能够过一段时间就更新显示一次。
                    lastLocation = -1;
                }
            }
        }

        @Override
        public void onProgressSlideEnd() {
            if (isLock) {
            }
        }
    };

    /**
     * Latest accelerometer and magnetic readings, combined in calculateOrientation.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];

    private SensorManager mSensorManager;

    private Sensor accelerometer;
    private Sensor magnetic;

    private boolean isScreenLock = false; // 是否为屏幕锁定状态
    private boolean isUserChange = false; // 是否为用户操作切换

    private final boolean isOpenSensor = true;

    /**
     * Order matters: initUI creates mPlayer and the views that the layout switch touches,
     * screenRealHeight must exist before changedFullScreenPlay uses it, and initData starts the
     * loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        setContentView(R.layout.news_player_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCtx = this;

        if(ApplicationManager.checkNetworkWifi()){
            networkNoticeFlag = true;
        }

        // Extras name the program, an optional episode index and a column; without a program ID
        // the activity reuses the DTO PlayDTOManager holds, if it is a VodDTO.
        mProgramId = getIntent().getStringExtra("ProgramId");
        mEpisodeIndex = getIntent().getStringExtra("EpisodeIndex");
        CurrentColumnId = getIntent().getStringExtra("CurrentColumnId");

        if (mProgramId == null) {
            PlayDTO dto = PlayDTOManager.getInstance().getDto();
            if (dto instanceof VodDTO) {
                mVodDTO = (VodDTO) dto;
                mProgramId = mVodDTO.getProgramId();
            }
        }

        initUI();
        screenRealHeight = getScreentRealHeight();
        if (MyConfig.isFullScreenPlay) {
            changedFullScreenPlay();
        } else {
            changedSmallScreenPlay();
        }
        initData();
        initShare();

        // Registers mHandler under the payment callback id so code that looks up that id posts to
        // this activity.
        HandlerManager.getInstance().putHandler(FragmentContent.PAYMENT_HANDLER_CALLBACK_ID, mHandler);

        // Sensor-driven rotation is set up only when isUseGravitySensor is on.
        if (isUseGravitySensor) {
            initSensor();
        }
        instance = this;

        Log.d(TAG, "news detail onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();

        isPaused = false;
        // Callbacks are added on every resume and removed in onStop.
        addCallBack();

        if (isUseGravitySensor) {
            registerSensorListener();
        }
        // Marks that a program is playing while this activity is in front; onPause clears it.
        CommandConfig.hasProgramPlay = true;
        try {

            // Coming back after onPause interrupted playback: reattach the surface, drop any lock
            // and show play controls instead of resuming on its own; on mobile data this happens
            // only when 2G/3G/4G playback is allowed. An exception here is ignored so the
            // registrations below still run.
            if (mPlayerNeedResume) {

                mPlayer.resetSurface(mSurface);
                // onStop closed the player to user actions; the kept player takes them again.
                hasInitPlayer = true;

                if (isLock) {
                    isLock = false;
                    mImgLock.setImageResource(R.drawable.player_lock_largewindow);
                    mHandler.sendEmptyMessage(MSG_SHOW_CONTROLLER);
                }

                if (!mController.isPlaying()) {

                    if (AppConfig.isUsingMobileNet) {
                        if (AppConfig.isALLOW234G) {
                            mCenterPlayBtn.setVisibility(View.VISIBLE);
                            mFooterSmallPlay.setImageResource(R.drawable.player_play);
                            mFooterLargePlay
                                    .setImageResource(R.drawable.player_play);
                            mHandler.sendEmptyMessageDelayed(
                                    CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
                        }
                    } else {
                        mCenterPlayBtn.setVisibility(View.VISIBLE);
                        mFooterSmallPlay.setImageResource(R.drawable.player_play);
                        mFooterLargePlay.setImageResource(R.drawable.player_play);
                        mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE,
                                1000);
                    }
                }
            }

        } catch (Exception e) {

        }

        // Reset before registering so the first headset report does not pause playback.
        isHeadPhoneInitState = true;
        registerHeadPlugListener();

        // Command replies go to this activity's handler while it is in front.
        CommandManager.curHandler = mHandler;
        IntentFilter filter = new IntentFilter();
        // Custom broadcast action; pauseReceiver turns it into MSG_WIFI_DISDONNECTED.
        filter.addAction("ACTION_NETWORK_WIFI_DISABLED");
        registerReceiver(pauseReceiver, filter);


        Log.d(TAG, "news detail onResume");
    }


    /**
     * Creates a new headset receiver each time; onPause unregisters that same instance.
     */
    private void registerHeadPlugListener() {
        receiver = new HeadSetPlugListener(mHeadPhoneListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);

        registerReceiver(receiver, filter);
    }

    private void unregisterHeadPlugListener() {
        unregisterReceiver(receiver);
    }

    /**
     * Playback that was running is paused and saved to history, and mPlayerNeedResume lets
     * onResume restore it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (mController.isPlaying()) {
            mController.pause();
            addToHistory();
            mPlayerNeedResume = true;
        }
        // Clearing the whole queue stops controller updates and timers; a pending
        // MSG_START_LIVE_PLAY is the one message posted again, after 500 ms.
        if (mHandler.hasMessages(MSG_START_LIVE_PLAY)) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(MSG_START_LIVE_PLAY, 500);
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }

        CommandConfig.hasProgramPlay = false;

        // Unregisters the two receivers onResume registered; the calls must stay paired, as
        // unregisterReceiver throws for a receiver that is not registered.
        unregisterHeadPlugListener();
        unregisterReceiver(pauseReceiver);
        Log.d(TAG, "vod detail onPause");
    }

    /**
     * Removes the portal and network callbacks and closes the player to user actions until
     * onResume or the next init.
     */
    @Override
    protected void onStop() {
        super.onStop();
        removeCallBack();
        if (isUseGravitySensor) {
            unregisterSensorListener();
        }
        hasInitPlayer = false;
        Log.d(TAG, "vod detail onStop");
    }

    /**
     * Reads the extras again like onCreate; a DTO taken from PlayDTOManager here is marked
     * mIsFromShare so its episode is located again in the new item list. The current stream is
     * paused and the loading chain restarts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads the seek position from getIntent(), so the new intent replaces the old.
        setIntent(intent);

        mProgramId = intent.getStringExtra("ProgramId");
        mEpisodeIndex = intent.getStringExtra("EpisodeIndex");
        CurrentColumnId = intent.getStringExtra("CurrentColumnId");
        if (mProgramId == null) {
            PlayDTO dto = PlayDTOManager.getInstance().getDto();
            if (dto instanceof VodDTO) {
                mIsFromShare = true;
                mVodDTO = (VodDTO) dto;
                mProgramId = mVodDTO.getProgramId();
            }
        }

        mController.pause();
        initData();

        Log.d(TAG, "vod detail onNewIntent");
    }

    /**
     * Clears mPlayerNeedResume and stops the shared controller, then releases the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerNeedResume = false;
        if (mController != null)
            mController.stop();

        instance = null;

        MyApplication.removeActivity(this);
        Log.d(TAG, "vod detail onDestroy");
    }

    /**
     * Back in full screen only shrinks the player; in the small layout it leaves, records the exit
     * statistic and sets isBackPress.
     */
    @Override
    public void onBackPressed() {
        if (isFullPlayer) {
            Log.e(TAG, "全屏切换小屏~");
            isUserChange = true;
            changedSmallScreenPlay();
        } else {
            super.onBackPressed();
            isBackPress = true;
            ubaStatistic(true);
        }
    }

    /**
     * Registers this activity with the VOD, recommendation, network and auth sources;
     * removeCallBack undoes exactly these four.
     */
    private void addCallBack() {
        mVodManager.addListener(this);
        UBAManager.getInstance().addListener(this);
        NetworkConnectChangedReceiver.getInstance().registerListener(this);
        AuthManager.getInstance().addListener(this);
    }

    private void removeCallBack() {
        mVodManager.removeListener(this);
        UBAManager.getInstance().removeListener(this);
        NetworkConnectChangedReceiver.getInstance().unRegisterListener(this);
        AuthManager.getInstance().removeListener(this);
    }

    /**
     * Central dispatcher for messages posted to mHandler by the controller, the managers and this
     * activity's own timers.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {

            // Both payment results retry authorisation; success also clears mNeedPause.
            case CommonMsgCode.MSG_PAYMENT_FAIL:
                drm();
                break;

            case CommonMsgCode.MSG_PAYMENT_SUCCESS:
                mNeedPause = false;
                drm();
                break;

            case CommonMsgCode.MSG_DB_REMIND_QUERY:
                mMap = (HashMap<String, BeanTblRemindQuery>) msg.obj;
                if (mRcmAdapter != null) {
                    mRcmAdapter.setRemindMap(mMap);
                }

                break;

            // Self-rescheduling 1 s tick; removing pending copies first keeps one tick in the
            // queue even when several places post it.
            case CommonMsgCode.MSG_CONTROLLER_UPDATE:
                mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
                mController.update();
                mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
                break;

            case MSG_HIDE_CONTROLLER:
                mHeaderCtrl.setVisibility(View.GONE);
                mFooterCtrl.setVisibility(View.GONE);
                mImgLock.setVisibility(View.GONE);
                mLlSound.setVisibility(View.GONE);
                mSeekBarSound.setVisibility(View.GONE);

                if (isLock) {
                    mImgLock.setVisibility(View.VISIBLE);
                }
                break;

            // History already loaded: build a DTO resuming from this program's first history entry
            // if it has one, otherwise a fresh DTO. History not loaded: wait 2000 ms once, then
            // build a fresh DTO. An EpisodeIndex extra overrides the episode and takes SeekPos
            // from the intent, default 0.
            case MSG_CREATE_VODDTO:
                progressBar1.setVisibility(View.VISIBLE);

                if (mIsQueriedHis) {
                    if (mLocalMapHis != null && mLocalMapHis.containsKey(mProgramInfo.programID)) {
                        BeanTblHistoryQuery lastBean = mLocalMapHis.get(mProgramInfo.programID)
                                .get(0);
                        mVodDTO = new VodDTO(mProgramInfo, mProgramList, false, lastBean);
                        if (mEpisodeIndex != null && !StringUtil.isEmpty(mEpisodeIndex)) {
                            mVodDTO.setEpisodeIndex(Integer.valueOf(mEpisodeIndex));
                            mVodDTO.setSeekPos(getIntent().getIntExtra("SeekPos", 0));
                        }
                        PlayDTOManager.getInstance().setDto(mVodDTO);
                    } else {
                        mVodDTO = new VodDTO(mProgramInfo, mProgramList, true, null);
                        if (mEpisodeIndex != null && !StringUtil.isEmpty(mEpisodeIndex)) {
                            mVodDTO.setEpisodeIndex(Integer.valueOf(mEpisodeIndex));
                            mVodDTO.setSeekPos(getIntent().getIntExtra("SeekPos", 0));
                        }
                        PlayDTOManager.getInstance().setDto(mVodDTO);
                    }
                    // Any running stream is stopped before the new DTO is authorised.
                    if (mController != null && mController.isPlaying()) {
                        mController.stop();
                    }
                    drm();
                } else {
                    if (mWaited) {
                        mVodDTO = new VodDTO(mProgramInfo, mProgramList, true, null);
                        if (mEpisodeIndex != null && !StringUtil.isEmpty(mEpisodeIndex)) {
                            mVodDTO.setEpisodeIndex(Integer.valueOf(mEpisodeIndex));
                            mVodDTO.setSeekPos(getIntent().getIntExtra("SeekPos", 0));
                        }
                        PlayDTOManager.getInstance().setDto(mVodDTO);
                        if (mController != null && mController.isPlaying()) {
                            mController.stop();
                        }
                        drm();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_CREATE_VODDTO, 2000);
                        mWaited = true;
                    }
                }
                break;

            // History map arrives: the episode adapters and the episode dialog are created on
            // first use and given the map.
            case CommonMsgCode.MSG_DB_HIS_QUERY:
                mLocalMapHis = (HashMap<String, ArrayList<BeanTblHistoryQuery>>) msg.obj;
                mIsQueriedHis = true;

                if (mEpisodeAdapter == null) {
                    mEpisodeAdapter = new EpisodeAdapter(mCtx, mDlgEpisodeL);
                }
                mEpisodeAdapter.setHisMap(mLocalMapHis);
                mEpisodeAdapter.notifyDataSetChanged();

                if (mNewsAdapter == null) {
                    mNewsAdapter = new EpisodeNewsAdapter(mCtx, mDlgEpisodeL);
                }
                mNewsAdapter.setHisMap(mLocalMapHis);
                mNewsAdapter.notifyDataSetChanged();

                if (mDlgEpisode == null) {
                    mDlgEpisode = new DlgEpisode(mCtx, R.style.settingdialog, mDlgEpisodeL);
                }
                mDlgEpisode.setHisMap(mLocalMapHis);

                break;

            // Favourite map arrives: icons show the favourite state by the same key rule as the
            // click handler, once program info is known.
            case CommonMsgCode.MSG_DB_VOD_FAV_QUERY:
                mLocalMapVodFav = (HashMap<String, BeanTblVodFavQuery>) msg.obj;

                if (mLocalMapVodFav != null && mProgramInfo != null) {
                    String key = "";
                    if (TextUtils.isEmpty(CurrentColumnId)) {
                        key = mProgramInfo.programID + mProgramInfo.columnID;
                    } else {
                        key = mProgramInfo.programID + CurrentColumnId;
                    }

                    if (mLocalMapVodFav.containsKey(key)) {
                        mSmallFav.setImageResource(R.drawable.player_collect_largewindow_2);
                        mHeaderFav.setImageResource(R.drawable.player_collect_largewindow_2);
                    } else {
                        mSmallFav.setImageResource(R.drawable.player_collect_smallwindow);
                        mHeaderFav.setImageResource(R.drawable.player_collect_largewindow);
                    }
                }
                break;

            // Waits until playback has a position, then seeks only to a nonzero saved point more
            // than 5000 before the end, e.g. duration 600000 and seek 598000 leave 2000 and do not
            // seek.
            case MSG_NEED_SEEK:

                if (mPlayer.getCurpos() == 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_NEED_SEEK, 50);

                } else {

                    if (mVodDTO.getSeekPos() != 0
                            && mVodDTO.getDuration() - mVodDTO.getSeekPos() > 5000) {
                        mVodDTO.seekTo(mPlayer, mVodDTO.getSeekPos());
                    }
                }

                break;
            // Sensor request flips the layout to the other one.
            case MSG_SENSOR_CHANGE_SCREEN_ORIENTATION:
                mHandler.removeMessages(MSG_SENSOR_CHANGE_SCREEN_ORIENTATION);
                if (isFullPlayer) {
                    changedSmallScreenPlay();
                } else {
                    changedFullScreenPlay();
                }
                mMap = (HashMap<String, BeanTblRemindQuery>) msg.obj;
                if (mRcmAdapter != null) {
                    mRcmAdapter.setRemindMap(mMap);
                }
                break;
            // Toasts for an unsupported DTO and, while the activity is alive, a failed pull.
            case CommonMsgCode.MSG_ACTION_SHOW_MSG:

                if (msg.arg1 == CommonMsgCode.MSG_DTO_OTT_NO_SUPPORT) {
                    SanpingToast.show(getResources().getString(R.string.ott_not_support));
                } else if (msg.arg1 == CommonMsgCode.MSG_COMMAND_PULL_FAULT) {// 投屏失败
                    if (!ActivityUtil.isDestroy(this)) {
                        SanpingToast.show(getResources().getString(R.string.pull_fail));
                    }
                }

                break;
            // Bars and, in full screen, the lock and volume controls are shown, with hiding
            // scheduled 8000 ms later.
            case MSG_SHOW_CONTROLLER:
                mHeaderCtrl.setVisibility(View.VISIBLE);
                mFooterCtrl.setVisibility(View.VISIBLE);
                if (isFullPlayer) {
                    mImgLock.setVisibility(View.VISIBLE);
                    mLlSound.setVisibility(View.VISIBLE);
                    mSeekBarSound.setVisibility(View.VISIBLE);
                    mSeekBarSound.setProgress(AndroidSystem.getCurrentVolume());
                }

                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 8000);
                break;
            // Only the icon's visibility changes; locking stays on.
            case MSG_HIDE_LOCK:
                if (isLock) {
                    mImgLock.setVisibility(View.INVISIBLE);
                }
                break;
            // Player accepts actions again and the next setUri is allowed.
            case MSG_RESET_LOCK:
                hasInitPlayer = true;
                hasSetUrl = false;
                mHandler.removeMessages(MSG_RESET_LOCK);
                break;
            // Wifi lost mid-play: pause both controller and player and mark wifiDisChecked so
            // confirming the dialog resumes this stream.
            case MSG_WIFI_DISDONNECTED:
                //手动断开
                networkNoticeFlag = false;
                if (mController != null && mPlayer != null) {
                    if (hasInitPlayer) {
                        mController.pause();
                        mPlayer.pause();
                        wifiDisChecked = true;
                        showWifiDialog();
                    }
                }
                break;
            // Without wifi, playback is held through wifiDisPause and the dialog decides;
            // otherwise setUri runs through MSG_PLAYER_START_PLAY.
            case MSG_WIFI_CHECK:
                // 播放之前再检查一次，省的点击了多秒才又弹出对话框
                if (!ApplicationManager.checkNetworkWifi() && mVodDTO != null) {
                    showPauseBtn(true);
                    wifiDisPause = true;
                    showWifiDialog();
                } else {
                    mHandler.sendEmptyMessage(CommonMsgCode.MSG_PLAYER_START_PLAY);
                }
                break;
            case CommonMsgCode.MSG_PLAYER_START_PLAY:
                setUri();
                break;
            // Playback error: when nothing plays, the surface is hidden and shown again for the
            // FFmpeg player, a toast appears and the controller stops; the episode and
            // recommendation lists still load.
            case CommonMsgCode.MSG_CONTROLLER_ONERROR:
                if (!mController.isPlaying()) {
                    if (mPlayer instanceof FFMpegPlayer) {
                        mSurface.setVisibility(View.GONE);
                        mSurface.setVisibility(View.VISIBLE);
                    }
                    SanpingToast.customShow(getString(R.string.no_play));
                    if (mController != null) {
                        mController.stop();
                    }
                }
                initEpisode();
                getRcmProgram();
                getRelaventProgram();
                break;
            // Player ready. If the activity is paused, an FFmpeg player is stopped and nothing
            // else happens. Otherwise the resume seek check starts after 100 ms, the 1 s updates
            // start, bars hide after 5000 ms, lists load and MSG_RESET_LOCK reopens the player.
            case CommonMsgCode.MSG_CONTROLLER_INITDATE:
                if (isPaused) {
                    Log.d(TAG, "Already paused");
                    if (mPlayer != null && mPlayer instanceof FFMpegPlayer) {
                        mPlayer.stop();
                    }
                    break;
                }
                // 检测是否为硬解
                if (!PreferenceService.getBoolean("player.hardware.decode.fujian")
                        && mPlayer instanceof FFMpegPlayer) {
                    ((FFMpegPlayer) mPlayer).resetSurfaceDisplay();
                }

                progressBar1.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(MSG_NEED_SEEK, 100);
                mController.init();
                mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000);

                if (mNeedPause) {
                    mController.pause();
                    mNeedPause = false;
                    mFooterSmallPlay.setImageResource(R.drawable.player_play);
                    mFooterLargePlay.setImageResource(R.drawable.player_play);
                } else {

                    mFooterSmallPlay.setImageResource(R.drawable.player_pause);
                    mFooterLargePlay.setImageResource(R.drawable.player_pause);
                }

                initEpisode();
                getRcmProgram();
                getRelaventProgram();
                mHandler.sendEmptyMessage(MSG_RESET_LOCK);
                break;

            // In the software-decode path a completion caused by a resolution or episode switch is
            // dropped once, and any completion after back is dropped. Otherwise history is saved
            // and the next episode plays, or full screen is left with a finished toast.
            case CommonMsgCode.MSG_CONTROLLER_ONCOMPLETE:

                if (!PreferenceService.getBoolean("player.hardware.decode.fujian", AppConfig.isHardCoded)) {
                    if (isChangeResolution) {
                        isChangeResolution = false;

                        return;
                    }
                    if (isChangeEpisode) {
                        isChangeEpisode = false;

                        return;
                    }
                    if (isBackPress) {
                        return;
                    }
                }
                addToHistory();

                if (mVodDTO.hasNext()) {
                    mVodDTO.next();

                    if (mController != null && mController.isPlaying()) {
                        mController.stop();
                    }

                    drm();

                } else {

                    if (isFullPlayer) {
                        changedSmallScreenPlay();
                    }
                    SanpingToast.show(getResources().getString(R.string.vod_play_finish));
                }
                break;
            // Hides the gesture overlays 500 ms after a gesture ends.
            case CommonMsgCode.MSG_VOLUMN_HIDE:
                mVolumeBrightnessLayout.setVisibility(View.GONE);
                mGestureProgressLayout.setVisibility(View.GONE);
                break;
            // Malformed media: save history, stop, show the spinner and run authorisation again
            // for the same DTO.
            case CommonMsgCode.MSG_MEDIA_ERROR_MALFORMED:
                if (mController != null) {
                    mController.pause();
                    addToHistory();
                    mController.stop();
                    progressBar1.setVisibility(View.VISIBLE);
                }
                drm();
                break;
            // Buffering state drives the spinner.
            case CommonMsgCode.MSG_CONTROLLER_BUFFERED:
                if (progressBar1 != null) {
                    progressBar1.setVisibility(View.GONE);
                }
                break;
            case CommonMsgCode.MSG_CONTROLLER_BUFFERING:
                if (progressBar1 != null) {
                    progressBar1.setVisibility(View.VISIBLE);
                }
                break;
            // Push and pull results from other devices become toasts.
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
                SanpingToast.customShow(getResources().getString(R.string.no_program_share));
                break;
            case CommonMsgCode.MSG_COMMAND_PULL_NO_ALLOWED:
                SanpingToast.customShow(getResources().getString(R.string.deny_pull));
                break;
            // Timeout toast appears only if a command still counts as timed out.
            case CommandTimeoutManager.MSG_CMD_TIMEOUT:
                if (CommandTimeoutManager.getInstance().hasTimeOutCmd()) {
                    SanpingToast.customShow(getResources().getString(R.string.share_timeout));
                }
                break;
        }
    }

    /**
     * Finds and wires the views, restores the saved volume and creates the player bound to the
     * shared controller.
     */
    @Override
    protected void initUI() {
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        mPlayerContainer = (FrameLayout) findViewById(R.id.fl_player_container);
        mPlayerContainer.setFocusable(true);
        mPlayerContainer.setFocusableInTouchMode(true);
        // Focus on the container so it receives touch and key input first.
        mPlayerContainer.requestFocus();

        mHeaderBack = (ImageView) findViewById(R.id.img_back_header);
        mHeaderBack.setOnClickListener(mClickListener);

        mHeaderLl=(LinearLayout)findViewById(R.id.header_large_show_ll);
        mHeaderProgramName = (TextView) findViewById(R.id.tv_program_name_header);

        mHeaderPull = (ImageView) findViewById(R.id.img_pull_header);
        mHeaderPull.setOnClickListener(mClickListener);
        mHeaderPush = (ImageView) findViewById(R.id.img_push_header);
        mHeaderPush.setOnClickListener(mClickListener);
        mHeaderFav = (ImageView) findViewById(R.id.img_fav_header);
        mHeaderFav.setOnClickListener(mClickListener);
        mHeaderShare = (ImageView) findViewById(R.id.img_share_header);
        mHeaderShare.setOnClickListener(mClickListener);

        mHeaderDownload = (ImageView) findViewById(R.id.img_download_header);
        mHeaderDownload.setOnClickListener(mClickListener);

        // Download button is hidden when downloads are switched off.
        if (!MyConfig.hasDownload) {
            mHeaderDownload.setVisibility(View.GONE);
        }

        mImgLock = (ImageView) findViewById(R.id.img_lock_news);

        mImgLock.setOnClickListener(mClickListener);

        mLlSound = (LinearLayout) findViewById(R.id.ll_sound_vod);
        mSeekBarSound = (SeekBar) findViewById(R.id.seekbar_sound_news);
        // Bar range follows the system maximum volume, so its progress maps directly to stream
        // volume.
        mSeekBarSound.setOnSeekBarChangeListener(seekBarSoundChangeListener);
        // max为从Android系统获取的值
        mSeekBarSound.setMax(AndroidSystem.getMaxVolume());

        mCenterPlayBtn = (ImageView) findViewById(R.id.img_play_flag);
        mCenterPlayBtn.setOnClickListener(mClickListener);
        mCenterPlayBtn.setVisibility(View.GONE);

        mFooterSmallPlay = (ImageView) findViewById(R.id.img_ctrl_small_play);
        mFooterSmallPlay.setOnClickListener(mClickListener);
        mFooterSeekBar = (SeekBar) findViewById(R.id.progress);
        mFooterSeekBar.setOnSeekBarChangeListener(mSeekBarLinstener);
        mFooterSmallProgress = (TextView) findViewById(R.id.tv_progress_small);
        mFooterSmallExpand = (ImageView) findViewById(R.id.img_expand);
        mFooterSmallExpand.setOnClickListener(mClickListener);

        mFooterLargeCtrl = (LinearLayout) findViewById(R.id.ll_large_ctrl);
        mFooterLargePlay = (ImageView) findViewById(R.id.img_ctrl_large_play);
        mFooterLargePlay.setOnClickListener(mClickListener);
        mFooterLargerNext = (ImageView) findViewById(R.id.img_next);
        mFooterLargerNext.setOnClickListener(mClickListener);
        mFooterLargeSetting = (TextView) findViewById(R.id.text_setting);
        mFooterLargeSetting.setOnClickListener(mClickListener);
        mFooterLargeDrama = (TextView) findViewById(R.id.text_episode);
        mFooterLargeDrama.setOnClickListener(mClickListener);
        mFooterLargeUnexpand = (ImageView) findViewById(R.id.img_unexpand);
        mFooterLargeUnexpand.setOnClickListener(mClickListener);

        mHeaderCtrl = (LinearLayout) findViewById(R.id.ll_player_header);
        mFooterCtrl = (LinearLayout) findViewById(R.id.ll_ctrl_container);

        mSmallPush = (ImageView) findViewById(R.id.img_push_vod);
        mSmallPush.setOnClickListener(mClickListener);
        mSmallPullImg = (ImageView) findViewById(R.id.img_pull_vod);
        mSmallPullImg.setOnClickListener(mClickListener);
        mLargePullImg = (ImageView) findViewById(R.id.img_pull_header_vod);
        mLargePullImg.setOnClickListener(mClickListener);

        mSmallFav = (ImageView) findViewById(R.id.img_fav);
        mSmallFav.setOnClickListener(mClickListener);
        mSmallShare = (ImageView) findViewById(R.id.img_share);
        mSmallShare.setOnClickListener(mClickListener);

        // 亮度与音量手势控制 Start
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mGestureProgressLayout = findViewById(R.id.gesture_progress_layout);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (ImageView) findViewById(R.id.operation_percent);
        mGestureIvProgress = (ImageView) findViewById(R.id.gesture_iv_progress);
        mGetureTvProgressTime = (TextView) findViewById(R.id.geture_tv_progress_time);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Stored volume, or mDefaultVolume when the preference reads -1, is applied to
        // STREAM_MUSIC at start; mVolume is then not -1, so the first volume slide starts from
        // this value.
        mVolume = PreferenceService.getInt("player_vol");
        if (mVolume == -1) {
            mVolume = mDefaultVolume;
        }
        mSeekBarSound.setProgress(mVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0); // 初始化控制手势的音量

        // 获取系统最大声音
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 亮度与音量手势控制 End

        mSurface = (SurfaceView) findViewById(R.id.ffplayer);
        mVideoView = (VideoView) findViewById(R.id.vvplayer);

        // Touches go to the shared gesture detector; when its onTouchEvent returns true the
        // container's click listener does not see the tap.
        BaseSumaGesture.getInstance(this).setGestureListener(gestureListener);
        mPlayerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return BaseSumaGesture.getInstance(NewsPlayerActivity.this).onTouchEvent(event);
            }
        });
        mPlayerContainer.setOnClickListener(mClickListener);


        int sdkVersion = Build.VERSION.SDK_INT;
        Log.i(TAG, "android version:" + sdkVersion);

        // Playback uses an IjkVideoView with scale mode 1, added horizontally centred to the
        // container.
        mPlayer = new IjkVideoView(mCtx);
        ((IjkVideoView) mPlayer).setScaleMode(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ((IjkVideoView) mPlayer).addIjkVideoView(mPlayerContainer, layoutParams);
        mSurface.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);

        // Controller is shared, so this call binds it to this activity's handler and player.
        mController = PlayerController.getInstance(mHandler);
        mController.setPlayer(mPlayer);

        mController.setControlView(new PlayerCtrlView(this));

        mNewsList = (ListView) findViewById(R.id.news_listview);

    }

    /**
     * Starts the loading chain: the history and favourite queries answer through mHandler and the
     * program-info request answers through onCallBack. onNewIntent runs it again.
     */
    @Override
    protected void initData() {

        mVodManager = VodManager.getInstance();

        SyncManager.getInstance(this, mHandler).queryHistory();
        SyncManager.getInstance(this, mHandler).queryVodFav();

        if (mProgramId != null) {
            mVodManager.getProgramInfo(VodHelper.getProgramInfoParams(mProgramId).toString());
        }

    }

    /**
     * Portrait layout: container height is 16:9 of the window width in integer steps, e.g. 1080 /
     * 16 = 67, times 9 = 603 px.
     */
    protected void changedSmallScreenPlay() {

        isFullPlayer = false;
        MyConfig.isFullScreenPlay = false;
        BaseSumaGesture.getInstance(this).mIsFullPlaying = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        mPlayerContainer.getLayoutParams().height = MyApplication.getWndWidthPixcels() / 16 * 9;
        mFooterLargeCtrl.setVisibility(View.GONE);
        mHeaderLl.setVisibility(View.INVISIBLE);

        mFooterSmallPlay.setVisibility(View.VISIBLE);
        mFooterSmallProgress.setVisibility(View.VISIBLE);
        mFooterSmallExpand.setVisibility(View.VISIBLE);
        mImgLock.setVisibility(View.GONE);

        mLlSound.setVisibility(View.GONE);
        mSeekBarSound.setVisibility(View.GONE);

        // Below KitKat the flags ~FLAG_FULLSCREEN under the mask FLAG_FULLSCREEN leave that bit 0,
        // clearing it; newer versions keep only stable layout with sticky immersion, so system
        // bars return.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | //布局UI稳定
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //沉浸式
        }
        mPlayer.resize(MyApplication.getWndWidthPixcels(), MyApplication.getWndWidthPixcels() / 16 * 9);
        Log.d(TAG, "mPlayerContainer.getLayoutParams().width:" + MyApplication.getWndWidthPixcels() + "\n  mPlayerContainer.getLayoutParams().height:" + MyApplication.getWndWidthPixcels() / 16 * 9);

    }

    /**
     * Landscape layout: shows the full-screen controls at once through MSG_SHOW_CONTROLLER, hides
     * the system bars and resizes the player with screenRealHeight and the window width.
     */
    protected void changedFullScreenPlay() {
        isFullPlayer = true;
        MyConfig.isFullScreenPlay = true;
        BaseSumaGesture.getInstance(this).mIsFullPlaying = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mPlayerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mFooterSmallPlay.setVisibility(View.GONE);
        mFooterSmallProgress.setVisibility(View.GONE);
        mFooterSmallExpand.setVisibility(View.GONE);
        mFooterLargeCtrl.setVisibility(View.VISIBLE);
        mHeaderLl.setVisibility(View.VISIBLE);
        mImgLock.setVisibility(View.VISIBLE);
        mLlSound.setVisibility(View.VISIBLE);
        mSeekBarSound.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(MSG_SHOW_CONTROLLER);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | //布局UI稳定
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | //布局底导航UI覆盖
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | //布局全屏覆盖
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //底导航View隐藏
                            View.SYSTEM_UI_FLAG_FULLSCREEN | //状态栏隐藏
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //沉浸式
        }
        mPlayer.resize(screenRealHeight, MyApplication.getWndWidthPixcels());
        Log.d(TAG, "mPlayerContainer.getLayoutParams().width:" + (MyApplication.getWndHeightPixcels()) + "\n  mPlayerContainer.getLayoutParams().height:" + MyApplication.getWndWidthPixcels());
    }

    /**
     * Joins program and episode names, e.g. Morning News and Part 2 give Morning News Part 2; when
     * both names are equal only one is shown.
     */
    private void initProgramName() {
        String name = mVodDTO.getProgramName() + " " + mVodDTO.getEpisodeName();
        if (mVodDTO.getProgramName().equals(mVodDTO.getEpisodeName())) {
            name = mVodDTO.getProgramName();
        }
        mHeaderProgramName.setText(name);
    }

    private void drm() {

        // The exit record for the previous DTO must go out while mLastDTO still points at it,
        // because ubaStatistic reads mLastDTO; only then is the start record sent for the new one.
        // The first call sends only a start.
        if (mLastDTO != null && mLastDTO != mVodDTO) {
            ubaStatistic(true);
        }

        if (mLastDTO != mVodDTO) {
            mLastDTO = mVodDTO;
            ubaStatistic(false);

        }

        initProgramName();

        // Next is enabled while a later item exists, e.g. 3 items: index 1 enables it, index 2
        // disables it.
        if (mVodDTO.getEpisodeIndex() < mProgramList.size() - 1) {
            mFooterLargerNext.setEnabled(true);
        } else {
            mFooterLargerNext.setEnabled(false);
        }

        // With checking off, the DTO's own URI is played directly.
        if (PortalConfig.checkSwitch) {

            if (!PortalConfig.initCheckDrmResult) {

                SanpingToast.customShow(getResources().getString(R.string.drm_init_fault));
            } else {

                // DRM type 1 with an existing right skips authorisation and plays through the
                // agent's proxy URL; a nonzero checkRight falls through to the portal
                // authorisation.
                if (PortalConfig.checkDrmType == 1) {

                    if (DRMAgent.getInstance().checkRight(mVodDTO.getProgramId()) == 0) {
                        LogUtil.d("processToken success");
                        playingUri = DRMAgent.getInstance().getProxyUrl(mVodDTO.getUri());
                        showAD();
                        return;
                    }
                }

                // HTTP portal: AuthManager authorises and the result returns as authsuccess or
                // authfail in getDataSuccess.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_HTTP) {
                    if (AppConfig.isUseV2Auth) {

                        String authType = "0";

                        String secondAuthid = "";

                        // Mixed auth sends authType "1" and the first discovered DLNA device's ID;
                        // with no devices the second ID stays empty.
                        if (AppConfig.isUseNewMixedAuth) {

                            authType = "1";

                            if (DlnaDeviceManager.getInstance().getmList() != null
                                    && DlnaDeviceManager.getInstance().getmList().size() > 0) {

                                secondAuthid = ((DlnaDeviceInfo) DlnaDeviceManager.getInstance().getmList().get(0))
                                        .getDeviceID();
                            }
                        }

                        JSONObject param = AuthManager.getInstance().getParamsV2(
                                mVodDTO.getCurrentItem().movieAssertID, "", authType,
                                secondAuthid, mVodDTO.getUri());
                        AuthManager.getInstance().authV2(param);

                    } else {

                        JSONObject param = AuthManager.getInstance().getParams(
                                mVodDTO.getProgramId(), UserInfo.getInstance().getDrmToken(),
                                null);
                        AuthManager.getInstance().auth(param);
                    }
                } else {

                    // Other portals check through Drm, whose result comes back to onDrm.
                    if (null == mDrm) {
                        mDrm = new Drm(this);
                    }

                    mDrm.setId(mVodDTO.getProgramId());
                    mDrm.setUrl(mVodDTO.getUri());
                    mCheckDrm = mDrm.getDrmInterface();
                    mDrm.onSetPlayListenr(new onDrm());
                    mCheckDrm.onCheckVodDRM(mVodDTO);
                }
            }
        } else {
            playingUri = mVodDTO.getUri();
            showAD();
        }

    }

    /**
     * Builds a record for mLastDTO's program with fixed option, path, pace, time and status codes,
     * stamped with server time; any exception, including a null mLastDTO, is caught so a
     * statistics failure does not stop drm.
     */
    private void ubaStatistic(boolean isExit) {
        try {
            BeanProgram programInfo = mLastDTO.getProgramInfo();

            VODUBAData ubaData = new VODUBAData();
            ubaData.ASSET_ID = programInfo.programID;
            ubaData.NAME = programInfo.programName;
            ubaData.PROVIDER_ID = programInfo.providerID;
            ubaData.CATEGORY_ID = programInfo.categoryID;
            ubaData.OPTION = "01";
            ubaData.TIMES = String.valueOf(DateUtil.getServerTime());
            ubaData.PATH = "00";
            ubaData.PACE = "1";
            ubaData.PROGRAM_TIME = "1000";
            ubaData.STATUS = "01";

            UBAStatistics.ubaStatistic(isExit, ubaData.getStatisticData());
        } catch (Exception e) {

        }
    }

    /**
     * Each authorised URL goes through the wifi check before playback starts.
     */
    private void showAD() {

        mHandler.sendEmptyMessage(MSG_WIFI_CHECK);
    }

    /**
     * Result of the Drm helper; it mirrors the authsuccess and authfail branches of
     * getDataSuccess.
     */
    private class onDrm implements IDrm.IDrmListenr {
        @Override
        public void onSuccess(String url, String token) {

            if (PortalConfig.checkDrmType == 1) {

                // A token the agent rejects opens the payment screen for this program instead of
                // playing.
                if (DRMAgent.getInstance().processToken(token) != 0) {

                    Intent intent = new Intent();
                    intent.putExtra("businessID", mVodDTO.getProgramId());
                    intent.setAction("android.intent.action.PaymentActivity");
                    mCtx.startActivity(intent);
                } else {
                    LogUtil.d("processToken success");
                    playingUri = DRMAgent.getInstance().getProxyUrl(url);
                    showAD();
                }
            } else {
                playingUri = url;
                showAD();
            }

        }

        /**
         * Error code picks the message and the OK action: 1011 opens the payment screen; 0671,
         * 0662 and 9982 open the login dialog; any other code closes the activity. Cancel always
         * closes it.
         */
        @Override
        public void onError(final String errorCode) {

            String Msg;

            if ("1011".equals(errorCode)) {

                Msg = getString(R.string.drm_1011);
            } else if ("0671".equals(errorCode)) {

                Msg = getString(R.string.drm_0671);
            } else if ("0662".equals(errorCode)) {

                Msg = getString(R.string.drm_0662);
            } else if ("9982".equals(errorCode)) {

                Msg = getString(R.string.drm_9982);
            } else {

                Msg = getString(R.string.drm_other);
            }

            final CustomAlertDialog alertDialog = new CustomAlertDialog(mCtx, R.style.dialog, Msg);
            alertDialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
                @Override
                public void onOkClick() {

                    if ("1011".equals(errorCode)) {
                        Intent intent = new Intent();
                        intent.putExtra("businessID", mVodDTO.getProgramId());
                        intent.setAction("android.intent.action.PaymentActivity");
                        mCtx.startActivity(intent);
                    } else if ("0671".equals(errorCode)) {
                        loginAgain();
                    } else if ("0662".equals(errorCode)) {
                        loginAgain();
                    } else if ("9982".equals(errorCode)) {
                        loginAgain();
                    } else {
                        finish();
                    }

                    alertDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.show();

        }
    }

    /**
     * Accepted once per load until MSG_RESET_LOCK clears hasSetUrl; records the bitrate index in
     * use and hands the DTO and URI to the controller, which reports back with
     * MSG_CONTROLLER_INITDATE or an error. An exception here is only logged.
     */
    private void setUri() {
        if (!hasSetUrl) {

            hasSetUrl = true;

            String url = playingUri;
            LogUtil.i("vod url = " + url);
            mCurrentUrlIndex = mVodDTO.getCurrentItem().movieUrl.mCurrentUrlIndex;
            try {
                Uri uri;
                uri = Uri.parse(url);

                mController.setDTO(mVodDTO);
                mController.setUri(uri);

            } catch (Exception e) {
                LogUtil.e("No program url!");

            }

        }
    }

    /**
     * Snapshot of the current episode with the controller's progress as last position; call it
     * before changing episode or stopping, since both values are read live.
     */
    private void addToHistory() {

        BeanTblHistoryQuery bean = new BeanTblHistoryQuery();
        bean.programId = mVodDTO.getProgramId();
        bean.episodeId = mVodDTO.getEpisodeId();
        bean.programName = mVodDTO.getProgramName();
        bean.episodeName = mVodDTO.getEpisodeName();
        bean.lastPosition = String.valueOf(mController.getProgress());
        bean.imageUrl = mVodDTO.getPosterImgUrl();
        bean.titleName = mVodDTO.getEpisodeName();
        bean.status = "0";
        SyncManager.getInstance(mCtx, mHandler).insertOrUpdateHistory(bean);
    }

    /**
     * Requests recommendations related to this program with the values 0 and 6; the answer comes
     * through the UBAManager listener added in addCallBack.
     */
    private void getRcmProgram() {

        JSONObject jsonParam = UBAHelper.getRelevantRecommendListParam(0, 6, "", "",
                mProgramInfo.programID, String.valueOf(0), "");
        UBAManager.getInstance().getRelevantRecommendList(jsonParam.toString());

    }

    /**
     * Builds an artist list from actors and director, e.g. "A、B" and "null" give "A,B,null", then
     * "A,B," after removing null, then "A,B" after trimming the comma. Names of one character or
     * less send no request; exceptions are ignored.
     */
    private void getRelaventProgram() {
        try {
            String name = mProgramInfo.actors + "," + mProgramInfo.director;
            name = name.replace("、", ",").replace("/", ",").replace("null", "");
            if (name.startsWith(",")) {
                name = name.substring(1);
            }
            if (name.endsWith(",")) {
                name = name.substring(0, name.length() - 1);
            }

            if (name.length() > 1) {
                JSONObject jsonParam = UBAHelper.getProByArtistParam(name, "0", "6", mProgramId);

                UBAManager.getInstance().getProByArtist(jsonParam.toString());

            }
        } catch (Exception e) {

        }

    }

    /**
     * Only successful data replies are acted on; other codes are ignored.
     */
    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        switch (msgCode) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                getDataSuccess(cls, data, keys);
                break;
            default:
                break;
        }

    }

    /**
     * Dispatches on dataType: ProgramInfo leads to the item request, ProgramItem to
     * MSG_CREATE_VODDTO, and authsuccess or authfail finish authorisation started in drm.
     */
    private void getDataSuccess(Class<?> cls, Bundle bundle, final String... keys) {

        String dataType = bundle.getString("dataType");

        if ("ProgramInfo".equals(dataType)) {
            ArrayList<BeanProgram> beanList = bundle.getParcelableArrayList("data");
            // Only the first program of the reply is used; an empty list ends the chain here.
            if (beanList.size() > 0) {

                mProgramInfo = beanList.get(0);
                mHeaderProgramName.setText(mProgramInfo.programName);
                if (mLocalMapVodFav != null && mProgramInfo != null) {
                    String key = "";
                    if (TextUtils.isEmpty(CurrentColumnId)) {
                        key = mProgramInfo.programID + mProgramInfo.columnID;
                    } else {
                        key = mProgramInfo.programID + CurrentColumnId;
                    }

                    if (mLocalMapVodFav.containsKey(key)) {
                        mSmallFav.setImageResource(R.drawable.player_collect_largewindow_2);
                        mHeaderFav.setImageResource(R.drawable.player_collect_largewindow_2);
                    } else {
                        mSmallFav.setImageResource(R.drawable.player_collect_smallwindow);
                        mHeaderFav.setImageResource(R.drawable.player_collect_largewindow);
                    }
                }
                // Next link of the chain: the episode items of this program.
                mVodManager.getProgramInfoItem(VodHelper.getProgramInfoItemParams(
                        mProgramInfo.programID).toString());

                int unicodeJoyKu = 0x1F602;
                String emojiStringJoyKu = new String(Character.toChars(unicodeJoyKu));

                int unicodeJoyFlu = 0x1F633;
                String emojiStringJoyFlu = new String(Character.toChars(unicodeJoyFlu));

                UMENG_SHARE_CONTENT = "爱家电视，把电视装进口袋。";

            }

        } else if ("ProgramItem".equals(dataType)) {

            mProgramList = bundle.getParcelableArrayList("data");

            String programType = mProgramInfo.programType;
            // More than one item shows the next button; otherwise next is hidden, and the episode
            // button too unless programType is "1".
            if (mProgramList != null && mProgramList.size() > 1) {
                mFooterLargerNext.setVisibility(View.VISIBLE);
            } else {
                if (programType != null && programType.equals("1")) {
                    mFooterLargerNext.setVisibility(View.GONE);
                } else {
                    mFooterLargeDrama.setVisibility(View.GONE);
                    mFooterLargerNext.setVisibility(View.GONE);
                }
            }

            // Finds the shared DTO's item by programItemID; the last match wins and no match means
            // index 0.
            if (mIsFromShare) {
                int episodeIndex = 0;
                BeanProgramItem item = mVodDTO.getCurrentItem();
                for (int i = 0; i < mProgramList.size(); i++) {
                    if (mProgramList.get(i).programItemID.equals(item.programItemID)) {
                        episodeIndex = i;
                    }
                }
                mVodDTO.setProgramItemList(mProgramList, episodeIndex);
                mIsFromShare = false;
            }
            mHandler.sendEmptyMessage(MSG_CREATE_VODDTO);

        } else if ("authsuccess".equals(dataType)) {

            String playUrl = bundle.getString("playUrl");
            Log.i("vod auth", playUrl);

            // Same token handling as onDrm.onSuccess: a rejected token opens payment, an accepted
            // one plays the proxy URL.
            if (PortalConfig.checkDrmType == 1) {

                String token = bundle.getString("token");

                if (DRMAgent.getInstance().processToken(token) != 0) {

                    Intent intent = new Intent();
                    intent.putExtra("businessID", mVodDTO.getProgramId());
                    intent.setAction("android.intent.action.PaymentActivity");
                    mCtx.startActivity(intent);
                } else {
                    LogUtil.d("processToken success");
                    playingUri = DRMAgent.getInstance().getProxyUrl(playUrl);
                    showAD();
                }
            } else {
                playingUri = playUrl;
                showAD();
            }
        } else if ("authfail".equals(dataType)) {
            String errorMsg = bundle.getString("errorMsg");
            final String errorCode = bundle.getString("errorCode");

            Log.i("vod auth", errorCode + ":" + errorMsg);

            String Msg;
            if ("1011".equals(errorCode)) {

                Msg = getString(R.string.drm_1011);
            } else if ("0671".equals(errorCode)) {

                Msg = getString(R.string.drm_0671);
            } else if ("0662".equals(errorCode)) {

                Msg = getString(R.string.drm_0662);
            } else if ("9982".equals(errorCode)) {

                Msg = getString(R.string.drm_9982);
            } else {

                Msg = getString(R.string.drm_other);
            }
            final CustomAlertDialog alertDialog = new CustomAlertDialog(mCtx, R.style.dialog, Msg);
            alertDialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
                @Override
                public void onOkClick() {

                    if ("1011".equals(errorCode)) {
                        Intent intent = new Intent();
                        intent.putExtra("businessID", mVodDTO.getProgramId());
                        intent.setAction("android.intent.action.PaymentActivity");
                        mCtx.startActivity(intent);
                    } else if ("0671".equals(errorCode)) {
                        loginAgain();
                    } else if ("0662".equals(errorCode)) {
                        loginAgain();
                    } else if ("9982".equals(errorCode)) {
                        loginAgain();
                    } else {
                        finish();
                    }

                    alertDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * Refreshes both episode adapters with mProgramList and redraws the episode dialog if it is
     * open; mNewsList gets its adapter here.
     */
    private void initEpisode() {

        if (mEpisodeAdapter == null) {
            mEpisodeAdapter = new EpisodeAdapter(mCtx, mDlgEpisodeL);
        }
        mEpisodeAdapter.setData(mProgramList);
        mEpisodeAdapter.notifyDataSetChanged();

        if (mDlgEpisode != null && mDlgEpisode.isShowing()) {
            mDlgEpisode.notifyDataSetChanged();
        }

        if (mNewsAdapter == null) {
            mNewsAdapter = new EpisodeNewsAdapter(mCtx, mDlgEpisodeL);
        }
        mNewsList.setAdapter(mNewsAdapter);
        mNewsAdapter.setData(mProgramList);
        mNewsAdapter.notifyDataSetChanged();

    }

    /**
     * Login dialog is built once; a successful login calls drm again through onLogin.
     */
    private void loginAgain() {

        if (loginDialog == null) {
            loginDialog = new MyLoginDialog(mCtx, R.style.dialog, onLogin);
        }

        loginDialog.show();
    }

    @Override
    public void wifiStateEnable() {

    }

    @Override
    public void wifiStateDisable() {

    }

    @Override
    public void wifiStateHasConnected() {
    }

    @Override
    public void wifiStateHasDisconnected() {

    }

    @Override
    public void mobileStateHasConnected() {
        // When 2G/3G/4G playback is not allowed, a playing stream is paused and saved to history
        // as soon as mobile data connects.
        if (!AppConfig.isALLOW234G) {
            if (mController.isPlaying()) {

                mController.pause();
                addToHistory();
            }
        }
    }

    @Override
    public void mobileStateHasDisconnected() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    private void initShare() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the accelerometer and magnetic sensors and the stored screen-lock choice; called only
     * when the gravity sensor is in use.
     */
    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        isScreenLock = PreferenceService.getBoolean("isScreenLocked");
    }

    /**
     * Accelerometer at game rate and magnetometer at UI rate; both feed onSensorChanged.
     */
    private void registerSensorListener() {
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
    }

    private void unregisterSensorListener() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Converts both readings into pitch and roll in degrees. Pitch beyond 45 means the device
     * stands upright, so full screen shrinks; roll beyond 45 means it lies sideways, so the small
     * layout expands. After a user switch, the sensor stays silent until the device reaches the
     * orientation matching the chosen layout, which clears isUserChange.
     */
    private void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);
        if (Math.abs(values[1]) > 45) {
            if (isUserChange) {
                if (isFullPlayer) {
                    return; // 用户点击小屏切换按钮后，当手机处于竖屏角度时，避免即刻切换屏幕
                } else {
                    isUserChange = false;
                }
            }
            if (isFullPlayer) {
                mHandler.sendEmptyMessage(MSG_SENSOR_CHANGE_SCREEN_ORIENTATION);
            }
        } else if (Math.abs(values[2]) > 45) {
            if (isUserChange) {
                if (!isFullPlayer) {
                    return; // 用户点击全屏切换按钮后，当手机处于横屏角度时，避免即刻切换屏幕
                } else {
                    isUserChange = false;
                }
            }
            if (!isFullPlayer) {
                mHandler.sendEmptyMessage(MSG_SENSOR_CHANGE_SCREEN_ORIENTATION);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored while the player lock is on; the stored screen lock only skips the
        // calculation.
        if (!isLock) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }
            if (!isScreenLock) {
                calculateOrientation();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Sends the older match command as a UDP broadcast to CommandConfig.UDP_PORT on a new thread,
     * with the version ID converted by Hex.int2Byte; the command object itself is built on the
     * calling thread.
     */
    public void matchOld() {
        new Thread(new Runnable() {
            MatchSYNCommand command = new MatchSYNCommand(mCtx,
                    Hex.int2Byte(AppConfig.VERSION_ID));

            @Override
            public void run() {
                command.way = 1;
                command.dstIp = "255.255.255.255";
                command.dstPort = CommandConfig.UDP_PORT;
                CommandManager.sendCommand(command);

                CommandManager.curHandler = mHandler;
            }
        }).start();
    }

    /**
     * Same broadcast with the newer match command, so devices answering either form can be found.
     */
    public void matchNew() {
        new Thread(new Runnable() {
            MatchSYNCommandNew command = new MatchSYNCommandNew(mCtx);

            @Override
            public void run() {
                command.way = 1;
                command.dstIp = "255.255.255.255";
                command.dstPort = CommandConfig.UDP_PORT;
                CommandManager.sendCommand(command);

                CommandManager.curHandler = mHandler;
            }
        }).start();
    }

    /**
     * 获取列表中字符串最长的长度
     */
    public int getAllTextMaxWidth(ArrayList<BeanProgramItem> beanList) {
        // Widest episode name in pixels plus 48 dp; a null or empty list gives 48 dp alone.
        int width = 0;
        if (beanList != null) {
            for (BeanProgramItem bean : beanList) {
                if (!TextUtils.isEmpty(bean.episodeName)) {
                    int width1 = UITool.getTextWidth(mCtx, bean.episodeName);
                    width = Math.max(width, width1);
                }
            }
        } else {
            width = 0;
        }

        return UITool.dip2px(mCtx, 48) + width;
    }

    /**
     * Every progress change, from a drag or from setProgress in code, is written to STREAM_MUSIC;
     * onSoundChange and onKeyDown rely on this.
     */
    SeekBar.OnSeekBarChangeListener seekBarSoundChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 设置停止改变音量后进度条的进度为当前系统音量
            mSeekBarSound.setProgress(AndroidSystem.getCurrentVolume());
            // On release the bar is synced to the real volume and saved as player_vol.
            PreferenceService.putInt("player_vol", AndroidSystem.getCurrentVolume());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 设置系统音量为进度条所拖动到的位置
            if (null == mAudioManager) {
                // 实例化AudioManager
                mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    };

    /**
     * 当前声音改变的方法
     *
     * @param step 调整声音步幅：正数为增大、负数为减小
     */
    public void onSoundChange(int step) {
        // Only the sign of step counts: the bar moves by one and its listener applies the volume;
        // the bar's own range stops it at 0 and at the system maximum.
        if (step > 0) {
            // 调大声音
            mSeekBarSound.setProgress(mSeekBarSound.getProgress() + 1);
        } else {
            // 减小声音
            mSeekBarSound.setProgress(mSeekBarSound.getProgress() - 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return false, leaving the key to default handling, and sync the bar and
        // player_vol to the current volume; other keys go to super.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 同步声音条和系统的声音一致
                if (null != mSeekBarSound) {
                    mVolume = AndroidSystem.getCurrentVolume();
                    mSeekBarSound.setProgress(mVolume);
                    PreferenceService.putInt("player_vol", mVolume);
                }
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    /**
     * Built once; OK resumes a stream paused mid-play or else starts loading, and cancel keeps
     * wifiDisPause so the next play tap checks again. Each showing hides the spinner and shows the
     * paused controls.
     */
    private void showWifiDialog() {

        if (wifiDialog == null) {

            String wifiDiaLogMsg = getResources().getString(R.string.net_wifi_player_tip2);
            wifiDialog = new CustomAlertDialog(mCtx, R.style.MyDialog, wifiDiaLogMsg);

            wifiDialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {

                @Override
                public void onOkClick() {
                    wifiDialog.dismiss();
                    networkNoticeFlag = true;

                    if (mController != null && hasInitPlayer && wifiDisChecked) {
                        Log.e("playerdev", "News showWifiDialog 播放！ 中途断开的");
                        showPauseBtn(false);
                        mController.resume();
                    } else {
                        showPauseBtn(false);
                        Log.e("playerdev", "News showWifiDialog 播放！ 一开始就断开的");
                        mHandler.sendEmptyMessage(CommonMsgCode.MSG_PLAYER_START_PLAY);
                    }
                    wifiDisChecked = false;
                    wifiDisPause = false;
                }

                @Override
                public void onCancelClick() {
                    wifiDialog.dismiss();

                    networkNoticeFlag = false;
                    wifiDisPause = true;
                    wifiDisChecked = false;
                }
            });
        }
        wifiDialog.show();
        progressBar1.setVisibility(View.GONE);
        wifiDisPause = true;
        showPauseBtn(true);
    }

    /**
     * true shows the paused state, the centre play button and play icons; false hides the centre
     * button and shows pause icons. Each view is null-checked before use.
     */
    private void showPauseBtn(boolean isShow) {
        if (isShow) {
            if (mCenterPlayBtn != null) {
                mCenterPlayBtn.setVisibility(View.VISIBLE);
            }
            if (mFooterSmallPlay != null) {
                mFooterSmallPlay.setImageResource(R.drawable.player_play);
            }
            if (mFooterLargePlay != null) {
                mFooterLargePlay.setImageResource(R.drawable.player_play);
            }
        } else {
            if (mCenterPlayBtn != null) {
                mCenterPlayBtn.setVisibility(View.GONE);
            }
            if (mFooterSmallPlay != null) {
                mFooterSmallPlay.setImageResource(R.drawable.player_pause);
            }
            if (mFooterLargePlay != null) {
                mFooterLargePlay.setImageResource(R.drawable.player_pause);
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause for the custom wifi-disabled action;
     * every broadcast becomes MSG_WIFI_DISDONNECTED.
     */
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.sendEmptyMessage(MSG_WIFI_DISDONNECTED);
        }
    };
}
