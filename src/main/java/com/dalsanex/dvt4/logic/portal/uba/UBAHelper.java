/*
 * Builds the JSONObject request parameters for the portal's recommendation, ranking, live-series
 * and search calls. Each method creates a new object, fills it, and returns it. A JSONException is
 * only logged, and the object filled so far is still returned; since it is created before any put,
 * the result is never null. Wherever a method checks AppConfig.PORTAL_SERVICE against
 * AppConst.PORTAL_SERVICE_SOAP, the id keys end in "Id" for SOAP and "ID" otherwise. The setting
 * is read on each call, so the spelling always follows the current configuration. Integer paging
 * values are sent as decimal strings.
 */
package com.dalsanex.dvt4.logic.portal.uba;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明 参数组装类
 * @ClassName: UBAHelper
 */
public class UBAHelper {
	/**
	 * 组装 获取推荐类型列表参数
	 * 
	 * @Title: getRCMTypeListParam
	 * @param recommendType
	 * 
	 * @return JSONObject 返回类型（空参数）
	 */
	public static JSONObject getRCMTypeListParam(String recommendType) {
		return new JSONObject();
	}

	/**
	 * 组装 获取推荐列表参数
	 * @Title: getRCMListParam
	 * 
	 * @param start 起始索引,
	 * @param wantedCount 想要的返回数量
	 * @param categoryId 推荐类型id
	 * @param categoryType 推荐类型
	 * @return JSONObject 返回类型
	 */

