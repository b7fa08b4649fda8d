/*
 * Contract for a DRM checker: the check calls report through an IDrmListenr, while the recharge,
 * retry and time methods carry extra state.
 */
package com.dalsanex.dvt4.logic.drm.inter;

import com.dalsanex.dvt4.logic.video.dto.PlayDTO;

public interface IDrm {

	void onRechargeTimes(int times);

	void onRechargeDate(String startTime, String endTime);


	void onCheckDRMPermit();

	void onCheckDRMRefuse(int PlayMode);

	/**
	 * 判断VOD是否有播放权限
	 */
	boolean onCheckVodDRM(PlayDTO dto);

	/**
	 * 判断VOD是否有下载权限
	 */
	boolean onCheckVodDRMDownload();

	/**
	 * 判断直播是否有播放权限
	 */
	boolean onCheckLiveDRM(PlayDTO dto);

	void isRetryCheck(boolean isRetry);

	int getTimes();

	String getStartTime();

	String getEndTime();
	
	/**
	 * Callback for check results: a playable URL and token on success, or a code on error.
	 */
	public interface IDrmListenr {

		void onError(String errorCode);

		void onSuccess(String url, String token);

	}
}
