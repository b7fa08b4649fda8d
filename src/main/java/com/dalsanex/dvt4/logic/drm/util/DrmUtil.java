/*
 * Keeps a small static cache of rights bitmasks keyed by id, tests those masks for live, shift,
 * look-back and VOD, and builds DRM query URLs for live channels or VOD programs. getDrmUrl picks
 * the live or VOD builder by type 1 or 2. Each builder reads the configured drmUrl, the user token
 * and name, and the terminal type and serial number. It then adds a digest of the play URL's path,
 * which preDoneUrl extracts.
 */
package com.dalsanex.dvt4.logic.drm.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;

import java.util.HashMap;

public class DrmUtil { 
	public final static String	LIVE = "live";
	public final static String	VOD = "vod";
	public static final String	LOOKBACK = "lookBack";
	public static final String	SHIFT = "shift";

	/**
	 * Shared by every caller: putRight fills it, and haveChecked and getRight read it. A stored 0
	 * still counts as checked.
	 */
	private static HashMap<String,Integer> rightMap = new HashMap<String,Integer>();
	
	private static final int MAX_CACHE_SIZE = 50;
	
	public static void putRight(String id, int right){
		// Clears everything once the map holds 51 entries, before adding, so it never holds more
		// than 51. For example, the 52nd distinct put empties the map and leaves only the new id.
		if(rightMap.size() > MAX_CACHE_SIZE){
			rightMap.clear();
		}
		rightMap.put(id, right);
	}
	
	public static boolean haveChecked(String id){
		return rightMap.containsKey(id);
	}
	
	public static int getRight(String id){
		// An unknown id yields 0, which every has* check treats as no right unless checking is
		// switched off.
		if(rightMap.containsKey(id)){
			return rightMap.get(id);
		}else{
			return 0;
		}
	}
	
	public static void clearRight(String id){
		// Stores 0 rather than removing the key, so haveChecked still returns true for this id.
		putRight(id, 0);
	}
	
	// right bits: 0x1 live, 0x2 shift, 0x4 look back, 0x8 vod
	public static boolean hasLive(int right){
		// With PortalConfig.checkSwitch off, every rights check passes; otherwise the bit is
		// tested. For example, right 5 (0x1|0x4) passes hasLive and hasBackLook but fails the 0x2
		// and 0x8 checks.
		return !PortalConfig.checkSwitch || (right & 0x1) > 0;
	}
	
	public static boolean hasShit(int right){
		return !PortalConfig.checkSwitch || (right & 0x2) > 0;
	}
	
	public static boolean hasBackLook(int right){
		return !PortalConfig.checkSwitch || (right & 0x4) > 0;
	}
	
	public static boolean hasVod(int right){
		return !PortalConfig.checkSwitch || (right & 0x8) > 0;
	}
	
	public static String getLivePlayUrl(String channelId, String channelName){
		return null;
	}
	
	public static String getLiveDrmUrl(String channelId, String playUrl, String auth, String authPackage){
		String url = null;
		// Returns null when no DRM server URL is configured. Uri.encode percent-encodes the token
		// and channel id; the other values are appended as they are.
		if(!TextUtils.isEmpty(PortalConfig.drmUrl)){
			url = new StringBuffer(PortalConfig.drmUrl).append("?")
					.append("token=").append(Uri.encode(UserInfo.getInstance().getToken()))
					.append("&userid=").append(UserInfo.getInstance().getUserName())
					.append("&platform=").append(TerminalInfo.terminalType)
					.append("&").append("channelid").append("=").append(Uri.encode(channelId))
					.append("&deviceid=").append(TerminalInfo.getSerialNo())
					.append("&playurl=").append(StringUtil.digestNormal(preDoneUrl(playUrl)))
					.toString();
			
			// authType and secondAuthid are added only when non-empty, in that order, after
			// playurl.
			if(!StringUtil.isEmpty(auth)){
				url = url + "&authType=" + auth;
			}
			
			if(!StringUtil.isEmpty(authPackage)){
				url = url + "&secondAuthid=" + authPackage;
			}
		}
		return url;
	}
	
	public static String getVodDrmUrl(String programId, String url, String auth, String packget){
		String myurl = null;
		// Same query as the live builder, except the id goes under programid instead of channelid.
		if(!TextUtils.isEmpty(PortalConfig.drmUrl)){	
			myurl = new StringBuffer(PortalConfig.drmUrl).append("?")
					.append("token=").append(Uri.encode(UserInfo.getInstance().getToken()))
					.append("&userid=").append(UserInfo.getInstance().getUserName())
					.append("&platform=").append(TerminalInfo.terminalType)
					.append("&").append("programid").append("=").append(Uri.encode(programId))
					.append("&deviceid=").append(TerminalInfo.getSerialNo())
					.append("&playurl=").append(StringUtil.digestNormal(preDoneUrl(url)))
					.toString();
			
			if(!StringUtil.isEmpty(auth)){
				myurl = myurl + "&authType=" +auth;
			}
			
			if(!StringUtil.isEmpty(packget)){
				myurl = myurl + "&secondAuthid=" + packget;
			}

		}
		return myurl;
	}
	
	// type 1: channel, type 2: vod
	public static String getDrmTypeName(int type){
		switch(type){
		case 1:
			return LIVE;
		case 2:
			return VOD;
		}
		return null;
	}
	
	public static String getParamsNameByType(int type){
		switch(type){
		case 1:
			return "channelid";
		case 2:
			return "programid";
		}
		
		// Any type other than 1 falls back to programid, whereas getDrmTypeName and getDrmUrl
		// return null for unknown types.
		return "programid";
	}
	
	public static String getDrmUrl(int type, String id, String url, String auth, String authPackage){
		switch(type){
		case 1:
			return getLiveDrmUrl(id, url, auth, authPackage);
		case 2:
			return getVodDrmUrl(id, url, auth, authPackage);
		}
		return null;
		
	}
	
	// returns the path part of the url, from the first "/" after the host
	private static String preDoneUrl(String url){
		String tmp = "";
		if(url != null && url.contains("/")){
			String[] split = url.split("//");
			if(split != null && split.length == 2){
				int in = split[1].indexOf("/");
				if(in >= 0){
					tmp = String.copyValueOf(split[1].toCharArray(), in, split[1].length() - in);
				}
			}
		}
		return tmp;
	}
}
