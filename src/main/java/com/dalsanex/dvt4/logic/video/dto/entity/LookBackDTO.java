/*
 * Models catch-up playback of a past program on a live channel, tracking an absolute wall-clock
 * position in epoch milliseconds against the program's start and end times. The constructor picks
 * a URL list for the current bitrate and leaves mIndex one slot before the URL to play, so the
 * caller's hasNext()/next() step lands on it before getUri() builds the address. init(player)
 * fixes the playable window once the player knows its duration; after that update() turns player
 * positions into absolute time. Seeks and bitrate changes may move mIndex to force a URL switch,
 * and getParam() packs channel and position into JSON command messages.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.ParseUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LookBackDTO extends LiveDTO {
    /**
     * Set only by init(); until then update() ignores progress, because mUriStartPoint has not
     * been fixed yet.
     */
    private boolean isInitialize = false;
    /**
     * Milliseconds from program start to the requested start. Because it is cast to int, only
     * offsets below about 24.8 days fit.
     */
    private int mOffset = 0;
    /**
     * Current absolute playback position in epoch milliseconds; init() copies it into
     * mUriStartPoint and mPlayPoint, and update() advances it.
     */
    private long mAbsTime;

    /**
     * Program start and end in epoch milliseconds; each stays 0 if its string fails to parse in
     * the constructor.
     */
    private long mEPGStartTime;
    private long mEPGEndTime;

    /**
     * 回看dto
     *
     * @param absTime
     * 			        回看开始的绝对时间，为0时取epg开始时间
     */
    public LookBackDTO(BeanChannelList channel, BeanEPGInfoList epg,
                       long absTime, boolean hasChangeEpg) {
        super(channel);
        mEpgInfo = epg;
        setNextEpg();
        // With hasChangeEpg false, mEpgInfo is set back to the passed program after setNextEpg()
        // has run.
        if(!hasChangeEpg){
            mEpgInfo = epg ;
        }
        mAbsTime =  absTime ;
        // An absTime of 0 means playback starts at the program's beginning.
        if(mAbsTime == 0){
            mAbsTime = DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime();
        }
        // Example: program start 20:00:00 and absTime 20:05:00 give an offset of 300000.
        mOffset = (int) (mAbsTime - DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime());

        if (mEpgInfo != null && mEpgInfo.historyUrl != null) {
            // 按码率选择地址列表
            uris = mEpgInfo.historyUrl
                    .getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());

            // The index is kept one below the target because next() increments it before getUri()
            // reads it. With a CDN-style first URL, -1 makes the first next() pick URL 0.
            // Otherwise the URL is looked up for mAbsTime.
            if(uris != null && uris.length > 0 && AppConfig.isCDNPlayBack(uris[0])){
                mIndex = -1 ;
            }else{
                // 选择播放的uri
                mIndex = epg.historyUrl.getCurrentIndex(getBitrare(), mAbsTime) - 1;
            }
        }

        // A parse failure here is only logged, and the field stays 0.
        try {
            mEPGStartTime = DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime();
        } catch (Exception e) {
            Timber.e(e);
        }

        try {
            mEPGEndTime = DateUtil.getDate(epg.endTime, "yyyyMMddHHmmss").getTime();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public LookBackDTO(BeanChannelList channel, BeanEPGInfoList epg) {
        // Starts at the program's beginning and, through the three-argument constructor, passes
        // hasChangeEpg as true.
        this(channel, epg, DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime());
    }

    public LookBackDTO(BeanChannelList channel, BeanEPGInfoList epg, boolean hasChangeEpg) {
        this(channel, epg, DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime(), hasChangeEpg);
    }

    /**
     * Uses hasChangeEpg true, so mEpgInfo is not reset after setNextEpg().
     */
    public LookBackDTO(BeanChannelList channel, BeanEPGInfoList epg,
                       long absTime) {
        this(channel, epg, absTime, true);
    }

    @Override
    public int getType() {
        return TYPE_LOOKBACK;
    }

    /**
     * The URL list is fetched again because the bitrate may have changed. With 3 URLs this returns
     * true for mIndex -1, 0 and 1, so the following next() always lands on an index from 0 to 2.
     */
    @Override
    public boolean hasNext() {
        if (mEpgInfo != null && mEpgInfo.historyUrl != null) {
            uris = mEpgInfo.historyUrl
                    .getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
        }

        return uris != null && mIndex < uris.length - 1 && mIndex > -2;
    }

    /**
     * Only advances the index; getUri() must be called afterwards to get the address.
     */
    @Override
    public void next() {
        mIndex++;
    }

    /**
     * Loads the URL list if it is missing. For URLs that carry a recording start time and are not
     * CDN-style, it adds a start offset and a remaining duration. Returns null when there is no
     * list or mIndex is past its end.
     */
    @Override
    public String getUri() {
        if(uris == null) {
            try{
                uris = mEpgInfo.historyUrl
                        .getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
            }catch (Exception e) {
                e.printStackTrace();
                uris = null;
            }

        }

        String url = null;
        if (uris != null && mIndex < uris.length) {
            long start = DPrivateUrl.getRecordTimeFromUrl(uris[mIndex]);
            // A start of 0 or less means no recording time could be read from the URL, so it is
            // used unchanged.
            if (start <= 0) {
                url = uris[mIndex];
            } else if(AppConfig.isCDNPlayBack(uris[mIndex])){
                url = uris[mIndex];
            } else {
                // Example: recording starts 20:00:00, mAbsTime is 20:05:00, the program ends
                // 21:00:00. This gives wowzaplaystart=300000 and wowzaplayduration=3300000, in
                // mAbsTime's units.
                url = uris[mIndex] + "?wowzaplaystart=" + (mAbsTime - start)
                        + "&wowzaplayduration=" + (mEPGEndTime - mAbsTime);
            }
        }
        return url;
    }


    /**
     * Must run after the player has loaded the URL, since it reads player.getDuration().
     * Afterwards mStartPoint..mEndPoint is the seekable window, and mUriStartPoint is the absolute
     * time at player position 0.
     */
    @Override
    public void init(BasePlayer player) {
        try {
            mDuration = mEPGEndTime - mEPGStartTime;
        } catch (NumberFormatException e) {
            mDuration = 0;
        }

        mStartPoint = mEPGStartTime;

        mUriDuration = player.getDuration();
        mUriStartPoint = mAbsTime;

        if (uris != null) {

            // Only a single-URL program narrows the window; with several URLs the EPG start and
            // length are kept.
            if (uris.length == 1) {

                if (mUriDuration != 0) {

                    // Example: EPG 20:00–21:00 (3600000 ms), playback from 20:10, player duration
                    // 3000000. Duration becomes 3000000, start 20:10, end 21:00.
                    if (mUriDuration < mDuration || mDuration == 0) {
                        mDuration = mUriDuration;
                    }

                }

                if (mUriStartPoint > mEPGStartTime) {
                    mStartPoint = mUriStartPoint;
                }
            } else if (uris.length > 1) {
            }

        }

        mEndPoint = mDuration + mStartPoint;
        mPlayPoint = mAbsTime;

        isInitialize = true;

    }

    @Override
    public long getPlayPoint(BasePlayer player) {
        return mPlayPoint;
    }

    @Override
    public void update(final BasePlayer player) {
        // Adapts the player to the progress-provider form, so both update paths share one
        // calculation.
        update(new LiveDTO.ProgressProvider() {

            @Override
            public long getCurrentPosition() {
                return player.getCurpos();
            }
        });
    }

    /**
     * The absolute position is the URL's absolute start plus the player's relative position. Both
     * mAbsTime and mPlayPoint are updated, so getUri() and getParam() follow playback.
     */
    @Override
    public void update(LiveDTO.ProgressProvider progressProvider) {
        if (isInitialize) {
            mAbsTime = mPlayPoint = mUriStartPoint
                    + progressProvider.getCurrentPosition();
        }
    }

    /**
     * First limits the target to the window set by init(). It returns true when the caller must
     * step to a different URL via next(); otherwise it seeks inside the current URL and returns
     * false.
     */
    @Override
    public boolean seekNeedNext(BasePlayer player, long playpoint) {

        if (playpoint < mStartPoint) {
            playpoint = mStartPoint;
        }

        if (playpoint > mEndPoint) {
            playpoint = mEndPoint;
        }

        // 根据playpoint选择播放的uri
        int newIndex = 0;

        // For a CDN-style URL, newIndex stays 0. A switch is then requested only when mIndex is
        // not already 0.
        if(!AppConfig.isCDNPlayBack(uris[mIndex])) {
            newIndex = mEpgInfo.historyUrl.getCurrentIndex(getBitrare(), playpoint) ;
        }

        if (newIndex != -1 && newIndex != mIndex) {
            // uri需要变化
            mIndex = newIndex - 1;
            return true;
        } else {
            // uri不需要变化
            seekTo(player, playpoint - mUriStartPoint);
            return false;
        }
    }

    @Override
    public void seekTo(BasePlayer player, long playpoint) {
        player.seekTo(playpoint);
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    /**
     * Returns elapsed time since the window start, capped at the duration. Example: start 20:10,
     * play point 20:40, duration 50 min gives 30 min.
     */
    @Override
    public long getLeftTime(BasePlayer player) {
        if ((mPlayPoint - mStartPoint) >= mDuration) {
            return mDuration;
        } else {
            return mPlayPoint - mStartPoint;
        }
    }

    @Override
    public String getRightTime() {
        return DateUtil.stringForTime(mDuration);
    }

    @Override
    public BeanChannelList getChannel() {
        return super.getChannel();
    }

    /**
     * Returns the program's start date as yyyyMMdd; when the start time is missing or unparsable,
     * today's date is used.
     */
    @Override
    public String getDay() {
        Date time = null;
        if (mEpgInfo != null && mEpgInfo.startTime != null) {
            time = DateUtil.getDate(mEpgInfo.startTime, "yyyyMMddHHmmss");
        }
        if (time == null) {
            time = new Date();
        }
        return DateUtil.getFormatTime(time, "yyyyMMdd");
    }

    @Override
    public long getPlayPoint() {
        return this.mPlayPoint;
    }

    /**
     * This overloads equals rather than overriding Object.equals. It matches only another
     * LookBackDTO that passes the inherited check and has the same non-null programID.
     */
    @Override
    public boolean equals(LiveDTO c) {

        if (c instanceof LookBackDTO && super.equals(c)) {
            BeanEPGInfoList info = ((LookBackDTO) c).mEpgInfo;

            if (info == null || mEpgInfo == null || info.programID == null
                    || (!info.programID.equals(mEpgInfo.programID))) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when there is no program name; otherwise prefixes the localized label.
     */
    @Override
    public String getCurProgram() {
        if (mEpgInfo == null || TextUtils.isEmpty(mEpgInfo.programName))
            return null;
        return ApplicationManager.instance.getResources().getString(R.string.dto_live_curprogram) + mEpgInfo.programName;
    }

    @Override
    public String getNextProgram() {
        return null;
    }

    /**
     * Passes the program's start instant to the inherited getEpg() lookup.
     */
    private void setNextEpg() {
        if (mEpgInfo != null) {
            getEpg(DateUtil.getDate(mEpgInfo.startTime, "yyyyMMddHHmmss").getTime());
        }
    }

    /**
     * Returns the inherited nextEpg field.
     */
    public BeanEPGInfoList getNextEpg() {
        return nextEpg;
    }

    @Override
    public BeanEPGInfoList getCurEPG() {
        return mEpgInfo;
    }

    /**
     * Reselects the URL list for the new bitrate and repositions mIndex at the current play point.
     */
    @Override
    public void setBitrare(int bitrare) {
        super.setBitrare(bitrare);
        int newIndex = 0;
        if (mEpgInfo == null || mEpgInfo.historyUrl == null) {
            return;
        }
        uris = mEpgInfo.historyUrl
                .getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
        if (uris == null || uris.length == 0) {
            return;
        }

        // Resets an index that is out of range for the new list, so the CDN check below can read a
        // URL.
        if(mIndex < 0 || mIndex >= uris.length){
            mIndex = 0 ;
        }

        if(!AppConfig.isCDNPlayBack(uris[mIndex])) {
            newIndex = mEpgInfo.historyUrl.getCurrentIndex(bitrare, mPlayPoint) ;
        }

        // A lookup result of 0 or -1 leaves mIndex as it was. A positive result is stored one
        // lower, for the following next().
        if (newIndex != -1) {
            if(newIndex > 0)
                mIndex = newIndex - 1;
        }
    }

    /**
     * Builds the envelope {appUrl?, command, authorizationId?, parameters}. A JSONException is
     * logged, and whatever was filled in so far is returned.
     */
    @Override
    public JSONObject getParam(int command) {
        JSONObject param = new JSONObject();
        JSONObject json = new JSONObject();

        try {
            if (command == 1) {
                if (AppConfig.isOpenOuterGate) {
                    json.put("appUrl", PreferenceService.getString(PortalConst.LOOKBACK_APP_URL));
                } else if (AppConfig.isSiChuanApp){
                    json.put("appUrl", "");
                    json.put("msgType","50000");
                    json.put("playMode","dvb");
                    // SYN is the current time in milliseconds and a nonce, joined by "&".
                    json.put("SYN",System.currentTimeMillis()+"&"+ StringUtil.getNonce());
                }else {
                    json.put("appUrl", "");
                }

            } else if (command == 2) {
                param.put("result", "1");
                param.put("message", "");
                param.put("caCardNo",
                        AndroidSystem.getCaNo(ApplicationManager.instance));
            }

            if (AppConfig.isSiChuanApp){
                param.put("type", "3");
                param.put("channelID", mChanelInfo.channelID);
                param.put("channelName", mChanelInfo.channelName);
                // The DVB locator is onetID.tsID.serviceID joined by dots.
                param.put("url", "dvb://" + mChanelInfo.onetID + "." + mChanelInfo.tsID + "." + mChanelInfo.serviceID);
                param.put("onID",mChanelInfo.onetID);
                param.put("tsID",mChanelInfo.tsID);
                param.put("serviceID",mChanelInfo.serviceID);
                param.put("absoluteTime", DateUtil.getFormatTime(new Date(mPlayPoint), "yyyyMMddHHmmss"));
                param.put("startTime", mEpgInfo.startTime);
            } else {
                param.put("type", "3");
                param.put("tv_freq", mChanelInfo.freq);
                param.put("tv_SymbolRate", mChanelInfo.symbolRate);
                param.put("tv_Modulation", mChanelInfo.modulation);

                if (AppConfig.isShanDongApp) {
                    String strUser = PreferenceService.getString("xmpp.to");
                    if (!StringUtil.isEmpty(strUser)) {
                        // A stored user containing "/8_" and ending in "iPanel" gets the frequency
                        // as program number; otherwise the service ID is used. Both are parsed
                        // with 0 passed as the fallback.
                        if (strUser.contains("/8_") && strUser.length() > 4 && strUser.endsWith("iPanel")) {
                            param.put("tv_ProgramNumber",
                                    ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                        } else {
                            param.put("tv_ProgramNumber",
                                    ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                        }
                    } else {
                        param.put("tv_ProgramNumber",
                                ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                    }

                    param.put("url", getPlayingUri());
                } else {
                    param.put("tv_ProgramNumber",
                            ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                }

                if (AppConfig.isGuangDongApp) {
                    // getString returns the integer program number as text.
                    param.put("tv_ChannelID", param.getString("tv_ProgramNumber"));
                }
                if (AppConfig.isGuangDongIPVPApp) {
                    param.put("tv_ChannelID", param.getString("tv_ProgramNumber"));
                }

                param.put("tv_VideoPID", mChanelInfo.videoPID);
                param.put("tv_AudioPID", mChanelInfo.audioPID);
                param.put("absoluteTime", DateUtil.getFormatTime(new Date(mPlayPoint), "yyyyMMddHHmmss"));
                param.put("startTime", mEpgInfo.startTime);
            }
            json.put("command", "" + command);
            if (!AppConfig.isShanDongApp) {
                json.put("authorizationId",
                        PreferenceService.getString(PortalConst.AUTHOR_ID));
            }
            json.put("parameters", param);
        } catch (JSONException e) {
            LogUtil.e("LookBackDto:" + e.getMessage());
        }
        Timber.tag("LookBackDTO").d(json.toString());
        return json;
    }

    /**
     * Same as the non-SiChuan, non-ShanDong message, except that the user comes from the caller,
     * the playing URL is always added, and no authorizationId is added.
     */
    @Override
    public JSONObject getParam(int command, String user) {
        JSONObject param = new JSONObject();
        JSONObject json = new JSONObject();

        try {
            if (command == 1) {
                if (AppConfig.isOpenOuterGate) {
                    json.put("appUrl", PreferenceService.getString(PortalConst.LOOKBACK_APP_URL));
                } else {
                    json.put("appUrl", "");
                }

            } else if (command == 2) {
                param.put("result", "1");
                param.put("message", "");
                param.put("caCardNo",
                        AndroidSystem.getCaNo(ApplicationManager.instance));
            }

            param.put("type", "3");
            param.put("tv_freq", mChanelInfo.freq);
            param.put("tv_SymbolRate", mChanelInfo.symbolRate);
            param.put("tv_Modulation", mChanelInfo.modulation);
            if (!TextUtils.isEmpty(user)) {
                if (user.contains("/8_") && user.length() > 4 && user.endsWith("iPanel")) {
                    param.put("tv_ProgramNumber",
                            ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                } else {
                    param.put("tv_ProgramNumber",
                            ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                }
            } else {
                param.put("tv_ProgramNumber",
                        ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
            }
            param.put("url", getPlayingUri());

            param.put("tv_VideoPID", mChanelInfo.videoPID);
            param.put("tv_AudioPID", mChanelInfo.audioPID);
            param.put("absoluteTime", DateUtil.getFormatTime(new Date(mPlayPoint), "yyyyMMddHHmmss"));
            param.put("startTime", mEpgInfo.startTime);

            json.put("command", "" + command);
            json.put("parameters", param);
        } catch (JSONException e) {
            LogUtil.e("LookBackDto:" + e.getMessage());
        }
        Timber.tag("LookBackDTO").d(json.toString());

        return json;

    }

    /**
     * Returns the offset set in the constructor; only setSeekPos() changes it afterwards.
     */
    public int getSeekPos() {
        return mOffset;
    }

    public void setSeekPos(int offset) {
        mOffset = offset;
    }

    /**
     * Returns 0 when the start time failed to parse in the constructor.
     */
    @Override
    public long getmEPGStartTime() {
        return mEPGStartTime;
    }

    @Override
    public long getmEPGEndTime() {
        return mEPGEndTime;
    }
}
