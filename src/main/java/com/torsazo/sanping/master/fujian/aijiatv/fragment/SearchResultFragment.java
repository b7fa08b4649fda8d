/*
 * Runs a keyword search over live and on-demand programmes and shows the results in two pager
 * tabs. search builds request parameters with UBAHelper, shows a progress dialog and sends them
 * through the SearchManager singleton. onCallBack receives the reply, drops it unless it matches
 * the current keyword, and splits the programmes into on-demand programmes, live channels, and
 * live programmes falling within a week either side of today. Those fields feed the child
 * fragments, both through direct calls and when FragmentAdapter creates its pages. Listener
 * registration follows the lifecycle: it is removed on pause and added back on resume, on unhide
 * and on each search.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.search.SearchManager;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;
import com.dalsanex.dvt4.logic.portal.uba.UBAHelper;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.SearchResultItemGridAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchResultFragment extends Base6Fragment implements
		OnPortalCallBackListener {
	private final String TAG = "SearchResultFragment";
	private ScrollIndicatorView titleIndicator;
	private ViewPager contentViewPager;
	private IndicatorViewPager mIndicatorViewPager;
	private FragmentAdapter mFragmentAdapter;
	private ProgressDialog mProgressDialog;//显示的进度条
	/**
	 * Set only when a pause interrupts a request whose dialog is still showing, so that onResume
	 * can send the request again.
	 */
	private boolean mPendingSearch = false;
	private ArrayList<BeanSearchResult> mSearchResultList;
	/**
	 * Static, so every instance shares the keyword and it outlives a single fragment; calling
	 * setKeyword before the view is created makes onCreateView search for it.
	 */
	private static String mKeyword;
	
	//直播相关
	private ArrayList<BeanRecommendProgram> mChannelList = null;
	/**
	 * Holds one entry per distinct programme (by equals) whose start day lies between six days
	 * before and six days after today.
	 */
	private ArrayList<BeanRecommendProgram> mEpgTitleList = null;
	/**
	 * Keyed by programme name; each list holds that name's airings inside the same day window,
	 * sorted by start time.
	 */
	private HashMap<String, ArrayList<BeanRecommendProgram>> mEpgInfoMap = null;
	
	//点播相关
	private ArrayList<BeanRecommendProgram> mVodProgramsList;
	
	private Context mContext;
	private LayoutInflater sLayoutInflater;
	/**
	 * Assigned only when the adapter builds a page, so both child fields stay null until results
	 * first arrive; every use checks for null.
	 */
	private SearchLiveResultFragment mSearchLiveFragment;	//直播搜索结果listview
	private SearchVodResultFragment mSearchVodResultFragment;	//点播搜索结果listview

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		mContext =  getActivity();
		sLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_search_result, container, false);
		titleIndicator = (ScrollIndicatorView) view.findViewById(R.id.title_indicator);
		contentViewPager = (ViewPager) view.findViewById(R.id.content_viewpager);
    	ColorBar mColorBar = new ColorBar(mContext, getResources().getColor(R.color.color_history_today), 8);
    	titleIndicator.setScrollBar(mColorBar);
    	titleIndicator.setSplitAuto(false);
    	int selectColorId = R.color.color_history_today;
    	int unSelectColorId = R.color.vod_font_col;
    	titleIndicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, selectColorId, unSelectColorId));
    	// Two pages with a limit of one keeps both child fragments alive while either tab is
    	// shown.
    	contentViewPager.setOffscreenPageLimit(1);
    	mIndicatorViewPager = new IndicatorViewPager(titleIndicator, contentViewPager);
    	mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());
    	mIndicatorViewPager.setAdapter(mFragmentAdapter);
    	// Searches the stored keyword as soon as the view exists; a null or empty keyword sends
    	// nothing.
    	search(mKeyword);
		return view;
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
		super.onPause();
		// No search callbacks arrive while paused; onResume and onHiddenChanged add the listener
		// back, and onResume reruns a search that was still pending.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mPendingSearch = true;
			hideResquestDialog();
		}
		removeListener();
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		addListener();
		// The flag is cleared before searching, so the interrupted request is repeated only once.
		if (mPendingSearch) {
			mPendingSearch = false;
			search(mKeyword);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.i(TAG, "onHiddenChanged:" + hidden);
		// Every unhide registers again and repeats the search, even if results for the same
		// keyword are already shown.
		if (!hidden) {
			addListener();
			search(mKeyword);
		}
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}
	
	public static String getKeyword() {
		return mKeyword;
	}

	/**
	 * 查询
	 * 
	 * @param keyword
	 */
	public void search(String keyword) {
		// The live child stops listening while a new search runs; onCallBack adds it back after
		// handing over fresh data.
		if (mSearchLiveFragment != null) {
			mSearchLiveFragment.removeListener();
		}
		if (!TextUtils.isEmpty(keyword)) {
			// The trimmed keyword is stored, and onCallBack compares replies against this stored
			// value.
			mKeyword = keyword.trim();
			JSONObject params = UBAHelper.searchByMixParam(mKeyword,
					0, 20, "", "",
					"");
			// If no parameters are built, no dialog appears and no request is sent.
			if (params != null) {
				showRequestDialog();
				addListener();
				SearchManager.getInstance().search(params.toString());
			}
		}
	}
	
	private void showRequestDialog() {
		// The dialog is created once and reused; touching outside it does not cancel it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(getString(R.string.requesting));
		}
		mProgressDialog.show();
	}
	private void hideResquestDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	
	public void addListener() {
		SearchManager.getInstance().addListener(this);
	}
	
	public void removeListener() {
		SearchManager.getInstance().removeListener(this);
	}
	
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		Log.i(TAG, "onCallBack:" + cls.getName());
		// Any message code reaches the hideResquestDialog call at the end, so failures also close
		// the dialog.
		switch (msgCode) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			if (AbsSearch.class.getName().equals(cls.getName())) {
				// keys[0] carries the keyword of the reply; a reply for an older keyword is
				// ignored, which keeps slow responses from replacing newer results.
				if (!TextUtils.isEmpty(mKeyword) && mKeyword.equals(keys[0])) {
					mSearchResultList = data
							.getParcelableArrayList("data");
					mVodProgramsList = new ArrayList<BeanRecommendProgram>();
					ArrayList<BeanRecommendProgram> mLiveProgramsList = new ArrayList<BeanRecommendProgram>();
					for (BeanSearchResult mBeanSearchResult : mSearchResultList) {
						
						for (BeanRecommendProgram mBeanRecommendProgram : mBeanSearchResult.programs) {
							// A programme whose type is neither "1" nor "2" ends up in neither
							// list.
							if (mBeanRecommendProgram.type.equals("1")) {	//点播
								mVodProgramsList.add(mBeanRecommendProgram);
							} else if (mBeanRecommendProgram.type.equals("2")){	//直播
								mLiveProgramsList.add(mBeanRecommendProgram);
							}
						}
					}
					// With no live programmes, all three live fields become null rather than
					// empty, and the live child receives nulls.
					if (mLiveProgramsList == null || mLiveProgramsList.size() <= 0) {
						mChannelList = null;
						mEpgTitleList = null;
						mEpgInfoMap = null;
					} else {
						mChannelList = new ArrayList<BeanRecommendProgram>();
						mEpgTitleList = new ArrayList<BeanRecommendProgram>();
						mEpgInfoMap = new HashMap<String, ArrayList<BeanRecommendProgram>>();
						for (BeanRecommendProgram mBeanRecommendProgram : mLiveProgramsList) {
							if (mBeanRecommendProgram.categoryType.equals("0")) {	//频道
								mChannelList.add(mBeanRecommendProgram);
							} else if (mBeanRecommendProgram.categoryType.equals("1")) {	//节目
								// This uses BeanRecommendProgram.equals, so repeated copies of a
								// programme add only one title entry.
								if (!mEpgTitleList.contains(mBeanRecommendProgram)) {
									long currentT = Long.valueOf(DateUtil.getDate(DateUtil.getNowTime("yyyyMMdd"), "yyyyMMdd").getTime());
									long startT = Long.valueOf(DateUtil.getDate(DateUtil.parseTime(mBeanRecommendProgram.epgStartTime, "yyyyMMdd"), "yyyyMMdd").getTime());
									// Both dates are cut to whole days, so the millisecond gap
									// divides to a day count: a start three days after today gives
									// 259200000 / 1000 / 3600 / 24 = 3. The strict bounds accept
									// only offsets from -6 through 6.
									int offset = (int) ((startT - currentT) / 1000 / 3600 / 24);
									if (offset < 7 && offset > -7) {
										mEpgTitleList.add(mBeanRecommendProgram);
									}
								}
								// The day window also filters the map, and a new key is created
								// only when the first in-window airing of a name appears, so
								// out-of-window names get no entry.
								if (mEpgInfoMap.containsKey(mBeanRecommendProgram.name)) {
									long currentT = Long.valueOf(DateUtil.getDate(DateUtil.getNowTime("yyyyMMdd"), "yyyyMMdd").getTime());
									long startT = Long.valueOf(DateUtil.getDate(DateUtil.parseTime(mBeanRecommendProgram.epgStartTime, "yyyyMMdd"), "yyyyMMdd").getTime());
									int offset = (int) ((startT - currentT) / 1000 / 3600 / 24);
									if (offset < 7 && offset > -7) {
										mEpgInfoMap.get(mBeanRecommendProgram.name).add(mBeanRecommendProgram);
									}
								} else {
									long currentT = Long.valueOf(DateUtil.getDate(DateUtil.getNowTime("yyyyMMdd"), "yyyyMMdd").getTime());
									long startT = Long.valueOf(DateUtil.getDate(DateUtil.parseTime(mBeanRecommendProgram.epgStartTime, "yyyyMMdd"), "yyyyMMdd").getTime());
									int offset = (int) ((startT - currentT) / 1000 / 3600 / 24);
									if (offset < 7 && offset > -7) {
										ArrayList<BeanRecommendProgram> list = new ArrayList<BeanRecommendProgram>();
										list.add(mBeanRecommendProgram);
										mEpgInfoMap.put(mBeanRecommendProgram.name, list);
									}
								}
							}
						}
						// Each list is sorted ascending by its full yyyyMMddHHmmss start time,
						// while the window check above used only the date.
						for (Map.Entry<String, ArrayList<BeanRecommendProgram>>  entry: mEpgInfoMap.entrySet()) {
							Collections.sort(entry.getValue(), new Comparator<BeanRecommendProgram>() {
								@Override
								public int compare(BeanRecommendProgram lhs, BeanRecommendProgram rhs) {
									Date dateL = DateUtil.getDate(lhs.epgStartTime, "yyyyMMddHHmmss"); 
									Date dateR = DateUtil.getDate(rhs.epgStartTime, "yyyyMMddHHmmss"); 
									return dateL.compareTo(dateR);
								}
							});
						}
					}
					
					// Existing children are updated directly; pages created later read the same
					// fields in getFragmentForPage.
					if (mSearchLiveFragment != null) {
						mSearchLiveFragment.setLiveProgramList(mChannelList, mEpgTitleList, mEpgInfoMap);
					}
					if (mSearchVodResultFragment != null) {
						mSearchVodResultFragment.setVodProgramInfo(mVodProgramsList);
					}
					// The first successful result moves getCount from 0 to 2, which is what makes
					// the tabs appear.
					mFragmentAdapter.notifyDataSetChanged();
					// Restores the live child's listener that search removed.
					if (mSearchLiveFragment != null) {
						mSearchLiveFragment.addListener();
					}
				}
			}
			break;
		}
		hideResquestDialog();
	}

	/**
	 * IndicatorFragmentPagerAdapter
	 * 
	 */
	private class FragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// Returns zero until a result list is stored, then two from then on, even when both
			// lists are empty.
			return mSearchResultList == null ? 0 : 2;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Each call builds a new child and overwrites the matching field, so the fields always
			// point at the most recently created pages.
			LazyFragment fragment = null;
			if (position == 0) {
				mSearchLiveFragment = new SearchLiveResultFragment();
				mSearchLiveFragment.setLiveProgramList(mChannelList, mEpgTitleList, mEpgInfoMap);
				fragment = mSearchLiveFragment;
			} else if (position == 1) {
				mSearchVodResultFragment = new SearchVodResultFragment();
				mSearchVodResultFragment.setVodProgramInfo(mVodProgramsList);
				fragment = mSearchVodResultFragment;
			}
			
			return fragment;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (null == convertView) {
				convertView = sLayoutInflater.inflate(R.layout.search_indicator_top, container, false);
			}
			// The inflated layout's root is used directly as the tab's TextView; position 0 is
			// live and 1 is on-demand, matching the page order.
			TextView mTitleTV = (TextView) convertView;
			switch (position) {
			case 0:
				mTitleTV.setText("直播");
				break;
			case 1:
				mTitleTV.setText("点播");
				break;
			}
			return convertView;
		}

	}
	
	private SearchResultItemGridAdapter.OnSearchedProgramClickListener mOnSearchedProgramClick = new SearchResultItemGridAdapter.OnSearchedProgramClickListener() {
		@Override
		public void onProgramClick(BeanRecommendProgram program) {
			// When both config flags are on and the "hasmatched" preference is not true (it
			// defaults to false), a toast is shown and nothing opens.
			if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch
					&& !PreferenceService.getBoolean("hasmatched", false)) {
				SanpingToast.show(getResources().getString(
						R.string.please_match_first));
				return;
			}
			if (program.type.equals("1")) {
				// On-demand programmes open through an implicit action with only the id, while
				// live ones pass the whole parcelable programme under "rcmdata"; any other type
				// does nothing.
				Intent it = new Intent("android.intent.action.VodDetailActivity");
				it.putExtra("ProgramId", program.id);
				startActivity(it);
			} else if(program.type.equals("2")) {
				Intent intent = new Intent(getActivity(),
                        LiveDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("rcmdata", program);
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
			}
		}
	};
	
}
