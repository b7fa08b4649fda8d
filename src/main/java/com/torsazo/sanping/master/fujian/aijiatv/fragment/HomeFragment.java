/*
 * Home screen fragment that shows a welcome carousel as the list header, with recommended program
 * columns below it, and routes taps to detail screens or to other tabs in HomeActivity. initData
 * sends asynchronous requests through VodManager, PLSystemManager and SyncManager. Portal answers
 * arrive in onCallBack and are dispatched to getDataSuccess, which rebuilds mList. Database
 * answers arrive in mHandler, which stores reminders and may show a resume banner for the most
 * recent watch-history entry. Pull-to-refresh reruns initData, and the spinner stops on the next
 * portal callback. Portal listeners are registered in onCreate, dropped in onDestroy, and follow
 * the hidden state in between.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHot;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHotPrograms;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.NewsPlayerActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.HomeFragmentAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.HomeFrgUnifiedData;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.util.FragmentMark;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.ViewPagerWelcome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends Base6Fragment implements
		OnPortalCallBackListener {
	public final static String TAG = "HomeFragment";
	private Context context;
	private ViewPagerWelcome mViewPagerWelcome;
	private HomeFragmentAdapter mAdapter;
	private ListView mListView;
	private ArrayList<HomeFrgUnifiedData> mList;
	private SwipeRefreshLayout mSwipeLayout;
	private LinearLayout mHisContainer;
	private TextView mHisName;
	private ImageView mHisClose;
	/**
	 * Reminder records from the database query; the same map instance is handed to both the
	 * adapter and HomeActivity.
	 */
	private HashMap<String, BeanTblRemindQuery> mMapRemind;
	private HashMap<String, ArrayList<BeanTblHistoryQuery>> mMapHis;
	/**
	 * Program shown in the resume banner; the banner's click listener reads it to choose and start
	 * the target screen.
	 */
	private BeanTblHistoryQuery mLastHis;
	/**
	 * Handler message that hides the resume banner, posted DELAY_TIME milliseconds (5000) after
	 * the banner is shown.
	 */
	private final int MSG_HIDE_HIS = 0x1010;
	private final int DELAY_TIME = 5000;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 11468804: 提醒查询成功; 11468801: 观看历史查询成功
			if (msg.what == CommonMsgCode.MSG_DB_REMIND_QUERY) {
				// Unchecked cast: the sender must put exactly this map type in msg.obj.
				mMapRemind = (HashMap<String, BeanTblRemindQuery>) msg.obj;
				mAdapter.setRemindMap(mMapRemind);
				((HomeActivity) getActivity()).setmMap(mMapRemind);
			} else if (msg.what == CommonMsgCode.MSG_DB_HIS_QUERY) {
				mMapHis = (HashMap<String, ArrayList<BeanTblHistoryQuery>>) msg.obj;
				if (mMapHis != null && mMapHis.size() > 0) {
					// HashMap iteration order is unspecified, so the banner program is whichever
					// entry the map yields first; the loop exits after one entry.
					Iterator<Map.Entry<String, ArrayList<BeanTblHistoryQuery>>> it = mMapHis
							.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, ArrayList<BeanTblHistoryQuery>> entity = it
								.next();
						// Each history list is expected to hold at least one record, since get(0)
						// on an empty list throws.
						mLastHis = entity.getValue().get(0);
						break;
					}
					// The application-wide flag limits the banner to one check per process; it is
					// cleared even when nothing is shown, so later history queries, such as after
					// a refresh, never show it.
					if (MyApplication.firstAccessHome && mLastHis != null) {
						
						if(!mLastHis.lastPosition.equals("0")){
							//为0的不展示
							mHisContainer.setVisibility(View.VISIBLE);
							mHisName.setText(mLastHis.programName);
							// If the user closes the banner first, this delayed message later sets
							// it GONE again, which has no visible effect.
							mHandler.sendEmptyMessageDelayed(MSG_HIDE_HIS,
									DELAY_TIME);
						}
						
						MyApplication.firstAccessHome = false;
					}
				}
			} else if (msg.what == MSG_HIDE_HIS) {
				mHisContainer.setVisibility(View.GONE);
			}
		};
	};
	/**
	 * Receives taps from adapter rows: program, "more" and news items.
	 */
	private HomeFragmentAdapter.OnRcmProgramClickListener mRcmClickListener = new HomeFragmentAdapter.OnRcmProgramClickListener() {
		@Override
		public void onProgramClick(BeanRecommendProgram program) {
			// Match gate used by every program-opening handler: when both config flags are on and
			// the "hasmatched" preference is false, a toast replaces navigation.
			if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch
					&& !PreferenceService.getBoolean("hasmatched")) {
				SanpingToast.show(getActivity().getResources().getString(
						R.string.please_match_first));
			} else {
				Intent it = new Intent(getActivity(), VodDetailActivity.class);
				it.putExtra("ProgramId", program.id);
				startActivity(it);
			}
		}

		@Override
		public void onMoreClick(String columnName, String id, int index) {
			// The local column list is copied into a new list, so removing filtered columns below
			// leaves VodInfo's list unchanged.
			ArrayList<BeanColumn> beanList = new ArrayList<BeanColumn>();
			ArrayList<BeanColumn> listTemp = VodInfo.getInstance()
					.getColumnListByLocal();
			beanList.clear();
			beanList.addAll(listTemp);
			// vodFilter holds column names separated by "|"; for example "A|B" splits to
			// ["A","B"], and any column named A or B is removed.
			if (AppConfig.isUseAppFilter
					&& UserInfo.getInstance().getIsNeedFilter()) {
				String vodFilter = BeanConfig.configMAP.get("vodFilter");
				SmLog.d("-pengfeiFilter", "vodFilter: " + vodFilter);
				String[] splited = null;
				if (vodFilter != null) {
					splited = vodFilter.split("\\|");
				}
				// Iterating from the end lets removals happen without skipping the element that
				// shifts into the removed slot.
				for (int j = beanList.size() - 1; j >= 0; j--) {
					BeanColumn beanColumn = beanList.get(j);
					if (splited != null && splited.length > 0) {
						for (int i = 0; i < splited.length; i++) {
							String item = splited[i];
							if (beanColumn.columnName.equals(item)) {
								beanList.remove(beanColumn);
								break;
							}
						}
					}
				}
			}
			if (beanList != null) {
				for (int i = 0; i < beanList.size(); i++) {
					SmLog.d("-pengfeiFilter", "  beanList: i " + i + "  "
							+ beanList.get(i).columnName);
				}
				// Finds the clicked column among the remaining columns and uses its position as
				// the tab index; if it is absent, the caller's index is kept. Example: columns
				// [X,Y,Z] with Y filtered out, clicking Z gives index 1.
				for (int i = 0; i < beanList.size(); i++) {
					if (beanList.get(i).columnId.equals(id)) {
						SmLog.d("-pengfeiFilter", "更多 点击:  id " + id
								+ "  columnName " + columnName
								+ "  点播栏目beanList: " + beanList.get(i).columnId
								+ beanList.get(i).columnName + "   index  " + i);
						index = i;
						break;
					}
				}

				/*
				 * 标记点播的columnId更新回显
				 */
				VodTabFragment.tabID = index;
				VodTabFragment.needTurn = true;
				((HomeActivity) getActivity()).showFragment(FragmentMark.VOD_TAB_FRAGMENT);
				((HomeActivity) getActivity()).backMark = FragmentMark.HOME_FRAGMENT;
			}
		}

		@Override
		public void onNewsClick(BeanRecommendProgram program, int index) {
			if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch
					&& !PreferenceService.getBoolean("hasmatched")) {
				SanpingToast.show(getActivity().getResources().getString(
						R.string.please_match_first));
			} else {
				// The episode index travels as a string extra, not an int.
				Intent it = new Intent(getActivity(), NewsPlayerActivity.class);
				it.putExtra("ProgramId", program.id);
				it.putExtra("EpisodeIndex", String.valueOf(index));
				startActivity(it);
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d(TAG, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		context = getActivity();
		VodManager.getInstance().addListener(this);
		PLSystemManager.getInstance().addListener(this);
		initData();
	}

	/**
	 * Called from onCreate and on pull-to-refresh. It clears mList, then re-issues every request,
	 * so the list is refilled only when the answers arrive in getDataSuccess. The adapter and
	 * carousel are created once and then reused.
	 */
	private void initData() {
		if (mList == null) {
			mList = new ArrayList<HomeFrgUnifiedData>();
		}
		mList.clear();
		if (mAdapter == null) {
			mAdapter = new HomeFragmentAdapter(getActivity(),
					mRcmClickListener);
		}
		// The adapter holds the same mList reference that getDataSuccess later appends to.
		mAdapter.setData(mList);

		if (mViewPagerWelcome == null) {
			mViewPagerWelcome = new ViewPagerWelcome(getActivity());
		}
		mViewPagerWelcome
				.setOnItemClickListener(new ViewPagerWelcome.OnViewPagerWelcomeItemClick() {
					@Override
					public void onItemClickListener(String id) {
						if (AppConfig.isOpenOuterGate
								&& AppConfig.isForceMatch
								&& !PreferenceService
										.getBoolean("hasmatched")) {
							SanpingToast.show(getActivity().getResources().getString(R.string.please_match_first));
						} else {
							Intent it = new Intent(getActivity(), VodDetailActivity.class);
							it.putExtra("ProgramId", id);
							startActivity(it);
						}
					}

					@Override
					public void onItemClickListenerAd(String url) {
						if (!StringUtil.isEmpty(url)) {
							String param = "";
							if (url != null) {
								String uesrName = UserInfo.getInstance()
										.getUserName();

								String CAId = PreferenceService
										.getString("matchca");
								if (StringUtil.isEmpty(CAId)) {
									CAId = "0";
								}
								// TerminalInfo's static telephonyManager is assigned before
								// getNativePhoneNumber reads it.
								TerminalInfo.telephonyManager = (TelephonyManager) getActivity()
										.getSystemService(
												Context.TELEPHONY_SERVICE);
								String phoneNo = TerminalInfo
										.getNativePhoneNumber();
								param = "&uesrName=" + uesrName + "&phoneNo="
										+ phoneNo + "&CAId=" + CAId;
								Log.d("ActFragmentViewPager", "url is " + url);
								SanpingToast.customLongShow(getActivity(),
										"url is " + url);
							}
							((HomeActivity) getActivity()).actTargetUrl = url
									+ param;
							((HomeActivity) getActivity()).showFragment(FragmentMark.ACT_FRAGMENT);
							((HomeActivity) getActivity()).backMark = FragmentMark.HOME_FRAGMENT;
						}
					}

					@Override
					public void onItemClickListenerLive(String id) {
						if (AppConfig.isOpenOuterGate
								&& AppConfig.isForceMatch
								&& !PreferenceService
										.getBoolean("hasmatched")) {
							SanpingToast.show(getActivity().getResources().getString(R.string.please_match_first));
						} else {
							// The channel is wrapped in a LiveDTO and stored in the PlayDTOManager
							// singleton; the intent carries no extras, so LiveDetailActivity
							// relies on that stored DTO.
							BeanChannelList channel = LiveInfo.getInstance()
									.getChannelByID(id);
							Intent intent = new Intent(getActivity(),
									LiveDetailActivity.class);
							LiveDTO dto = new LiveDTO(channel);
							PlayDTOManager.getInstance().setDto(dto);
							startActivity(intent);
						}
					}
				});

		mViewPagerWelcome.setOnFastClickListener(new ViewPagerWelcome.OnFastClick() {
			@Override
			public void onFastClick(int index) {
				// Shortcut 0 switches to the live tab; any other index scrolls the list. ListView
				// positions count the carousel header as position 0, so index 1 selects the first
				// adapter row.
				if (index == 0) {
					((HomeActivity) getActivity()).showFragment(FragmentMark.LIVE_FRAGMENT);
					((HomeActivity) getActivity()).backMark = FragmentMark.HOME_FRAGMENT;
				} else {

					SmLog.d("pengfeiFast", "mListView 数据 size:"
							+ mList.size());
					mListView.setSelection(index);
				}
			}
		});

		// Their answers come back through onCallBack with dataType "WelcomeInfo" and
		// "WelcomeByHot".
		VodManager.getInstance().getWelcomeInfos();
		VodManager.getInstance().getWelcomeByHot();
		JSONObject objectConfig = new JSONObject();
		try {
			objectConfig.put("payServiceUrl4FuZhou", "payServiceUrl4FuZhou");
			objectConfig.put("payInfo4FuZhou", "payInfo4FuZhou");
			objectConfig.put("commentInfo4FuZhou", "commentInfo4FuZhou");
			objectConfig.put("discoverInfo4FuZhou", "discoverInfo4FuZhou");
			objectConfig.put("vodFilterCategoryName", "vodFilterCategoryName");
			
			PLSystemManager.getInstance().getConfigV1(objectConfig.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		// The history result is posted to mHandler and processed in its history branch.
		SyncManager.getInstance(getActivity(), mHandler).queryHistory();
	}

	/**
	 * True only from a pull-to-refresh until the next portal callback clears it.
	 */
	private boolean mIsRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View view = inflater.inflate(
				com.torsazo.sanping.master.fujian.aijiatv.R.layout.fragment_home, container,
				false);
		mListView = (ListView) view
				.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.refresh_listview);
		// The header is added before setAdapter, and the false argument makes it non-selectable.
		mListView.addHeaderView(mViewPagerWelcome, null, false);
		mListView.setAdapter(mAdapter);

		mSwipeLayout = (SwipeRefreshLayout) view
				.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(mRefreshListener);

		// 设置下拉刷新圆圈的颜色，可设置多种颜色，每种颜色代表一个阶段
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// 解决下拉刷新时，图片滑动偏移的
		mViewPagerWelcome.getViewPager().setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:

							break;

						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// Returning false lets the pager still handle each event; the swipe
							// layout is disabled only while a move is in progress.
							mSwipeLayout.setEnabled(true);
							break;
						case MotionEvent.ACTION_MOVE:
							mSwipeLayout.setEnabled(false);
							break;
						}
						return false;
					}
				});

		mHisContainer = (LinearLayout) view
				.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.ll_his_rcm);
		mHisName = (TextView) view
				.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.tv_his_rcm);
		mHisClose = (ImageView) view
				.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.img_his_close);

		mHisClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHisContainer.setVisibility(View.GONE);
			}
		});
		mHisContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it;
				// Opens the news player when the program is the configured news program; otherwise
				// it opens VOD detail. The banner is hidden in both cases.
				if (mLastHis.programId.equals(MyConfig.newsPid)) {
					it = new Intent(getActivity(), NewsPlayerActivity.class);
				} else {
					it = new Intent(getActivity(), VodDetailActivity.class);
				}
				it.putExtra("ProgramId", mLastHis.programId);
				startActivity(it);
				mHisContainer.setVisibility(View.GONE);
			}
		});

		return view;
	}

	/**
	 * 触发刷新监听器
	 */
	private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			mIsRefresh = true;
			initData();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// The carousel may post to mHandler only while the fragment is resumed; onPause detaches
		// it again.
		if (mViewPagerWelcome != null) {
			mViewPagerWelcome.setmHandler(mHandler);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
		if (mViewPagerWelcome != null) {
			mViewPagerWelcome.setmHandler(null);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Undoes the registration made in onCreate.
		VodManager.getInstance().removeListener(this);
		PLSystemManager.getInstance().removeListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, "onDetach");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// While hidden, the fragment receives no portal callbacks; they resume once it is shown
		// again.
		if (hidden) {
			VodManager.getInstance().removeListener(this);
			PLSystemManager.getInstance().removeListener(this);
		} else {
			VodManager.getInstance().addListener(this);
			PLSystemManager.getInstance().addListener(this);
		}
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data,
			String... keys) {
		// Only success codes are handled, but any callback still ends a pending refresh below.
		switch (msgCode) {
		// 数据获取成功
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			getDataSuccess(cls, data, keys);
			break;

		default:
			break;
		}
		// The spinner stops at the first callback after a refresh, even though several requests
		// were sent.
		if (mIsRefresh) {
			mIsRefresh = false;
			mSwipeLayout.setRefreshing(false);
		}
	}

	private void getDataSuccess(Class<?> cls, Bundle bundle, String... keys) {

		String dataType = bundle.getString("dataType");
		if ("WelcomeInfo".equals(dataType)) {
			ArrayList<BeanWelcomeListInfos> lst = bundle
					.getParcelableArrayList("data");
			// The carousel is rebuilt from the new list, and the handler is attached again
			// afterwards.
			mViewPagerWelcome.initView(lst);
			mViewPagerWelcome.setmHandler(mHandler);
		} else if ("WelcomeByHot".equals(dataType)) {
			ArrayList<BeanWelcomeListByHot> lst = bundle
					.getParcelableArrayList("data");
			// 过滤掉推荐节目数量为 0 的情况
			for (BeanWelcomeListByHot bean : lst) {
				// Each hot column becomes one list row, and its programs are converted to
				// BeanRecommendProgram with type "1".
				HomeFrgUnifiedData data = new HomeFrgUnifiedData();
				data.mColumnName = bean.getName();
				data.mColumnID = bean.getId();
				data.sortinx = bean.getSortinx();
				data.type = bean.getType();
				int index = 0;
				for (BeanWelcomeListByHotPrograms program : bean
						.getProgramList()) {
					BeanRecommendProgram rcmData = new BeanRecommendProgram();
					rcmData.type = "1";
					rcmData.id = program.getProgramId();
					rcmData.name = program.getProgramName();
					rcmData.imageUrl = program.getImageUrl();
					rcmData.showType = program.getShowType();
					// Only programs with showType "2" are counted and limited, and only the first
					// six are kept. For example, with eight of them, the seventh and eighth are
					// skipped, while other show types are always added.
					if (rcmData.showType.equals("2")) {
						// 判断图片数量超出显示数量（6个）之后的无视处理
						index = index + 1;
						if (index > 6) {
							continue;
						}
					}

					if (data.mPrograms == null) {
						data.mPrograms = new ArrayList<BeanRecommendProgram>();
					}
					data.mPrograms.add(rcmData);
				}
				if (data.mPrograms != null && data.mPrograms.size() != 0) {
					if (AppConfig.isUseAppFilter
							&& UserInfo.getInstance().getIsNeedFilter()) {
						// homeRecommendFilter uses the same "|" separated name format as
						// vodFilter; a column whose name matches any entry is left out.
						String homeRecommendFilter = BeanConfig.configMAP
								.get("homeRecommendFilter");
						SmLog.d("-pengfeiFilter", "homeRecommendFilter: "
								+ homeRecommendFilter);
						String[] splited = null;
						if (homeRecommendFilter != null) {
							splited = homeRecommendFilter.split("\\|");
						}
						boolean filter = false;
						if (splited != null && splited.length > 0) {
							for (int i = 0; i < splited.length; i++) {
								String item = splited[i];
								if (data.mColumnName.equals(item)) {
									filter = true;
									break;
								}
							}
						}
						if (filter == false) {
							mList.add(data);
						}
					} else {
						mList.add(data);
					}
				}
			}
			mAdapter.setData(mList);
			// mList is the same list the adapter already holds, so this notify redraws the rows;
			// the fast-scroll shortcuts are then rebuilt from the same list.
			mAdapter.notifyDataSetChanged();

			if (mViewPagerWelcome != null) {
				mViewPagerWelcome.updateFastScroll(mList);
			}
		} else if ("ProgramItem".equals(dataType)) {
			ArrayList<BeanProgramItem> mNewsList = bundle
					.getParcelableArrayList("data");
			// News data is applied only when its first item belongs to the adapter's news program,
			// so unrelated program lists are ignored.
			if (mNewsList != null && mNewsList.size() > 0
					&& mNewsList.get(0).programID.equals(mAdapter.newsPid)) {
				mAdapter.setNewsData(mNewsList);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

}
