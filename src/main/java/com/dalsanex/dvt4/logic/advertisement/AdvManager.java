/*
 * Requests ad data for one ad position from an ad data source server and passes it to a listener,
 * and sends ad tracking records to a collection server. Callers get the single instance through
 * getInstance, which also reloads the server base URL from preferences into a static field that
 * the ad request methods put in front of their URL-encoded query. Each request builds its URL on
 * the caller's thread and runs the HTTP GET on a new thread. Parsed results are kept in
 * per-business in-memory lists as a fallback for failed requests, while the open-app request keeps
 * the raw body in preferences instead.
 */
package com.dalsanex.dvt4.logic.advertisement;

import android.text.TextUtils;
import android.util.Log;

import com.dalsanex.dvt4.frame.transfers.http.HttpClientHelper;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.advertisement.data.AdvCollectionData;
import com.dalsanex.dvt4.logic.advertisement.data.AdvData;
import com.dalsanex.dvt4.logic.advertisement.data.AdvDataList;
import com.dalsanex.dvt4.logic.advertisement.data.CommonAdvList;
import com.dalsanex.dvt4.logic.advertisement.data.CommonAdvSaveList;
import com.dalsanex.dvt4.logic.advertisement.data.LiveAdvList;
import com.dalsanex.dvt4.logic.advertisement.data.PlayBackAdvList;
import com.dalsanex.dvt4.logic.advertisement.data.VodAdvList;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.system.PreferenceService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AdvManager {
	public static final String TAG =  "AdvManager";

	/** 广告转发缓存键 */
	public static final String ADV_CACHE_KEY = "AdvManager_cache";

	public static final String VOD_AD_DOWNLOAD = "vod_ad_download";
	public static final String VOD_AD_DOWNLOAD_PLAY_URL = "vod_ad_download_play_url";
	public static final String VOD_AD_DOWNLOAD_URL = "vod_ad_download_url";
	
	private static String ADV_URL = "http://203.0.113.10:2020/adm/adservice.do"; //广告接口地址
	private static final String ADVCOLLECTIONURL = "http://203.0.113.10:80/receive_trace_data"; //数据采集地址
	
	/**
	 * Static and rewritten by every getInstance call, so a request uses whatever value the most
	 * recent getInstance loaded.
	 */
	private static String ADVDATASRCURL;   //广告数据源地址

	private AdvManager() {}
	private static AdvManager instance = null;
	
	/**
	 * Preference key under which getCommonOpenAppAdv keeps the raw JSON body of its last
	 * successful response; it is parsed again on each call rather than held in memory.
	 */
	private static final String ADV_STRING_SAVE="advstringsave";
	
	public static AdvManager getInstance() {
		// Created lazily on the first call; later calls return the same object.
		if (instance == null) {
			instance = new AdvManager();
		}
		//获取广告数据源地址
		ADVDATASRCURL = PreferenceService.getString("14AdServerPath");
		// A missing or empty preference becomes "", so request URLs then start with "?" and carry
		// no host; since the path is reloaded here on each call, a changed preference applies from
		// the next getInstance.
		if (TextUtils.isEmpty(ADVDATASRCURL)) {
			ADVDATASRCURL = ""; 
		}
		return instance;
	}

	/**
	 * Per-business caches of parsed responses, each created on the first request of its kind; a
	 * request that gets no response reads from the same list under the same key it would have
	 * written.
	 */
	private CommonAdvList mCommonAdvList;
	private VodAdvList mVodAdv;
	private PlayBackAdvList mPlayBack;
	private LiveAdvList mLiveAdv;
	
	//获取本地保存的公共Adv
	public String getCommonAdvData() {
		// Reads through the static CommonAdvSaveList accessor, so it does not touch mCommonAdvList
		// or the listener-based requests.
		return CommonAdvSaveList.getAdvData();
	}
	/**
	 * 公共广告请求
	 * 
	 * @param hostOpptId 广告位ID
	 * */
	public void getCommonAdv(String hostOpptId,String regioncode,String clientNO) {

		// No listener and no in-memory cache: each non-null response body is handed to
		// CommonAdvSaveList, and a null body is dropped.
		String bizId = BizIdInfo.BIZID_TYPE_COMMONALITY;
		// Only regioncode is defaulted; a null hostOpptId or clientNO makes URLEncoder.encode
		// throw.
		if (regioncode == null) {
			regioncode = "";
		}
		String strParams = "";
		// The += is applied only after the whole expression is built, so if any encode call
		// throws, strParams stays empty and the request below still goes out with just the base
		// URL and "?".
		try {
			strParams +=  "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&regioncode=" + URLEncoder.encode(regioncode, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8");
		}catch(Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
		final String url = ADVDATASRCURL + "?" + strParams;
		Timber.tag(TAG).i(" hostOppId = " + hostOpptId + " CommonAdvUrl=" + url);
		new Thread(new Runnable(){

			@Override
			public void run() {
				String result = HttpClientHelper.httpGetData(url);
				if (result != null) {
					CommonAdvSaveList advlist = new CommonAdvSaveList(result);
					// FileDelStrategy runs before preProcessData on every successful response.
					advlist.FileDelStrategy();
					advlist.preProcessData();
				}
			}
			
		}).start();
	}
	
	/**
	 * 公共广告请求
	 * 
	 * @param hostOpptId 广告位ID
	 * */
	public void getCommonAdv(String hostOpptId,String regioncode,String clientNO, final OnReceivedAdvDataListener listener) {
		// Created on the caller's thread before the worker starts, so the worker always finds the
		// list.
		if (mCommonAdvList == null) {
			mCommonAdvList = new CommonAdvList();
		}
		String bizId = BizIdInfo.BIZID_TYPE_COMMONALITY;
		if (regioncode == null) {
			regioncode = "";
		}
		// Unlike the listener-less overload, an encoding failure here skips the whole request, so
		// no thread starts and the listener is never called.
		try {
			String strParams = "";
			strParams +=  "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&regioncode=" + URLEncoder.encode(regioncode, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8");
			final String url = ADVDATASRCURL + "?" + strParams;

			Timber.tag(TAG).i("CommonUrl=" + url);
			new Thread(new Runnable(){

				@Override
				public void run() {
					String result = HttpClientHelper.httpGetData(url);
					AdvData retData;
					// On a null body the last stored result for hostOpptId + clientNO is the
					// fallback, and only when none exists does the listener get OnFailure. For
					// example hostOpptId "11" with clientNO "C1" uses "11C1" both as cache key and
					// as the id passed to the listener.
					if (result == null) {
						retData = mCommonAdvList.getDataFromMap(hostOpptId + clientNO);
						if (listener != null) {
							if (retData == null) {
								listener.OnFailure(hostOpptId + clientNO);
							}else {
								listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
							}
						}
						Timber.tag(TAG).e("common get data is null");
					}else {
						Log.d(TAG, "common retrun  hostOppId = " + hostOpptId + "\n" + result);
						// parseJson returns null for a body that is not valid JSON; that null is
						// stored and passed to OnReceivedAdvData as is, not reported as a failure.
						retData = parseJson(result);
						mCommonAdvList.putDataToMap(hostOpptId + clientNO, retData);
						if (listener != null) {
							listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
						}
					}
				}
				
			}).start();
		}catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	public void getCommonOpenAppAdv(String hostOpptId,String regioncode,String clientNO, final OnReceivedAdvDataListener listener) {
		// If parseJson returns null for the stored string, the network-first branch below is
		// taken.
		String strAdvCache = PreferenceService.getString(ADV_STRING_SAVE);
		AdvData cacheData = parseJson(strAdvCache);
		String bizId = BizIdInfo.BIZID_TYPE_COMMONALITY;
		// regioncode has no null default in this method, so a null regioncode throws inside this
		// try and neither branch runs, not even the cached callback.
		try {
			String strParams = "";
			strParams +=  "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&regioncode=" + URLEncoder.encode(regioncode, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8");
			final String url = ADVDATASRCURL + "?" + strParams;
			Log.i(TAG, " hostOppId = " + hostOpptId + "  CommonUrl=\n" + url);
			// With usable cached data the listener is called synchronously on the caller's thread,
			// before this method returns.
			if(cacheData != null){
				Log.d(TAG, "common save string   hostOppId = " + hostOpptId + "\n" + strAdvCache);
				if (listener != null) {
					listener.OnReceivedAdvData(hostOpptId + clientNO,cacheData);
				}
				// 先返回缓存数据，再在后台刷新缓存
				new Thread(new Runnable(){

					@Override
					public void run() {
						// The refresh only rewrites the preference; the listener is not called
						// again, so fresh data shows up on the next call.
						String result = HttpClientHelper.httpGetData(url);
						if (result != null) {
							PreferenceService.putString(ADV_STRING_SAVE,result);
							
						}
					}
					
				}).start();
			}else{
				new Thread(new Runnable(){

					@Override
					public void run() {
						// Without a cache the listener is called from the worker thread; the raw
						// body is saved even when parseJson returns null, and such a saved value
						// keeps later calls on this network-first path.
						String result = HttpClientHelper.httpGetData(url);
						AdvData retData;
						if (result == null) {
							if (listener != null) {
								listener.OnFailure(hostOpptId + clientNO);							
							}
						}else {
							Log.d(TAG, "common save http return string  hostOppId = " + hostOpptId + "\n" + result);
							retData = parseJson(result);
							PreferenceService.putString(ADV_STRING_SAVE,result);
							if (listener != null) {
								listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
							}
						}
					}
					
				}).start();
			}
		}catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	/**
	 * 点播 广告请求
	 * 
	 * @param hostOpptId 广告位ID
	 * @param columnId 栏目ID
	 * @param itemId 节目ID
	 * */
	public void getVodAdv(String hostOpptId, String columnId, String itemId, String regioncode, String clientNO,
			final OnReceivedAdvDataListener listener) {
		// The cache key is hostOpptId + clientNO + columnId + itemId, while the listener still
		// gets hostOpptId + clientNO; e.g. "14", "C1", "7", "99" store under "14C1799" and report
		// "14C1".
		if (mVodAdv == null) mVodAdv = new VodAdvList();
		String bizId = BizIdInfo.BIZID_TYPE_VOD;
		// No argument is defaulted here, so any null one makes the encoding throw and the request
		// is skipped without a callback.
		try  {
			String strParams = "";
			strParams += "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&columnId=" + URLEncoder.encode(columnId, "UTF-8")
			+ "&itemId=" + URLEncoder.encode(itemId, "UTF-8")
			+ "&regioncode=" + URLEncoder.encode(regioncode, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8");
			final String url = ADVDATASRCURL + "?" + strParams;
			Log.i(TAG, "hostOppId =  " + hostOpptId + "  VodAdvUrl=" + url);
			new Thread(new Runnable(){

				@Override
				public void run() {
					String result = HttpClientHelper.httpGetData(url);
					AdvData retData;
					if (result == null) {
						Log.e(TAG, "vod http return data is null   hostOppId = " + hostOpptId);
						retData = mVodAdv.getDataFromMap(hostOpptId + clientNO + columnId + itemId);
						if (listener != null) {
							if (retData == null) {
								listener.OnFailure(hostOpptId + clientNO);
							}else {
								listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
							}
						}
					}else {
						Log.d(TAG, "vod http return string  hostOppId = " + hostOpptId + "\n" + result);
						retData = parseJson(result);
						mVodAdv.putDataToMap(hostOpptId + clientNO + columnId + itemId, retData);
						if (listener != null) {
							listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
						}
					}
				}
				
			}).start();
		}catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	/**
	 * 直播 广告请求
	 * 
	 * @param hostOpptId 广告位ID
	 * @param channelId 频道ID
	 * @param serviceId 频道Service
	 * @param freq 频点
	 * @param symbolRate 符号率
	 * @param modulation  modulation
	 * @param videoPID videoPID
	 * @param audioPID audioPID
	 * */
	public void getLiveAdv(String hostOpptId, String channelId, String serviceId, String regioncode, String clientNO,
			String freq, String symbolRate, String modulation, String videoPID, String audioPID,
			final OnReceivedAdvDataListener listener) {
		// This overload keys the shared mLiveAdv cache by hostOpptId + clientNO + channelId, so
		// each channel has its own entry, as in the three-argument overload.
		if (mLiveAdv == null) mLiveAdv = new LiveAdvList();
		String bizId = BizIdInfo.BIZID_TYPE_LIVE;
		try  {
			String strParams = "";
			// serviceId, freq, symbolRate, modulation and the PIDs are sent but are not part of
			// the cache key, so requests that differ only in them share one fallback entry.
			strParams += "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&channelId=" + URLEncoder.encode(channelId, "UTF-8")
			+ "&serviceId=" + URLEncoder.encode(serviceId, "UTF-8")
			+ "&freq=" + URLEncoder.encode(freq, "UTF-8")
			+ "&symbolRate=" + URLEncoder.encode(symbolRate, "UTF-8")
			+ "&modulation=" + URLEncoder.encode(modulation, "UTF-8")
			+ "&videoPID=" + URLEncoder.encode(videoPID, "UTF-8")
			+ "&audioPID=" + URLEncoder.encode(audioPID, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8")
			+ "&regioncode=" + URLEncoder.encode(regioncode, "UTF-8");
			final String url = ADVDATASRCURL + "?" + strParams;
			Timber.tag(TAG).i("hostOppId = " + hostOpptId + "  LiveAdvUrl=" + url);
			new Thread(new Runnable(){

				@Override
				public void run() {
					String result = HttpClientHelper.httpGetData(url);
					AdvData retData;
					if (result == null) {
						Log.e(TAG, "live adv http return data is nullhostOppId = " + hostOpptId);
						retData = mLiveAdv.getDataFromMap(hostOpptId + clientNO + channelId);
						if (listener != null) {
							if (retData == null) {
								listener.OnFailure(hostOpptId + clientNO);
							}else {
								listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
							}
						}
					}else {
						Log.d(TAG, "live adv return string hostOppId = " + hostOpptId + "\n" + result);
						retData = parseJson(result);
						mLiveAdv.putDataToMap(hostOpptId + clientNO + channelId, retData);
						if (listener != null) {
							listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
						}
					}
				}
				
			}).start();
		}catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	/**
	 * 直播 广告请求
	 * 
	 * @param hostOpptId 广告位ID
	 * @param channelId 频道ID
	 * */
	public void getLiveAdv(String hostOpptId, String channelId,String clientNO,
			final OnReceivedAdvDataListener listener) {
		// Shares mLiveAdv and the same key form with the longer overload, so a result stored by
		// either can answer a failed request from the other for the same hostOpptId, clientNO and
		// channelId; this overload sends no regioncode.
		if (mLiveAdv == null) mLiveAdv = new LiveAdvList();
		String bizId = BizIdInfo.BIZID_TYPE_LIVE;
		try  {
			String strParams = "";
			strParams += "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&channelId=" + URLEncoder.encode(channelId, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8");
			final String url = ADVDATASRCURL + "?" + strParams;
			Timber.tag(TAG).i("hostOppId = " + hostOpptId + "  LiveAdvUrl=" + url);
			new Thread(new Runnable(){

				@Override
				public void run() {
					String result = HttpClientHelper.httpGetData(url);
					AdvData retData;
					if (result == null) {
						Log.e(TAG, "live adv http return data is nullhostOppId = " + hostOpptId);
						retData = mLiveAdv.getDataFromMap(hostOpptId + clientNO + channelId);
						if (listener != null) {
							if (retData == null) {
								listener.OnFailure(hostOpptId + clientNO);
							}else {
								listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
							}
						}
					}else {
						Log.d(TAG, "live adv return string hostOppId = " + hostOpptId + "\n" + result);
						retData = parseJson(result);
						mLiveAdv.putDataToMap(hostOpptId + clientNO + channelId, retData);
						if (listener != null) {
							listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
						}
					}
				}
				
			}).start();
		}catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * 回看 广告请求
	 * 
	 * @param hostOpptId 广告位ID
	 * @param channelId 频道ID
	 * @param absTime 绝对时间
	 * */
	public void getPlayBackAdv(String hostOpptId, String channelId, String absTime,String clientNO,final OnReceivedAdvDataListener listener) {
		// The fallback key ends with absTime, so a stored result is reused only for the exact same
		// absTime string.
		if (mPlayBack == null) mPlayBack = new PlayBackAdvList();
		String bizId = BizIdInfo.BIZID_TYPE_BACKLOOK;
		try {
			String strParams = "";
			strParams +=  "hostOpptId=" + URLEncoder.encode(hostOpptId, "UTF-8")
			+ "&bizId=" + URLEncoder.encode(bizId, "UTF-8")
			+ "&channelId=" + URLEncoder.encode(channelId, "UTF-8")
			+ "&absTime=" + URLEncoder.encode(absTime, "UTF-8")
			+ "&clientNO=" + URLEncoder.encode(clientNO, "UTF-8");
			final String url = ADVDATASRCURL + "?" + strParams;
			Log.i(TAG, "hostOppId = " + hostOpptId + "  PlayBackUrl=" + url);
			
			new Thread(new Runnable(){

				@Override
				public void run() {
					String result = HttpClientHelper.httpGetData(url);
					AdvData retData;
					if (result == null) {
						Log.e(TAG, "backlook  adv data return is null hostOppId = " + hostOpptId);
						retData = mPlayBack.getDataFromMap(hostOpptId + clientNO + channelId + absTime);
						if (listener != null) {
							if (retData == null) {
								listener.OnFailure(hostOpptId + clientNO);
							}else {
								listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
							}
						}
					}else {
						Log.d(TAG, "backlook  adv data return string hostOppId = " + hostOpptId + "\n" + result);
						retData = parseJson(result);
						mPlayBack.putDataToMap(hostOpptId + clientNO + channelId + absTime, retData);
						if (listener != null) {
							listener.OnReceivedAdvData(hostOpptId + clientNO,retData);
						}
					}
				}
				
			}).start();
		}catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * Maps null to "" so collection records with unset fields still encode instead of throwing.
	 */
	private String encodeString(String str,String encodeType) throws UnsupportedEncodingException {
		return URLEncoder.encode(str != null ? str : "", encodeType);
	}
	/**
	 * 数据采集 
	 * 
	 * @param advData 埋点数据
	 * */
	public void advDataCollection(AdvCollectionData advData){
		if (advData == null) return;
		// The collection base URL comes from the portal config map under DA_URL_CODE, not from
		// ADVDATASRCURL.
		final String baseUrl = BeanConfig.configMAP.get(PortalConst.DA_URL_CODE);
		String strParams = "";
		try {
			strParams += "adId=" + encodeString(advData.adId,"UTF-8")
			+ "&adPositionId=" + encodeString(advData.adPositionId,"UTF-8")       
			+ "&adHostId=" + encodeString(advData.adHostId,"UTF-8") 
			+ "&creativeId=" + encodeString(advData.creativeId,"UTF-8")    
			+ "&startTime=" + encodeString(advData.startTime,"UTF-8")      
			+ "&endTime=" + encodeString(advData.endTime,"UTF-8")
			+ "&duration=" + encodeString(advData.duration,"UTF-8")      
			+ "&actionType=" + encodeString(advData.actionType,"UTF-8")    
			+ "&columnId=" + encodeString(advData.columnId,"UTF-8")      
			+ "&itemId=" + encodeString(advData.itemId,"UTF-8")
			+ "&clientNO=" + encodeString(advData.clientNO,"UTF-8")
			+ "&regioncode=" + encodeString(advData.regioncode,"UTF-8")
			+ "&channelId=" + encodeString(advData.channelId,"UTF-8");
		}catch(Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
		// The URL is built even when baseUrl is missing; the check in the worker thread is what
		// stops the request then.
		final String url = baseUrl + "?" + strParams;
		Timber.tag(TAG).d("datacollection  config map: " + BeanConfig.configMAP + "---url: " + url);
		new Thread(new Runnable(){
			@Override
			public void run() {
				String result = null;
				if(baseUrl != null && !baseUrl.isEmpty()){
					result = HttpClientHelper.httpGetData(url);
				}
				// The response is only logged; nothing reports success or failure back to the
				// caller.
				if (result != null) {
					Timber.tag(TAG).d("DataCollection string \n" + result);
				}
			}
			
		}).start();
	}
	
	public AdvData parseJson(String strJson) {
		AdvData resultData = null;
		// Input that StringUtil.isEmpty accepts returns null without parsing, as does any
		// JSONException below, so callers get either a filled AdvData or null.
		if (StringUtil.isEmpty(strJson)){
			return resultData;
		}
		try {
			JSONObject json = new JSONObject(strJson);
			resultData = new AdvData();
			// optString yields "" for absent keys and the text form for numbers, so every
			// top-level field is a non-null string once parsing succeeds.
			resultData.adNum = json.optString("adNum");
			resultData.creativeType = json.optString("creativeType");
			resultData.duration = json.optString("duration");
			resultData.closeDuration = json.optString("closeDuration");
			resultData.width = json.optString("width");
			resultData.height = json.optString("height");
			resultData.left = json.optString("left");
			resultData.top = json.optString("top");
			// adList is filled only when the key holds a non-empty array; when it is absent, JSON
			// null or empty, the field keeps whatever AdvData gives it. A non-array value makes
			// getJSONArray throw, and the whole result becomes null.
			if (!json.isNull("adList")) {
				JSONArray advList = json.getJSONArray("adList");
				if (advList != null && advList.length() > 0 ) {
					resultData.adList = new ArrayList<AdvDataList>();
					JSONObject obj;
					// Entries keep server order; an element that is not an object throws from
					// getJSONObject and discards the whole parse, not just that entry.
					for (int i = 0;i < advList.length();i++) {
						obj = advList.getJSONObject(i);
						AdvDataList data= new AdvDataList();
						data.adId = obj.optString("adId");
						data.adPositionId = obj.optString("adPositionId");
						data.adHostId = obj.optString("adHostId");
						data.creativeId = obj.optString("creativeId");
						data.creativeUrl = obj.optString("creativeUrl");
						data.duration = obj.optString("duration");
						data.gotoUrl = obj.optString("gotoUrl");
						data.subtitle = obj.optString("subtitle");
						data.rollspeed = obj.optString("rollspeed");
						data.channelId = obj.optString("channelId");
						data.serviceId = obj.optString("serviceId");
						data.freq = obj.optString("freq");
						data.symbolRate = obj.optString("symbolRate");
						data.modulation = obj.optString("modulation");
						data.videoPID = obj.optString("videoPID");
						data.audioPID = obj.optString("audioPID");
						resultData.adList.add(data);
					}
				}
			}
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
			resultData = null;
		}
		return resultData;
	}
	
}
