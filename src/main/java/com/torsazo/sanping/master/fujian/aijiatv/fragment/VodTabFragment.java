/*
 * Builds the on-demand video tab: an indicator with a view pager holding one VodFragment per
 * column from VodInfo's local column list, minus any columns named in the "vodFilter" config
 * entry. A header offers two sort titles, whose index is kept in static mCurrentType, and a filter
 * button that slides a panel of area, type and year rows in and out. A pick in the panel goes
 * through mDissmissL into the current VodFragment's mArea/mType/mYear fields, reloads that
 * fragment and writes a summary to filterText. Filter data arrives by callback: PLSystemManager is
 * listened to from onCreate to onDestroy, VodManager only while resumed. Public static fields
 * expose the current column and fragment, and let a tab jump be requested through tabID and
 * needTurn.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanVodFilterCategoryName;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanFilterList;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.VodSelectedNewAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnSelectedDlgDismissListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：点播主页面
 */
public class VodTabFragment extends Base6Fragment implements View.OnClickListener,
		OnPortalCallBackListener {

	/**
	 * Message code handled by mHander; each VodFragment gets the handler in initData, so a
	 * fragment can post this code to collapse the panel when it is open.
	 */
	public static final int HIDE_FILTER = 563;
	private Context mContext;
	// 栏目列表
	private ArrayList<BeanColumn> colunmList;
	// fragment列表
	private ArrayList<View> tabList = new ArrayList<View>();
	/**
	 * Kept index-aligned with colunmList and tabList: position i of the pager uses tabList[i] and
	 * frgList[i] for colunmList[i].
	 */
	private ArrayList<VodFragment> frgList = new ArrayList<VodFragment>();
	// viewpagerIndicator
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	private ViewPager viewPager;
	private ScrollIndicatorView indicator;
	private View view;
	private List<TextView> mTitlesList;
	/**
	 * Updated on every page change. currentFragment is also set to the first page in initData, and
	 * is the target of every filter reload.
	 */
	public static String currentColumnId;
	public static String currentName;
	public static VodFragment currentFragment;
	/**
	 * When needTurn is true, the next onCreateView, or the next onHiddenChanged that shows this
	 * fragment, jumps to page tabID and clears the flag.
	 */
	public static int tabID = 0;
	public static boolean needTurn = false;
	private ImageView mIvFilter;
	/**
	 * Sort index matching mTitlesList order (0 for the first title, 1 for the second). It is
	 * static, so it outlives a rebuilt view, and setFocus(mCurrentType) restores the highlight.
	 */
	public static int mCurrentType = 0;
	private LinearLayout mFilterContainer;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private PLSystemInfo plSystemInfo;
	private PLSystemManager mPlSystemManager;
	/** 地区/类型/年份等分类*/
	private HashMap<String, String> location;
	private HashMap<String, String> category;
	private HashMap<String, String> years;
	/**
	 * Lists taken from mFilterData in updateSelectedList and edited there in place before being
	 * handed to the three adapters.
	 */
	private ArrayList<String> locationValues;
	private ArrayList<String> categoryValues;
	private ArrayList<String> yearValues;
	private BeanFilterList mFilterData;
	/**
	 * null means only the column whose name equals vod_movie_str gets the filter button. Otherwise
	 * any column whose name is a substring of this text gets it: with "A,B", columns "A", "B" and
	 * also "," match, while "C" does not.
	 */
	private String strVodFilterCategoryName;
	private VodSelectedNewAdapter mAreaAdapter;
	private VodSelectedNewAdapter mTypeAdapter;
	private VodSelectedNewAdapter mYearAdapter;
	private LinearLayout mLlArea;
	private LinearLayout mLlType;
	private LinearLayout mLlYear;
	private BeanVodFilterCategoryName mBeanVodFilterCategoryName;
	private RecyclerView mAreaGridView;
	private RecyclerView mTypeGridView;
	private RecyclerView mYearGridView;
	private TextView mVodHotTxt;
	private TextView mVodNewTxt;
	private TextView mVodFilterTxt;
	private TextView filterText;
	private LinearLayout mllFilter;
	private int drawableLeftSize = 60;
	
	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_FILTER:
				if (mFilterContainer!=null) {
					if (mFilterContainer.getVisibility() == View.VISIBLE) {
						hideFilterView();
					}
				}
				break;
			default:break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		initConfig();
	}
	
	public void initConfig() {
		plSystemInfo = PLSystemInfo.getInstance();
		mPlSystemManager = PLSystemManager.getInstance();
		addBackLisenter();
	}

	public void addBackLisenter() {
		mPlSystemManager.addListener(this);
	}
	
	public void removeBackLisenter() {
		mPlSystemManager.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This fragment is registered with VodManager only between onResume and onPause. The
		// filter-list callbacks that drive updateSelectedList therefore arrive only while resumed.
		VodManager.getInstance().addListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		VodManager.getInstance().removeListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeBackLisenter();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters below: the title views are collected before setFocus, indicatorViewPager
		// must exist before initData sets its adapter, and inflate must be set before initData
		// inflates tab views.
		view = inflater.inflate(R.layout.fragment_vod_tab_main, container,
				false);
		indicator = (ScrollIndicatorView) view.findViewById(R.id.vod_main_indicator);
		viewPager = (ViewPager) view.findViewById(R.id.vod_main_viewPager);
		indicator.setScrollBar(new ColorBar(mContext, mContext.getResources()
				.getColor(R.color.color9), 5));
		mVodNewTxt = (TextView) view.findViewById(R.id.vod_new_txt);
		mVodNewTxt.setOnClickListener(this);
		mVodHotTxt = (TextView) view.findViewById(R.id.vod_hot_txt);
		mVodHotTxt.setOnClickListener(this);
		mllFilter = (LinearLayout) view.findViewById(R.id.ll_vod_filter);
		mIvFilter = (ImageView) view.findViewById(R.id.iv_vod_filter);
		mVodFilterTxt = (TextView) view.findViewById(R.id.vod_filter_txt);
		mllFilter.setOnClickListener(this);
		filterText = (TextView) view.findViewById(R.id.tv_filter_text);
		mFilterContainer = (LinearLayout) view.findViewById(R.id.filter_container);
		mTitlesList = new ArrayList<TextView>();
		mTitlesList.add(mVodNewTxt);
		mTitlesList.add(mVodHotTxt);
		setFocus(mCurrentType);
		// The show animation slides the panel down from one own height above its place to rest.
		// The hide animation reverses it. Both take 300 ms.
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0f);
		mShowAction.setDuration(300);
		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(300);
		int selectColorId = R.color.color9, unSelectColorId = R.color.color7;
		indicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColorId(mContext, selectColorId,
						unSelectColorId));
		indicator.setSplitAuto(false);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager
				.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
					@Override
					public void onIndicatorPageChange(int preItem,
							int currentItem) {
						// When a filter summary is showing, the filter is cleared before
						// switching. currentFragment still points at the page being left here (it
						// is reassigned below), so that fragment's filter is reset and it reloads
						// unfiltered.
						if (filterText != null && !StringUtil.isEmpty(filterText.getText().toString())) {
							resetFilterSettings();
							currentFragment.resetFilterSettings();
							currentFragment.initData(mCurrentType);
							filterText.setText("");
						}
						// The reply comes back through onCallBack as "FilterList", which rebuilds
						// the panel for the new column.
						VodManager.getInstance().getFilterList(
								colunmList.get(currentItem).columnId);
						currentColumnId = colunmList.get(currentItem).columnId;
						currentName = colunmList.get(currentItem).columnName;
						currentFragment = frgList.get(currentItem);
						// Same visibility rule as strVodFilterCategoryName describes: exact
						// movie-name match when no config text, substring match otherwise.
						if (strVodFilterCategoryName == null) {
							if (mllFilter != null) {
								if (getActivity().getResources().getString(R.string.vod_movie_str).equals(currentName)) {
									mllFilter.setVisibility(View.VISIBLE);
								} else {
									mllFilter.setVisibility(View.GONE);
								}
							}
						} else {
							if (mllFilter != null) {
								if (strVodFilterCategoryName.indexOf(currentName) != -1) {
									mllFilter.setVisibility(View.VISIBLE);
								} else {
									mllFilter.setVisibility(View.GONE);
								}
							}
						}
						// A fragment loaded earlier with the other sort index is reloaded with the
						// current one, so every page follows the header selection.
						if (currentFragment.mCurrentType != mCurrentType) {
							SmLog.d("vodtrace", "VodTab 滑动 TYPE 0/3不一样 请求数据！");
							currentFragment.initData(mCurrentType);
						}
						// Collapses an open panel on page change without going through
						// hideFilterView, so the text colour set here is footer_text_color1.
						if(mFilterContainer!=null){
							if (mFilterContainer.getVisibility() == View.VISIBLE) {
								mFilterContainer.startAnimation(mHiddenAction);
								mFilterContainer.setVisibility(View.GONE);
								mVodFilterTxt.setTextColor(getResources().getColor(R.color.footer_text_color1));
								mIvFilter.setBackgroundResource(R.drawable.movie_filter_1);	
							}
						}
					}
				});
		inflate = LayoutInflater.from(mContext);
		// Builds columns, tabs and fragments and sets the pager adapter.
		initData();
		if (needTurn) {
			indicatorViewPager.setCurrentItem(tabID, false);
			needTurn = false;
		}
		// Sets the filter button for the page shown first, since no page-change callback has run
		// yet for it. This check compares against the literal text rather than the vod_movie_str
		// resource.
		if (colunmList!=null && colunmList.size() > 0) {
			if (indicatorViewPager!=null) {
				if (colunmList.size() > indicatorViewPager.getCurrentItem()) {
					currentName = colunmList.get(indicatorViewPager.getCurrentItem()).columnName;
					// 在电影栏目初始化数据时，判断getActivity().getResources().getString(R.string.vod_movie_str)是否存在于服务端返回的数据里，
					if (currentName != null && ((strVodFilterCategoryName == null && "电影".equals(currentName)) || (strVodFilterCategoryName != null && strVodFilterCategoryName.indexOf(currentName) != -1))) {
						mllFilter.setVisibility(View.VISIBLE);
					} else {
						mllFilter.setVisibility(View.GONE);
					}
				}
			}
		}
		return view;
	}

	/**
	 * 获取栏目
	 */
	private void initData() {
		// If config V1 is not loaded yet, it is requested with a JSON body
		// {"vodFilterCategoryName":"vodFilterCategoryName"}. The answer arrives as
		// "PLSystemConfigV1" in onCallBack, which sets strVodFilterCategoryName.
		if (plSystemInfo.getConfigV1() == null) {
			mBeanVodFilterCategoryName = null;
		} else {
			mBeanVodFilterCategoryName = plSystemInfo.getConfigV1().vodFilterCategoryName;
		}
		if (mBeanVodFilterCategoryName != null) {
			strVodFilterCategoryName = mBeanVodFilterCategoryName.vodFilterCategoryName;
			if (strVodFilterCategoryName == null) {
				// A config that carries no name string still yields a non-null value, so the
				// visibility checks take the substring branch against this fixed text.
				strVodFilterCategoryName = "收到筛选json，但json数据为空";
			}
		} else {
			JSONObject objectConfig = new JSONObject();
			try {
				objectConfig.put("vodFilterCategoryName", "vodFilterCategoryName");
				mPlSystemManager.getConfigV1(objectConfig.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The list is new, so clear() leaves it as is; addAll copies the locally stored columns in
		// order.
		colunmList = new ArrayList<BeanColumn>();
		ArrayList<BeanColumn> list = VodInfo.getInstance()
				.getColumnListByLocal();
		colunmList.clear();
		colunmList.addAll(list);
		// 调用接口并判断是否需要将栏目过滤
        if (colunmList!=null) {
        	// Filtering needs both the app switch and the user flag. vodFilter is split on '|', so
        	// "A|B" removes columns named A or B. The loop runs from the end so a removal does not
        	// shift entries still to be visited.
        	if (AppConfig.isUseAppFilter && UserInfo.getInstance().getIsNeedFilter()) {
        		String vodFilter = BeanConfig.configMAP.get("vodFilter");
				SmLog.d("-vodtraceFilter", "vodFilter: "+vodFilter);
				String []splited = null;
				if (vodFilter!=null) {
					splited = vodFilter.split("\\|");
				}
				for (int j = colunmList.size()-1; j >=0; j--) {
					BeanColumn beanColumn = colunmList.get(j);
					if (splited!=null&&splited.length>0) {
						for (int i = 0; i < splited.length; i++) {
							String item = splited[i];
							if (beanColumn.columnName.equals(item)) {
								colunmList.remove(beanColumn);
								break;
							}
						}
					}
			    }
			}
			// Tabs and fragments are rebuilt from scratch in colunmList order, which keeps the
			// three lists index-aligned for MyAdapter and the page-change listener.
			tabList.clear();
			frgList.clear();
			for (BeanColumn bean : colunmList) {
				View view = inflate.inflate(R.layout.item_vod_tab_text, null);
				TextView tv = (TextView) view.findViewById(R.id.tv_vod_tab_text);
				tv.setText(bean.columnName);
				tabList.add(view);
				VodFragment frg = new VodFragment(bean.columnId, bean.columnName, strVodFilterCategoryName);
				frg.setHandler(mHander);
				frgList.add(frg);
			}
			// Only with at least one column are the filter panel views and adapters created. With
			// none, they stay null and the adapter below reports zero pages.
			if (frgList!=null && frgList.size() > 0) {
				currentFragment = frgList.get(0);
				initFilterData();
				VodManager.getInstance().getFilterList(colunmList.get(0).columnId);
			}
			indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && needTurn) {
			if (indicatorViewPager!=null) {
				indicatorViewPager.setCurrentItem(tabID, false);
				needTurn = false;
			}
		}
	}
	
	/**
	 * initUI must run first: it creates the adapters that updateSelectedList and
	 * resetFilterSettings use. All three selections start at the "all" label.
	 */
	private void initFilterData() {
		initUI();
		mAll = mContext.getResources().getString(R.string.vod_selected_all_str);
		mArea = mAll;
		mType = mAll;
		mYear = mAll;
		updateSelectedList();
	}
	
	/**
	 * Assumes initUI has run; the adapters are null when there were no columns. Each row goes back
	 * to index 0, which updateSelectedList keeps for the "all" label.
	 */
	public void resetFilterSettings() {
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
		// Reads the column under the pager's current page; nothing is done while colunmList holds
		// no entry for it.
		if (colunmList == null || colunmList.size() <= viewPager.getCurrentItem()) {
			return;
		}
		// Cached filter data for the current page's column; null until a filter-list request for
		// that column has answered.
		mFilterData = VodInfo.getInstance().getFilterList(colunmList.get(viewPager.getCurrentItem()).columnId);
		// 如果当前类型下有筛选数据放在取出进行筛选数据配置
		if (mFilterData != null) {
			locationValues = mFilterData.locationValues;
			categoryValues = mFilterData.categoryValues;
			yearValues = mFilterData.yearsValues;
			// 如果数据中有不显示全部
			if (getActivity().getResources().getString(R.string.vod_selected_all_str).equals(mType) && categoryValues != null && categoryValues.size() != 0) {
				if (categoryValues.size()==1 && categoryValues.contains(getString(R.string.vod_selected_all_str))) {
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
			// Same rule as for the type list, applied to areas against mArea.
			if (getActivity().getResources().getString(R.string.vod_selected_all_str).equals(mArea) && locationValues != null && locationValues.size() != 0) {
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
			// Same rule again, applied to years against mYear.
			if (getActivity().getResources().getString(R.string.vod_selected_all_str).equals(mYear) && yearValues != null && yearValues.size() != 0) {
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
			
			// The rows are filled only for a column that passes the filter-button rule, so other
			// columns keep whatever the adapters last held.
			if (strVodFilterCategoryName == null) {
				if (getActivity().getResources().getString(R.string.vod_movie_str).equals(currentName)) {
					showCurrentFilter();
				}
			} else {
				if (strVodFilterCategoryName.indexOf(currentName) != -1) {
					showCurrentFilter();
				}
			}
		}
	}

	/**
	 * Each row is hidden when its list is null or empty, so a column with, say, no year values
	 * shows only area and type.
	 */
	private void showCurrentFilter() {
		mllFilter.setVisibility(View.VISIBLE);
		mAreaAdapter.setData(locationValues);
		mAreaAdapter.notifyDataSetChanged();
		if (locationValues!=null && locationValues.size() != 0) {
			mLlArea.setVisibility(View.VISIBLE);
			mAreaGridView.setVisibility(View.VISIBLE);
		} else {
			mLlArea.setVisibility(View.GONE);
			mAreaGridView.setVisibility(View.GONE);
		}
		mTypeAdapter.setData(categoryValues);
		mTypeAdapter.notifyDataSetChanged();
		if (categoryValues!=null && categoryValues.size() != 0) {
			mLlType.setVisibility(View.VISIBLE);
			mTypeGridView.setVisibility(View.VISIBLE);
		} else {
			mLlType.setVisibility(View.GONE);
			mTypeGridView.setVisibility(View.GONE);
		}
		mYearAdapter.setData(yearValues);
		mYearAdapter.notifyDataSetChanged();
		if (yearValues!=null && yearValues.size() != 0) {
			mLlYear.setVisibility(View.VISIBLE);
			mYearGridView.setVisibility(View.VISIBLE);
		} else {
			mLlYear.setVisibility(View.GONE);
			mYearGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * A staggered grid with one span in horizontal orientation lays the chips in a single row that
	 * scrolls sideways.
	 */
	public void initSetLayoutManager(RecyclerView gridView) {
		gridView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
	}

	/**
	 * The layout manager is set only when values is non-null; the list contents are not otherwise
	 * read.
	 */
	public void initHorizontalGridView(RecyclerView gridView, ArrayList<String> values) {
		if (values != null) {
			gridView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		}
	}

	/**
	 * Each adapter view is measured with spec 0, which is MeasureSpec.UNSPECIFIED, so it takes its
	 * natural width. The widest width is returned, or 0 when there is no adapter or no items.
	 */
	public int calGridViewItemMaxWidth(GridView gridView, ArrayList<String> values) {
		int itemMaxWidth = 0;
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return itemMaxWidth;
		}
		int len = listAdapter.getCount();  
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			if (itemMaxWidth < listItem.getMeasuredWidth()) {
				itemMaxWidth = listItem.getMeasuredWidth();
			}
		}
		return itemMaxWidth;
	};

	/**
	 * Sums the natural widths of all adapter items: items measuring 80 and 120 give 200. Returns 0
	 * without an adapter.
	 */
	public int calGridViewTotalWidth(GridView gridView, ArrayList<String> values) {
		int totalWidth = 0;
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return totalWidth;
		}
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalWidth += listItem.getMeasuredWidth();
			Log.e("vodtrace", "VodTabFragment totalWidth: "+totalWidth+", item: "+listItem.getMeasuredWidth());  
		}  
		return totalWidth;
	};
	
	/**
	 * Current selection per row. These are empty strings until initFilterData sets them to the
	 * "all" label.
	 */
	private String mAll = "";
	private String mArea = "";
	private String mType = "";
	private String mYear = "";
	/**
	 * The three rows are wired identically. A click clears the adapter's marks, stores the index,
	 * reads the label, colours the clicked holder, then passes all three current selections to
	 * mDissmissL.
	 */
	private void initUI() {
		mLlArea = (LinearLayout) view.findViewById(R.id.ll_area);
		mLlType = (LinearLayout) view.findViewById(R.id.ll_type);
		mLlYear = (LinearLayout) view.findViewById(R.id.ll_year);
		// 地区筛选列表
		mAreaGridView = (RecyclerView) view.findViewById(R.id.dlg_area_recyclerview);
		mAreaAdapter = new VodSelectedNewAdapter(mContext);
		initSetLayoutManager(mAreaGridView);
		mAreaGridView.setAdapter(mAreaAdapter);
		mAreaAdapter.setOnItemClickLitener(new VodSelectedNewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(VodSelectedNewAdapter.MyViewHolder holder, int position) {
				mAreaAdapter.reset();
				mAreaAdapter.setmCurrentIndex(position);
				mArea = mAreaAdapter.getItem(position);
				holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
				if (mDissmissL != null) {
					mDissmissL.onSelectedDlgDismiss(mArea, mType, mYear);
				}
			}

			@Override
			public void onItemLongClick(VodSelectedNewAdapter.MyViewHolder holder, int position) {
			}
		});
		// 类型筛选列表
		mTypeGridView = (RecyclerView) view.findViewById(R.id.dlg_type_recyclerview);
		mTypeAdapter = new VodSelectedNewAdapter(mContext);
		initSetLayoutManager(mTypeGridView);
		mTypeGridView.setAdapter(mTypeAdapter);
		mTypeAdapter.setOnItemClickLitener(new VodSelectedNewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(VodSelectedNewAdapter.MyViewHolder holder, int position) {
				mTypeAdapter.reset();
				mTypeAdapter.setmCurrentIndex(position);
				mType = mTypeAdapter.getItem(position);
				holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
				if (mDissmissL != null) {
					mDissmissL.onSelectedDlgDismiss(mArea, mType, mYear);
				}
			}

			@Override
			public void onItemLongClick(VodSelectedNewAdapter.MyViewHolder holder, int position) {
			}
		});
		// 年份筛选列表
		mYearGridView = (RecyclerView) view.findViewById(R.id.dlg_year_recyclerview);
		mYearAdapter = new VodSelectedNewAdapter(mContext);
		initSetLayoutManager(mYearGridView);
		mYearGridView.setAdapter(mYearAdapter);
		mYearAdapter.setOnItemClickLitener(new VodSelectedNewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(VodSelectedNewAdapter.MyViewHolder holder, int position) {
				mYearAdapter.reset();
				mYearAdapter.setmCurrentIndex(position);
				mYear = mYearAdapter.getItem(position);
				holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
				if (mDissmissL != null) {
					mDissmissL.onSelectedDlgDismiss(mArea, mType, mYear);
				}
			}

			@Override
			public void onItemLongClick(VodSelectedNewAdapter.MyViewHolder holder, int position) {
			}
		});
	}

	/**
	 * 筛选后的数据
	 */
	OnSelectedDlgDismissListener mDissmissL = new OnSelectedDlgDismissListener() {
		
		@Override
		public void onSelectedDlgDismiss(String area, String type, String year) {
			boolean hasArea = false;
			boolean hasType = false;
			boolean hasYear = false;
			mArea = area;
			mType = type;
			mYear = year;
			if (!StringUtil.isEmpty(area)
					&& !area.equals(getActivity().getResources().getString(R.string.vod_selected_all_str))) {
				hasArea = true;
				if (currentFragment != null) {
					currentFragment.mArea = area;
				}
			} else {
				if (currentFragment != null) {
					currentFragment.mArea = mContext.getResources().getString(R.string.vod_selected_all_str);
				}
			}
			if (!StringUtil.isEmpty(type)
					&& !type.equals(getActivity().getResources().getString(R.string.vod_selected_all_str))) {
				hasType = true;
				if (currentFragment != null) {
					currentFragment.mType = type;
				}
			} else {
				if (currentFragment != null) {
					currentFragment.mType = mContext.getResources().getString(R.string.vod_selected_all_str);
				}
			}
			if (!StringUtil.isEmpty(year)
					&& !year.equals(getActivity().getResources().getString(R.string.vod_selected_all_str))) {
				hasYear = true;
				if (currentFragment != null) {
					currentFragment.mYear = year;
				}
			} else {
				if (currentFragment != null) {
					currentFragment.mYear = mContext.getResources().getString(R.string.vod_selected_all_str);
				}
			}
			
			// The summary joins only the real choices with "/": area A, type "all", year Y gives
			// "A/Y"; only a type T gives "T"; no choice gives "", which onIndicatorPageChange
			// reads as no active filter.
			StringBuilder strBuilder = new StringBuilder();
			if (hasArea) {
				strBuilder = strBuilder.append(area);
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
			
			// Reloads the current page with the header's sort index, using the fields just set on
			// that fragment.
			if (currentFragment != null) {
				SmLog.d("vodtrace", "VodTab OnSelectedDlgDismissListener indicator 请求数据！");
				currentFragment.initData(mCurrentType);
			}
		}

	};
	
	/**
	 * Page count comes from colunmList; tab views and fragments come from the lists that initData
	 * builds alongside it, so the three must stay the same length.
	 */
	class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		
		@Override
		public int getCount() {
			return colunmList==null?0:colunmList.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			return tabList.get(position);
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return frgList.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		if (mTitlesList!=null) {
			for (int i = 0; i < mTitlesList.size(); i++) {
				if (mTitlesList.get(i).getId() == v.getId()) {
					if (currentFragment != null) {
						Log.e("vodtrace", "VodTab 切换new和hot 请求数据！");
						currentFragment.initData(i);
					}
					setFocus(i);
					mCurrentType = i;
				}
			}
		}
		if (v == mllFilter) {
			if (mFilterContainer != null && mFilterContainer.getVisibility() == View.VISIBLE) {
				hideFilterView();
			} else {
				showFilterView();
			}
		}
	}
	
	/**
	 * An index outside mTitlesList changes nothing. Otherwise exactly one title gets the rounded
	 * background and color1, and the rest are cleared to color7.
	 */
	private void setFocus(int index) {
		if (mTitlesList != null && mTitlesList.size() > index) {
			for (int i=0; i<mTitlesList.size(); i++) {
				if (index==i) {
					mTitlesList.get(i).setBackgroundResource(R.drawable.tab_round_conner);
					mTitlesList.get(i).setTextColor(mContext.getResources().getColor(R.color.color1));
				} else {
					mTitlesList.get(i).setBackgroundResource(0);
					mTitlesList.get(i).setTextColor(mContext.getResources().getColor(R.color.color7));
				}
			}
		}
	}
	
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
			String dataType = data.getString("dataType");
			if ("FilterList".equals(dataType)) {
				updateSelectedList();
			} else if ("PLSystemConfigV1".equals(dataType)) {
				Log.e("Base6Fragment", "重新请求，获取到V1筛选配置！");
				if (plSystemInfo.getConfigV1() == null) {
					mBeanVodFilterCategoryName = null;
				} else {
					mBeanVodFilterCategoryName = plSystemInfo.getConfigV1().vodFilterCategoryName;
				}
				if (mBeanVodFilterCategoryName != null) {
					strVodFilterCategoryName = mBeanVodFilterCategoryName.vodFilterCategoryName;
					if (strVodFilterCategoryName == null) {
						strVodFilterCategoryName = "收到筛选json，但json数据为空";
					}
					updateSelectedList();
				}
			}
		}
	}
	
	/**
	 * The view is set to GONE right after the slide-up starts, and the button goes back to its
	 * unselected colour and icon.
	 */
	private void hideFilterView() {
		mFilterContainer.startAnimation(mHiddenAction);
		mFilterContainer.setVisibility(View.GONE);
		mVodFilterTxt.setTextColor(getResources().getColor(R.color.color7));
		mIvFilter.setBackgroundResource(R.drawable.movie_filter_1);
	}
	
	/**
	 * The button is marked selected and the panel is made visible as its slide-down starts.
	 */
	private void showFilterView() { 
		mVodFilterTxt.setTextColor(getResources().getColor(R.color.color9));
		mIvFilter.setBackgroundResource(R.drawable.movie_filter_2);
		mFilterContainer.startAnimation(mShowAction);
		mFilterContainer.setVisibility(View.VISIBLE);
	}
}
