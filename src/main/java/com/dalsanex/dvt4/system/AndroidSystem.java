/*
 * Static helpers for device facts and settings: music-stream volume, ringer mode, text width, and
 * identifiers such as serial number, IMEI or ANDROID_ID, MAC address, IP address and version code.
 * Identifiers that must stay stable are cached in static fields or persisted with
 * PreferenceService. MAC lookup falls back from the Wi-Fi connection info to the interface that
 * owns the local IPv4 address.
 */
package com.dalsanex.dvt4.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalsanex.dvt4.frame.util.UITool;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

import timber.log.Timber;

public class AndroidSystem {
	
	/**
	 * Resolved once at class load from ApplicationManager.instance, so an ApplicationManager must
	 * be constructed before any member of this class is first used.
	 */
	private static AudioManager audioManage
			= (AudioManager) ApplicationManager.instance.getSystemService(Context.AUDIO_SERVICE);
	
	private static Paint sPaint = new Paint();

	/**
	 * Measures the text with one shared default Paint, then passes the width through UITool.sp2px.
	 */
	public static int getTextWidth(Context ctx, String s){
		return UITool.sp2px(ctx, sPaint.measureText(s));
	}
	
	public static int getMaxVolume() {
		return audioManage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static int getCurrentVolume() {
		return audioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setVolume(int streamVolume) {

		// Flags value 0 changes the volume without showing the system volume UI.
		audioManage.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
	}

	/**
	 * Toggles between silent and normal. Returns true when the new mode is normal and false when
	 * it is silent.
	 */
	public static boolean switchAudioMode() {

		if (audioManage.getRingerMode()==AudioManager.RINGER_MODE_SILENT) {

			audioManage.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			return true;
		}else{
			audioManage.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			return false;
		}
		

	}
	
	
	//获取机顶盒序列号
	private static String caNo = null;
	/**
	 * After the first call the value comes from the static cache. Otherwise it is read from the
	 * "serianumber" preference, or created as a 32-character hex UUID with the dashes removed and
	 * stored there.
	 */
	public static String getCaNo(Context ctx){

		if(TextUtils.isEmpty(caNo)){
			caNo = PreferenceService.getPreference(ctx).getString("serianumber", null);
			if(caNo == null){
				caNo = UUID.randomUUID().toString().replace("-", "");
				PreferenceService.putString("serianumber", caNo);
			}
		}
		return caNo;
	}


	private static String uuid = null;
	/**
	 * Tries the Wi-Fi MAC on every call. Only when that is empty does it use the "defaultUUID"
	 * preference, and it creates and stores a random UUID if that is empty too.
	 */
	public static String getDefaultUUID(Context ctx) {
		uuid = getMacAddressWithoutOpen(ctx);
		if (TextUtils.isEmpty(uuid)) {
			uuid = PreferenceService.getString("defaultUUID");
			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString().replace("-", "");
				PreferenceService.putString("defaultUUID", uuid);
			}
		}
		return uuid;
	}

	/**
	 * 取得设备ID
	 * @return	IMEI，不可用时为ANDROID_ID
	 */
	public static String getDeviceID(Context ctx) {
		// Prefers the telephony device ID. It falls back to ANDROID_ID when that ID is empty, or
		// on Android 6.0 and above when READ_PHONE_STATE is not granted. A null result becomes "".
		String ret = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否是【Android6.0】或者以上级别的手机
			if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				if(!TextUtils.isEmpty(telephonyManager.getDeviceId())){
					ret = telephonyManager.getDeviceId();
				}else{
					ret = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
			} else {
				ret = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} else {
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if(!TextUtils.isEmpty(telephonyManager.getDeviceId())){
				ret = telephonyManager.getDeviceId();
			}else{
				ret = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		if (ret == null) {
			ret = "";
		}
		return ret;
	}
	/**
	 * 取得设备MAC
	 */
	public static String getMacAddress(Context ctx){
		WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
			String macAddress = info.getMacAddress();
			// A literal "null" string is treated like a null value, and both trigger the interface
			// lookup.
			if (macAddress == null || macAddress.equals("null")) {
				macAddress = getLocalMacAddressFromIp(ctx);
			}
			return macAddress;
        } else {
            // Fixed value returned when there is no Wi-Fi connection info.
            return "aabbccddeeff";
        }
	}

	@SuppressLint("NewApi")
	public static String getLocalMacAddressFromIp(Context context) {
		String mac_s= "";
		try {
			byte[] mac;
			// Any exception, such as no IPv4 address or no matching interface, is caught and
			// leaves the empty string as the result.
			NetworkInterface ne= NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
			mac = ne.getHardwareAddress();
			mac_s= byte2hex(mac);
		} catch (Exception e) {
			Timber.e(e);
		}
		return mac_s;
	}

	/**
	 * Produces lowercase, zero-padded, colon-separated pairs: {0x0A, (byte) 0xFF} gives "0a:ff",
	 * and an empty array gives "".
	 */
	public static String byte2hex(byte[] b) //二行制转字符串
	{
		StringBuffer hs = new StringBuffer(b.length);
		String stmp = "";
		int len = b.length;
		for (int n=0;n<len;n++)
		{
			// Masking with 0xFF turns a negative byte such as -1 into 255 before it is converted.
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length()==1)
			{
				hs = hs.append("0").append(stmp);
			}
			else
			{
				hs = hs.append(stmp);
			}
			if (n<len-1)
			{
				hs.append(":");
			}
		}
		return String.valueOf(hs);
	}

	/**
	 * Returns null when the context, the Wi-Fi service or the connection info is missing.
	 */
	public static String getMacAddressWithoutOpen(Context ctx) {
		if (null != ctx) {
			final WifiManager wifiMgr = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo info = (null == wifiMgr ? null : wifiMgr
					.getConnectionInfo());
			return (null != info) ? info.getMacAddress() : null;
		}
		return null;
	}


	/**
	 * Returns "-1" when this package cannot be found.
	 */
	public static String getVersionCode(Context context){
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return String.valueOf(-1);
		}
		return String.valueOf(versionCode);
	}

	public static String getMode() {
		return android.os.Build.MODEL;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or "" when there
	 * is none or listing the interfaces fails.
	 */
	public static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
						ipaddress = ip.getHostAddress();
						return ipaddress;
					}
				}
			}
		} catch (SocketException e) {
			Timber.e(e);
		}
		return ipaddress;
	}

}
