/*
 * Holds playback URLs for one program, grouped by bitrate key, and picks the URL to play for a
 * bitrate and a playback time. The JSON constructor maps each resolution id to a bitrate through
 * PLSystemInfo. Only storage mode 2 keeps URL lists: they are split on "|", given a playlist
 * suffix and sorted by the timestamp embedded in each URL, and then a default list is chosen.
 * getDefaultUrl, getCurrentUrl, getCurrentIndex and isLastUrl all read this map, falling back
 * through other keys when the requested bitrate has no list.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DPrivatePlaybackUrl {

	private static final String TAG = "DPrivatePlaybackUrl";

	public static final String LOOKING_BACK_SUFFIX = "/playlist.m3u8";

	/**
	 * Keys are bitrate strings from getBitrate, or "0" from the array constructor. A key is null
	 * when PLSystemInfo knows no resolution for the id. Values are null outside storage mode 2.
	 */
	private Map<String, String[]> url;
	/**
	 * 原始字符串
	 */
	private String mStrUrl;

	private String[] defaultUrl;

	public static final int BITRATE_AUTO = 0;
	public static final int BITRATE_SMOOTH = 1;
	public static final int BITRATE_SD = 2;
	public static final int BITRATE_HD = 3;
	public static final int BITRATE_SUPER = 4;

	public DPrivatePlaybackUrl(BaseEntity thiz, JSONArray json, int storageMode) {
		url = new HashMap<String, String[]>();
		JSONObject tmp;
		Iterator<String> it;
		String key;

		try {
			for (int i = 0; i < json.length(); i++) {
				tmp = json.getJSONObject(i);
				it = tmp.keys();
				while (it.hasNext()) {
					key = it.next();
					// Only storage mode 2 stores URLs. Other modes record the bitrate key with a
					// null value, so later lookups for that key return null.
					if (2 == storageMode) {
						String playbackUrls = tmp.getString(key);
						String[] arrPlaybackUrls = new String[] {};
						if (playbackUrls != null) {
							arrPlaybackUrls = playbackUrls.split("\\|");
						}
						for (int j = 0; j < arrPlaybackUrls.length; j++) {
							// A URL without ".m3u8" gets "/playlist.m3u8" appended, so "x.mp4"
							// becomes "x.mp4/playlist.m3u8", the shape getRecordTimeFromUrl
							// searches for.
							if (arrPlaybackUrls[j].indexOf(".m3u8") < 0) {
								arrPlaybackUrls[j] += LOOKING_BACK_SUFFIX;
							}
						}
						sortPlaybackUrlByTime(arrPlaybackUrls);
						// Two ids that map to the same bitrate overwrite each other, and the later
						// entry wins.
						url.put(getBitrate(key), arrPlaybackUrls);
					}else {
						url.put(getBitrate(key), null);
					}
				}
			}
			// Runs only after the whole array is read. A JSONException skips both this and
			// mStrUrl, leaving defaultUrl and mStrUrl null.
			selectDefaultUrl(thiz,storageMode);
			mStrUrl = json.toString();

		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "JSONException");
			Timber.e(e);
		}
	}

	/**
	 * Stores the list both as the default and under key "0", which getDefaultUrl falls back to.
	 */
	public DPrivatePlaybackUrl(String[] url) {
		this.defaultUrl = url;
		if (null == this.url) {
			this.url = new HashMap<String, String[]>();
		}
		this.url.put("0", url);
	}

	public String getStrUrl() {
		return mStrUrl;
	}

	private String getBitrate(String id) {
		BeanResolution resolution = PLSystemInfo.getInstance().getResolutionById(id);
		String bitrate = null;
		if (resolution != null) {
			bitrate = resolution.bitrate;
		}
		return bitrate;
	}

	/**
	 * A curBitrate of 1..4 returns that key's list directly, possibly null, with no fallback.
	 * Otherwise the keys are scanned from 1 up to 4 (getMinDefault) or from 4 down to 1, and the
	 * first non-empty list wins. After that come key "0", then defaultUrl, then the first key in
	 * hash order. Example: with keys {"2","4"}, true gives the "2" list and false gives the "4"
	 * list.
	 */
	public String[] getDefaultUrl(boolean getMinDefault, int curBitrate) {
		String[] str = null;
		if (curBitrate > 0 && curBitrate <= BITRATE_SUPER) {
			str = url.get(curBitrate + "");
		} else {
			if (getMinDefault) {
				for (int i = 1; i < BITRATE_SUPER + 1; i++) {
					str = url.get(i + "");
					if (str != null && str.length > 0) {
						break;
					}
				}
			}else {
				for (int i = BITRATE_SUPER; i > 0; i--) {
					str = url.get(i + "");
					if (str != null && str.length > 0) {
						break;
					}
				}
			}

			if (str == null || str.length == 0) {
				str = url.get("0");
			}

			if (str == null || str.length == 0) {
				if (null != defaultUrl) {
					str = defaultUrl;
				} else if (url.size() > 0) {
					str = url.get(url.keySet().iterator().next());
				}
			}
		}
		return str;
	}

	/**
	 * In storage mode 1 the first key in hash order wins. Otherwise the numerically smallest key
	 * wins, so keys "3" and "1" give the "1" list. A non-integer or null key makes it return null
	 * without setting defaultUrl.
	 */
	private String[] selectDefaultUrl(BaseEntity thiz,int storageMode){
		String[] value = null;
		String key;
		Iterator<String> it = url.keySet().iterator();
		int tmp, tmp1;
		tmp1 = Integer.MIN_VALUE;
		while (it.hasNext()) {
			key = it.next();
			if (1 == storageMode) {
				defaultUrl = (url.get(key));
				return defaultUrl;
			}else {
				try {
					tmp = Integer.valueOf(key);
					if (null == value) {
						value = url.get(key);
						tmp1 = tmp;
					} else if (tmp < tmp1) {
						value = url.get(key);
						tmp1 = tmp;
					}
				} catch (Exception e) {
					Timber.tag(TAG).e(e, "Exception");
					return null;
				}
			}
		}

		this.defaultUrl = value;
		return defaultUrl;
	}

	public String[] getDefaultUrl() {
		return defaultUrl;
	}

	public Map<String, String[]> getAllUrl() {
		return url;
	}

	public String[] getUrlById(String id) {
		int idi = 0;

		try {
			// A non-numeric id is logged and leaves idi at 0, so it is treated as auto.
			idi = Integer.parseInt(id);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}

		if (idi == BITRATE_AUTO) {
			return getDefaultUrl(true,BITRATE_AUTO);
		}

		// The id is looked up as given, so "02" does not find key "2" even though it parses as 2.
		return url.get(id);
	}

	/**
	 * Sorts in place, ascending by embedded time, using pairwise swaps. URLs without a parsable
	 * time count as 0 and move to the front. Times are parsed again on every comparison.
	 */
	private void sortPlaybackUrlByTime(String[] strUrls) {
		if (null == strUrls)
			return;
		for (int i = 0; i < strUrls.length; i++) {
			for (int j = i + 1; j < strUrls.length; j++) {
				long recTimeI = getRecordTimeFromUrl(strUrls[i]);
				long recTimeJ = getRecordTimeFromUrl(strUrls[j]);
				if (recTimeI > recTimeJ) {
					String tmp = strUrls[i];
					strUrls[i] = strUrls[j];
					strUrls[j] = tmp;
				}
			}
		}
	}
	@SuppressLint("SimpleDateFormat")
	private long getRecordTimeFromUrl(String url) {
		if (null == url || url.length() == 0) {
			return 0;
		}
		// When the marker is absent, indexOf returns -1 and substring throws. The catch then
		// returns 0, as it also does when fewer than 14 characters come before the marker. The
		// time is parsed in the default time zone.
		int playUrlTimeEnd = url.indexOf(".mp4/playlist.m3u8");
		try {
			// 14-digit timestamp right before ".mp4/playlist.m3u8"
			String playUrlTime = url.substring(playUrlTimeEnd - 14, playUrlTimeEnd);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			return sdf.parse(playUrlTime).getTime();

		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
		}
		return 0;
	}

	/**
	 * Walks the sorted list from the newest end and returns the first URL whose time is at or
	 * before time, or one with no parsable time. If none matches, it returns the first URL. With
	 * times [10, 20, 30], time 25 gives the 20 URL and time 5 gives the 10 URL. It returns an
	 * empty string when there is no list.
	 */
	public String getCurrentUrl(int bitrate, long time) {
		String[] urlQue;
		String urlRet = "";
		long recTime;

		if (bitrate == BITRATE_AUTO) {
			urlQue = getDefaultUrl(true, BITRATE_AUTO);
		} else {
			urlQue = url.get(bitrate + "");
		}

		if (null == urlQue || urlQue.length == 0) {
			Timber.tag(TAG).i("urlQue is empty");
			return urlRet;
		}

		for (int i = urlQue.length; i > 0; i--) {
			recTime = getRecordTimeFromUrl(urlQue[i - 1]);
			if (recTime <= 0 || recTime <= time) {
				Timber.tag(TAG).i("url matched.");
				urlRet = urlQue[i - 1];
				break;
			}
		}
		if (TextUtils.isEmpty(urlRet)) {
			urlRet = urlQue[0];
			Timber.tag(TAG).i("return first url.");
		}

		return urlRet;
	}

	/**
	 * Unlike getCurrentUrl, this needs a strictly earlier time and has no fallback. With times
	 * [10, 20, 30], time 20 gives index 0 and time 10 gives -1. URLs with no parsable time (0)
	 * match any positive time.
	 */
	public int getCurrentIndex(int bitrate, long time) {
		String[] urlQue;
		int urlRet = -1;
		long recTime;

		if (bitrate == BITRATE_AUTO) {
			urlQue = getDefaultUrl(true, BITRATE_AUTO);
		} else {
			urlQue = url.get(bitrate + "");
		}

		if (null == urlQue || urlQue.length == 0) {
			Timber.tag(TAG).i("urlQue is empty");
			return urlRet;
		}

		for (int i = urlQue.length; i > 0; i--) {
			recTime = getRecordTimeFromUrl(urlQue[i - 1]);
			if (recTime < time) {
				Timber.tag(TAG).i("url matched.");
				return i - 1;
			}
		}

		return urlRet;
	}

	/**
	 * 判断给定视频是否在当前码率集合中队列最后一个
	 *
	 * @param bitrate
	 * @param time
	 */
	public boolean isLastUrl(int bitrate, long time) {
		int index = getCurrentIndex(bitrate, time);
		String[] urlQue;
		if (bitrate == BITRATE_AUTO) {
			urlQue = getDefaultUrl(true, BITRATE_AUTO);
		} else {
			urlQue = url.get(bitrate + "");
		}

		// No index or no list also counts as last. With three URLs, index 2 gives true and index 1
		// gives false.
		if (index < 0 || urlQue == null || index >= urlQue.length - 1) {
			return true;
		}
		return false;
	}

	/**
	 * 判断给定视频是否在当前码率集合中队列最后一个
	 *
	 * @param bitrate
	 * @param nowurl
	 */
	public boolean isLastUrl(int bitrate, String nowurl) {
		int index = -1;
		String[] urlQue;
		if (bitrate == BITRATE_AUTO) {
			urlQue = getDefaultUrl(true, BITRATE_AUTO);
		} else {
			urlQue = url.get(bitrate + "");
		}
		// Matches by substring: the first stored URL found inside nowurl sets the index, so a
		// nowurl that wraps a stored URL with extra text still matches.
		for (int i = 0; urlQue != null && i < urlQue.length; i++) {
			if (nowurl.indexOf(urlQue[i]) >= 0) {
				index = i;
				break;
			}
		}
		if (index < 0 || urlQue == null || index >= urlQue.length - 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the integer keys in hash order and skips keys that fail to parse, including a null
	 * key. It returns null when none remain.
	 */
	public ArrayList<Integer> getBitrares() {

		if (url == null || url.keySet() == null || url.keySet().iterator() == null) {
			return null;
		}

		Iterator<String> iterator = url.keySet().iterator();
		ArrayList<Integer> list = new ArrayList<Integer>();
		while (iterator.hasNext()) {
			try {
				list.add(Integer.parseInt(iterator.next()));
			} catch (NumberFormatException e) {
				Timber.tag(TAG).e(e, "NumberFormatException");

			}
		}
		if (list.size() == 0) {
			list = null;
		}
		return list;
	}
}
