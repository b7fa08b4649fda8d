/*
 * Gathers the values a report message carries: the formatted local time, the app version, name and
 * package, the platform and OS description, the current network type, the local IPv4 address, the
 * gateway and the DNS servers. It also builds a per-request nonce and an HMAC-SHA256 signature
 * over timestamp plus nonce. Every method is static and the class keeps no state beyond constants.
 * Network lookups go through the private helpers, which read the active connection from
 * ConnectivityManager and fall back to Wi-Fi DHCP data when link properties are unavailable.
 * Methods with try blocks log any exception and return StringUtil.DEFAULT, or an empty string for
 * the signature, instead of throwing.
 */
package com.torsazo.omc.report.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报报文所需的公共信息：时间、网络、版本、应用、平台信息，以及请求签名用的nonce与hmac。
 */
public class MessageUtil {

    private static final String TAG = "MessageUtil";

    /**
     * 签名密钥不在代码树中，此处为具名占位值。
     */
    public static final String HMAC_KEY = "OMC_REPORT_HMAC_KEY_PLACEHOLDER";
    /**
     * The same algorithm name selects both the Mac instance and the key spec in getHmac, so
     * changing it here changes both together.
     */
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    /**
     * Fixed-width 24-hour pattern, so every formatted time is 19 characters long.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Both overloads below funnel into getTime(Date), so all report times share one pattern and
     * locale.
     */
    public static String getTime() {
        return getTime(new Date());
    }

    /**
     * The argument is epoch milliseconds, as taken by the Date(long) constructor.
     */
    public static String getTime(long time) {
        return getTime(new Date(time));
    }

    public static String getTime(Date date) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. No
        // time zone is set, so the device's default zone applies.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 应用版本名，取不到时为"unknown"。
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 requests no extra package data. Any failure, such as the package not being
            // found, falls to the catch.
            return StringUtil.trans(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            LogUtil.e(TAG, "获取版本名失败：" + e);
            return StringUtil.DEFAULT;
        }
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            // getApplicationLabel returns a CharSequence, so String.valueOf turns it into a String
            // before trans.
            return StringUtil.trans(String.valueOf(pm.getApplicationLabel(info)));
        } catch (Exception e) {
            LogUtil.e(TAG, "获取应用名失败：" + e);
            return StringUtil.DEFAULT;
        }
    }

    /**
     * 应用标识即包名。
     */
    public static String getAppId(Context context) {
        return StringUtil.trans(context.getPackageName());
    }

    public static String getPlatformType() {
        return "Android";
    }

    public static String getSystemInfo() {
        // Joins the OS release and the device maker and model: the release, then ';', then
        // manufacturer and model separated by a space.
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 当前网络类型：WIFI、ETHERNET、2G/3G/4G/5G、MOBILE，无网络为"NONE"。
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A missing active network and one that exists but is not connected both report "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile connections are refined by subtype; any other unlisted type falls
                // through to the platform's type name.
                return mobileType(info.getSubtype());
            default:
                return StringUtil.trans(info.getTypeName());
        }
    }

    /**
     * Maps TelephonyManager subtype constants to generation labels; any subtype not listed,
     * including NETWORK_TYPE_UNKNOWN, yields "MOBILE".
     */
    private static String mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * 本机第一个非回环IPv4地址。
     */
    public static String getLocalIp() {
        // Walks interfaces and their addresses in enumeration order and returns on the first
        // match, so on a device with several interfaces that order decides which address wins;
        // IPv6 addresses are skipped.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // The null check also covers a null enumeration from getNetworkInterfaces, which then
            // ends in DEFAULT.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "获取本机IP失败：" + e);
        }
        return StringUtil.DEFAULT;
    }

    /**
     * Prefers the active network's default route that names a gateway. When link properties are
     * unavailable (no active network, or API below 23) or no such route exists, it falls back to
     * the Wi-Fi DHCP gateway, where 0 means none.
     */
    public static String getGateway(Context context) {
        LinkProperties properties = activeLink(context);
        if (properties != null) {
            for (RouteInfo route : properties.getRoutes()) {
                if (route.isDefaultRoute() && route.getGateway() != null) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        // The fallback reads Wi-Fi DHCP data even when the active network is not Wi-Fi.
        DhcpInfo dhcp = dhcpInfo(context);
        return dhcp == null || dhcp.gateway == 0 ? StringUtil.DEFAULT : intToIp(dhcp.gateway);
    }

    /**
     * Returns every DNS server of the active link. An empty list counts as unavailable and drops
     * to the DHCP fallback, which supplies only dns1.
     */
    public static String getDnsServer(Context context) {
        LinkProperties properties = activeLink(context);
        if (properties != null && !properties.getDnsServers().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            List<InetAddress> servers = properties.getDnsServers();
            for (InetAddress server : servers) {
                // The separator goes before every entry but the first, so two servers give "a,b"
                // with no spaces and no trailing comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(server.getHostAddress());
            }
            return sb.toString();
        }
        DhcpInfo dhcp = dhcpInfo(context);
        return dhcp == null || dhcp.dns1 == 0 ? StringUtil.DEFAULT : intToIp(dhcp.dns1);
    }

    /**
     * 每次请求唯一的随机串（32位十六进制）。
     */
    public static String getNonceString() {
        // A random UUID string is 36 characters including four hyphens; removing them leaves 32
        // hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 请求签名：以HMAC_KEY对timestamp+nonce做HmacSHA256，输出小写十六进制。
     */
    public static String getHmac(String timestamp, String nonce) {
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), HMAC_ALGORITHM));
            // The signed message is exactly the timestamp followed by the nonce; changing the
            // order or adding a separator changes the digest.
            byte[] digest = mac.doFinal((timestamp + nonce).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into 0..255 before formatting, e.g. byte
                // -1 becomes "ff"; the 32-byte SHA-256 digest gives 64 hex characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "hmac计算失败：" + e);
            // On failure the signature is an empty string, not StringUtil.DEFAULT.
            return "";
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static LinkProperties activeLink(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, so older devices get null here and the callers use the
        // DHCP fallback.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getLinkProperties(network);
    }

    private static DhcpInfo dhcpInfo(Context context) {
        // WifiManager is obtained from the application context; a null manager makes callers
        // return DEFAULT.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getDhcpInfo();
    }

    // DhcpInfo的地址为小端序整数
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
