package com.dalsanex.dvt4.system.share;

import com.dalsanex.dvt4.logic.video.dto.PlayDTO;

import org.json.JSONObject;

/**
 * 界面侧播放被推送/拉回的节目(DTOFactory.controller)
 */
public interface ShareController {

	/**
	 * 播放已创建好的 DTO
	 * @param dto 节目
	 * @param way 推送/拉回的途径
	 */
	void onShare(PlayDTO dto, String way);

	/**
	 * 由推送参数初始化配置并创建 DTO
	 * @param params 推送参数
	 * @param flag 0 点播, 1 直播
	 * @param way 推送/拉回的途径
	 */
	void onInitConfigAndCreateDto(JSONObject params, int flag, String way);
}
