/*
 * Shows hot search keywords fetched from the SearchManager singleton and a search history stored
 * on the device, and reports chosen keywords to an OnSearchListener. Each onResume registers this
 * fragment with SearchManager, requests hot keywords and reloads the history from
 * PreferenceService; onPause unregisters it. The history is kept in mHistoryList, newest first,
 * and saved as one string joined with "&" under the key "historyList". Tapping a hot keyword or a
 * history entry calls onSearch, and the first hot keyword is also passed to initHideSearchKeyword.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.search.SearchHelper;
import com.dalsanex.dvt4.logic.portal.search.SearchManager;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsHotSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.HistorySearchItemAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.HotSearchItemAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchKeywordsFragment extends Base6Fragment implements
		OnPortalCallBackListener{
	private static final String TAG = "SearchKeywordsFragment";
	/**
	 * This is the upper bound on stored history entries; addHistory drops the oldest entry once
	 * the list grows past it.
	 */
	private static final int MAX_HISTORY_COUNT = 10;

	private GridView mKeyWordsListView;
	private GridView mHisListView;
	private HistorySearchItemAdapter mHistoryAdapter;
	private HotSearchItemAdapter mHotAdapter;
	private TextView mDelHis;
	private LinearLayout mSearchLl;
	/**
	 * initSearchHistory hands this same list object to the history adapter and refills it there;
	 * addHistory edits it in place.
	 */
	private ArrayList<String> mHistoryList = new ArrayList<String>();

	private OnSearchListener mListener;

	public interface OnSearchListener {
		/**
		 * 搜索相应视频
		 * 
		 * @param keyword
		 *            关键字
		 */
		public void onSearch(String keyword);

		public void initHideSearchKeyword(String keyword);
	}

	public void setListener(OnSearchListener l) {
		mListener = l;
	}

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_words, container,
				false);
		mKeyWordsListView = (GridView) view.findViewById(R.id.lst_rank);
		mHisListView = (GridView) view.findViewById(R.id.grid_history);
		mDelHis = (TextView) view.findViewById(R.id.img_del);
		mSearchLl = (LinearLayout) view.findViewById(R.id.search_ll);

		mSearchLl.setOnTouchListener(onTouchListener);
		
		mKeyWordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mHotAdapter is created only when hot results arrive in onCallBack. This grid has
				// items to click only after that adapter is set, so by then it is not null.
				String keyword = mHotAdapter.getKeyWords(position);
				if (null != mListener) {
					mListener.onSearch(keyword);
				}
			}
		});

		mHisListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mHistoryList == null
						|| mHistoryList.size() <= position) {
					return;
				}
				String keyword = mHistoryList.get(position);
				if (!TextUtils.isEmpty(keyword)) {
					if (mListener != null) {
						mListener.onSearch(keyword);
					}
					// Choosing an entry again moves it to the front of the history.
					addHistory(keyword);
				}
			}
		});
		mDelHis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing writes an empty string. On reload, split yields one empty piece, which
				// initSearchHistory skips, so the list ends up empty.
				PreferenceService.putString(
						"historyList", "");
				initSearchHistory(); // 刷新
			}
		});
		return view;
	}
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View localView = getActivity().getCurrentFocus();
			if (localView != null) {
				// Hides the keyboard using the focused view's window token, or null when nothing
				// has focus. The boolean from hideSoftInputFromWindow becomes the touch result.
				return imm.hideSoftInputFromWindow(localView.getWindowToken(),
						0);
			} else {
				return imm.hideSoftInputFromWindow(null, 0);
			}
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// Hot-search replies are handled only between onResume and onPause.
		SearchManager.getInstance().removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		SearchManager.getInstance().addListener(this);
		initData();
	}

	/**
	 * 1,请求热词
	 * 2.设置历史热词
	 */
	private void initData() {
		JSONObject params = SearchHelper.getHotSearchInfoParam(10);
		SearchManager.getInstance().getHotSearch(0, params.toString());
		
		initSearchHistory();
	}

	/**
	 * 保存搜索历史记录
	 * 
	 * @param keyWord
	 */
	public void addHistory(String keyWord) {
		
		// A repeated keyword is removed from its old position and put back at index 0, so the same
		// keyword is not stored twice.
		if (!mHistoryList.contains(keyWord)) {
			mHistoryList.add(0, keyWord);
		} else {
			// 将要重复的搜索内容放到最前面
			mHistoryList.remove(keyWord);
			mHistoryList.add(0, keyWord);
		}
		// Each call adds only one entry, so removing index MAX_HISTORY_COUNT drops just the oldest
		// one. For example, with ten entries, adding "x" gives eleven, and the eleventh is
		// removed.
		if (mHistoryList.size() > MAX_HISTORY_COUNT) {
			mHistoryList.remove(MAX_HISTORY_COUNT);
		}
		// Entries are joined with "&"; for example, ["b", "a"] becomes "b&a". initSearchHistory
		// splits on the same character.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mHistoryList.size(); i++) {

			sb.append(mHistoryList.get(i));
			if (i != mHistoryList.size() - 1) {
				sb.append("&");
			}
		}
		PreferenceService.putString(
				"historyList", sb.toString());
		// initSearchHistory must have run first, because mHistoryAdapter is created only there.
		mHistoryAdapter.notifyDataSetChanged();
	}

	private void initSearchHistory() {

		mHistoryList.clear();
		String[] array = PreferenceService
				.getString("historyList").split("&");
		for (int i = 0; i < array.length; i++) {

			if (!TextUtils.isEmpty(array[i])) {
				mHistoryList.add(array[i]);
			}
		}
		if (mHistoryAdapter == null) {
			mHistoryAdapter = new HistorySearchItemAdapter(getActivity());
		}
		mHisListView.setAdapter(mHistoryAdapter);
		mHistoryAdapter.setData(mHistoryList);
		mHistoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle bundle,
			String... params) {
		switch (msgCode) {

		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:// 成功
			// Only replies whose source class is AbsHotSearch are handled. A null or empty list
			// still reaches the adapter but does not update the hidden keyword.
			if (AbsHotSearch.class.getName().equals(cls.getName())) {
				ArrayList<BeanHotSeach> list = bundle
						.getParcelableArrayList("data");
				if (null!=mListener && null != list && list.size() >= 1) {
					mListener.initHideSearchKeyword(list.get(0).keyword);
				}
				if (mHotAdapter == null) {
					mHotAdapter = new HotSearchItemAdapter(getActivity());
				}
				mKeyWordsListView.setAdapter(mHotAdapter);
				mHotAdapter.setData(list);
				mHotAdapter.notifyDataSetChanged();
			}

			break;

		}
	}

}