	public static JSONObject getRCMListParam(int start, int wantedCount,
			String categoryId, String categoryType) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
			// The key spelling depends on the service: a categoryId of "12" becomes
			// {"recommendTypeId":"12"} under SOAP and {"recommendTypeID":"12"} otherwise.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mJSONObject.put("recommendTypeId", categoryId);
			} else {
				mJSONObject.put("recommendTypeID", categoryId);
			}
			mJSONObject.put("type", categoryType);
			// This overload always sends an empty resolution; the five-argument overload sends a
			// caller-supplied one.
			mJSONObject.put("resolution", "");
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getRCMListParam:" + e.getMessage());
		}
		return mJSONObject;
	}
	
	/**
	 * 组装 获取推荐列表参数
	 * @Title: getRCMListParam
	 * 
	 * @param start 起始索引,
	 * @param wantedCount 想要的返回数量
	 * @param categoryId 推荐类型id
	 * @param categoryType 推荐类型
	 * @param resolution
	 * @return JSONObject 返回类型
	 */

	public static JSONObject getRCMListParam(int start, int wantedCount,
			String categoryId, String categoryType, String resolution) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mJSONObject.put("recommendTypeId", categoryId);
			} else {
				mJSONObject.put("recommendTypeID", categoryId);
			}
			mJSONObject.put("type", categoryType);
			// The resolution is put as given; org.json drops a key whose value is null, so a null
			// resolution leaves the key out instead of sending "".
			mJSONObject.put("resolution", resolution);
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getRCMListParam:" + e.getMessage());
		}
		return mJSONObject;
	}
	
	/**
	 * 组装 热销榜单列表参数
	 * 
	 * @Title: getVodRankListParam
	 *
	 * @param start
	 * @param wantedCount
	 * @param parentId
	 * @param categoryId
	 * @param sortType
	 * @param location
	 * @param timeRange
	 * 
	 * @return JSONObject 返回类型
	 */
	public static JSONObject getVodRankListParam(int start, int wantedCount,
			String parentId, String categoryId, String sortType, String location,
			String timeRange) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				// TextUtils.isEmpty is true for both null and "", so a missing parentId or
				// categoryId is sent as "" and the key is never dropped.
				if (TextUtils.isEmpty(parentId)) {
					mJSONObject.put("columnId", "");
				} else {
					mJSONObject.put("columnId", parentId);
				}
				if (TextUtils.isEmpty(categoryId)) {
					mJSONObject.put("secondaryTypeId", "");
				} else {
					mJSONObject.put("secondaryTypeId", categoryId);
				}
			} else {
				if (TextUtils.isEmpty(parentId)) {
					mJSONObject.put("columnID", "");
				} else {
					mJSONObject.put("columnID", parentId);
				}
				if (TextUtils.isEmpty(categoryId)) {
					mJSONObject.put("secondaryTypeID", "");
				} else {
					mJSONObject.put("secondaryTypeID", categoryId);
				}
			}
			// These three values get no empty check, so any that is null is left out of the
			// request.
			mJSONObject.put("sortType", sortType);
			mJSONObject.put("location", location);
			mJSONObject.put("timeRange", timeRange);
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getVodRankListParam:" + e.getMessage());
		}
		return mJSONObject;
	}
	/**
	 * 组装获取关联推荐的音视频列表
	 * 
	 * @Title: getRelevantRecommendListParam
	 *
	 * @param start
	 * @param wantedCount
	 * @param epgId
	 * @param epgSeriesId
	 * @param programId
	 * @param type
	 * @param resolution
	 * 
	 * @return JSONObject 返回类型
	 */
	public static JSONObject getRelevantRecommendListParam(int start,
			int wantedCount, String epgId, String epgSeriesId, String programId,
			String type, String resolution) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
			// All three ids get the same null-to-empty handling under either key spelling: epgId
			// null and programId "p9" on a non-SOAP portal give "epgID":"", "epgSeriesID":"" and
			// "programID":"p9".
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				if (TextUtils.isEmpty(epgId)) {
					mJSONObject.put("epgId", "");
				} else {
					mJSONObject.put("epgId", epgId);
				}
				if (TextUtils.isEmpty(epgSeriesId)) {
					mJSONObject.put("epgSeriesId", "");
				} else {
					mJSONObject.put("epgSeriesId", epgSeriesId);
				}
				if (TextUtils.isEmpty(programId)) {
					mJSONObject.put("programId", "");
				} else {
					mJSONObject.put("programId", programId);
				}
			} else {
				if (TextUtils.isEmpty(epgId)) {
					mJSONObject.put("epgID", "");
				} else {
					mJSONObject.put("epgID", epgId);
				}
				if (TextUtils.isEmpty(epgSeriesId)) {
					mJSONObject.put("epgSeriesID", "");
				} else {
					mJSONObject.put("epgSeriesID", epgSeriesId);
				}
				if (TextUtils.isEmpty(programId)) {
					mJSONObject.put("programID", "");
				} else {
					mJSONObject.put("programID", programId);
				}
			}
			mJSONObject.put("type", type);
			mJSONObject.put("resolution", resolution);
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getRelevantRecommendListParam:"
					+ e.getMessage());
		}
		return mJSONObject;
	}
	
	/**
	 * 
	 * @Title: getLookRelevantRecommendListParam
	 * @param start
	 * @param wantedCount
	 * @param programID
	 * @return JSONObject
	 */
	public static JSONObject getLookRelevantRecommendListParam(int start,
			int wantedCount, String programID) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
			// Only the paging values and a single program id are sent; unlike the
			// relevant-recommend parameters there is no type or resolution.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				if (TextUtils.isEmpty(programID)) {
					mJSONObject.put("programId", "");
				} else {
					mJSONObject.put("programId", programID);
				}
			} else {
				if (TextUtils.isEmpty(programID)) {
					mJSONObject.put("programID", "");
				} else {
					mJSONObject.put("programID", programID);
				}
			}
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getLookRelevantRecommendListParam:"
					+ e.getMessage());
		}
		return mJSONObject;
	}

	/**
	 * 根据艺人名字，获取节目信息
	 * 
	 * @param assertName
	 * @param start
	 * @param wantedCount
	 * @param assertID
	 * @return
	 */
	public static JSONObject getProByArtistParam(String assertName,
			String start, String wantedCount, String assertID) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("name", assertName);
			// start and wantedCount are already strings and pass through unchanged, except that
			// String.valueOf turns a null into the text "null".
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
			// SOAP requests carry only the name and paging values; assertID is added only for
			// other services.
			if (AppConfig.PORTAL_SERVICE != AppConst.PORTAL_SERVICE_SOAP) {
				mJSONObject.put("assertID", assertID);
			}
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getProByArtistParam:" + e.getMessage());
		}

		return mJSONObject;
	}

	/**
	 * 根据节目名，获取节目信息
	 * 
	 * @param epgName
	 * @param start
	 * @param wantedCount
	 * @return
	 */
	public static JSONObject getProByEpgParam(String epgName, String start,
			String wantedCount) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			// A null epgName is dropped, while null paging strings become "null" through
			// String.valueOf.
			mJSONObject.put("epgName", epgName);
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("numberOfResults", String.valueOf(wantedCount));
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getProByEpgParam:" + e.getMessage());
		}

		return mJSONObject;
	}

	/**
	 * The keys are fixed to the "ID" spelling whatever the portal service, and null values are
	 * omitted.
	 */
	public static JSONObject getEPGInfoListParam(String channelID,
			String startTime, String endTime) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();

			mJSONObject.put("channelID", channelID);
			mJSONObject.put("startTime", startTime);
			mJSONObject.put("endTime", endTime);

		} catch (JSONException e) {
			LogUtil.e("UBAHelper getEPGInfoListParam:" + e.getMessage());
		}
		return mJSONObject;
	}
	
	
	/**
	 * 组装参数
	 * 
	 * @Title: getLiveSeriesInfoListParam
	 *
	 * @param channelId
	 * @param epgId
	 * 
	 * @return JSONObject 返回类型
	 */
	public static JSONObject getLiveSeriesInfoListParam(String channelId,
			String epgId) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			// Unlike the ranking and relevant-recommend parameters, these ids are not normalized,
			// so a null id drops its key.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mJSONObject.put("channelId", channelId);
				mJSONObject.put("epgId", epgId);
			} else {
				mJSONObject.put("channelID", channelId);
				mJSONObject.put("epgID", epgId);
			}
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getLiveSeriesInfoListParam:" + e.getMessage());
		}
		return mJSONObject;
	}

	public static JSONObject getLiveEpgSeriesDesInfoParam(String epgId) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			// A null epgId removes the key under either spelling.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				mJSONObject.put("epgId", epgId);
			} else {
				mJSONObject.put("epgID", epgId);
			}
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getLiveEpgSeriesDesInfoParam:"
					+ e.getMessage());
		}
		return mJSONObject;
	}
	
	/**
	 * 
	 * @param resolution
	 * @return
	 */
	public static JSONObject getLiveChannelTopParam(String resolution) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();

			// A null or empty resolution is sent as "", so the key is always present.
			if (TextUtils.isEmpty(resolution)) {
				mJSONObject.put("resolution", "");
			} else {
				mJSONObject.put("resolution", resolution);
			}
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getLiveChannelTopParam:" + e.getMessage());
		}
		return mJSONObject;

	}

	/**
	 * 组装 UBA根据关键字提示列表 参数
	 * 
	 * @param firstLetter
	 * @return
	 */
	public static JSONObject getFirstWordSearchParam(String firstLetter) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			// The prefix is sent as given; a null value gives an empty object.
			mJSONObject.put("firstLetter", firstLetter);
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getFirstWordSearchParam:" + e.getMessage());
		}
		return mJSONObject;
	}

	/**
	 * 按关键字查询参数
	 * 
	 * @param keyword
	 * @param resultSize
	 * @return
	 */
	public static JSONObject searchByKeywordParam(String keyword,
			String resultSize) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			// resultSize is a string here and is sent unchanged, whereas the mixed search takes an
			// int.
			mJSONObject.put("keyword", keyword);
			mJSONObject.put("resultSize", resultSize);
		} catch (JSONException e) {
			LogUtil.e("UBAHelper searchByKeywordParam:" + e.getMessage());
		}
		return mJSONObject;
	}
	
	/**
	 * The keys keep the same spelling on every portal service, and null arguments are omitted.
	 */
	public static JSONObject getMediaTendencyParam(String mediaId, String locationId, String recommendId) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("mediaId", mediaId);
			mJSONObject.put("locationId", locationId);
			mJSONObject.put("recommendId", recommendId);
		} catch (JSONException e) {
			LogUtil.e("UBAHelper getMediaTendencyParam:" + e.getMessage());
		}
		return mJSONObject;
	}

	/**
	 * 综合搜索参数
	 * 
	 * @param keyword
	 * @param categoryType
	 * @param categoryName
	 * @return
	 */
	public static JSONObject searchByMixParam(String keyword, int start,
			int resultSize, String categoryType, String categoryName, String rootType) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("keyword", keyword);
			// Values map to keys by position: start to "start", resultSize to "resultSize",
			// categoryType to "categoryType", categoryName to "categoryName", rootType to
			// "rootType". Callers must pass arguments in that order.
			mJSONObject.put("start", String.valueOf(start));
			// The ints become decimal strings: start 0 and resultSize 20 are sent as "0" and "20".
			mJSONObject.put("resultSize", String.valueOf(resultSize));
			mJSONObject.put("categoryType", categoryType);
			mJSONObject.put("categoryName", categoryName);
			mJSONObject.put("rootType", rootType);
			// channelId and resolution are always present but empty here; the channel overload
			// fills channelId instead.
			mJSONObject.put("channelId", "");
			mJSONObject.put("resolution", "");
		} catch (JSONException e) {
			LogUtil.e("UBAHelper searchByMixParam:" + e.getMessage());
		}
		return mJSONObject;
	}
	
	/**
	 * 综合搜索参数（带频道）
	 * 
	 * @param keyword
	 * @param categoryType
	 * @param categoryName
	 * @param channelId
	 * @return
	 */
	public static JSONObject searchByMixWithChannelParam(String keyword, int start,
			int resultSize, String categoryType, String categoryName, String rootType, String channelId) {
		JSONObject mJSONObject = null;
		try {
			mJSONObject = new JSONObject();
			mJSONObject.put("keyword", keyword);
			mJSONObject.put("start", String.valueOf(start));
			mJSONObject.put("resultSize", String.valueOf(resultSize));
			mJSONObject.put("categoryType", categoryType);
			mJSONObject.put("categoryName", categoryName);
			mJSONObject.put("rootType", rootType);
			// The channelId is put as given, so a null channel drops the key, where
			// searchByMixParam always sends "".
			mJSONObject.put("channelId", channelId);
			mJSONObject.put("resolution", "");
		} catch (JSONException e) {
			LogUtil.e("UBAHelper searchByMixParam:" + e.getMessage());
		}
		return mJSONObject;
	}
}
