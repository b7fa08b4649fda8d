/*
 * Keeps one process-wide, in-memory store of live TV data. It holds channels, categories,
 * favourites, the top list, per-day EPG schedules, current-EPG and watch-count snapshots,
 * recommendation lists and limiting IDs. Raw channel and category JSON is saved to
 * PreferenceService and parsed again lazily when the in-memory lists are empty. The channel list
 * must be set before categories are bucketed, because initLiveChannelListByCategory returns false
 * without it. getCurrentEpg fills shared current/next/previous EPG fields, which the switch
 * methods then read.
 */
package com.dalsanex.dvt4.logic.portal.live;

import android.content.Context;
import android.text.TextUtils;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCategoryList;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLimitingChannelId;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveRecommendList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.live.config.LiveConfig;
import com.dalsanex.dvt4.logic.portal.live.obj.LiveFactory;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class LiveInfo {


	/**
	 * IDs of the categories that initLiveCategory adds around the network-provided ones; they are
	 * also keys in categoryByID and channelsByCategoryID.
	 */
	public static final String LIVE_CATEGORY_FAV = "fav";//我的收藏
	public static final String LIVE_CATEGORY_ALL = "all";//全部频道
	public static final String LIVE_CATEGORY_TOP = "range";//热度top
	public static final String LIVE_CATEGORY_RCM = "rcm";//网关推荐

	/**
	 * Preference keys under which the raw channel and category JSON are cached, so the lists can
	 * be parsed again without a request.
	 */
	public static final String LIVE_ALL_CHANNEL_STRING = "AllChannelString";
	public static final String LIVE_ALL_CATEGORY_STRING = "AllCategoryString";

	public static final String LAST_CHANNELID = "LastChannelID";
	/**
	 * Preference key read by getLastChannelID and written by setlastChannelID.
	 */
	private static final String LIVE_INFO_LAST_CHANNELID = "LastChannelId";

	private static final String TAG = "LiveInfo";

	/**
	 * volatile so that the double-checked locking in getInstance never hands out a partly
	 * constructed instance.
	 */
	private static volatile LiveInfo instance = null;
	/**
	 * 所有频道数据
	 */
	protected ArrayList<BeanChannelList> mChannelList;
	/**
	 * 所有频道缓存数据
	 */
	protected String mChannelListString;
	/**
	 * 我的收藏
	 */
	protected ArrayList<BeanChannelList> mFavList;
	/**
	 * 我的收藏（Map）
	 */
	protected HashMap<String, BeanChannelList> mFavMap;
	/**
	 * top
	 */
	protected ArrayList<BeanChannelList> mRangeList;
	/**
	 * top（Map）
	 */
	protected HashMap<String, BeanChannelList> mRangeMap;
	/**
	 * 频道类型数据
	 */
	protected ArrayList<BeanCategory> mCategory;
	/**
	 * 频道类型数据缓存
	 */
	protected String mCategoryString;
	/**
	 * 频道号的位置
	 */
	protected HashMap<String, Integer> mChannelIndexMap = new HashMap<String, Integer>();

	/**
	 *用频道名称来获取位置，方便搜索列表排序，判断频道名是否存在
	 */
	protected HashMap<String, Integer> mChannelNameMap = new HashMap<String, Integer>();

	/**
	 *网络请求中加入的Category数量。
	 */
	protected int mNetCategoryLenth;

	/**
	 * Position in mCategory where network categories begin: 1 once "all" is inserted at index 0,
	 * otherwise 0. Example: 5 network categories plus "all" gives start 1 and length 5, so the
	 * bucketing loop covers indices 1 to 5.
	 */
	protected int mNetCategoryStart;
	/**
	 * 根据频道分类ID查询出来的分类信息
	 */
	protected HashMap<String, BeanCategory> categoryByID = new HashMap<String, BeanCategory>();
	/**
	 * 根据频道分类ID查询出来的频道信息
	 */
	protected HashMap<String, ArrayList<BeanChannelList>> channelsByCategoryID = new HashMap<String, ArrayList<BeanChannelList>>();

	/**
	 * Cached in memory and filled lazily from preferences by getLastChannelID.
	 */
	private String lastChannelID = null;

	/**
	 * 所有频道的EPGmap 最多30个频道
	 */
	private HashMap<String, HashMap<String, ArrayList<BeanEPGInfoList>>> epgMap = new LinkedHashMap<String, HashMap<String, ArrayList<BeanEPGInfoList>>>(10, 0.75f, true) {
		private static final long serialVersionUID = -9154624721816776118L;

		// The map is access-ordered (third constructor argument true), so get moves an entry to
		// the end; returning true here makes LinkedHashMap drop the eldest entry, keeping roughly
		// 30 channels. Each inner map is keyed by a yyyyMMdd day string, as getCurrentEpg looks it
		// up.
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, HashMap<String, ArrayList<BeanEPGInfoList>>> eldest) {
			boolean isRemove = false;
			if (size() > 30) {
				epgMap.remove(eldest);
				isRemove = true;
			}
			return isRemove;
		}
	};

	//EPG更新缓存时间
	private HashMap<String, Long> epgMapTime = new HashMap<String, Long>();

	/**
	 * Next and previous programmes are computed by getCurrentEpg, and
	 * switchToNextEPG/switchToLastEPG move mCurrentEPG onto them.
	 */
	private BeanEPGInfoList mCurrentEPG, mNextEPG, mLastEPG;
	private String mChannelID;
	/**
	 * Both snapshots are replaced wholesale by their put methods and keyed by channel ID.
	 */
	private HashMap<String, BeanCurrentEPGInfo> curEPGMap = new HashMap<String, BeanCurrentEPGInfo>();
	private HashMap<String, BeanCurrentWatchNumber> curWatchMap = new HashMap<String, BeanCurrentWatchNumber>();

	private Context mContext;//系统资源句柄

	public static LiveInfo getInstance() {
		if (instance == null) {
			synchronized (LiveInfo.class) {
				if (instance == null) {
					instance = new LiveInfo();
				}
			}
		}
		return instance;
	}

	private LiveInfo() {
		// The application context is kept for the string resources used by initLiveCategory.
		mContext = ApplicationManager.instance;
	}

	public void setChannelInfoListString(String data) {
		// Empty data is ignored, so a good cached copy is never overwritten with nothing.
		if (!TextUtils.isEmpty(data)) {
			this.mChannelListString = data;
			PreferenceService.putString(LIVE_ALL_CHANNEL_STRING, data);
		}
	}

	public ArrayList<BeanChannelList> getAllChannelByLocal() {
		// Parsing happens only when the list is null or empty. The in-memory string is used first,
		// then the preference copy. Any parse failure, including no cache at all, returns null and
		// leaves mChannelList as it was.
		if (mChannelList == null || mChannelList.size() < 1) {
			if (TextUtils.isEmpty(mChannelListString)) {
				mChannelListString = PreferenceService.getString(LIVE_ALL_CHANNEL_STRING);
			}
			try {
				JSONObject channelJson = new JSONObject(mChannelListString);
				Live liver = LiveFactory.getLive();
				AbsChannelList mAbsChannel = (AbsChannelList) liver.getRelEntity(AbsChannelList.class);
				mAbsChannel.parse(channelJson);
				initChannelInfoList(mAbsChannel.getBean());
			} catch (Exception e) {
				Timber.tag(TAG).e(e,"Exception");
				return null;
			}
		}
		return mChannelList;
	}

	public void initChannelInfoList(ArrayList<BeanChannelList> list) {
		// The list is stored by reference and both index maps are rebuilt from it. Duplicate IDs
		// or names map to their last position. Call this again whenever the list order changes,
		// because the maps hold positions.
		mChannelList = list;
		if(mChannelList!=null){
			mChannelIndexMap.clear();
			mChannelNameMap.clear();
			for (int i = 0; i < mChannelList.size(); i++) {
				BeanChannelList mBean = mChannelList.get(i);
				mChannelIndexMap.put(mBean.channelID, i);
				mChannelNameMap.put(mBean.channelName, i);
			}
		}
	}

	/**
	 * 根据频道ID去找该频道信息在频道列表中的位置
	 *
	 * @param channelID 频道ID
	 * @return 频道位置
	 */
	public Integer getChannelIndexByID(String channelID) {
		// Returns null for an unknown ID, so callers must handle null rather than an index.
		return mChannelIndexMap != null ? mChannelIndexMap.get(channelID) : 0;
	}
	public Integer getChannelIndexByName(String channelName) {
		// With duplicate channel names this returns the last matching position.
		return mChannelNameMap.get(channelName);
	}

	/**
	 * 根据频道ID获取频道信息对象
	 *
	 * @param channelID 频道ID
	 * @return 频道信息
	 */
	public BeanChannelList getChannelByID(String channelID) {
		BeanChannelList list = null;
		if (channelID!=null && mChannelIndexMap != null) {
			// The bounds check protects against index maps that no longer match the current list.
			Integer index = mChannelIndexMap.get(channelID);
			// 先判断index是否不小于0，且小于频道列表的长度，如果满足条件，去查询频道信息
			if (mChannelList != null && index != null && index >= 0 && index < mChannelList.size()) {
				list = mChannelList.get(index);
			}
		}
		return list;
	}

	/**
	 * 获取频道最新列表
	 *
	 * @return
	 */
	public ArrayList<BeanChannelList> getAllChannelList() {
		return mChannelList;
	}

	public void setCategoryString(String data) {
		// Unlike setChannelInfoListString, this leaves mCategoryString alone, so a non-empty
		// in-memory string still wins in getAllCategoryByLocal.
		if (!TextUtils.isEmpty(data)) {
			PreferenceService.putString(LIVE_ALL_CATEGORY_STRING, data);
		}
	}

	public ArrayList<BeanCategory> getAllCategoryByLocal() {
		// Parsing here also triggers initLiveChannelListByCategory, which needs mChannelList, so
		// channels should be loaded first. Returns null on any parse failure.
		if (mCategory == null || mCategory.size() < 1) {
			if (TextUtils.isEmpty(mCategoryString)) {
				mCategoryString = PreferenceService.getString(LIVE_ALL_CATEGORY_STRING);
			}
			try {
				JSONObject categoryJson = new JSONObject(mCategoryString);
				Live liver = LiveFactory.getLive();
				AbsCategoryList mAbsCategory = (AbsCategoryList) liver
						.getRelEntity(AbsCategoryList.class);
				mAbsCategory.parse(categoryJson);
				initLiveCategory(mAbsCategory.getBean());
				initLiveChannelListByCategory();
			} catch (Exception e) {
				Timber.tag(TAG).e(e,"Exception");
				return null;
			}
		}
		return mCategory;
	}

	/**
	 * 初始化直播频道分类专属名字和顺序
	 *
	 */
	public void initLiveCategory(ArrayList<BeanCategory> list) {
		// The given list is used directly and changed in place. mNetCategoryLenth is counted
		// before any extra entries are inserted.
		if (list==null){
			list = new ArrayList<>();
		}
		this.mCategory = list;
		mNetCategoryLenth = mCategory.size();
		// "all" goes to index 0 when isShanDongApp is false, which shifts the network categories
		// to start at 1; otherwise mNetCategoryStart keeps its earlier value.
		if (!AppConfig.isShanDongApp) {
			BeanCategory beanAll = new BeanCategory();// 添加“全部”频道
			beanAll.categoryId = LIVE_CATEGORY_ALL;
			beanAll.categoryName = mContext.getString(R.string.all_channel);
			categoryByID.put(LIVE_CATEGORY_ALL, beanAll);
			mCategory.add(0, beanAll);
			mNetCategoryStart = 1;
		}
		// "fav" is always registered for lookup when the switch is on, but only appears in the
		// visible list when isShanDongApp is false. mFavList is replaced with a new empty list
		// here, so setFavList must run after this.
		if (LiveConfig.liveFavSwitch) {
			BeanCategory beanMy = new BeanCategory();// 添加“我的收藏”分类
			beanMy.categoryId = LIVE_CATEGORY_FAV;
			beanMy.categoryName = mContext.getString(R.string.fav_channel);
			categoryByID.put(LIVE_CATEGORY_FAV, beanMy);
			if (!AppConfig.isShanDongApp) {
				mCategory.add(beanMy);
			}
			mFavList = new ArrayList<>();
		}
		if (AppConfig.isGuangDongApp || LiveConfig.liveCategoryTop) {
			BeanCategory beanTop = new BeanCategory();// 添加“TOP”分类
			beanTop.categoryId = LIVE_CATEGORY_TOP;
			beanTop.categoryName = mContext.getString(R.string.top_channel);
			categoryByID.put(LIVE_CATEGORY_TOP, beanTop);
			mCategory.add(beanTop);
			mRangeList = new ArrayList<>();
		}

		// With every flag on and isShanDongApp false, the final order is: all, the network
		// categories, fav, top, rcm.
		if (AppConfig.isOpenOuterGate&&!AppConfig.isShanDongApp){
			BeanCategory beanRcm = new BeanCategory();// 添加“网关推荐”分类
			beanRcm.categoryId = LIVE_CATEGORY_RCM;
			beanRcm.categoryName = mContext.getString(R.string.category_rcm);
			categoryByID.put(LIVE_CATEGORY_RCM, beanRcm);
			mCategory.add(beanRcm);
		}
	}

	public BeanCategory getCategoryByID(String categoryID) {
		return categoryByID.get(categoryID);
	}

	/**
	 * 获取直播频道所有分类
	 *
	 * @return 频道分类列表
	 */
	public ArrayList<BeanCategory> getAllCategory() {
		return mCategory;
	}

	/**
	 * Set to true only by a successful initLiveChannelListByCategory; nothing here resets it.
	 */
	public boolean isFinishedInit = false;

	/**
	 * 更新当前在通涵对象中的直播列表中的所有频道列表
	 */
	public boolean initLiveChannelListByCategory() {
		// Both the category list and the channel list must be present before any bucketing
		// happens.
		if (mCategory == null) {
			return false;
		}
		if (mChannelList == null) {
			return false;
		}
		ArrayList<BeanChannelList> tempList;
		// 将“全部”分类下的频道添加到频道列表数据对象中
		channelsByCategoryID.put(LIVE_CATEGORY_ALL, mChannelList);

		//添加我的收藏
		if (LiveConfig.liveFavSwitch) {
			channelsByCategoryID.put(LIVE_CATEGORY_FAV, mFavList);
		}
		// Recommended channels follow liveRcmList order, which setLiveRcmList sorted by index. IDs
		// missing from the channel list are skipped.
		if (liveRcmList!=null&&liveRcmList.size()>0){
			ArrayList<BeanChannelList> listChannel = new ArrayList<>();
			for (BeanLiveRecommendList bean : liveRcmList) {
				BeanChannelList beanChannel = getChannelByID(bean.getChannelID());
				if (beanChannel!=null) {
					listChannel.add(beanChannel);
				}
			}
			channelsByCategoryID.put(LIVE_CATEGORY_RCM, listChannel);
		}
		// Example: "all" was added (start 1) but there are no network categories (length 0), so 1
		// > 0 returns false and isFinishedInit stays unchanged.
		if (mNetCategoryStart>mNetCategoryLenth){
			return false;
		}
		// Clamps the count so that a shorter category list cannot shrink the loop's upper bound
		// below its start.
		if (mNetCategoryLenth>mCategory.size()){
			mNetCategoryLenth = mCategory.size();
		}
		// 为每个分类添加频道列表数据对象
		for (int i=mNetCategoryStart;i<mNetCategoryStart+mNetCategoryLenth;i++) {
			// channelType holds a bracketed, comma-separated ID list such as "[3,12]". The four
			// patterns match whole tokens at the start, middle, end or as the only entry: ID "12"
			// matches ",12]", while ID "1" matches none of them.
			String categoryID = mCategory.get(i).categoryId;
			String startStr = "[" + categoryID + ",";
			String insertStr = "," + categoryID + ",";
			String endStr = "," + categoryID + "]";
			String fullStr = "[" + categoryID + "]";
			tempList = channelsByCategoryID.get(categoryID);
			if (tempList == null) {
				tempList = new ArrayList<BeanChannelList>();
			}
			// The existing list object is reused and cleared, so callers holding a reference see
			// the new contents.
			tempList.clear();
			// 遍历频道列表数据，将对应分类ID中的频道添加到该分类的频道列表对象中
			for (int j = 0; j < mChannelList.size(); j++) {
				String type = mChannelList.get(j).channelType;
				if (!TextUtils.isEmpty(type)) {
					if (type.contains(startStr) || type.contains(insertStr)
							|| type.contains(endStr) || type.contains(fullStr)) {
						tempList.add(mChannelList.get(j));
					}
				}
			}
			channelsByCategoryID.put(categoryID, tempList);
			// Network categories are registered for lookup next to the ones added by
			// initLiveCategory.
			categoryByID.put(categoryID, mCategory.get(i));
		}
		isFinishedInit = true;
		return true;

	}

	/**
	 * 根据频道分类ID获取频道列表数据对象
	 *
	 * @param categoryID
	 *            分类ID
	 * @return
	 */
	public ArrayList<BeanChannelList> getChannelListByCategoryID(String categoryID) {
		// Returns the shared list, or null for an ID that has not been bucketed.
		return channelsByCategoryID.get(categoryID);
	}


	/**
	 * 重置我的收藏 对象
	 */
	public void resetFavChannel() {
		// Lists are created if missing and then emptied, so later adds always have a target.
		if (mFavList == null) {
			mFavList = new ArrayList<BeanChannelList>();
		}

		if (mFavMap == null) {
			mFavMap = new HashMap<>();
		}
		mFavList.clear();
		mFavMap.clear();
	}

	/**
	 * 重置top频道
	 */
	public void resetRangeChannel() {
		if (mRangeList == null) {
			mRangeList = new ArrayList<BeanChannelList>();
		}
		if (mRangeMap == null) {
			mRangeMap = new HashMap<>();
		}
		mRangeList.clear();
		mRangeMap.clear();
	}

	/**
	 * 向我的收藏列表中添加一个频道对象
	 *
	 * @param favouriteChannel
	 *            收藏频道
	 */
	public void addFavChannel(BeanChannelList favouriteChannel) {
		// There is no duplicate check: adding the same channel twice gives two list entries but
		// one map entry.
		if (mFavMap == null) {
			mFavMap = new HashMap<>();
		}
		mFavMap.put(favouriteChannel.channelID, favouriteChannel);

		if (mFavList == null) {
			mFavList = new ArrayList<BeanChannelList>();
		}
		mFavList.add(favouriteChannel);
	}
	/**
	 * 向top的列表中添加一个频道对象
	 *
	 */
	public void addRangeChannel(BeanChannelList rangeChannel) {
		if (mRangeMap==null){
			mRangeMap = new HashMap<>();
		}
		mRangeMap.put(rangeChannel.channelID, rangeChannel);
		if (mRangeList== null) {
			mRangeList = new ArrayList<BeanChannelList>();
		}
		mRangeList.add(rangeChannel);
	}

	/**
	 * 删除我的收藏中的一个频道
	 *
	 * @param favouriteChannel
	 *            收藏频道
	 */
	public void removeFavChannel(BeanChannelList favouriteChannel) {
		if (mFavMap!=null) {
			mFavMap.remove(favouriteChannel.channelID);
		}
		if (mFavList!=null) {
			// The list entry is removed by equals, while the map entry is removed by channel ID.
			mFavList.remove(favouriteChannel);
		}
	}


	/**
	 * 获取top频道列表对象
	 *
	 * @return top频道列表对象
	 */
	public ArrayList<BeanChannelList> getRangeList() {
		return mRangeList;
	}
	/**
	 * 设置我的收藏列表（Map）
	 *
	 * @param list
	 *            收藏列表（Map）
	 */
	public void setFavList(HashMap<String, BeanChannelList> list) {
		// The map is stored by reference. initFavList then rebuilds the list in channel-list
		// order, not map order, and favourites missing from the channel list are dropped.
		this.mFavMap = list;
		initFavList();
	}

	public void initFavList(){
		// Without a channel list or a map, mFavList is left as it was.
		if (mChannelList!=null&&mFavMap!=null){
			if (mFavList == null) {
				mFavList = new ArrayList<BeanChannelList>();
			}
			mFavList.clear();
			for (int i = 0;i<mChannelList.size();i++){
				BeanChannelList tmp= mChannelList.get(i);
				if (mFavMap.containsKey(tmp.channelID)){
					mFavList.add(tmp);
				}
			}
		}
	}

	/**
	 * 获取我的收藏列表对象
	 *
	 * @return 我的收藏列表对象
	 */
	public ArrayList<BeanChannelList> getFavList() {
		return mFavList;
	}

	/**
	 * 获取直播频道最后一次播放频道的ID
	 *
	 * @return 最后一次播放频道的ID
	 */
	public String getLastChannelID() {
		// While the value is empty, every call reads the preference again.
		if (TextUtils.isEmpty(lastChannelID)) {
			lastChannelID = PreferenceService.getString(LIVE_INFO_LAST_CHANNELID);
		}
		return lastChannelID;
	}

	/**
	 * 设置直播频道最后一次播放频道的ID
	 *
	 * @param lastChannelID 最后一次播放频道的ID
	 */
	public void setlastChannelID(String lastChannelID) {
		this.lastChannelID = lastChannelID;
		PreferenceService.putString(LIVE_INFO_LAST_CHANNELID, this.lastChannelID);
	}

	/**
	 * 通过频道ID获取频道对应的EPG
	 *
	 * @param channelID 频道ID
	 * @return 频道对应的EPG
	 */
	public HashMap<String, ArrayList<BeanEPGInfoList>> getEPGMapByChannelID(String channelID) {
		HashMap<String, ArrayList<BeanEPGInfoList>> map = null;
		// An empty or null ID returns null without touching the map, so the access order is
		// unchanged.
		if (!TextUtils.isEmpty(channelID)) {
			map = epgMap.get(channelID);
		}
		return map;
	}

	public void setEPGMapByChannelID(String channelID, HashMap<String, ArrayList<BeanEPGInfoList>> value) {
		// This put can evict the least recently accessed channel once more than 30 are held.
		epgMap.put(channelID, value);
	}


	/**
	 * 设置当前频道EPG信息
	 *
	 * @param epg       频道EPG信息
	 * @param channelID 频道ID
	 */
	public void setCurrentEPG(BeanEPGInfoList epg, String channelID) {
		mCurrentEPG = epg;
		mChannelID = channelID;
	}

	public void switchToNextEPG(String channelID) {
		// Needs mCurrentEPG to be non-null with a yyyyMMddHHmmss startTime. Neighbours are
		// recomputed at the current programme's start, then the current programme moves to
		// whatever getCurrentEpg left in mNextEPG.
		mChannelID = channelID;
		getCurrentEpg(DateUtil.getDate(mCurrentEPG.startTime, "yyyyMMddHHmmss").getTime(), channelID);
		mCurrentEPG = mNextEPG;
	}

	public void switchToLastEPG(String channelID) {
		// Same steps as switchToNextEPG, but ends on the previous programme left in mLastEPG.
		mChannelID = channelID;
		getCurrentEpg(DateUtil.getDate(mCurrentEPG.startTime, "yyyyMMddHHmmss").getTime(), channelID);
		mCurrentEPG = mLastEPG;
	}

	/**
	 * 获取当前频道EPG信息
	 *
	 * @return 当前频道EPG信息
	 */
	public BeanEPGInfoList getCurrentEpg() {
		return mCurrentEPG;
	}

	/**
	 * 当前节目
	 *
	 * @param mDate 时间（毫秒）
	 * @param channelID 频道ID
	 * @return 当前节目
	 */
	public BeanEPGInfoList getCurrentEpg(long mDate, String channelID) {
		// mCurrentEPG is cleared first, so null is returned when nothing matches; mNextEPG and
		// mLastEPG are only reassigned on a match.
		mChannelID = channelID;
		mCurrentEPG = null;
		//EPG中Date的格式
		String todayStr = null;

		Calendar curDate = Calendar.getInstance();
		curDate.setTimeInMillis(mDate);

		// The day of year is kept so the following day's key can be built when the match is the
		// last programme of the day.
		int mCurDay = curDate.get(Calendar.DAY_OF_YEAR);

		try {
			todayStr = DateUtil.getFormatTime(curDate.getTime(), "yyyyMMdd");
		} catch (Exception e1) {
			Timber.tag(TAG).e(e1,"Exception");
		}
		// instance is this singleton, so this reads the same epgMap.
		HashMap<String, ArrayList<BeanEPGInfoList>> channelMap = instance.getEPGMapByChannelID(mChannelID);
		if(channelMap==null){
			return mCurrentEPG;
		}
		if (todayStr==null){
			return mCurrentEPG;
		}
		// Only the list for mDate's own day is searched, so a programme that started the day
		// before is found only if it is filed under this day.
		ArrayList<BeanEPGInfoList> list = channelMap.get(todayStr);
		if (list==null){
			return mCurrentEPG;
		}
		for (int i = 0; i < list.size(); i++) {
			BeanEPGInfoList temp = list.get(i);
			try {
				long begin = DateUtil.getDate(temp.startTime,"yyyyMMddHHmmss").getTime();
				long end = DateUtil.getDate(temp.endTime, "yyyyMMddHHmmss").getTime();
				// The interval is half-open: if one programme ends at 20:00 and the next starts
				// then, an mDate of exactly 20:00 selects the second.
				if (begin <= mDate && mDate < end) {
					mCurrentEPG = list.get(i);
					//获取下一个节目信息
					if (i < list.size() - 1) {
						mNextEPG = list.get(i + 1);
					} else {
						// Calendar is lenient by default, so a day of year past the year's end
						// rolls into the next year.
						curDate.set(Calendar.DAY_OF_YEAR, mCurDay + 1);
						try {
							todayStr = DateUtil.getFormatTime(curDate.getTime(), "yyyyMMdd");
						} catch (Exception e1) {
							Timber.tag(TAG).e(e1,"Exception");
						}
						mNextEPG = null;
						if(todayStr!=null) {
							ArrayList<BeanEPGInfoList> data = channelMap.get(todayStr);
							if (data != null && !data.isEmpty()) {
								mNextEPG = data.get(0);
							}
						}
					}
					//获取上一个节目信息
					if (i <= 0) {
						// 前一天的日期，跨月、跨年时也要正确
						curDate.setTimeInMillis(mDate);
						// add moves across month and year boundaries, so the last programme of the
						// previous day is looked up under the correct key.
						curDate.add(Calendar.DAY_OF_YEAR, -1);
						todayStr = null;
						try {
							todayStr = DateUtil.getFormatTime(curDate.getTime(), "yyyyMMdd");
						} catch (Exception e1) {
							Timber.tag(TAG).e(e1,"Exception");
						}
						mLastEPG = null;
						if(todayStr!=null) {
							ArrayList<BeanEPGInfoList> data = channelMap.get(todayStr);
							if (data != null && !data.isEmpty()) {
								mLastEPG = data.get(data.size() - 1);
							}
						}
					} else {
						mLastEPG = list.get(i - 1);
					}
					break;
				}
			} catch (NumberFormatException e) {
				// Only NumberFormatException is caught per entry; a bad entry is skipped and the
				// search continues with the next one.
				Timber.tag(TAG).e(e,"NumberFormatException");
			}
		}
		return mCurrentEPG;
	}

	/**
	 * 记录当前更新的时间
	 *
	 * @param channelId
	 * @param date
	 */
	public void refreshEpgTime(String channelId, String date) {
		Long thisTime = new Date().getTime();
		// The key is the channel ID and date string joined, the same form isEpgExpired reads.
		epgMapTime.put(channelId + date, thisTime);
	}

	/**
	 * 判断是否需要更新EPG
	 *
	 * @param channelId
	 * @param date
	 * @return
	 */
	public boolean isEpgExpired(String channelId,String date){
		// A call that reports expiry stamps the current time, so that check also counts as a
		// refresh. The first call for a key returns true because the last time defaults to 0. A
		// second call 5 minutes later returns false, and one 11 minutes after the first returns
		// true again.
		Long thisTime = new Date().getTime();
		Long lastTime = epgMapTime.get(channelId + date);
		if (lastTime == null) {
			lastTime = 0L;
		}
		// 600000 ms is 10 minutes; exactly 10 minutes after the stamp still counts as fresh.
		if (thisTime - lastTime <= 600000) {
			return false;
		}
		epgMapTime.put(channelId + date, thisTime);
		return true;
	}

	/**
	 * 添加当前频道真实EPG数据
	 */
	public void putCurrentEPGData(ArrayList<BeanCurrentEPGInfo> array) {
		// The whole snapshot is replaced each time. Entries with a null channel ID are dropped,
		// and for duplicate IDs the last one wins.
		this.curEPGMap.clear();
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				BeanCurrentEPGInfo temp = array.get(i);
				if (temp != null && temp.channelID != null) {
					this.curEPGMap.put(temp.channelID, temp);
				}
			}
		}
	}

	public BeanCurrentEPGInfo getCurrentEPGInfo(String channelID) {
		return this.curEPGMap.get(channelID);
	}

	public int getCurrentEpgChannelNum() {
		if (curEPGMap != null) {
			return curEPGMap.size();
		} else {
			return 0;
		}
	}
	/**
	 * 添加当前频道真实点击数
	 *
	 * @param array
	 */
	public void putCurrentWatchNumber(ArrayList<BeanCurrentWatchNumber> array) {
		// Replaced wholesale like curEPGMap; null entries and null IDs are skipped.
		this.curWatchMap.clear();
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				BeanCurrentWatchNumber temp = array.get(i);
				if (temp != null && temp.channelID != null) {
					this.curWatchMap.put(temp.channelID, temp);
				}
			}
		}
	}
	/**
	 * 获取指定频道真实的点击数
	 *
	 * @param channelID 频道ID
	 * @return 判断中返回该频道的点击数，数据为空则返回”--“
	 */
	public String getCurrentWatchNumber(String channelID) {
		// The watch text is returned as stored, with "--" for any channel missing from the latest
		// snapshot.
		BeanCurrentWatchNumber temp2 = this.curWatchMap.get(channelID);
		if (temp2 != null) {
			return temp2.watch;
		} else {
			return "--";
		}
	}

	/////////////////////////////////////////////////////////////网关
	//欢迎页直播推荐网关数据TMP
	private ArrayList<BeanWelcomeLiveRecommendLists> liveWelcomeList;
	//直播推荐网关数据
	private ArrayList<BeanLiveRecommendList> liveRcmList;


	public ArrayList<BeanWelcomeLiveRecommendLists> getLiveWelcomeList() {
		return liveWelcomeList;
	}

	public void setLiveWelcomeList(ArrayList<BeanWelcomeLiveRecommendLists> liveWelcomeList) {
		this.liveWelcomeList = liveWelcomeList;
	}

	public ArrayList<BeanLiveRecommendList> getLiveRcmList() {
		return liveRcmList;
	}

	public void setLiveRcmList(ArrayList<BeanLiveRecommendList> liveRcmList) {
		// The caller's list is sorted in place, ascending by index, and a null list throws. The
		// rcm category is only rebuilt on the next initLiveChannelListByCategory.
		this.liveRcmList = liveRcmList;
		Collections.sort(liveRcmList, new Comparator<BeanLiveRecommendList>() {
			@Override
			public int compare(BeanLiveRecommendList o1, BeanLiveRecommendList o2) {
				return Integer.valueOf(o1.getIndex()) - Integer.valueOf(o2.getIndex());
			}
		});
	}

	public void changeTimeShiftUrlAll() {
		// Removes the offset and duration parameters from every timeshift URL, writing each result
		// back into the arrays from getAllUrl. Example: "p?a=1&offset=5&duration=60" becomes
		// "p?a=1&duration=60", then "p?a=1&", and finally the trailing "&" is trimmed to give
		// "p?a=1".
		if (mChannelList==null|| mChannelList.size() == 0) {
			Timber.tag(TAG).d("mChannelList is null");
			return;
		}
		for (int i = 0; i < mChannelList.size(); i ++) {
			DPrivateUrl domainUrlHelper = mChannelList.get(i).timeshiftUrl;
			if (domainUrlHelper == null) {
				continue;
			}
			Map<String, String[]> domainUrlMap = domainUrlHelper.getAllUrl();

			if (domainUrlMap == null || domainUrlMap.size() == 0) {
				Timber.tag(TAG).d("timeShiftUrl is null or empty!");
				continue;
			}
			Iterator<Map.Entry<String, String[]>> it = domainUrlMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String[]> entry = it.next();
				String[] value = entry.getValue();
				for (int j = 0; j < value.length; j ++) {
					String url = value[j];
					Timber.tag(TAG).d("timeShiftUrl_before : " + url);
					url = removeUrlParam(url, "offset");
					url = removeUrlParam(url, "duration");
					if(url.endsWith("?") || url.endsWith("&")) {
						url = url.substring(0, url.length() -1);
					}
					value[j] = url;
					Timber.tag(TAG).d("timeShiftUrl_after : " + url);
				}
			}
		}
	}

	private String removeUrlParam(String url, String param) {
		// Keeps everything before "param=" and everything after the next '&'. If the parameter is
		// last, the rest is cut off, leaving a trailing separator for the caller to trim. Example:
		// "a=1&offset=5&b=2" gives "a=1&b=2".
		StringBuilder sb = new StringBuilder();
		int offsetParamStartIndex = url.indexOf(param + "=");
		if (offsetParamStartIndex != -1) {
			sb.append(url.substring(0, offsetParamStartIndex));
			int offsetParamEndIndex = url.indexOf('&', offsetParamStartIndex);
			if (offsetParamEndIndex != -1) {
				if (!url.endsWith("&"))
					sb.append(url.substring(offsetParamEndIndex + 1));
			}
			url = sb.toString();
		}
		return url;
	}

	private List<BeanLimitingChannelId> mLimitingChannelIDList;

	public void setLimitingChannelIDList(List<BeanLimitingChannelId> limitingIDList) {
		mLimitingChannelIDList = limitingIDList;
	}

	public List<BeanLimitingChannelId> getLimitingChannelIDList() {
		return mLimitingChannelIDList;
	}

	public boolean isLimitingChannel(String id) {
		// A null ID, or a missing or empty limiting list, returns true; otherwise the result is
		// true only when some entry's ID equals the given one.
		boolean isLimiting = false;
		// 没有频道ID或限制列表为空时视为受限
		if (id == null || mLimitingChannelIDList == null || mLimitingChannelIDList.size() <= 0)
			return true;
		for (BeanLimitingChannelId limitingId : mLimitingChannelIDList) {
			if (limitingId != null && id.equals(limitingId.limitingChannelId)) {
				isLimiting = true;
				break;
			}
		}
		return isLimiting;
	}
}
