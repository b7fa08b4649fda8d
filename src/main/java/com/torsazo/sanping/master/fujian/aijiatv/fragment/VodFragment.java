/*
 * Shows a three-column grid of on-demand programs for one column id, with a "newest" tab (sort
 * code "0") and a "hottest" tab (sort code "3"), pull-down reload, pull-up paging in steps of 18,
 * and a slide-in panel of area, type and year filters. onCreateView builds the views and filter
 * rows, registers the fragment with VodManager, then requests the first page and the column's
 * filter list. Requests go out through VodManager, and answers arrive asynchronously in
 * onCallBack, which routes program lists to getDataSuccess and filter lists to updateSelectedList.
 * The static currentType, numGetMorePressed and the selected filter names are shared between the
 * request side and the result side. Together they decide which adapter is rebuilt, whether a page
 * replaces or extends programList, and which ids are sent. The listener is added again in onResume
 * and removed in onPause.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.vod.VodHelper;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanFilterList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.VodSelectedNewAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnSelectedDlgDismissListener;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.VodFragmentAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class VodFragment extends Base6Fragment implements View.OnClickListener, OnPortalCallBackListener {

	/**
	 * Static, so it holds the sort code of the latest getVodList call made by any VodFragment
	 * instance; getDataSuccess reads it to choose between the newest and the hottest branch.
	 */
	private static String currentType; // 0最新 3最热

	private Context mContext;

	private GridView mGridView;
	private VodFragmentAdapter mNewAdapter;
	private VodFragmentAdapter mHotAdapter;
	private PullToRefreshGridView mPtrGridView;

	private View view;

	private TextView mVodNewTxt;
	private TextView mVodHotTxt;
	private TextView mVodFilterTxt;
	private HorizontalScrollView mCategoryScrollView;

	private List<TextView> mTitlesList;

	private String mCurrentColumnId = "";
	private String mCurrentName = "";

	public String mAll = "";
	public String mArea = "";
	public String mType = "";
	public String mYear = "";

	/**
	 * Index into mTitlesList; initData maps 0 to sort code "0" and 1 to sort code "3".
	 */
	public int mCurrentType = 0;// 0，代表最新 1，代表最热

	private boolean isInit = false;
	
	/**
	 * Touch Y positions for the grid's touch listener: y1 from the last ACTION_DOWN, y2 from the
	 * latest ACTION_MOVE.
	 */
	private float y1 = 0,y2 = 0;

	private static final int MSG_DLG_DISMISS = 4097;
	/**
	 * Set through setHandler; the grid's touch listener posts VodTabFragment.HIDE_FILTER to it, so
	 * it must be set before the user drags the grid.
	 */
	private Handler mParentHander;

	/**
	 * Backing list handed to the grid adapters; a first-page result replaces its contents and a
	 * later page extends it with items not already present.
	 */
	private ArrayList<BeanProgram> programList = new ArrayList<BeanProgram>();
	/**
	 * True while a pull gesture waits for an answer; onCallBack clears it and ends the spinner.
	 */
	private boolean mIsRefresh = false;
	/**
	 * Number of extra pages loaded since the last first-page request; page n covers indexes n*18
	 * to n*18+18.
	 */
	private int numGetMorePressed = 0;
	private boolean enableMoreRefresh = true;

	/**
	 * Shows a toast and reloads page one of the current tab.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshLinstener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			SanpingToast.show(getString(R.string.refreshing));
			initData(mCurrentType);
		}
	};

	/**
	 * Only logs whether the grid is at its top (first item visible and its top edge not above the
	 * grid); it changes no state.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 当前显示第一个子项
			try {
				// With no child yet, the top is taken as 0, so an empty grid counts as being at
				// the top.
				View firstview = view.getChildAt(0);
				int top;
				if (firstview != null) {
					top = firstview.getTop();
				} else {
					top = 0;
				}
				if ((firstVisibleItem == 0) && (top >= 0))// 当滑动到第一行数据了。就可以刷新
				{
					Log.d("0000000000", "可以刷新");
				} else {
					Log.d("0000000000", "不能刷新");
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Android recreates fragments through the no-argument constructor, which leaves
	 * mCurrentColumnId empty; setColumnId can set it afterwards.
	 */
	@SuppressLint({ "ValidFragment", "ValidFragment" })
	public VodFragment(String colunmID) {
		super();
		this.mCurrentColumnId = colunmID;
	}

	/**
	 * vodFilterCategoryName is later searched for the column name to decide whether the filter
	 * button appears.
	 */
	@SuppressLint({ "ValidFragment", "ValidFragment" })
	public VodFragment(String colunmID, String colunmName, String vodFilterCategoryName) {
		super();
		this.mCurrentColumnId = colunmID;
		this.mCurrentName = colunmName;
		this.strVodFilterCategoryName = vodFilterCategoryName;
	}

	public VodFragment() {
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity serves as context for setFocus, the adapters and toasts; onCreate runs
		// before onCreateView, so it is set when the views are built.
		mContext = getActivity();
	}

	public void setColumnId(String colunmID) {
		this.mCurrentColumnId = colunmID;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers with VodManager each time the fragment resumes; onPause removes it again.
		// mVodManager is set by initConfig in onCreateView, which runs before the first onResume.
		addCallBack();
	}

	@Override
	public void onPause() {
		super.onPause();
		removeCallBack();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(mCurrentColumnId, "xyzonCreateView");
		// attachToRoot is false because the container adds the returned view itself.
		view = inflater.inflate(R.layout.fragment_vod, container, false);

		mVodNewTxt = (TextView) view.findViewById(R.id.vod_new_txt);
		mVodNewTxt.setOnClickListener(this);
		mVodHotTxt = (TextView) view.findViewById(R.id.vod_hot_txt);
		mVodHotTxt.setOnClickListener(this);
		mVodFilterTxt = (TextView) view.findViewById(R.id.vod_filter_txt);
		mVodFilterTxt.setOnClickListener(this);
		filterText = (TextView) view.findViewById(R.id.tv_filter_text);

		mFilterContainer = (LinearLayout) view.findViewById(R.id.filter_container);

		mCategoryScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView1);

		// Position in this list is the tab index, 0 newest and 1 hottest; onClick and setFocus
		// rely on these positions.
		mTitlesList = new ArrayList<TextView>();
		mTitlesList.add(mVodNewTxt);
		mTitlesList.add(mVodHotTxt);

		/** 创建PullToRefreshGridView */
		mPtrGridView = (PullToRefreshGridView) view.findViewById(R.id.refresh_vod_gridview);
		/** 设置刷新模式 */
		mPtrGridView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (true, false) proxy addresses the header shown on pull-down; the (false, true) proxy
		// below addresses the footer shown on pull-up.
		mPtrGridView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPtrGridView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");
		mPtrGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel("拼命刷新中...");

		mPtrGridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		mPtrGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");
		mPtrGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");

		/** 监听刷新事件 */
		mPtrGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull-down starts again at page 0; initData resets numGetMorePressed as well.
				mIsRefresh = true;
				numGetMorePressed = 0;
				initData(mCurrentType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

				// Checked before the counter goes up: with numGetMorePressed 0, at least 18 items
				// must be loaded; with 1, at least 36. A short or duplicate-heavy last page
				// therefore stops further paging.
				enableMoreRefresh = isEnableMoreRefresh();
				if (!enableMoreRefresh) {
					Toast.makeText(mContext, "没有更多节目了", Toast.LENGTH_SHORT).show();
					// The spinner must be ended here because no request is sent, so onCallBack
					// will not run to end it.
					mPtrGridView.onRefreshComplete();
				} else {
					mIsRefresh = true;
					// Example: the first load-more gives numGetMorePressed 1, start 18 and end 36;
					// the second gives start 36 and end 54. Both bounds are passed to getVodList
					// as strings.
					numGetMorePressed = numGetMorePressed + 1;
					int start = numGetMorePressed * 18;
					int end = numGetMorePressed * 18 + 18;
					SmLog.d("devtag", "numGetMorePressed: " + numGetMorePressed + ", start: " + start + ", end: " + end);

					// 加载更多
					if (mCurrentType == 0) {
						// 最新
						getVodList("0", start + "", end + "");
					} else if (mCurrentType == 1) {
						// 最热
						getVodList("3", start + "", end + "");
					}
				}
			}
		});

		// The inner GridView is what receives the adapters, item clicks and touch handling.
		mGridView = mPtrGridView.getRefreshableView();
		mGridView.setOnScrollListener(scrollListener);
		mGridView.setNumColumns(3);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// When the outer gate and forced pairing are both on and the preference
				// "hasmatched" is false, a tap only shows a toast and opens nothing.
				if (AppConfig.isOpenOuterGate) {

					if (AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
						SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
						return;
					}
				}

				// The grid holds either the newest or the hottest adapter; both are
				// VodFragmentAdapter, so the cast holds for either tab.
				String programId = ((VodFragmentAdapter) parent.getAdapter()).getProgramId(position);
				Intent it = new Intent(mContext, VodDetailActivity.class);
				it.putExtra("ProgramId", programId);
				it.putExtra("CurrentColumnId", mCurrentColumnId);
				startActivity(it);
			}
		});

		mGridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN records the start point for the comparison made on later moves.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					y2 = event.getY();

					// A move whose Y is smaller than the down point means the finger went up, and
					// every such move event posts HIDE_FILTER. Returning false leaves scrolling
					// and item clicks to the grid.
					if (y1 > y2) {
						mParentHander.sendEmptyMessage(VodTabFragment.HIDE_FILTER);
					}
				}
				return false;
			}
		});

		// Order matters here. initFilterData creates the filter adapters and sets the "all" names
		// before getVodList reads mArea, mType and mYear. initConfig registers the listener before
		// any request goes out, so the first answer reaches onCallBack.
		setFocus(0);
		mCurrentType = 0;
		initFilterData();
		initConfig();
		initData(mCurrentType);
		initCategroyData();

		// Slides the panel in from one own-height above (Y from -1 to 0) over 300 ms;
		// mHiddenAction plays the reverse.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(300);
		return view;
	}

	public void setHandler(Handler handler) {
		this.mParentHander = handler;
	}

	/**
	 * True when the loaded list fills every page so far, that is, when it has at least
	 * (numGetMorePressed + 1) * 18 items.
	 */
	private boolean isEnableMoreRefresh() {
		if (programList != null && programList.size() >= (numGetMorePressed + 1) * 18) {
			return true;
		} else {
			return false;
		}
	}

	private void initConfig() {
		// Also sets mVodManager, which addCallBack, removeCallBack and initCategroyData use;
		// isInit turns true afterwards.
		mVodManager = VodManager.getInstance();
		addCallBack();
		isInit = true;
	}

	public void initData(int index) {
		// Any explicit reload restarts paging, so the next getDataSuccess replaces programList
		// instead of merging into it.
		numGetMorePressed = 0;
		mCurrentType = index;
		switch (index) {
		case 0:
			// The first page covers indexes 0 to 18; index 0 sends sort code "0", index 1 sends
			// "3", and any other index sends nothing.
			getVodList("0", "0", "18");
			break;
		case 1:
			getVodList("3", "0", "18");
		default:
			break;
		}
	}

	public void initCategroyData() {
		// Registers itself only when mVodManager is still null, which happens only if this runs
		// before initConfig.
		if (mVodManager == null) {
			mVodManager = VodManager.getInstance();
			mVodManager.addListener(this);
		}

		// The answer comes back as a FilterList callback keyed by the column id, which then leads
		// to updateSelectedList.
		mVodManager.getFilterList(mCurrentColumnId);
	}

	public void goScroll(int index) {
		// start is one tab step (60 dp) and end is a reserved margin (85 dp), both in pixels.
		// count is how many steps fit in the rest of the window. For example, at 2 px per dp on a
		// 720 px screen, (720 - 170) / 120 = 4.
		int start = UITool.dip2px(mContext, 60);
		int end = UITool.dip2px(mContext, 85);
		int count = (MyApplication.getWndWidthPixcels() - end) / start;
		// Scrolls only when fewer tabs fit than exist: one step right for an index at or beyond
		// count, otherwise one step left.
		if (count < mTitlesList.size()) {
			if (index >= count && index < mTitlesList.size()) {
				mCategoryScrollView.scrollBy(start, 0);
			} else {
				mCategoryScrollView.scrollBy(-start, 0);
			}
		}
	}

	/**
	 * 根据栏目ID获取点播的节目列表
	 * 
	 * @param sortType
	 *            排序方式 0最新 3最热
	 * @param start
	 *            起始索引
	 * @param end
	 *            结束索引
	 */
	private void getVodList(String sortType, String start, String end) {

		// Turns the selected display names into ids through the filter maps; the all-value, empty
		// names and unknown names all give "".
		String mAreaId = getKeyByValue(mArea, locationMap);
		String mTypeId = getKeyByValue(mType, categoryMap);
		String mYearId = getKeyByValue(mYear, yearMap);

		// Recorded before the request so that getDataSuccess knows which tab the returned list
		// belongs to.
		currentType = sortType;

		JSONObject jsonParams = VodHelper.getProgramInfoListParams(mCurrentColumnId, mTypeId, start, end, sortType, mAreaId, mYearId);
		// Sends the request; the result is delivered asynchronously to onCallBack.
		VodManager.getInstance().getProgramInfoList(jsonParams.toString());
	}

	@Override
	public void onCallBack(Class<?> t, int msgCode, Bundle data, String... keys) {
		// Only MSG_ACTION_GET_DATA_SUCCESS is examined; other codes go straight to the spinner
		// handling below.
		switch (msgCode) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			String dataType = data.getString("dataType");
			if ("ProgramList".equals(dataType)) {
				getDataSuccess(t, data, "");
			} else if ("FilterList".equals(dataType)) {
				if (keys != null && keys.length > 0) {
					// Filter lists whose first key is another column id are ignored.
					if (keys[0].equals(mCurrentColumnId)) {
						getDataSuccess(t, data, "");
					}
				}
			}
			break;
		default:
			break;
		}
		// Runs for every callback code, so any answer, including a non-success code, ends a
		// pending pull spinner.
		if (mIsRefresh) {
			mIsRefresh = false;
			mPtrGridView.onRefreshComplete();
		}
	}

	/**
	 * 获取点播节目成功的UI操作
	 * 
	 * @param bundle
	 */
	@SuppressWarnings("unchecked")
	private void getDataSuccess(Class<?> t, Bundle bundle, String sortType) {
		String dataType = bundle.getString("dataType");
		if ("ProgramList".equals(dataType)) {
			ArrayList<BeanProgram> beanProgramList = bundle.getParcelableArrayList("data");
			// A null list, or one whose first element is null, empties the grid if an adapter
			// already exists. An empty list returns below and leaves the grid as it was.
			if (beanProgramList == null || (!beanProgramList.isEmpty() && beanProgramList.get(0) == null)) {
				if (mNewAdapter != null) {
					programList.clear();
					mNewAdapter.notifyDataSetChanged();
				}
				return;
			}
			if (beanProgramList == null || beanProgramList.size() <= 0) {
				return;
			}
			// Results tagged with another column id are dropped; only the first item's columnID is
			// checked.
			if (beanProgramList != null && beanProgramList.size() > 0 && !beanProgramList.get(0).columnID.equals(mCurrentColumnId)) {
				return;
			}
			mGridView.setVisibility(View.VISIBLE);
			// The branch is chosen by currentType, not by the sortType parameter, which both
			// callers pass as "".
			String sortType1 = currentType;
			if (sortType1.equals("0")) {
				if (mNewAdapter == null) {
					mNewAdapter = new VodFragmentAdapter(mContext);
					mGridView.setAdapter(mNewAdapter);
				}
				// Load-more merge: each new item is added unless an item with the same programID
				// is already present, using a nested linear scan. Example: with 18 loaded and a
				// next page of 18 that has 2 repeats, the list grows to 34.
				if (numGetMorePressed > 0) {
					for (int i = 0; i < beanProgramList.size(); i++) {
						BeanProgram item = beanProgramList.get(i);
						boolean dupli = false;
						for (int j = 0; j < programList.size(); j++) {
							String strItem = programList.get(j).programID;
							if (strItem.equals(item.programID)) {
								dupli = true;
								break;
							}
						}
						if (dupli == false) {
							programList.add(item);
						}
					}
					mGridView.requestFocus();
				} else {
					programList.clear();
					programList.addAll(beanProgramList);
				}
				// A fresh adapter is set on every result, so the grid rebuilds from programList;
				// setSelection below then positions it.
				mNewAdapter = new VodFragmentAdapter(mContext);
				mGridView.setAdapter(mNewAdapter);
				mNewAdapter.setmList(programList);
				mNewAdapter.notifyDataSetChanged();
				// Jumps to just before the start of the new page: after the first load-more,
				// position 18 - 3 = 15.
				if (numGetMorePressed > 0) {
					mGridView.setSelection((numGetMorePressed * 18) - 3);
				}
			} else if (sortType1.equals("3")) {
				// Same steps as the newest branch, applied to mHotAdapter.
				if (mHotAdapter == null) {
					mHotAdapter = new VodFragmentAdapter(mContext);
					mGridView.setAdapter(mHotAdapter);
				}
				if (numGetMorePressed > 0) {
					for (int i = 0; i < beanProgramList.size(); i++) {
						BeanProgram item = beanProgramList.get(i);
						boolean dupli = false;
						for (int j = 0; j < programList.size(); j++) {
							String strItem = programList.get(j).programID;
							if (strItem.equals(item.programID)) {
								dupli = true;
								break;
							}
						}
						if (dupli == false) {
							programList.add(item);
						}
					}
					mGridView.requestFocus();
				} else {
					programList.clear();
					programList.addAll(beanProgramList);
				}
				mHotAdapter = new VodFragmentAdapter(mContext);
				mGridView.setAdapter(mHotAdapter);
				mHotAdapter.setmList(programList);
				mHotAdapter.notifyDataSetChanged();
				if (numGetMorePressed > 0) {
					mGridView.setSelection((numGetMorePressed * 18) - 3);
				}
			}
		} else if ("FilterList".equals(dataType)) {
			// updateSelectedList reads the column's filter data from VodInfo rather than from this
			// bundle.
			updateSelectedList();
		}
	}

	@Override
	public void onClick(View v) {
		if (mTitlesList != null) {
			// Maps the tapped tab to its index, reloads page one of that sort and highlights the
			// tab.
			for (int i = 0; i < mTitlesList.size(); i++) {
				if (mTitlesList.get(i).getId() == v.getId()) {
					initData(i);
					setFocus(i);
					mCurrentType = i;
				}
			}
		}

		if (v == mVodFilterTxt) {
			// Toggles the filter panel according to its current visibility.
			if (mFilterContainer != null && mFilterContainer.getVisibility() == View.VISIBLE) {
				hideFilterView();
			} else {
				showFilterView();
			}
		}
	}

	private void setFocus(int index) {
		// An index past the tab list is ignored. Otherwise the chosen tab gets the rounded
		// background and white text, and the rest get no background and the normal text colour.
		if (mTitlesList != null && mTitlesList.size() > index) {
			for (int i = 0; i < mTitlesList.size(); i++) {
				if (index == i) {
					mTitlesList.get(i).setBackgroundResource(R.drawable.tab_round_conner);
					mTitlesList.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
				} else {
					mTitlesList.get(i).setBackgroundResource(0);
					mTitlesList.get(i).setTextColor(mContext.getResources().getColor(R.color.my_text_color));
				}
			}
		}
	}

	private VodManager mVodManager;

	private void addCallBack() {
		mVodManager.addListener(this);
	}

	private void removeCallBack() {
		mVodManager.removeListener(this);
	}

	// 是否已初始化
	public boolean isInit() {
		// Becomes true once initConfig has run, which happens in onCreateView.
		return isInit;
	}

	/***************************************** 筛选 **********************************************/
	private LinearLayout mFilterContainer;

	private VodSelectedNewAdapter mAreaAdapter;
	private VodSelectedNewAdapter mTypeAdapter;
	private VodSelectedNewAdapter mYearAdapter;
	private TextView filterText;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	/**
	 * Receives the three selected names after any filter tap, builds the summary label, and
	 * reloads page one of the current tab.
	 */
	OnSelectedDlgDismissListener mDissmissL = new OnSelectedDlgDismissListener() {
		@Override
		public void onSelectedDlgDismiss(String area, String type, String year) {
			mArea = area;
			mType = type;
			mYear = year;
			boolean hasArea = false;
			boolean hasType = false;
			boolean hasYear = false;
			// A value counts as selected only if it is non-empty and differs from the literal
			// "全部".
			if (!StringUtil.isEmpty(area) && !area.equals("全部")) {
				hasArea = true;
			}
			if (!StringUtil.isEmpty(type) && !type.equals("全部")) {
				hasType = true;
			}
			if (!StringUtil.isEmpty(year) && !year.equals("全部")) {
				hasYear = true;
			}

			// Joins the selected values with "/" and adds no leading or trailing slash. For
			// example, area A and year Y with type unset give "A/Y"; nothing selected gives an
			// empty label.
			StringBuilder strBuilder = new StringBuilder();
			if (hasArea) {
				strBuilder.append(area);
			}
			if (hasArea && hasType) {
				strBuilder.append("/");
			}
			if (hasType) {
				strBuilder.append(type);
			}
			if (hasYear && (hasArea || hasType)) {
				strBuilder.append("/");
			}
			if (hasYear) {
				strBuilder.append(year);
			}

			filterText.setText(strBuilder.toString());
			initData(mCurrentType);
		}
	};

	private ArrayList<String> locationValues = new ArrayList<String>();
	private ArrayList<String> categoryValues = new ArrayList<String>();
	private ArrayList<String> yearValues = new ArrayList<String>();
	private LinearLayout mLlArea;
	private LinearLayout mLlType;
	private LinearLayout mLlYear;

	/**
	 * Maps from id to display name; getKeyByValue looks them up in reverse when a request is
	 * built.
	 */
	private HashMap<String, String> locationMap = new HashMap<String, String>();
	private HashMap<String, String> categoryMap = new HashMap<String, String>();
	private HashMap<String, String> yearMap = new HashMap<String, String>();

	private String strVodFilterCategoryName;
	private BeanFilterList mFilterData;
	private RecyclerView mAreaGridView;
	private RecyclerView mTypeGridView;
	private RecyclerView mYearGridView;

	/**
	 * Linear reverse lookup that returns the first key, in HashMap iteration order, whose value
	 * equals the name. It returns "" for a null, empty or all-value name, a null or empty map, or
	 * no match.
	 */
	private String getKeyByValue(String value, Map map) {
		if (value == null || value.equals("") || value.equals(getResources().getString(R.string.vod_selected_all_str)) || map == null || map.size() < 1) {
			return "";
		} else {
			String key = "";
			if (map != null) {
				Set<String> kset = map.keySet();
				Iterator<String> iterator = kset.iterator();
				while (iterator.hasNext()) {
					key = iterator.next();
					if (value.equals(map.get(key))) {
						return key;
					}
				}
			}
			return "";
		}
	}

	// 清除筛选条件
	private void initFilterData() {
		// Must run after the view is inflated and mContext is set, because initUI looks up views
		// in view and builds the three filter adapters.
		initUI();
		mAll = mContext.getResources().getString(R.string.vod_selected_all_str);
		// All three filters start at the all-value, so the first request sends empty ids.
		mArea = mAll;
		mType = mAll;
		mYear = mAll;
		updateSelectedList();
	}

	public void resetFilterSettings() {
		// Moves each row's highlight back to index 0 and resets the names to the all-value; it
		// neither reloads data nor changes filterText.
		mAreaAdapter.reset();
		mAreaAdapter.setmCurrentIndex(0);
		mTypeAdapter.reset();
		mTypeAdapter.setmCurrentIndex(0);
		mYearAdapter.reset();
		mYearAdapter.setmCurrentIndex(0);
		mArea = mContext.getResources().getString(R.string.vod_selected_all_str);
		mType = mContext.getResources().getString(R.string.vod_selected_all_str);
		mYear = mContext.getResources().getString(R.string.vod_selected_all_str);
	}

	public void updateSelectedList() {
		// Does nothing further when VodInfo holds no filter list for this column yet.
		mFilterData = VodInfo.getInstance().getFilterList(mCurrentColumnId);
		if (mFilterData != null) {
			// The lists and maps are taken by reference from mFilterData, so the edits below
			// change mFilterData's lists too.
			locationValues = mFilterData.locationValues;
			categoryValues = mFilterData.categoryValues;
			yearValues = mFilterData.yearsValues;
			locationMap = mFilterData.locationMap;
			categoryMap = mFilterData.categoryMap;
			yearMap = mFilterData.yearsMap;

			// When type is the all-value, a list holding only that value is emptied, which hides
			// the row. A longer list containing it has it removed and reinserted at index 0, and a
			// list without it gets it added at index 0. The area and year blocks below do the
			// same.
			if (getActivity().getResources().getString(R.string.vod_selected_all_str).equals(mType)) {
				if (categoryValues != null && categoryValues.size() != 0) {
					if (categoryValues.size() == 1 && categoryValues.contains(getString(R.string.vod_selected_all_str))) {
						categoryValues.clear();
					} else if (categoryValues.size() > 1 && categoryValues.contains(getString(R.string.vod_selected_all_str))) {
						for (int i = 0; i < categoryValues.size(); i++) {
							String item = categoryValues.get(i);
							if (mType.equals(item)) {
								categoryValues.remove(item);
							}
						}
						categoryValues.add(0, mType);
					} else {
						categoryValues.add(0, mType);
					}
				}
			}

			if (getActivity().getResources().getString(R.string.vod_selected_all_str).equals(mArea)) {
				if (locationValues != null && locationValues.size() != 0) {
					if (locationValues.size() == 1 && locationValues.contains(getString(R.string.vod_selected_all_str))) {
						locationValues.clear();
					} else if (locationValues.size() > 1 && locationValues.contains(getString(R.string.vod_selected_all_str))) {
						for (int i = 0; i < locationValues.size(); i++) {
							String item = locationValues.get(i);
							if (mArea.equals(item)) {
								locationValues.remove(item);
							}
						}
						locationValues.add(0, mArea);
					} else {
						locationValues.add(0, mArea);
					}
				}
			}

			if (getActivity().getResources().getString(R.string.vod_selected_all_str).equals(mYear)) {
				if (yearValues != null && yearValues.size() != 0) {
					if (yearValues.size() == 1 && yearValues.contains(getString(R.string.vod_selected_all_str))) {
						yearValues.clear();
					} else if (yearValues.size() > 1 && yearValues.contains(getString(R.string.vod_selected_all_str))) {
						for (int i = 0; i < yearValues.size(); i++) {
							String item = yearValues.get(i);
							if (mYear.equals(item)) {
								yearValues.remove(item);
							}
						}
						yearValues.add(0, mYear);
					} else {
						yearValues.add(0, mYear);
					}
				}
			}

			// The filter button appears only when no category name was given and the column is the
			// movie column, or when the given category name contains the column name; with
			// mCurrentName empty, indexOf returns 0 and the filter shows.
			if (strVodFilterCategoryName == null) {
				// 电影筛选
				if (getActivity().getResources().getString(R.string.vod_movie_str).equals(mCurrentName)) {
					showCurrentFilter();
				}
			} else if (strVodFilterCategoryName.indexOf(mCurrentName) != -1) {
				showCurrentFilter();
			}

		}
	}

	private void showCurrentFilter() {
		// Each row, label and list together, is hidden when its values are null or empty.
		mVodFilterTxt.setVisibility(View.VISIBLE);
		mAreaAdapter.setData(locationValues);
		mAreaAdapter.notifyDataSetChanged();
		if (locationValues == null || locationValues.size() == 0) {
			mLlArea.setVisibility(View.GONE);
			mAreaGridView.setVisibility(View.GONE);
		} else {
			mLlArea.setVisibility(View.VISIBLE);
			mAreaGridView.setVisibility(View.VISIBLE);
		}
		
		mTypeAdapter.setData(categoryValues);
		mTypeAdapter.notifyDataSetChanged();
		if (categoryValues == null || categoryValues.size() == 0) {
			mLlType.setVisibility(View.GONE);
			mTypeGridView.setVisibility(View.GONE);
		} else {
			mLlType.setVisibility(View.VISIBLE);
			mTypeGridView.setVisibility(View.VISIBLE);
		}
		
		mYearAdapter.setData(yearValues);
		mYearAdapter.notifyDataSetChanged();
		if (yearValues == null || yearValues.size() == 0) {
			mLlYear.setVisibility(View.GONE);
			mYearGridView.setVisibility(View.GONE);
		} else {
			mLlYear.setVisibility(View.VISIBLE);
			mYearGridView.setVisibility(View.VISIBLE);
		}
	}

	
	public void initSetLayoutManager(RecyclerView gridView) {
		// A single horizontal row, so each filter list scrolls sideways.
		gridView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
	}
	
	
	public void initHorizontalGridView(GridView gridView, ArrayList<String> values) {
		if (values == null) {
			return;
		}
		// Each column gets the widest measured item width, at least 65 dp, and the grid width is
		// that times the number of values. Example: 4 values with the widest at 50 dp become 65 dp
		// each, 260 dp in total, in 4 columns on one row.
		int itemWidthT = calGridViewItemMaxWidth(gridView, values);
		if (itemWidthT < UITool.dip2px(mContext, 65)) {
			itemWidthT = UITool.dip2px(mContext, 65);
		}

		final int itemWidth = itemWidthT;
		final int width = itemWidth * values.size();

		// 设置控件view的属性（譬如宽度，高度等）
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(gridParams);
		// 列宽
		gridView.setColumnWidth(itemWidth);
		// 列间空白宽度
		gridView.setHorizontalSpacing(0);
		// 拉伸处理,GridView 的宽度应为 itemWidth * colunmCount
		gridView.setStretchMode(android.widget.GridView.NO_STRETCH);
		// 列数
		gridView.setNumColumns(values.size());
	}

	/**
	 * 计算控件GridView中各个子项中width的最大值
	 * 
	 * @param gridView
	 *            控件容器
	 * @return 子项中width的最大值
	 */
	public int calGridViewItemMaxWidth(GridView gridView, ArrayList<String> values) {
		int itemMaxWidth = 0;

		// Returns 0 when there is no adapter, and initHorizontalGridView then falls back to the 65
		// dp minimum.
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		// 取得个数
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// Each item view is created fresh and measured with unspecified specs (0, 0), which
			// gives its natural width.
			View listItem = listAdapter.getView(i, null, gridView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			if (itemMaxWidth < listItem.getMeasuredWidth()) {
				itemMaxWidth = listItem.getMeasuredWidth();
			}
		}

		return itemMaxWidth;
	}

	/**
	 * 计算控件GridView total width
	 */
	public int calGridViewTotalWidth(GridView gridView, ArrayList<String> values) {
		int totalWidth = 0;

		// Same measurement as calGridViewItemMaxWidth, but the widths are summed.
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		// 取得个数
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			totalWidth += listItem.getMeasuredWidth();
			SmLog.d("devtag", "VodFragment totalWidth: " + totalWidth + ", item: " + listItem.getMeasuredWidth());
		}

		return totalWidth;
	}

	private void initUI() {
		mLlArea = (LinearLayout) view.findViewById(R.id.ll_area);
		mLlType = (LinearLayout) view.findViewById(R.id.ll_type);
		mLlYear = (LinearLayout) view.findViewById(R.id.ll_year);

		// Each row pairs a RecyclerView with its own adapter. A tap resets the highlight, records
		// the index and value, colours the tapped text with color9, and passes all three current
		// values to mDissmissL, which relabels and reloads.
		mAreaGridView = (RecyclerView) view.findViewById(R.id.dlg_area_recyclerview);
		mAreaAdapter = new VodSelectedNewAdapter(mContext);
		initSetLayoutManager(mAreaGridView);
		mAreaGridView.setAdapter(mAreaAdapter);
		mAreaAdapter.setOnItemClickLitener(new VodSelectedNewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(VodSelectedNewAdapter.MyViewHolder view, int position) {
				mAreaAdapter.reset();
				mAreaAdapter.setmCurrentIndex(position);
				mArea = mAreaAdapter.getItem(position);
				view.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
				if (mDissmissL != null) {
					mDissmissL.onSelectedDlgDismiss(mArea, mType, mYear);
				}
			}

			@Override
			public void onItemLongClick(VodSelectedNewAdapter.MyViewHolder view, int position) {

			}

		});

		mTypeGridView = (RecyclerView) view.findViewById(R.id.dlg_type_recyclerview);
		mTypeAdapter = new VodSelectedNewAdapter(mContext);
		initSetLayoutManager(mTypeGridView);
		mTypeGridView.setAdapter(mTypeAdapter);
		mTypeAdapter.setOnItemClickLitener(new VodSelectedNewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(VodSelectedNewAdapter.MyViewHolder view, int position) {
				mTypeAdapter.reset();
				mTypeAdapter.setmCurrentIndex(position);
				mType = mTypeAdapter.getItem(position);
				view.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
				if (mDissmissL != null) {
					mDissmissL.onSelectedDlgDismiss(mArea, mType, mYear);
				}
			}

			@Override
			public void onItemLongClick(VodSelectedNewAdapter.MyViewHolder view, int position) {

			}

		});

		mYearGridView = (RecyclerView) view.findViewById(R.id.dlg_year_recyclerview);
		mYearAdapter = new VodSelectedNewAdapter(mContext);
		initSetLayoutManager(mYearGridView);
		mYearGridView.setAdapter(mYearAdapter);
		mYearAdapter.setOnItemClickLitener(new VodSelectedNewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(VodSelectedNewAdapter.MyViewHolder view, int position) {
				mYearAdapter.reset();
				mYearAdapter.setmCurrentIndex(position);
				mYear = mYearAdapter.getItem(position);
				view.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
				if (mDissmissL != null) {
					mDissmissL.onSelectedDlgDismiss(mArea, mType, mYear);
				}
			}

			@Override
			public void onItemLongClick(VodSelectedNewAdapter.MyViewHolder view, int position) {

			}
		});

	}

	@SuppressLint("NewApi")
	private void hideFilterView() {
		mFilterContainer.startAnimation(mHiddenAction);
		mFilterContainer.setVisibility(View.GONE);
		mVodFilterTxt.setTextColor(getResources().getColor(R.color.footer_text_color1));
		Drawable draw = getResources().getDrawable(R.drawable.movie_filter_1);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		mVodFilterTxt.setCompoundDrawables(draw, null, null, null);
	}

	@SuppressLint("NewApi")
	private void showFilterView() {
		// Switches to the open-state colour and icon before the panel slides in.
		mVodFilterTxt.setTextColor(getResources().getColor(R.color.footer_text_color2));
		Drawable draw = getResources().getDrawable(R.drawable.movie_filter_2);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		mVodFilterTxt.setCompoundDrawables(draw, null, null, null);

		mFilterContainer.startAnimation(mShowAction);
		mFilterContainer.setVisibility(View.VISIBLE);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DLG_DISMISS:
				Drawable draw = getResources().getDrawable(R.drawable.movie_filter_1);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				mVodFilterTxt.setCompoundDrawables(draw, null, null, null);
				mVodFilterTxt.setTextColor(getResources().getColor(R.color.footer_text_color1));
				break;
			}
		}
	};

}
