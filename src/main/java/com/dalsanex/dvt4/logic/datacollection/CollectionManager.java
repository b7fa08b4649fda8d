/*
 * Keeps one process-wide record of which playback business the app is in (live, VOD, time shift or
 * look back) and posts user-behaviour events about it through UBAUtils. sendAppOpenClose switches
 * mAppstatus on and off, and getAccessOp and sendHeartbeat do nothing while it is 0. getAccessOp
 * maps a screen code to a business: it posts a quit for the previous business through getExitOp,
 * then an access for the new one. sendVod, sendLive, sendLookBack and sendTimeShift post only
 * while mStrBusinessStatus names their business, and they use mCurrentParam to drop events that
 * arrive out of order. Every post goes through sendPost, which adds the client type, the device id
 * and the location code.
 */
package com.dalsanex.dvt4.logic.datacollection;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.AppCompat;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.datacollection.collectionparam.CollectionParam;
import com.dalsanex.dvt4.logic.datacollection.collectionparam.LiveParam;
import com.dalsanex.dvt4.logic.datacollection.collectionparam.LookBackParam;
import com.dalsanex.dvt4.logic.datacollection.collectionparam.TimeShiftParam;
import com.dalsanex.dvt4.logic.datacollection.collectionparam.VodParam;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.List;

/**
 * UBA Collection interface operation
 */

public class CollectionManager {
    /**
     * Kept from the first getInstance call; isBackground and isApplicationBroughtToBackground read
     * it.
     */
    private Context mContext;
    /**
     * Last parameter object that one of the send methods accepted and posted. The ordering checks
     * in those methods compare against it, and getExitOp clears it to null.
     */
    public volatile CollectionParam mCurrentParam;

    private static final String TAG = "CollectionManager";
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile CollectionManager INSTANCE;
    /**
     * Filled once by initAndroidId and passed with every post in sendPost.
     */
    private String android_id = "";//device key
    /**
     * Holds one of LIVE, VOD, TIME_SHIFT, LOOK_BACK or DEFAULT_STATUS. A send method posts only
     * when this names its own business.
     */
    public volatile String mStrBusinessStatus;//current interface status  default  LIVE VOD...
    public static final String LIVE = "live";
    public static final String VOD = "vod";
    public static final String TIME_SHIFT = "timeShift";
    public static final String LOOK_BACK = "lookback";
    public static final String DEFAULT_STATUS = "defaultStatus";
    /**
     * Written only by sendAppOpenClose.
     */
    public volatile int mAppstatus = 0;//app btn status. 0 == close and 1 == open
    /**
     * Set to true by isApplicationBroughtToBackground, and set back to false after each accepted
     * playback post.
     */
    public volatile boolean isBackground = false;//app background status
    private boolean isLog = true;
    private final AppCompat mAppCompat;//app foreground or background
    /**
     * Read from preferences when the field initializer runs, which is before the constructor body,
     * so the null check there sees this value.
     */
    private String strLocationCode = PreferenceService.getLocationId();

    /**
     * The UBA URL is replaced only when the stored preference is non-empty; otherwise UBAUtils
     * keeps whatever URL it already holds.
     */
    private CollectionManager(Context context) {
        if (strLocationCode == null) {
            strLocationCode = "";
        }
        mStrBusinessStatus = DEFAULT_STATUS;
        this.mContext = context;
        // Caches the device id before anything can call sendPost.
        initAndroidId(context);
        String strUrl = PreferenceService.getString(PortalConst.DA_URL_CODE);
        if (strUrl != null && !strUrl.equals("")) {
            UBAUtils.setUbaUrl(strUrl);
        }
        mAppCompat = new AppCompat(context);
    }

