/*
 * Requests playback authorization from a portal for either a program (VOD) or a channel (live), in
 * two request formats: V1 through DAuth and V2 through DAuth_V2. The result is delivered as a
 * Bundle through the shared PortalCallBackManager. A caller builds the request JSON with getParams
 * or getParamsV2 and passes it to auth or authV2. Those methods record in mDTOType whether the id
 * was a program or a channel. They then either report success at once when
 * PortalConfig.checkSwitch is off, or hand the request to DataManager with this object as the
 * result listener. onComplete stores the BeanAuth reply, splits its authResult query string into
 * mAuthMap, sets authVersion from the response class, and checks the error code and the rights
 * value against the current PlayDTO. The Bundle helpers and URL builders read mAuthMap,
 * authVersion and the current PlayDTO, so their output only matches a response after parseUrl has
 * run for it.
 */
package com.dalsanex.dvt4.logic.portal.auth;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.drm.util.DrmUtil;
import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Process-wide singleton that is its own OnResultListener, so DataManager reports request outcomes
 * back into onComplete, onFailed and onError here. Every outcome, success or failure, reaches
 * callers as MSG_ACTION_GET_DATA_SUCCESS. Callers must read the "dataType" entry to tell the two
 * apart.
 */
public class AuthManager extends IPortalManamger implements OnResultListener {
    /**
     * Value of the "dataType" bundle entry when playback is allowed, including the shortcut taken
     * when PortalConfig.checkSwitch is off.
     */
    public static final String DATA_TYPE_AUTH_SUCCESS = "authsuccess";

    /**
     * Value of the "dataType" bundle entry for every refusal. This covers a non-zero errorcode, an
     * unparsable or insufficient rights value, and transport failures routed through forFault.
     */
    public static final String DATA_TYPE_AUTH_FAIL = "authfail";

    /**
     * mDTOType value set when the request carried a non-empty program id (programID in V1, pid in
     * V2).
     */
    private final int DTO_TYPE_VOD = 1;

    /**
     * mDTOType value set when the program id was empty and the channel id was used instead. It
     * sends onComplete into the live, look-back and time-shift checks.
     */
    private final int DTO_TYPE_LIVE = 2;

    private static final String TAG = "AuthManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AuthManager instance;

    /**
     * Keys and values parsed from the last authResult query string. It is created on the first
     * parseUrl call and cleared on every later one, so it only ever holds the most recent
     * response.
     */
    private HashMap<String, String> mAuthMap;

    /**
     * Holds the request kind between auth/authV2 and onComplete. It is a single field, so
     * overlapping requests share it and the last call to auth or authV2 decides the check used.
     */
    private int mDTOType;

    /**
     * Last reply fetched from DataManager in onComplete. It is null when DataManager returned
     * nothing for the class and msg.
     */
    private BeanAuth mBean;

    /**
     * 鉴权版本号 默认为 2
     */
    private int authVersion = 2;

    /**
     * Lazily creates the singleton with double-checked locking. On every call it also makes sure
     * the inherited mCallbackManager exists, because all results in this class are delivered
     * through it.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        // Runs outside the lock, so the callback manager is created on demand even on calls after
        // the instance already exists.
        if (instance.mCallbackManager == null) {
            instance.mCallbackManager = new PortalCallBackManager();
        }
        return instance;
    }

    /**
     * Builds the V1 request body. An empty OperationType, as judged by StringUtil.isEmpty, is sent
     * as "0". If any put throws, the error is logged and the partly filled object is still
     * returned.
     */
    public JSONObject getParams(String pid, String drmToken, String channelId, String OperationType) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("programID", pid);
            jobj.put("DRMtoken", drmToken);
            jobj.put("channelID", channelId);
            if (StringUtil.isEmpty(OperationType)) {
                jobj.put("ot", "0");
            } else {
                jobj.put("ot", OperationType);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return jobj;
    }

    /**
     * 获取请求参数
     *
     * @return JSONObject 返回类型
     */
    public JSONObject getParams(String pid, String drmToken, String channelId) {
        // Same V1 body with operation type "0".
        return getParams(pid, drmToken, channelId, "0");
    }

