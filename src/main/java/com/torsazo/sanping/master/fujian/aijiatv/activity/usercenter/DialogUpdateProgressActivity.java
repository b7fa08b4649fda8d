/*
 * Shows the progress of an app update download and hands the finished package to the system
 * installer. On creation the screen registers with the AppDownloader singleton as its progress
 * listener and starts a download from the update info's URL, unless a download is already running.
 * The download callbacks then drive the progress bar and, at the end, the install request. The
 * downloaded package is installed only when its package name and signatures match the running app.
 * A flag of "1" in the update info marks a forced upgrade: the cancel button is hidden, and
 * leaving the screen closes every activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.ActivityTaskManager;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.AppDownloader;

import java.io.File;
import java.util.Arrays;

/**
 * 软件升级过程提示
 *
 */

public class DialogUpdateProgressActivity extends AbsActivity implements View.OnClickListener,AppDownloader.OnDownloadProgressListener{
	/**
	 * Scale of the progress bar. For example, 512 of 2048 bytes gives 0.25 * 1000 = 250.
	 */
	private final static int PROGRESS_MAX = 1000;
	private ProgressBar mProgress;
	private Button mCancel;
	private BeanUpdateInfo bean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(DialogUpdateProgressActivity.this);
		setContentView(R.layout.dialog_update_progress);
		
		mCancel = (Button)findViewById(R.id.btnCancel);
		mCancel.setOnClickListener(this);
		mProgress = (ProgressBar)findViewById(R.id.update_progress);
		mProgress.setMax(PROGRESS_MAX);
		
		// Registered before the download is started below, so the callbacks of that download reach
		// this screen.
		AppDownloader.getInstance().registerListener(this);
		
		// The bar stays indeterminate until the first onStartUpdate or onProgressUpdate switches
		// it off.
		mProgress.setIndeterminate(true);
		//获取数据
		bean = (BeanUpdateInfo)DataManager.getInstance().getData(DUpdateInfo.class);
		//判断是否是正在下载
		if(!AppDownloader.getInstance().getDownloadStatus()){
			AppDownloader.getInstance().startDownload(bean.getAppUrl());
		}
		
		//根据强制标识是否设置取消按键
		if("1".equals(this.bean.getFlag())){ 
			//强制升级
			mCancel.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == mCancel.getId()){
			finishSelf();
			//根据更新标识判断是否退出程序
			if(bean!=null && "1".equals(bean.getFlag())){
				ActivityTaskManager.getInstance().closeAllActivity();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishSelf();
		if(bean!=null && "1".equals(bean.getFlag())){
			ActivityTaskManager.getInstance().closeAllActivity();
		}
		
	}

	@Override
	protected void initUI() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//取消监听
		AppDownloader.getInstance().unRegisterListener();
		//移除管理
		MyApplication.removeActivity(DialogUpdateProgressActivity.this);
	}

	/**
	 * The count argument is not used. The callback only switches the bar to determinate.
	 */
	@Override
	public void onStartUpdate(int count) {
		mProgress.setIndeterminate(false);
	}

	@Override
	public void onProgressUpdate(int current, int max) {
		mProgress.setIndeterminate(false);
		// The float division keeps the fraction that integer division would drop. With max 0, Java
		// gives NaN, which casts to 0, or Infinity, which casts to Integer.MAX_VALUE; ProgressBar
		// clamps the latter to PROGRESS_MAX.
		int _progress = (int)(((float)current) / max * PROGRESS_MAX) ;
		mProgress.setProgress(_progress);
	}

	@Override
	public void onDownloadFinish(String path) {
		//根据下载完成事件，开启软件安装
		if(!isSignedAsThisApp(path)){
			finish();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// A file URI with the APK MIME type lets the system package installer handle the intent.
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	@Override
	public void onDownloadError() {
	}

	/**
	 * Compares the archive's package name and signature array with those of the installed app.
	 * Arrays.equals needs the same signatures in the same order. Null info, an empty archive
	 * signature list or any exception, such as NameNotFoundException, returns false.
	 */
	private boolean isSignedAsThisApp(String path){
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null){
				return false;
			}
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 退出当前页面
	 */
	private void finishSelf(){
		this.finish();
	}

	@Override
	protected void onHandleMessage(Message msg) {
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop closes this screen once it is hidden, for example behind the
		// installer, so returning to the app does not show it again.
		finishSelf();
	}	

}
