/*
 * Keeps one process-wide SecurePreferences store, built once in the static initializer from
 * ApplicationManager.instance and the TORSAZO file name, behind static get and put helpers. The
 * String constants are the keys that callers pass to these helpers, and the typed accessors such
 * as getToken or setLocationId are thin pairs over putString and getString with a fixed key. Each
 * put writes one key and commits on the calling thread, while clear() removes everything with
 * apply(). Reads never hand back a missing-value null of their own: strings fall back to "", ints
 * to -1 and booleans to false or a given default. ApplicationManager.instance must already be set
 * when the first method call starts class initialization.
 */
package com.dalsanex.dvt4.system;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;
import com.dalsanex.dvt4.frame.util.StringUtil;

import timber.log.Timber;

public class PreferenceService {
	private final static String TAG = "PreferenceService";
	/**
	 * Passed as the store's file name in the static initializer, so changing this value opens a
	 * different store and leaves values saved under the old name behind.
	 */
	public final static String TORSAZO = "appconfig";
	public final static String ANDROID_CONFIG_SPNAME = "androidConfig";
	/**
	 * From here on each value is the literal key written to the store, so renaming a value makes
	 * data saved under the old key unreachable.
	 */
	public final static String PLAYER_VOL = "player_vol";
	public final static String LOCATION_CODE = "current.location.code";
	public final static String VIPTIME = "vipTime";
	public final static String HTTPS = "backdoor.https.enable";
	public final static String HOST = "backdoor.host";
	public final static String HOST_VARS = "backdoor.vars";
	public final static String PORT = "backdoor.port";
	public final static String HTTP_PORT = "backdoor.httpport";
	public final static String HTTP_HOST = "backdoor.httphost";
	public final static String APP_VESION = "app_veision";
	public final static String ACCOUNTID = "accountID";
	public final static String SESSIONID = "sessionid";
	public final static String CLIENTID = "clientID";
	public final static String PASSWORD = "password";
	public final static String AUTOLOGIN = "autologin";
	public final static String USERNAME = "userName";
	public final static String NICKNAME = "nickname";
	public final static String PHONENUMBER = "phoneNumber";
	public final static String ISVIP = "isVip";
	public final static String PORTALADDRESS = "portalAddress";
	public final static String LOCALCODE = "LocalCode";
	public final static String LOCALNAME = "LocalName";
	public final static String LOCAL_CURLOCAL = "curlocalcode";
	public final static String LOCAL_SPNAME = "localspname";
	public final static String SMART_CID = "smartcid";
	public final static String SERVICE_TIME_OFFSET = "servicetimeoffset";
	public final static String SERVICE_TIME_STYLE = "servicetimestyle";
	public final static String LOCALE_LANGUAGE = "locale.language";
	public final static String VOICE_LANGUAGE = "voice.language";
	public final static String LOCAL_LIST = "locallist";
	public final static String CA_AREA_CODE = "ca_area_code";
	public final static String BACKUP_PORTAL = "backup.portal";
	public final static String MAIN_PORTAL = "main.portal";
	public final static String PORTAL_SERVICE = "portal.service.style";
	public final static String DEFAULTBITRATE = "defaultbitrate";
	public final static String DEFAULTUUID = "defaultUUID";
	public final static String SERIANUMBER = "serianumber";
	public final static String SMART_IP = "smart_ip";
	public final static String STB_IP = "stb_ip";
	public final static String SENDER_ID = "senderid";
	public final static String COULD_BE_PUSH = "couldBePush";
	public final static String COULD_BE_PULL = "couldBePull";
	public final static String JSON_CATEGORY_VOD_HIDDEN = "json.category.vod.hidden";
	public final static String JSON_CATEGORY_VOD_SHOW = "json.category.vod";
	/**
	 * These two live-category keys are spelled "josn" while the VOD ones use "json"; the literal
	 * strings are what is stored, so they must stay exactly as written to reach existing entries.
	 */
	public final static String JSON_CATEGORY_LIVE_SHOW = "josn.category.live.show";
	public final static String JSON_CATEGORY_LIVE_HIDDEN = "josn.category.live.hidden";
	public final static String VOD_SHOW_DANMAKU = "vodshowdanmaku";
	public final static String VOD_LAST_ID = "vod.last.id.sd";
	public final static String CARDNUMBER = "cardNumber";
	public final static String FIRST_INIT_APP = "first_init_app";
	public final static String PLAYER_HARDWARE_DECODE = "player.hardware.decode.fujian";
	public final static String CATEGORY_ID = "live.category";
	public final static String USER_CA_ID = "user_ca_id";

