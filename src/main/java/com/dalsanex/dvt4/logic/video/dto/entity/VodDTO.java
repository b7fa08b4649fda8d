/*
 * Holds the state of one on-demand playback: the program, an optional list of its episodes, the
 * episode about to play and a start offset, set by one of three constructors according to how
 * playback was entered. The player side then drives it. init reads the duration, update records
 * the current point, hasNext and next step through the list, and getUri resolves a stream address
 * for the current episode at the chosen bitrate. getParam serializes the asset IDs and the current
 * point into a JSON command object. Duration, play point and the resolved URI array are fields
 * inherited from PlayDTO and are shared by these methods.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 从其它入口进入点播播放就不需要列表了
 * 其入口可能很多，最简化字段
 */
public class VodDTO extends PlayDTO {
    private BeanProgram mProgramInfo;       // 影片信息

    /**
     * Null for the share entry. When set, mEpisodeIndex indexes into it and getUri and
     * getEpisodeId read from it.
     */
    private ArrayList<BeanProgramItem> mProgramList;
    private BeanProgramItem mProgramItem; // 即将播放的影片信息,一般为某ArrayList位置的元素
    /**
     * Reset to 0 whenever the episode changes through setEpisodeIndex or next, so a new episode
     * starts from its beginning.
     */
    private int mOffset = 0; // 播放开始位置，历史记录需要用它
    private int mEpisodeIndex = 0;
    /**
     * Read only by getUriEpisode. It is kept apart from mEpisodeIndex, so resolving a cache
     * address does not move the playing episode.
     */
    private int mCacheEpisodeIndex= 0;
    /**
     * One of ENTRY_DEFAULT or ENTRY_SHARE, and only the constructors set it.
     */
    private int mEntryType = 0;

    public static final int ENTRY_DEFAULT = 0;
    public static final int ENTRY_SHARE = 1;
    // 进入播放的方式
    public static final boolean PLAY_DEFAULT = true; // 正常播放,从开始播放
    public static final boolean PLAY_LAST = false; // 记忆播放

    /**
     * Share entry: there is no list, so the given item is played directly and getEpisodeId returns
     * null. beanSeconds is parsed as whole seconds and multiplied by 1000, so "90" gives 90000. A
     * null or non-numeric string makes Integer.valueOf throw.
     */
    public VodDTO(BeanProgram beanProgram, BeanProgramItem beanProgramItem, String beanSeconds) {
        mEntryType = ENTRY_SHARE;
        mProgramInfo = beanProgram;
        mProgramItem = beanProgramItem;
        mProgramList = null;
        mOffset = Integer.valueOf(beanSeconds) * 1000;
    }
    /**
     * @param beanProgram 影片信息
     * @param vodArray 影片列表
     * @param pos 影片的播放位置或序集位置
     */
    public VodDTO(BeanProgram beanProgram, ArrayList<BeanProgramItem> vodArray, int pos) {
        mEntryType = ENTRY_DEFAULT;
        mProgramInfo = beanProgram;
        // get(pos) throws if pos is outside the list. The same pos becomes mEpisodeIndex, so
        // getUri and next stay in step with mProgramItem.
        mProgramItem = vodArray.get(pos);
        mProgramList = vodArray;
        mEpisodeIndex = pos;
        mOffset = 0;
    }

    /**
     * @param beanProgram 影片信息
     * @param vodArray 影片列表
     * @param playStyle 播放方式
     * @param beanHis 历史记录
     */
    public VodDTO(BeanProgram beanProgram, ArrayList<BeanProgramItem> vodArray, boolean playStyle, BeanTblHistoryQuery beanHis) {
        mEntryType = ENTRY_DEFAULT;
        mProgramInfo = beanProgram;
        mProgramList = vodArray;
        if (playStyle == PLAY_DEFAULT) { // 正常播放，从第一集开头播放
            mEpisodeIndex = 0;
            // With a null list, mProgramItem stays null. An empty list makes get(0) throw.
            if (null != mProgramList)
                mProgramItem = mProgramList.get(0);
            mOffset = 0;
        } else { // 历史播放，按历史记录
            // Takes both the episode index and the offset from the history record, so beanHis must
            // be non-null on this path.
            getPlayHistory(beanHis);
        }
    }

    public int getEntryType() {
        return mEntryType;
    }

    public BeanProgram getProgramInfo() {
        return mProgramInfo;
    }

    public String getProgramId() {
        return mProgramInfo.programID;
    }

    public String getProgramName() {
        return mProgramInfo.programName;
    }

