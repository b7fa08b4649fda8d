/*
 * Shows the app-update download dialog. It registers itself as the listener of the AppDownloader
 * singleton and starts downloading the URL from the stored update info, unless the downloader
 * reports a download already running. Progress callbacks are scaled onto a 0–1000 bar, and when
 * the download finishes it hands the file to the system package installer. When the update info
 * flag is "1", the cancel button is hidden, and leaving the dialog by back or cancel closes every
 * activity tracked by ActivityTaskManager.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.AppDownloader;

import java.io.File;

/**
 * 软件的升级对话框
 */
public class DialogUpdateProgressActivity extends com.dalsanex.dvt4.logic.portal.abs.AbsActivity
        implements View.OnClickListener, AppDownloader.OnDownloadProgressListener {

    /**
     * Bar scale: progress is stored in thousandths rather than percent, e.g. 512 of 2048 bytes
     * gives 0.25 × 1000 = 250.
     */
    private static final int PROGRESS_MAX = 1000;

    private ProgressBar mProgress;

    private Button mCancel;
    private BeanUpdateInfo bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update_progress);

        mCancel = (Button) findViewById(R.id.btnCancel);
        mCancel.setOnClickListener(this);

        mProgress = (ProgressBar) findViewById(R.id.update_progress);
        mProgress.setMax(PROGRESS_MAX);

        // Registered before startDownload below so this download's callbacks reach this activity;
        // the bar stays indeterminate until onStartUpdate or the first progress update arrives.
        AppDownloader.getInstance().registerListener(this);
        mProgress.setIndeterminate(true);

        bean = (BeanUpdateInfo) DataManager.getInstance().getData(DUpdateInfo.class);

        // Reopening the dialog while a download is still running only re-attaches the listener
        // instead of starting a second download.
        if (!AppDownloader.getInstance().getDownloadStatus()) {
            AppDownloader.getInstance().startDownload(bean.getAppUrl());
        }

        // Flag "1" removes cancel, but back still works; both exits then close every activity
        // instead of returning to the app.
        if ("1".equals(bean.getFlag())) {
            mCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mCancel.getId()) {
            this.finishSelf();
            if (bean != null && "1".equals(bean.getFlag())) {
                ActivityTaskManager.getInstance().closeAllActivity();
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finishSelf();
        if (bean != null && "1".equals(bean.getFlag())) {
            ActivityTaskManager.getInstance().closeAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the downloader so later callbacks do not reach this destroyed activity's
        // views.
        AppDownloader.getInstance().unRegisterListener();
    }

    @Override
    public void onStartUpdate(int count) {
        mProgress.setIndeterminate(false);
    }

    @Override
    public void onProgressUpdate(int progress, int count) {
        mProgress.setIndeterminate(false);
        // Float division keeps the fraction, e.g. progress 300 of count 1200 is 0.25, which
        // becomes 250 on the 1000 scale.
        int _progress = (int) (((float) progress / (float) count) * (float) PROGRESS_MAX);
        mProgress.setProgress(_progress);
    }

    @Override
    public void onDownloadFinish(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

      // The APK MIME type together with a file Uri makes ACTION_VIEW open the downloaded file in
      // the package installer.
      intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
       this.startActivity(intent);

        finish();
    }

    @Override
    public void onDownloadError() {
    }

    private void finishSelf() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any time another screen covers the dialog, it closes rather than staying in the back
        // stack.
        finishSelf();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

}
