/*
 * Shows a centred prompt dialog whose message and OK label depend on two flags read at show time:
 * RemoteBaseActivity.isLogin and the stored "hasmatched" preference. showDialog is the entry
 * point, because it fills isLogin and isBind, and onClick later reuses them to pick an action.
 * When both flags are true, OK launches an external app's launcher activity. Otherwise OK reports
 * through OnHongBaoListener.onSure whether login is needed and then closes. Cancel restyles the
 * buttons and closes, and the third button stores "unshow_hongbao_dialog" so that later showDialog
 * calls return early.
 */
package com.torsazo.ivideoremotecontrol.remote;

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
import com.torsazo.ivideoremotecontrol.R;

import java.util.List;

public class WeiXinHongBaoDialog extends Dialog implements View.OnClickListener {

	Button mOk;
	Button mCancel;
	Context mContext;
	TextView mShowMsg;
	Button mNoShowAgain;

	/**
	 * Both flags are set only by showDialog and read by onClick, so before the first showDialog
	 * they stay false.
	 */
	boolean isLogin = false;
	boolean isBind = false;
	private OnHongBaoListener onHongBaoListener;

	/**
	 * Called from OK when the dialog does not launch the external app; isToLogin is false only
	 * when the user is logged in but unbound.
	 */
	public interface OnHongBaoListener {
		void onSure(boolean isToLogin);
	}

	/**
	 * Layout and view lookup happen here, so the buttons exist before showDialog or onClick use
	 * them.
	 */
	public WeiXinHongBaoDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initLayout();
		initUI();

	}

	/**
	 * Reads the window attributes and writes them back unchanged, so the only effect is the
	 * gravity change that centres the dialog.
	 */
	private void initLayout() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
	}

	private void initUI() {
        setContentView(R.layout.dialog_hongbao);

        mShowMsg = (TextView) findViewById(R.id.gm_dlg_msg);
        mOk=(Button) findViewById(R.id.btnOk);
        mCancel=(Button) findViewById(R.id.btnCancel);
        mNoShowAgain=(Button) findViewById(R.id.no_show_again);

        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mNoShowAgain.setOnClickListener(this);
	}

	public void showDialog() {
		// Any one of three conditions is enough to return without showing: the user opted out,
		// "perm_for_get_redpack" is set, or AppConfig.isFuJianApp is false.
		if (PreferenceService.getBoolean("unshow_hongbao_dialog") || 
		        PreferenceService.getBoolean("perm_for_get_redpack") || !AppConfig.isFuJianApp) {
		    return;
		}
		if (RemoteBaseActivity.isLogin) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		if (PreferenceService.getBoolean("hasmatched")) {
			isBind = true;
		} else {
			isBind = false;
		}
		// The four branches cover every combination of the two flags, so the message and OK label
		// are always set; both logged-out cases share ok_btn_msg1 and differ only in the message.
		if ((isLogin && isBind) == true) {
			mShowMsg.setText(mContext.getResources().getText(
					R.string.login_bind));
			mOk.setText(mContext.getResources().getText(
					R.string.ok_btn_msg3));
		} else if ((isLogin && !isBind) == true) {
			mShowMsg.setText(mContext.getResources().getText(
					R.string.login_unbind));
			mOk.setText(mContext.getResources().getText(
					R.string.ok_btn_msg2));
		} else if ((!isLogin && isBind) == true) {
			mShowMsg.setText(mContext.getResources().getText(
					R.string.unlogin_bind));
			mOk.setText(mContext.getResources().getText(
					R.string.ok_btn_msg1));
		} else if ((!isLogin && !isBind) == true) {
			mShowMsg.setText(mContext.getResources().getText(
					R.string.unlogin_unbind));
			mOk.setText(mContext.getResources().getText(
					R.string.ok_btn_msg1));
		}
		// Each show puts focus and the pressed style back on OK, undoing a Cancel highlight from
		// an earlier showing.
		mOk.requestFocus();
		btnChange(true);
		show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Uses isLogin and isBind as captured by the last showDialog, not the current login state.
		// For example, logged in but unbound gives onSure(false) and then dismiss, while both true
		// launches the app and leaves the dialog open.
		if (id == R.id.btnOk) {
			btnChange(true);
			if ((isLogin && isBind) == true) {
				toWeiChat();
			} else if ((isLogin && !isBind) == true) {
				setListener(false);
				dismiss();
			} else if ((!isLogin && isBind) == true) {
				setListener(true);
				dismiss();
			} else if ((!isLogin && !isBind) == true) {
				setListener(true);
				dismiss();
			}
		} else if (id == R.id.btnCancel) {
			btnChange(false);
			dismiss();
		} else if (id == R.id.no_show_again) {
		    PreferenceService.putBoolean("unshow_hongbao_dialog",true);
			dismiss();
		}
	}

	/**
	 * Swaps the pressed and normal styles between OK and Cancel; true highlights OK.
	 */
	private void btnChange(boolean isOKPress){
		if(isOKPress){
			mOk.setTextColor(mContext.getResources().getColor(
					R.color.login_bind));
			mOk.setBackgroundResource(R.drawable.shape_hongbao_press);
			mCancel.setTextColor(mContext.getResources().getColor(
					R.color.hongbao_msg));
			mCancel.setBackgroundResource(R.drawable.shape_hongbao_normal);
		}else{
			mOk.setTextColor(mContext.getResources().getColor(
					R.color.hongbao_msg));
			mOk.setBackgroundResource(R.drawable.shape_hongbao_normal);
			mCancel.setTextColor(mContext.getResources().getColor(
					R.color.login_bind));
			mCancel.setBackgroundResource(R.drawable.shape_hongbao_press);
		}
	}
	/**
	 * Does nothing when no listener has been registered through setOnHongBaoListener.
	 */
	private void setListener(boolean isToLogin) {
		if (onHongBaoListener != null) {
			onHongBaoListener.onSure(isToLogin);
		}
	}

	/**
	 * Starts the launcher activity of the package that isWeixinAvilible looks for, and shows a
	 * toast if that package is missing. FLAG_ACTIVITY_NEW_TASK lets the start work from a
	 * non-Activity context.
	 */
	private void toWeiChat() {
		if (isWeixinAvilible()) {
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.LauncherUI");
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
	 * Scans every installed package for an exact name match; a null list counts as not installed.
	 */
	private boolean isWeixinAvilible() {
		final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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
	public void setOnHongBaoListener(
			OnHongBaoListener onHongBaoListener) {
		this.onHongBaoListener = onHongBaoListener;
	}
}
