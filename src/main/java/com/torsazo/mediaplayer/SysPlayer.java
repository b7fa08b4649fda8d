/*
 * Wraps an Android MediaPlayer that draws into a given SurfaceView and forwards prepared,
 * completion and error events to one IPlayerListener. setUri resets the player, binds the surface
 * holder and prepares it on the calling thread. The prepared callback sets isReady, and until then
 * seekTo does nothing while getDuration and getCurpos return 0. stop releases and clears the
 * player, so playback calls do nothing until the next setUri builds a new one. Failures inside
 * setUri are turned into MediaPlayer error codes and reported through the same listener as
 * playback errors.
 */
package com.torsazo.mediaplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;

import java.io.IOException;

import timber.log.Timber;

/**
 *  Android MediaPlayer 播放器的包装类
 *
 */


public class SysPlayer implements BasePlayer {

	/**
	 * May stay null; every forward to it checks for null first.
	 */
	private IPlayerListener mListener;
	private MediaPlayer mediaPlayer;
	/**
	 * Cleared at the start of each setUri and set by the prepared callback.
	 */
	private boolean isReady = false;
	public SurfaceView mSurfaceView;
	public SysPlayer(SurfaceView surfaceView){
		mSurfaceView = surfaceView;
		// The player exists from construction on, before any setUri; calls made before a source is
		// prepared throw IllegalStateException, which is logged.
		initMediaPlayer();
		mSurfaceView.getHolder().addCallback(mSHCallback);
	}
	/**
	 * Only logs surface changes; the surface is bound to the player by setDisplay in setUri.
	 */
	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			Log.e("SysPlayer","Surface change with new format:" + format + " w:" + w + " h:" + h);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Timber.tag("SysPlayer").e("surface created !");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Timber.tag("SysPlayer").e("surface destroyed !");
		}

	};
	/**
	 * Creates the player when there is none (at first and after stop) and sets the music audio
	 * stream at creation only. The listeners are registered again on every call.
	 */
	private void initMediaPlayer() {
		if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}


		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				isReady = true;
				Timber.tag("SysPlayer").d("onPrepared-->");
				if (mListener != null) {
					mListener.onPrepared();
				}
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mListener != null) {
					mListener.onComplete();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mListener != null) {
					mListener.onError(extra);
				}
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener; the listener receives only the extra code, not the what
				// code.
				return true;
			}
		});
		Timber.tag("SysPlayer").i("initMediaPlayer");
	}


	@Override
	public void start() {
		// Same as play; an IllegalStateException from a call in the wrong state is logged, not
		// thrown.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			Timber.e(e);
		}
		Timber.tag("SysPlayer").i("start()");
	}

	@Override
	public void play() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			Timber.e(e);
		}
		Timber.tag("SysPlayer").i("play()");
	}

	@Override
	public void pause() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			Timber.e(e);
		}
		Timber.tag("SysPlayer").i("pause()");
	}

	@Override
	public void stop() {
		try {
			if (mediaPlayer != null) {
				// Releases the native player after stopping; the next setUri makes a new one.
				mediaPlayer.pause();
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (IllegalStateException e) {
			Timber.e(e);
		}
		Timber.tag("SysPlayer").i("stop()");
	}

	@Override
	public void release() {
		try {
			// Frees the native player but keeps the reference, unlike stop, which also sets it to
			// null.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		Timber.tag("SysPlayer").i("release()");
	}

	@Override
	public void seekTo(long point) {
		try {
			if (isReady&&mediaPlayer!=null) {
				// MediaPlayer takes milliseconds as int, so 3000L seeks to 3000 ms, while values
				// above Integer.MAX_VALUE wrap.
				mediaPlayer.seekTo((int)point);
			}
		} catch (IllegalStateException e) {
			Timber.e(e);
		}
		Timber.tag("SysPlayer").i("seekTo(long point)");
	}

	@Override
	public int getDuration() {
		Timber.tag("SysPlayer").i("getDuration()");
		try {
			if (isReady&&mediaPlayer!=null) {
				return mediaPlayer.getDuration();
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		// Also 0 when the source is unprepared, after stop, or when the query throws.
		return 0;
	}

	@Override
	public long getCurpos() {
		Timber.tag("SysPlayer").i("getCurpos()");
		try {
			if (isReady&&mediaPlayer!=null) {
				return mediaPlayer.getCurrentPosition();
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		try{
			if(mediaPlayer!=null){
				return mediaPlayer.isPlaying();
			}
		}catch (Exception e){
			Timber.e(e);
		}
		return false;
	}

	@Override
	public void setUri(String uri) {
		try {
			// Cleared first so seeks and time queries are ignored until the new source reports
			// prepared.
			isReady = false;
			// Recreates the player if stop cleared it; reset then puts an existing one back into
			// the idle state that setDataSource needs.
			initMediaPlayer();
			mediaPlayer.reset();
			// The current holder is bound on every load, so a view set by resetSurface only takes
			// effect at the next setUri.
			mediaPlayer.setDisplay(mSurfaceView.getHolder());
			mediaPlayer.setDataSource(uri);
			// Blocks until the media is ready or fails.
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			Timber.e(e);
			notifyError(MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
		} catch (SecurityException e) {
			Timber.e(e);
			notifyError(MediaPlayer.MEDIA_ERROR_IO);
		} catch (IllegalStateException e) {
			Timber.e(e);
			notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
		} catch (IOException e) {
			Timber.e(e);
			notifyError(MediaPlayer.MEDIA_ERROR_IO);
		}
		Timber.tag("SysPlayer").i("setUri");
	}

	@Override
	public void setUri(Uri uri) {
		// The same steps as for a string URI.
		setUri(uri.toString());
	}

	private void notifyError(int extra) {
		if (mListener != null) {
			mListener.onError(extra);
		}
	}

	@Override
	public void setPlayListener(IPlayerListener listener) {
		mListener = listener;
	}

	@Override
	public void setBackgroundResource(Integer id) {

	}

	@Override
	public void resetSurface(SurfaceView surfaceView) {
		// Only stores the view; the player keeps drawing to the old holder until setUri binds this
		// one.
		mSurfaceView = surfaceView;
	}

	@Override
	public void resize(int nWidth, int nHeight) {
		if ( mSurfaceView != null )
		{
			SurfaceHolder holder = mSurfaceView.getHolder();
			// setFixedSize sets the buffer size, and the layout params set the view's on-screen
			// size.
			holder.setFixedSize(nWidth, nHeight);
			ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
			params.width = nWidth;
			params.height = nHeight;
			mSurfaceView.setLayoutParams(params);
		}
	}

	@Override
	public void setSpeed(float speed) {

	}

}
