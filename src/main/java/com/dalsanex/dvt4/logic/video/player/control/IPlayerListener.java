/*
 * Callbacks a BasePlayer raises for error, completion, preparation, seek completion and buffering.
 */
package com.dalsanex.dvt4.logic.video.player.control;

public interface IPlayerListener {
	public void onError(int what);
	public void onComplete();
	public void onPrepared();
	public void onSeek();
	public void onBuffered();
	public void onBuffering();
}
