/*
 * Binds the activity's title bar views and routes their clicks: history and search open their
 * activities, the back views call HomeActivity.backFragment, and the pull and remote buttons
 * either act directly when AppConfig.isOpenOuterGate is set or broadcast match commands and show a
 * shared DlgGateScreen. The constructor must run after the activity's layout is set, because every
 * view is found by id on it. The remote icon follows the "hasmatched" preference at init and in
 * refreshIcon, and setRemoteMatchSuccess switches it to the bound icon and refreshes an open
 * dialog. The Handler given at construction is passed to both the dialog and
 * CommandManager.curHandler.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommandNew;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.SearchActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyHistoryActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgGateScreen;

/**
 * 标题栏
 *
 */
public class Header implements View.OnClickListener {

    ImageView btnSearch;
    ImageView btnHistory;
    ImageView btnPull;
    ImageView btnRemote;
    ImageView btnBack;
    ImageView imgLogo;
    ImageView imgLogo_back;
    LinearLayout backContainer;
    TextView headerNameTxt;
    /**
     * mActivity and mContext hold the same object; mContext is used where only a Context is
     * needed.
     */
    private Activity mActivity;
    private Context mContext;
    private Handler mHandler;

    RelativeLayout mHeader;

    /**
     * Created on the first pull or remote click and reused afterwards; its operate code is set
     * again before each show, so one instance serves both buttons.
     */
    DlgGateScreen mDlgGate;

    /**
     * Optional; while it is null, a remote click in outer-gate mode does nothing.
     */
    private OnToActivityListener onToActivityListener;

    public interface OnToActivityListener {
        void onToActivity();
    }

    /**
     * 构造函数
     *
     * @param activity
     * @param handler
     */
    public Header(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mHandler = handler;
       /*
        * 初始化标题栏
        */
        initHeader();
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        // Every lookup assumes these ids exist in the activity's current layout; a missing id
        // returns null and the setOnClickListener calls below would throw.
        mHeader = (RelativeLayout) mActivity.findViewById(R.id.rl_header);
        btnSearch = (ImageView) mActivity.findViewById(R.id.img_search);
        btnSearch.setOnClickListener(this);
        // Search is hidden only when both the app-wide filter flag and the user's filter flag are
        // true.
        if (AppConfig.isUseAppFilter) {
            if (UserInfo.getInstance().getIsNeedFilter()) {
                btnSearch.setVisibility(View.GONE);// 过滤版去掉检索按钮
            }
        }

        btnHistory = (ImageView) mActivity.findViewById(R.id.img_history);
        btnHistory.setOnClickListener(this);

        btnPull = (ImageView) mActivity.findViewById(R.id.img_pull);
        btnPull.setOnClickListener(this);

        btnRemote = (ImageView) mActivity.findViewById(R.id.img_remote);
        btnRemote.setOnClickListener(this);
        /*
        * 初始化时还未绑定，显示扫码图标，已绑定显示绑定图标
        */
        if (!PreferenceService.getBoolean("hasmatched")) {
            btnRemote.setImageResource(R.drawable.icon_scan_2);
        }

        btnBack = (ImageView) mActivity.findViewById(R.id.img_back);
        btnBack.setOnClickListener(this);
        // 添加返回键，兼容栏目切换功能
        imgLogo = (ImageView) mActivity.findViewById(R.id.img_logo);
        backContainer = (LinearLayout) mActivity.findViewById(R.id.header_back_container);
        // Only imgLogo_back gets a click listener; imgLogo and backContainer are only shown or
        // hidden by hideImgLogo.
        imgLogo_back = (ImageView) mActivity.findViewById(R.id.img_logo_back);
        imgLogo_back.setOnClickListener(this);
        // 切换标题
        headerNameTxt = (TextView) mActivity.findViewById(R.id.header_name_txt);
    }

