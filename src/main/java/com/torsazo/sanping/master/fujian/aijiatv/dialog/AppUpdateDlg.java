/*
 * Update prompt dialog with OK and Cancel buttons, built from layout updatedlg. OK closes it and
 * opens an AppDownloadProgressDlg for the same BeanUpdateInfo, passing the listener on. Cancel
 * closes it and reports the info's flag to the listener when one was set through setListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.AppDownloadProgressDlg;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnAppUpdateListener;

/**
 * 软件升级提示对话框
 * 
 */
public class AppUpdateDlg extends Dialog implements View.OnClickListener {
    private Context mCtx;

    private OnAppUpdateListener mListener;

    private TextView mTvMsg;

    private Button mBtnOk;

    private Button mBtnCancel;

    private BeanUpdateInfo mUpdateInfo;

    public AppUpdateDlg(Context context, int theme, BeanUpdateInfo info) {
        super(context, theme);
        this.mCtx = context;
        this.mUpdateInfo = info;
    }

    /**
     * 设置事件的监听器
     * 
     * @param l
     */
    public void setListener(OnAppUpdateListener l) {
        this.mListener = l;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.updatedlg);
        
        mBtnOk = (Button) findViewById(R.id.btnOk);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);

        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Together with setCancelable(false) below, this stops outside touches and Back from
        // closing the dialog, so one of the two buttons is the only way out.
        setCanceledOnTouchOutside(false);

        //设置点击Back键无效果
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the prompt first, so it is gone before any progress dialog is
        // shown.
        dismiss();
        if (v.getId() == mBtnOk.getId()) {
            AppDownloadProgressDlg dlg = new AppDownloadProgressDlg(mCtx,
                    R.style.MyDialog, mUpdateInfo);
            // Whatever listener is set at click time, possibly null, is handed to the progress
            // dialog.
            dlg.setListener(mListener);
            dlg.show();
        }

        if (v.getId() == mBtnCancel.getId() && mListener != null) {
            mListener.onCancelClick(mUpdateInfo.getFlag());
        }
    }
}
