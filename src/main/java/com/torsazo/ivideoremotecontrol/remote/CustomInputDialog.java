/*
 * Dialog whose views are built in onCreate. A button press reaches the listener either as OK with
 * the typed text or as cancel, and the input is then cleared. setHint works before or after the
 * views exist.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torsazo.ivideoremotecontrol.R;

/**
 * 输入对话框：标题、一个输入框、确定/取消（机顶盒命名）
 */
public class CustomInputDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String hint;
	private EditText mEtInput;
	/**
	 * With no listener set, presses are ignored and the input is kept.
	 */
	private CustomInputDialogListener onClickListener;

	public CustomInputDialog(Context context, int theme, String title) {
		super(context, theme);
		this.title = title;
	}

	public void setOnClickListener(CustomInputDialogListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * 可在显示前后调用，输入框已创建时立即生效
	 */
	public void setHint(String hint) {
		this.hint = hint;
		if (mEtInput != null) {
			mEtInput.setHint(hint);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_input_dialog);
		((TextView) findViewById(R.id.tvInputTitle)).setText(title);
		mEtInput = (EditText) findViewById(R.id.etInput);
		// Applies a hint that setHint stored before the views existed.
		mEtInput.setHint(hint);
		((Button) findViewById(R.id.btnInputOk)).setOnClickListener(this);
		((Button) findViewById(R.id.btnInputCancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (onClickListener == null) {
			return;
		}
		// Any other clicked view counts as cancel; only the two buttons have this listener.
		if (v.getId() == R.id.btnInputOk) {
			onClickListener.onOkClick(mEtInput.getText().toString());
		} else {
			onClickListener.onCancelClick();
		}
		// Cleared after the callback has read the text, so the next showing of this dialog starts
		// blank.
		mEtInput.setText("");
	}

	public interface CustomInputDialogListener {

		void onOkClick(String text);

		void onCancelClick();
	}
}
