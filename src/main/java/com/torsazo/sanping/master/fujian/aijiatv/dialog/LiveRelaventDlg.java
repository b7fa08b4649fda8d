/*
 * Shows a full-screen, non-cancelable message dialog with live, OK and cancel buttons, and reports
 * presses through LiveRelaventDlgListener. One shared touch listener maps the released button to
 * the matching callback. The dialog never dismisses itself, so the listener's handlers must close
 * it. The cancel row can be hidden through the boolean constructor, and that choice is applied
 * each time show runs.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 * 直播界面相关联提示信息按钮对话框
 */
public class LiveRelaventDlg extends Dialog {

    private LiveRelaventDlgListener onClickListener;
    private boolean showCancel = true;
    private Button mBtnLive;
    private Button mBtnOk;
    private Button mBtnCancel;
    private String msg;
    private TextView mTvMsg;
    /**
     * Callbacks fire on ACTION_UP only, so one press gives one call; nothing happens when no
     * listener has been set.
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && onClickListener != null) {
                if (v == mBtnOk) {
                    onClickListener.onOkClick();
                } else if (v == mBtnCancel) {
                    onClickListener.onCancelClick();
                }else if (v==mBtnLive){
                    onClickListener.onLiveClick();
                }
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // touch handling, such as its pressed state.
            return false;
        }

    };

    public LiveRelaventDlg(Context context, int theme, String msg) {
        super(context, theme);
        this.msg = msg;
        showCancel = true;
    }

    public LiveRelaventDlg(Context context, int theme, String msg, String user) {
        super(context, theme);
        this.msg = msg;
        showCancel = true;
    }

    public LiveRelaventDlg(Context context, int theme, String msg,
            boolean showCancel) {
        super(context, theme);
        this.msg = msg;
        this.showCancel = showCancel;
    }

    public void setOnClickListener(LiveRelaventDlgListener listener) {
        onClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_relavent);

        // Before KitKat only the fullscreen window flag is set; from KitKat on, the immersive
        // sticky flags also hide the navigation bar, which reappears only briefly after a swipe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 沉浸式全屏，隐藏状态栏和导航栏
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        mBtnOk = (Button) findViewById(R.id.btnOK);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnLive=(Button) findViewById(R.id.btnLive);
        mTvMsg = (TextView) findViewById(R.id.tvMessage);

        mTvMsg.setText(msg);

        mBtnLive.setOnTouchListener(listener);
        mBtnCancel.setOnTouchListener(listener);
        mBtnOk.setOnTouchListener(listener);
        // Together these stop the back key and outside touches from closing the dialog, so the
        // three buttons are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show because the first show runs onCreate, which inflates
        // llCancel; before that, findViewById would find nothing.
        if (!showCancel) {
            findViewById(R.id.llCancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llCancel).setVisibility(View.VISIBLE);
        }
    }

    public interface LiveRelaventDlgListener {
        public void onLiveClick();
        public void onOkClick();
        public void onCancelClick();
    }
}
