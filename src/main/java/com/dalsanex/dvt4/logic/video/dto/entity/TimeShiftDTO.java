/*
 * Describes time-shifted playback of one channel. The state is an offset in milliseconds behind
 * the server clock, so the watched moment moves forward with that clock while the offset stays
 * fixed. The constructors clamp the offset. URL lookup tries the channel's time-shift addresses
 * first and falls back to its live ones, and the player hooks convert between offset and player
 * position. With AppConfig.isUseNewLiveSeekBar, positions are absolute times inside the current
 * EPG entry; otherwise they are positions on a window of mShiftDuration ms. The getParam methods
 * build JSON requests that carry the channel's tuning data and the watched absolute time.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.ParseUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TimeShiftDTO extends LiveDTO {

    private final String TAG = "TimeShiftDTO";
    private final String TAG_COM = "jdoeTimeShift";
    /*** 时移偏移时间,服务器时间 - offset = 绝对收看时间 */
    private volatile long offset;
    private PLSystemInfo info = PLSystemInfo.getInstance();
    /**
     * Absolute time set at construction or by setAbsTime. getAbsTime does not read it; it
     * recomputes the time from the live server clock and offset.
     */
    private long mAbsTime;

    /**
     * @param absTime    绝对收看时间（毫秒）
     */
    public TimeShiftDTO(BeanChannelList chanelInfo, long absTime) {
        super(chanelInfo);
        mPlayPoint = 0;
        info = PLSystemInfo.getInstance();
        mAbsTime = absTime;
        // The offset is taken from the server clock, not the device clock, so it matches what
        // getAbsTime later subtracts from.
        offset = info.getServiceTime().getTime() - mAbsTime;
        if(AppConfig.isUseNewLiveSeekBar){
            mDuration = getDuration();
            mShiftDuration = mDuration;
        }else {
            // In the old seek-bar mode, an inherited duration of 0 falls back to
            // LIVE_SHIFT_DURATION seconds converted to milliseconds.
            mShiftDuration = mDuration == 0 ? LIVE_SHIFT_DURATION * 1000L : mDuration;
        }


        // Clamps the offset to at least 10 s behind the server time. Example: absTime five seconds
        // before server time gives offset 5000, which becomes 10000, and mAbsTime moves to server
        // time minus 10000.
        if (offset < 10000) {// 不能直接时移到最新点
            offset = 10000;
            mAbsTime = info.getServiceTime().getTime() - 10000;
        }
        // Runs after the lower clamp, so if mShiftDuration is below 10000 the offset ends at
        // mShiftDuration. Example: offset 9000000 with a 7200000 window becomes 7200000.
        if (offset > mShiftDuration) {// 不能直接时移到最早点
            offset = mShiftDuration;
            mAbsTime = info.getServiceTime().getTime() - mShiftDuration;
        }
        // Starts with no URL chosen; later code indexes uris with mIndex.
        mIndex = -1;
    }

    public TimeShiftDTO(BeanChannelList chanelInfo, BeanEPGInfoList epg) {
        // Uses the EPG entry's start as the watched moment. The constructor then clamps it into
        // the shift window.
        this(chanelInfo, getAbsTime(epg));

    }

    /**
     * @param time 毫秒
     */
    public void setAbsTime(long time) {
        // The offset is recomputed from the current server time, with no clamping, unlike the
        // constructor.
        mAbsTime = time;
        offset = info.getServiceTime().getTime() - mAbsTime;

    }

    public void setOffsetTime(long offsetTime) {
        // Sets the offset directly and leaves mAbsTime unchanged.
        this.offset = offsetTime;
    }

    /**
     * 根据epg获取时移绝对时间，如果epg为空则取当前服务器时间
     */
    private static long getAbsTime(BeanEPGInfoList epg) {
        long time = 0;
        if (epg != null) {
            if (epg.startTime != null)
                time = DateUtil.getDate(epg.startTime, "yyyyMMddHHmmss").getTime();
        }
        // Covers a null EPG, a null start time, or a start that parses to 0. In each case the
        // watched moment is "now" on the server clock, which the constructor then pushes back to
        // 10 s.
        if (time == 0) {
            time = PLSystemInfo.getInstance().getServiceTime().getTime();
        }
        return time;
    }

    /**
     * 获取绝对收看时间
     */
    public long getAbsTime() {
        // Uses the server time at the moment of the call, so with a fixed offset the result
        // advances in real time.
        return PLSystemInfo.getInstance().getServiceTime().getTime() - offset;
    }

    public long getOffset() {
        return offset;
    }

    @Override
    public int getType() {
        return TYPE_TIMESHIFT;
    }

    @Override
    public boolean hasNext() {

        boolean has = false;
        // With neither a time-shift nor a live URL set there is nothing to play.
        if (mChanelInfo == null || (mChanelInfo.timeshiftUrl == null && mChanelInfo.channelUrl == null)) {
            has = false;
        } else {
            try {
                // A null timeshiftUrl throws inside the try, and the catch turns that into the
                // live-URL fallback below.
                uris = mChanelInfo.timeshiftUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());

            } catch (Exception e) {
                uris = null;
            }
            if (uris == null) {
                uris = mChanelInfo.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
            }

            // Reports more only while mIndex is -1 up to length minus 2, leaving at least one
            // entry after the current index.
            if (uris == null || mIndex >= uris.length - 1 || mIndex <= -2) {
                has = false;
            } else {
                has = true;
            }
        }
        return has;
    }

    @Override
    public void next() {
        super.next();
    }

    @Override
    public String getUri() {
        String uri = null;
        try {
            // Resolves uris the same way as hasNext, so both see one list for the current bitrate.
            uris = mChanelInfo.timeshiftUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
        } catch (Exception e) {
            uris = null;
        }
        if (uris == null) {
            uris = mChanelInfo.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
        }
        // Returns null when the list is missing or mIndex is past its end.
        if (uris == null || mIndex >= uris.length)// 越界时返回null
        {
        } else {
            uri = uris[mIndex];
        }
        return uri;

    }

    /**
     * 将地址中offset参数的值替换为当前时移偏移
     *
     * @param oUri
     * @return
     */
    public String changeTimeShiftUrl (String oUri){
        // Rewrites only the value between "offset=" and the next "&". Example: "a?offset=5&b=1"
        // with offset 30000 gives "a?offset=30000&b=1". Input with no "offset=", or with no "&"
        // after it, comes back unchanged.
        if (TextUtils.isEmpty(oUri)){
            return null;
        }
        String uri = oUri;
        String offsetKey = "offset=";
        int startIndex = oUri.indexOf(offsetKey);
        if (startIndex == -1){
            return uri;
        }
        String temp = oUri.substring(0,startIndex);
        int endIndex = oUri.indexOf("&" , startIndex);
        if (endIndex == -1){
            return uri;
        }
        String temp1 = oUri.substring(endIndex);
        uri = temp+offsetKey+offset+temp1;
        return uri;
    }

    @Override
    public void setBitrare(int bitrare) {
        // After the base bitrate is stored, the URL list is rebuilt here for the new bitrate.
        super.setBitrare(bitrare);
        try {
            uris = mChanelInfo.timeshiftUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, bitrare);
        } catch (Exception e) {
            uris = null;
        }
        if (uris == null) {
            uris = mChanelInfo.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, bitrare);
        }
        int tmpIndex = 0;
        // Reads uris[mIndex] before mIndex is reassigned, so mIndex must already be a valid index
        // here. Non-CDN time-shift URLs get an index for the current absolute time.
        if (!AppConfig.isCDNShift(uris[mIndex]) && mChanelInfo.timeshiftUrl != null) {// cdn时移不需要根据此更改
            tmpIndex = mChanelInfo.timeshiftUrl.getCurrentIndex(bitrare, getAbsTime());
        }
        // Outside look-back playback the first URL is used. In look-back, one less than the found
        // index is stored, so a found index of 0 gives -1, and a result of -1 also gives -1.
        if (PlayDTOManager.getInstance().getType() != PlayDTO.TYPE_LOOKBACK) {
            mIndex = 0;
        } else if (tmpIndex != -1) {
            mIndex = tmpIndex - 1;//注意当索引为0时
        } else {
            mIndex = -1;
        }

    }

    /**
     * EPG entry start and end in epoch ms, filled by getDuration and getCurEPG in the new seek-bar
     * mode.
     */
    private long mEPGStartTime;
    private long mEPGEndTime;
    /**
     * HH:mm:ss labels that getLeftTime caches for getRightTime and getStrStartTimeHHMMss; they
     * stay null until getLeftTime runs with an EPG entry.
     */
    private String mStartTimeHHMMss;
    private String mEndTimeHHMMss;
    private String mPlayTimeHHMMss;
    protected long mPlayPoint;
    /**
     * Length of the seekable window in ms. seekNeedNext and getPlayPoint measure the offset back
     * from its end.
     */
    private long mShiftDuration;//时移时长
    @Override
    public void init(BasePlayer player) {
        // In the new mode the seek is relative to the EPG entry start. Example: the watched time
        // is 20 minutes after the start, so the seek goes to 1200000.
        if(AppConfig.isUseNewLiveSeekBar){
            mDuration = getDuration();
            mShiftDuration = mDuration;

            if (!AppConfig.isCDNShift(uris[mIndex])) {
                mAbsTime = PLSystemInfo.getInstance().getServiceTime().getTime() - offset;
                long seektime = mAbsTime - mEPGStartTime;
                seekTo(player, seektime);
            }
        }else{
            // In the old mode, the player's duration forms the window and the seek goes to offset
            // ms before its end. Example: duration 7200000 and offset 600000 seek to 6600000. CDN
            // URLs get no seek.
            mDuration = player.getDuration();
            mDuration = mDuration == 0 ? LIVE_SHIFT_DURATION * 1000L : mDuration;
            mShiftDuration = mDuration ;
            if (!AppConfig.isCDNShift(uris[mIndex])) {
                seekTo(player, mDuration - offset);// cdn时移需要从头开始
            }
        }

    }

    @Override
    public void seekTo(BasePlayer player, long seekTo) {
        player.seekTo(seekTo);
    }

    @Override
    public long getLeftTime(BasePlayer player) {
        long leftTime = 0;
        if(AppConfig.isUseNewLiveSeekBar){
            // New mode: the elapsed time inside the EPG entry, as absolute play time minus entry
            // start. This call also caches the start and end labels.
            long currentTime = getPlayPoint();
            if (mEpgInfo != null) {
                mStartTimeHHMMss = DateUtil.parseStringTime(mEpgInfo.startTime, "HH:mm:ss");
                mEndTimeHHMMss = DateUtil.parseStringTime(mEpgInfo.endTime,"HH:mm:ss");
            }

            leftTime = currentTime - mEPGStartTime;
        }else{
            if (AppConfig.isCDNShift(uris[mIndex])) {
                // For CDN URLs the window is always LIVE_SHIFT_DURATION seconds, so the left time
                // is that window less the offset.
                leftTime = (LIVE_SHIFT_DURATION * 1000L - offset);
            } else {
                if (player != null) {// player会为null
                    mDuration = player.getDuration();
                }
                // Refreshes mShiftDuration from the player when one is given; otherwise the last
                // mDuration is reused.
                mShiftDuration = mDuration == 0 ? LIVE_SHIFT_DURATION * 1000L : mDuration;
                leftTime = (mShiftDuration - offset);
            }
        }
        return leftTime;
    }

    @Override
    public String getRightTime() {
        if(AppConfig.isUseNewLiveSeekBar){
            // Returns the end label cached by getLeftTime, null before that has run.
            return mEndTimeHHMMss;
        }else{
            if (AppConfig.isShanXiApp) {
                // In the old mode, ShanXi shows the device wall clock and other builds show the
                // offset as a time string.
                return DateUtil.parseLongTimeHHmmss(System.currentTimeMillis());
            } else {
                return DateUtil.stringForTime(offset);
            }
        }

    }

    @Override
    public long getDuration() {
        if(AppConfig.isUseNewLiveSeekBar){
            // Looks up the EPG by the shifted absolute time. A
            // failed parse keeps the previous start or end, so the duration may mix old and new
            // values.
            getEpg(getAbsTime());
            try {
                mEPGStartTime = DateUtil.getDate(mEpgInfo.startTime, "yyyyMMddHHmmss").getTime();
            } catch (Exception e) {
                Timber.e(e);
            }
            try {
                mEPGEndTime = DateUtil.getDate(mEpgInfo.endTime, "yyyyMMddHHmmss").getTime();
            } catch (Exception e) {
                Timber.e(e);
            }
            mDuration = mEPGEndTime - mEPGStartTime;
            return mDuration;
        }else{
            // Old mode: with a valid mIndex, CDN URLs report the fixed LIVE_SHIFT_DURATION window
            // and other URLs report mShiftDuration. With no valid index, the CDN check runs on
            // null.
            return uris != null && uris.length - 1 >= mIndex && mIndex >= 0 ? (AppConfig.isCDNShift(uris[mIndex]) ? LIVE_SHIFT_DURATION * 1000L : mShiftDuration) : (AppConfig.isCDNShift(null) ? LIVE_SHIFT_DURATION * 1000L : mShiftDuration);
        }
    }

    @Override
    public long getPlayPoint(BasePlayer mp) {
        if(AppConfig.isUseNewLiveSeekBar){
            // New mode reports the absolute time and caches it in mPlayPoint. Old mode reports the
            // position on the window, i.e. window length minus offset.
            mPlayPoint = getAbsTime();
            return mPlayPoint;
        }else{
            return AppConfig.isCDNShift(uris[mIndex]) ? LIVE_SHIFT_DURATION * 1000L - offset : mShiftDuration - offset;
        }
    }

    @Override
    public void update(BasePlayer player) {

    }

    /**
     * 时移
     *
     * @param mp
     * @param point 毫秒
     */
    @Override
    public boolean seekNeedNext(BasePlayer mp, long point) {
        boolean needNext = false;
        // A target at or past the window end leaves time shift: a live DTO with mIndex -1 replaces
        // this one, and true is returned at once.
        if (point >= mShiftDuration) { // 如果修改时间到末尾，切换直播
            LiveDTO dto = new LiveDTO(mChanelInfo);
            dto.mIndex = -1;
            PlayDTOManager.getInstance().setDto(dto);
            return true;
        }
        // Negative targets are treated as the earliest point of the window.
        if (point <= 0) {// 如果时移时间到头部为0
            point = 0;
        }

        // 不同url取值形式
        if (AppConfig.isCDNShift(uris[mIndex])) {
            needNext = true;
            mIndex = -1;
        } else {
            // offset counts back from the window end. Example: mShiftDuration 7200000 and point
            // 1800000 give offset 5400000 and a seek to 1800000 when mDuration equals
            // mShiftDuration.
            offset = mShiftDuration - point;
            mp.seekTo(mDuration - offset);

        }
        return needNext;
    }

    /********************************************** 业务相关  ********************************************************/
    /**
     * 指定时间点频道节目单的日期
     */
    @Override
    public String getDay() {
        // Day key (yyyyMMdd) of the watched moment, which getCurEPG uses to choose the EPG list.
        return DateUtil.getFormatTime(new Date(getAbsTime()), "yyyyMMdd");
    }

    @Override
    public boolean equals(LiveDTO dto) {
        // Matches only another TimeShiftDTO that the base comparison accepts and that has the same
        // offset.
        if (dto instanceof TimeShiftDTO) {
            if (super.equals(dto) && ((TimeShiftDTO) dto).offset == offset) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     *
     * <p/>
     * 方法描述：获取当前频点的播放时间
     *
     * @return long 频点播放的时间
     */
    @Override
    public long getPlayPoint() {
        // Both branches return the current absolute time; only the new seek-bar mode also stores
        // it in mPlayPoint.
        if(AppConfig.isUseNewLiveSeekBar){
            mPlayPoint = getAbsTime();
            return mPlayPoint;
        }else{
            return getAbsTime();
        }
    }

    @Override
    public JSONObject getParam(int command) {
        JSONObject jo = new JSONObject();
        JSONObject parameters = new JSONObject();
        try {
            // Command 1 fills the top-level appUrl, command 2 adds result fields to parameters,
            // and any other command adds neither.
            if (command == 1) {// 域名
                if (AppConfig.isOpenOuterGate) {
                    jo.put("appUrl", PreferenceService.getString(PortalConst.SHIFT_APP_URL));
                } else {
                    if (AppConfig.isSiChuanApp) {
                        jo.put("appUrl", "");
                        jo.put("msgType", "50000");
                        jo.put("playMode", "dvb");
                        // SYN joins the current epoch millis and a nonce with "&".
                        jo.put("SYN", System.currentTimeMillis() + "&" + StringUtil.getNonce());
                    } else
                        jo.put("appUrl", "");
                }
            } else if (command == 2) {
                parameters.put("result", "1");
                parameters.put("message", "");
                parameters.put("caCardNo", AndroidSystem.getCaNo(ApplicationManager.instance));
            }
            if (AppConfig.isSiChuanApp) {
                parameters.put("type", "5");
                parameters.put("channelName", mChanelInfo.channelName);
                parameters.put("url", "dvb://" + mChanelInfo.onetID + "." + mChanelInfo.tsID + "." + mChanelInfo.serviceID);
                parameters.put("onID", mChanelInfo.onetID);
                parameters.put("tsID", mChanelInfo.tsID);
                parameters.put("serviceID", mChanelInfo.serviceID);
                parameters.put("absoluteTime", DateUtil.getFormatTime(new Date(getAbsTime()), "yyyyMMddHHmmss"));
            } else {
                parameters.put("type", "5");
                parameters.put("tv_freq", mChanelInfo.freq);
                parameters.put("tv_SymbolRate", mChanelInfo.symbolRate);
                parameters.put("tv_Modulation", mChanelInfo.modulation);
                // The xmpp.to value decides the programme number: a domain with "/8_" that ends in
                // "iPanel" sends the frequency, and any other or empty value sends the service ID.
                // Both parse to 0 on failure.
                if (AppConfig.isShanDongApp) {
                    // 根据域名中是否带iPanel字段来区分HIDA和单播
                    String domainName = "";
                    domainName = PreferenceService.getString("xmpp.to");
                    if (!StringUtil.isEmpty(domainName)) {
                        if (domainName.contains("/8_") && domainName.length() > 4&& domainName.endsWith("iPanel")) {
                            //表示HIDA和单播
                            parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                        }else
                            parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                    }else
                        parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                    // The window start is device time minus mShiftDuration, and a negative result
                    // is sent as the epoch.
                    long newstarttime =  System.currentTimeMillis()- mShiftDuration;
                    if(newstarttime < 0){
                        parameters.put("startTime",DateUtil.getFormatTime(new Date(0),"yyyyMMddHHmmss"));
                    }else{
                        parameters.put("startTime",DateUtil.getFormatTime(new Date(newstarttime),"yyyyMMddHHmmss"));
                    }

                    parameters.put("url", getPlayingUri());
                } else
                    parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                if (AppConfig.isGuangDongApp) {
                    // Copies the programme number as a string into tv_ChannelID, so it must be put
                    // before this line.
                    parameters.put("tv_ChannelID", parameters.getString("tv_ProgramNumber"));
                }
                parameters.put("tv_VideoPID", mChanelInfo.videoPID);
                parameters.put("tv_AudioPID", mChanelInfo.audioPID);
                parameters.put("absoluteTime", DateUtil.getFormatTime(new Date(getAbsTime()), "yyyyMMddHHmmss"));
            }
            parameters.put("channelID", mChanelInfo.channelID);
            jo.put("command", "" + command);
            // ShanDong requests carry no authorizationId.
            if (!AppConfig.isShanDongApp)
                jo.put("authorizationId", PreferenceService.getString(PortalConst.AUTHOR_ID));
            jo.put("parameters", parameters);
        } catch (JSONException e) {
            LogUtil.e("TimeShiftDto:" + e.getMessage());
        }
        Timber.tag(TAG).d(jo.toString());
        return jo;
    }

    @Override
    public JSONObject getParam(int type, String mDomainName) {
        JSONObject jo = new JSONObject();
        JSONObject parameters = new JSONObject();
        try {
            if (type == 1) {// 域名
                if (AppConfig.isOpenOuterGate) {
                    jo.put("appUrl", PreferenceService.getString(PortalConst.SHIFT_APP_URL));
                } else {
                    jo.put("appUrl", "");
                }
            } else if (type == 2) {
                parameters.put("result", "1");
                parameters.put("message", "");
                parameters.put("caCardNo", AndroidSystem.getCaNo(ApplicationManager.instance));
            }
            parameters.put("type", "5");
            parameters.put("tv_freq", mChanelInfo.freq);
            parameters.put("tv_SymbolRate", mChanelInfo.symbolRate);
            parameters.put("tv_Modulation", mChanelInfo.modulation);
            // 根据域名中是否带iPanel字段来区分HIDA和单播
            if (!TextUtils.isEmpty(mDomainName)) {
                if (mDomainName.contains("/8_") && mDomainName.length() > 4&& mDomainName.endsWith("iPanel")) {
                    //表示HIDA和单播
                    parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                }else
                    parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
            }else
                parameters.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
            long newstarttime =  System.currentTimeMillis()- mShiftDuration;
            if(newstarttime < 0){
                parameters.put("startTime",DateUtil.getFormatTime(new Date(0),"yyyyMMddHHmmss"));
            }else{
                parameters.put("startTime",DateUtil.getFormatTime(new Date(newstarttime),"yyyyMMddHHmmss"));
            }

            parameters.put("url", getPlayingUri());
            parameters.put("tv_VideoPID", mChanelInfo.videoPID);
            parameters.put("tv_AudioPID", mChanelInfo.audioPID);
            parameters.put("absoluteTime", DateUtil.getFormatTime(new Date(getAbsTime()), "yyyyMMddHHmmss"));
            jo.put("command", "" + type);
            jo.put("parameters", parameters);
        } catch (JSONException e) {
            LogUtil.e("TimeShiftDto:" + e.getMessage());
        }
        Timber.tag(TAG).d(jo.toString());
        return jo;
    }

    @Override
    public BeanEPGInfoList getCurEPG() {
        HashMap<String, ArrayList<BeanEPGInfoList>> epgs = null;
        if (mChanelInfo != null && mChanelInfo.channelID != null) {
            // Falls back to the last known EPG entry when the channel or the day has no list.
            epgs = LiveInfo.getInstance().getEPGMapByChannelID(mChanelInfo.channelID);
        }
        if (epgs == null)
            return mEpgInfo;
        ArrayList<BeanEPGInfoList> epgList = epgs.get(getDay());
        if (epgList == null)
            return mEpgInfo;
        Iterator<BeanEPGInfoList> iterator = epgList.iterator();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        while (iterator.hasNext()) {
            BeanEPGInfoList temp = iterator.next();
            try {
                long tempStart = sdf.parse(temp.startTime).getTime();
                long tempEnd = sdf.parse(temp.endTime).getTime();
                long time = getAbsTime();
                // The comparison is strict, so a moment equal to an entry's start or end matches
                // neither. The last matching entry wins, and with no match the previous entry is
                // kept.
                if (time > tempStart && time < tempEnd) {
                    mEpgInfo = temp;
                }
            } catch (ParseException e) {
                Timber.e(e);
            }
        }
        // In the new mode the cached start and end millis follow the chosen entry; a failed parse
        // keeps the old value.
        if(AppConfig.isUseNewLiveSeekBar){
            try {
                mEPGStartTime = DateUtil.getDate(mEpgInfo.startTime, "yyyyMMddHHmmss").getTime();
            } catch (Exception e) {
                Timber.e(e);
            }
            try {
                mEPGEndTime = DateUtil.getDate(mEpgInfo.endTime, "yyyyMMddHHmmss").getTime();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return mEpgInfo;

    }

    @Override
    public long getmEPGStartTime() {
        // getDuration runs first so that in the new mode the start comes from the EPG entry for
        // the current moment. In the old mode it does not update the value.
        getDuration();
        return mEPGStartTime;
    }

    @Override
    public long getmEPGEndTime() {
        getDuration();
        return mEPGEndTime;
    }

    @Override
    public String getStrStartTimeHHMMss() {
        return mStartTimeHHMMss;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, unlike equals(LiveDTO), and then compares the base state
        // and offset.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TimeShiftDTO that = (TimeShiftDTO) o;

        return offset == that.offset;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit offset into the hash the same way Long.hashCode does, which keeps it
        // consistent with equals.
        result = 31 * result + (int) (offset ^ (offset >>> 32));
        return result;
    }
}
