/*
 * Checks DRM rights before playback and reports either a playable URL with a token or an error
 * code to an IDrmListenr. Subclasses fill the protected fields. onCheckVodDRM and onCheckLiveDRM
 * then either skip the check when PortalConfig.checkSwitch is off, or post to a DrmUtil URL and
 * let vodHandler or liveHandler finish later. A handler parses the reply's query-style pairs,
 * stores the acl right in DrmUtil under "vod" or "live" plus the program id, and on success builds
 * the play URL. onCheckVodDRMDownload runs the VOD check synchronously and returns a boolean.
 */
package com.dalsanex.dvt4.logic.drm.inter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.transfers.http.HttpClientHelper;
import com.dalsanex.dvt4.logic.drm.config.DrmConstants;
import com.dalsanex.dvt4.logic.drm.util.DrmUtil;
import com.dalsanex.dvt4.logic.drm.util.SumaHttpClient;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;

import java.util.HashMap;

import org.apache.http.Header;

import timber.log.Timber;

public abstract class AbsSumaDrm implements IDrm {

    private static final String TAG = "AbsSumaDrm";

    /**
     * Sent as the id parameter in every built URL, and used as the key suffix for rights in
     * DrmUtil.
     */
    protected String programId = null;
    /**
     * When this is empty, both async checks report PATH_ERROR at once.
     */
    protected String url = "";

    protected IDrmListenr mListenr;

    protected Activity mContext = null;

    protected String authType = "";
    protected String secondAuthid = "";

    /**
     * Set by onCheckLiveDRM and read later in liveHandler to pick which right to test.
     */
    private PlayDTO mDTO;

    /**
     * Only onCheckVodDRMDownload fills this field. The async handlers parse into a local map, so
     * only an earlier download check can add sid and the related values to the buildUrl output.
     */
    protected HashMap<String, String> map;
    public abstract void onSetPlayListenr(IDrmListenr listenr);

