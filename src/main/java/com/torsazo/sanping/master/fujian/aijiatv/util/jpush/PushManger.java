/*
 * Talks to a push backend over HTTP. setRequestUrl turns a server base URL into the register and
 * fetch endpoints, registerDevice posts this device's identity as JSON, and getDetailInfo posts a
 * resource id and stores the answer in static fields. Both requests run asynchronously through one
 * shared OkHttpClient, so results arrive later on OkHttp's callback thread. A type 1 answer fills
 * mProgramBean and clears mChannelId, and a type 2 answer does the reverse, so after a recognized
 * answer at most one of the two is non-null.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util.jpush;

import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.system.ApplicationManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用接口，获取推送具体内容
 */

public class PushManger {

    private final static String TAG = "PushManger";

    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static PushManger mPushManger = null;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Path suffixes appended to the base URL passed to setRequestUrl.
     */
    private String REGISTER_DEVICE_URL = "/httpservice/terminal/insert";

    private String GET_PUSH_PROGRAM_URL = "/httpservice/push/getPushResource";

    private String mRegisterDeviceUrl;

    private String mGetProgramUrl;

    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Written from the fetch callback thread; holds the last program answer, or null after a
     * channel answer.
     */
    public static ProgramBean mProgramBean = null;

    /**
     * Channel id from the last type 2 answer, or null after a type 1 answer.
     */
    public static String mChannelId = null;

    /**
     * Read once when the singleton is built, so ApplicationManager.instance must already be set by
     * then.
     */
    private String deviceId = Settings.Secure.getString(ApplicationManager.instance.getContentResolver(), Settings.Secure.ANDROID_ID);

    public static PushManger getInstance() {
        if (mPushManger == null) {
            mPushManger = new PushManger();
        }
        return mPushManger;
    }

    /**
     * Must run before either request, since both endpoint URLs are null until then. The suffixes
     * begin with a slash, so the base should not end with one.
     */
    public void setRequestUrl(String url) {
        mRegisterDeviceUrl = url+REGISTER_DEVICE_URL;
        mGetProgramUrl = url+GET_PUSH_PROGRAM_URL;
    }

    public void registerDevice() {
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            // Both values are XOR-masked with EncryptUtil's default key and then URL-encoded, the
            // form getDescryptStr reverses; if encoding throws, the two fields stay null.
            deviceInfo.userName = URLEncoder.encode(EncryptUtil.getEncryptStr("freeuser"), "utf-8");
            deviceInfo.deviceToken = URLEncoder.encode(EncryptUtil.getEncryptStr(deviceId), "utf-8");
        }catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        // Empty ip and serial are still sent as empty strings rather than left out, and the raw
        // device id goes alongside the masked token.
        deviceInfo.appIp = "";
        deviceInfo.deviceId = deviceId;
        deviceInfo.serial = "";
        deviceInfo.appType = "1";
        Gson gson = new Gson();
        String json = gson.toJson(deviceInfo);
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(mRegisterDeviceUrl)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; the outcome is only logged, with no retry.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                Log.e(TAG, "fail to register");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                Log.e(TAG, "register device success: " + resp);
            }
        });
    }

    public void getDetailInfo(String resourceId) {
        // Body is {"resourceId": id}; a null id leaves the key out, because JSONObject.put with a
        // null value removes the mapping.
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("resourceId", resourceId);
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
        // Guards against a call before setRequestUrl, when the URL is still null.
        if (StringUtil.isEmpty(mGetProgramUrl)) {
            Log.e(TAG, "mGetProgramUrl is NULL!");
            return;
        }

        RequestBody bodyProgram = RequestBody.create(JSON, jsobj.toString());
        Request requestProgram = new Request.Builder()
                .url(mGetProgramUrl)
                .post(bodyProgram)
                .build();
        Call callProgram = mOkHttpClient.newCall(requestProgram);
        callProgram.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "fail to register");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be consumed only once.
                String result = response.body().string();
                Log.d(TAG, "The result of program info is " + result);

                try {
                    JSONObject jObj = new JSONObject(result);
                    // An answer without a content object changes neither static field; text that
                    // is not JSON ends in the JSONException handler.
                    if (jObj != null && jObj.optJSONObject("content") != null) {
                        JSONObject sonJObj = jObj.optJSONObject("content");
                        String type = sonJObj.optString("type");
                        if ("1".equals(type)) {//节目

                            // The adapter lets Gson take the whole answer but build the bean from
                            // its content member only.
                            Gson gson = new GsonBuilder().registerTypeAdapter(ProgramBean.class, new MyDeserializer()).create();
                            mProgramBean = gson.fromJson(result, ProgramBean.class);
                            if (mProgramBean != null) {
                                Log.d(TAG, "mProgramBean: " + mProgramBean.toString());
                            } else {
                                Log.e(TAG, "mProgramBean : null ");
                            }
                            mChannelId = null;
                        } else if ("2".equals(type)) {//栏目
                            // optString returns an empty string, not null, when channelId is
                            // missing.
                            mChannelId = sonJObj.optString("channelId");

                            if (mChannelId != null) {
                                Log.d(TAG, "mChannelId: " + mChannelId);
                            } else {
                                Log.e(TAG, "mChannelId : null ");
                            }
                            mProgramBean = null;
                        } else {
                            Log.d(TAG, "other");
                        }
                    }
                } catch (JSONException jex) {
                    jex.printStackTrace();
                }
            }
        });
    }

    /**
     * 从返回结果的 content 字段解析节目
     */
    class MyDeserializer implements JsonDeserializer<ProgramBean> {

        /**
         * A fresh Gson without this adapter parses the content, so the call does not re-enter this
         * deserializer.
         */
        @Override
        public ProgramBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonElement content = json.getAsJsonObject().get("content");
            Gson gson = new Gson();
            return gson.fromJson(content, ProgramBean.class);
        }
    }
}
