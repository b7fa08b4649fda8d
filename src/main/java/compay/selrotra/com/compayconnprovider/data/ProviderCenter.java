/*
 * Holds process-wide payment settings in one lazily created instance: a key, platform number, pay
 * result and test-mode flag, each mirrored into the private SharedPreferences file
 * "ProviderCenter". Setters update the field and, given a non-null context, store the value with a
 * synchronous commit. The key and platform getters fall back to preferences only when the field is
 * empty. The test-mode getter and the result notifier always read preferences. A static listener,
 * set separately, receives the stored result from notifyPayResult.
 */
package compay.selrotra.com.compayconnprovider.data;

import android.content.Context;
import android.text.TextUtils;

import compay.selrotra.com.compayconnprovider.Listener.OnPayResultListener;

public final class ProviderCenter {
    private static ProviderCenter instance;
    private final String prefsName = "ProviderCenter";

    /**
     * 密钥
     */
    private final String macKeyPrefKey = "macKey";
    private String macKey;

    /**
     * 平台编号
     */
    private final String platformNoPrefKey = "platform_no";
    private String platformNo;

    /**
     * 支付结果
     */
    private final String payResultPrefKey = "payResult";
    private boolean payResult = false;

    /**
     * 测试/生产模式
     */
    private final String isTestPrefKey = "isTest";
    private boolean testMode = false;
    
    /**
     * Static, so it stays set until replaced, whatever the instance. While null, notifyPayResult
     * does nothing.
     */
    private static OnPayResultListener payResultListener;

    public static ProviderCenter getInstance() {
        if (instance == null)
            instance = new ProviderCenter();
        return instance;
    }

    /**
     * 缓存密钥
     * 
     * @param context
     * @param str
     */
    public void setMacKey(Context context, String str) {
        macKey = str;
        // With a null context only the field changes, so the value does not survive a process
        // restart.
        if (context != null)
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                    .putString(macKeyPrefKey, macKey).commit();
    }

    /**
     * 获取密钥
     * 
     * @param context
     * @return
     */
    public String getMacKey(Context context) {
        // Preferences are read only when the field is null or empty, and context must then be
        // non-null. If nothing was stored, the result is the empty string.
        if (TextUtils.isEmpty(macKey))
            macKey = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getString(macKeyPrefKey, "");
        return macKey;
    }

    /**
     * 缓存平台编号
     * 
     * @param context
     * @param str
     */
    public void setPlatformNo(Context context, String str) {
        platformNo = str;
        if (context != null)
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                    .putString(platformNoPrefKey, platformNo).commit();
    }

    /**
     * 获取平台编号
     * 
     * @param context
     * @return
     */
    public String getPlatformNo(Context context) {
        if (TextUtils.isEmpty(platformNo))
            platformNo = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getString(platformNoPrefKey, "");
        return platformNo;
    }

    /**
     * 缓存支付结果
     * 
     * @param context
     * @param result
     */
    public void setPayResult(Context context, boolean result) {
        if (context != null)
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                    .putBoolean(payResultPrefKey, result).commit();
        this.payResult = result;
    }

    /**
     * 通知支付结果
     * 
     * @param context
     */
    public void notifyPayResult(Context context) {
        if (payResultListener != null) {
            // The stored result is read, not the field, so a result set with a null context gives
            // way here to the stored value or false.
            payResult = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(
                    payResultPrefKey, false);
            if (payResult)
                payResultListener.OnSuccess(getInstance().getPlatformNo(context));
            else
                payResultListener.OnFail();
        }
    }

    /**
     * 设置支付结果监听器
     * 
     * @param listener
     */
    public static void setPayResultListener(OnPayResultListener listener) {
        payResultListener = listener;
    }

    /**
     * 缓存运行模式
     * 
     * @param context
     * @param isTest
     */
    public void setTestMode(Context context, boolean isTest) {
        if (context != null)
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                    .putBoolean(isTestPrefKey, isTest).commit();
        this.testMode = isTest;
    }

    /**
     * 获取运行模式
     * 
     * @param context
     * @return
     */
    public boolean isTestMode(Context context) {
        // Always reads preferences and overwrites the field, so a mode set with a null context is
        // returned only if it matches what is stored.
        testMode = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(
                isTestPrefKey, false);
        return testMode;
    }
}