    /**
     * Result path for onCheckVodDRM. A failed request gives PATH_ERROR, and a non-zero errorcode
     * is passed on as is. Errorcode 0 leads to storing the acl and testing it for the VOD right.
     */
    AsyncHttpResponseHandler vodHandler = new AsyncHttpResponseHandler() {

        public void onFinish() {
            super.onFinish();
            Timber.tag(TAG).i("vodHandler onFinish");
        };

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            AbsSumaDrm.this.onError(DrmConstants.PATH_ERROR);
            Timber.tag(TAG).i("vodHandler onFailure");
        };

        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);

            HashMap<String, String> map = parseUrl(new String(responseBody));
            // A body without exactly one '?' parses to an empty map, so errorcode is null, the
            // test below fails and onError receives null.
            String errorCode = map.get("errorcode");
            Timber.tag(TAG).i("vodHandler onSuccess errorCode=" + errorCode);
            Timber.tag("DRM.onCheckVodDRM").e("errorcode--->>" + errorCode);
            if (!"0".equalsIgnoreCase(errorCode)) {
                AbsSumaDrm.this.onError(errorCode);
            } else {
                String right = map.get("acl");
                // A missing or empty acl leaves 0, which is still stored and tested.
                int acl = 0;
                if (!TextUtils.isEmpty(right)) {
                    try {
                        acl = Integer.parseInt(right);
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e,"Exception");
                        AbsSumaDrm.this.onError(DrmConstants.PATH_ERROR);
                        // Returning here keeps the listener from getting a second callback after
                        // this error.
                        return;
                    }
                }

                DrmUtil.putRight("vod" + programId, acl);
                if (DrmUtil.hasVod(acl)) {
                    AbsSumaDrm.this.onSuccess(buildUrl(url, "programid", null), "");
                } else {
                    AbsSumaDrm.this.onError(DrmConstants.USER_NO_RIGHT);
                }
            }
        };
    };

    /**
     * Result path for onCheckLiveDRM. It parses the reply the same way as vodHandler, but on
     * success it also forwards businessToken and tests the right that matches the type of mDTO.
     */
    AsyncHttpResponseHandler liveHandler = new AsyncHttpResponseHandler() {

        public void onFinish() {
            super.onFinish();
            LogUtil.d("DRM.onCheckLiveDRM", "post onFinish----------");
        };

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            AbsSumaDrm.this.onError(DrmConstants.PATH_ERROR);
            LogUtil.d("DRM.onCheckLiveDRM", "post onFailure----------");
        };

        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
            LogUtil.d("DRM.onCheckLiveDRM", "post onSuccess----------");

            HashMap<String, String> map = parseUrl(new String(responseBody));
            String errorCode = map.get("errorcode");
            Timber.tag("DRM.onCheckLiveDRM").e("errorcode--->>" + errorCode);
            if (!"0".equalsIgnoreCase(errorCode)) {
                AbsSumaDrm.this.onError(errorCode);
            } else {
                String token = map.get("businessToken");

                String right = map.get("acl");

                int acl = 0;
                // Everything below runs only when acl is present; if it is missing or empty, no
                // right is stored and the listener gets no call.
                if (!TextUtils.isEmpty(right)) {
                    try {
                        acl = Integer.parseInt(right);
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e,"Exception");
                        // There is no return here, so after this error acl stays 0 and the code
                        // below still stores it and runs the right tests.
                        AbsSumaDrm.this.onError(DrmConstants.PATH_ERROR);
                    }
                    DrmUtil.putRight("live" + programId, acl);

                    // Lookback needs the lookback right and adds the current EPG programID as
                    // epgid, time shift needs its own right, and any other DTO is treated as live.
                    if (mDTO instanceof LookBackDTO) {
                        if (DrmUtil.hasBackLook(acl)) {
                            AbsSumaDrm.this.onSuccess(buildUrl(url, "channelid", ((LookBackDTO) mDTO).getCurEPG().programID), token);
                            return;
                        }
                    } else if (mDTO instanceof TimeShiftDTO) {
                        if (DrmUtil.hasShit(acl)) {
                            AbsSumaDrm.this.onSuccess(buildUrl(url, "channelid", null), token);
                            return;
                        }
                    } else {
                        if (DrmUtil.hasLive(acl)) {
                            // Plain live removes every "?DVR" from url first. For example
                            // "…/ch?DVR" becomes "…/ch", so buildUrl then starts the query with
                            // '?'.
                            AbsSumaDrm.this.onSuccess(buildUrl(url.replace("?DVR", ""), "channelid", null), token);
                            return;
                        }
                    }
                    AbsSumaDrm.this.onError(DrmConstants.USER_NO_RIGHT);
                }
            }
        };

    };

    /**
     * If no listener is set, errors are dropped.
     */
    public void onError(String errorCode) {
        if (mListenr != null) {
            mListenr.onError(errorCode);
        }
    }

    /**
     * Only url and token go to the listener; programIds is not used.
     */
    public void onSuccess(String url, String token, String... programIds) {
        if (mListenr != null) {
            mListenr.onSuccess(url, token);
        }
    }

    /**
     * Returns true only when the check is skipped and success has already been delivered. False
     * means either an error was reported or the answer will arrive through vodHandler. dto is not
     * read.
     */
    public boolean onCheckVodDRM(PlayDTO dto) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("DRM.onCheckVodDRM", "Url is null!");
            onError(DrmConstants.PATH_ERROR);
            return false;
        } else {
            LogUtil.d("DRM.onCheckVodDRM", "Url is " + url);
            if (!PortalConfig.checkSwitch) {
                LogUtil.i("DRM.onCheckVodDRM", "No need to check, now back to play.");
                onSuccess(buildUrl(url, "programid", null), "");
                return true;
            } else {
                // The old right is cleared first, so none remains while the request is pending or
                // if it fails.
                DrmUtil.clearRight("vod" + programId);
                Timber.tag(TAG).i("DrmUrl=" + DrmUtil.getVodDrmUrl(programId, url, authType, secondAuthid));
                SumaHttpClient.post(DrmUtil.getVodDrmUrl(programId, url, authType, secondAuthid), null, vodHandler);
                return false;
            }
        }
    }

    /**
     * Waits for the String reply of HttpClientHelper.httpPostData. Returns true when the switch is
     * off (after onSuccess with the raw url, not a built one) or when errorcode is 0 and acl
     * grants VOD. Every failure just returns false, with no listener call.
     */
    @Override
    public boolean onCheckVodDRMDownload() {

        if (!PortalConfig.checkSwitch) {
            onSuccess(url, "");
            return true;
        }
        DrmUtil.clearRight("vod" + programId);

        String response = HttpClientHelper
                .httpPostData("", DrmUtil.getVodDrmUrl(programId, url, authType, secondAuthid));

        if (response == null) {
            return false;
        }
        // Kept in the field, so later buildUrl calls add sid, reqtime, expiredtime, nonce and acl
        // from this reply.
        map = parseUrl(response);
        String errorCode = map.get("errorcode");
        if (!"0".equalsIgnoreCase(errorCode)) {
            return false;
        }

        String right = map.get("acl");

        int acl = 0;
        if (!TextUtils.isEmpty(right)) {
            try {
                acl = Integer.parseInt(right);
            } catch (Exception e) {
                Timber.tag(TAG).e(e,"Exception");
            }
        }

        DrmUtil.putRight("vod" + programId, acl);
        if (!DrmUtil.hasVod(acl)) {
            return false;
        }

        return true;
    }

    /**
     * dto is stored before anything else because liveHandler reads it later to choose the right
     * test and the epgid.
     */
    public boolean onCheckLiveDRM(PlayDTO dto) {
        mDTO = dto;
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("DRM.onCheckLiveDRM", "Url is null!");
            onError(DrmConstants.PATH_ERROR);
            return false;
        } else {
            LogUtil.d("DRM.onCheckLiveDRM", "Url is " + url);
            if (!PortalConfig.checkSwitch) {
                LogUtil.i("DRM.onCheckLiveDRM", "No need to check, now back to play.");
                // With checks off, the URL is built exactly as the handler would build it on
                // success, only with an empty token.
                if (dto instanceof LookBackDTO) {
                    onSuccess(buildUrl(url, "channelid", ((LookBackDTO) dto).getCurEPG().programID), "");
                } else if (dto instanceof TimeShiftDTO) {
                    onSuccess(buildUrl(url, "channelid", null), "");
                } else {
                    onSuccess(buildUrl(url.replace("?DVR", ""), "channelid", null), "");
                }
                return true;
            } else {
                DrmUtil.clearRight("live" + programId);
                LogUtil.d("DRM.onCheckLiveDRM", "post----------" + DrmUtil.getLiveDrmUrl(programId, url, authType,
                        secondAuthid));
                SumaHttpClient.post(DrmUtil.getLiveDrmUrl(programId, url, authType, secondAuthid), null, liveHandler);
                return false;
            }
        }
    }

    /**
     * Splits on the single '?': the text before it goes under "url", and each '&' pair is cut at
     * its first '='. Example: "x?errorcode=0&acl=3" gives url "x", errorcode "0" and acl "3", and
     * "a=b=c" gives key a with value "b=c". Text with no '?' or more than one gives an empty map.
     */
    private HashMap<String, String> parseUrl(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            String[] params = url.split("\\u003F");
            if (params.length == 2) {
                map.put("url", params[0]);
                String[] paramValues = params[1].split("&");
                if (paramValues.length > 0) {
                    for (int i = 0; i < paramValues.length; i++) {
                        int index = paramValues[i].indexOf("=");
                        String key = String.copyValueOf(paramValues[i].toCharArray(), 0, index);
                        String value = String.copyValueOf(paramValues[i].toCharArray(), index + 1, paramValues[i]
                                .length() - index - 1);
                        map.put(key, value);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Starts the query with '?' if url has none yet, else with '&'. Then come token, user name,
     * platform, programId under the idType key, location code and device serial, in that order;
     * token, id and location are URI-encoded.
     */
    private String buildUrl(String url, String idType, String epgid) {
        StringBuffer buf = new StringBuffer();
        buf.append(url);
        if (!url.contains("?")) {
            buf.append("?");
        } else {
            buf.append("&");
        }
        buf.append("token=").append(Uri.encode(UserInfo.getInstance().getToken())).append("&userid=")
                .append(UserInfo.getInstance().getUserName())
                .append("&platform=").append(TerminalInfo.terminalType)
                .append("&").append(idType).append("=").append(Uri.encode(programId))
                .append("&location=").append(
                        Uri.encode(PLSystemInfo.getInstance().getLocation().code)).append("&deviceid=").append(
                TerminalInfo.getSerialNo());
        if (!TextUtils.isEmpty(epgid)) {
            buf.append("&epgid=").append(epgid);
        }

        // All five values come from the same saved reply; any missing one is written as the text
        // "null".
        if (map != null && map.get("sid") != null) {
            buf.append("&sid=").append(map.get("sid"))
                    .append("&reqtime=").append(map.get("reqtime"))
                    .append("&expiredtime=").append(map.get("expiredtime"))
                    .append("&nonce=").append(map.get("nonce"))
                    .append("&acl=").append(map.get("acl"));
        }
        return buf.toString();
    }

    /**
     * The permit, refuse and recharge hooks are no-ops here; subclasses may override them.
     */
    @Override
    public void onCheckDRMPermit() {
    }

    @Override
    public void onCheckDRMRefuse(int PlayMode) {
    }

    @Override
    public void onRechargeTimes(int times) {

    }

    @Override
    public void onRechargeDate(String startTime, String endTime) {

    }

    /**
     * Placeholder results: zero times and no start or end time.
     */
    @Override
    public int getTimes() {
        return 0;
    }

    @Override
    public String getStartTime() {
        return null;
    }

    @Override
    public String getEndTime() {
        return null;
    }
}