    public String getCategoryId() {
        return mProgramInfo.categoryID;
    }

    public String getCategoryName() {
        return mProgramInfo.categoryName;
    }

    public String getColumnId() {
        return mProgramInfo.columnID;
    }

    public String getColumnName() {
        return mProgramInfo.columnName;
    }

    public String getEpisodeTitle() {
        return mProgramItem.titleName;
    }

    public String getEpisodeName() {
        // Returns an empty string instead of null when no item is set, for example after the
        // default path with a null list.
        return null != mProgramItem ? mProgramItem.episodeName : "";
    }
    public BeanProgramItem getCurrentItem() {
        return mProgramItem;
    }
    public int getEpisodeIndex() {
        return mEpisodeIndex;
    }

    /**
     * Reads the ID from the list by index rather than from mProgramItem, so the share entry yields
     * null.
     */
    public String getEpisodeId() {
        if (null == mProgramList)
            return null;
        return mProgramList.get(mEpisodeIndex).episodeID;
    }

    public String getPosterImgUrl() {
        // Falls back to an empty string when either the program or its image URL is missing.
        return null != mProgramInfo && null != mProgramInfo.imageUrl ? mProgramInfo.imageUrl.getStrUrl() : "";
    }

    /**
     * 设置分集位置
     * @param index 分集位置
     */
    public void setEpisodeIndex(int index) {
        // An index at or past the list size still updates mEpisodeIndex but leaves mProgramItem on
        // the previous episode.
        mEpisodeIndex = index;
        mOffset = 0;
        if (null != mProgramList && mEpisodeIndex < mProgramList.size()) {
            mProgramItem = mProgramList.get(mEpisodeIndex);
        }
    }

    /**
     * Unlike setEpisodeIndex, this leaves mProgramItem and mOffset unchanged. getUri and
     * getEpisodeId then read the new list by index, while getCurrentItem still returns the earlier
     * item.
     */
    public void setProgramItemList(ArrayList<BeanProgramItem> beanVods,int index){
        mProgramList = beanVods;
        mEpisodeIndex = index;
    }

    public ArrayList<BeanProgramItem> getProgramItemList(){
        return mProgramList;
    }

    public int getSeekPos() {
        return mOffset;
    }

    public void setSeekPos(int pos) {
        mOffset = pos;
    }

    /**
     * Starts the index at 0, so a record that matches no item falls back to the first episode.
     */
    private void getPlayHistory(BeanTblHistoryQuery beanHis) {
        mEpisodeIndex = 0;
        if (null != mProgramList) {
            for (int i = 0; i < mProgramList.size(); i++) {
                // The match rule depends only on the record. If both its asset and provider IDs
                // are empty, items match on episode name followed by episode ID, so name "Ep" with
                // ID "3" matches title "Ep" with episodeId "3". Otherwise both asset and provider
                // IDs must be equal.
                if (StringUtil.isEmpty(beanHis.assertID)
                        && StringUtil.isEmpty(beanHis.providerID)) {
                    // 历史记录没有影片ID时，通过片名+序集ID比较来查找记忆点播放的影片
                    if ((mProgramList.get(i).episodeName + mProgramList.get(i).episodeID)
                            .equals(beanHis.titleName + beanHis.episodeId)) {
                        mEpisodeIndex = i;
                        break;
                    }
                } else {
                    // 通过影片ID比较来查找记忆点播放的影片
                    if (mProgramList.get(i).movieAssertID.equals(beanHis.assertID)
                            && mProgramList.get(i).movieProviderID.equals(beanHis.providerID)) {
                        mEpisodeIndex = i;
                        break;
                    }
                }
            }
            // 设置当前播放的序集
            mProgramItem = mProgramList.get(mEpisodeIndex);
        }
        // 获取影片历史播放位置
        mOffset = Integer.valueOf(beanHis.lastPosition);
    }


    @Override
    public int getType() {
        return TYPE_VOD;
    }


    @Override
    public long getDuration() {
        return mDuration;
    }


    /**
     * Must run before getDuration and getRightTime report the stream length. A null player leaves
     * the inherited duration unchanged.
     */
    @Override
    public void init(BasePlayer player) {
        if (null != player)
            mDuration = player.getDuration();
    }


    @Override
    public long getLeftTime(BasePlayer player) {
        // Clamps the elapsed time to the duration, so a play point of 125000 with a duration of
        // 120000 shows 120000.
        return mPlayPoint > mDuration ? mDuration : mPlayPoint;
    }


