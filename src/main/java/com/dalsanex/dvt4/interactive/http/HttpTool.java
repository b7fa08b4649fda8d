/*
 * Pairs the phone with a set-top box over HTTP, identified by card number, and can also unpair it,
 * relay binary packets to it and upload media to a remote gate. Almost every request first calls
 * getSignature, which refreshes the shared static timestamp, nonce and signature fields. The
 * caller then copies these into the query string and, for unmatch and msg calls, into an hmac in
 * the JSON body. JSON requests go through the synchronized httpPost wrapper to a fresh OkHttp
 * client. Uploads run an Apache multipart post on a new thread, and the calling thread polls the
 * volatile hasRev flag until that thread stores its reply in rev. Pairing state lives in
 * PreferenceService under matchca, matchkey, hasmatched and matchlist, and dealErrorCode turns
 * server error codes into toasts.
 */
package com.dalsanex.dvt4.interactive.http;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.config.KeyMapping;
import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 基于HTTP的信息交互类
 */
public class HttpTool {

    static private final String TAG = "HttpTool";

    // 网关与上传地址(设置项, 可指向其他网关)
    public static String GATE_ADDRESS = "http://is.gate-one.example:8000";
    /**
     * Upload host used by hasMedia and the upload methods when AppConfig.isShanDongApp is false;
     * public and mutable, so it can be pointed elsewhere at runtime.
     */
    public static String UPLOAD_ADDRESS = "http://file.gate-one.example:8123";

    /**
     * Fixed address pair used instead of the public pair whenever AppConfig.isShanDongApp is set;
     * checkoutMatch2 uses this gate address whatever the flag says.
     */
    private static final String GATE_ADDRESS_SHANDONG = "http://is.gate-two.example:8000";
    private static final String UPLOAD_ADDRESS_SHANDONG = "http://file.gate-two.example:8123";
    // 山东的token
    private static final String TOKEN_GATE_SHANDONG = "YOUR_GATE_TOKEN_SHANDONG";

    /**
     * Read once when the class loads, so ApplicationManager.instance must already exist by then;
     * sent as deviceid in the JSON body of every gate request.
     */
    private static String deviceid = android.provider.Settings.Secure.getString(ApplicationManager.instance.getContentResolver(),
            Settings.Secure.ANDROID_ID);

    /**
     * Token mixed into the SHA1 signature by getSignature when isShanDongApp is false.
     */
    private static final String TOKEN_GATE = "YOUR_GATE_TOKEN";
    /**
     * Values for currentAction, sent as the action field of msg requests; setVolumeKeySD only
     * rewrites packets when the action is the ACTION_KEY reference itself.
     */
    public static final String ACTION_MSG = "msg";
    public static final String ACTION_KEY = "key";
    public static final String ACTION_STRING= "string";

    /**
     * Per-request values written by getSignature and read right after by the caller, so each
     * request must call getSignature before it builds its URL or hmac.
     */
    private static String signature, nonce, timestamp;
    /**
     * Holds the last hmac computed by getHmac or getHmacUseCaNum; callers use the returned value.
     */
    private static String hmac;

    /**
     * Carries results from the upload threads to their waiting callers. The worker writes rev and
     * then sets hasRev; the caller spins until hasRev is true and then clears it. The synchronized
     * httpPost wrapper also stores its reply in rev.
     */
    private static volatile String rev = null;
    private static volatile boolean hasRev = false;
    /**
     * Action sent with sendAndReceive and checkoutMatch2 packets; changed only through setAction
     * and shared by all callers.
     */
    private static String currentAction = ACTION_MSG;

    public static final String LANGCHAO_SUFFIX = "_inspur";

    public static final int MAX_MATCHES = 3;// 能够配对的最大机顶盒数量
    public static final String DEFAULT_STB_NAME = "客厅";
    public static final String HINT_STB_NAME = "请输入机顶盒名称";
    public static final String HINT_DEVICE_NAME = "请输入设备名称";

    /**
     * Millisecond timeouts for the shared Apache client used by the upload methods.
     */
    private static final int SO_TIMEOUT = 1000 * 40; // socket超时
    private static final int REQUEST_TIMEOUT = 1000 * 40; // 链接超时

    /**
     * Second-based timeouts applied to each OkHttp client built in httpPost and httpPostAsyn.
     */
    public static final long CONNECT_TIMEOUT = 30L;
    public static final long READ_TIMEOUT = 40L;
    public static final long WRITE_TIMEOUT = 40L;
    //当前点播的设备名称
    public static String DEVICE_NAME = "";
    //用来保存匹配过的盒子信息
    public static ArrayList<BeanMatchedDevice> listToSave = new ArrayList<BeanMatchedDevice>();
    //用来判断是否取消的是当前设备
    public static boolean isUnmatchCurrent = false;
    //用来判断是否需要显示网络错误提示
    public static boolean showErrorToast = false;

    //用来判断是扫码还是绑定设备
    public static volatile int scanOrBind = -1;

