/*
 * Holds process-wide recommendation state: the raw VOD recommendation JSON string, the list parsed
 * from it, and the recommend type list. saveVodRcmString keeps the string in memory and in
 * PreferenceService. getVodRcmByLocal parses the string into the cached list only while that list
 * is missing or empty. getVodRcm and getRCMType just return what is cached.
 */
package com.dalsanex.dvt4.logic.portal.uba;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsVodRecommend;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendType;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanVodRecommend;
import com.dalsanex.dvt4.logic.portal.uba.obj.UBAFactory;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.ArrayList;

import org.json.JSONObject;

public class UBAInfo {

	public static UBAInfo instance = null;

	protected String mVodRcmString;

	private static final String VOD_RCM_STRING = "VodRcmString";

	/**
	 * 推荐类型列表
	 */
	private ArrayList<BeanRecommendType> rcmTypeList;

	/**
	 * 推荐列表
	 */
	private ArrayList<BeanVodRecommend> mVodRcmList;

	public static UBAInfo getInstance() {
		if (instance == null) {
			instance = new UBAInfo();
		}
		return instance;
	}

	private UBAInfo() {
	}

	/**
	 * Saving does not reset mVodRcmList, so an already filled list stays in use.
	 */
	public void saveVodRcmString(String value) {
		mVodRcmString = value;
		PreferenceService.putString(VOD_RCM_STRING, mVodRcmString);
	}

	public ArrayList<BeanVodRecommend> getVodRcmByLocal() {
		// The in-memory string is preferred; preferences are read only when it is null or empty.
		if (mVodRcmList == null || mVodRcmList.size() < 1) {
			if (TextUtils.isEmpty(mVodRcmString))
				mVodRcmString = PreferenceService.getString(VOD_RCM_STRING);
			try {
				JSONObject json = new JSONObject(mVodRcmString);

				/* 传入点播推荐 */
				UBA uba = UBAFactory.getUBA();
				// Parsing is delegated to the AbsVodRecommend entity of the UBA returned by
				// UBAFactory.
				AbsVodRecommend vodRcm = (AbsVodRecommend) uba.getRelEntity(AbsVodRecommend.class);
				vodRcm.parse(json);
				mVodRcmList = vodRcm.getBean();
			} catch (Exception e) {
				LogUtil.e("UBAInfo getVodRcmByLocal:" + e.getMessage());
				return null;
			}

		}

		return mVodRcmList;
	}

	/**
	 * This never loads anything; it stays null until putRCMType's counterpart load,
	 * getVodRcmByLocal, has succeeded.
	 */
	public ArrayList<BeanVodRecommend> getVodRcm() {
		return mVodRcmList;
	}

	/**
	 * 保存显示的推荐类型
	 * */
	public void putRCMType(ArrayList<BeanRecommendType> type) {
		rcmTypeList = type;
	}

	/**
	 * 获取显示的推荐类型
	 * */
	public ArrayList<BeanRecommendType> getRCMType() {
		return rcmTypeList;
	}

}
