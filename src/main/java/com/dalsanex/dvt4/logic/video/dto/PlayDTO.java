/*
 * Abstract base for one playable item: subclasses supply the URI, type, duration, seeking, segment
 * switching and program info against a BasePlayer, while this class keeps the URI list and time
 * points they share. The preferred bitrate lives in the static AppConfig.defaultBitrate and is
 * also written to a stored preference, while a cached bitrate and the URI now playing are kept per
 * instance.
 */
package com.dalsanex.dvt4.logic.video.dto;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 播放DTO, 用以描述播放数据的实例
 * <p/>
 */
public abstract class PlayDTO extends BaseDTO {
    public int mIndex = 0;
    // 点播（单片）
    public static final int TYPE_VOD = 0;
    // 直播
    public static final int TYPE_LIVE = 1;
    // 时移
    public static final int TYPE_TIMESHIFT = 2;
    // 回看
    public static final int TYPE_LOOKBACK = 3;

    // Data
    private static PlayDTO instance;
    protected String[] uris;
    protected long mDuration = 0;
    protected long mStartPoint = 0;
    protected long mEndPoint = 0;
    protected long mPlayPoint = 0;

    protected long mUriStartPoint = 0;
    protected long mUriDuration = 0;

    private String mPlayingUri;

    public void setBitrare(int bitrare) {
        // Writes the value both to the static field that getBitrare reads and to the stored
        // preference "defaultbitrate", so every PlayDTO sees the same choice.
        AppConfig.defaultBitrate = bitrare + "";
        PreferenceService.putString("defaultbitrate", String.valueOf(bitrare));
    }

    public int getBitrare() {
        // Falls back to -1 when the text is not an integer, for example "abc" or null, since
        // Integer.parseInt throws NumberFormatException for both.
        int i = -1;
        try {
            i = Integer.parseInt(AppConfig.defaultBitrate);
        } catch (NumberFormatException e) {
        }
        return i;
    }


    public void setPlayingUri(String uri) {
        if (null == uri) {
            mPlayingUri = "";
        }
        mPlayingUri = uri;
    }

    public String getPlayingUri() {
        // Never returns null, so callers can compare the result without a null check.
        return null == mPlayingUri ? "" : mPlayingUri;
    }


    /**
     * Held per instance and independent of the shared default bitrate; it reads -1 until
     * setCacheBitrare is called.
     */
    private int mCacheBitrate =-1;
    public void setCacheBitrare(int bitrate) {
        mCacheBitrate = bitrate;
    }

    public int getCacheBitrare() {
        return mCacheBitrate;
    }

    /**
     * 获取本次播放的URI
     */
    public abstract String getUri();

    /**
     * 类型
     */
    public abstract int getType();

    /**
     * 获取总时间
     */
    public abstract long getDuration();

    /**
     * 初始化起始点时间
     */
    public abstract void init(BasePlayer player);

    public abstract JSONObject getParam(int command);
    public abstract JSONObject getParam(int command,String reserved);

    /**
     * 获取距离结束点的时长（用进度条显示剩余时长）
     */
    public abstract long getLeftTime(BasePlayer player);

    public abstract String getRightTime();

    /**
     * 获取播放进度
     */
    public abstract long getPlayPoint(BasePlayer player);

    public abstract void update(BasePlayer player);

    public abstract void update(BasePlayer player, long progress);

    /**
     * 判断点到点之间的时移互切的连续性
     *（timeshift直播，直播，回看有需要用到）
     * @param point 依据进度条计算的时间点
     */
    public abstract boolean seekNeedNext(BasePlayer player, long point);

    /**
     * 连续地址多个地址时一定要注意刷新起始时间为下一个地址起始时间，即单个累计时间
     */
    public abstract void seekTo(BasePlayer player, long point);

    /**
     * 是否有下一个
     */
    public abstract boolean hasNext();

    /**
     * 下一个,以便验证下一个的有效性
     */
    public abstract void next();

    /**
     * 是否正在初始化直播或时移
     */
    public abstract boolean getInitProgress();

    /**
     * 当前段直播的初始时间
     */
    public abstract long getmEPGStartTime();

    public abstract long getmEPGEndTime();

    public abstract String getStrStartTimeHHMMss();

    //获取当前播放节目
    public abstract String getCurProgram();

    //获取下一个节目
    public abstract String getNextProgram();

    //获取码率集合
    public abstract ArrayList<Integer> getBitrares();
}
