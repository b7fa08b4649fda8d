/*
 * onCreate reads the day offset and an optional recommended channel from the Intent. initUI builds
 * the player in a 16:9 container and binds the shared PlayerController to this page's handler.
 * initData validates the DTO, registers callbacks, starts the favourite and reminder queries,
 * loads the first day's EPG and plays. Playback runs play, then drm, then setUri either directly
 * or after an asynchronous check that ends in authorised or refused. Every program switch goes
 * through replay, which stores the new DTO in PlayDTOManager before play reads it back.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.drm.Drm;
import com.dalsanex.dvt4.logic.drm.inter.IDrm;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.auth.AuthManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.PlayerController;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;
import com.torsazo.drm.DRMAgent;
import com.torsazo.mediaplayer.IjkVideoView;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.EPGDlg;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.MyLoginDialog;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.EpgAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpgClickListener;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.PlayerCtrlView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播播放页：播放调用方放在 PlayDTOManager 里的直播、时移或回看 DTO（回看时附 extra "offset"，节目单
 * 距今天的天数，和 "isLookBack"；推荐位只带 "rcmdata" 频道），按天显示频道节目单（本页列表和 EPGDlg），
 * 节目单上预约、时移、回看，收藏频道。播放走 PlayerController 和 IjkVideoView，同 NewsPlayerActivity。
 */
public class LiveDetailActivity extends AbsActivity implements OnPortalCallBackListener, OnEpgClickListener {

    private final String TAG = "LiveDetailActivity";

    /**
     * onDestroy clears this only if it still points at the page being destroyed, so an older page
     * being destroyed does not clear a newer one.
     */
    public static LiveDetailActivity instance = null;

    private Context mCtx;
    /**
     * Re-read from PlayDTOManager on each play(), which also advances its address cursor.
     */
    private LiveDTO mDto;
    private BeanChannelList mChannel;
    private PlayerController mController;
    private BasePlayer mPlayer;
    /**
     * Created on first use in drm and reused; its listener is set again on every check.
     */
    private Drm mDrm;
    private MyLoginDialog loginDialog;
    /**
     * Built lazily by showEpgDlg, with one adapter per day in mDlgAdapters.
     */
    private EPGDlg mEpgDlg;
    private ArrayList<EpgAdapter> mDlgAdapters;

    /** 本页节目单所在的天，距今天的天数 */
    private int mOffset = 0;
    private EpgAdapter mEpgAdapter;
    /**
     * Both maps stay null until SyncManager's query results arrive in onHandleMessage; until then
     * favourite() ignores taps and tapping a future program does nothing.
     */
    private HashMap<String, BeanTblLiveFavQuery> mLocalMapLiveFav;
    private HashMap<String, BeanTblRemindQuery> mLocalMapRemind;

