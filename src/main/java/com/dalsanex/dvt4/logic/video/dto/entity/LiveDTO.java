/*
 * Represents one live TV channel as a playable item: it resolves the channel's stream URLs for the
 * chosen bitrate and walks them through hasNext, next and getUri. The play point is always the
 * server clock, not the player position. Under the new seek bar, the bar spans the current EPG
 * programme; otherwise it spans a fixed time-shift window. Seeking to an earlier time replaces the
 * manager's item with a TimeShiftDTO. getEpg fills the shared mEpgInfo, nextEpg, lastEpg and
 * curEpgIndex, which getLeftTime, getCurProgram and getNextProgram then read, so a lookup must run
 * before them. getParam builds JSON commands that carry the channel's tuning data.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.ParseUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 用于发起直播播放的dto
 *
 */
public class LiveDTO extends PlayDTO {

    /**
     * Time-shift window in seconds (4 h = 14400 s); callers multiply by 1000, giving 14,400,000
     * ms.
     */
    public static final long LIVE_SHIFT_DEFAULT_DURATION = 4 * 60 * 60;
    /**
     * Shared by all instances and loaded only while it is still 0, so the first constructor call
     * normally fixes it for the process; a configured value of 0 leaves it 0, and the load is
     * retried on the next construction.
     */
    public static long LIVE_SHIFT_DURATION;
    private final String TAG = "LiveDTO";
    /**
     * 当前播放的频道
     */
    protected BeanChannelList mChanelInfo;

    /**
     * Singleton captured at construction; getEpg reads each channel's EPG map from it.
     */
    private LiveInfo liveInfo = LiveInfo.getInstance();
    /**
     * Epoch-millisecond bounds of the current programme, written only by getDuration under the new
     * seek bar; they keep old values if a later parse fails.
     */
    private long mEPGStartTime, mEPGEndTime;
    private long mLastEPGStartTime = 0;
    /**
     * strLastEPGInfoStartTime holds the raw start string of the programme last seen by
     * getLeftTime; starting empty makes the first programme count as a change.
     */
    private String mStartTimeHHMMss, mEndTimeHHMMss, mPlayTimeHHMMss, strLastEPGInfoStartTime = "";
    /**
     * Set by getLeftTime when the programme changes, so the UI can reset the seek bar's maximum
     * and labels.
     */
    private boolean needInitProgress = false;

    /**
     * mIndex starts at -1 so that the caller's first next() selects URL 0.
     */
    public LiveDTO(BeanChannelList chel) {
        this.mChanelInfo = chel;
        this.mIndex = -1;
        if (LIVE_SHIFT_DURATION == 0) {
            try {
                // A missing config value also lands in the catch, because Long.parseLong(null)
                // throws NumberFormatException; the fallback is then 14400 s.
                LIVE_SHIFT_DURATION = Long.parseLong(PLSystemInfo.getInstance().getConfigByCode(PortalConst.MAX_TIMESHIFT_CODE));
            } catch (NumberFormatException e) {
                LIVE_SHIFT_DURATION = LIVE_SHIFT_DEFAULT_DURATION;
            }
        }
    }

    public BeanChannelList getChannel() {
        return mChanelInfo;
    }

    @Override
    public int getType() {
        return TYPE_LIVE;
    }

    @Override
    public boolean hasNext() {
        // Re-fetches the URL array on each call, so a bitrate change takes effect; with 3 URLs it
        // is true for mIndex -1, 0 and 1 and false at 2.
        if (mChanelInfo != null && mChanelInfo.channelUrl != null) {
            uris = mChanelInfo.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
            return uris != null && mIndex < uris.length - 1;
        }

        return false;
    }

    @Override
    public void next() {
        mIndex++;
    }

    @Override
    public String getUri() {
        // Lazy fetch for callers that reach getUri without calling hasNext first; it assumes a
        // channel with a URL set.
        if (uris == null) {
            uris = mChanelInfo.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
        }
        // Gives null before the first next() (mIndex -1) and after the array is used up.
        if (uris == null || mIndex >= uris.length || mIndex < 0) {
            return null;
        }
        return uris[mIndex];
    }