    /**
     * 配对
     *
     * @param caNum
     * @param captcha
     * @return true: 配对成功, false: 配对失败
     */
    public static boolean match(String caNum, String captcha) {
        // Both values are required; when either is empty nothing is sent and showErrorToast keeps
        // its old value.
        if (StringUtil.isEmpty(caNum) || StringUtil.isEmpty(captcha)) {
            // 参数不合法
            return false;
        }

        // Refreshes timestamp, nonce and signature before they are appended to the URL below.
        getSignature();
        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/match");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();
        try {
            JSONObject json = new JSONObject();
            json.put("action", "match");
            json.put("captcha", captcha);
            json.put("timestamp", timestamp);
            json.put("deviceid", deviceid);
            json.put("devicename", DEVICE_NAME);


            // A null or empty reply means no HTTP 200 body arrived, which is reported as
            // showErrorToast = true rather than through dealErrorCode.
            String rev = httpPost(url, json.toString());
            if (!StringUtil.isEmpty(rev)) {
                JSONObject jsonRev = new JSONObject(rev);
                String result = jsonRev.getString("result");
                if ("success".equals(result)) {
                    // getString throws when a success reply has no key field, which lands in the
                    // catch and returns false. An empty key falls back to the card number, e.g.
                    // card 8001234 with key "" stores matchkey 8001234.
                    String key = jsonRev.getString("key");
                    if (StringUtil.isEmpty(key)) {
                        key = caNum;
                    }

                    // sendAndReceive and the upload methods read these three values to address and
                    // sign later requests.
                    PreferenceService.putString("matchkey", key);
                    PreferenceService.putString("matchca", caNum);
                    PreferenceService.putBoolean("hasmatched", true);
                } else {
                    // false marks a server-side rejection, as opposed to no reply at all;
                    // dealErrorCode then shows the matching message.
                    showErrorToast = false;
                    dealErrorCode(jsonRev.getString("errcode"));
                    return false;
                }
            } else {
                showErrorToast = true;
                return false;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            return false;
        }

        return true;
    }

    /**
     * 解除配对
     * {"action":"unmatch", "hmac":"xxxxxxxxxxxxxxxxxxxxxx","timestamp":"1442475250","message":"wwwwwwwwww"}
     */
    public static boolean unmatch(String caNum) {
        // Passing null makes the hmac use the key stored in listToSave for this card.
        return unmatch(caNum, null);
    }

    /**
     * 解除配对，key为该机顶盒自己的key（超出3个被挤出列表的机顶盒已不在listToSave中），为null时按卡号从listToSave中取
     */
    public static boolean unmatch(String caNum, String key) {
        // An empty card number returns false without sending anything.
        if (StringUtil.isEmpty(caNum)) {
            // 参数不合法
            return false;
        }

        getSignature();

        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/unmatch");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();

        try {
            JSONObject json = new JSONObject();
            json.put("action", "unmatch");
            // hmac is SHA1 of key + timestamp + nonce, and the same nonce goes out as message. An
            // explicit key covers boxes that are no longer in listToSave.
            json.put("hmac", key == null ? getHmacUseCaNum(caNum) : SHA1Util.getSHA1(key + timestamp + nonce));
            json.put("timestamp", timestamp);
            json.put("message", nonce);
            json.put("deviceid", deviceid);

            // Same reply handling as match: an empty reply sets showErrorToast, and a non-success
            // reply goes to dealErrorCode.
            String rev = httpPost(url, json.toString());
            if (!StringUtil.isEmpty(rev)) {
                SmLog.i(TAG, " unmatch 取消配对  rev " + rev.toString());
                JSONObject jsonRev = new JSONObject(rev);
                String result = jsonRev.getString("result");
                if ("success".equals(result)) {

                    // Clears the current match preferences only when the removed card is the
                    // current one; isUnmatchCurrent tells the caller which case happened.
                    if (PreferenceService.getString("matchca").equals(caNum)) {
                        PreferenceService.putBoolean("hasmatched", false);
                        PreferenceService.putBoolean("perm_for_get_redpack", false);
                        PreferenceService.putString("matchca", "");
                        PreferenceService.putString("matchkey", "");

                        isUnmatchCurrent = true;
                    } else {
                        isUnmatchCurrent = false;
                    }

                } else {
                    showErrorToast = false;
                    dealErrorCode(jsonRev.getString("errcode"));
                    return false;
                }
            } else {
                showErrorToast = true;
                return false;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            return false;
        }

        return true;
    }

    private static void getSignature() {
        // Seconds since the epoch, truncated to int; e.g. 1234567890500 ms becomes "1234567890".
        int time = (int) (new Date().getTime() / 1000);
        timestamp = String.valueOf(time);
        // Concatenates the strings and hashes them: signature = SHA1(token + timestamp + nonce),
        // with the token chosen by isShanDongApp.
        nonce = getNonce();
        if (AppConfig.isShanDongApp) {
            signature = SHA1Util.getSHA1(TOKEN_GATE_SHANDONG + timestamp + nonce);
        } else {
            signature = SHA1Util.getSHA1(TOKEN_GATE + timestamp + nonce);
        }
    }

    /**
     * Looks up the key of the box with this card number in listToSave. The loop doesn't stop at a
     * hit, so with duplicate card numbers the last entry wins; with no hit the key stays empty and
     * only timestamp + nonce are hashed. Uses the timestamp and nonce from the latest
     * getSignature.
     */
    private static String getHmacUseCaNum(String CaNum) {
        String key = "";
        for (BeanMatchedDevice bean : listToSave) {
            if (bean.caNum.equals(CaNum)) {
                key = bean.key;
            }
        }
        Timber.tag(TAG).i("dismatch key found:" + !StringUtil.isEmpty(key));

        hmac = SHA1Util.getSHA1(key + timestamp + nonce);
        return hmac;
    }

    /**
     * Signs a msg payload with the stored matchkey: SHA1(matchkey + timestamp + msg), where msg is
     * the Base64 text actually sent.
     */
    private static String getHmac(String msg) {
        // hmac=字符串的SHA1(key+ timestamp+ message)(不含空格)
        String key = PreferenceService.getString("matchkey");
        hmac = SHA1Util.getSHA1(key + timestamp + msg);
        return hmac;
    }

    // 随机生产10位数字作为nonce值
    private static String getNonce() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Each digit is floor(Math.random() * 10), so 0 to 9, and leading zeros are kept, e.g.
            // "0473920015".
            int x = ((int) (Math.random() * 10d));
            sb.append(x);
        }
        return sb.toString();
    }