    private ProgressBar mProgressBar;
    private TextView mChannelName, mEpgDay;
    private ImageView mFav, mPlayBtn;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {
                finish();
            } else if (id == R.id.img_ctrl_small_play) {
                // Toggles on the controller state; the icon then shows the action the next tap
                // performs, e.g. the play icon while paused.
                if (mController.isPlaying()) {
                    mController.pause();
                    mPlayBtn.setImageResource(R.drawable.player_play);
                } else {
                    mController.resume();
                    mPlayBtn.setImageResource(R.drawable.player_pause);
                }
            } else if (id == R.id.img_fav) {
                favourite();
            } else if (id == R.id.tv_prev_day) {
                // The day buttons pass the offset minus or plus one to showEpgDay, which reloads
                // the list for that day.
                showEpgDay(mOffset - 1);
            } else if (id == R.id.tv_next_day) {
                showEpgDay(mOffset + 1);
            } else if (id == R.id.img_epg) {
                showEpgDlg();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        setContentView(R.layout.live_player_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCtx = this;
        instance = this;

        // The offset is taken only when isLookBack is true; otherwise the list opens on today (0).
        if (getIntent().getBooleanExtra("isLookBack", false)) {
            mOffset = getIntent().getIntExtra("offset", 0);
        }
        // 推荐位进入时只带频道，从直播开始
        BeanRecommendProgram rcm = getIntent().getParcelableExtra("rcmdata");
        if (rcm != null) {
            // An empty channelId falls back to the recommendation's id. If no channel matches, the
            // DTO already in PlayDTOManager is used and initData may reject it.
            BeanChannelList channel = LiveInfo.getInstance().getChannelByID(
                    TextUtils.isEmpty(rcm.channelId) ? rcm.id : rcm.channelId);
            if (channel != null) {
                // Stored before initData so that initData and play read this live DTO.
                PlayDTOManager.getInstance().setDto(new LiveDTO(channel));
            }
        }

        // initUI must precede initData, which uses the views, controller and adapter it creates.
        initUI();
        initData();
        Log.d(TAG, "live detail onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 拉屏时回答正在播放的节目；Wi-Fi 断开时暂停并询问，同 NewsPlayerActivity
        CommandConfig.hasProgramPlay = true;
        // Registered here and unregistered in onPause, so the Wi-Fi prompt appears only while the
        // page is in the foreground; the two calls must stay paired, because unregistering a
        // receiver that is not registered throws.
        registerReceiver(pauseReceiver, new IntentFilter("ACTION_NETWORK_WIFI_DISABLED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mController != null && mController.isPlaying()) {
            mController.pause();
            mPlayBtn.setImageResource(R.drawable.player_play);
        }
        // Stops the one-second controller update loop while the page is paused.
        mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
        CommandConfig.hasProgramPlay = false;
        unregisterReceiver(pauseReceiver);
    }

    /** GlobalNetworkConnectChangedReceiver 在 Wi-Fi 断开时发出：暂停播放，确定后用移动网络继续 */
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If playback is already stopped or paused, nothing happens and no dialog is shown.
            if (mController == null || !mController.isPlaying()) {
                return;
            }
            mController.pause();
            mPlayBtn.setImageResource(R.drawable.player_play);
            final CustomAlertDialog wifiDialog = new CustomAlertDialog(mCtx, R.style.dialog,
                    getString(R.string.net_wifi_player_tip2));
            wifiDialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
                @Override
                public void onOkClick() {
                    wifiDialog.dismiss();
                    // OK resumes playback; cancel only closes the dialog and leaves playback
                    // paused.
                    mController.resume();
                    mPlayBtn.setImageResource(R.drawable.player_pause);
                }

                @Override
                public void onCancelClick() {
                    wifiDialog.dismiss();
                }
            });
            wifiDialog.show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the listener registration in initData. Clearing the handler drops pending
        // update ticks and delayed messages, so none runs after destroy.
        LiveManager.getInstance().removeListener(this);
        AuthManager.getInstance().removeListener(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mController != null) {
            // The controller comes from getInstance, so it is stopped explicitly when this page
            // goes away.
            mController.stop();
        }
        if (instance == this) {
            instance = null;
        }
        MyApplication.removeActivity(this);
    }

    @Override
    protected void initUI() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mChannelName = (TextView) findViewById(R.id.tv_channel_name);
        mEpgDay = (TextView) findViewById(R.id.tv_epg_day);
        mFav = (ImageView) findViewById(R.id.img_fav);
        mPlayBtn = (ImageView) findViewById(R.id.img_ctrl_small_play);
        for (int id : new int[] {R.id.img_back, R.id.img_ctrl_small_play, R.id.img_fav, R.id.tv_prev_day,
                R.id.tv_next_day, R.id.img_epg}) {
            findViewById(id).setOnClickListener(mClickListener);
        }

        FrameLayout container = (FrameLayout) findViewById(R.id.fl_player_container);
        // Integer math divides before it multiplies, e.g. a width of 1080 gives 1080/16 = 67,
        // times 9 = 603 pixels.
        container.getLayoutParams().height = MyApplication.getWndWidthPixcels() / 16 * 9;
        mPlayer = new IjkVideoView(mCtx);
        ((IjkVideoView) mPlayer).setScaleMode(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ((IjkVideoView) mPlayer).addIjkVideoView(container, layoutParams);

        // The controller is bound to this page's handler, so its playback events arrive in
        // onHandleMessage.
        mController = PlayerController.getInstance(mHandler);
        mController.setPlayer(mPlayer);
        mController.setControlView(new PlayerCtrlView(this));

        mEpgAdapter = new EpgAdapter(mCtx, this);
        mEpgAdapter.setTextColor(getResources().getColor(R.color.color1), getResources().getColor(R.color.color7),
                getResources().getColor(R.color.color9), false);
        ((ListView) findViewById(R.id.lv_epg)).setAdapter(mEpgAdapter);
    }