    @Override
    public void setBitrare(int bitrare) {
        super.setBitrare(bitrare);
        // The index for the new bitrate is looked up at the current play point, before the URL
        // array is replaced.
        int index = mChanelInfo.channelUrl.getCurrentIndex(bitrare, mPlayPoint);
        uris = mChanelInfo.channelUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, bitrare);
        // Under type 3 (look-back), the index is stored one below the target because the caller's
        // next() adds one. For example, a looked-up index of 2 gives mIndex 1, and next() then
        // plays URL 2.
        if (PlayDTOManager.getInstance().getType() == PlayDTO.TYPE_LOOKBACK) {
            //直播时移沿用当前码率对应的地址索引
            if (index != -1) {
                mIndex = index - 1;
            } else {
                mIndex = -1;
            }
        } else {
            //直播默认索引从0
            mIndex = 0;
        }
    }

    @Override
    public long getDuration() {
        if (AppConfig.isUseNewLiveSeekBar) {
            // Besides returning the programme at the device's current time, this call also
            // refreshes mEpgInfo, nextEpg, lastEpg and curEpgIndex.
            BeanEPGInfoList mEpgInfo = getEpg(System.currentTimeMillis());
            //如果EPG信息不存在，对直播时长进行处理
            if (mEpgInfo == null) {
                // With no programme found, the bar falls back to the time-shift window, e.g. 14400
                // s gives 14,400,000 ms.
                mDuration = LIVE_SHIFT_DURATION == 0 ? LIVE_SHIFT_DEFAULT_DURATION * 1000 : LIVE_SHIFT_DURATION * 1000;
            } else {
                try {
                    // EPG times are yyyyMMddHHmmss strings; if parsing fails, the value from an
                    // earlier call stays in place.
                    mEPGStartTime = DateUtil.getDate(mEpgInfo.startTime, "yyyyMMddHHmmss").getTime();
                } catch (Exception e1) {
                    Timber.e(e1);
                }
                try {
                    mEPGEndTime = DateUtil.getDate(mEpgInfo.endTime, "yyyyMMddHHmmss").getTime();
                } catch (Exception e1) {
                    Timber.e(e1);
                }
                // For example, a programme from 20:00:00 to 20:30:00 gives 1,800,000 ms.
                mDuration = mEPGEndTime - mEPGStartTime;
                SmLog.e(TAG, "LiveDTO mDuration:" + mDuration + ", mEPGEndTime:" + mEPGEndTime + ", mEPGStartTime:" + mEPGStartTime);
            }
        } else {
            if (AppConfig.isShanXiApp) {

            }
            //设置默认进度条拖动时长
            mDuration = LIVE_SHIFT_DURATION == 0 ? LIVE_SHIFT_DEFAULT_DURATION * 1000 : LIVE_SHIFT_DURATION * 1000;
        }

        return mDuration;
    }

    @Override
    public long getmEPGStartTime() {
        return mEPGStartTime;
    }

    @Override
    public long getmEPGEndTime() {
        return mEPGEndTime;
    }

    @Override
    public String getStrStartTimeHHMMss() {
        return mStartTimeHHMMss;
    }

    @Override
    public void init(BasePlayer player) {
        // 无需初始化
    }

    @Override
    public long getLeftTime(BasePlayer player) {
        // Under the new seek bar this returns the elapsed time in the programme, not the time
        // remaining; otherwise it returns the full window length.
        long leftTime;
        if (AppConfig.isUseNewLiveSeekBar) {
            // Reads the programme cached by the last getEpg call, so getDuration or getCurProgram
            // must already have run.
            if (mEpgInfo == null) {
                leftTime = 0;
            } else {
                mStartTimeHHMMss = DateUtil.parseStringTime(mEpgInfo.startTime, "HH:mm:ss");
                mEndTimeHHMMss = DateUtil.parseStringTime(mEpgInfo.endTime, "HH:mm:ss");
                // A different start string means a new programme. getDuration then recomputes
                // mEPGStartTime and mEPGEndTime, and it may also replace mEpgInfo with a fresh
                // lookup.
                if (!mEpgInfo.startTime.equals(strLastEPGInfoStartTime)) {
                    // 节目已发生变化，需要重新设置seebar最大值、当前时间和结束时间
                    strLastEPGInfoStartTime = mEpgInfo.startTime;
                    // 设置seebar最大值、当前时间和结束时间
                    needInitProgress = true;
                    getDuration();
                } else {
                    needInitProgress = false;
                }
                // The mPlayPoint value comes from the last getPlayPoint or update call; for
                // example, start 20:00:00 and play point 20:12:30 give 750,000 ms.
                leftTime = mPlayPoint - mEPGStartTime;
            }
        } else {
            leftTime = getDuration();
        }
        return leftTime;
    }

    public void setInitProgress(boolean needInitProgress) {
        this.needInitProgress = needInitProgress;
    }

    @Override
    public boolean getInitProgress() {
        return needInitProgress;
    }

    @Override
    public String getRightTime() {
        // New seek bar: the programme end as HH:mm:ss. ShanXi: the device clock formatted as
        // HH:mm:ss. Otherwise: a fixed live label from resources.
        return AppConfig.isUseNewLiveSeekBar ? mEndTimeHHMMss : AppConfig.isShanXiApp ? DateUtil.parseLongTimeHHmmss(System.currentTimeMillis()) : ApplicationManager.instance.getString(R.string.dto_type_live);
    }

    @Override
    public long getPlayPoint(BasePlayer player) {
        // Each call refreshes mPlayPoint from the server clock, so the live edge follows server
        // time rather than the player.
        mPlayPoint = PLSystemInfo.getInstance().getServiceTime().getTime();
        return mPlayPoint;
    }


    @Override
    public void update(BasePlayer player, long progress) {
        //直播无需关注 播放点
    }

    /**
     * 新进度条下以服务器时间作为播放点
     */
    public void update(ProgressProvider mProgressProvider) {
        // The provider argument is not read; the play point is moved to server time only under the
        // new seek bar.
        if (AppConfig.isUseNewLiveSeekBar) {
            mPlayPoint = PLSystemInfo.getInstance().getServiceTime().getTime();
        }
    }

    @Override
    public void update(BasePlayer player) {
        // The cast selects the ProgressProvider overload, so this call does not recurse into
        // itself.
        update((ProgressProvider) null);
    }

    @Override
    public boolean seekNeedNext(BasePlayer player, long point) {
        // The requested point is compared with the last stored play point. A point at or after it
        // means no change, and the call returns false.
        if (point >= mPlayPoint) {
            //大于当前时间，无意义
            return false;
        }
        //早于当前时间，切换到直播时移
        TimeShiftDTO dto = new TimeShiftDTO(mChanelInfo, point);
        dto.mIndex = -1;

        PlayDTOManager.getInstance().setDto(dto);
        return true;
    }

    @Override
    public void seekTo(BasePlayer player, long point) {
        // 直播无进度跳转
    }

    public String getDay() {
        // Uses the device clock, not the server time used for the play point.
        return DateUtil.getFormatTime(new Date(), "yyyyMMdd");
    }

    /**
     * An overload taking LiveDTO, so it is chosen only when the argument's static type is LiveDTO.
     * It matches on channel ID and play type.
     */
    public boolean equals(LiveDTO o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getChannel() == null) {
            return false;
        }

        // A missing channel or channel ID on this side always yields false, even when the other
        // side has none either.
        if (mChanelInfo != null && mChanelInfo.channelID != null) {
            return mChanelInfo.channelID.equals(o.getChannel().channelID) && this.getType() == o.getType();
        } else {
            return false;
        }
    }

    /**
     * 当前节目单的索引
     */
    protected int curEpgIndex = 0;

    public int getCurEpgIndex() {
        return curEpgIndex;
    }

    /**
     * Neighbours of the matched programme, set by getEpg; they keep their previous values when a
     * lookup finds no match.
     */
    protected BeanEPGInfoList nextEpg = null;
    protected BeanEPGInfoList lastEpg = null;

    /**
     * 返回指定时间的节目单内容，同时定位前后节目
     *
     * @param time 指定的Epg时间
     */
    public BeanEPGInfoList getEpg(long time) {
        // Cleared first so the method returns null when no programme covers the time.
        mEpgInfo = null;
        Calendar mC = Calendar.getInstance();
        mC.setTimeInMillis(time);
        int curDay = mC.get(Calendar.DAY_OF_YEAR);
        String day = null;
        try {
            day = DateUtil.getFormatTime(mC.getTime(), "yyyyMMdd");
        } catch (Exception e) {
            day = null;
        }

        if (mChanelInfo == null) {
            return null;
        }
        // The EPG map is keyed by day strings in yyyyMMdd format, each holding that day's
        // programmes in list order.
        HashMap<String, ArrayList<BeanEPGInfoList>> epgMap = liveInfo.getEPGMapByChannelID(mChanelInfo.channelID);
        if (epgMap != null && day != null) {

            ArrayList<BeanEPGInfoList> programsList = epgMap.get(day);

            if (programsList != null) {
                for (int i = 0; i < programsList.size(); i++) {
                    BeanEPGInfoList bean = programsList.get(i);

                    try {
                        Date startDate = DateUtil.getDate(bean.startTime, "yyyyMMddHHmmss");
                        Date endDate = DateUtil.getDate(bean.endTime, "yyyyMMddHHmmss");
                        // Entries whose start or end cannot be parsed are skipped, not treated as
                        // a match.
                        if (startDate == null || endDate == null) {
                            continue;
                        }
                        long startTime = startDate.getTime();
                        long endTime = endDate.getTime();
                        // Intervals are half-open. With 20:00–20:30 and 20:30–21:00, the time
                        // 20:30:00 matches the second programme.
                        if (startTime <= time && time < endTime) {
                            mEpgInfo = programsList.get(i);
                            curEpgIndex = i;

                            //locate next
                            if (i < programsList.size() - 1) {
                                nextEpg = programsList.get(i + 1);
                            } else {
                                // The last programme of the day takes the first entry of the next
                                // day's list as its successor.
                                mC.set(Calendar.DAY_OF_YEAR, curDay + 1);
                                try {
                                    day = DateUtil.getFormatTime(mC.getTime(), "yyyyMMdd");
                                } catch (Exception e) {
                                }
                                nextEpg = null;
                                if (day != null) {
                                    ArrayList<BeanEPGInfoList> nextDayList = epgMap.get(day);
                                    if (nextDayList != null)
                                        nextEpg = nextDayList.get(0);
                                }
                            }
                            //locate last
                            if (i > 0) {
                                lastEpg = programsList.get(i - 1);
                            } else {
                                // DAY_OF_YEAR is set absolutely from curDay, so the earlier shift
                                // to the next day does not compound here.
                                mC.set(Calendar.DAY_OF_YEAR, curDay - 1);
                                try {
                                    day = DateUtil.getFormatTime(mC.getTime(), "yyyyMMdd");
                                } catch (Exception e) {
                                }
                                lastEpg = null;
                                if (day != null) {
                                    ArrayList<BeanEPGInfoList> lastDayList = epgMap.get(day);
                                    if (lastDayList != null)
                                        lastEpg = lastDayList.get(lastDayList.size() - 1);
                                }
                            }
                            return mEpgInfo;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }

        return mEpgInfo;
    }

    /**
     * The programme cache shared by getEpg, getLeftTime and getCurProgram.
     */
    protected BeanEPGInfoList mEpgInfo;

    public BeanEPGInfoList getCurEPG() {
        return mEpgInfo;
    }

    /**
     * Unlike getPlayPoint(BasePlayer), this leaves mPlayPoint untouched; getCurProgram stores its
     * result itself.
     */
    public long getPlayPoint() {
        return PLSystemInfo.getInstance().getServiceTime().getTime();
    }

    /**
     * Bounds of the programme cached by getCurProgram. Starting at 0 forces a lookup on the first
     * call.
     */
    protected long mCurProStartTime = 0, mCurProEndTime = 0;

    @Override
    public String getCurProgram() {
        String str = null;

        mPlayPoint = getPlayPoint();
        // A new lookup runs only once the play point reaches the cached end. With the end at
        // 20:30:00, calls at 20:29 reuse the cache and a call at 20:30:00 looks again. An
        // unparsable end resets it to 0, so every call then repeats the lookup.
        if (mPlayPoint >= mCurProEndTime) {
            getEpg(mPlayPoint);
            if (mEpgInfo != null) {
                Date cur = DateUtil.getDate(mEpgInfo.startTime, "yyyyMMddHHmmss");
                if (cur != null)
                    mCurProStartTime = cur.getTime();
                else
                    mCurProStartTime = 0;
                cur = DateUtil.getDate(mEpgInfo.endTime, "yyyyMMddHHmmss");
                if (cur != null)
                    mCurProEndTime = cur.getTime();
                else
                    mCurProEndTime = 0;

                // Prepends the localised "current programme" prefix from resources to the
                // programme's name.
                str = ApplicationManager.instance.getResources().getString(R.string.dto_live_curprogram) + mEpgInfo.epgName;
            }
        } else {
            if (mEpgInfo != null && !TextUtils.isEmpty(mEpgInfo.programName)) {
                str = ApplicationManager.instance.getResources().getString(R.string.dto_live_curprogram) + mEpgInfo.epgName;
            }

        }
        return str;
    }

    @Override
    public String getNextProgram() {
        // Relies on nextEpg from the most recent getEpg call, which getCurProgram or getDuration
        // triggers.
        if (nextEpg != null && !TextUtils.isEmpty(nextEpg.programName))
            return ApplicationManager.instance.getResources().getString(R.string.dto_live_nextprogram) + nextEpg.programName;
        else
            return null;
    }

    @Override
    public JSONObject getParam(int command) {
        JSONObject backParams = new JSONObject();
        JSONObject backJson = new JSONObject();
        try {
            if (command == 1) {
                if (AppConfig.isOpenOuterGate) {
                    backJson.put("appUrl", PreferenceService.getString(PortalConst.LIVE_APP_URL));
                } else if (AppConfig.isGuangDongApp) {
                    backJson.put("appUrl", PortalConfig.liveUrl);
                } else if (AppConfig.isGuangDongIPVPApp) {
                    backJson.put("appUrl", PortalConfig.liveUrl);
                } else if (AppConfig.isSiChuanApp) {
                    backJson.put("appUrl", "");
                    backJson.put("msgType", "50000");
                    backJson.put("playMode", "dvb");
                    backJson.put("SYN", System.currentTimeMillis() + "&" + StringUtil.getNonce());
                } else {
                    backJson.put("appUrl", "");
                }
            } else if (command == 2) {
                backParams.put("result", "1");
                backParams.put("message", "ok");
                backParams.put("caCardNo", "");
            }
            if (AppConfig.isSiChuanApp) {
                backParams.put("type", "1");
                backParams.put("channelID", mChanelInfo.channelID);
                backParams.put("channelName", mChanelInfo.channelName);
                // The DVB locator is built as onetID.tsID.serviceID, and the three parts are also
                // sent as separate fields.
                backParams.put("url", "dvb://" + mChanelInfo.onetID + "." + mChanelInfo.tsID + "." + mChanelInfo.serviceID);
                backParams.put("onID", mChanelInfo.onetID);
                backParams.put("tsID", mChanelInfo.tsID);
                backParams.put("serviceID", mChanelInfo.serviceID);
            } else {
                backParams.put("type", "1");
                // Tuning values are sent as integers, and parseToInteger falls back to 0 for
                // values it cannot parse.
                backParams.put("tv_freq", ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                backParams.put("tv_SymbolRate", ParseUtil.parseToInteger(mChanelInfo.symbolRate, 0));
                backParams.put("tv_Modulation", ParseUtil.parseToInteger(mChanelInfo.modulation, 0));
                //山东需根据接收端类型选择节目号取值
                if (AppConfig.isShanDongApp) {
                    // The program number comes from the frequency only when the stored receiver id
                    // contains "/8_" and ends with "iPanel"; otherwise it comes from the service
                    // ID.
                    String user = PreferenceService.getString("xmpp.to");
                    if (!StringUtil.isEmpty(user)) {
                        if (user.contains("/8_") && user.length() > 4 && user.endsWith("iPanel")) {
                            backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                        } else {
                            backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                        }
                    } else {
                        backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                    }
                } else {
                    backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                }
                backParams.put("tv_VideoPID", ParseUtil.parseToInteger(mChanelInfo.videoPID, 0));
                backParams.put("tv_AudioPID", ParseUtil.parseToInteger(mChanelInfo.audioPID, 0));
            }

            // The command is sent as a string, not a number.
            backJson.put("command", "" + command);
            if (!AppConfig.isShanDongApp) {
                backJson.put("authorizationId", PreferenceService.getString(PortalConst.AUTHOR_ID));
            }
            backJson.put("parameters", backParams);
        } catch (JSONException e) {
            LogUtil.e("LiveDto:" + e.getMessage());
        }
        Timber.tag(TAG).d(backJson.toString());
        return backJson;
    }

    @Override
    public JSONObject getParam(int command, String user) {
        JSONObject backParams = new JSONObject();
        JSONObject backJson = new JSONObject();
        try {
            if (command == 1) {
                if (AppConfig.isOpenOuterGate) {
                    backJson.put("appUrl", PreferenceService.getString(PortalConst.LIVE_APP_URL));
                } else {
                    backJson.put("appUrl", "");
                }
            } else if (command == 2) {
                backParams.put("result", "1");
                backParams.put("message", "ok");
                backParams.put("caCardNo", "");
            }

            backParams.put("type", "1");
            backParams.put("tv_freq", ParseUtil.parseToInteger(mChanelInfo.freq, 0));
            backParams.put("tv_SymbolRate", ParseUtil.parseToInteger(mChanelInfo.symbolRate, 0));
            backParams.put("tv_Modulation", ParseUtil.parseToInteger(mChanelInfo.modulation, 0));
            //根据接收端类型选择节目号取值
            if (!TextUtils.isEmpty(user)) {
                if (user.contains("/8_") && user.length() > 4 && user.endsWith("iPanel")) {
                    backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.freq, 0));
                } else {
                    backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
                }
            } else {
                backParams.put("tv_ProgramNumber", ParseUtil.parseToInteger(mChanelInfo.serviceID, 0));
            }
            backParams.put("tv_VideoPID", ParseUtil.parseToInteger(mChanelInfo.videoPID, 0));
            backParams.put("tv_AudioPID", ParseUtil.parseToInteger(mChanelInfo.audioPID, 0));

            backJson.put("command", "" + command);
            backJson.put("parameters", backParams);
        } catch (JSONException e) {
            LogUtil.e("LiveDto:" + e.getMessage());
        }
        Timber.tag(TAG).d(backJson.toString());
        return backJson;
    }

    @Override
    public ArrayList<Integer> getBitrares() {
        // Assumes the channel and its URL set are present.
        return mChanelInfo.channelUrl.getBitrares();
    }

    /**
     * Supplies a player position. The update method that takes it does not read it.
     */
    public interface ProgressProvider {
        long getCurrentPosition();
    }
}