    /**
     * Static synchronized, so only one JSON request at a time passes through here across all
     * threads; the reply is also stored in the shared rev field.
     */
    private static synchronized String httpPost(String url, String json) {
        SmLog.i(TAG, "httpPost  url:   " + url);
        SmLog.i(TAG, "httpPost  JSON:  " + json);
        rev = httpPost(url, json, 0);
        setRev(rev);
        return getRev();
    }

    private static void setRev(String rev) {
        HttpTool.rev = rev;
    }

    private static String getRev() {
        return rev;
    }

    // 透传接口
    public static byte[] sendAndReceive(byte[] packet) {
        // Returns null when offline, for a null packet, with no current match, with no reply, on a
        // server error or on an exception; only a success reply yields bytes.
        byte[] retData = null;
        SmLog.d(TAG, "sendAndReceive");

        if (!ApplicationManager.checkNetworkStatus()) {
            return retData;
        }

        if (packet == null) {
            return retData;
        }

        getSignature();
        // Addresses the request with the card number of the current match; without a match nothing
        // is sent.
        String caNum = PreferenceService.getString("matchca");

        if (StringUtil.isEmpty(caNum)) {
            return retData;
        }

        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/msg");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();

        JSONObject json = new JSONObject();
        try {
            // Must run before the Base64 step. It may rewrite the volume key bytes and checksum
            // inside packet in place, and the hmac is taken over the encoded text.
            setVolumeKeySD(currentAction, json, packet);
            // NO_WRAP keeps the Base64 on one line, the same string that getHmac hashes and that
            // goes out as message.
            String msg = Base64.encodeToString(packet, Base64.NO_WRAP);
            json.put("action", currentAction);
            json.put("hmac", getHmac(msg));
            json.put("timestamp", timestamp);
            json.put("deviceid", deviceid);
            json.put("message", msg);

            String rev = httpPost(url, json.toString());
            if (!StringUtil.isEmpty(rev)) {
                SmLog.i(TAG, " sendAndReceive 交互消息 rev " + rev.toString());
                JSONObject jsonRev = new JSONObject(rev);
                String result = jsonRev.getString("result");
                if ("success".equals(result)) {
                    // Decodes the reply message as Base64 with DEFAULT flags, which also accepts
                    // line breaks.
                    retData = Base64.decode(jsonRev.getString("message"), Base64.DEFAULT);
                    Timber.tag(TAG).d("R:" + new String(Hex.byte2HexStr(retData)));
                } else {
                    showErrorToast = false;
                    dealErrorCode(jsonRev.getString("errcode"));
                }

            } else {
                showErrorToast = true;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return retData;
    }

    /**
     * Logs the code and shows a toast for it. For 40004 and 42002 it also drops the current box
     * from matchlist, makes the last remaining one current and broadcasts matchChange.
     */
    private static void dealErrorCode(String errorcode) {
        SmLog.i(TAG, "errorcode  " + errorcode);

        boolean needLooperLoop = false;
        // Callers may run on worker threads without a Looper. One is prepared here so the toasts
        // below have a message queue on this thread, and it is run and quit at the end.
        if (Looper.myLooper() == null) {
            Looper.prepare();
            needLooperLoop = true;
        }
        // These two codes remove the current box rather than only showing a message.
        if ("40004".equals(errorcode) || "42002".equals(errorcode)) {
            // 从已配对列表中移除当前设备，并切换到剩下的最后一个设备
            ArrayList<BeanMatchedDevice> list = new ArrayList<>();
            String dataStr = PreferenceService.getString("matchlist");
            if (!StringUtil.isEmpty(dataStr)) {
                // matchlist holds entries joined by ':', each 'card%key' or 'card%key%name'; e.g.
                // "111%k1%Hall:222%k2" gives two beans, the second named DEFAULT_STB_NAME.
                String[] dataArray = dataStr.split(":");
                for (int i = 0; i < dataArray.length; i++) {
                    String[] data = dataArray[i].split("%");
                    BeanMatchedDevice bean = new BeanMatchedDevice();
                    bean.caNum = data[0];
                    bean.key = data[1];
                    if (data.length == 3) {
                        bean.name = data[2];
                    } else {
                        bean.name = DEFAULT_STB_NAME;
                    }
                    list.add(bean);
                }
            }

            String caNum = PreferenceService.getString("matchca");

            // Removes null beans, beans with an empty card number and every bean matching the
            // current card; removal goes through the iterator so it is legal during the walk.
            Iterator<BeanMatchedDevice> iterator = list.iterator();
            while (iterator.hasNext()) {
                BeanMatchedDevice beanIt = iterator.next();

                if (beanIt != null) {
                    if (TextUtils.isEmpty(beanIt.caNum)) {
                        iterator.remove();
                    } else {
                        if (beanIt.caNum.equals(caNum)) {
                            iterator.remove();
                        }
                    }
                } else {
                    iterator.remove();
                }
            }

            // Writes the remaining beans back as each bean's toString joined by ':'; an empty list
            // stores "".
            StringBuilder sb = new StringBuilder();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        sb.append(":");
                    }
                    sb.append(list.get(i).toString());
                }
                PreferenceService.putString("matchlist", sb.toString());
            } else {
                PreferenceService.putString("matchlist", "");
            }

            if (list != null && list.size() > 0) {
                // The last remaining entry becomes current; continuing the example with current
                // card 111, card 222 and key k2 become matchca and matchkey.
                BeanMatchedDevice bean = list.get(list.size() - 1);
                PreferenceService.putString("matchca", bean.caNum);
                PreferenceService.putString("matchkey", bean.key);
                PreferenceService.putBoolean("hasmatched", true);
            } else {
                PreferenceService.putString("matchca", "");
                PreferenceService.putString("matchkey", "");
                PreferenceService.putBoolean("hasmatched", false);
                PreferenceService.putBoolean("perm_for_get_redpack", false);
            }

            // The matchChange broadcast lets other components refresh after the current box
            // changed.
            if (ApplicationManager.instance != null) {
                Intent it = new Intent("matchChange");
                ApplicationManager.instance.sendBroadcast(it);
            }
            // Both codes show the same message after the switch.
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_42002));
        } else if ("40010".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40010));
        } else if ("40001".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40001));
        } else if ("40002".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40002));
        } else if ("40003".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40003));
        } else if ("40005".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40005));
        } else if ("40006".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40006));
        } else if ("40007".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40007));
        } else if ("40008".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40008));
        } else if ("40009".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40009));
        } else if ("40011".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40011));
        } else if ("40012".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40012));
        } else if ("40013".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_40013));
        } else if ("41002".equals(errorcode) || "41003".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_41002));
        } else if ("42001".equals(errorcode)) {
            // scanOrBind 0 and 1 pick between two messages; any other value shows no toast for
            // this code.
            if (scanOrBind == 0) {
                SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_42001));
            } else if (scanOrBind == 1) {

                SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_42007));
            }


        } else if ("42003".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_42003));
        } else if ("42006".equals(errorcode)) {
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_42006));
        } else {
            // Unknown codes show a generic message with the code appended in parentheses, and are
            // logged as errors.
            SanpingToast.showLong(ApplicationManager.instance.getString(R.string.error_other) + "(" + errorcode + ")");
            Timber.tag(TAG).e("errorcode:" + errorcode);
        }

        // Posts a quit request and runs the loop. Looper.loop() returns once that runnable calls
        // quit, after the messages queued ahead of it have been dispatched.
        if (needLooperLoop) {
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Looper.myLooper().quit();
                }
            });
            Looper.loop();
        }
    }

    /**
     * Sets the action for later sendAndReceive and checkoutMatch2 calls from any thread; pass
     * ACTION_KEY itself for setVolumeKeySD to act.
     */
    public static void setAction(String type) {
        currentAction = type;
    }

    /**
     * 判断指定的多媒体资源在服务器上是否已存在
     *
     * @param fileHash
     * @param picHash
     * @return fileHash对应true表示存在，false表示不存在；请求失败时返回null
     */
    public static HashMap<String, Boolean> hasMedia(String fileHash, String picHash) {
        // The map has one entry keyed by fileHash: true if the server reports the file, false on a
        // negative or error reply. The method returns null when no reply arrived or parsing
        // failed.
        HashMap<String, Boolean> retMap = new HashMap<>();
        getSignature();
        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(UPLOAD_ADDRESS_SHANDONG);
        } else {
            sb.append(UPLOAD_ADDRESS);
        }

        // The find call goes to the upload host and carries no card number.
        sb.append("/media/find");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        String url = sb.toString();

        try {
            JSONObject json = new JSONObject();

            JSONArray jArr = new JSONArray();
            JSONObject jsonIn = new JSONObject();
            jsonIn.put("id", fileHash);
            // fileHash is sent as both id and hash of the single media entry.
            jsonIn.put("hash", fileHash);
            jsonIn.put("thumb", picHash);
            jArr.put(jsonIn);
            json.put("media", jArr);

            // An empty reply sets showErrorToast and makes the result null instead of a map.
            String rev = httpPost(url, json.toString());

            if (!StringUtil.isEmpty(rev)) {
                SmLog.i(TAG, "hasMedia 获取是不是上传视频和图 rev  " + rev.toString());

                JSONObject jsonRev = new JSONObject(rev);
                String result = jsonRev.getString("result");
                if ("success".equals(result)) {
                    // Reads only the first element of the reply's media array, and only its hash
                    // flag; the thumb state isn't returned.
                    boolean ifHas = ((JSONObject) jsonRev.getJSONArray("media").get(0)).getBoolean("hash");
                    if (ifHas) {
                        retMap.put(fileHash, true);
                        return retMap;
                    } else {
                        retMap.put(fileHash, false);
                    }
                } else {
                    showErrorToast = false;
                    dealErrorCode(jsonRev.getString("errcode"));
                    retMap.put(fileHash, false);
                }
            } else {
                showErrorToast = true;
                retMap = null;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            retMap = null;
        }
        return retMap;
    }

    /**
     * One Apache client shared by all upload threads, built once in the static block below.
     */
    private static HttpClient httpClient;

    static {
        // Applies the 40-second connection and socket timeouts to that client.
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);

        httpClient = new DefaultHttpClient(httpParams);
    }

    // 上传多媒体文件
    public static String uploadFile(String filePath, String picPath, String videoHash, String picHash,
                                    ProgressDialog pgDlg) {
        // Returns null when no box is matched. Otherwise it returns the reply body on HTTP 200, or
        // null on any other status or failure.
        getSignature();
        String caNum = PreferenceService.getString("matchca");
        if (StringUtil.isEmpty(caNum)) {
            return null;
        }


        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(UPLOAD_ADDRESS_SHANDONG);
        } else {
            sb.append(UPLOAD_ADDRESS);
        }
        sb.append("/media/upload");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        // Adds the hash and thumb query parameters only when they are given.
        if (!StringUtil.isEmpty(videoHash)) {
            sb.append("&hash=").append(videoHash);
        }
        if (!StringUtil.isEmpty(picHash)) {
            sb.append("&thumb=").append(picHash);
        }
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();
        Timber.tag(TAG).i("url:" + url);

        final String urlF = url;
        final String filePathF = filePath;
        final String picPathF = picPath;
        final ProgressDialog pgDlgF = pgDlg;
        // 没有有效的视频文件，用空文件代替
        File tmpfile = new File("/sdcard/ivideo/tmp.txt");
        // An empty placeholder file stands in for a missing video or thumbnail, so the multipart
        // body always has both a media and a thumb part; it is created on first use.
        File fileDir = new File("/sdcard/ivideo/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        if (!tmpfile.exists()) {
            try {
                tmpfile.createNewFile();
            } catch (IOException e) {
                Timber.tag(TAG).e(e, "Exception");
                // If the placeholder can't be created, the upload is skipped and null is returned,
                // with hasRev left false for the next call.
                rev = null;
                hasRev = false;
                setRev(rev);
                return getRev();
            }
        }
        // The network work runs on its own thread while this thread waits below; the two meet
        // through rev and hasRev.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String rev = null;
                try {
                    MultipartEntity mutiEntity = new MultipartEntity(
                            HttpMultipartMode.BROWSER_COMPATIBLE, null,
                            Charset.forName("UTF-8"));
                    // Sends the given video as the media part when a path is set, or the
                    // placeholder otherwise.
                    if (!StringUtil.isEmpty(filePathF)) {
                        File file = new File(filePathF);
                        FileBody videoBody = new FileBody(file, "video",
                                "UTF-8");
                        mutiEntity.addPart("media", videoBody);
                    } else {
                        FileBody videoBody = new FileBody(tmpfile, "video",
                                "UTF-8");
                        mutiEntity.addPart("media", videoBody);
                    }

                    if (!StringUtil.isEmpty(picPathF)) {
                        File filePic = new File(picPathF);
                        FileBody picBody = new FileBody(filePic, "image",
                                "UTF-8");
                        mutiEntity.addPart("thumb", picBody);
                    } else {
                        // 没有有效的图片文件，用空文件代替
                        FileBody picBody = new FileBody(tmpfile, "image",
                                "UTF-8");
                        mutiEntity.addPart("thumb", picBody);
                    }

                    HttpPost httppost = new HttpPost(urlF);
                    if (pgDlgF != null) {
                        // Progress in percent = bytes sent * 100 / total length, e.g. 512000 of
                        // 2048000 bytes gives 25. The long arithmetic avoids int overflow, which
                        // would start at about 21 MB.
                        final long totalSize = mutiEntity.getContentLength();
                        ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(
                                mutiEntity, new ProgressListener() {
                            @Override
                            public void transferred(long transferedBytes) {
                                pgDlgF.setProgress((int) (transferedBytes * 100L / totalSize));
                            }
                        });
                        httppost.setEntity(progressHttpEntity);
                    } else {
                        httppost.setEntity(mutiEntity);
                    }
                    // Uses the shared Apache client, so its 40-second timeouts apply to the whole
                    // multipart post.
                    HttpResponse response = httpClient.execute(httppost);

                    // Any non-200 status leaves rev null, the same as an exception.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        rev = EntityUtils.toString(response.getEntity());
                        Timber.tag(TAG).d("rev=" + rev);
                    }

                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "Exception");
                    rev = null;
                } finally {
                    // finally writes rev before it raises hasRev, so the waiting caller reads the
                    // reply of this upload once it sees the flag.
                    setRev(rev);
                    hasRev = true;
                }
            }
        });

        thread.start();
        // Polls every 5 ms; an interrupt is logged and the wait continues.
        while (!hasRev) {

            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
        // Clears the flag so the next upload waits for its own reply.
        hasRev = false;
        return getRev();
    }

    /**
     * Same flow as uploadFile, but sends one image part named media and no thumb part, with only
     * the hash query parameter.
     */
    public static String uploadPicFile(String filePath, String fileHash, ProgressDialog pgDlg) {
        getSignature();
        String caNum = PreferenceService.getString("matchca");
        if (StringUtil.isEmpty(caNum)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(UPLOAD_ADDRESS_SHANDONG);
        } else {
            sb.append(UPLOAD_ADDRESS);
        }
        sb.append("/media/upload");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        if (!StringUtil.isEmpty(fileHash)) {
            sb.append("&hash=").append(fileHash);
        }
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();
        Timber.tag(TAG).i("url:" + url);

        final String urlF = url;
        final String filePathF = filePath;
        final ProgressDialog pgDlgF = pgDlg;
        // 没有有效的文件，用空文件代替
        File tmpfile = new File("/sdcard/ivideo/tmp.txt");
        // The placeholder is used when filePath is empty.
        File fileDir = new File("/sdcard/ivideo/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        if (!tmpfile.exists()) {
            try {
                tmpfile.createNewFile();
            } catch (IOException e) {
                Timber.tag(TAG).e(e, "Exception");
                rev = null;
                hasRev = false;
                setRev(rev);
                return getRev();
            }
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String rev = null;
                try {
                    MultipartEntity mutiEntity = new MultipartEntity(
                            HttpMultipartMode.BROWSER_COMPATIBLE, null,
                            Charset.forName("UTF-8"));
                    // The image goes into the part named media, the same name the video uses in
                    // uploadFile.
                    if (!StringUtil.isEmpty(filePathF)) {
                        File filePic = new File(filePathF);
                        FileBody picBody = new FileBody(filePic, "image",
                                "UTF-8");
                        mutiEntity.addPart("media", picBody);
                    } else {
                        // 没有有效的图片文件，用空文件代替
                        FileBody picBody = new FileBody(tmpfile, "image",
                                "UTF-8");
                        mutiEntity.addPart("media", picBody);
                    }

                    HttpPost httppost = new HttpPost(urlF);
                    if (pgDlgF != null) {
                        final long totalSize = mutiEntity.getContentLength();
                        ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(
                                mutiEntity, new ProgressListener() {
                            @Override
                            public void transferred(long transferedBytes) {
                                pgDlgF.setProgress((int) (transferedBytes * 100L / totalSize));
                            }
                        });
                        httppost.setEntity(progressHttpEntity);
                    } else {
                        httppost.setEntity(mutiEntity);
                    }

                    HttpResponse response = httpClient.execute(httppost);

                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        rev = EntityUtils.toString(response.getEntity());
                        Timber.tag(TAG).d("rev=" + rev);
                    }

                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "Exception");
                    rev = null;
                } finally {
                    setRev(rev);
                    hasRev = true;
                }
            }
        });

        // Waits for the worker as uploadFile does, then resets hasRev.
        thread.start();
        while (!hasRev) {

            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Timber.e(e);
            }
        }
        hasRev = false;
        return getRev();
    }

    /**
     * Returns Build.BRAND and Build.MODEL joined by a space, e.g. "Brand Model".
     */
    public static String getDefaultDeviceName() {
        String brand = Build.BRAND;// 手机品牌
        String model = Build.MODEL;// 手机型号
        Timber.tag(TAG).i("getDefaultDeviceName:" + brand + " " + model);
        return brand + " " + model;
    }

    /**
     * 上传信息
     *
     * @param url
     * @param json {"action":"string", "message":"222"}
     * @param type (type=0 convert to json)
     * @return
     */
    private static String httpPost(String url, String json, int type) {
        // type 0 sends the body as UTF-8 JSON and any other value as text/plain; every caller in
        // this class passes 0.
        SmLog.d(TAG, "url:" + url);
        SmLog.d(TAG, "JSON:" + json);

        String result = null;

        // Builds a new client for each call with a 30 s connect timeout and 40 s read and write
        // timeouts.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        OkHttpClient httpclient = httpBuilder.build();
        MediaType mediaType = null;
        if (type == 0) {
            mediaType = MediaType.parse("application/json;charset=utf-8");
        } else {
            mediaType = MediaType.parse("text/plain");
        }

        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response = httpclient.newCall(request).execute();
            // Only HTTP 200 yields a body string. Other codes close the response and return null,
            // and an IOException also returns null.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                ResponseBody retBody = response.body();

                if (retBody != null) {
                    result = retBody.string();
                } else {
                    SmLog.i(TAG, "body is null ");
                }
            } else {
                response.close();
            }
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Exception");
            return null;
        }

        return result;
    }


    /**
     * 上传信息
     *
     * @param url
     * @param json {"action":"string", "message":"222"}
     * @param type (type=0 convert to json)
     * @return
     */
    private static Call httpPostAsyn(String url, String json, int type) {
        SmLog.d(TAG, "url:" + url);
        SmLog.d(TAG, "JSON:" + json);

        // Builds the call but doesn't run it; the caller decides whether to execute or enqueue it.
        OkHttpClient httpclient = new OkHttpClient();
        httpclient = httpclient.newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = null;
        if (type == 0) {
            mediaType = MediaType.parse("application/json;charset=utf-8");
        } else {
            mediaType = MediaType.parse("text/plain");
        }

        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return httpclient.newCall(request);
    }


    // 把二代的音量按键转换为一代的
    // 二代 一代
    // 0x3d 0x44
    // 0x2d 0x41
    private static boolean setVolumeKeySD(String action, JSONObject json, byte[] commandKey) {

        // Returns true only when the packet was rewritten.
        boolean isVolumeKey = false;

        // Only the isShanDongApp build with isOpenOuterGate enabled converts keys.
        if (!AppConfig.isShanDongApp) {
            return false;
        }
        if (!AppConfig.isOpenOuterGate) {
            return false;
        }
        // Compares references, so only the ACTION_KEY constant passes; Java interns string
        // literals, so a literal "key" written elsewhere is the same reference.
        if (action == null || action != ACTION_KEY) {
            return false;
        }


        // Packets longer than 44 bytes carry a key code from offset 43 up to, but not including,
        // the final checksum byte; e.g. a 48-byte packet gives a 4-byte key code at offsets 43 to
        // 46.
        if (commandKey != null && commandKey.length > 44) {
            SmLog.i(TAG,"huan key");
            byte[] keyCode = new byte[commandKey.length - 44];

            if (keyCode != null && keyCode.length > 0) {
                try {
                    System.arraycopy(commandKey, 43, keyCode, 0, keyCode.length);
                    int key = Hex.byte2Int(keyCode);
                    byte[] newkeyCodeBytes = null;

                    // Volume down becomes 0x44 and volume up becomes 0x41, and the JSON gets
                    // isVolume = "1"; any other key leaves the packet untouched and returns false.
                    if (key == KeyMapping.KEYCODE_VOL_DOWN) {
                        newkeyCodeBytes = Hex.int2Byte(0x44);
                        if (json != null) {
                            json.put("isVolume", "1");
                        }
                    } else if (key == KeyMapping.KEYCODE_VOL_UP) {
                        newkeyCodeBytes = Hex.int2Byte(0x41);
                        if (json != null) {
                            json.put("isVolume", "1");
                        }
                    } else {
                        return false;
                    }

                    if (newkeyCodeBytes != null && newkeyCodeBytes.length > 0) {
                        //修改数据长度
                        System.arraycopy(Hex.int2Byte(newkeyCodeBytes.length), 0, commandKey, 39, 4);
                        System.arraycopy(newkeyCodeBytes, 0, commandKey, 43, newkeyCodeBytes.length);
                        //修改校验
                        byte checkCode = getCheckCode(commandKey);
                        commandKey[commandKey.length - 1] = checkCode;
                        SmLog.i(TAG,"key huan了");
                        isVolumeKey = true;
                    }
                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "Exception");
                }

            }

        }

        return isVolumeKey;
    }


    /**
     * Adds every byte except the last into a single byte, so the sum wraps modulo 256; e.g. 0x10,
     * 0x20, 0xF0 plus a trailing byte gives 0x120, kept as 0x20. An array of length 0 or 1 gives
     * 0.
     */
    public static byte getCheckCode(byte[] data) {
        byte[] checkCode = new byte[]{0};
        for (int i = 0; i < data.length - 1; i++) {
            checkCode[0] += data[i];
        }
        return checkCode[0];
    }


    /**
     * 检查是否配对成功
     *
     * @param caNum
     * @return "0": 配对成功, 否则为错误码, "-1": 其他失败
     */
    public static String checkoutMatch(String caNum) {
        // Returns "0" on success and the server's errcode on a rejection. It returns "-1" for an
        // empty card, a missing reply, an empty errcode or any exception.
        String ret = "-1";
        if (StringUtil.isEmpty(caNum)) {
            return ret;
        }

        getSignature();
        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/match");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();
        try {
            JSONObject json = new JSONObject();
            json.put("action", "match");
            // Sends a match with an empty captcha. Unlike match, it stores nothing and shows no
            // toast.
            json.put("captcha", "");
            json.put("timestamp", timestamp);
            json.put("deviceid", deviceid);
            json.put("devicename", DEVICE_NAME);
            String rev = httpPost(url, json.toString());
            if (!StringUtil.isEmpty(rev)) {
                JSONObject jsonRev = new JSONObject(rev);
                String result = jsonRev.getString("result");
                if ("success".equals(result)) {
                    // Reading key only checks that the field exists; a success reply without it
                    // throws and turns into "-1".
                    jsonRev.getString("key");
                    ret = "0";
                } else {
                    showErrorToast = false;
                    ret = jsonRev.optString("errcode");
                    if (TextUtils.isEmpty(ret)) {
                        ret = "-1";
                    }
                    if (jsonRev != null)
                        SmLog.d(TAG, "" + jsonRev.toString());
                }
            } else {
                // No reply sets showErrorToast but keeps "-1".
                showErrorToast = true;
            }
        } catch (Exception e) {
            Timber.tag(TAG).d("e=" + e.toString());
            ret = "-1";
        }
        return ret;
    }

    /**
     * Sends a msg request for the given card and returns the raw reply text. It returns null when
     * offline, for a null packet, for an empty card, with no reply or on an exception.
     */
    public static String checkoutMatch2(String caNum, byte[] packet) {
        String retStr = null;

        if (!ApplicationManager.checkNetworkStatus()) {
            return retStr;
        }

        if (packet == null) {
            return retStr;
        }

        getSignature();
        if (StringUtil.isEmpty(caNum)) {
            return retStr;
        }

        // Always targets the isShanDongApp gate address, while the signature token still follows
        // the flag through getSignature.
        String url = GATE_ADDRESS_SHANDONG + "/mobile/msg" + "?signature=" + signature + "&timestamp=" + timestamp +
                "&nonce=" + nonce + "&cardno=" + caNum;

        JSONObject json = new JSONObject();
        try {
            String msg = Base64.encodeToString(packet, Base64.NO_WRAP);
            json.put("action", currentAction);
            // The hmac uses the stored matchkey rather than a key looked up for caNum. The packet
            // goes out unchanged because setVolumeKeySD isn't called here.
            json.put("hmac", getHmac(msg));
            json.put("timestamp", timestamp);
            json.put("deviceid", deviceid);
            json.put("message", msg);

            retStr = httpPost(url, json.toString());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return retStr;

    }

    /**
     * Pairs like match but returns "0" or the error code instead of a boolean and leaves toasts to
     * the caller; a null captcha is sent as "".
     */
    public static String matchSD(String caNum, String captcha) {
        String ret = "-1";
        if (StringUtil.isEmpty(caNum)) {
            return ret;
        }

        if (captcha == null) {
            captcha = "";
        }
        getSignature();
        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/match");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();
        try {
            JSONObject json = new JSONObject();
            json.put("action", "match");
            json.put("captcha", captcha);
            json.put("timestamp", timestamp);
            json.put("deviceid", deviceid);
            json.put("devicename", DEVICE_NAME);


            // A null or empty reply only sets showErrorToast and returns "-1".
            String rev = httpPost(url, json.toString());
            if (!StringUtil.isEmpty(rev)) {
                JSONObject jsonRev = new JSONObject(rev);

                if (jsonRev != null) {
                    SmLog.d(TAG, "jsonRev  " + jsonRev.toString());
                }

                if (jsonRev == null) {
                    return ret;
                }

                String result = jsonRev.getString("result");
                if ("success".equals(result)) {
                    String key = jsonRev.getString("key");
                    if (StringUtil.isEmpty(key)) {
                        key = caNum;
                    }

                    // Stores the same values as match, with the same fallback of key to card
                    // number.
                    PreferenceService.putString("matchkey", key);
                    PreferenceService.putString("matchca", caNum);
                    PreferenceService.putBoolean("hasmatched", true);

                    SmLog.d(TAG, "000000");

                    ret = "0";

                } else {
                    showErrorToast = false;
                    // optString yields "" when errcode is missing, which is then mapped to "-1".
                    ret = jsonRev.optString("errcode");
                    if (TextUtils.isEmpty(ret)) {
                        ret = "-1";
                    }
                    if (jsonRev != null)
                        SmLog.d(TAG, "" + jsonRev.toString());
                }
            } else {
                showErrorToast = true;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            ret = "-1";
        }
        return ret;
    }


    /**
     * 解除配对
     * {"action":"unmatch", "hmac":"xxxxxxxxxxxxxxxxxxxxxx","timestamp":"1442475250","message":"wwwwwwwwww"}
     */
    public static void unmatchSD(String caNum) {
        // Sends the unpair request without waiting for a result: the reply is ignored and no
        // preference changes.
        if (StringUtil.isEmpty(caNum)) {
            return;
        }

        getSignature();

        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/unmatch");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();

        try {
            JSONObject json = new JSONObject();
            json.put("action", "unmatch");
            // Takes the hmac from the listToSave key for this card; see getHmacUseCaNum.
            json.put("hmac", getHmacUseCaNum(caNum));
            json.put("timestamp", timestamp);
            json.put("message", nonce);
            json.put("deviceid", deviceid);
            httpPost(url, json.toString());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * 解除配对
     * {"action":"unmatch", "hmac":"xxxxxxxxxxxxxxxxxxxxxx","timestamp":"1442475250","message":"wwwwwwwwww"}
     */
    public static Call unmatchSDAsyn(String caNum) {
        // Returns null for an empty card number or when building the body fails; otherwise it
        // returns an OkHttp Call that hasn't been sent yet.
        Call call = null;
        if (StringUtil.isEmpty(caNum)) {
            return call;
        }

        getSignature();

        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(GATE_ADDRESS_SHANDONG);
        } else {
            sb.append(GATE_ADDRESS);
        }

        sb.append("/mobile/unmatch");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();

        try {
            JSONObject json = new JSONObject();
            json.put("action", "unmatch");
            json.put("hmac", getHmacUseCaNum(caNum));
            json.put("timestamp", timestamp);
            json.put("message", nonce);
            json.put("deviceid", deviceid);
            // The caller must execute or enqueue this Call and handle the reply; this method
            // changes no preferences.
            call = httpPostAsyn(url, json.toString(), 0);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }

        return call;
    }


    /**
     * Uploads an image with an optional thumbnail; unlike the other upload methods it uses no
     * placeholder file.
     */
    public static String uploadPicFile(String filePath, String fileHash, String thumbHash, String thumbPath, ProgressDialog pgDlg) {
        getSignature();
        String caNum = PreferenceService.getString("matchca");
        if (StringUtil.isEmpty(caNum)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (AppConfig.isShanDongApp) {
            sb.append(UPLOAD_ADDRESS_SHANDONG);
        } else {
            sb.append(UPLOAD_ADDRESS);
        }
        sb.append("/media/upload");
        sb.append("?signature=").append(signature);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&nonce=").append(nonce);
        if (!StringUtil.isEmpty(fileHash)) {
            sb.append("&hash=").append(fileHash);
        }
        if (!StringUtil.isEmpty(thumbHash)) {
            sb.append("&thumb=").append(thumbHash);
        }
        sb.append("&cardno=").append(caNum);
        String url = sb.toString();
        Timber.tag(TAG).i("url:" + url);

        final String urlF = url;
        final String filePathF = filePath;
        final ProgressDialog pgDlgF = pgDlg;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String rev = null;
                try {
                    MultipartEntity mutiEntity = new MultipartEntity(
                            HttpMultipartMode.BROWSER_COMPATIBLE, null,
                            Charset.forName("UTF-8"));
                    // The image part is named media and is read from filePath.
                    if (!StringUtil.isEmpty(filePathF)) {
                        File filePic = new File(filePath);
                        FileBody picBody = new FileBody(filePic, "image",
                                "UTF-8");
                        mutiEntity.addPart("media", picBody);
                    } else {
                        return;
                    }

                    // Adds the thumbnail part only when thumbHash is set, reading the file from
                    // thumbPath.
                    if (!StringUtil.isEmpty(thumbHash)) {
                        File filePic = new File(thumbPath);
                        FileBody picBody = new FileBody(filePic, "image",
                                "UTF-8");
                        mutiEntity.addPart("thumb", picBody);
                    }

                    HttpPost httppost = new HttpPost(urlF);
                    if (pgDlgF != null) {
                        // Progress is computed as in uploadFile: bytes sent * 100 / total
                        // multipart length.
                        final long totalSize = mutiEntity.getContentLength();
                        ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(
                                mutiEntity, new ProgressListener() {
                            @Override
                            public void transferred(long transferedBytes) {
                                pgDlgF.setProgress((int) (transferedBytes * 100L / totalSize));
                            }
                        });
                        httppost.setEntity(progressHttpEntity);
                    } else {
                        httppost.setEntity(mutiEntity);
                    }
                    HttpResponse response = httpClient.execute(httppost);

                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        rev = EntityUtils.toString(response.getEntity());
                        Timber.tag(TAG).d("rev=" + rev);
                    }

                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "Exception");
                    rev = null;
                } finally {
                    // Publishes the reply in the same order as uploadFile: rev first, then hasRev.
                    setRev(rev);
                    hasRev = true;
                }
            }
        });

        thread.start();
        while (!hasRev) {

            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Timber.e(e);
            }
        }
        // Resets the flag so the next upload waits for its own reply; the method returns the reply
        // body or null.
        hasRev = false;
        return getRev();
    }
}