    @Override
    protected void initData() {
        PlayDTO dto = PlayDTOManager.getInstance().getDto();
        // Accepts a LiveDTO, including the time-shift and look-back DTOs built as LiveDTO on this
        // page, only if it has a channel; otherwise the page shows a toast and closes.
        if (!(dto instanceof LiveDTO) || ((LiveDTO) dto).getChannel() == null) {
            SanpingToast.show(getString(R.string.no_play));
            finish();
            return;
        }
        mChannel = ((LiveDTO) dto).getChannel();
        mChannelName.setText(mChannel.channelName);

        LiveManager.getInstance().addListener(this);
        AuthManager.getInstance().addListener(this);
        // Results come back as MSG_DB_LIVE_FAV_QUERY and MSG_DB_REMIND_QUERY messages on mHandler.
        SyncManager.getInstance(this, mHandler).queryLiveFav();
        SyncManager.getInstance(this, mHandler).queryRemind();
        // Requests the EPG for mOffset before playing; the list fills once onCallBack delivers the
        // data.
        showEpgDay(mOffset);
        play();
    }

    /** 播放 PlayDTOManager 当前的 DTO：取它的下一个地址，过检后交给播放器 */
    private void play() {
        mDto = (LiveDTO) PlayDTOManager.getInstance().getDto();
        // Only a look-back DTO marks its program as playing in the list; live and time-shift clear
        // the highlight.
        mEpgAdapter.setPlayingEpg(mDto instanceof LookBackDTO ? mDto.getCurEPG() : null);
        mEpgAdapter.notifyDataSetChanged();
        // The DTO keeps a cursor over its addresses: hasNext checks whether one is left and next
        // advances to it, so each call moves to the following address, which
        // MSG_CONTROLLER_ONCOMPLETE relies on for multi-segment playback.
        if (!mDto.hasNext()) {
            SanpingToast.customShow(getString(R.string.no_play));
            return;
        }
        mDto.next();
        String url = mDto.getUri();
        if (mDto instanceof TimeShiftDTO) {
            // Time-shift addresses are rewritten by the DTO before the check runs.
            url = ((TimeShiftDTO) mDto).changeTimeShiftUrl(url);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        drm(url);
    }

    private void replay(LiveDTO dto) {
        // Stops the controller only while it is playing, then stores the DTO globally so that
        // play() reads the new program.
        if (mController.isPlaying()) {
            mController.stop();
        }
        PlayDTOManager.getInstance().setDto(dto);
        play();
    }

    /** 与点播相同的过检：开关关闭时直接播放，否则经 DRM 代理、鉴权或 Drm 校验 */
    private void drm(String url) {
        // Checks run in order: with checking switched off, the URL plays as is; if DRM init
        // failed, playback stops with a toast; with checkDrmType 1 and checkRight returning 0, the
        // proxy URL plays. Otherwise an asynchronous HTTP auth or Drm check decides.
        if (!PortalConfig.checkSwitch) {
            setUri(url);
            return;
        }
        if (!PortalConfig.initCheckDrmResult) {
            mProgressBar.setVisibility(View.GONE);
            SanpingToast.customShow(getString(R.string.drm_init_fault));
            return;
        }
        if (PortalConfig.checkDrmType == 1 && DRMAgent.getInstance().checkRight(mChannel.channelID) == 0) {
            setUri(DRMAgent.getInstance().getProxyUrl(url));
            return;
        }
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_HTTP) {
            if (AppConfig.isUseV2Auth) {
                // V2 auth carries the play URL; the other variant carries the DRM token instead.
                // Both reply through onCallBack with an auth success or fail data type.
                AuthManager.getInstance().authV2(AuthManager.getInstance().getParamsV2("", mChannel.channelID,
                        "0", "", url));
            } else {
                AuthManager.getInstance().auth(AuthManager.getInstance().getParams(null,
                        UserInfo.getInstance().getDrmToken(), mChannel.channelID));
            }
        } else {
            // One Drm is kept per page; its id, URL and listener are reset on every call before
            // the live check starts.
            if (mDrm == null) {
                mDrm = new Drm(this);
            }
            mDrm.setId(mChannel.channelID);
            mDrm.setUrl(url);
            mDrm.onSetPlayListenr(new IDrm.IDrmListenr() {
                @Override
                public void onSuccess(String url, String token) {
                    authorised(url, token);
                }

                @Override
                public void onError(String errorCode) {
                    refused(errorCode);
                }
            });
            mDrm.getDrmInterface().onCheckLiveDRM(mDto);
        }
    }