	public final static String GPS_LOCATION_PROVINCE = "gps.location.province";
	//当CA卡扫码绑定时设置此标识 CA扫码功能
	public final static String MATCHED_CACARD = "matchca";
	//标识是否有绑定卡
	public static final String HAS_MATCHED = "hasmatched";
	//CA扫码绑定后保存key
	public static final String MATCHED_KEY = "matchkey";
	//CA扫码绑定后保存内容
	public static final String MATCHED_LIST = "matchlist";
	public static final String OPEN_OUTER_GATE = "OpenOuterGate_sd";

	// 上次登录时间
	public final static String LOGINLASTTIME = "loginlasttime";

	//机卡软绑定标识
	public static final String SCAN_BINDED_CACARD = "scan_binded_cacard";

	//登录的用户名和密码的集合
	public final static String LOGINHISTORY = "loginHistory";

	public final static String XMPP_USERNAME = "xmpp.username";

	public final static String XMPP_TO = "xmpp.to";

	//用户手机归属地（中国（省市行政区）、中国-广西（省市行政区）、中国-广西-桂林）
	public static final String LOCATION = "location";


	public static final String LIVE_KEYWORDS = "liveKeywords";

	public static final String VOD_KEYWORDS = "vodKeywords";

	public static final String LIVE_KEYWORDS_VERSION = "liveKeywordsVersion";
	public static final String VOD_KEYWORDS_VERSION = "vodKeywordsVersion";

	public static final String NEED_HELP_VOICE = "help_voice";
	public static final String NEED_HELP_LIVE = "help_live";
	public static final String NEED_HELP_HOME = "help_home";
	public static final String NEED_HELP_REMOTE_GESTURE = "help_remoter_gesture";
	public static final String NEED_HELP_PLAYER_MICRO = "help_player_micro";
	public static final String NEED_HELP_PLAYER = "help_player";

	public static final String UNSHOW_HONGBAO_DIALOG = "unshow_hongbao_dialog";

	public static final String SHOW_SCAN_DIALOG = "show_scan_dialog";

	//云同步的开关
	public static final String CLOUD_SYNC = "cloudSync";
	public static final String MOBILE_DOWNLOAD = "mobile_download";
	public static final String MOBILE_SUSPEND_DL = "mobile_suspend_dl";
	public static final String WEBCAST_SEARCH_HIS = "webcast_search_his";
	public static final String WEBCAST_FAV_SD = "webcast_fav_sd";
	public static final String WEBCAST_HIS_SD = "webcast_his_sd";
	/**
	 * Private, so getToken and setToken are the only way in from outside; clear() also removes it.
	 */
	private static final String TOKEN = "token";

	private static final String GPS_LOCATION_CITY = "gps.location.city";

	private static final String GPS_LOCATION_DISTRICT = "gps.location.district";
	// gps 位置<东经><北纬><省><市><区/县/县级市>
	public static final String GPS_LOCATION_LONGITUDE = "gps.location.longitude";

	public static final String GPS_LOCATION_LATITUDE = "gps.location.latitude";

	public static final String GPS_LOCATION_CITY_HAS_CITY = "gps.location.city.hascity";

	// 当前用户所在国家
	public static final String GPS_LOCATION_COUNTRY = "location.country";

	public static final String GPS_LOCATION_STREET = "location.street";

	public static final String LOCAL_COUNTYNAME = "local.countyName";

	/**
	 * 登录id
	 */
	public static final String LOGIN_ID = "login_id";


	public static final String LOGIN_ID_PSW = "login_id_psw";
	/**
	 * 是否己同意活动协议（山东用）
	 */
	public static final String AGREEMENT_SHANDONG = "activity.agreement";

	/**
	 * 是否同意用户协议
	 */
	public static final String USER_POLICY_AGREE = "user_policy";

	/**
	 * 扫码/吱口令进入的账号ID
	 */
	public static final String TRUE_USERNAME = "username";

	/**
	 * 当前正在使用的user logo url..
	 */
	public static final String CURRENT_USER_LOGO_URL = "userLogoUrl";


	/**
	 * 红包活动发送的权限
	 */
	public static final String PERM_FOR_GET_REDPACK = "perm_for_get_redpack";

	/**
	 * The single store behind every accessor; both getPreference overloads return this same
	 * instance.
	 */
	private static SecurePreferences sSecurePreferences;

	/**
	 * 保存登录方式
	 * 值为LOGIN_TYPE_UAP或者LOGIN_TYPE_CARD
	 */
	private static final String LOGIN_TYPE = "login_type";

	public static final String LOGIN_TYPE_FROM_UAP = "login_type_from_uap";

	/**
	 * 保存Portkey
	 */
	private static final String PORTAL_KEY = "portal_key";

	static {
		// Runs once, on the first method call (reading a literal String constant is inlined and
		// does not trigger it), so ApplicationManager.instance must be non-null by then.
		sSecurePreferences = new SecurePreferences(ApplicationManager.instance, "PREFERENCE_SECRET_PLACEHOLDER", TORSAZO);
	}

