/*
 * Modal dialog showing one message with an OK button and an optional Cancel button, reporting
 * presses to a CustomAlertDialogListener. onCreate inflates the layout and attaches one shared
 * touch listener to both buttons. show then hides or reveals the cancel row according to
 * showCancel. Back presses and outside touches do not dismiss it, and none of its own code
 * dismisses it, so closing is left to the listener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 * 自定义Dialog
 *
 */
public class CustomAlertDialog extends Dialog {/** 按钮 */
    private Button mBtnOk, mBtnCancel;
    private TextView mTvMsg;
    private CustomAlertDialogListener onClickListener;
    private String msg;
    /**
     * Defaults to true; only the constructor taking a boolean can turn it off.
     */
    private boolean showCancel = true;

    public CustomAlertDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.msg = msg;
        this.showCancel = true;
    }
    public CustomAlertDialog(Context context, int theme, String msg, boolean showCancel) {
        super(context, theme);
        this.msg = msg;
        this.showCancel = showCancel;
    }

    public CustomAlertDialog(Context context, int theme, String msg, String msg1) {
        super(context, theme);
        this.msg = msg;
        this.showCancel = true;
    }

    /**
     * Can be set before or after showing, because the touch handler reads it at each release.
     */
    public void setOnClickListener(CustomAlertDialogListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog_share);
        mBtnOk = (Button) findViewById(R.id.btnOK);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mTvMsg = (TextView) findViewById(R.id.tvMessage);
        mTvMsg.setText(msg);
        mBtnCancel.setOnTouchListener(listener);
        mBtnOk.setOnTouchListener(listener);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show because the first show triggers onCreate, and llCancel exists only
        // once the layout is inflated.
        if(!showCancel){
            findViewById(R.id.llCancel).setVisibility(View.GONE);
        }else{
            findViewById(R.id.llCancel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按钮统一监听器
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger lift counts, so one press gives one callback; with no listener set,
            // presses do nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onClickListener != null) {
                    if (v == mBtnOk) {
                        onClickListener.onOkClick();
                    } else if (v == mBtnCancel) {
                        onClickListener.onCancelClick();
                    }
                }
            }

            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        }
    };

    public interface CustomAlertDialogListener {

        public void onOkClick();

        public void onCancelClick();
    }
}
