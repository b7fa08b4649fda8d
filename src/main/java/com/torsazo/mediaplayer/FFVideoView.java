/*
 * A SurfaceView that is itself the player, kept as one static instance that drives one static
 * MediaPlayer. getInstance must run before any constructor, since the constructors register the
 * handler on that static player. addFFVideoView moves the single view between containers, stopping
 * playback and detaching it from its old parent first. setUri waits on a background thread for the
 * player to reach status 0 or 7 before setting the source. Handler messages prepare the source and
 * set isReady, which gates pause, seek, duration and position.
 */
package com.torsazo.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;
import com.dalsanex.dvt4.system.config.AppConfig;

import timber.log.Timber;

public class FFVideoView extends SurfaceView implements BasePlayer {
	private static final String TAG = "FFVideoView";

	private static FFVideoView instance;
	private static MediaPlayer mediaPlayer;
	private IPlayerListener mListener;
	//软解 or 硬解码
	private boolean isHardwareDecode = AppConfig.isHardCoded;
	private boolean isReady = false;

	public FFVideoView(Context context) {
		super(context);
		getHolder().addCallback(mSHCallback);
		// The static player must already exist here; getInstance creates it before constructing
		// the view.
		mediaPlayer.setListener(mHandler);

	}

	public FFVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		getHolder().addCallback(mSHCallback);
		mediaPlayer.setListener(mHandler);
	}

	public FFVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		getHolder().addCallback(mSHCallback);
		mediaPlayer.setListener(mHandler);
	}

	public static FFVideoView getInstance(Context context) {
		// The player is created before the view because every constructor calls setListener on it.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.init();
		}
		if (instance == null)
			instance = new FFVideoView(context);
		return instance;
	}
	
	public void removeFFVideoView() {
		// Playback is paused and stopped before the view leaves its parent, so the shared player
		// is not left playing with no view.
		if (isPlaying()) {
			pause();
			stop();
		}
		if (getParent() != null) {
			((ViewGroup)getParent()).removeView(this);
		}
	}
	
	public void addFFVideoView(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
		// A view with a parent cannot be added elsewhere, so it is detached first. Index 0 places
		// it beneath the parent's other children.
		removeFFVideoView();
		parent.addView(this, 0, layoutParams);
	}

	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {
			mediaPlayer.setDisplay(getHolder());
		}

		public void surfaceCreated(SurfaceHolder holder) {
			mediaPlayer.setDisplay(getHolder());
			// The handler checks this static flag on code 3 to pause when no surface is attached.
			MediaPlayer.setSurfaceCreated(true);
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			MediaPlayer.setSurfaceCreated(false);
		}
	};

	@Override
	public void resetSurface(SurfaceView surfaceView) {

	}

	@Override
	public void resize(int w, int h) {

	}

	@Override
	public void setSpeed(float speed) {

	}

	@Override
	public void setUri(final String uri) {
		// The wait runs off the calling thread so that the up to 6 seconds of polling does not
		// block it.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The wait allows 30 polls of 200 ms, about 6 seconds in all.
				int count = 30;
				// 最多等待约 6 秒，直到播放器进入停止或暂停状态
				while (mediaPlayer.getStatus() != 0 
						&& mediaPlayer.getStatus() != 7 
						&& count > 0) {
					// stop is called again on each poll while the status is anything other than 8
					// or 0.
					if (mediaPlayer.getStatus() != 8 
							&& mediaPlayer.getStatus() != 0){
						Timber.tag(TAG).i("Did not call stop, now stopping player...");
						mediaPlayer.stop();
					}
					
					try {
						Thread.sleep(200);
						Timber.tag(TAG).i( "Waiting  for player to stop");

					} catch (Exception e) {
					}
					count--;
				}
				// Both branches set the same source; only the log message differs by whether the
				// wait ran out.
				if (count > 0){
					Timber.tag(TAG).i( "Begin to set url.");
					mediaPlayer.setSource(uri);
				}
				else {
					Timber.tag(TAG).i( "Can not wait, begin to set url without stop the player.");
					mediaPlayer.setSource(uri);
				}
			}
		});

		// As a daemon, the thread does not keep the process alive on its own.
		thread.setDaemon(true);
		if (mediaPlayer != null) {
			thread.start();
		}
		// This is cleared right away on the caller's thread, while the source is set later on the
		// worker.
		isReady = false;
	}

	@Override
	public void setUri(Uri uri) {
		if (uri != null) {
			setUri(uri.toString());
		}
	}


	@Override
	public void start() {
		Timber.tag(TAG).d("start");
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	@Override
	public void play() {
		Timber.tag(TAG).d("start");
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}

	}


	@Override
	public void pause() {
		Timber.tag(TAG).d("pause");
		// Pause only acts once the source is prepared and actually playing.
		if (mediaPlayer != null && isReady) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	@Override
	public void stop() {
		Timber.tag(TAG).d("stop");
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	@Override
	public void seekTo(long point) {
		if (mediaPlayer != null && isReady) {
			mediaPlayer.seekTo(point);
		}
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null && isReady) {
			return mediaPlayer.getDuration();
		}
		// This returns -1 before preparation or without a player, where FFMpegPlayer returns 0.
		return -1;
	}

	@Override
	public long getCurpos() {

		if (mediaPlayer != null && isReady) {
				int p =  mediaPlayer.getCurrentPosition();
				Timber.tag(TAG).d("CurrentPosition = " + p);
				return p;
		}
		return -1;
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	// 处理底层播放器回调的状态消息
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatch matches FFMpegPlayer, except that code 11 is always reported, with no
			// suppression after stop.
			if (msg.what == 1) {
				Timber.tag("").i( "prepare with HardwareDecode :" + isHardwareDecode);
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
				mediaPlayer.setStatus(3);
				if (!mediaPlayer.getSurfaceCreated()) {
					pause();
				}
			} else if (msg.what == 15) {

				if (mListener != null) {
					mListener.onError(msg.what);
				}
			}  else if (msg.what == 11) {
				if (mListener != null) {
					mListener.onComplete();
				}
			} else if (msg.what == 8) {
				// do nothing
			} else if (msg.what == 7) {
				mediaPlayer.setStatus(7);
			} else if (msg.what == 17){
				// Code 17 prepares again with the hardware flag false, whatever isHardwareDecode
				// holds.
				mediaPlayer.prepare(false);
			}else{
				// do nothing 
			}
			
		}
		
	};
	

	
	@Override
	public void setPlayListener(IPlayerListener listener) {
		mListener = listener;
	}

	@Override
	public void setBackgroundResource(Integer id) {
		
	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
		}
	}

}
