/*
 * Plays media through one static MediaPlayer shared by every instance, drawing onto a SurfaceView
 * passed in. The constructor creates the player if needed and points its callbacks at this
 * instance's handler. It also registers surface callbacks that attach the display and flip a
 * static surface-created flag. Status messages go through the handler: code 1 makes it prepare
 * with the decode preference, and code 2 sets isReady and reports onPrepared. Seek, duration and
 * position are ignored or return 0 until that happens. release clears pending messages and nulls
 * the shared player, so the next instance builds a fresh one.
 */
package com.torsazo.mediaplayer;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import timber.log.Timber;

public class FFMpegPlayer implements BasePlayer {

	public SurfaceView mSurfaceView;
	private IPlayerListener mListener;
	/**
	 * This is static, so a newly built FFMpegPlayer takes over the existing player and redirects
	 * its messages to its own handler.
	 */
	private static MediaPlayer mediaPlayer;

	//硬解码开关
	private boolean isHardwareDecode = true;
	private boolean isReady = false;


	public FFMpegPlayer(SurfaceView surfaceView) {
		this.mSurfaceView = surfaceView;
		initMediaPlayer();
		mSurfaceView.getHolder().addCallback(mSHCallback);

		// The preference is read after the player exists but before any prepare, which only
		// happens when the handler gets code 1.
		isHardwareDecode = PreferenceService.getBoolean("player.hardware.decode.fujian", AppConfig.isHardCoded);
	}

	private void initMediaPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.init();
		}
		mediaPlayer.setListener(mHandler);
		
	}

	@Override
	public void setBackgroundResource(Integer id) {

	}
	
	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {
			Log.e("FFMpegPlayer","Surface change with new format:"+format+" w:"+w+" h:"+h);
			mediaPlayer.setDisplay(mSurfaceView.getHolder());
		}

		public void surfaceCreated(SurfaceHolder holder) {
			Timber.tag("FFMpegPlayer").e("surface created !");
			mediaPlayer.setDisplay(mSurfaceView.getHolder());
			// This static flag is checked by the handler on code 3 to pause playback when no
			// surface is attached.
			MediaPlayer.setSurfaceCreated(true);
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			Timber.tag("FFMpegPlayer").e("surface destroyed !");
			MediaPlayer.setSurfaceCreated(false);
			
		}
	};
	
	@Override
	public void resetSurface(SurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	public void resetSurfaceDisplay() {
		mediaPlayer.setDisplay(mSurfaceView.getHolder());
	}

	@Override
	public void resize(int w, int h) {
		if (mSurfaceView != null ) {
			mSurfaceView.getHolder().setFixedSize(w, h);
			// getLayoutParams returns null until the view has been given layout params, so resize
			// needs an attached, laid-out view.
			ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();  
			lp.width = w;  
			lp.height = h;  
			mSurfaceView.setLayoutParams(lp);
			
		}
	}

	@Override
	public void setSpeed(float speed) {
		
	}

	@Override
	public void setUri(String uri) {
		mediaPlayer.setSource(uri);
		// Clearing isReady makes seek, duration and position inactive until the new source reports
		// code 2.
		isReady = false;
	}

	@Override
	public void setUri(Uri uri) {
		mediaPlayer.setSource(uri.toString());
		isReady = false;
	}

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void play() {
		mediaPlayer.start();
	}


	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	private long stopTime;

	@Override
	public void stop() {
		// The stop time is recorded so that a completion message arriving within the next second
		// is not reported.
		stopTime = System.currentTimeMillis();
		mediaPlayer.stop();
	}

	@Override
	public void release() {
		// Queued messages are dropped first so none runs against the player after it is nulled
		// below.
		mHandler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		mediaPlayer = null;
	}

	@Override
	public void seekTo(long point) {
		if (isReady) {
			// The position is narrowed to int before it is passed on.
			mediaPlayer.seekTo((int) point);
		}
	}

	@Override
	public int getDuration() {
		if (isReady) {
			return mediaPlayer.getDuration();
		}
		
		return 0;
	}

	private long lastCurrentTime = -1;
	
	@Override
	public long getCurpos() {
		if (isReady) {
			return mediaPlayer.getCurrentPosition();
		}
		
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	// 处理底层播放器回调的状态消息
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// This dispatches on the player's status codes. Codes 5, 8 and any other unlisted code
			// are ignored.
			if (msg.what == 1) {
				Timber.tag("FFMpegPlayer").i("prepare with flag :" + isHardwareDecode);
				mediaPlayer.prepare(isHardwareDecode);
			} else if (msg.what == 2) {
				isReady = true;
				if (mListener != null) {
					mListener.onPrepared();
				}
			} else if (msg.what == 5) {
				// do nothing
			} else if (msg.what == 6) {
				if (mListener != null) {
					mListener.onBuffered();
				}
			} else if (msg.what == 3) {
				// On code 3 the status is recorded, and playback is paused if the surface has
				// already been destroyed.
				mediaPlayer.setStatus(3);
				if (!mediaPlayer.getSurfaceCreated()) {
					pause();
				}
			} else if (msg.what == 15){
				if (mListener != null) {
					mListener.onError(msg.what);
				}
			} else if (msg.what == 11) {
				long nowTime = System.currentTimeMillis();
				// 刚调用过 stop 时收到的播放完成消息不上报
				if(nowTime-stopTime<1000){
					Timber.tag("FFMpegPlayer").d( "complete in stop.");
				}
				else{
					if (mListener != null) {
						mListener.onComplete();
					}
				}
			} else if (msg.what == 8) {
				// do nothing
			} else if (msg.what == 7) {
				mediaPlayer.setStatus(7);
			} else if (msg.what == 17){
				// Code 17 prepares again with the hardware flag false, whatever isHardwareDecode
				// holds.
				mediaPlayer.prepare(false);
			}else {
				// do nothing 
			}
			
		}
		
	};
	
	@Override
	public void setPlayListener(IPlayerListener listener) {
		mListener = listener;
	}
	
	public int getStatus() {
		return mediaPlayer.getStatus();
	}

}
