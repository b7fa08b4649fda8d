/*
 * Adapts an Android VideoView to the BasePlayer contract and forwards its completion, error,
 * preparation and seek events to one IPlayerListener. A new URI clears the ready flag and
 * onPrepared sets it again. Seeking and position or duration queries therefore reach the VideoView
 * only between preparation and the next setUri.
 */
package com.dalsanex.dvt4.logic.video.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.VideoView;

import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;

public class StbPlayer implements BasePlayer, MediaPlayer.OnCompletionListener,  MediaPlayer.OnErrorListener ,MediaPlayer.OnSeekCompleteListener,MediaPlayer.OnPreparedListener{
	private VideoView player;
	private IPlayerListener mListener;
	/**
	 * False from each setUri until onPrepared; while it is false, seekTo is ignored and
	 * getDuration and getCurpos return 0.
	 */
	private boolean isReady = false;

	public StbPlayer(VideoView player) {
		this.player = player;
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
	}

	public void setUri(String path) {
		Uri uri = Uri.parse(path);
		player.setVideoURI(uri);
		isReady = false;
	}
	
	public void setUri(Uri uri) {
		player.setVideoURI(uri);
		isReady = false;
	}
	public void start() {
		player.start();
	}

	public void play() {
		player.start();
	}
	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stopPlayback();
	}

	public void release() {
	}

	public void seekTo(long position) {
			// The long is cast to int milliseconds, so values above Integer.MAX_VALUE (about 24.8
			// days) wrap around.
			if(isReady)
				player.seekTo((int)position);

	}

	public int getDuration() {
		return isReady ? player.getDuration(): 0;
	}

	public long getCurpos() {
		return isReady ? player.getCurrentPosition() : 0;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void setPlayListener(IPlayerListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (mListener != null) {
			mListener.onSeek();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The listener gets the extra code rather than the what code, and returning false reports
		// the error as not handled here.
		if (mListener != null) {
			mListener.onError(extra);
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mListener != null) {
			mListener.onComplete();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isReady = true;
		// The seek-complete hook is set on the MediaPlayer given at preparation, so onSeek can
		// only fire after an onPrepared.
		mp.setOnSeekCompleteListener(this);
		if (mListener != null) {
			mListener.onPrepared();
		}
	}

	@Override
	public void setBackgroundResource(Integer id) {
		if (player != null) {
			// A null id clears the background instead of being unboxed.
			if (id == null) {
				player.setBackgroundDrawable(null);
			} else {
				player.setBackgroundResource(id);
			}
		}
	}

	@Override
	public void setSpeed(float speed) {
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resetSurface(SurfaceView surfaceView) {
		
	}

}
