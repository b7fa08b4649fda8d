/*
 * Downloads one file on its own thread into a temp file under the download directory, resuming
 * from the stored progress with an HTTP Range request and renaming the file once it is complete.
 * init ties the task to a bean, derives the id and temp path from the MD5 of the default URL,
 * fills in a fresh bean and saves it. start spawns a thread that runs run and then
 * DownloadProcess; stop only sets a volatile flag that the read loop checks between reads. The
 * finish, stop and error paths clear the run flags and report to the manager listener, saving the
 * bean first unless a delete is under way.
 */
package com.dalsanex.dvt4.download;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteException;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.download.callback.OnDownloadManagerListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class DownloadTask implements Runnable, IDownloadTask {

	private static final String TAG = "DownloadTask";
	/**
	 * Starts at -1; _getFileSize stores the server's content length, which is also -1 when
	 * unknown, and DownloadProcess treats a negative size as an error.
	 */
	private int mFileSize = -1;
	/**
	 * Bytes written so far, counted from the start of the file on resume; copied into the bean as
	 * progress.
	 */
	private int mDownloadSize = 0;
	private File mFileDownload;
	/**
	 * Marks a task the manager should start when a slot frees up.
	 */
	private boolean mAutoRun = false;
	/**
	 * Set in start before the thread runs, and cleared by the finish, stop and error paths.
	 */
	private boolean isRunning = false;
	/**
	 * MD5 of the default download URL, set in init.
	 */
	private String mId = null;
	private OnDownloadManagerListener mDownloadManagerListener;
	private static final int BUFFER_SIZE = 0x10000; // 64k
	public static final String TEMP_FILE = ".download";
	public static final String SUFFIX = ".mp4";
	public static final String STATUS_IDLE = "idle";
	public static final String STATUS_PROGRESS = "progress";
	public static final String STATUS_FINISH = "finish";
	public static final String STATUS_ERROR = "error";
	/**
	 * Number of reads since the last progress report.
	 */
	private int mProgress = 0;
	private BeanTableProgramInfoItem mBean;
	private String mTaskStatus;
	private Thread mPreThread;
	/**
	 * Written by stop from another thread and read by the download loop, hence volatile.
	 */
	private volatile boolean mInterrupt;
	/**
	 * Makes the stop path report onDelete instead of saving an idle bean.
	 */
	private boolean mDeleteFlag;
	public final static String STATUS_WAIT = "wait";
	/**
	 * Time and byte count of the last speed sample, used by onProgress.
	 */
	private long mOldTime;
	private double mInterval;
	private int mOldSize;
	private int mSize;
	public DownloadTask(){
		mTaskStatus = STATUS_IDLE;
		mInterrupt = false;
		mDeleteFlag = false;
		mOldTime = 0;
		mInterval = 0;
		mOldSize = 0;
		mSize = 0;
	}
	
	public void setTaskStatus(String status){
		this.mTaskStatus = status;
	}
	
	public String getTaskStatus(){
		return mTaskStatus;
	}
	
	public BeanTableProgramInfoItem getBeanTableProgramInfoItem(){
		return mBean;
	}

	@SuppressLint("SimpleDateFormat")
	public void init(BeanTableProgramInfoItem bean, OnDownloadManagerListener dml) {
		mBean = bean;
		String downloadUrl = mBean.downLoadUrl.getDefaultUrl(false, Integer.valueOf(mBean.getBitrate()))[0];
		mId = BaseSecurityMD5.ToMD5(downloadUrl.getBytes());
		mFileDownload = new File(CoreIvideoConfig.PATH_DOWNLOAD + File.separator + BaseSecurityMD5.ToMD5(downloadUrl.getBytes())
				+ SUFFIX + TEMP_FILE);
	
		if (mBean.getBeanStatus().equals("statusInit")){
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyMMddHHmmss");
			mBean.setId(mId);
			mBean.setLocalName(mId + SUFFIX);
			mBean.setDownloadTime(sdf.format(date));
			mBean.setLocalPath(CoreIvideoConfig.PATH_DOWNLOAD);
			mBean.setBeanStatus("statusIdle");
			mBean.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_NEW);
			mBean.setFileSize(0);
			mBean.setProgressSize(0);
		}
		
		
		mDownloadManagerListener = dml;
		taskDatabaseWrite();
		DTableDownloadInfo.getInstance().addBean(mBean);
	}
	
	/**
	 * Upserts the bean's row keyed by program id and program item id, passing the query through
	 * shared fields on the table singleton; SQLite errors are only logged, so the task carries on
	 * even when the write fails.
	 */
	public void taskDatabaseWrite(){
		DTableDownloadInfo.getInstance().selection = "programId = ? and programItemId = ?";
		DTableDownloadInfo.getInstance().whereArgs = new String[2];
		DTableDownloadInfo.getInstance().whereArgs[0] =  mBean.programID;
		DTableDownloadInfo.getInstance().whereArgs[1] = mBean.programItemID;
		try{
			DBManager.getInstance().insertOrUpdate("download", DTableDownloadInfo.COLUMNS, DTableDownloadInfo.getInstance().selection,
					DTableDownloadInfo.getInstance().whereArgs, "_id", DTableDownloadInfo.getInstance().getContentValues(mBean));
		}catch (SQLiteException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
		}
	}

	public int getFileSize() {
		return mFileSize;
	}
	
	public void setAutoRunFlag(boolean flag){
		mAutoRun = flag;
	}
	
	public boolean getAutoRunFlag(){
		return mAutoRun;
	}
	
	public boolean getRunFlag(){
		return isRunning;
	}
	
	/**
	 * A running task is only flagged here; it goes through onStop on its own thread, which then
	 * reports onDelete. An idle task reports onDelete at once.
	 */
	public void delete(){
		mAutoRun = false;
		mDeleteFlag = true;
		if (isRunning){
			stop();
		}else{
			mDownloadManagerListener.onDelete(this);
		}
	}
	/**
	 * Each start makes a new thread, so a stopped task can be started again.
	 */
	public void start(){
		mInterrupt = false;
		mPreThread = new Thread(this);
		isRunning = true;
		mPreThread.start();
	}
	
	/**
	 * The download loop sees the flag before its next read and ends through onStop.
	 */
	public void stop(){
		mInterrupt = true;
	}
	
	private void onProgress(int progress){
		mProgress++; 	
		mDownloadSize = mDownloadSize + progress;
		mBean.setProgressSize(mDownloadSize);
		// report speed and progress every 1024 reads
		if (mProgress == 1024){
			// With 64 KB reads, 1024 reads is up to 64 MB between reports; speed is bytes since
			// the last report over seconds elapsed, e.g. 8,000,000 bytes over 4 s gives 2,000,000.
			mInterval = (System.currentTimeMillis() - mOldTime) / 1000.0;
			mOldTime = System.currentTimeMillis();
			mSize = mDownloadSize - mOldSize;
			mOldSize = mDownloadSize;
			// A zero interval would divide by zero, so the speed keeps its old value.
			if (mInterval != 0)
				mBean.setSpeed((int) (mSize / mInterval));
			
			taskDatabaseWrite();
			mProgress= 0;
			mDownloadManagerListener.onProgress(this, mDownloadSize);
		}
	}
	
	/**
	 * Drops TEMP_FILE from the temp name, so <hash>.mp4.download becomes <hash>.mp4, then marks
	 * the bean finished and saves it before telling the manager.
	 */
	private void onFinish(){
		mAutoRun = false;
		isRunning = false;
		mInterrupt = true;
		String downloadUrl = mBean.downLoadUrl.getDefaultUrl(false, Integer.valueOf(mBean.getBitrate()))[0];
		mFileDownload.renameTo(new File(CoreIvideoConfig.PATH_DOWNLOAD + File.separator + (BaseSecurityMD5.ToMD5(downloadUrl
				.getBytes()) + SUFFIX)));
		mBean.setBeanStatus("statusFinish");
		mBean.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_FINISH);
		DTableDownloadInfo.getInstance().addBean(mBean);
		taskDatabaseWrite();
		mDownloadManagerListener.onFinish(this);
	}
	
	/**
	 * The bean is saved as a continue download, so the bytes already in the temp file are reused
	 * from its progress on the next run.
	 */
	private void onStop(){
		mAutoRun = false;
		isRunning = false;
		mInterrupt = true;
		if (mDeleteFlag){
			mDownloadManagerListener.onDelete(this);
		}else{
			mBean.setBeanStatus("statusIdle");
			mBean.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_CONTINUE);
			DTableDownloadInfo.getInstance().addBean(mBean);
			taskDatabaseWrite();
			mDownloadManagerListener.onStop(this);
		}
	}
	
	private void onError(){
		mAutoRun = false;
		isRunning = false;
		mInterrupt = true;
		mBean.setBeanStatus("statusIdle");
		mBean.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_CONTINUE);
		DTableDownloadInfo.getInstance().addBean(mBean);
		taskDatabaseWrite();
		mDownloadManagerListener.onError(this);
	}

	@Override
	public void run() {
		// A bean already finished skips the network and goes straight to onFinish; an idle bean
		// downloads from its stored progress size.
		if (mBean.getBeanStatus().equals("statusFinish")){
			onFinish();
		}else if (mBean.getBeanStatus().equals("statusIdle")){
			mDownloadManagerListener.onStart(this);
			mBean.setBeanStatus("statusProgress");
			if (mBean.getProgressSize() != 0){
				DownloadProcess(mBean.getProgressSize());
			}else{
				DownloadProcess(0);
			}
		}
		
	}

	/**
	 * Asks the server for the content length and resets the byte count to 0; on failure the size
	 * keeps its old value.
	 */
	private void _getFileSize() {
		try {
			String downloadUrl = mBean.downLoadUrl.getDefaultUrl(false, Integer.valueOf(mBean.getBitrate()))[0];
			URL url = new URL(downloadUrl + "?sid=123456");
			URLConnection conn = url.openConnection();
			mFileSize = conn.getContentLength();
			mDownloadSize = 0;
			mBean.setFileSize(mFileSize);
		} catch (MalformedURLException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
		} catch (IOException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
		}
	}

	/**
	 * start is the byte offset to resume from; it feeds both the Range header and the file seek,
	 * so the request and the temp file stay aligned.
	 */
	private void DownloadProcess(int start) {
		URLConnection conn;
		int end;
		int curPosition;
		curPosition = start;

		try {
			byte[] buf = new byte[BUFFER_SIZE];
			String downloadUrl = mBean.downLoadUrl.getDefaultUrl(false, Integer.valueOf(mBean.getBitrate()))[0];
			URL url = new URL(downloadUrl + "?sid=123456");
			conn = url.openConnection();
			// A stored size of 0 means the size was never learned, so it is fetched; otherwise the
			// stored size and progress are reused.
			if (mBean.getFileSize() == 0){
				_getFileSize();
			}else{
				mFileSize = mBean.getFileSize();
				mDownloadSize = mBean.getProgressSize();
				mOldSize = mDownloadSize;
			}
			// An offset equal to the size means nothing is left to fetch, e.g. 500 of 500 bytes,
			// so the task finishes without reading.
			if (curPosition == mFileSize){
				onFinish();
				return;
			}
			if (mFileSize < 0){
				// Storing 0 makes the next attempt fetch the size again.
				mBean.setFileSize(0);
				onError();
				return;
			}
			// Range ends are inclusive, so a 1000-byte file resumed at 400 asks for bytes=400-999.
			end = mFileSize - 1;
			conn.setAllowUserInteraction(true);
			mBean.setBeanStatus("statusProgress");
			taskDatabaseWrite();
			// The header has to be set before getInputStream opens the connection.
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			
			// 下载目录不存在时先创建
			mFileDownload.getParentFile().mkdirs();
			RandomAccessFile fos = new RandomAccessFile(mFileDownload, "rw");
			BufferedInputStream bis = null;
			try {
			fos.seek(start);

			bis = new BufferedInputStream( conn.getInputStream());
			while (curPosition < mFileSize) {
				if (mInterrupt) {
					isRunning = false; 
					mBean.setProgressSize(curPosition);
					onStop();
					break;
				}
				
				int len = bis.read(buf, 0, BUFFER_SIZE);
				
				// End of stream before the full size is handled as a stop, so the partial file is
				// kept for a later resume.
				if (len == -1)
				{
					onStop();
					break;
				}

				// Really write disk file
				fos.write(buf, 0, len);
				curPosition = curPosition + len;

				//Control Progress bar
				onProgress(len);
				Thread.yield();
			}
			// Only a loop that read every byte leaves curPosition equal to the size; a stopped
			// loop leaves it short.
			if (curPosition == mFileSize){
				onFinish();
			}
			} finally {
				// The nested finally closes the file even when closing the stream throws.
				try {
					if (bis != null) bis.close();
				} finally {
					fos.close();
				}
			}
			
		} catch (MalformedURLException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
			onError();
		} catch (IOException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
			onError();
		}
	}

	@Override
	public DownloadTask getInstance() {
		return this;
	}

	@Override
	public String getTaskId() {
		return mId;
	}

}