    @Override
    public String getRightTime() {
        return DateUtil.stringForTime(mDuration);
    }


    @Override
    public long getPlayPoint(BasePlayer player) {
        return mPlayPoint;
    }


    @Override
    public void update(BasePlayer player) {
        mPlayPoint = player.getCurpos();
    }


    @Override
    public void update(BasePlayer player, long playPoint) {
        mPlayPoint = playPoint;
    }


    /**
     * Always seeks within the current stream and returns false.
     */
    @Override
    public boolean seekNeedNext(BasePlayer player, long point) {
        player.seekTo(point);
        return false;
    }


    @Override
    public void seekTo(BasePlayer player, long point) {
        player.seekTo(point);
    }


    @Override
    public boolean hasNext() {
        if (null != mProgramList) {
            // True only while a later episode exists: index 2 in a list of 4 has a next, index 3
            // does not. The share entry never has one.
            if (mEpisodeIndex < mProgramList.size() - 1) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void next() {
        // Callers check hasNext first, because get throws when the index passes the end or the
        // list is null.
        mEpisodeIndex++;
        mOffset = 0;
        mProgramItem = mProgramList.get(mEpisodeIndex);
    }


    @Override
    public String getUri() {
        // Clears the inherited uris first, so a failed lookup returns null rather than the
        // previous address.
        uris = null;
        // The list entry at mEpisodeIndex is used when the list covers that index. Otherwise
        // mProgramItem is used, which covers the share entry. Only the first address of the
        // resolved array is returned.
        if (null != mProgramList && mProgramList.size() > mEpisodeIndex) {
            if (null != mProgramList.get(mEpisodeIndex) && null != mProgramList.get(mEpisodeIndex).movieUrl) {
                uris = mProgramList.get(mEpisodeIndex).movieUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin,
                        getBitrare());
            }
       } else {
            if (null != mProgramItem && null != mProgramItem.movieUrl) {
                uris = mProgramItem.movieUrl.getDefaultUrl(AppConfig.isDefaultUrlFromMin, getBitrare());
            }
        }
        return null != uris && uris.length > 0 ? uris[0] : null;
    }
    /**
     * Follows the same lookup as getUri, but keyed by mCacheEpisodeIndex and the cache bitrate
     * through getCacheDefaultUrl. It overwrites the same inherited uris field.
     */
    public String getUriEpisode(){
        uris = null;
        if (null != mProgramList && mProgramList.size() > mCacheEpisodeIndex) {
            if( null != mProgramList.get(mCacheEpisodeIndex).movieUrl) {
                uris = mProgramList.get(mCacheEpisodeIndex).movieUrl.getCacheDefaultUrl(AppConfig.isDefaultUrlFromMin,
                    getCacheBitrare());
            }
        } else {
            if (null != mProgramItem && null != mProgramItem.movieUrl) {
                uris = mProgramItem.movieUrl.getCacheDefaultUrl(AppConfig.isDefaultUrlFromMin, getCacheBitrare());
            }
       }
        return null != uris && uris.length > 0 ? uris[0] : null;
    }
    public void setCacheEpisodeIndex(int index){
        mCacheEpisodeIndex = index;
    }

    @Override
    public void setBitrare(int bit) {
        super.setBitrare(bit);
    }


    /**
     * Both this and getCurProgram return null.
     */
    @Override
    public String getNextProgram() {
        return null;
    }


    @Override
    public String getCurProgram() {
        return null;
    }

    @Override
    public JSONObject getParam(int command) {
        // Command 1 sets an outer appUrl chosen by the first AppConfig flag that is set. Command 2
        // adds result, message and the CA card number to the parameters. Other commands get
        // neither.
        JSONObject obj;
        obj = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            if (command == 1) {
                if(AppConfig.isOpenOuterGate){
                    json.put("appUrl", PreferenceService.getString(PortalConst.VOD_APP_URL));
                } else if(AppConfig.isGuangDongApp){
                    json.put("appUrl", PortalConfig.vodUrl);
                } else if(AppConfig.isGuangDongIPVPApp){
                    json.put("appUrl", PortalConfig.vodUrl);
                } else if (AppConfig.isSiChuanApp) {
                    json.put("appUrl", "");
                    json.put("msgType", "50000");
                    json.put("playMode", "http");
                    // SYN joins the current time in milliseconds and a nonce with an ampersand.
                    json.put("SYN",(System.currentTimeMillis() + "&" + StringUtil.getNonce()));
                } else {
                    json.put("appUrl", "");
                }
            } else if (command == 2) {
                obj.put("result", "1");
                obj.put("message", "");
                obj.put("caCardNo", AndroidSystem.getCaNo(ApplicationManager.instance));
            }
            obj.put("type", "2");
            // The Sichuan build uses different key names, adds the program-level asset ID and
            // sends offset_time as a string. Other builds send it as a number.
            if(AppConfig.isSiChuanApp){
                obj.put("movieAssetID",mProgramInfo.assertID);
                obj.put("movieEpisodeAssetID",mProgramItem.movieAssertID);
                obj.put("movieProvideID",mProgramItem.movieProviderID);
                // Integer division truncates, so a play point of 125900 gives 125.
                obj.put("offset_time", "" + mPlayPoint / 1000);
            }else {
                obj.put("assetID", mProgramItem.movieAssertID);
                obj.put("providerID", mProgramItem.movieProviderID);
                obj.put("offset_time", mPlayPoint / 1000);
                if (AppConfig.isShanDongApp) {
                    // Shandong builds also send the resolved stream address, or an empty string
                    // when none resolves.
                    String url = getUri();
                    if (TextUtils.isEmpty(url)) url = "";
                    SmLog.d("VodDTO", "url   =  " + url);
                    obj.put("url", url);
                }
            }
            json.put("command", "" + command);
            json.put("authorizationId", PreferenceService.getString(PortalConst.AUTHOR_ID));
            json.put("parameters", obj);
        } catch (JSONException e) {
            // A JSON error is only logged, and the partly filled object is still returned.
            LogUtil.e("LiveDto:" + e.getMessage());
        }
        // authorizationId is left out of the log
        Timber.tag("VODDTO").d(obj.toString());

        return json;
    }

