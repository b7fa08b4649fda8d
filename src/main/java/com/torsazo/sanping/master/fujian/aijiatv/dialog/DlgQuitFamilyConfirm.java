/*
 * Confirmation dialog for leaving the family group. OK closes the dialog and sends an empty
 * FAMILY_QUIT message to the handler the caller supplied; Cancel only closes it.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.content.Context;
import android.os.Handler;

import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;

/**
 * 退出家庭组确认框：确定后向调用方的 handler 发送 4609（退出家庭），由调用方执行退出
 */
public class DlgQuitFamilyConfirm extends CustomAlertDialog implements CustomAlertDialog.CustomAlertDialogListener {
	private Handler mHandler;

	public DlgQuitFamilyConfirm(Context context, int theme, Handler handler) {
		super(context, theme, context.getString(R.string.my_family_quit_confirm));
		mHandler = handler;
		setOnClickListener(this);
	}

	@Override
	public void onOkClick() {
		// Dismissed before the message is sent, so the handler's work starts with the dialog
		// already closed.
		dismiss();
		mHandler.sendEmptyMessage(MessageContent.FAMILY_QUIT);
	}

	@Override
	public void onCancelClick() {
		dismiss();
	}
}