	/**
	 * Each set/get pair below maps one value to a fixed key through putString and getString, so a
	 * getter returns "" until its setter has run or after clear().
	 */
	public static void setGpsCity(String city) {
		putString(GPS_LOCATION_CITY, city);
	}

	public static String getGpsCity() {
		return getString(GPS_LOCATION_CITY);
	}

	public static void setGpsDistrict(String district) {
		putString(GPS_LOCATION_DISTRICT, district);
	}

	public static void setLocationId(String locationId) {
		putString(LOCALCODE, locationId);
	}

	public static String getLocationId() {
		return getString(LOCALCODE);
	}

	public static void setLocationName(String locationName) {
		putString(LOCALNAME, locationName);
	}

	public static String getLocationName() {
		return getString(LOCALNAME);
	}

	public static String getGpsDistrict() {
		return getString(GPS_LOCATION_DISTRICT);
	}

	public static String getToken() {
		return getString(TOKEN);
	}

	public static void setToken(String token) {
		putString(TOKEN, token);
	}

	/**
	 * commit() writes synchronously on the calling thread before returning; its boolean result is
	 * not checked.
	 */
	public static void putString(String key, String value) {
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(String key) {
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		// The "" default means a missing key and a stored empty string look the same here;
		// getStringById turns both into null.
		return sp.getString(key, "");
	}

	public static void putInt(String key, int value) {
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key) {
		// -1 is the fallback for a missing key and for a failed read, so a stored -1 cannot be
		// told apart from either.
		int value = -1;
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		// Any exception from the typed read is logged through Timber and the fallback -1 is
		// returned instead of propagating.
		try {
			value = sp.getInt(key, -1);
		} catch (Exception e) {
			Timber.e(e);
		}
		return value;
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(String key) {
		// Missing or unreadable keys read as false.
		return getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean def) {
		// def is returned both when the key is absent and when the read throws.
		boolean value = def;
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		try {
			value = sp.getBoolean(key, def);
		} catch (Exception e) {
			Timber.e(e);
		}
		return value;
	}

	/**
	 * The Context argument is ignored; every caller gets the shared static store.
	 */
	public static SharedPreferences getPreference(Context context) {
		return sSecurePreferences;
	}

	public static SharedPreferences getPreference() {
		return sSecurePreferences;
	}

	/**
	 * Same effect as putString(key, value): ctx is not used and the write goes to the shared
	 * store.
	 */
	public static void putString(Context ctx, String key, String value) {
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 根据key存字符串。
	 */
	public static void setValueById(Context context, String key, String value) {
		// context is ignored; this delegates straight to putString with its synchronous commit.
		putString(key, value);
	}

	public static String getStringById(Context context, String key) {
		// Example: for a key never written, getString gives "", StringUtil.isEmpty flags it, and
		// null is returned, so callers here get null rather than "" for absent values.
		String rev = getString(key);
		if (StringUtil.isEmpty(rev)) {
			rev = null;
		}
		return rev;
	}

	/**
	 * 清除所有的preference.
	 */
	public static void clear() {
		SharedPreferences sp = getPreference(ApplicationManager.instance);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			// Removes every key in the store, including token, login, card and location entries,
			// not just one group.
			editor.clear();
			// apply() returns before the disk write finishes, unlike the puts above, which commit
			// synchronously.
			editor.apply();
		}
	}



	/**
	 * 设置PortkKey
	 */
	public static void setPortalKey(String portalKey) {
		putString(PORTAL_KEY, portalKey);
	}

	/**
	 * 获取PortalKey
	 */
	public static String getPortalKey() {
		return getString(PORTAL_KEY);
	}


	/**
	 * 获取之前保存的登录方式
	 * 值为LOGIN_TYPE_UAP或者LOGIN_TYPE_CARD
	 */
	public static String getLoginType() {
		// Returns whatever string setLoginType last stored, or "" if none; no value is validated
		// here.
		return getString(LOGIN_TYPE);
	}

	/**
	 * 保存登录方式参数
	 * 值为LOGIN_TYPE_UAP或者LOGIN_TYPE_CARD
	 */
	public static void setLoginType(String loginType) {
		putString(LOGIN_TYPE, loginType);
	}


	/**
	 * Private key, reachable only through setUapuserid and getUapuserid.
	 */
	private static final String UAPUSERID = "uapuserid";

	public static void setUapuserid(String accountID) {
		putString(UAPUSERID, accountID);
	}

	public static String getUapuserid() {
		return getString(UAPUSERID);
	}



	/**
	 * 保存CA卡号
	 */
	public static void setUserCardNo(String cardNo) {
		// Uses the public USER_CA_ID key, so a direct putString(USER_CA_ID, ...) elsewhere reads
		// and writes this same entry.
		putString(USER_CA_ID,cardNo);
	}

	public static String getUserCardNo() {
		return getString(USER_CA_ID);
	}

}