    /**
     * Gets the single instance.
     *
     * @param context the context
     * @return the single instance
     */
    public static CollectionManager getInstance(Context context) {
        // Double-checked locking: only the first caller's context is used, and the context passed
        // on any later call is ignored.
        if (INSTANCE == null) {
            synchronized (CollectionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CollectionManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Gets the access op.
     *
     * @param currentInterface the current interface
     * @return accessOp :true or false
     */
    public boolean getAccessOp(int currentInterface) {
        // Returns true for screen codes 1 to 9 while the app is open, and false when the app is
        // closed or the code is outside that range. Codes 1 and 4 enter live (operation 1), codes
        // 2, 3 and 5 enter VOD (operation 2), 8 enters time shift (3) and 9 enters look back (4).
        // If the target business is already current, nothing is posted.
        boolean accessOp = false;
        if (mAppstatus == 0) {//app close
            return accessOp;
        }
        // Treats a null or empty status as DEFAULT_STATUS so the equals calls below cannot meet
        // null.
        if (mStrBusinessStatus == null || mStrBusinessStatus.equals("")) {//judge status, if status is null,you will default to DEFAULT_STATUS
            mStrBusinessStatus = DEFAULT_STATUS;
        }
        if (currentInterface == 1) {//in live
            accessOp = true;
            if (!mStrBusinessStatus.equals(LIVE)) {//if not live channel  you can enter current interface
                if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {//jump to this View directly without other pages
                    sendOperation(1, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = LIVE;
                } else {// return default page ,and other pages will directly quit

                    // Example: status is VOD and the code is 1. getExitOp posts a VOD quit ("02")
                    // and resets the status, then a live access ("01") is posted and the status
                    // becomes LIVE.
                    getExitOp();//exit other interface
                    sendOperation(1, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = LIVE;// in current interface
                }
            }
        } else if (currentInterface == 2) {
            accessOp = true;
            if (!mStrBusinessStatus.equals(VOD)) {
                if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {//jump to this View directly without other pages
                    sendOperation(2, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = VOD;
                } else {// return default page ,and other pages will directly quit
                    getExitOp();
                    sendOperation(2, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = VOD;
                }
            }
        } else if (currentInterface == 3) {
            accessOp = true;
            if (!mStrBusinessStatus.equals(VOD)) {
                if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {//jump to this View directly without other pages
                    sendOperation(2, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = VOD;
                } else {// return default page ,and other pages will directly quit
                    setLog("\u9000\u51fa\u5176\u4ed6\u4e1a\u52a1,\u8fdb\u5165\u70b9\u64ad");
                    getExitOp();
                    sendOperation(2, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = VOD;
                }
            }
        } else if (currentInterface == 4) {
            accessOp = true;
            // Same outcome as code 1, but each of the three cases writes its own log line.
            if (mStrBusinessStatus.equals(LIVE)) {
                setLog("\u5f53\u524d\u4e3a\u76f4\u64ad");
            } else if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {
                setLog("\u8fdb\u5165\u76f4\u64ad\u4e1a\u52a1\u4e2d");
                sendOperation(1, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);//jump to this View directly without other pages
                mStrBusinessStatus = LIVE;
            } else {
                setLog("\u9000\u51fa\u5176\u4ed6\u4e1a\u52a1,\u8fdb\u5165\u76f4\u64ad");
                getExitOp();//exit other interface
                sendOperation(1, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                mStrBusinessStatus = LIVE;
            }
        } else if (currentInterface == 5) {
            accessOp = true;
            if (!mStrBusinessStatus.equals(VOD)) {
                if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {//jump to this View directly without other pages
                    sendOperation(2, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = VOD;
                } else {
                    getExitOp();//exit other interface

                    sendOperation(2, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = VOD;
                }
            }
        } else if (currentInterface == 6) {
            // Codes 6 and 7 are accepted without posting anything or changing the status.
            accessOp = true;
        } else if (currentInterface == 7) {
            accessOp = true;
        } else if (currentInterface == 8) {
            accessOp = true;
            // Time shift uses operation code 3 in sendOperation.
            if (!mStrBusinessStatus.equals(TIME_SHIFT)) {

                if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {//jump to this View directly without other pages
                    sendOperation(3, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = TIME_SHIFT;

                } else {

                    getExitOp();//exit other interface

                    sendOperation(3, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = TIME_SHIFT;
                }


            }
        } else if (currentInterface == 9) {
            accessOp = true;
            // Look back uses operation code 4 in sendOperation.
            if (!mStrBusinessStatus.equals(LOOK_BACK)) {

                if (mStrBusinessStatus.equals(DEFAULT_STATUS)) {//jump to this View directly without other pages
                    sendOperation(4, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = LOOK_BACK;

                } else {

                    getExitOp();//exit other interface

                    sendOperation(4, UBAConstants.OPTION_TYPE_ACCESS_BUSINESS);
                    mStrBusinessStatus = LOOK_BACK;
                }


            }
        }

        return accessOp;
    }

    /**
     * Gets the exit op.
     */
    public synchronized void getExitOp() {

        // Synchronized with the send methods, so the quit post and the reset of the shared status
        // cannot interleave with a playback post.
        if (mStrBusinessStatus == null || mStrBusinessStatus.equals("")) {
            mStrBusinessStatus = DEFAULT_STATUS;
            mCurrentParam = null;
        }

        // Posts a quit only for a recorded business. For DEFAULT_STATUS nothing is posted, so a
        // second call in a row posts no second quit.
        if (mStrBusinessStatus.equals(LIVE)) {
            sendOperation(1, UBAConstants.OPTION_TYPE_QUIT_BUSINESS);
        } else if (mStrBusinessStatus.equals(VOD)) {
            sendOperation(2, UBAConstants.OPTION_TYPE_QUIT_BUSINESS);
        } else if (mStrBusinessStatus.equals(TIME_SHIFT)) {
            sendOperation(3, UBAConstants.OPTION_TYPE_QUIT_BUSINESS);
        } else if (mStrBusinessStatus.equals(LOOK_BACK)) {
            sendOperation(4, UBAConstants.OPTION_TYPE_QUIT_BUSINESS);
        }

        // Cleared so that the next business starts its send method with mCurrentParam null and
        // applies the stricter first-event rules.
        mCurrentParam = null;
        mStrBusinessStatus = DEFAULT_STATUS;

    }

    /**
     * Gets the background value.
     *
     * @return isBackground: true or false
     */
    public boolean getBackground() {
        // Returns only the stored flag; unlike isBackground(), it does not query the system.
        return isBackground;
    }

    /**
     * Sets the background value.
     *
     * @param isBackground the new background value
     */
    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * Checks whether the application was brought to background.
     *
     * @return true, if application brought to background
     */

    public boolean isApplicationBroughtToBackground() {
        // Returns false without checking anything when no context is held.
        if (mContext != null) {
            if (isBackground()) {
                // Posts the quit for the current business before the flag is raised.
                getExitOp();//if status is background, will exit current interface
                setBackground(true);
                return true;
            }
            setBackground(false);
        }
        return false;
    }

    /**
     * Inits the android id from the system settings
     *
     * @param context the context
     * @return android id device Key
     */

    public String initAndroidId(Context context) {
        // Reads the settings only while the cached id is empty, so later calls return the first
        // value read.
        if (StringUtil.isEmpty(android_id)) {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        setLog("android id " + android_id);
        return android_id;
    }

    private void sendPost(String strServiceType, String[] strarrParams) {
        // The params array differs per service type, and its order is fixed by each caller; the
        // client type is always CLIENT_TYPE_TYPE_IPHONE.
        UBAUtils.postUBACollection(UBAConstants.CLIENT_TYPE_TYPE_IPHONE, android_id, strLocationCode, strServiceType, strarrParams);

    }

    /**
     * Send Heartbeat.
     */
    public void sendHeartbeat() {
        // isBackground() queries the system on every heartbeat, so while the app is hidden no
        // heartbeat is posted.
        if (mContext == null || mAppstatus == 0 || isBackground()) {
            return;
        }

        setLog("\u5fc3\u8df3");
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_HEARTBEAT;//Heartbeat event type value
        String[] strarr = new String[1];
        strarr[0] = "00";
        sendPost(strServiceType, strarr);
    }

    /**
     * Sends open or close App..
     *
     * @param isOpen the isOpen
     */
    public void sendAppOpenClose(boolean isOpen) {
        // Opening while mAppstatus is already 1 first runs a full close through the nested call.
        // Example: app open in VOD, then sendAppOpenClose(true) posts a VOD quit, a close ("01")
        // and then an open ("00").
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_MAKE_AND_BREAK;//make and break under strServiceType value
        String[] strarr = new String[1];
        if (isOpen) {//when open app

            if (mAppstatus == 1) {
                sendAppOpenClose(false);
            }
            mAppstatus = 1;
            setLog("\u6253\u5f00app\u65f6");
            // The status is reset without a quit; any earlier business was already quit by the
            // nested close.
            mStrBusinessStatus = DEFAULT_STATUS;//when open APP ,status write default
            strarr[0] = UBAConstants.OPTION_TYPE_APP_OPEN;
        } else {//when close app
            // A close while already closed returns without posting, so repeated closes send one
            // event.
            if (mAppstatus == 0) {
                return;
            }
            mAppstatus = 0;
            // Runs after mAppstatus is set to 0, so the business quit is posted before the app
            // close event.
            getExitOp();
            setLog("\u5173\u95edapp\u65f6");
            mStrBusinessStatus = DEFAULT_STATUS;//when close APP,exit status write
            strarr[0] = UBAConstants.OPTION_TYPE_APP_CLOSE;

        }
        sendPost(strServiceType, strarr);

    }


    /**
     * Sends operation
     *
     * @param currentInterface the current interface
     * @param option           the option
     */
    public synchronized void sendOperation(int currentInterface, String option) {
        // Takes business codes 1 to 4, not getAccessOp's screen codes; any other value posts
        // nothing.
        if (currentInterface == 1) {
            sendOperationLive(option);
        } else if (currentInterface == 2) {
            sendOperationVod(option);
        } else if (currentInterface == 3) {
            sendOperationTimeShift(option);
        } else if (currentInterface == 4) {
            sendOperationLookBack(option);
        }

    }

    /**
     * Send operation vod
     *
     * @param option the option
     */
    public void sendOperationVod(String option) {

        // A null option returns without posting.
        if (option == null) {
            return;
        }
        // Posts the pair [business type, option], where the option is access "01" or quit "02".
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_BUSINESS_OPERATIONS;//access service type value
        String[] strarrParams = new String[2];
        strarrParams[0] = UBAConstants.SERVICE_TYPE_TYPE_VOD;
        strarrParams[1] = option;
        sendPost(strServiceType, strarrParams);
        // Any option other than access is logged as an exit.
        if (option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
            setLog("\u8fdb\u5165vod\u4e1a\u52a1 " + option);

        } else {
            setLog("\u9000\u51favod\u4e1a\u52a1 " + option);
        }
    }

    /**
     * Send operation live
     *
     * @param option the option
     */
    public void sendOperationLive(String option) {
        if (option == null) {
            return;
        }
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_BUSINESS_OPERATIONS;//under access service type value
        String[] strarrParams = new String[2];
        strarrParams[0] = UBAConstants.SERVICE_TYPE_TYPE_LIVE;
        strarrParams[1] = option;
        sendPost(strServiceType, strarrParams);
        if (option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
            setLog("\u8fdb\u5165live\u4e1a\u52a1 " + option);
        } else {
            setLog("\u9000\u51falive\u4e1a\u52a1 " + option);
        }
    }

    /**
     * Send operation look back
     *
     * @param option the option
     */
    public void sendOperationLookBack(String option) {
        // Same two-value layout as sendOperationLive, with the look-back business type.
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_BUSINESS_OPERATIONS;//under access service type value
        String[] strarrParams = new String[2];
        strarrParams[0] = UBAConstants.SERVICE_TYPE_TYPE_BACKLOOK;
        strarrParams[1] = option;
        sendPost(strServiceType, strarrParams);

        if (option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
            setLog("\u8fdb\u5165\u56de\u770b\u4e1a\u52a1 " + option);

        } else {
            setLog("\u9000\u51fa\u56de\u770b\u4e1a\u52a1 " + option);
        }
    }

    /**
     * Send operation time shift
     *
     * @param option the option
     */
    public void sendOperationTimeShift(String option) {
        // Same two-value layout, with the time-shift business type.
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_BUSINESS_OPERATIONS;//under access service type value
        String[] strarrParams = new String[2];
        strarrParams[0] = UBAConstants.SERVICE_TYPE_TYPE_SHIFTTIME;
        strarrParams[1] = option;
        sendPost(strServiceType, strarrParams);

        if (option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
            setLog("\u8fdb\u5165\u65f6\u79fb\u4e1a\u52a1 " + option);
        } else {
            setLog("\u9000\u51fa\u65f6\u79fb\u4e1a\u52a1 " + option);
        }

    }


    /**
     * Send vod
     *
     * @param vodParam the vod param
     */
    public synchronized void sendVod(VodParam vodParam) {

        // Nothing is posted unless getAccessOp has set the status to VOD.
        if (vodParam == null) {
            return;
        }
        if (mStrBusinessStatus == null || !mStrBusinessStatus.equals(VOD)) {
            return;
        }

        // The start rule applies only when mCurrentParam is null. A leftover param of another type
        // lets any option through.
        if (mCurrentParam == null || !(mCurrentParam instanceof VodParam)) {
            // OPTION_TYPE_ACCESS_BUSINESS and VOD_OPTION_TYPE_FIRST_PLAY are both "01", so a first
            // play passes here. Example: after getExitOp, a pause "03" is dropped, while a first
            // play "01" or a memory play "02" is posted.
            if (mCurrentParam == null && !(vodParam.option.equals(UBAConstants.VOD_OPTION_TYPE_MEMORY_PLAY) || vodParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS))) {
                setLog("vod \u64ad\u653e\u5668\u64cd\u4f5c\u8fd8\u6ca1\u6709\u8fdb\u5165  \u5176\u4ed6\u64cd\u4f5c\u4e0d\u505a");
                return;
            }

        } else {
            // After an exit "06", only "01" or "02" starts a new play; a pause or a resume is
            // dropped.
            if (((VodParam) mCurrentParam).option.equals(UBAConstants.VOD_OPTION_TYPE_EXIT) &&
                    !(vodParam.option.equals(UBAConstants.VOD_OPTION_TYPE_MEMORY_PLAY) || vodParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS))) {
                setLog("vod \u64ad\u653e\u5668\u64cd\u4f5c\u5df2\u7ecf\u9000\u51fa \u6682\u505c,\u6062\u590d\u7b49\u64cd\u4f5c\u4e0d\u505a");
                return;
            }

        }

        // Updated only once the checks pass, so a rejected event never changes the stored state.
        this.mCurrentParam = vodParam;
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_VOD;//vod type under service type value
        // Nine values in the fixed order shown; any field may be null and is passed through as it
        // is.
        String[] strarrParams = new String[9];

        strarrParams[0] = vodParam.asset_id;
        strarrParams[1] = vodParam.program_id;
        strarrParams[2] = vodParam.name;
        strarrParams[3] = vodParam.category_id;
        strarrParams[4] = vodParam.option;
        strarrParams[5] = vodParam.times;
        strarrParams[6] = vodParam.program_time;
        strarrParams[7] = vodParam.status;
        strarrParams[8] = vodParam.id;

        sendPost(strServiceType, strarrParams);
        setLog("send vod   " + vodParam.option);
        // A playback post counts as foreground activity.
        setBackground(false);

    }

    /**
     * Send live.
     *
     * @param liveParam the live param
     */
    public synchronized void sendLive(LiveParam liveParam) {

        if (liveParam == null) {
            return;
        }

        // Posts only while the status is LIVE.
        if (mStrBusinessStatus == null || !mStrBusinessStatus.equals(LIVE)) {
            return;
        }

        // With no prior param, only a quit "02" is rejected; any other option starts live
        // reporting.
        if (mCurrentParam == null) {

            if (liveParam.option.equals(UBAConstants.OPTION_TYPE_QUIT_BUSINESS)) {
                setLog("\u76f4\u64ad\u8fd8\u6ca1\u6709\u5f00\u59cb,\u4e0d\u80fd\u9000\u51fa");
                return;
            }

        } else {
            if (mCurrentParam instanceof LiveParam) {
                // After a posted quit "02", only an access "01" is accepted. If the prior param is
                // of another type, there is no check.
                if (((LiveParam) mCurrentParam).option.equals(UBAConstants.OPTION_TYPE_QUIT_BUSINESS) &&
                        !liveParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
                    setLog("\u76f4\u64ad\u4e0d\u80fd\u4e24\u6b21\u9000\u51fa");
                    return;
                }
            }
        }
        this.mCurrentParam = liveParam;
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_LIVE;//live service type value
        // Four values: channel id, name, option, status.
        String[] strarrParams = new String[4];
        strarrParams[0] = liveParam.channel_id;
        strarrParams[1] = liveParam.name;
        strarrParams[2] = liveParam.option;
        strarrParams[3] = liveParam.status;
        sendPost(strServiceType, strarrParams);

        setLog("send live   " + liveParam.option);
        setBackground(false);

    }

    /**
     * Send look back.
     *
     * @param lookBackParam the look back param
     */
    public synchronized void sendLookBack(LookBackParam lookBackParam) {
        if (lookBackParam == null) {
            return;
        }

        // Posts only while the status is LOOK_BACK.
        if (mStrBusinessStatus == null || !mStrBusinessStatus.equals(LOOK_BACK)) {
            return;
        }

        if (mCurrentParam == null) {
            // The first accepted event must be "01"; SHIFTTIME_BACKLOOK_OPTION_TYPE_START has the
            // same value, so a start passes.
            if (!lookBackParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
                setLog("\u56de\u770b\u64ad\u653e \u8fd8\u6ca1\u6709\u8fdb\u5165\u64ad\u653e,\u6682\u505c,\u6062\u590d\u7b49\u64cd\u4f5c\u4e0d\u505a");
                return;
            }

        } else {
            if (mCurrentParam instanceof LookBackParam) {
                // After an exit "04", only "01" is accepted. Example: exit then pause "02" is
                // dropped, and exit then start "01" is posted.
                if (((LookBackParam) mCurrentParam).option.equals(UBAConstants.SHIFTTIME_BACKLOOK_OPTION_TYPE_EXIT) &&
                        !lookBackParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
                    setLog("\u56de\u770b\u64ad\u653e\u9000\u51fa, \u8fd8\u6ca1\u6709\u8fdb\u5165\u64ad\u653e,\u6682\u505c,\u6062\u590d\u7b49\u64cd\u4f5c\u4e0d\u505a");
                    return;
                }
            }
        }
        this.mCurrentParam = lookBackParam;
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_BACKLOOK;//look back type under service type value
        // Six values, with the option in the fifth place.
        String[] strarrParams = new String[6];
        strarrParams[0] = lookBackParam.channel_id;
        strarrParams[1] = lookBackParam.asset_id;
        strarrParams[2] = lookBackParam.start_time;
        strarrParams[3] = lookBackParam.end_time;
        strarrParams[4] = lookBackParam.option;
        strarrParams[5] = lookBackParam.status;
        sendPost(strServiceType, strarrParams);
        setLog("send lookback   " + lookBackParam.option);
        setBackground(false);
    }


    /**
     * Send time shift.
     *
     * @param timeShiftParam the time shift param
     */
    public synchronized void sendTimeShift(TimeShiftParam timeShiftParam) {

        if (timeShiftParam == null) {
            return;
        }

        // Posts only while the status is TIME_SHIFT.
        if (mStrBusinessStatus == null || !mStrBusinessStatus.equals(TIME_SHIFT)) {
            return;
        }

        if (mCurrentParam == null) {
            // The first accepted event must be "01", the same value as the start option.
            if (!timeShiftParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
                setLog("\u65f6\u79fb\u64ad\u653e \u8fd8\u6ca1\u6709\u8fdb\u5165\u64ad\u653e,\u6682\u505c,\u6062\u590d\u7b49\u64cd\u4f5c\u4e0d\u505a");
                return;
            }
        } else {
            if (mCurrentParam instanceof TimeShiftParam) {
                // After an exit "04", only "01" is accepted.
                if (((TimeShiftParam) mCurrentParam).option.equals(UBAConstants.SHIFTTIME_BACKLOOK_OPTION_TYPE_EXIT) &&
                        !timeShiftParam.option.equals(UBAConstants.OPTION_TYPE_ACCESS_BUSINESS)) {
                    setLog("\u65f6\u79fb\u64ad\u653e\u9000\u51fa, \u8fd8\u6ca1\u6709\u8fdb\u5165\u64ad\u653e,\u6682\u505c,\u6062\u590d\u7b49\u64cd\u4f5c\u4e0d\u505a");
                    return;
                }
            }

        }

        this.mCurrentParam = timeShiftParam;
        String strServiceType = UBAConstants.SERVICE_TYPE_TYPE_SHIFTTIME;//time shift type under service type value
        // Unlike look back, the option sits in the second place here.
        String[] strarrParams = new String[4];
        strarrParams[0] = timeShiftParam.channel_id;
        strarrParams[1] = timeShiftParam.option;
        strarrParams[2] = timeShiftParam.time;
        strarrParams[3] = timeShiftParam.status;
        sendPost(strServiceType, strarrParams);
        setLog("send timeShift   " + timeShiftParam.option);
        setBackground(false);
    }

    private void setLog(String strLog) {
        // Writes through SmLog at level 2 when isLog is set.
        if (isLog) {
            SmLog.llog(2, "lu", strLog);
        }
    }


    /**
     * Checks if is background.
     *
     * @return true, if is background
     */
    public boolean isBackground() {
        // With AppConfig.isShanDongApp set, API levels above 22 ask ApplicationManager for the
        // foreground state, and older levels compare the top task's package with this app's
        // package. Without that flag, mAppCompat decides.
        if (AppConfig.isShanDongApp) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                return !ApplicationManager.isRunningForeground();
            } else {
                // Dereferences mContext; the callers in this class check it for null before
                // calling.
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                // An empty task list counts as foreground, so the method returns false.
                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                        return true;
                    }
                }
                return false;
            }
        } else if (AppConfig.isShanDongApp) {
            return false;
        } else {
            return !mAppCompat.isForeground();
        }
    }
}