    /**
     * Starts a V1 authorization. The result comes back through the callback manager, either
     * directly or later via onComplete, with the program or channel id as the trailing message.
     */
    public void auth(JSONObject obj) {
        try {
            // VOD is the default. It changes to live only when programID is empty. For example,
            // {"programID":"","channelID":"c9"} gives id "c9" and DTO_TYPE_LIVE.
            mDTOType = DTO_TYPE_VOD;
            String id = JSONUtil.getString(obj, "programID");
            if (TextUtils.isEmpty(id)) {
                id = JSONUtil.getString(obj, "channelID");
                mDTOType = DTO_TYPE_LIVE;
            }
            // With the check switch off, no network request is made and success is reported at
            // once. The play URL is the current DTO's URI, or "" when there is no DTO.
            if (!PortalConfig.checkSwitch) {
                Bundle bundle = new Bundle();
                bundle.putString("dataType", DATA_TYPE_AUTH_SUCCESS);
                String playUrl = "";
                if (PlayDTOManager.getInstance().getDto() != null) {
                    playUrl = PlayDTOManager.getInstance().getDto().getUri();
                }
                bundle.putString("playUrl", playUrl);
                // The id is passed as the trailing message so listeners can match the result to
                // the program or channel they asked about.
                instance.mCallbackManager.onCallBack(DAuth.class, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle,
                        id);
            } else {
                // The JSON object is posted to the DAuth SAG URL. DataManager will call
                // onComplete, onFailed or onError on this object with cls set to DAuth.
                BaseNetParams params = new HttpPortalParams(ApplicationManager.instance, DAuth.SAGURL, obj, false);
                DataManager.getInstance().getDataOnline(DAuth.class, params, this, id);
            }
        } catch (Exception e) {
            // Any exception while preparing or sending, including a missing field, is turned into
            // a DAuth failure through forFault with errorCode "-1".
            onFailed(DAuth.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Builds the V2 request body. The user, token and DRM token come from UserInfo, the platform
     * and serial number from TerminalInfo, and the location code from PLSystemInfo. The "n" entry
     * comes from the play URL, and "v" is fixed at "2". As in the V1 builder, an exception is
     * logged and the partly filled object is returned.
     */
    public JSONObject getParamsV2(String pid, String cid, String authType, String secondAuthid, String url,
                                  String OperationType) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("DRMtoken", UserInfo.getInstance().getDrmToken());
            jobj.put("epgID", "");
            jobj.put("authType", authType);
            jobj.put("secondAuthid", secondAuthid);
            jobj.put("t", UserInfo.getInstance().getToken());
            jobj.put("pid", pid);
            jobj.put("cid", cid);
            // The "u" entry is the user name when AppConfig.isGuangDongIPVPApp is set, and the
            // user code otherwise.
            if (AppConfig.isGuangDongIPVPApp) {
                jobj.put("u", UserInfo.getInstance().getUserName());
            } else {
                jobj.put("u", UserInfo.getInstance().getUserCode());
            }
            jobj.put("p", TerminalInfo.terminalType);
            jobj.put("l", PLSystemInfo.getInstance().getLocation().code);
            jobj.put("d", TerminalInfo.getSerialNo());
            // Example: a url of ".../live/abc.m3u8?x=1" sends n=abc; any url without ".m3u8" sends
            // an empty n.
            jobj.put("n", getNtypeValue(url));
            jobj.put("v", "2");
            // As in the V1 builder, an empty operation type is normalised to "0".
            if (StringUtil.isEmpty(OperationType)) {
                jobj.put("ot", "0");
            } else {
                jobj.put("ot", OperationType);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return jobj;
    }

    public JSONObject getParamsV2(String pid, String cid, String authType, String secondAuthid, String url) {
        // Same V2 body with operation type "0".
        return getParamsV2(pid, cid, authType, secondAuthid, url, "0");
    }

    private String getNtypeValue(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        } else {
            if (url.contains(".m3u8")) {
                int end = url.indexOf(".m3u8");
                int start = url.substring(0, end).lastIndexOf("/");
                if (start == -1) {
                    return "";
                }
                return url.substring(start + 1, end);
            } else {
                return "";
            }
        }

    }

    /**
     * V2 counterpart of auth. It reads pid and cid instead of programID and channelID, and uses
     * DAuth_V2 so onComplete switches to the V2 keys and URL builders.
     */
    public void authV2(JSONObject obj) {
        try {
            // Same program-first rule as V1: an empty pid switches to cid and DTO_TYPE_LIVE.
            mDTOType = DTO_TYPE_VOD;
            String id = JSONUtil.getString(obj, "pid");
            if (TextUtils.isEmpty(id)) {
                id = JSONUtil.getString(obj, "cid");
                mDTOType = DTO_TYPE_LIVE;
            }
            // Check switch off: success is reported immediately with the current DTO's URI as
            // playUrl.
            if (!PortalConfig.checkSwitch) {
                Bundle bundle = new Bundle();
                bundle.putString("dataType", DATA_TYPE_AUTH_SUCCESS);
                String playUrl = PlayDTOManager.getInstance().getDto().getUri();
                bundle.putString("playUrl", playUrl);
                instance.mCallbackManager.onCallBack(DAuth_V2.class, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
                        bundle, id);
            } else {
                // This HttpPortalParams constructor takes the JSON before the URL and is given
                // "get" as its last argument, unlike the V1 call in auth.
                BaseNetParams params = new HttpPortalParams(ApplicationManager.instance, obj, DAuth_V2.SAGURL, "get");
                DataManager.getInstance().getDataOnline(DAuth_V2.class, params, this, id);
            }
        } catch (Exception e) {
            // Preparation errors are routed to onFailed with ERR_NET_PARAMS_ERROR, the same as V1.
            onFailed(DAuth_V2.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Handles a finished request only when the class is DAuth or DAuth_V2. It loads the reply,
     * parses its authResult and picks one outcome. A non-zero errorcode fails with that code. A
     * non-numeric rights value fails with "-1". A passing rights check for the request kind
     * succeeds. Otherwise the request fails with "1011". Each outcome is sent exactly once through
     * the callback manager, with the original message arguments.
     */
    @Override
    public void onComplete(Class<?> cls, BaseNetData data, String... msg) {
        DataManager dataManager = DataManager.getInstance();
        // Classes are compared by name, so any class object with the same fully qualified name is
        // treated as a match.
        if (DAuth.class.getName().equals(cls.getName()) || DAuth_V2.class.getName().equals(cls.getName())) {
            if (DAuth.class.getName().equals(cls.getName())) {
                // authVersion must be set before the Bundle helpers run, because it decides
                // whether they read acl/previewduration/businessToken or a/pd/t and which URL
                // builders they call.
                authVersion = 1;
            } else if (DAuth_V2.class.getName().equals(cls.getName())) {
                authVersion = 2;
            }
            // The same msg arguments given to getDataOnline are used to look up the stored reply.
            mBean = (BeanAuth) dataManager.getData(cls, msg);
            String authNotice = null;
            String authNoticeImageURL = null;
            if (mBean != null) {
                // authResult is parsed before anything reads mAuthMap, and the notice fields are
                // kept so they can be attached to whichever Bundle is sent.
                parseUrl(mBean.authResult);
                authNotice = mBean.authNotice;
                authNoticeImageURL = mBean.authNoticeImageURL;
            }
            // Only an errorcode equal to "0", ignoring case, continues to the rights check. A
            // missing errorcode is null, and equalsIgnoreCase(null) is false, so it is treated as
            // a failure. The server code is used as both the hint and the original code.
            String errorCode = mAuthMap.get("errorcode");
            if (!"0".equalsIgnoreCase(errorCode)) {
                Bundle bundle = returnFailedMsg(errorCode, errorCode);
                // Notice text and image URL are added only when the reply carried them. The same
                // two checks repeat for every outcome below.
                if (bundle != null && authNotice != null) {
                    bundle.putString("authNotice", authNotice);
                }
                if (bundle != null && authNoticeImageURL != null) {
                    bundle.putString("authNoticeImageURL", authNoticeImageURL);
                }
                // Failures also use MSG_ACTION_GET_DATA_SUCCESS; the "dataType" entry of the
                // Bundle says the request was refused.
                instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, msg);
            } else {
                String acl = "";
                // The rights value comes from "acl" in V1 replies and from "a" in V2 replies.
                if (authVersion == 1) {
                    acl = mAuthMap.get("acl");
                } else if (authVersion == 2) {
                    acl = mAuthMap.get("a");
                }

                // A missing or empty rights value counts as 0. It is left to the DrmUtil checks to
                // decide whether 0 grants anything.
                int intAcl = 0;
                if (!TextUtils.isEmpty(acl)) {
                    try {
                        intAcl = Integer.parseInt(acl);
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e, "Exception");
                        // A rights value that is not an integer, such as "7a", fails with hint
                        // "-1" while keeping the server errorcode ("0" here) as the original code.
                        // The method then returns so no second callback is sent.
                        Bundle bundle = returnFailedMsg("-1", errorCode);
                        if (bundle != null && authNotice != null) {
                            bundle.putString("authNotice", authNotice);
                        }
                        if (bundle != null && authNoticeImageURL != null) {
                            bundle.putString("authNoticeImageURL", authNoticeImageURL);
                        }
                        instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle,
                                msg);
                        return;
                    }
                }
                // Program requests are decided only by DrmUtil.hasVod on the parsed rights value.
                if (mDTOType == DTO_TYPE_VOD) {
                    if (DrmUtil.hasVod(intAcl)) {
                        Bundle bundle = returnSuccessMsg();
                        if (bundle != null && authNotice != null) {
                            bundle.putString("authNotice", authNotice);
                        }
                        if (bundle != null && authNoticeImageURL != null) {
                            bundle.putString("authNoticeImageURL", authNoticeImageURL);
                        }
                        instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle,
                                msg);
                    } else {
                        // The code "1011" is the refusal hint used whenever the rights value does
                        // not cover the requested kind of playback.
                        Bundle bundle = returnFailedMsg("1011", errorCode);
                        if (bundle != null && authNotice != null) {
                            bundle.putString("authNotice", authNotice);
                        }
                        if (bundle != null && authNoticeImageURL != null) {
                            bundle.putString("authNoticeImageURL", authNoticeImageURL);
                        }
                        instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle,
                                msg);
                    }
                } else if (mDTOType == DTO_TYPE_LIVE) {
                    // For channel requests, the current PlayDTO subtype picks the check:
                    // LookBackDTO uses hasBackLook, TimeShiftDTO uses hasShit, and any other DTO,
                    // including null, uses hasLive.
                    PlayDTO playDTO = PlayDTOManager.getInstance().getDto();
                    if (playDTO instanceof LookBackDTO) {
                        if (DrmUtil.hasBackLook(intAcl)) {
                            Bundle bundle = returnSuccessMsg();
                            if (bundle != null && authNotice != null) {
                                bundle.putString("authNotice", authNotice);
                            }
                            if (bundle != null && authNoticeImageURL != null) {
                                bundle.putString("authNoticeImageURL", authNoticeImageURL);
                            }
                            instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
                                    bundle, msg);
                            // Each success returns here so control does not fall through to the
                            // shared refusal below.
                            return;
                        }
                    } else if (playDTO instanceof TimeShiftDTO) {
                        if (DrmUtil.hasShit(intAcl)) {
                            Bundle bundle = returnSuccessMsg();
                            if (bundle != null && authNotice != null) {
                                bundle.putString("authNotice", authNotice);
                            }
                            if (bundle != null && authNoticeImageURL != null) {
                                bundle.putString("authNoticeImageURL", authNoticeImageURL);
                            }
                            instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
                                    bundle, msg);
                            return;
                        }
                    } else {
                        if (DrmUtil.hasLive(intAcl)) {
                            Bundle bundle = returnSuccessMsg();
                            if (bundle != null && authNotice != null) {
                                bundle.putString("authNotice", authNotice);
                            }
                            if (bundle != null && authNoticeImageURL != null) {
                                bundle.putString("authNoticeImageURL", authNoticeImageURL);
                            }
                            instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS,
                                    bundle, msg);
                            return;
                        }
                    }
                    // Reached when the chosen live, look-back or time-shift check rejects the
                    // rights value.
                    Bundle bundle = returnFailedMsg("1011", errorCode);
                    if (bundle != null && authNotice != null) {
                        bundle.putString("authNotice", authNotice);
                    }
                    if (bundle != null && authNoticeImageURL != null) {
                        bundle.putString("authNoticeImageURL", authNoticeImageURL);
                    }
                    instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle,
                            msg);
                }
            }
        }
    }

    /**
     * 返回失败消息
     *
     * @param hint
     * @param originalErrorCode
     * @return Bundle 返回类型
     */
    private Bundle returnFailedMsg(String hint, String originalErrorCode) {
        // Builds the refusal Bundle. The hint becomes "errorCode" and the server code becomes
        // "originalErrorCode". The rights value, play URL and preview duration come from the
        // version-specific keys, and an empty rights value or duration becomes "0". For example, a
        // V2 reply with a="" and no pd gives right "0" and previewduration "0". If authVersion is
        // neither 1 nor 2, no playUrl is added and both values stay "0".
        Bundle bundle = new Bundle();
        bundle.putString("dataType", DATA_TYPE_AUTH_FAIL);
        bundle.putString("errorCode", hint);
        bundle.putString("originalErrorCode", originalErrorCode);
        String right = "";
        String previewduration = "";
        if (authVersion == 1) {
            right = mAuthMap.get("acl");
            String playUrl = buildUrl();
            bundle.putString("playUrl", playUrl);
            previewduration = mAuthMap.get("previewduration");
        } else if (authVersion == 2) {
            right = mAuthMap.get("a");
            String playUrl = buildUrlV2();
            bundle.putString("playUrl", playUrl);
            previewduration = mAuthMap.get("pd");
        }
        if (StringUtil.isEmpty(right)) {
            right = "0";
        }
        bundle.putString("right", right);
        if (StringUtil.isEmpty(previewduration)) {
            previewduration = "0";
        }
        bundle.putString("previewduration", previewduration);
        // auth_message is copied unchanged from the parsed reply and may be absent from the map.
        bundle.putString("auth_message", mAuthMap.get("auth_message"));
        return bundle;
    }

    /**
     * 返回成功消息
     *
     * @return Bundle 返回类型
     */
    private Bundle returnSuccessMsg() {
        // Builds the success Bundle from mAuthMap using the URL builders for the current
        // authVersion. The token comes from "businessToken" in V1 and "t" in V2. As with refusals,
        // an empty rights value or preview duration is sent as "0". For any other authVersion,
        // only "dataType" is set.
        Bundle bundle = new Bundle();
        bundle.putString("dataType", DATA_TYPE_AUTH_SUCCESS);
        SmLog.d(TAG, "authVersion = " + authVersion);
        if (authVersion == 1) {
            // V1 builds the play URL from the DTO's URI and the cache URL from the episode URI.
            // The DRM string uses the same query on an empty base.
            String playUrl = buildUrl();
            String cachePlayUrl = buildCacheUrl();
            String cacheDrmData = buildCacheDrm();
            bundle.putString("playUrl", playUrl);
            bundle.putString("cachePlayUrl", cachePlayUrl);
            bundle.putString("cacheDrmData", cacheDrmData);
            String token = mAuthMap.get("businessToken");
            bundle.putString("token", token);
            String right = mAuthMap.get("acl");
            if (StringUtil.isEmpty(right)) {
                right = "0";
            }
            bundle.putString("right", right);
            String previewduration = mAuthMap.get("previewduration");
            if (StringUtil.isEmpty(previewduration)) {
                previewduration = "0";
            }
            bundle.putString("previewduration", previewduration);
        } else if (authVersion == 2) {
            // V2 uses the same three outputs, built from the short V2 keys returned by the portal.
            String playUrl = buildUrlV2();
            String cachePlayUrl = buildCacheUrlV2();
            String cacheDrmData = buildCacheDrmV2();
            bundle.putString("playUrl", playUrl);
            bundle.putString("cachePlayUrl", cachePlayUrl);
            bundle.putString("cacheDrmData", cacheDrmData);
            String token = mAuthMap.get("t");
            bundle.putString("token", token);
            String right = mAuthMap.get("a");
            if (StringUtil.isEmpty(right)) {
                right = "0";
            }
            bundle.putString("right", right);
            String previewduration = mAuthMap.get("pd");
            if (StringUtil.isEmpty(previewduration)) {
                previewduration = "0";
            }
            bundle.putString("previewduration", previewduration);
        }

        return bundle;
    }

    /**
     * Cancellation sends no callback.
     */
    @Override
    public void onCancel(Class<?> cls, String... msg) {

    }

    /**
     * Network failures and errors share one path, so listeners see the same refusal Bundle for
     * both.
     */
    @Override
    public void onFailed(Class<?> cls, int what, String e, String msg, String... message) {
        forFault(cls, what, e, msg, message);
    }

    @Override
    public void onError(Class<?> cls, int what, String e, String msg, String... message) {
        forFault(cls, what, e, msg, message);
    }

    /**
     * 处理错误信息
     *
     * @return void 返回类型
     */
    public void forFault(Class<?> cls, int what, String e, String msg, String... message) {
        // Only DAuth results produce a callback here; for any other class, including DAuth_V2, the
        // method returns without notifying. The Bundle carries errorCode "-1" and the failure text
        // as "errorMsg". The trailing message arguments, which hold the requested id, are passed
        // on unchanged.
        if (DAuth.class.getName().equals(cls.getName())) {
            Bundle bundle = new Bundle();
            bundle.putString("dataType", DATA_TYPE_AUTH_FAIL);
            bundle.putString("errorCode", "-1");
            bundle.putString("errorMsg", msg);
            instance.mCallbackManager.onCallBack(cls, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, message);
        }
    }

    /**
     * 把url拆成参数放入map
     *
     * @return void 返回类型
     */
    private void parseUrl(String url) {
        // Splits the query part of the reply URL into mAuthMap. Everything after the first '?' is
        // used; if there is no '?', indexOf gives -1 and the whole string is parsed. For example,
        // "x?errorcode=0&a=7&flag" gives {errorcode=0, a=7}, and "flag" is skipped because it has
        // no '='. A repeated key keeps its last value.
        if (mAuthMap == null) {
            mAuthMap = new HashMap<String, String>();
        }
        // Clearing first means keys from an earlier reply cannot leak into this one, even when the
        // new authResult is empty.
        mAuthMap.clear();
        if (TextUtils.isEmpty(url)) {
        } else {
            String params = "";
            try {
                params = url.substring(url.indexOf('?') + 1, url.length());
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(params)) {
                SmLog.d(TAG, "params is null");
            } else {
                String tt[] = params.split("&");
                if (tt.length > 0) {
                    for (int i = 0; i < tt.length; i++) {
                        // Only the first '=' splits the pair, so a value may itself contain '='.
                        // "k=" stores an empty value and "=v" stores an empty key.
                        int index = tt[i].indexOf("=");
                        if (index >= 0) {
                            String key = String.copyValueOf(tt[i].toCharArray(), 0, index);
                            String value = String.copyValueOf(tt[i].toCharArray(), index + 1,
                                    tt[i].length() - index - 1);
                            mAuthMap.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * 拿到原始url，拼装返回
     *
     * @return String 返回类型
     */
    private String buildUrl() {
        // Builds the V1 play URL: the current DTO's URI, then "?" or "&" depending on whether it
        // already has a query. Next come the user, platform, id and device parameters, each passed
        // through Uri.encode, and then the returned auth fields. The id parameter is "channelid"
        // for a LiveDTO and "programid" otherwise, where the DTO is cast to VodDTO.
        StringBuffer buf = new StringBuffer();
        String url = "";
        if (PlayDTOManager.getInstance().getDto() != null) {
            url = PlayDTOManager.getInstance().getDto().getUri();
        }
        buf.append(url);
        if (!url.contains("?")) {
            buf.append("?");
        } else {
            buf.append("&");
        }
        String idType = "";
        String programId = "";
        if (PlayDTOManager.getInstance().getDto() instanceof LiveDTO) {
            idType = "channelid";
            programId = ((LiveDTO) PlayDTOManager.getInstance().getDto()).getChannel().channelID;
        } else {
            idType = "programid";
            programId = ((VodDTO) PlayDTOManager.getInstance().getDto()).getProgramId();
        }
        buf.append("token=").append(Uri.encode(UserInfo.getInstance().getToken())).append("&userid=")
                .append(Uri.encode(UserInfo.getInstance().getUserName())).append("&platform=")
                .append(Uri.encode(TerminalInfo.terminalType)).append("&").append(Uri.encode(idType)).append("=")
                .append(Uri.encode(programId)).append("&location=")
                .append(Uri.encode(PLSystemInfo.getInstance().getLocation().code)).append("&deviceid=")
                .append(Uri.encode(TerminalInfo.getSerialNo()));
        // Auth fields are copied as received from authResult, without Uri.encode. Each appears
        // only when present in mAuthMap.
        if (mAuthMap != null) {
            if (mAuthMap.get("errorcode") != null) {
                buf.append("&errorcode=").append(mAuthMap.get("errorcode"));
            }
            if (mAuthMap.get("resultCode") != null) {
                buf.append("&resultCode=").append(mAuthMap.get("resultCode"));
            }
            if (mAuthMap.get("sid") != null) {
                // sid controls a whole group: reqtime, expiredtime, nonce and acl are appended
                // with it without their own presence checks.
                buf.append("&sid=").append(mAuthMap.get("sid")).append("&reqtime=")
                        .append(mAuthMap.get("reqtime")).append("&expiredtime=")
                        .append(mAuthMap.get("expiredtime")).append("&nonce=")
                        .append(mAuthMap.get("nonce")).append("&acl=")
                        .append(mAuthMap.get("acl"));
            }
            if (mAuthMap.get("errorReason") != null) {
                buf.append("&errorReason=").append(mAuthMap.get("errorReason"));
            }
            if (mAuthMap.get("previewduration") != null) {
                buf.append("&previewduration=").append(mAuthMap.get("previewduration"));
            }
            if (mAuthMap.get("ot") != null) {
                buf.append("&ot=").append(mAuthMap.get("ot"));
            }
        }
        return buf.toString();
    }

    /**
     * Builds the V2 play URL. It returns "" when there is no current DTO and treats a null URI as
     * "". Otherwise it appends the returned V2 fields in a fixed order, each only when present,
     * copied unencoded from authResult.
     */
    private String buildUrlV2() {
        StringBuffer buf = new StringBuffer();
        String url = "";
        if (PlayDTOManager.getInstance().getDto() == null) {
        } else {
            url = PlayDTOManager.getInstance().getDto().getUri();
            if (url == null) {
                url = "";
            }
            buf.append(url);
            if (!url.contains("?")) {
                buf.append("?");
            } else {
                buf.append("&");
            }
            if (mAuthMap != null) {
                // "t" is the first field and has no leading '&'; every later field adds its own
                // separator.
                if (mAuthMap.get("t") != null) {
                    buf.append("t=").append(mAuthMap.get("t"));
                }
                if (mAuthMap.get("u") != null) {
                    buf.append("&u=").append(mAuthMap.get("u"));
                }
                if (mAuthMap.get("p") != null) {
                    buf.append("&p=").append(mAuthMap.get("p"));
                }
                if (mAuthMap.get("pid") != null) {
                    buf.append("&pid=").append(mAuthMap.get("pid"));
                }
                if (mAuthMap.get("cid") != null) {
                    buf.append("&cid=").append(mAuthMap.get("cid"));
                }
                if (mAuthMap.get("l") != null) {
                    buf.append("&l=").append(mAuthMap.get("l"));
                }
                if (mAuthMap.get("d") != null) {
                    buf.append("&d=").append(mAuthMap.get("d"));
                }
                if (mAuthMap.get("sid") != null) {
                    buf.append("&sid=").append(mAuthMap.get("sid"));
                }
                if (mAuthMap.get("r") != null) {
                    buf.append("&r=").append(mAuthMap.get("r"));
                }
                if (mAuthMap.get("e") != null) {
                    buf.append("&e=").append(mAuthMap.get("e"));
                }
                if (mAuthMap.get("nc") != null) {
                    buf.append("&nc=").append(mAuthMap.get("nc"));
                }
                if (mAuthMap.get("a") != null) {
                    buf.append("&a=").append(mAuthMap.get("a"));
                }
                if (mAuthMap.get("v") != null) {
                    buf.append("&v=").append(mAuthMap.get("v"));
                }
                // The ptype, plocation, puser and ptoken fields are added only to this play URL,
                // not to the V2 cache strings.
                if (mAuthMap.get("ptype") != null) {
                    buf.append("&ptype=").append(mAuthMap.get("ptype"));
                }
                if (mAuthMap.get("plocation") != null) {
                    buf.append("&plocation=").append(mAuthMap.get("plocation"));
                }
                if (mAuthMap.get("puser") != null) {
                    buf.append("&puser=").append(mAuthMap.get("puser"));
                }
                if (mAuthMap.get("ptoken") != null) {
                    buf.append("&ptoken=").append(mAuthMap.get("ptoken"));
                }
                if (mAuthMap.get("ot") != null) {
                    buf.append("&ot=").append(mAuthMap.get("ot"));
                }
            }
        }
        return buf.toString();
    }

    /**
     * 获得缓存时候的drm参数
     *
     * @return String 返回类型
     */
    private String buildCacheDrm() {
        // Builds the V1 DRM parameters used when caching. The base is empty, so the result always
        // starts with "?". It uses the same parameter order as buildUrl, but only the token,
        // program id and location are encoded here; userid, platform, the id name and deviceid are
        // appended raw.
        StringBuffer buf = new StringBuffer();
        String url = "";
        buf.append(url);
        if (!url.contains("?")) {
            buf.append("?");
        } else {
            buf.append("&");
        }
        String idType = "";
        String programId = "";
        // The id name is chosen as in buildUrl: "channelid" for a LiveDTO, otherwise the DTO is
        // read as a VodDTO for "programid".
        if (PlayDTOManager.getInstance().getDto() instanceof LiveDTO) {
            idType = "channelid";
            programId = ((LiveDTO) PlayDTOManager.getInstance().getDto()).getChannel().channelID;
        } else {
            idType = "programid";
            programId = ((VodDTO) PlayDTOManager.getInstance().getDto()).getProgramId();
        }
        buf.append("token=").append(Uri.encode(UserInfo.getInstance().getToken())).append("&userid=")
                .append(UserInfo.getInstance().getUserName()).append("&platform=")
                .append(TerminalInfo.terminalType).append("&").append(idType).append("=")
                .append(Uri.encode(programId)).append("&location=")
                .append(Uri.encode(PLSystemInfo.getInstance().getLocation().code)).append("&deviceid=")
                .append(TerminalInfo.getSerialNo());

        // Same returned-field block as buildUrl, including the sid group, so the cached DRM string
        // carries the same auth fields as the play URL.
        if (mAuthMap != null) {
            if (mAuthMap.get("errorcode") != null) {
                buf.append("&errorcode=").append(mAuthMap.get("errorcode"));
            }
            if (mAuthMap.get("resultCode") != null) {
                buf.append("&resultCode=").append(mAuthMap.get("resultCode"));
            }
            if (mAuthMap.get("sid") != null) {
                buf.append("&sid=").append(mAuthMap.get("sid")).append("&reqtime=")
                        .append(mAuthMap.get("reqtime")).append("&expiredtime=")
                        .append(mAuthMap.get("expiredtime")).append("&nonce=")
                        .append(mAuthMap.get("nonce")).append("&acl=")
                        .append(mAuthMap.get("acl"));
            }
            if (mAuthMap.get("errorReason") != null) {
                buf.append("&errorReason=").append(mAuthMap.get("errorReason"));
            }
            if (mAuthMap.get("previewduration") != null) {
                buf.append("&previewduration=").append(mAuthMap.get("previewduration"));
            }
            if (mAuthMap.get("ot") != null) {
                buf.append("&ot=").append(mAuthMap.get("ot"));
            }
        }
        return buf.toString();
    }

    private String buildCacheDrmV2() {
        // Builds the V2 DRM parameters for caching. The base is empty, so the result always starts
        // with "?". The keys match buildUrlV2 except ptype, plocation, puser and ptoken. It does
        // not depend on the current DTO.
        StringBuffer buf = new StringBuffer();
        String url = "";
        buf.append(url);
        if (!url.contains("?")) {
            buf.append("?");
        } else {
            buf.append("&");
        }
        // The map is non-null after any parseUrl call, so the null check only matters if this runs
        // before a reply was parsed.
        if (mAuthMap != null) {
            if (mAuthMap.get("t") != null) {
                buf.append("t=").append(mAuthMap.get("t"));
            }
            if (mAuthMap.get("u") != null) {
                buf.append("&u=").append(mAuthMap.get("u"));
            }
            if (mAuthMap.get("p") != null) {
                buf.append("&p=").append(mAuthMap.get("p"));
            }
            if (mAuthMap.get("pid") != null) {
                buf.append("&pid=").append(mAuthMap.get("pid"));
            }
            if (mAuthMap.get("cid") != null) {
                buf.append("&cid=").append(mAuthMap.get("cid"));
            }
            if (mAuthMap.get("l") != null) {
                buf.append("&l=").append(mAuthMap.get("l"));
            }
            if (mAuthMap.get("d") != null) {
                buf.append("&d=").append(mAuthMap.get("d"));
            }
            if (mAuthMap.get("sid") != null) {
                buf.append("&sid=").append(mAuthMap.get("sid"));
            }
            if (mAuthMap.get("r") != null) {
                buf.append("&r=").append(mAuthMap.get("r"));
            }
            if (mAuthMap.get("e") != null) {
                buf.append("&e=").append(mAuthMap.get("e"));
            }
            if (mAuthMap.get("nc") != null) {
                buf.append("&nc=").append(mAuthMap.get("nc"));
            }
            if (mAuthMap.get("a") != null) {
                buf.append("&a=").append(mAuthMap.get("a"));
            }
            if (mAuthMap.get("v") != null) {
                buf.append("&v=").append(mAuthMap.get("v"));
            }
            if (mAuthMap.get("ot") != null) {
                buf.append("&ot=").append(mAuthMap.get("ot"));
            }
        }
        return buf.toString();
    }

    private String buildCacheUrlV2() {
        // Builds the V2 cache URL from the episode URI of a VodDTO. Other DTO types use an empty
        // base, and "" is returned when there is no DTO. The appended keys are the same as in
        // buildCacheDrmV2.
        StringBuffer buf = new StringBuffer();
        String url = "";
        if (PlayDTOManager.getInstance().getDto() == null) {
        } else {
            PlayDTO playDTO = PlayDTOManager.getInstance().getDto();
            if (playDTO instanceof VodDTO) {
                url = ((VodDTO) playDTO).getUriEpisode();
            }
            buf.append(url);
            // As in the other builders, "?" starts a query when the base has none, and "&" extends
            // an existing one.
            if (!url.contains("?")) {
                buf.append("?");
            } else {
                buf.append("&");
            }
            if (mAuthMap != null) {
                if (mAuthMap.get("t") != null) {
                    buf.append("t=").append(mAuthMap.get("t"));
                }
                if (mAuthMap.get("u") != null) {
                    buf.append("&u=").append(mAuthMap.get("u"));
                }
                if (mAuthMap.get("p") != null) {
                    buf.append("&p=").append(mAuthMap.get("p"));
                }
                if (mAuthMap.get("pid") != null) {
                    buf.append("&pid=").append(mAuthMap.get("pid"));
                }
                if (mAuthMap.get("cid") != null) {
                    buf.append("&cid=").append(mAuthMap.get("cid"));
                }
                if (mAuthMap.get("l") != null) {
                    buf.append("&l=").append(mAuthMap.get("l"));
                }
                if (mAuthMap.get("d") != null) {
                    buf.append("&d=").append(mAuthMap.get("d"));
                }
                if (mAuthMap.get("sid") != null) {
                    buf.append("&sid=").append(mAuthMap.get("sid"));
                }
                if (mAuthMap.get("r") != null) {
                    buf.append("&r=").append(mAuthMap.get("r"));
                }
                if (mAuthMap.get("e") != null) {
                    buf.append("&e=").append(mAuthMap.get("e"));
                }
                if (mAuthMap.get("nc") != null) {
                    buf.append("&nc=").append(mAuthMap.get("nc"));
                }
                if (mAuthMap.get("a") != null) {
                    buf.append("&a=").append(mAuthMap.get("a"));
                }
                if (mAuthMap.get("v") != null) {
                    buf.append("&v=").append(mAuthMap.get("v"));
                }
                if (mAuthMap.get("ot") != null) {
                    buf.append("&ot=").append(mAuthMap.get("ot"));
                }
            }
        }
        return buf.toString();
    }

    /**
     * 拿到剧集url，拼装返回
     *
     * @return String 返回类型
     */
    private String buildCacheUrl() {
        // Builds the V1 cache URL. The base is the episode URI when the current DTO is a VodDTO,
        // and empty otherwise. The parameter and auth-field layout matches buildCacheDrm,
        // including which values are passed through Uri.encode.
        StringBuffer buf = new StringBuffer();
        String url = "";
        PlayDTO playDTO = PlayDTOManager.getInstance().getDto();
        if (playDTO instanceof VodDTO) {
            url = ((VodDTO) playDTO).getUriEpisode();
        }
        // Logs the episode base under the "cacheDebug" tag before any parameters are added.
        SmLog.d("cacheDebug", "buildCacheUrl \u5c06\u4e0b\u8f7d\u7684\u5267\u96c6url 11111: " + url);
        buf.append(url);
        if (!url.contains("?")) {
            buf.append("?");
        } else {
            buf.append("&");
        }

        String idType = "";
        String programId = "";

        // The DTO is read again here, so the id name follows the same LiveDTO-or-VodDTO rule as
        // the other V1 builders.
        if (PlayDTOManager.getInstance().getDto() instanceof LiveDTO) {
            idType = "channelid";
            programId = ((LiveDTO) PlayDTOManager.getInstance().getDto()).getChannel().channelID;
        } else {
            idType = "programid";
            programId = ((VodDTO) PlayDTOManager.getInstance().getDto()).getProgramId();
        }
        buf.append("token=").append(Uri.encode(UserInfo.getInstance().getToken())).append("&userid=")
                .append(UserInfo.getInstance().getUserName()).append("&platform=")
                .append(TerminalInfo.terminalType).append("&").append(idType).append("=")
                .append(Uri.encode(programId)).append("&location=")
                .append(Uri.encode(PLSystemInfo.getInstance().getLocation().code)).append("&deviceid=")
                .append(TerminalInfo.getSerialNo());
        // Returned auth fields are appended exactly as in buildUrl, so the cached URL carries the
        // same sid group, errorcode and preview values as the play URL.
        if (mAuthMap != null) {
            if (mAuthMap.get("errorcode") != null) {
                buf.append("&errorcode=").append(mAuthMap.get("errorcode"));
            }
            if (mAuthMap.get("resultCode") != null) {
                buf.append("&resultCode=").append(mAuthMap.get("resultCode"));
            }
            if (mAuthMap.get("sid") != null) {
                buf.append("&sid=").append(mAuthMap.get("sid")).append("&reqtime=")
                        .append(mAuthMap.get("reqtime")).append("&expiredtime=")
                        .append(mAuthMap.get("expiredtime")).append("&nonce=")
                        .append(mAuthMap.get("nonce")).append("&acl=")
                        .append(mAuthMap.get("acl"));
            }
            if (mAuthMap.get("errorReason") != null) {
                buf.append("&errorReason=").append(mAuthMap.get("errorReason"));
            }
            if (mAuthMap.get("previewduration") != null) {
                buf.append("&previewduration=").append(mAuthMap.get("previewduration"));
            }
            if (mAuthMap.get("ot") != null) {
                buf.append("&ot=").append(mAuthMap.get("ot"));
            }
        }
        return buf.toString();
    }

}