    private void authorised(String url, String token) {
        // With checkDrmType 1, processToken must return 0 before the URL is proxied; any other
        // value is handled as error 1011.
        if (PortalConfig.checkDrmType == 1) {
            if (DRMAgent.getInstance().processToken(token) != 0) {
                refused("1011");
                return;
            }
            url = DRMAgent.getInstance().getProxyUrl(url);
        }
        setUri(url);
    }

    /** 拒绝播放：提示 drm_* 信息；未订购去订购，登录问题重新登录，其余离开 */
    private void refused(final String errorCode) {
        mProgressBar.setVisibility(View.GONE);
        String msg;
        // Four codes get their own message; any other code, including null, uses drm_other, since
        // equals is called on the literal.
        if ("1011".equals(errorCode)) {
            msg = getString(R.string.drm_1011);
        } else if ("0671".equals(errorCode)) {
            msg = getString(R.string.drm_0671);
        } else if ("0662".equals(errorCode)) {
            msg = getString(R.string.drm_0662);
        } else if ("9982".equals(errorCode)) {
            msg = getString(R.string.drm_9982);
        } else {
            msg = getString(R.string.drm_other);
        }
        final CustomAlertDialog alertDialog = new CustomAlertDialog(mCtx, R.style.dialog, msg);
        alertDialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
            @Override
            public void onOkClick() {
                alertDialog.dismiss();
                // For 1011, OK opens the payment screen with this channel's ID as businessID and
                // keeps this page open; cancel always closes the page.
                if ("1011".equals(errorCode)) {
                    Intent intent = new Intent("android.intent.action.PaymentActivity");
                    intent.putExtra("businessID", mChannel.channelID);
                    mCtx.startActivity(intent);
                } else if ("0671".equals(errorCode) || "0662".equals(errorCode) || "9982".equals(errorCode)) {
                    // The login dialog is created once and reused; its callback reads mDto and
                    // mChannel when login completes, not when the dialog was built.
                    if (loginDialog == null) {
                        loginDialog = new MyLoginDialog(mCtx, R.style.dialog, new MyLoginDialog.OnLoginListener() {
                            @Override
                            public void onLogin() {
                                LiveDTO dto;
                                // After login, a new DTO of the same kind is built for the current
                                // program, so playback restarts with a fresh address cursor.
                                if (mDto instanceof TimeShiftDTO) {
                                    dto = new TimeShiftDTO(mChannel, mDto.getCurEPG());
                                } else if (mDto instanceof LookBackDTO) {
                                    dto = new LookBackDTO(mChannel, mDto.getCurEPG());
                                } else {
                                    dto = new LiveDTO(mChannel);
                                }
                                replay(dto);
                            }
                        });
                    }
                    loginDialog.show();
                } else {
                    finish();
                }
            }

            @Override
            public void onCancelClick() {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    private void setUri(String url) {
        Log.i(TAG, "live url = " + url);
        // An empty or null URL ends the attempt with a toast.
        if (TextUtils.isEmpty(url)) {
            mProgressBar.setVisibility(View.GONE);
            SanpingToast.customShow(getString(R.string.no_play));
            return;
        }
        // The DTO records the URL, and the controller receives the DTO before the URI.
        mDto.setPlayingUri(url);
        mController.setDTO(mDto);
        mController.setUri(Uri.parse(url));
    }

    /** 显示某天的节目单，offset 为距今天的天数 */
    private void showEpgDay(int offset) {
        // The day is recorded first so onEpg can match incoming data to it; the list keeps its old
        // data until that day's EPG arrives.
        mOffset = offset;
        mEpgDay.setText(EPGDlg.getOffsetDay(EPGDlg.DATA_LIVE_EPG_TIME, offset));
        // The date goes out as yyyyMMdd and comes back as keys[1] in onCallBack.
        LiveManager.getInstance().getEPGInfoList(mChannel.channelID, DateUtil.getOffsetDay("yyyyMMdd", offset));
    }

    private void showEpgDlg() {
        // Built once, with one EpgAdapter for each of the dialog's mTotalDays days.
        if (mEpgDlg == null) {
            mDlgAdapters = new ArrayList<EpgAdapter>();
            mEpgDlg = new EPGDlg(mCtx, R.style.settingdialog, mHandler, this, mLocalMapRemind);
            mEpgDlg.initData();
            for (int i = 0; i < mEpgDlg.mTotalDays; i++) {
                mDlgAdapters.add(new EpgAdapter(mCtx, this));
            }
            mEpgDlg.setEpgAdapter(mDlgAdapters);
        }
        // The reminder map is passed again on each show because a new map replaces it whenever a
        // reminder query result arrives.
        mEpgDlg.setLocalMapRemind(mLocalMapRemind);
        mEpgDlg.show();
    }

    private void favourite() {
        if (mLocalMapLiveFav == null) {
            return;
        }
        // Membership is checked by channel ID; the icon and toast change right away, without
        // waiting for SyncManager.
        if (mLocalMapLiveFav.containsKey(mChannel.channelID)) {
            SyncManager.getInstance(mCtx, mHandler).delLiveFav(mChannel.channelID);
            mFav.setImageResource(R.drawable.player_collect_smallwindow);
            SanpingToast.customShow("已取消收藏");
        } else {
            BeanTblLiveFavQuery item = new BeanTblLiveFavQuery();
            item.channelId = mChannel.channelID;
            item.channelName = mChannel.channelName;
            if (mChannel.imageUrl != null && mChannel.imageUrl.getDefaultUrl() != null) {
                // Only the first default image URL is stored.
                item.imageUrl = mChannel.imageUrl.getDefaultUrl()[0];
            }
            item.status = "0";
            SyncManager.getInstance(mCtx, mHandler).addLiveFav(item);
            mFav.setImageResource(R.drawable.player_collect_largewindow_2);
            SanpingToast.customShow("已收藏");
        }
    }

    /** 未开始的节目切换预约，正在播的看直播，结束的在时移范围内看时移，否则看回看 */
    @Override
    public void OnEPGClick(BeanEPGInfoList epg) {
        // The current time and the EPG times are 14-digit yyyyMMddHHmmss strings parsed as
        // doubles. Fixed width makes numeric order match time order, and a double holds 14 digits
        // exactly.
        double now = Double.valueOf(DateUtil.getOffsetDay("yyyyMMddHHmmss", 0));
        if (now < Double.valueOf(epg.startTime)) {
            if (mLocalMapRemind == null) {
                return;
            }
            // Reminders are looked up by channel ID followed by the start time in epoch
            // milliseconds; an existing key turns the reminder off.
            String key = mChannel.channelID + DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime();
            if (mLocalMapRemind.containsKey(key)) {
                SyncManager.getInstance(mCtx, mHandler).delRemind(mChannel.channelID, epg.startTime);
            } else {
                BeanTblRemindQuery item = new BeanTblRemindQuery();
                item.channelId = mChannel.channelID;
                item.channelName = mChannel.channelName;
                if (mChannel.imageUrl != null) {
                    item.channelUrl = mChannel.imageUrl.getStrUrl();
                }
                if (epg.epgImageUrl != null && epg.epgImageUrl.getDefaultUrl() != null) {
                    item.imageUrl = epg.epgImageUrl.getDefaultUrl()[0];
                }
                item.programId = epg.epgId;
                item.programName = epg.epgName;
                item.remindTime = epg.startTime;
                item.status = "0";
                SyncManager.getInstance(mCtx, mHandler).addRemind(item);
            }
            // Redraws the list with the reminder map held at this moment.
            mEpgAdapter.setRemindMap(mLocalMapRemind);
            mEpgAdapter.notifyDataSetChanged();
        } else if (now < Double.valueOf(epg.endTime)) {
            OnPlayLive(epg);
        } else if (EpgAdapter.mPlayerDuration > 0
                && Double.valueOf(epg.endTime) > Double.valueOf(EpgAdapter.getShiftTime("yyyyMMddHHmmss"))) {
            // An ended program plays as time-shift only when mPlayerDuration is positive and the
            // program ends after the shift window's start; older programs play as look-back.
            OnPlayShift(epg);
        } else {
            OnPlayBack(epg);
        }
    }

    @Override
    public void OnPlayLive(BeanEPGInfoList tvProgram) {
        OnPlayLive();
    }

    @Override
    public void OnPlayShift(BeanEPGInfoList tvProgram) {
        replay(new TimeShiftDTO(mChannel, tvProgram));
    }

    @Override
    public void OnPlayBack(BeanEPGInfoList tvProgram) {
        replay(new LookBackDTO(mChannel, tvProgram));
    }

    @Override
    public void OnPlayLive() {
        replay(new LiveDTO(mChannel));
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        // Only successful deliveries that carry a data bundle are handled; failures are ignored
        // here.
        if (msgCode != CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS || data == null) {
            return;
        }
        String dataType = data.getString("dataType");
        // EPG data is recognized by the sender's class name. keys[0] must be this channel's ID and
        // keys[1] is the yyyyMMdd date; data for other channels is dropped.
        if (AbsEPGInfo.class.getName().equals(cls.getName())) {
            if (keys != null && keys.length > 1 && mChannel.channelID.equals(keys[0])) {
                onEpg(keys[1]);
            }
        } else if (AuthManager.DATA_TYPE_AUTH_SUCCESS.equals(dataType)) {
            authorised(data.getString("playUrl"), data.getString("token"));
        } else if (AuthManager.DATA_TYPE_AUTH_FAIL.equals(dataType)) {
            refused(data.getString("errorCode"));
        }
    }

    /** 某天的节目单到了：本页显示的那天刷新列表，EPGDlg 打开过则刷新它那一页 */
    private void onEpg(String date) {
        // Only the day shown in the list is refreshed there; data for other days reaches only the
        // dialog.
        if (date.equals(DateUtil.getOffsetDay("yyyyMMdd", mOffset))) {
            mEpgAdapter.setData(mChannel.channelID, date, mOffset);
            mEpgAdapter.setRemindMap(mLocalMapRemind);
            mEpgAdapter.notifyDataSetChanged();
        }
        if (mEpgDlg != null) {
            // Covers mTotalDays offsets starting at -mTodayIndex, e.g. mTodayIndex 3 and
            // mTotalDays 5 give offsets -3 to 1; the dialog page whose date matches is refreshed.
            for (int i = -mEpgDlg.mTodayIndex; i < mEpgDlg.mTotalDays - mEpgDlg.mTodayIndex; i++) {
                if (date.equals(DateUtil.getOffsetDay("yyyyMMdd", i))) {
                    mEpgDlg.notifyDataSetChanged(mChannel, date, i);
                }
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case CommonMsgCode.MSG_DB_LIVE_FAV_QUERY:
                // Unchecked cast of the query result; a null map leaves the not-favourite icon
                // shown.
                mLocalMapLiveFav = (HashMap<String, BeanTblLiveFavQuery>) msg.obj;
                if (mLocalMapLiveFav != null && mLocalMapLiveFav.containsKey(mChannel.channelID)) {
                    mFav.setImageResource(R.drawable.player_collect_largewindow_2);
                } else {
                    mFav.setImageResource(R.drawable.player_collect_smallwindow);
                }
                break;
            case CommonMsgCode.MSG_DB_REMIND_QUERY:
                mLocalMapRemind = (HashMap<String, BeanTblRemindQuery>) msg.obj;
                // The new reminder map goes to the list and, once built, to the dialog.
                mEpgAdapter.setRemindMap(mLocalMapRemind);
                mEpgAdapter.notifyDataSetChanged();
                if (mEpgDlg != null) {
                    mEpgDlg.setLocalMapRemind(mLocalMapRemind);
                }
                break;
            // EPGDlg 换了一天（arg1 为距今天的天数）
            case 4100:
                // Only requests the data; the result comes back through onCallBack and onEpg.
                LiveManager.getInstance().getEPGInfoList(mChannel.channelID,
                        DateUtil.getOffsetDay("yyyyMMdd", msg.arg1));
                break;
            // 开始播放
            case CommonMsgCode.MSG_CONTROLLER_INITDATE:
                mProgressBar.setVisibility(View.GONE);
                mPlayBtn.setImageResource(R.drawable.player_pause);
                // Starts a once-per-second refresh of the control view.
                mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
                break;
            case CommonMsgCode.MSG_CONTROLLER_UPDATE:
                // Removing pending ticks before re-posting keeps a single tick queued, even if the
                // loop was started twice.
                mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
                mController.update();
                mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
                break;
            // 播放失败
            case CommonMsgCode.MSG_CONTROLLER_ONERROR:
                mProgressBar.setVisibility(View.GONE);
                SanpingToast.customShow(getString(R.string.no_play));
                break;
            // 一段播完：还有下一段地址就接着播
            case CommonMsgCode.MSG_CONTROLLER_ONCOMPLETE:
                // With no address left, nothing more is played and no message is shown.
                if (mDto.hasNext()) {
                    play();
                }
                break;
            case CommonMsgCode.MSG_CONTROLLER_BUFFERED:
                mProgressBar.setVisibility(View.GONE);
                break;
            case CommonMsgCode.MSG_CONTROLLER_BUFFERING:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
