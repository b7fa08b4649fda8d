/*
 * Operations a playback controller exposes: binding a BasePlayer, a source and a PlayDTO,
 * transport and rate-based fast-forward or rewind, and seeking. It also exposes read-outs of
 * duration, position, times and progress for the control view, plus the default background and
 * delayed hiding of the controls.
 */
package com.dalsanex.dvt4.logic.video.player.control;

import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;

public interface IPlayerController {
	
	public void setPlayer(BasePlayer player);
	
	public void setUri(String path);
	
	public void setDTO(PlayDTO dto);
	
	public void init();
	
	public void initProgress();
	
	public void update();
	
	public void update(long progress);
	
	public void play();
	
	public void pause();
	
	public void resume();
	
	public void stop();
	
	public void release();
	
	public void fastForward(int rate);
	
	public void rewind(int rate);
	
	public void seek(long progress);
	
	public long getDuration();
	
	public long getLeftTime();
	
	public String getRightTime();
	
	public long getPlayPoint();
	
	public String getStrStartTimeHHMMss();
	
	public int getProgress();
	
	public void setDefaultBackground(Integer resourceId);
	
	public boolean isPlaying();
	
	public void delayHideConntrolMsg();
}