    /**
     * 隐藏logo，显示返回按钮
     */
    public void hideImgLogo(boolean isBack) {
        // isBack true swaps the logo for the back container and back image; false restores the
        // logo and hides both.
        if (isBack) {
            imgLogo.setVisibility(View.GONE);
            backContainer.setVisibility(View.VISIBLE);
            imgLogo_back.setVisibility(View.VISIBLE);
        } else {
            imgLogo.setVisibility(View.VISIBLE);
            backContainer.setVisibility(View.GONE);
            imgLogo_back.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param str
     */
    public void setHeaderName(String str) {
        headerNameTxt.setText(str);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs comparing view ids, so a click runs every branch whose
        // button id matches v.
        if (v.getId() == btnHistory.getId()) {
            Intent intent = new Intent(mActivity, MyHistoryActivity.class);
            mActivity.startActivity(intent);
        }
        if (v.getId() == btnPull.getId()) {
            /*
            * 如果是外网出口地址，则点击不需要绑定，直接拉频道
            * 否则，先绑定，再拉频道
            *
            */
            if (AppConfig.isOpenOuterGate) {
                // In outer-gate mode the pull goes straight through StbManager; otherwise both the
                // old and new match broadcasts are sent before the dialog opens in pull mode.
                StbManager.getInstance().pull();
            } else {
                DlnaDeviceManager.getInstance().reset();
                /**
                 * 开启手机扫描机顶盒
                 */
                matchOld();
                matchNew();
                if (null == mDlgGate) {
                    mDlgGate = new DlgGateScreen(mActivity, R.style.remoteDlog, mHandler);
                }
                mDlgGate.setOperateCode(DlgGateScreen.CODE_PULL);
                mDlgGate.setCanceledOnTouchOutside(true);
                mDlgGate.show();
            }

        }
        if (v.getId() == btnRemote.getId()) {
            // Unlike pull, the remote branch sends only the old-style match before opening the
            // dialog in remote mode.
            if (AppConfig.isOpenOuterGate) {
                if (onToActivityListener != null) {
                    onToActivityListener.onToActivity();
                }
            } else {
                DlnaDeviceManager.getInstance().reset();
                /**
                 * 打开手机扫描盒子
                 */
                matchOld();
                if (null == mDlgGate) {
                    mDlgGate = new DlgGateScreen(mActivity, R.style.remoteDlog, mHandler);
                }
                mDlgGate.setOperateCode(DlgGateScreen.CODE_REMOTE);
                mDlgGate.setCanceledOnTouchOutside(true);
                mDlgGate.show();
            }


        }
        if (v.getId() == btnSearch.getId()) {
            Intent it = new Intent(mActivity, SearchActivity.class);
            mActivity.startActivity(it);
        }
        // Both back views cast mActivity to HomeActivity, so this header must be built by a
        // HomeActivity for these clicks to work.
        if (v.getId() == btnBack.getId() || v.getId() == imgLogo_back.getId()) {
            ((HomeActivity) mActivity).backFragment();
        }
    }

    /**
     * 绑定旧版本
     */
    public void matchOld() {
        // The command is built when the Runnable is created, on the calling thread; only the send
        // runs on the new thread.
        new Thread(new Runnable() {
            MatchSYNCommand command = new MatchSYNCommand(mContext, Hex.int2Byte(AppConfig.VERSION_ID));

            @Override
            public void run() {
                command.way = CommandConfig.WAY_BY_UDP;
                command.dstIp = "255.255.255.255";
                command.dstPort = CommandConfig.UDP_PORT;
                CommandManager.sendCommand(command);
                // curHandler is set after sendCommand returns, pointing CommandManager at the
                // handler given to this header.
                CommandManager.curHandler = mHandler;
            }
        }).start();
    }

    /**
     * 绑定新版本
     */
    public void matchNew() {
        // Same UDP broadcast as matchOld, but with MatchSYNCommandNew, which takes no version id.
        new Thread(new Runnable() {

            MatchSYNCommandNew command = new MatchSYNCommandNew(mContext);

            @Override
            public void run() {
                command.way = CommandConfig.WAY_BY_UDP;
                command.dstIp = "255.255.255.255";
                command.dstPort = CommandConfig.UDP_PORT;
                CommandManager.sendCommand(command);
                CommandManager.curHandler = mHandler;
            }
        }).start();
    }

    @SuppressLint("NewApi")
    public void setRemoteMatchSuccess() {
        // Looks the view up again by id, swaps in the bound image and adds 8 dp of padding on each
        // side, converted to pixels by UITool.dip2px.
        btnRemote = (ImageView) mActivity.findViewById(R.id.img_remote);
        btnRemote.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_banner_controlled));
        int value = UITool.dip2px(mContext, 8.0F);
        btnRemote.setPadding(value, value, value, value);
        // An open dialog is told to refresh its contents; a closed or never-created one is left
        // alone.
        if (mDlgGate != null && mDlgGate.isShowing()) {
            mDlgGate.notifyDataChanged();
        }
    }

    public void hideHeader(boolean isHide) {
        if (isHide) {
            mHeader.setVisibility(View.GONE);
        } else {
            mHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 每次进入Home时，根据是否已绑定刷新图标
     */
    public void refreshIcon() {
        // Unlike initHeader, both branches set an image here, so the icon matches the current
        // "hasmatched" value whichever it is.
        btnRemote = (ImageView) mActivity.findViewById(R.id.img_remote);
        if (!PreferenceService.getBoolean("hasmatched")) {
            btnRemote.setImageResource(R.drawable.icon_scan_2);
        } else {
            btnRemote.setImageResource(R.drawable.common_banner_controlled_2);
        }
    }

    public void setOnToActivityListener(OnToActivityListener onToActivityListener) {
        this.onToActivityListener = onToActivityListener;
    }
}
