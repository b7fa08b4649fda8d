/*
 * Shows the live part of a search result: a channel grid cut to its first four entries until
 * expanded, and an expandable list of EPG programs with reminder state. Data is stored through
 * setLiveProgramList or read by initData when the lazy view is built, and both paths feed the same
 * two adapters. The LiveManager listener is added on lazy resume and removed on lazy pause, while
 * SearchManager listening is switched by addListener and removeListener. onCallBack handles two
 * success cases: an EPG list, which opens LiveDetailActivity in look-back mode with a day offset,
 * and a search result for the current keyword, which refills the current channel's EPG group.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.shizhefei.fragment.LazyFragment;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.search.SearchManager;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.SearchActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.SearchLiveChannelAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.SearchLiveEpgAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.scrollview.AdvanceExpandListView;
import com.torsazo.sanping.master.fujian.aijiatv.views.scrollview.ExpandGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class SearchLiveResultFragment extends LazyFragment implements
		View.OnClickListener, OnPortalCallBackListener {

	private Context mContext;
	private AdvanceExpandListView mEpgELV;
	private TextView mLiveNoResultsTV;
	private ImageView mExpandChannelIV;
	/**
	 * True only while the grid shows the whole channel list; every new data set and every collapse
	 * puts it back to false.
	 */
	private boolean isChannelExpand = false;
	private ExpandGridView mChannelEGV;
	private SearchLiveChannelAdapter mSearchLiveChannelAdapter;
	private SearchLiveEpgAdapter mSearchLiveEpgAdapter;
	private ArrayList<BeanRecommendProgram> mChannelList;
	private ArrayList<BeanRecommendProgram> mEpgTitleList;
	/**
	 * Lists of programs per EPG group; onCallBack looks a list up by the adapter's current channel
	 * name and refills it in place.
	 */
	private HashMap<String, ArrayList<BeanRecommendProgram>> mEpgInfoMap;
	
	private LiveManager mLiveManager;
	
	/**
	 * Receives the reminder query result posted by SyncManager, since initData passes this handler
	 * to queryRemind and to the EPG adapter.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// remind query result
			case CommonMsgCode.MSG_DB_REMIND_QUERY:
				// The new map replaces any earlier one and is handed to the adapter with the
				// current title list and program map.
				mRemindEpgMap = (HashMap<String, BeanTblRemindQuery>) msg.obj;
				mSearchLiveEpgAdapter.setLiveEpgInfo(mEpgTitleList, mEpgInfoMap, mRemindEpgMap);
				mSearchLiveEpgAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Stays null until the first reminder result arrives, so the adapter first receives a null
	 * reminder map.
	 */
	private HashMap<String, BeanTblRemindQuery> mRemindEpgMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_search_live_result);
		initUI();
		initData();
	}
	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		// The manager is obtained here, so onPauseLazy relies on a lazy resume having run first.
		mLiveManager = LiveManager.getInstance();
		mLiveManager.addListener(this);
	}
	@Override
	protected void onPauseLazy() {
		super.onPauseLazy();
		mLiveManager.removeListener(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void addListener() {
		SearchManager.getInstance().addListener(this);
	}
	
	public void removeListener() {
		SearchManager.getInstance().removeListener(this);
	}
	
	/**
	 * May be called before the view exists; the null checks on views and adapters then leave only
	 * the stored lists, which initData reads later.
	 */
	public void setLiveProgramList(ArrayList<BeanRecommendProgram> mChannelList,
			ArrayList<BeanRecommendProgram> mEpgTitleList,
			HashMap<String, ArrayList<BeanRecommendProgram>> mEpgInfoMap) {
		
		this.mChannelList = mChannelList;
		this.mEpgTitleList = mEpgTitleList;
		this.mEpgInfoMap = mEpgInfoMap;
		
		if (isCollectionEmpty(mChannelList)
				&& isCollectionEmpty(mEpgTitleList)) {
			showNoResult();
		} else {
			hideNoResult();
		}
		
		if (mSearchLiveChannelAdapter != null) {
			if (mChannelList != null && mChannelList.size() > 0) {
				showChannelExpandBtn();
			} else {
				hideChannelExpandBtn();
			}
			mSearchLiveChannelAdapter.setLiveChannelInfo(getPartOfChannelList(
					mChannelList, 4));
			mSearchLiveChannelAdapter.notifyDataSetChanged();
			// The adapter now holds at most four channels, so the toggle state and arrow icon are
			// reset to the collapsed look.
			isChannelExpand = false;
			if (mExpandChannelIV != null)
				mExpandChannelIV.setImageResource(R.drawable.search_epg_touch_down);
		}
		
		if (mSearchLiveEpgAdapter != null) {
			mSearchLiveEpgAdapter.setLiveEpgInfo(mEpgTitleList, mEpgInfoMap, mRemindEpgMap);
			mSearchLiveEpgAdapter.notifyDataSetChanged();
		}
	}
	
	private boolean isCollectionEmpty(Collection<?> list) {
		if (list == null || list.size() == 0)
			return true;
		return false;
	}
	
	private void showNoResult() {
		if (mLiveNoResultsTV != null)
			mLiveNoResultsTV.setVisibility(View.VISIBLE);
	}

	private void hideNoResult() {
		if (mLiveNoResultsTV != null)
			mLiveNoResultsTV.setVisibility(View.GONE);
	}

	private void showChannelExpandBtn() {
		if (mExpandChannelIV != null)
			mExpandChannelIV.setVisibility(View.VISIBLE);
	}

	private void hideChannelExpandBtn() {
		if (mExpandChannelIV != null)
			mExpandChannelIV.setVisibility(View.GONE);
	}
	

	@Override
	public void onClick(View view) {
		// Toggles between the first four channels and the full list, flipping the arrow icon to
		// match.
		if (view.getId() == mExpandChannelIV.getId()) {
			if (isChannelExpand) {
				mSearchLiveChannelAdapter
						.setLiveChannelInfo(getPartOfChannelList(mChannelList,
								4));
				mSearchLiveChannelAdapter.notifyDataSetChanged();
				isChannelExpand = false;
				mExpandChannelIV
						.setImageResource(R.drawable.search_epg_touch_down);
			} else {
				mSearchLiveChannelAdapter.setLiveChannelInfo(mChannelList);
				mSearchLiveChannelAdapter.notifyDataSetChanged();
				isChannelExpand = true;
				mExpandChannelIV
						.setImageResource(R.drawable.search_epg_touch_up);
			}
		} 
	}
	
	private void initUI() {
		mLiveNoResultsTV = (TextView) findViewById(R.id.search_live_no_result);
		mChannelEGV = (ExpandGridView) findViewById(R.id.search_live_channel_egv);
		mExpandChannelIV = (ImageView) findViewById(R.id.search_channel_more_iv);
		mEpgELV = (AdvanceExpandListView) findViewById(R.id.search_live_epg_elv);
		mExpandChannelIV.setOnClickListener(this);
		mChannelEGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position indexes the shown list, which is always a prefix of mChannelList, so
				// get(position) names the tapped channel.
				if (mChannelList != null) {
					//外网，强制配对，未配对，不可看直播
					if(AppConfig.isOpenOuterGate && AppConfig.isForceMatch &&
							!PreferenceService.getBoolean("hasmatched", false)){
						SanpingToast.show(getResources().getString(R.string.please_match_first));
					}else{
						// The playback object is handed over through the PlayDTOManager singleton,
						// so setDto must run before the activity starts.
						LiveDTO dto = new LiveDTO(LiveInfo.getInstance().getChannelByID(mChannelList.get(position).id));
						PlayDTOManager.getInstance().setDto(dto);
						Intent intent = new Intent(mContext, LiveDetailActivity.class);
						mContext.startActivity(intent);
					}
				}
			}
		});
		mEpgELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes every group click, so tapping a header does not fold or
				// unfold its group.
				return true;
			}
		});
	}

	private void initData() {
		// Stays null when there are no channels, and the adapter is then given null.
		ArrayList<BeanRecommendProgram> channelList = null;
		// Here the empty message appears when both the channel list and the EPG title list are
		// null or empty.
		if (isCollectionEmpty(mChannelList)
				&& isCollectionEmpty(mEpgTitleList)) {
			// The views are used without null checks because initUI has just run.
			mLiveNoResultsTV.setVisibility(View.VISIBLE);
		} else {
			mLiveNoResultsTV.setVisibility(View.GONE);
			if (mChannelList != null && mChannelList.size() != 0) {
				mExpandChannelIV.setVisibility(View.VISIBLE);
				// The same four-item cut as getPartOfChannelList, written inline.
				if (mChannelList.size() <= 4) {
					channelList = mChannelList;
				} else {
					channelList = new ArrayList<BeanRecommendProgram>();
					for (int i = 0; i < 4; i++) {
						channelList.add(mChannelList.get(i));
					}
				}
			} else {
				mExpandChannelIV.setVisibility(View.GONE);
			}
		}
		mSearchLiveChannelAdapter = new SearchLiveChannelAdapter(mContext);
		mSearchLiveChannelAdapter.setLiveChannelInfo(channelList);
		mChannelEGV.setAdapter(mSearchLiveChannelAdapter);
		
		mSearchLiveEpgAdapter = new SearchLiveEpgAdapter(mContext);
		mSearchLiveEpgAdapter.setLiveEpgInfo(mEpgTitleList, mEpgInfoMap, mRemindEpgMap);
		mSearchLiveEpgAdapter.setAdvanceExpandListView(mEpgELV);
		mSearchLiveEpgAdapter.setHandler(mHandler);
		mEpgELV.setAdapter(mSearchLiveEpgAdapter);
		// Reminders are only queried when program data exists; the answer comes back to mHandler
		// as MSG_DB_REMIND_QUERY.
		if (mEpgInfoMap != null) {
			SyncManager.getInstance(mContext, mHandler).queryRemind();
		}
	}
	
	/**
	 * Returns null for null input, the same list object when it has count items or fewer, and
	 * otherwise a new list of the first count items; with six channels and count 4, items 0 to 3
	 * are returned.
	 */
	private ArrayList<BeanRecommendProgram> getPartOfChannelList(
			ArrayList<BeanRecommendProgram> channelList, int count) {
		ArrayList<BeanRecommendProgram> channelListTmp = new ArrayList<BeanRecommendProgram>();
		if (channelList == null)
			return null;
		if (channelList.size() <= count) {
			channelListTmp = channelList;
		} else {
			for (int i = 0; i < count; i++) {
				channelListTmp.add(channelList.get(i));
			}
		}
		return channelListTmp;
	}
	@Override
	public void onCallBack(Class<?> cls, int msgId, Bundle info,
			String... strInfos) {
		// Only the data-success message is handled; other message ids fall through with no effect.
		switch (msgId) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			if (cls.getName().equals(AbsEPGInfo.class.getName()) ){
				ArrayList<BeanEPGInfoList> mEpgs = info
						.getParcelableArrayList("data");
				BeanEPGInfoList epg = null;
				if (mEpgs != null) {
					// The loop has no break, so when several entries share the adapter's current
					// EPG name, the last one wins.
					for (BeanEPGInfoList beanEPGInfoList : mEpgs) {
						if (beanEPGInfoList.epgId.equals(mSearchLiveEpgAdapter
								.getCurrentEpgName())) {
							epg = beanEPGInfoList;
						}
					}
					mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
					// Look-back is refused under the same pairing rule as live playback.
					if(AppConfig.isOpenOuterGate && AppConfig.isForceMatch &&
							!PreferenceService.getBoolean("hasmatched", false)){//外网，强制配对，未配对，不可看回看
						SanpingToast.show(getResources().getString(R.string.please_match_first));
					}else if (epg != null) {
						LookBackDTO dto;
						dto = new LookBackDTO(
								LiveInfo.getInstance().getChannelByID(
										mSearchLiveEpgAdapter.getCurrentChannelId()),
								epg);
						PlayDTOManager.getInstance().setDto(dto);
						Intent intent = new Intent(mContext, LiveDetailActivity.class);
						// 跳转到选中节目的回看界面
						Calendar currTime = Calendar.getInstance();
						Calendar nowTime = Calendar.getInstance();
						currTime.setTime(DateUtil.getDate(epg.startTime,
								"yyyyMMddHHmmss"));
						nowTime.setTime(new Date(System.currentTimeMillis()));
						currTime.set(Calendar.HOUR_OF_DAY, 0);
						currTime.set(Calendar.MINUTE, 0);
						currTime.set(Calendar.SECOND, 0);
						nowTime.set(Calendar.HOUR_OF_DAY, 0);
						nowTime.set(Calendar.MINUTE, 0);
						nowTime.set(Calendar.SECOND, 0);
						int currTimes = (int) (currTime.getTime().getTime() / 1000);
						// The milliseconds of now are not cleared, but the division by 1000 and
						// integer division drop them.
						int nowTimes = (int) (nowTime.getTime().getTime() / 1000);
						int offset = (currTimes - nowTimes) / 3600 / 24;
						intent.putExtra("offset", offset);
						intent.putExtra("isLookBack", true);
						mContext.startActivity(intent);
					}
				}
			} else if (AbsSearch.class.getName().equals(cls.getName()) && !TextUtils.isEmpty(SearchResultFragment.getKeyword()) 
					&& SearchResultFragment.getKeyword().equals(strInfos[0])) {
				
				final ArrayList<BeanSearchResult> mSearchResultList = info.getParcelableArrayList("data");
				// An empty result still re-registers the result fragment's listener and marks
				// processing done, so the search flow can go on.
				if(mSearchResultList == null || mSearchResultList.size() == 0) {
					if(SearchActivity.getSearchResultFragment() != null) {
						SearchActivity.getSearchResultFragment().addListener();
					}
					SearchLiveEpgAdapter.isDataProcessSucess = true;
					return;
				}
				ArrayList<BeanRecommendProgram> mLiveProgramsList = new ArrayList<BeanRecommendProgram>();
				for (BeanSearchResult mBeanSearchResult : mSearchResultList) {
					for (BeanRecommendProgram mBeanRecommendProgram : mBeanSearchResult.programs) {
						// Only type "2" programs are kept, and only when their start day is within
						// six days of today, since the offset must lie strictly between -7 and 7;
						// a program seven days ahead is dropped.
						if(mBeanRecommendProgram.type.equals("2")) {
							long currentTime = Long.valueOf(DateUtil.getDate(DateUtil.getNowTime("yyyyMMdd"), "yyyyMMdd").getTime());
							long inputTime = Long.valueOf(DateUtil.getDate(DateUtil.parseTime(mBeanRecommendProgram.epgStartTime, "yyyyMMdd"), "yyyyMMdd").getTime());
							int dateOffset = (int) ((inputTime - currentTime) / 1000 / 3600 / 24);
							// keep only programs within a week of today
							if(dateOffset < 7 && dateOffset > -7) {
								mLiveProgramsList.add(mBeanRecommendProgram);
							}
						}
					}
				}
				
				// Nothing is refilled or flagged when the adapter has no current channel name.
				if (!StringUtil.isEmpty(mSearchLiveEpgAdapter.getCurrentChanelName())) {
					if(mEpgInfoMap != null) {
						// Clearing and refilling keeps the same list object in the map, so any
						// holder of that list sees the new programs.
						mEpgInfoMap.get(mSearchLiveEpgAdapter
								.getCurrentChanelName()).clear();
						mEpgInfoMap.get(mSearchLiveEpgAdapter
								.getCurrentChanelName()).addAll(mLiveProgramsList);
					}
					if(mSearchLiveEpgAdapter != null) {
						mSearchLiveEpgAdapter.setLiveEpgInfo(mEpgTitleList,
								mEpgInfoMap, mRemindEpgMap);
						mSearchLiveEpgAdapter.notifyDataSetChanged();
						// The current group is expanded again after the refresh so the refilled
						// programs stay visible.
						mEpgELV.expandGroup(mSearchLiveEpgAdapter
								.getCurrentGroupPosition());
					}
					if(SearchActivity.getSearchResultFragment() != null) {
						SearchActivity.getSearchResultFragment().addListener();
					}
					// Marked done only after the adapter has the new data.
					SearchLiveEpgAdapter.isDataProcessSucess = true;
				}
			}

			break;
		}

	}
}
