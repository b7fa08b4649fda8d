/*
 * Keeps one shared current PlayDTO and one queued next PlayDTO; callers stage an item with
 * setNextDto, and turnToNext then makes it current.
 */
package com.dalsanex.dvt4.logic.video;

import com.dalsanex.dvt4.logic.video.dto.PlayDTO;

/**
 * 存储当前播放的vod info信息，传递信息
 * @see IBaseDTO
 * @see BaseDTO
 */
public class PlayDTOManager {
	/**
	 * volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile PlayDTOManager instance = null;
	private PlayDTO playingDto;
	private PlayDTO nextDto = null;

	public static PlayDTOManager getInstance() {
		if (instance == null) {
			synchronized (PlayDTOManager.class) {
				if (instance == null) {
					instance = new PlayDTOManager();
				}
			}
		}

		return instance;
	}

	public int getType() {
		return playingDto != null ? playingDto.getType() : 0;
	}

	public void setDto(PlayDTO dto) {
		playingDto = dto;
	}

	public PlayDTO getDto() {
		return playingDto;
	}

	public void setNextDto(PlayDTO dto) {
		nextDto = dto;
	}

	public void turnToNext() {
		playingDto = nextDto;
		// Cleared so that a second turnToNext with no new setNextDto leaves the current entry
		// null.
		nextDto = null;
	}
}
