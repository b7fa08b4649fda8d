/*
 * Concrete DRM object that only stores its inputs (program id, activity, listener, check URL, auth
 * type and second auth id) in the inherited fields that the AbsSumaDrm checks read. A check run
 * before setUrl finds an empty url and reports PATH_ERROR; the recharge and retry hooks do
 * nothing.
 */
package com.dalsanex.dvt4.logic.drm;

import android.app.Activity;

import com.dalsanex.dvt4.logic.drm.inter.AbsSumaDrm;
import com.dalsanex.dvt4.logic.drm.inter.IDrm;

public class Drm extends AbsSumaDrm{

	public Drm(Activity context) {
		mContext = context;
	}

	public void setId(String str){
		programId = str;
	}

	public Drm(String id ,Activity context){
		programId = id;
		mContext = context;
	}

	@Override
	public void onSetPlayListenr(com.dalsanex.dvt4.logic.drm.inter.IDrm.IDrmListenr listenr) {
		mListenr = listenr;
	}

	@Override
	public void onRechargeDate(String startTime, String endTime) {

	}

	@Override
	public void isRetryCheck(boolean isRetry) {

	}

	public IDrm getDrmInterface() {
		return this;
	}

	public void setUrl(String str){
		url = str;
	}

	public void setAuthType(String str){
		authType = str;
	}

	public void setSecondAuthid(String str){
		secondAuthid = str;
	}
}
