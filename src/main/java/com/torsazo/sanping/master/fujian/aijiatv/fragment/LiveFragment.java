/*
 * Shows live TV channels as a strip of category tabs, each backed by a page holding a grid of
 * channels. onCreate caches the LiveInfo and LiveManager singletons and the inflater, then
 * onCreateView builds the category list, the tab labels and the grids, binds them to the indicator
 * pager, and registers the fragment as a LiveManager listener. Data comes back along two routes:
 * SyncManager database queries post results to mHandler (favourites and reminders), while
 * LiveManager network results arrive in onCallBack. Between onResume and onPause the fragment also
 * listens to TimeService, so every time tick re-requests the current EPG.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveHelper;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.CurrentEPGAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.LiveRecommendForMeAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.UBACurrentEPGAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.listener.OnTimeChangeListener;
import com.torsazo.sanping.master.fujian.aijiatv.service.TimeService;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LiveFragment extends Base6Fragment implements OnTimeChangeListener,
		View.OnClickListener, OnPortalCallBackListener {
	private static final String TAG = "LiveFragment";
	private ViewPager mViewPager;
	private LayoutInflater mInflater;

	private IndicatorViewPager indicatorViewPager;
	private ScrollIndicatorView indicator;

	private Context mContext;

	/**
	 * Tab label views, one per entry of mCategoryList; index i here matches index i of
	 * mGridViewList, mGridViewAdapterList and mCategoryList.
	 */
	private ArrayList<View> mTextViewlist;
	private ArrayList<View> mGridViewList;
	private ArrayList<BaseAdapter> mGridViewAdapterList;
	private ArrayList<BeanCategory> mCategoryList = new ArrayList<BeanCategory>();
	private SwipeRefreshLayout mSwipeLayout;
	private LiveRecommendForMeAdapter mLiveRecommendForMeAdapter;

	/**
	 * Number of tabs actually built; stays 0 when LiveInfo has no category list, which leaves the
	 * pager empty.
	 */
	private int mCategoryNum = 0;
	private LiveManager mLiveManager;
	private LiveInfo mLiveInfo;

	/**
	 * Latest reminder map returned by SyncManager.queryRemind through mHandler.
	 */
	private HashMap<String, BeanTblRemindQuery> mLocalMapRemind;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initConfig();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_live, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		mTextViewlist = new ArrayList<View>();
		mGridViewList = new ArrayList<View>();
		mGridViewAdapterList = new ArrayList<BaseAdapter>();

		initData(view);
		indicator = (ScrollIndicatorView) view
				.findViewById(R.id.live_main_indicator);
		// The slide bar under the selected tab is drawn with color9, matching the selected text
		// colour set just below.
		indicator.setScrollBar(new ColorBar(mContext, mContext.getResources().getColor(R.color.color9), 5));
		final int selectColorId = R.color.color9;
		final int unSelectColorId = R.color.color7;
		indicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColorId(mContext, selectColorId, unSelectColorId));
		indicator.setSplitAuto(false);
		// initData must already have filled mGridViewList and mTextViewlist here, because the
		// adapter reads both lists as soon as it is attached.
		indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
		indicatorViewPager.setAdapter(new MyViewPagerAdapter());
		indicatorViewPager
				.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

					@Override
					public void onIndicatorPageChange(int preItem,
													  int currentItem) {
						// Page 0 is where initData places the fav tab when the category list has
						// one, so opening it re-reads favourites from the database before the EPG
						// refresh.
						if (currentItem == 0) {
							getFavChannel();
						}
						getCurrentEPGInfo();
					}
				});
		// Opens on the second tab rather than the favourites tab; passing false skips the scroll
		// animation.
		indicatorViewPager.setCurrentItem(1, false);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(refreshLinstener);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		// 左右滑动翻页时禁用下拉刷新
		mViewPager.setOnTouchListener(new android.view.View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Only horizontal dragging is treated here: ACTION_MOVE disables pull-to-refresh
				// and ACTION_UP or ACTION_CANCEL re-enables it; returning false lets the ViewPager
				// still handle the event.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mSwipeLayout.setEnabled(true);
						break;
					case MotionEvent.ACTION_MOVE:
						mSwipeLayout.setEnabled(false);
						break;
				}
				return false;
			}
		});

		addListener();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Paired with the registration in onResume so time ticks stop reaching a paused
			// fragment; any exception is only printed.
			TimeService.getInstance(mContext).unregisterListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers an onResume before onCreateView has built the pager.
		if (indicatorViewPager != null
				&& indicatorViewPager.getCurrentItem() == 0) {
			getFavChannel();
		}
		try {
			TimeService.getInstance(mContext).registerListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initConfig() {
		mLiveInfo = LiveInfo.getInstance();
		mLiveManager = LiveManager.getInstance();
	}

	private void addListener() {
		mLiveManager.addListener(this);
	}

	private void removeListener() {
		mLiveManager.removeListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// 定时从服务器拉取数据msg
				case LIVE_MSG_GETCURRENTEPG:
					getCurrentEPGInfo();
					break;

				// 获取收藏频道列表msg
				case CommonMsgCode.MSG_DB_LIVE_FAV_QUERY: {
					@SuppressWarnings("unchecked")
					HashMap<String, BeanTblLiveFavQuery> maps = (HashMap<String, BeanTblLiveFavQuery>) msg.obj;
					Log.i(TAG, "mFavMap=" + maps);
					initFavChannel(maps);
					break;
				}
				// 获取预定节目列表msg
				case CommonMsgCode.MSG_DB_REMIND_QUERY: {
					try {
						// 存放预定节目的map
						mLocalMapRemind = (HashMap<String, BeanTblRemindQuery>) msg.obj;
						if (mLiveRecommendForMeAdapter != null) {
							mLiveRecommendForMeAdapter.setRemindMap(mLocalMapRemind, mHandler);
						}
						Log.d(TAG, "mLocalMapRemind : " + mLocalMapRemind);
					} catch (Exception e) {
					}
				}
				break;

				default:
					break;
			}
		}
	};

	/**
	 * 初始化赋值
	 */
	protected void initData(View view) {
		// Needs mLiveInfo and mInflater from onCreate, so this only works once onCreate has run. A
		// null category list leaves no tabs.
		ArrayList<BeanCategory> list = mLiveInfo.getAllCategory();
		mCategoryList.clear();
		mTextViewlist.clear();
		mCategoryNum = 0;
		if (list != null) {
			mCategoryList.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				// Moving tabs to index 0 in three passes (all, then rcm, then fav) fixes the final
				// order; for example [news, all, fav, rcm] becomes [all, news, fav, rcm], then
				// [rcm, all, news, fav], then [fav, rcm, all, news]. Each found entry is replaced
				// by a new bean carrying the localised name.
				if ("all".equals(list.get(i).categoryId)) {
					mCategoryList.remove(list.get(i));
					BeanCategory all = new BeanCategory();
					all.categoryId = "all";
					all.categoryName = getString(R.string.category_all);
					mCategoryList.add(0, all);
					break;
				}
			}
            // The rcm tab is only handled when the outer-gate switch is on; otherwise it keeps its
            // original position.
            if (AppConfig.isOpenOuterGate) {
                for (int i = 0; i < list.size(); i++) {
                    if ("rcm".equals(list.get(i).categoryId)) {
                        mCategoryList.remove(list.get(i));
                        BeanCategory rcm = new BeanCategory();
                        rcm.categoryId = "rcm";
                        rcm.categoryName = getString(R.string.category_rcm);
                        mCategoryList.add(0, rcm);
                        break;
                    }
                }
                // The index 0 check only matches an rcm tab that the loop above moved to the
                // front, so an rcm entry without recommendations is dropped.
                if ((LiveInfo.getInstance().getLiveRcmList() == null || LiveInfo.getInstance().getLiveRcmList().size() == 0)
                        && !mCategoryList.isEmpty() && "rcm".equals(mCategoryList.get(0).categoryId)) {
                    // Removes the rcm tab that was moved to the front above.
                    mCategoryList.remove(0);
                }
            }
			for (int i = 0; i < list.size(); i++) {
				if ("fav".equals(list.get(i).categoryId)) {
					mCategoryList.remove(list.get(i));
					BeanCategory fav = new BeanCategory();
					fav.categoryId = "fav";
					fav.categoryName = getString(R.string.category_fav);
					mCategoryList.add(0, fav);
					break;
				}
			}
            
            if (mCategoryList != null) {
                if (AppConfig.isUseAppFilter) {
                    if (UserInfo.getInstance().getIsNeedFilter()) {
                        // 按配置的liveFilter过滤分类
                        String liveFilter = BeanConfig.configMAP.get("liveFilter");
                        SmLog.d("-alexFilter", "liveFilter: " + liveFilter);
                        String[] split = null;
                        if (liveFilter != null) {
                            // The bar is escaped because split takes a regular expression; for
                            // example a liveFilter of "A|B" removes tabs whose names are A or B.
                            split = liveFilter.split("\\|");
                        }
                        // Walking backwards keeps indices valid while entries are removed;
                        // matching is by exact category name.
                        for (int i = mCategoryList.size() - 1; i >= 0; i--) {
                            BeanCategory beanCategory = mCategoryList.get(i);
                            if (split != null && split.length > 0) {
                                for (int j = 0; j < split.length; j++) {
                                    String item = split[j];
                                    if (beanCategory.categoryName.equals(item)) {
                                        mCategoryList.remove(beanCategory);
                                        break;
                                    }
                                }
                            }
                        }
                    } 
                }
            }
          
			Log.i(TAG, "mCategoryNum:" + mCategoryList.size());
			mCategoryNum = mCategoryList.size();
		}

		// One label per remaining category, inflated without a parent because the indicator adds
		// it later.
		for (int i = 0; i < mCategoryNum; i++) {

			View mContainer = mInflater.inflate(R.layout.item_vod_tab_text,
					null);
			TextView mTextView = (TextView) mContainer
					.findViewById(R.id.tv_vod_tab_text);
			mTextView.setText(mCategoryList.get(i).categoryName);
			mTextViewlist.add(mContainer);
		}
		Log.d(TAG, "mCategory布局 已初始化");
		// The grids must be built after mCategoryNum is final, since initGridView makes one page
		// per category.
		initGridView();

		// 更新收藏列表msg
		getFavChannel();
		// 定时获取广播信号列表msg
		getCurrentEPGInfo();
		// 获取利用SQL预定的节目列表
		SyncManager.getInstance(mContext, mHandler).queryRemind();
		Log.d(TAG, "获取数据库预定节目列表");
	}

	/**
	 * 初始化GridView
	 */
	private void initGridView() {
		mGridViewAdapterList.clear();
		mGridViewList.clear();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// Each page gets its own GridView and CurrentEPGAdapter bound to the category at the same
		// index, so the adapter list lines up with the tabs.
		for (int i = 0; i < mCategoryNum; i++) {
			View mContainer = mInflater.inflate(R.layout.fragment_cg_content,
					null);
			GridView mGridView = (GridView) mContainer
					.findViewById(R.id.fragment_gridview_cgcontent);

			// The shared scroll listener lets pull-to-refresh start only while the visible grid is
			// scrolled to its top.
			mGridView.setOnScrollListener(scrollListener);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					BeanChannelList list = (BeanChannelList) parent
							.getItemAtPosition(position);
					if (list != null) {
						// With the outer-gate and force-match switches on, a click is refused with
						// a toast until the "hasmatched" preference is true.
						if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
							SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
						} else {
							Intent intent = new Intent(getActivity(),
									LiveDetailActivity.class);
							// 记录当前播放对象
							LiveDTO dto = new LiveDTO(list);
							PlayDTOManager.getInstance().setDto(dto);
							startActivity(intent);
						}

					}

				}
			});
			CurrentEPGAdapter adapter = new CurrentEPGAdapter(mContext);
			adapter.setCategory(mCategoryList.get(i));
			mGridView.setAdapter(adapter);
			mGridViewAdapterList.add(adapter);
			mGridViewList.add(mContainer);
		}

		Log.d(TAG, "GridView数组 已初始化");
	}

	/**
	 * 获得当天EPG信息
	 */
	private void getCurrentEPGInfo() {
		// The request is only sent when both the parameter object and the manager exist; the reply
		// arrives in onCallBack with AbsCurrentEPGInfo as the class.
		JSONObject obj = LiveHelper.getCurrentEPGInfoNewParams("0", "0", "");

		if (obj != null && mLiveManager != null)
			mLiveManager.getCurrentEPGInfoNew(obj.toString());

	}

	/**
	 * 获取当前用户收藏频道
	 */
	protected void getFavChannel() {
		// The result is posted to mHandler as MSG_DB_LIVE_FAV_QUERY and ends in initFavChannel.
		SyncManager.getInstance(mContext, mHandler).queryLiveFav();
	}

	/**
	 * 初始化收藏频道
	 * 
	 * @param mFavMap
	 */
	public void initFavChannel(HashMap<String, BeanTblLiveFavQuery> mFavMap) {

		ArrayList<BeanChannelList> channelList = mLiveInfo
				.getAllChannelByLocal();

		// Favourites are rebuilt from scratch: after the reset, each locally known channel whose
		// channelID is a key of the map is added back, so a null map or channel list leaves no
		// favourites.
		mLiveInfo.resetFavChannel();

		if (channelList != null && mFavMap != null) {
			for (int i = 0; i < channelList.size(); i++) {
				BeanChannelList channel = channelList.get(i);
				if (mFavMap.containsKey(channel.channelID))
					mLiveInfo.addFavChannel(channel);
			}
		}

		// Only adapter 0 is refreshed, the page where the fav tab sits when present; the size
		// check covers a call before the grids exist.
		if (mGridViewAdapterList.size() > 0)
			((CurrentEPGAdapter) mGridViewAdapterList.get(0))
					.notifyDataChanged();
	}

	@Override
	public void onCallBack(Class<?> cls, int message, Bundle data,
			String... keys) {

		switch (message) {
			case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
				// 刷新当前页的分类列表
				if (AbsCurrentEPGInfo.class.getName().equals(cls.getName())) {
					for (int i = 1; i <= mCategoryNum; i++) {
						if (mViewPager.getCurrentItem() == i) {
							// On the page whose index equals mCategoryNum, that page's adapter is
							// given a fav category before it is refreshed.
							if (mViewPager.getCurrentItem() == (mCategoryNum)) {
								BeanCategory fav = new BeanCategory();
								fav.categoryId = "fav";
								fav.categoryName = getString(R.string.category_fav);
								((UBACurrentEPGAdapter) mGridViewAdapterList
										.get(mViewPager.getCurrentItem()))
										.setCategory(fav);
							}
							mGridViewAdapterList.get(i)
									.notifyDataSetChanged();
						}
					}
				} else {
					getDataSuccess(cls, data, keys);
				}
				// Whatever the result source, a successful reply ends the pull-to-refresh spinner
				// started by the refresh listener.
				mSwipeLayout.setRefreshing(false);
				break;
			case CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS:
				Log.d(TAG, "MSG_ACTION_INIT_LIVE_SUCCESS!!!");
				// Live initialisation can finish before any grid exists, in which case there is
				// nothing to refresh.
				if (mGridViewAdapterList.isEmpty()) {
					break;
				}

				if (mGridViewAdapterList.get(mViewPager.getCurrentItem()) instanceof UBACurrentEPGAdapter) {
					Log.d(TAG, "MSG_ACTION_INIT_LIVE_SUCCESS!!!UBACurrentEPGAdapter");
					((UBACurrentEPGAdapter) mGridViewAdapterList
							.get(mViewPager.getCurrentItem())).notifyDataChanged();
				} else if (mGridViewAdapterList.get(mViewPager.getCurrentItem()) instanceof CurrentEPGAdapter) {
					Log.d(TAG, "MSG_ACTION_INIT_LIVE_SUCCESS!!!CurrentEPGAdapter mViewPager.getCurrentItem()："
							+ mViewPager.getCurrentItem());
					// A CurrentEPGAdapter on page 0 is left alone; that page is refreshed through
					// the favourites query instead.
					if (mViewPager.getCurrentItem() != 0) {
						((CurrentEPGAdapter) mGridViewAdapterList
								.get(mViewPager.getCurrentItem()))
								.notifyDataChanged();
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * 获取数据成功时的操作
	 * 
	 */
	private void getDataSuccess(Class<?> cls, Bundle bundle, String... keys) {
		// A successful channel-list reply (dataType "LiveChannel") chains into a category-list
		// request, completing the refresh started by the refresh listener.
		String dataType = bundle.getString("dataType");
		if ("LiveChannel".equals(dataType)) {
			Log.e(TAG, "频道刷新成功！请求分类列表");
			mLiveManager.getLiveCategoryList();

		}

	}

	/**
	 * Pages and tabs are the views prebuilt in initGridView and initData; convertView is ignored,
	 * so each position always returns the same view.
	 */
	public class MyViewPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

		@Override
		public int getCount() {
			return LiveFragment.this.mGridViewList == null ? 0
					: LiveFragment.this.mGridViewList.size();
		}

		@Override
		public View getViewForPage(int position, View convertView,
				ViewGroup container) {
			return LiveFragment.this.mGridViewList.get(position);
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			return LiveFragment.this.mTextViewlist.get(position);
		}

	}

	/**
	 * Selects the page whose tab view carries the same id as the clicked view.
	 */
	public void onClick(View v) {
		if (mTextViewlist != null) {
			for (int i = 0; i < mTextViewlist.size(); i++) {
				if (mTextViewlist.get(i).getId() == v.getId()) {
					mViewPager.setCurrentItem(i);
				}
			}
		}
	}

	/** 定时从服务器拉取数据msg */
	private final int LIVE_MSG_GETCURRENTEPG = 1281;

	/**
	 * 直播当前节目刷新
	 * 
	 * @param time
	 */
	@Override
	public void onTimeChange(String time) {
		getCurrentEPGInfo();
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			try {
				// The grid counts as being at its top only when the first item is visible and its
				// top edge is not above the grid; for example a first child at top -10 after a
				// 10px scroll disables refresh.
				View firstview = view.getChildAt(0);
				int top = 0;
				if (firstview != null) {
					top = firstview.getTop();
				}

				if (firstVisibleItem == 0 && top >= 0) {
					// 可以刷新
					mSwipeLayout.setEnabled(true);
					Log.d("0000000000", "可以刷新");

				} else {
					mSwipeLayout.setEnabled(false);
					Log.d("0000000000", "不能刷新");
				}
			} catch (Exception e) {
			}
		}
	};
	private SwipeRefreshLayout.OnRefreshListener refreshLinstener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			SanpingToast.show(getString(R.string.refreshing));
			getCurrentEPGInfo();
			mLiveManager.getChannelInfoList(LiveHelper
					.getDefaultChannelParams().toString());
			getFavChannel();
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the addListener call made in onCreateView, so LiveManager stops calling back into
		// a fragment whose views are gone.
		removeListener();

	}
}