    @Override
    public JSONObject getParam(int command, String user) {
        JSONObject obj;
        obj = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            if (command == 1) {
                if(AppConfig.isOpenOuterGate){
                    json.put("appUrl", PreferenceService.getString(PortalConst.VOD_APP_URL));
                } else {
                    json.put("appUrl", "");
                }
            } else if (command == 2) {
                obj.put("result", "1");
                obj.put("message", "");
                obj.put("caCardNo", AndroidSystem.getCaNo(ApplicationManager.instance));
            }
            obj.put("type", "2");
            obj.put("assetID", mProgramItem.movieAssertID);
            obj.put("providerID", mProgramItem.movieProviderID);
            obj.put("offset_time", mPlayPoint / 1000);

            if (AppConfig.isShanDongApp) {
                String url = getUri();
                if (TextUtils.isEmpty(url)) url = "";
                obj.put("url", url);
            }
            json.put("command", "" + command);
            json.put("authorizationId", PreferenceService.getString(PortalConst.AUTHOR_ID));
            json.put("parameters", obj);
        } catch (JSONException e) {
            LogUtil.e("LiveDto:" + e.getMessage());
        }
        // authorizationId is left out of the log
        Timber.tag("VODDTO").d(obj.toString());

        return json;
    }

    @Override
    public ArrayList<Integer> getBitrares() {
        // The share entry has no list, so its own item is used, as getUri does.
        return (null == mProgramList ? mProgramItem : mProgramList.get(mEpisodeIndex)).movieUrl.getBitrares();
    }

    /**
     * @param vods 影片的序集列表
     * @param episodeId 序集ID
     * @return 序集在列表中的位置，找不到时为0
     */
    public static int getBeanIndexInList(ArrayList<BeanProgramItem> vods, String episodeId){
        // This returns 0 both for a match at the first position and for no match at all, so
        // callers cannot tell them apart. Null entries still count, so with IDs [a, null, c] and
        // episodeId "c" the result is 2.
        int index =0;
        if(vods == null)
            return 0;
        if(episodeId == null)
            return 0;
        for(BeanProgramItem bpi:vods){
            // Compares through getEpisodeID and skips null entries, but each entry, null or not,
            // still advances the index.
            if(bpi != null && episodeId.equals(bpi.getEpisodeID())){
                return index ;
            }
            index++;
        }
        return 0;
    }

    /**
     * This and getmEPGEndTime return 0, since no EPG times are tracked for on-demand items.
     */
    @Override
    public long getmEPGStartTime() {
        return 0;
    }

    @Override
    public long getmEPGEndTime() {
        return 0;
    }

    @Override
    public String getStrStartTimeHHMMss() {
        return null;
    }


    /**
     * Always returns false here.
     */
    @Override
    public boolean getInitProgress() {
        return false;
    }
}
