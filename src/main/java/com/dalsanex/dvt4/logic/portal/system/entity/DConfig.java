/*
 * Applies the portal's configuration response to shared app state. For each known key whose value
 * is non-empty, parse usually does three things: it records the raw string in the static
 * BeanConfig.configMAP, copies it or a parsed form into a static field of PortalConfig, XMPPConfig
 * or AppConfig, and persists it through PreferenceService under the same key. Keys that are
 * missing or empty leave earlier in-memory and stored values as they were, so repeated calls
 * accumulate rather than reset. Some keys only set a flag and are neither mapped nor stored.
 * getBean exposes the shared static map itself, not a per-call result.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DConfig extends AbsConfig {

	// METHOD名和URL
	public static final String METHOD = "getConfig";

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/Portal/portal/terminalBasicInfo/getConfig";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "ptl_ipvp_cmn_cmn004";

	@Override
	public void parse(JSONObject json) {
		SmLog.d("DConfig", "json: " + json.toString());
		// The three-argument getString supplies "" as the default, so a missing key falls into the
		// same skip branch as an empty value.
		String catchupUrl = JSONUtil.getString(json, "1", "");
		if (!TextUtils.isEmpty(catchupUrl)) {
			BeanConfig.configMAP.put("1", catchupUrl);

			PortalConfig.vodUrl = catchupUrl;

			PreferenceService.putString("1", catchupUrl);
		}

		String tmUrl = JSONUtil.getString(json, "2", "");
		if (!TextUtils.isEmpty(tmUrl)) {
			BeanConfig.configMAP.put("2", tmUrl);
			PortalConfig.liveUrl = tmUrl;
			PreferenceService.putString("2", tmUrl);
		}

		String imageUrl = JSONUtil.getString(json, "3", "");
		if (!TextUtils.isEmpty(imageUrl)) {
			BeanConfig.configMAP.put("3", imageUrl);
			PortalConfig.photoUrl = imageUrl;
			PreferenceService.putString("3", imageUrl);
		}
		
		String payUrl = JSONUtil.getString(json, "11", "");
		if (!TextUtils.isEmpty(payUrl)) {
			BeanConfig.configMAP.put("11", payUrl);
			PortalConfig.payUrl = payUrl;
			PreferenceService.putString("11", payUrl);
		}

		// Any non-empty value is recorded in the map, but only the exact lowercase strings "false"
		// and "true" change checkSwitch; "TRUE" or "yes" leave the switch and its stored boolean
		// unchanged.
		String checkOutside = JSONUtil.getString(json, "21", "");
		if (!TextUtils.isEmpty(checkOutside)) {
			BeanConfig.configMAP.put("21", checkOutside);
            SmLog.i("Dconfig", "---checkSwitch:" + checkOutside);
			if ("false".equals(checkOutside)) {
				PortalConfig.checkSwitch = false;
				// Stored as a boolean, not a string, so readers of key "21" must use the matching
				// boolean getter.
				PreferenceService.putBoolean("21", false);
			} else if ("true".equals(checkOutside)) {
				PortalConfig.checkSwitch = true;
				PreferenceService.putBoolean("21", true);
			}
		}

		String androidConfig = JSONUtil.getString(json, "31", "");
		if (!TextUtils.isEmpty(androidConfig)) {
			BeanConfig.configMAP.put("31", androidConfig);
			PortalConfig.androidConfig = androidConfig;
			PreferenceService.putString("31", androidConfig);
		}

		String AwsDrm = JSONUtil.getString(json, "4","");
		if (!TextUtils.isEmpty(AwsDrm)) {
			BeanConfig.configMAP.put("4", AwsDrm);
			PortalConfig.drmUrl = AwsDrm;
			PreferenceService.putString("4", AwsDrm);
		}
		// The raw string reaches the map before parsing, so a value such as "7d" is mapped while
		// maxDay and the stored preference keep their previous values; "7" sets maxDay to 7 and
		// stores the string "7".
		String catchupMaxDay = JSONUtil.getString(json, "41","");
		if (!TextUtils.isEmpty(catchupMaxDay)) {
			BeanConfig.configMAP.put("41", catchupMaxDay);
			try{
				PortalConfig.maxDay = Integer.parseInt(catchupMaxDay);
				PreferenceService.putString("41", catchupMaxDay);
			}catch (NumberFormatException e){
				LogUtil.d("DConfig:"+e.getMessage());
			}
		}
		String timeShiftMax = JSONUtil.getString(json, "42","");
		if (!TextUtils.isEmpty(timeShiftMax)) {
			BeanConfig.configMAP.put("42", timeShiftMax);
			try{
				// Like key "41", the preference is written only after parseInt succeeds, and it is
				// stored as a string.
				PortalConfig.maxTimeShift = Integer.parseInt(timeShiftMax);
				PreferenceService.putString("42", timeShiftMax);
			}catch (NumberFormatException e){
				LogUtil.d("DConfig:"+e.getMessage());
			}
		}
		String onlineAdDuration = JSONUtil.getString(json, "43","");
		if (!TextUtils.isEmpty(onlineAdDuration)) {
			BeanConfig.configMAP.put("43", onlineAdDuration);
			try{
				int duration = Integer.parseInt(onlineAdDuration);
				PortalConfig.adDuration = duration;
				// Unlike keys "41" and "42", keys "43" and "44" are persisted with putInt, so they
				// must be read back as integers.
				PreferenceService.putInt("43", duration);
			}catch (NumberFormatException e){
				LogUtil.d("DConfig:"+e.getMessage());
			}
		}
		String onlineAdRefresh = JSONUtil.getString(json, "44","");
		if (!TextUtils.isEmpty(onlineAdRefresh)) {
			BeanConfig.configMAP.put("44", onlineAdRefresh);
			try{
				int adRefresh = Integer.parseInt(onlineAdRefresh);
				PortalConfig.adRefresh = adRefresh;
				PreferenceService.putInt("44", adRefresh);
			}catch (NumberFormatException e){
				LogUtil.d("DConfig:"+e.getMessage());
			}
		}
		String t = "";
		if (!TextUtils.isEmpty(t)) {
			BeanConfig.configMAP.put("5", t);
			PortalConfig.timeZone = t;

			TimeZone lTz = TimeZone.getDefault();

			int iLtz = lTz.getRawOffset() / 1000 / 3600;

			PortalConfig.timeZoneOffset = iLtz - Integer.valueOf(t);
		}
				
		// Matched case-insensitively: "TRUE" sets hasUBA true, while any other non-empty value
		// such as "no" sets it false. The flag is neither mapped nor persisted, so it lasts only
		// in memory.
		String hasUBA = JSONUtil.getString(json, "6", "");
		if(!TextUtils.isEmpty(hasUBA)){
			if(hasUBA.equalsIgnoreCase("true")){
				PortalConfig.hasUBA = true;
			}else{
				PortalConfig.hasUBA = false;
			}
		}
		
		String noticeUrl = JSONUtil.getString(json, "208", "");
		if(!TextUtils.isEmpty(noticeUrl)){
			BeanConfig.configMAP.put("208", noticeUrl);
			PortalConfig.noticeUrl = noticeUrl;
			PreferenceService.putString("208", noticeUrl);
		}
		
		String daUrl = JSONUtil.getString(json, "210", "");
		if(!TextUtils.isEmpty(daUrl)){
			BeanConfig.configMAP.put("210", daUrl);
			PortalConfig.daUrl = daUrl;
			PreferenceService.putString("210", daUrl);
		}
		
		String snsServerUrl = JSONUtil.getString(json, "201", "");
		if(!TextUtils.isEmpty(snsServerUrl)){
			BeanConfig.configMAP.put("201", snsServerUrl);
			PortalConfig.snsServerUrl = snsServerUrl;
			// The suffix is appended with no separator, so a value "X/" yields
			// "X/services/SNS4Client"; the configured value must carry its own trailing slash.
			XMPPConfig.snsServer = snsServerUrl + "services/SNS4Client";
			PreferenceService.putString("201", snsServerUrl);
		}
		
		String xmppIP = JSONUtil.getString(json, "202", "");
		if(!TextUtils.isEmpty(xmppIP)){
			BeanConfig.configMAP.put("202", xmppIP);
			XMPPConfig.xmppIP = xmppIP;
			PreferenceService.putString("202", xmppIP);
		}
		
		String xmppName = JSONUtil.getString(json, "203", "");
		if(!TextUtils.isEmpty(xmppName)){
			BeanConfig.configMAP.put("203", xmppName);
			XMPPConfig.xmppName = xmppName;
			PreferenceService.putString("203", xmppName);
		}
		
		// Keys "204" and "211" only go to the map and preferences; no static field is set from
		// them here.
		String redirectionServer = JSONUtil.getString(json, "204", "");
		if(!TextUtils.isEmpty(redirectionServer)){
			BeanConfig.configMAP.put("204", redirectionServer);
			PreferenceService.putString("204", redirectionServer);
		}
		
		String drmServer = JSONUtil.getString(json, "211", "");
		if(!TextUtils.isEmpty(drmServer)){
			BeanConfig.configMAP.put("211", drmServer);
			PreferenceService.putString("211", drmServer);
		}
		
		// 生放直播应用商城显示的url S
		String liveAppUrl = JSONUtil.getString(json, "300", "");
		if (!TextUtils.isEmpty(liveAppUrl)) {
			BeanConfig.configMAP.put("300", liveAppUrl);
			PreferenceService.putString("300", liveAppUrl);
		}
		String shiftAppUrl = JSONUtil.getString(json, "301", "");
		if (!TextUtils.isEmpty(shiftAppUrl)) {
			BeanConfig.configMAP.put("301", shiftAppUrl);
			PreferenceService.putString("301", shiftAppUrl);
		}
		String lookbackAppUrl = JSONUtil.getString(json, "302", "");
		if (!TextUtils.isEmpty(lookbackAppUrl)) {
			BeanConfig.configMAP.put("302", lookbackAppUrl);
			PreferenceService.putString("302", lookbackAppUrl);
		}
		String vodAppUrl = JSONUtil.getString(json, "303", "");
		if (!TextUtils.isEmpty(vodAppUrl)) {
			BeanConfig.configMAP.put("303", vodAppUrl);
			PreferenceService.putString("303", vodAppUrl);
		}
		String picAppUrl = JSONUtil.getString(json, "304", "");
		if (!TextUtils.isEmpty(picAppUrl)) {
			BeanConfig.configMAP.put("304", picAppUrl);
			PreferenceService.putString("304", picAppUrl);
		}
		String recordAppUrl = JSONUtil.getString(json, "305", "");
		if (!TextUtils.isEmpty(recordAppUrl)) {
			BeanConfig.configMAP.put("305", recordAppUrl);
			PreferenceService.putString("305", recordAppUrl);
		}
		String recordAuthor = JSONUtil.getString(json, "306", "");
		if (!TextUtils.isEmpty(recordAuthor)) {
			BeanConfig.configMAP.put("306", recordAuthor);
			PreferenceService.putString("306", recordAuthor);
		}
		// 生放直播应用商城显示的url E	
		
		//是否强绑定,true为强绑定,false为弱绑定
		String  forceMatch = JSONUtil.getString(json, "502", "");
		// Case-insensitive "true" makes isForceMatch true; any other non-empty value makes it
		// false. The flag is not mapped or persisted.
		if (!TextUtils.isEmpty(forceMatch)) {
			if(forceMatch.equalsIgnoreCase("true")){
				AppConfig.isForceMatch=true;
			}else{
				AppConfig.isForceMatch=false;
			}
		}
		
		String jpushUrl = JSONUtil.getString(json, "501", "");
		if (!TextUtils.isEmpty(jpushUrl)) {
			BeanConfig.configMAP.put("501", jpushUrl);
			PreferenceService.putString("501", jpushUrl);
		}
		
		if(AppConfig.isFuJianApp){
			// The key is read only for this app variant. An absent key gives "", which sets
			// isUseV2Auth false; unlike most keys here, missing does not mean unchanged. Only the
			// exact string "2" enables it.
			String authVersion = JSONUtil.getString(json,"503","");
            SmLog.i("Dconfig","authVersion:" + authVersion);
            if ("2".equals(authVersion))
            {
                AppConfig.isUseV2Auth = true;
            }else
                AppConfig.isUseV2Auth = false;
		}
		
		// Written on every parse regardless of content, so each response overwrites the previous
		// entry with whatever the two-argument getString returns. It is not persisted.
		BeanConfig.configMAP.put("hideSTBInteraction", JSONUtil.getString(json, "hideSTBInteraction"));
		
		//新弹幕开关
		String danmukuSwitch = JSONUtil.getString(json, "308", "");
		// The value of "308" is itself JSON text, parsed into a nested object. Within it, "true"
		// turns a switch on, any other string turns it off, and a null result leaves it alone. A
		// parse failure is logged and leaves both switches unchanged. The key is not recorded in
		// the map.
		if (!TextUtils.isEmpty(danmukuSwitch)) {
			 JSONObject json1 = null;
			 try {
				 json1 = new JSONObject(danmukuSwitch);
				 String newDanmaku_live = JSONUtil.getString(json1, "liveDanmaku");
				 if(newDanmaku_live != null){
					 if(newDanmaku_live.equals("true")){
						 PortalConfig.liveDanmakuSwitch = true;
					 } else {
						 PortalConfig.liveDanmakuSwitch = false;
					 }
				 }
				 String newDanmaku_Vod = JSONUtil.getString(json1, "vodDanmaku");
				 if(newDanmaku_Vod != null){
					 if(newDanmaku_Vod.equals("true")){
						 PortalConfig.voddDanmakuSwitch = true;
					 } else {
						 PortalConfig.voddDanmakuSwitch = false;
					 }
				 }
			} catch (JSONException e) {
				Timber
						.tag("DConfig")
						.e("json 解析失败    " + e.getMessage());
				Timber.e(e);
			}
			 Timber
						.tag("lu")
						.d(" 弹幕开关  " + danmukuSwitch);
		}
		
		//open广告请求url
		String AdvUrl = JSONUtil.getString(json, "14AdServerPath", "");
		if (!TextUtils.isEmpty(AdvUrl)) {
			BeanConfig.configMAP.put("14AdServerPath", AdvUrl);
			PreferenceService.putString("14AdServerPath", AdvUrl);
		}
		
		String needLoginSwitch = JSONUtil.getString(json, "504", "");
		// Must run before the "505" block below, which reads AppConfig.needLoginSwitch; moving it
		// after that block would make the filter decision use the previous login setting.
		if (!StringUtil.isEmpty(needLoginSwitch)) {
			SmLog.i("Dconfig"
					, "needLoginSwitch:" + needLoginSwitch);
            if (needLoginSwitch.equalsIgnoreCase("true"))
            {
            	AppConfig.needLoginSwitch = true;
            }else
            	AppConfig.needLoginSwitch = false;
		}
		String strFilter = JSONUtil.getString(json,"505" , "");
		// Key "505" also holds nested JSON, whose entries are mapped and stored under their own
		// names rather than under "505".
		if (!TextUtils.isEmpty(strFilter)) {
			 JSONObject json1 = null;
			 try {
				 json1 = new JSONObject(strFilter);
				 SmLog.d("DConfig", " 数据过滤参数  : " + json1.toString());
				 
				 String filterSwitch = JSONUtil.getString(json1,"filterControl","");
				 if (!TextUtils.isEmpty(filterSwitch)) {
					 BeanConfig.configMAP.put("filterControl", filterSwitch);
					 PreferenceService.putString("filterControl", filterSwitch);
					 
					 // Example: "504" is "TRUE" and filterControl is "true", so needCheckAppFilter
					 // becomes true; if "504" was "false", it becomes false. An empty
					 // filterControl leaves it unchanged.
					 if(AppConfig.needLoginSwitch && filterSwitch.equalsIgnoreCase("true")){//终端为登陆模式，且需要过滤，才验证应用商店是否更新
						 AppConfig.needCheckAppFilter = true;
					 }else{
						 AppConfig.needCheckAppFilter = false;
					 }
				 }
				 String stattime = JSONUtil.getString(json1,"startFilterTime","");
				 if (!TextUtils.isEmpty(stattime)) {
					 BeanConfig.configMAP.put("startFilterTime", stattime);
					 PreferenceService.putString("startFilterTime", stattime);
				 }
				 String endtime = JSONUtil.getString(json1,"endFilterTime","");
				 if (!TextUtils.isEmpty(endtime)) {
					 BeanConfig.configMAP.put("endFilterTime", endtime);
					 PreferenceService.putString("endFilterTime", endtime);
				 }
				 String filterContent = JSONUtil.getString(json1,"homeRecommendFilter","");
				 if (!TextUtils.isEmpty(filterContent)) {
					 BeanConfig.configMAP.put("homeRecommendFilter", filterContent);
					 PreferenceService.putString("homeRecommendFilter", filterContent);
				 }
				 // filterContent is reused for each filter key, each checked for emptiness
				 // independently.
				 filterContent = JSONUtil.getString(json1,"liveFilter","");
				 if (!TextUtils.isEmpty(filterContent)) {
					 BeanConfig.configMAP.put("liveFilter", filterContent);
					 PreferenceService.putString("liveFilter", filterContent);
				 }
				 filterContent = JSONUtil.getString(json1,"vodFilter","");
				 if (!TextUtils.isEmpty(filterContent)) {
					 BeanConfig.configMAP.put("vodFilter", filterContent);
					 PreferenceService.putString("vodFilter", filterContent);
				 }
				 
			} catch (JSONException e) {
				Timber.tag("DConfig").e("json 解析失败    " + e.getMessage());
				Timber.e(e);
			}
		}
		// optString returns "" when the key is missing, so cdnImgServer is only replaced by a
		// non-empty value.
		String imgUrl = json.optString("cdnImgServer");
		if (!TextUtils.isEmpty(imgUrl)) {
			AppConfig.cdnImgServer = imgUrl;
		}
		String aaaUrl = json.optString("7");
		if (!TextUtils.isEmpty(aaaUrl)) {
			// On the Guangdong variant the value of "7" is ignored entirely; it is never mapped or
			// persisted on either variant.
			if(!AppConfig.isGuangDongIPVPApp){
				PortalConfig.AAAUrl=aaaUrl;
			}			
		}
		
	}

	/**
	 * Returns the shared static map, which also holds entries from earlier parses and from other
	 * writers of BeanConfig.configMAP.
	 */
	@Override
	public HashMap<String, String> getBean() {
		return BeanConfig.configMAP;
	}

	@Override
	public void saveResultString(String result) {
		
	}
}
