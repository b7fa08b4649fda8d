/*
 * Shows a modal progress dialog for an app update download and starts the package installer when
 * the file is ready. onCreate registers the dialog as the single listener of the shared
 * AppDownloader and starts a download only if none is running, so reopening the dialog reattaches
 * to a download already in progress. Progress callbacks scale bytes onto a 0–1000 bar. Finish,
 * error, the cancel button and the Back key each detach the listener; cancel and Back also stop
 * the download and pass the update flag to OnAppUpdateListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnAppUpdateListener;

import java.io.File;

public class AppDownloadProgressDlg extends Dialog implements AppDownloader.OnDownloadProgressListener,View.OnClickListener {
	private static final int PROGRESS_MAX = 1000;
	private ProgressBar mProgress;
	private Context mContext;
	private Button mCancel;
	private String mAppUrl;
	private String mDownloadFlag;
	private OnAppUpdateListener mListener;
	private BeanUpdateInfo bean ;

	public void setListener(OnAppUpdateListener mListener) {
		this.mListener = mListener;
	}

	public AppDownloadProgressDlg(Context context, int theme, BeanUpdateInfo bean) {
		super(context, theme);
		this.mContext = context;
		this.bean = bean;
		this.mAppUrl = bean.getAppUrl();
		// Kept so that cancel and Back can pass it to onStoped.
		this.mDownloadFlag = bean.getFlag();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_progress);

		mCancel = (Button) findViewById(R.id.btnCancel);
		mCancel.setOnClickListener(this);

		mProgress = (ProgressBar) findViewById(R.id.update_progress);
		mProgress.setMax(PROGRESS_MAX);
		// The bar stays indeterminate until the downloader reports a known size or the first
		// chunk.
		mProgress.setIndeterminate(true);

		// Registering replaces any earlier listener, because the downloader holds only one slot.
		AppDownloader.getInstance().registerListener(this);
		if (!AppDownloader.getInstance().getDownloadStatus()) {
			AppDownloader.getInstance().startDownload(this.mAppUrl);
		}
		// 强制升级时不允许取消
		if( "1".equals(bean.getFlag()) ){
			mCancel.setVisibility(View.GONE);
		}
		// Outside touches and Back cannot dismiss the dialog, but Back still reaches onKeyDown,
		// which stops the download while the dialog stays open.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	public void onProgressUpdate(int curPosition, int fileSize) {
		mProgress.setIndeterminate(false);
		// Float division avoids truncating to 0: 512,000 of 2,048,000 bytes gives 0.25 × 1000 =
		// 250.
		int prog = (int) ((float) curPosition / fileSize * PROGRESS_MAX);

		mProgress.setProgress(prog);
	}

	@Override
	public void onDownloadFinish(String path) {
	    // Blanks two stored preference strings before the installer is launched.
	    PreferenceService.putString("backdoor.httphost", "");
	    PreferenceService.putString("backdoor.httpport", "");

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(path);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// android Q(29) 起通过FileProvider提供安装包
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.torsazo.sanping.master.fujian.aijiatv.fileProvider", file);// 参数二为完整的authority
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加file读取权限
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
		mContext.startActivity(intent);
		// Detaching after the launch keeps later callbacks from reaching this dialog.
		AppDownloader.getInstance().unRegisterListener();
		SmLog.d("AppUpdateSTB", "----onDownloadFinish");
	}

	@Override
	public void onStartUpdate(int fileSize) {
		mProgress.setIndeterminate(false);
	}

	@Override
	public void onDownloadError() {
		AppDownloader.getInstance().unRegisterListener();
	}

	@Override
	public void onClick(View v) {
		AppDownloader.getInstance().unRegisterListener();
		if (mListener != null) {
			mListener.onStoped(mDownloadFlag);
		}
		AppDownloader.getInstance().stopDownload();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				AppDownloader.getInstance().unRegisterListener();
				if (mListener != null) {
					mListener.onStoped(mDownloadFlag);
				}
				AppDownloader.getInstance().stopDownload();
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode,event);
	}

}
