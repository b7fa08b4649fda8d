/*
 * Contract for the on-screen playback controls that PlayerController drives: state changes,
 * refresh from the controller, seek-bar updates, and registering or dropping the view's own
 * listeners.
 */
package com.dalsanex.dvt4.logic.video.player.control;

import android.view.View;

public interface IControlView {
	public void init(PlayerController controller);
	public void play();
	public void pause();
	public void pause(PlayerController controller);
	public void stop();
	public void update(PlayerController controller);
	public View getControlView();
	public void updateSeekBar(long progress, long leftLong, long rightLong);
	public void updateSeekBar(long progress);
	public void unRigisterListener();
	public void rigisterListener();
}
