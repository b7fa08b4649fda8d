/*
 * Common contract for a video player back end, covering URI loading, start, pause and stop,
 * seeking and position queries, a listener for playback events, and hooks for background, speed,
 * size and the drawing surface.
 */
package com.dalsanex.dvt4.logic.video.player;

import android.net.Uri;
import android.view.SurfaceView;

import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;

public interface BasePlayer {
	public void setUri(Uri uri);

	public void setUri(String uri);

	public void start();

	public void play();

	public void pause();

	public void stop();

	public void release();

	public void seekTo(long position);

	public int getDuration();

	public long getCurpos();

	public boolean isPlaying();

	public void setPlayListener(IPlayerListener listener);

	public void setBackgroundResource(Integer id);

	public void setSpeed(float speed);
	
	public void resize(int width, int height);

	public void resetSurface(SurfaceView surfaceView);
}
