/*
 * Shows a centred red-envelope prompt whose message and OK-button label depend on two flags, login
 * state and binding state, read each time showDialog runs. showDialog shows nothing when the
 * "unshow_hongbao_dialog" or "perm_for_get_redpack" preference is set, or when
 * AppConfig.isFuJianApp is false. onClick branches on the isLogin and isBind values captured by
 * the latest showDialog, so showDialog must run before a click has meaning. When logged in and
 * bound, OK launches an external app; in every other case OK dismisses and tells OnHongBaoListener
 * whether login is needed.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.List;

/**
 * description : 微信红包弹窗
 * <p/>
 */
public class WeiXinHongBaoDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for resources, toasts, starting the external activity and the package lookup.
     */
    Context mContext;
    /**
     * Snapshots set only by showDialog after its preference checks pass; until then both stay
     * false, and onClick reads them.
     */
    boolean isLogin;
    boolean isBind;
    TextView mShowMsg;
    Button mOk;
    Button mCancel;
    Button mNoShowAgain;

    private OnHongBaoListener onHongBaoListener;

    /**
     * Both init steps run here, once, so the buttons exist before showDialog or onClick touch
     * them.
     */
    public WeiXinHongBaoDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initLayout();
        initUI();
    }

    private void initLayout() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Centres the dialog on screen; no other layout attribute is changed.
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);
    }

    private void initUI() {
        setContentView(R.layout.dialog_hongbao);
        mShowMsg = (TextView) findViewById(R.id.gm_dlg_msg);
        mOk = (Button) findViewById(R.id.btnOk);
        mCancel = (Button) findViewById(R.id.btnCancel);
        mNoShowAgain = (Button) findViewById(R.id.no_show_again);


        // All three buttons share this dialog's onClick, which tells them apart by view id.
        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mNoShowAgain.setOnClickListener(this);
    }

    public void showDialog() {
        boolean isNoShow = PreferenceService.getBoolean("unshow_hongbao_dialog");
        boolean isGetHongBao = PreferenceService.getBoolean("perm_for_get_redpack");
        // The dialog opens only when both preferences are false and the app flag is on; any one of
        // them being true skips everything below.
        if (!isNoShow && !isGetHongBao && AppConfig.isFuJianApp) {

            //判断登录
            if (RemoteBaseActivity.isLogin) {
                isLogin = true;
            } else {
                isLogin = false;
            }
            //判断绑定
            if (PreferenceService.getBoolean("hasmatched")) {
                isBind = true;
            } else {
                isBind = false;
            }

            //根据标志判断显示内容
            if (isLogin && isBind) {
                mShowMsg.setText(mContext.getResources().getText(R.string.login_bind));
                mOk.setText(mContext.getResources().getText(R.string.ok_btn_msg3));
            } else if (isLogin && !isBind) {
                mShowMsg.setText(mContext.getResources().getText(R.string.login_unbind));
                mOk.setText(mContext.getResources().getText(R.string.ok_btn_msg2));
            } else if (!isLogin && isBind) {
                mShowMsg.setText(mContext.getResources().getText(R.string.unlogin_bind));
                mOk.setText(mContext.getResources().getText(R.string.ok_btn_msg1));
            } else if (!isLogin && !isBind) {
                mShowMsg.setText(mContext.getResources().getText(R.string.unlogin_unbind));
                mOk.setText(mContext.getResources().getText(R.string.ok_btn_msg1));
            }

            //确定按钮获取焦点
            mOk.requestFocus();
            // Resets the highlight to OK on each show, because a Cancel click left Cancel
            // highlighted.
            btnChange(true);
            show();
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        //1. 确定
        if (id == R.id.btnOk) {
            btnChange(true);
            // Logged in and bound launches the external app and sets MyConfig.isToWeiChat; this
            // branch does not dismiss the dialog.
            if (isLogin && isBind) {
                toWeiChat();
                MyConfig.isToWeiChat = true;
            } else if (isLogin && !isBind) {
                // Reports onSure(false) when logged in but unbound, and onSure(true) whenever not
                // logged in, bound or not.
                setListener(false);
                dismiss();
            } else if (!isLogin && isBind) {
                setListener(true);
                dismiss();
            } else if (!isLogin && !isBind) {
                setListener(true);
                dismiss();
            }
        //2.取消
        } else if (id == R.id.btnCancel) {
            // Cancel is highlighted before closing; no listener is notified.
            btnChange(false);
            dismiss();
        //3.不再显示
        } else if (id == R.id.no_show_again) {
            // Persisted, so every later showDialog returns without showing.
            PreferenceService.putBoolean("unshow_hongbao_dialog", true);
            dismiss();
        }
    }

    //切换按钮样式（isOKPress为true时确定按钮高亮，反之取消按钮高亮）
    private void btnChange(boolean isOKPress) {
        if (isOKPress) {
            mOk.setTextColor(mContext.getResources().getColor(R.color.login_bind));
            mCancel.setTextColor(mContext.getResources().getColor(R.color.hongbao_msg));
            mOk.setBackgroundResource(R.drawable.shape_hongbao_press);
            mCancel.setBackgroundResource(R.drawable.shape_hongbao_normal);
        } else {
            mOk.setTextColor(mContext.getResources().getColor(R.color.hongbao_msg));

            mCancel.setTextColor(mContext.getResources().getColor(R.color.login_bind));
            mOk.setBackgroundResource(R.drawable.shape_hongbao_normal);
            mCancel.setBackgroundResource(R.drawable.shape_hongbao_press);

        }
    }

    //点击确定后通知监听者是否跳转登录
    private void setListener(boolean isToLogin) {
        // Does nothing when no listener has been registered.
        if (onHongBaoListener != null) {
            onHongBaoListener.onSure(isToLogin);
        }
    }

    /**
     * Opens the launcher activity of the external app in a new task, so the start also works when
     * mContext is not an Activity. If the package is absent, a toast asks the user to install it
     * instead.
     */
    private void toWeiChat() {
        if (isWeixinAvilible()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Scans every installed package for an exact match on the package name toWeiChat targets.
     * Returns false for a null list or when no entry matches.
     */
    private boolean isWeixinAvilible() {
        final PackageManager packageManager = mContext.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * 微信红包dialog点击确定事件的监听接口
     */
    public interface OnHongBaoListener {
        void onSure(boolean isToLogin);
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setOnHongBaoListener(OnHongBaoListener onHongBaoListener) {
        this.onHongBaoListener = onHongBaoListener;
    }
}
