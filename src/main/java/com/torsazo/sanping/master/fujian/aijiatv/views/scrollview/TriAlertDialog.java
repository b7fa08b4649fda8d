/*
 * Shows a dialog that can't be dismissed, with a message and three buttons, and reports taps to a
 * TriAlertDialogListener set by the caller. onCreate inflates the layout, binds the message and
 * attaches one shared touch listener to all three buttons. That listener maps the touched view to
 * onOkLClick, onOkRClick or onCancelClick. show decides whether the cancel row is visible.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.scrollview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

public class TriAlertDialog extends Dialog {

	private String msg;
	
	private TriAlertDialogListener onClickListener;
	private Button mBtnOkl;
	private Button mBtnOkr;
	private Button mBtnCancel;
	private TextView mTvMsg;
	private boolean showCancel = true;

	public TriAlertDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.msg = msg;
		showCancel = true;
	}

	/**
	 * msg1 is never stored, so this works like the three-argument constructor.
	 */
	public TriAlertDialog(Context context, int theme, String msg, String msg1) {
		super(context, theme);
		this.msg = msg;
		showCancel = true;
	}

	public TriAlertDialog(Context context, int theme, String msg,
			boolean showCancel) {
		super(context, theme);
		this.msg = msg;
		this.showCancel = showCancel;
	}

	public void setOnClickListener(TriAlertDialogListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tri_alert_dialog_share);
		mBtnOkl = (Button) findViewById(R.id.btnOKl);
		mBtnOkr = (Button) findViewById(R.id.btnOKr);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mTvMsg = (TextView) findViewById(R.id.tvMessage);
		mTvMsg.setText(msg);
		mBtnCancel.setOnTouchListener(listener);
		mBtnOkl.setOnTouchListener(listener);
		mBtnOkr.setOnTouchListener(listener);
		// With both flags off, the back key and taps outside do nothing, so only the buttons
		// react.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void show() {
		super.show();
		// Runs after super.show(), by which point onCreate has inflated the layout, so
		// findViewById can find llCancel.
		if (!showCancel)
			findViewById(R.id.llCancel).setVisibility(View.GONE);
		else
			findViewById(R.id.llCancel).setVisibility(View.VISIBLE);
	}

	private View.OnTouchListener listener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP
					&& TriAlertDialog.this.onClickListener != null) {
				if (v == mBtnOkl) {
					TriAlertDialog.this.onClickListener.onOkLClick();
				} else if (v == mBtnOkr) {
					TriAlertDialog.this.onClickListener.onOkRClick();
				} else if (v == mBtnCancel) {
					TriAlertDialog.this.onClickListener.onCancelClick();
				}

			}

			// Returning false leaves the touch unconsumed, so the button's own press handling
			// still runs.
			return false;
		}

	};

	public static interface TriAlertDialogListener {
		public void onOkLClick();

		public void onOkRClick();

		public void onCancelClick();
	}
}
