/*
 * Offers two play options, local and STB, and reports the chosen one to onLocalVideoSelectListener
 * as PLAY_LOCAL or PLAY_STB before closing. Each constructor only stores the listener, and
 * onCreate binds the two option views to this dialog's click handler.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 *选择本地播放对话框
 */

public class LocalVideoSelectDlg extends Dialog implements View.OnClickListener {
    /**
     * Flag values passed to onLocalVideoSelect: 0 for the local option, 1 for the STB option.
     */
    public static final int PLAY_LOCAL = 0;
    public static final int PLAY_STB = 1;

    private onLocalVideoSelectListener mListener;


    private TextView mTvLocal;
    private TextView mTvStb;

    public LocalVideoSelectDlg(Context context, int width,
                               onLocalVideoSelectListener listener) {
        super(context);
        mListener = listener;
    }

    public LocalVideoSelectDlg(Context context, int theme, int width,
                               onLocalVideoSelectListener listener) {
        super(context, theme);
        mListener = listener;
    }

    public LocalVideoSelectDlg(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener, int width,
                               onLocalVideoSelectListener listener) {
        super(context, cancelable, cancelListener);
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localvideoselect);
        mTvLocal = (TextView) findViewById(R.id.tv_play_local);
        mTvStb = (TextView) findViewById(R.id.tv_play_stb);
        mTvLocal.setOnClickListener(this);
        mTvStb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so every constructor needs a non-null
        // listener. The dialog closes right after the choice is reported.
        if (view.getId() == R.id.tv_play_local) {
            mListener.onLocalVideoSelect(PLAY_LOCAL);
            dismiss();
        } else if (view.getId() == R.id.tv_play_stb) {
            mListener.onLocalVideoSelect(PLAY_STB);
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels only when the dialog is cancelable; the explicit dismiss
        // closes it on back either way.
        super.onBackPressed();
        dismiss();
    }

    public interface onLocalVideoSelectListener {

        public void onLocalVideoSelect(int flag);
    }


}
