/*
 * A process-wide singleton that downloads one APK file with an AsyncTask into
 * CoreIvideoConfig.PATH_APP and reports to a single registered listener. A failed attempt is
 * retried every minute until stopDownload sets mInterrupte, which the read loop checks before
 * every chunk. Listener callbacks are made from onProgressUpdate and onPostExecute, which
 * AsyncTask runs on the UI thread. mStartDownload is set by the first attempt and cleared when the
 * task ends, letting callers avoid starting a second task.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class AppDownloader {
	/**
	 * onStartUpdate fires once per attempt when the size is known, onProgressUpdate fires after
	 * each chunk, and finish or error fires once when the task ends.
	 */
	public interface OnDownloadProgressListener {
		void onStartUpdate(int fileSize);
		void onProgressUpdate(int curPosition, int fileSize);
		void onDownloadFinish(String path);
		void onDownloadError();
	}

	private static AppDownloader mDownloader;
	private Download mDownloadThread;
	private int mFileSize;

	/**
	 * A single listener slot; when it is null, callbacks are silently dropped.
	 */
	OnDownloadProgressListener mListener;
	private boolean mStartDownload = false ;
	/**
	 * Starts true so the downloader counts as stopped until startDownload clears it.
	 */
	private boolean mInterrupte = true ;

	public static AppDownloader getInstance(){
		if(mDownloader == null){
			synchronized (AppDownloader.class){
				if(mDownloader == null){
					mDownloader = new AppDownloader();
				}
			}
		}
		return mDownloader;
	}

	public boolean getDownloadStatus(){
		return mStartDownload ;
	}

	/**
	 * Creates a new task on every call without checking for a running one; the dialog checks
	 * getDownloadStatus first.
	 */
	public void startDownload(String sourUrl){
		mDownloadThread = new Download();
		mInterrupte = false ;
		mDownloadThread.execute(sourUrl);
	}

	public void stopDownload(){
		mInterrupte = true ;
	}

	public void registerListener(OnDownloadProgressListener listener){
		mListener = listener;
	}

	public void unRegisterListener(){
		mListener = null;
	}

	private class Download extends AsyncTask<String, Integer, String> {

		/**
		 * Makes one attempt: returns the file path on success, or null if interrupted or on any
		 * exception.
		 */
		private String doDownload(String... params){
			mStartDownload = true ;
			int curPosition = 0;
			byte[] buf = new byte[1024];
			String newVersionName = "tmp.apk";

			File finalFile = new File(CoreIvideoConfig.PATH_APP+ File.separator + newVersionName);
			File tmpFile = new File(CoreIvideoConfig.PATH_APP+ File.separator + newVersionName);
			try {
				// Deleting any earlier file matters because RandomAccessFile writes from offset 0,
				// and a longer old file would otherwise keep its trailing bytes.
				if(finalFile.exists()){
					finalFile.delete();
				}
				File appDir = new File(CoreIvideoConfig.PATH_APP);
				if(!appDir.exists()){
					appDir.mkdirs();
				}
				File tmpDir = new File(CoreIvideoConfig.PATH_APP+File.separator+"tmp");
				if(!tmpDir.exists()){
					tmpDir.mkdirs();
				}
				if(!tmpFile.exists()){
					tmpFile.createNewFile();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			RandomAccessFile oSavedFile = null;
			BufferedInputStream bis = null;
			try {
				URL url = new URL(params[0]);
				URLConnection conn = url.openConnection();
				conn.setAllowUserInteraction(true);
				// getContentLength returns -1 when the server sends no length; the loop then reads
				// until end of stream.
				mFileSize = conn.getContentLength();
				if(mFileSize != -1){
					// A -1 in the first slot is a marker meaning "size known, starting" rather
					// than a byte position; onProgressUpdate dispatches on it.
					publishProgress(-1,   mFileSize);
				}

				oSavedFile = new RandomAccessFile(tmpFile, "rw");
				bis = new BufferedInputStream(conn.getInputStream());
				while((mFileSize == -1 || curPosition< mFileSize) ){
					if(mInterrupte){
						bis.close();
						oSavedFile.close();
						return null;
					}
					int nReadSize = bis.read(buf, 0, 1024);
					// A stream that ends early counts as failure: if 3,000,000 bytes were expected
					// and it ends at 2,000,000, the throw leads to null and a retry.
					if (nReadSize == -1) {
						if(mFileSize != -1){
							throw new IOException("connection closed before end of file");
						}
						break;
					}
					oSavedFile.write(buf, 0, nReadSize);
					curPosition += nReadSize ;
					publishProgress(curPosition, mFileSize);
				}
				bis.close();
				oSavedFile.close();
			} catch (Exception e){
				e.printStackTrace();
				closeQuietly(bis);
				closeQuietly(oSavedFile);
				return null ;
			}
			return finalFile.getPath();

		}

		private void closeQuietly(Closeable c){
			if(c == null){
				return;
			}
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		@Override
		protected String doInBackground(String... params) {
			// 下载失败时每隔一分钟重试，已停止下载则不再重试
			String path = doDownload(params);
			// Retries every 60,000 ms while the result is null and no stop was requested; an
			// interrupt during the sleep ends the task with null.
			while(path == null && !mInterrupte){
				try {
					Thread.sleep(1*60*1000);
					path = doDownload(params);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null ;
				}
			}
			return path ;
		}

		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			// Cleared before any callback, so a listener may start a new download from inside it.
			mStartDownload = false ;
			if(path == null){
				if(mListener != null){
					mListener.onDownloadError();
				}
			} else {
				// chmod 644 makes the file readable by all users. The process is not waited for;
				// the 500 ms pause before notifying gives it time to run.
				String[] args = {"chmod", "644", path};  
				ProcessBuilder processBuilder = new ProcessBuilder(args);  
				try {  
				    processBuilder.start();  
				} catch (IOException e) {  
				    Log.e("Download", "process builder start exception");  
				} 
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(mListener != null){
					mListener.onDownloadFinish(path);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if(values[0] == -1){
				if(mListener != null){
					mListener.onStartUpdate(values[1]);
				}
			} else {
				if(mListener != null){
					mListener.onProgressUpdate(values[0], values[1]);
				}
			}
		}
	}
}
