/*
 * Fetches the advertisement list from the portal and sorts it by its type field into five
 * per-screen lists plus one full list, all held by a single lazily created instance.
 * getAdvertisement starts the request, and the reply reaches DAdvtisement.parse, which calls parse
 * here. Only after that do the list getters and random pickers return entries. Every parse empties
 * all six lists before refilling them, so callers holding a returned list see its contents
 * replaced.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.image.OnImageLoadFinishListener;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertisementManager {

	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static AdvertisementManager instance;
	
	private AdvertisementManager() {
	}
	public static AdvertisementManager getInstance() {
		if (instance == null) {
			instance = new AdvertisementManager();
		}
		return instance;
	}

	private OnImageLoadFinishListener mLoadFinishListener = new OnImageLoadFinishListener() {
		
		@Override
		public void OnImageLoadFinish(String url, ImageView img, Bitmap bitmap) {
			
		}
	};
	
	//获取广告
	public void getAdvertisement(Context context, OnResultListener resultListener) {
		// Picks SOAP or HTTP request parameters according to AppConfig.PORTAL_SERVICE, and both
		// ask for three retries. DataManager receives DAdvtisement.class as the entity that parses
		// the reply. Any exception while building the request is logged and swallowed, and
		// resultListener is then not called from here.
		try {
			JSONObject backParams = new JSONObject();
			BaseNetParams params ;
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
			    params = new SoapPortalParams(context, DAdvtisement.METHOD,backParams);
			    ((SoapPortalParams) params).retryCount = 3; 
			}else{
			    params = new HttpPortalParams(context,DAdvtisement.SAGURL,backParams,true);
			    ((HttpPortalParams) params).retryCount = 3;
			}
			DataManager.getInstance().getDataOnline(DAdvtisement.class, params, resultListener);

		} catch (Exception e) {
			LogUtil.e("AdvertisementManager" + e.getMessage());
		}
	}

	/**
	 * Buckets for types "1" to "5" in order, filled by parse. They start empty, so the pickers
	 * return null until a reply arrives.
	 */
	private ArrayList<BeanAdvertisementsInfos> mListAdvInfos_1 =  new ArrayList<BeanAdvertisementsInfos>();
	private ArrayList<BeanAdvertisementsInfos> mListAdvInfos_2 =  new ArrayList<BeanAdvertisementsInfos>();
	private ArrayList<BeanAdvertisementsInfos> mListAdvInfos_3 =  new ArrayList<BeanAdvertisementsInfos>();
	private ArrayList<BeanAdvertisementsInfos> mListAdvInfos_4 =  new ArrayList<BeanAdvertisementsInfos>();
	private ArrayList<BeanAdvertisementsInfos> mListAdvInfos_5 =  new ArrayList<BeanAdvertisementsInfos>();
	
	/** 应用类型的广告1 **/
	public ArrayList<BeanAdvertisementsInfos> getAdvBean_1(){
		return mListAdvInfos_1;
	}

    /** 应用类型的广告1 随机**/
    public BeanAdvertisementsInfos getAppLoadingAdv(){
		if (mListAdvInfos_1 != null) {
			int size = mListAdvInfos_1.size();
			if (size > 0) {
				// Math.random lies in [0,1), so with size 3 the product lies in [0,3) and the cast
				// truncates to 0, 1 or 2, never 3.
				int index = (int) (Math.random() * size);
				return mListAdvInfos_1.get(index);
			}
		}
		return null;
        
    }
	
	/** 应用类型的广告2 **/
	public ArrayList<BeanAdvertisementsInfos> getAdvBean_2(){
		return mListAdvInfos_2;
	}
	/** 应用类型的广告2 随机**/
    public BeanAdvertisementsInfos getVideoLoadingAdv(){
		if (mListAdvInfos_2 != null) {
			int size = mListAdvInfos_2.size();
			if (size > 0) {
				// Same uniform pick, over the type "2" list; null when that list is empty.
				int index = (int) (Math.random() * size);
				return mListAdvInfos_2.get(index);
			}
		}
		return null;
    }
	
	/** 应用类型的广告3 **/
	public ArrayList<BeanAdvertisementsInfos> getAdvBean_3(){
		return mListAdvInfos_3;
	}
	/** 应用类型的广告3 随机**/
	public BeanAdvertisementsInfos getPauseAdv() {
		if (mListAdvInfos_3 != null) {
			int size = mListAdvInfos_3.size();
			if (size > 0) {
				// Same pick, over the type "3" list.
				int index = (int) (Math.random() * size);
				return mListAdvInfos_3.get(index);
			}
		}
		return null;
	}
	
	/** 应用类型的广告4 **/
	public ArrayList<BeanAdvertisementsInfos> getAdvBean_4(){
		return mListAdvInfos_4;
	}	
	/** 应用类型的广告4 随机**/
	public BeanAdvertisementsInfos getLiveChannelAdv(){
		if (mListAdvInfos_4 != null) {
			int size = mListAdvInfos_4.size();
			if (size > 0) {
				int index = (int) (Math.random() * size);
				// Same pick, over the type "4" list.
				return mListAdvInfos_4.get(index);
			}
		}
		return null;
	}	
	
	
	/** 应用类型的广告5 **/
	public ArrayList<BeanAdvertisementsInfos> getAdvBean_5(){
		return mListAdvInfos_5;
	}
	
	/** 音量界面**/
	public BeanAdvertisementsInfos getVolumeAdv(){
		if (mListAdvInfos_5 != null) {
			int size = mListAdvInfos_5.size();
			if (size > 0) {
				// Same pick, over the type "5" list.
				int index = (int) (Math.random() * size);
				return mListAdvInfos_5.get(index);
			}
		}
		return null;
	}	
	
	/**
	 * Keys read from each element of the advertisements array; optString turns a missing key into
	 * an empty string.
	 */
	public static final String ROOT = "advertisements";
	public static final String ADV_ID = "id";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String INDEX = "index";
	public static final String CONTENT_TYPE = "contentType";
	public static final String DESCRIPTION = "description";
	public static final String SHOWURL = "showUrl";
	public static final String TARGETURL = "targetUrl";
	public static final String DURATION = "duration";
	public static final String CANSKIP_GUEST = "canSkipGuest";
	public static final String CANSKIP_MEMBER = "canSkipMember";

	/**
	 * Every parsed entry in reply order, whatever its type.
	 */
	private List<BeanAdvertisementsInfos> mListAdvInfos = new ArrayList<BeanAdvertisementsInfos>();

	public void parse(JSONObject json) {
		// Clearing first means each reply replaces the previous one, and a reply without the
		// advertisements array leaves all lists empty.
		mListAdvInfos.clear();
		mListAdvInfos_1.clear();
		mListAdvInfos_2.clear();
		mListAdvInfos_3.clear();
		mListAdvInfos_4.clear();
		mListAdvInfos_5.clear();
		JSONArray jArray = json.optJSONArray(ROOT);
		if (jArray == null) {
			return;
		}
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject item = jArray.optJSONObject(i);
			BeanAdvertisementsInfos tmp = new BeanAdvertisementsInfos();
			tmp.setId(item.optString(ADV_ID));
			tmp.setTitle(item.optString(TITLE));
			tmp.setType(item.optString(TYPE));
			tmp.setIndex(item.optString(INDEX));
			tmp.setContentType(item.optString(CONTENT_TYPE));
			tmp.setDes(item.optString(DESCRIPTION));
			tmp.setShowUrl(item.optString(SHOWURL));
			tmp.setTargetUrl(item.optString(TARGETURL));
			tmp.setDuration(item.optString(DURATION));
			tmp.setCanSkipGuest(item.optString(CANSKIP_GUEST));
			tmp.setCanSkipMember(item.optString(CANSKIP_MEMBER));
			
			// The type must match the exact string. An entry with type "6", "01" or no type joins
			// none of the five buckets but is still added to the full list below.
			if (item.optString(TYPE).equals("1")) {// 应用界面
				mListAdvInfos_1.add(tmp);
			} else if (item.optString(TYPE).equals("2")) {// 视频界面
				mListAdvInfos_2.add(tmp);
			} else if (item.optString(TYPE).equals("3")) {// 点播播放暂停
				mListAdvInfos_3.add(tmp);
			} else if (item.optString(TYPE).equals("4")) {// 频道切换
				mListAdvInfos_4.add(tmp);
			} else if (item.optString(TYPE).equals("5")) {// 音量界面
				mListAdvInfos_5.add(tmp);
			} 
			mListAdvInfos.add(tmp);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<BeanAdvertisementsInfos> getBean() {
		return mListAdvInfos;
	}
	

}
