/*
 * Shows live-TV channels grouped by category as swipeable grid pages under a scrolling tab strip,
 * and turns a tap on a channel into a command pushed to the set-top box on a background thread.
 * onCreate takes the LiveInfo and LiveManager instances and registers for callbacks. onCreateView
 * builds tabs and pages from the cached category and channel data, then requests current EPG info;
 * its success callback refreshes the visible page's adapter. Tabs, pages, grids and adapters sit
 * in parallel lists indexed by category position, and the pager adapter reads them directly.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.Base6Fragment;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveHelper;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.remindservice.PushReceiver;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.R;
import com.torsazo.ivideoremotecontrol.remote.adapter.RemoteCurrentAPGAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 手机直播台频道Fragment
 * 
 */
public class RemoteChannelFragment extends Base6Fragment implements
		OnPortalCallBackListener {
	// 数据
	private ArrayList<BeanCategory> mCategoryList = new ArrayList<BeanCategory>();// 分类
	/**
	 * Index i here, in mGridViewList, mGridViewContainerList and mTextViewlist, always refers to
	 * category i of mCategoryList.
	 */
	private ArrayList<BaseAdapter> mGridViewAdapterList; // 适配器
	private ArrayList<TextView> mTextViewlist;// 分类title
	/**
	 * Set from mCategoryList after filtering; initGridView and onCallBack loop up to it over the
	 * parallel lists.
	 */
	private int mCategoryNum = 0;// 直播分类个数
	private LiveInfo mLiveInfo;
	private LiveManager mLiveManager;
	// UI
	private View view;
	private ScrollIndicatorView indicator;
	private ArrayList<View> mGridViewContainerList;
	private ArrayList<GridView> mGridViewList;
	private IndicatorViewPager indicatorViewPager;
	private MyPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;

	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Placeholder padding; onCreate replaces both with pixel values converted from 16 sp and 5 sp
	 * before any view uses them.
	 */
	private int marginHor = 32 ; 
	private int marginVer = 10 ; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The host activity is cast to RemoteBaseActivity in the next statement, so attaching this
		// fragment to any other activity throws ClassCastException.
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		((RemoteBaseActivity) getActivity())
				.registerMyTouchListener(mTouchListener);
		// initConfig must run before addListener, which calls mLiveManager.
		initConfig();
		addListener();
		
		// This runs in onCreate, so the converted padding is in place before onCreateView builds
		// the tabs.
		marginHor = UITool.sp2px(mContext, 16);
		marginVer = UITool.sp2px(mContext, 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (RemoteBaseActivity.isTablet(mContext)) {
			view = inflater.inflate(R.layout.remote_icon, container, false);
		} else {
			view = inflater
					.inflate(R.layout.phone_remote_icon, container, false);
		}
		mViewPager = (ViewPager) view.findViewById(R.id.remote_viewPager);
		indicator = (ScrollIndicatorView) view
				.findViewById(R.id.remote_channel_indicator);
		int selectColorId = R.color.color1;// 天空蓝
		int unSelectColorId = R.color.color7;// 黑
		indicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColorId(mContext, selectColorId, unSelectColorId));
		// The lists are made fresh on each view creation; initRemoteData then clears and refills
		// them.
		mTextViewlist = new ArrayList<TextView>();

		mGridViewList = new ArrayList<GridView>();
		mGridViewAdapterList = new ArrayList<BaseAdapter>();
		mGridViewContainerList = new ArrayList<View>();

		// Must run before the pager adapter is set, since getCount and the tab and page views read
		// the lists it fills.
		initRemoteData();

		mPagerAdapter = new MyPagerAdapter();

		indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
		indicatorViewPager
				.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
					@Override
					public void onIndicatorPageChange(int preItem,
							int currentItem) {
						// 上一个清除背景
						mTextViewlist.get(preItem).setBackgroundResource(0);
						// Padding is set again after each background change because
						// setBackgroundResource applies the drawable's own padding, which would
						// otherwise replace the tab spacing.
						mTextViewlist.get(preItem).setPadding(marginHor, marginVer, marginHor, marginVer);
						// 当前的设置背景图片
						mTextViewlist.get(currentItem).setBackgroundResource(
								(R.drawable.tab_round_conner));
						mTextViewlist.get(currentItem).setPadding(marginHor, marginVer, marginHor, marginVer);
					}
				});
		indicatorViewPager.setAdapter(mPagerAdapter);

		indicator.setSplitAuto(false);
		return view;
	}

	/**
	 * Filters the categories, builds one tab per category, then the matching grid pages, then asks
	 * for current EPG info. For input [news, fav, all, sports] it yields [all, news, sports],
	 * where all is a new bean carrying the localized name. Only the first fav and the first all
	 * are handled, and a null list gives zero tabs and zero pages.
	 */
	protected void initRemoteData() {
		// 初始化遥控器分类列表
		ArrayList<BeanCategory> tempList = mLiveInfo.getAllCategory();
		mCategoryList.clear();
		mTextViewlist.clear();
		if (tempList != null) {
			mCategoryList.addAll(tempList);
			for (int i = 0; i < tempList.size(); i++) {
				if ("fav".equals(tempList.get(i).categoryId)) {
					// Removal is from mCategoryList while the loop walks tempList, a separate
					// list, so the loop index is unaffected.
					mCategoryList.remove(tempList.get(i));
					break;
				}
			}
			// 将所有放到第0个
			for (int i = 0; i < tempList.size(); i++) {
				if ("all".equals(tempList.get(i).categoryId)) {
					mCategoryList.remove(tempList.get(i));
					BeanCategory all = new BeanCategory();
					all.categoryId = "all";
					all.categoryName = getString(R.string.category_all);
					// Inserted at index 0 so the all tab comes first and its page is shown
					// initially.
					mCategoryList.add(0, all);
					break;
				}
			}
		}
		mCategoryNum = mCategoryList.size();
		int color = getResources().getColor(R.color.color7);
		for (int i = 0; i < mCategoryNum; i++) {
			View v = mInflater.inflate(R.layout.item_channel_tab, null);
			TextView name = (TextView) v.findViewById(R.id.tv_remote_tab);
			name.setText(mCategoryList.get(i).categoryName);
			SmLog.d("Base6Fragment",
					" 直播台分类：" + mCategoryList.get(i).categoryName);
			name.setTextColor(color);

			if (RemoteBaseActivity.isTablet(mContext)) {
				// setTextSize with one argument takes sp units.
				name.setTextSize(20);
			} else {
				name.setTextSize(14);
			}
			name.setPadding(marginHor, marginVer, marginHor, marginVer);
			name.setGravity(Gravity.CENTER);
			// Each tab gets a distinct id derived from its index.
			name.setId(0x09001000 + i);// 给个固定的ID
			name.setSingleLine(true);
			mTextViewlist.add(name);
		}

		// The page-change listener only fires on a change, so the initial first tab is highlighted
		// here.
		if (mTextViewlist.size() > 0) {
			mTextViewlist.get(0).setBackgroundResource(
					R.drawable.tab_round_conner);
			mTextViewlist.get(0).setPadding(marginHor, marginVer, marginHor, marginVer);
		}
		Log.d("tian", "remote_mCategory布局 已初始化");
		initGridView();

		// The answer arrives later through onCallBack, since this fragment is a LiveManager
		// listener.
		getCurrentEPGInfo();
	}

	/**
	 * Each page holds a grid of its category's channels read from LiveInfo at build time; tapping
	 * a channel vibrates and pushes a command built from that channel.
	 */
	@SuppressLint("InflateParams")
	private void initGridView() {
		mGridViewAdapterList.clear();
		mGridViewList.clear();
		mGridViewContainerList.clear();
		// A category with no channels gets an empty page, so every category keeps its page and
		// the page list matches mTextViewlist and mCategoryNum.
		for (int i = 0; i < mCategoryNum; i++) {
			// 一页
			View mContainer = mInflater.inflate(R.layout.remote_channel, null);
			GridView mGridView = (GridView) mContainer
					.findViewById(R.id.fragment_gridview_cgcontent);
			mGridView
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							viberate();
							// 单击换台
							BeanChannelList channel = (BeanChannelList) parent
									.getItemAtPosition(position);
							// Only a non-null item leads to a command.
							if (channel != null) {
								BeanChannelList bean = (BeanChannelList) parent
										.getItemAtPosition(position);
								// The DTO's parameter 1, turned into a string and then into
								// default-charset bytes, is the payload of the push command.
								LiveDTO liveDTO = new LiveDTO(bean);
								AbsCommand command = new PushSYNCommand(
										mContext, liveDTO.getParam(1)
												.toString().getBytes());
								if (command != null) {
									push(command);
								}
							}
						}
					});

			RemoteCurrentAPGAdapter mCurrentRemoteEPGAdapter = new RemoteCurrentAPGAdapter(
					mContext);
			ArrayList<BeanChannelList> list = mLiveInfo
					.getChannelListByCategoryID(mCategoryList.get(i).categoryId);

			// Only a category with channels gets its category set on the adapter and the adapter
			// attached to its grid.
			if (list != null && list.size() > 0) {
				mCurrentRemoteEPGAdapter.setCategory(mCategoryList.get(i));
				mGridView.setAdapter(mCurrentRemoteEPGAdapter);
				mGridViewAdapterList.add(mCurrentRemoteEPGAdapter);
				mGridViewList.add(mGridView);
				mGridViewContainerList.add(mContainer);
			} else {
				// The adapter is still stored so adapter indices keep matching the tabs for
				// onCallBack, but this grid has no adapter attached.
				mGridViewAdapterList.add(mCurrentRemoteEPGAdapter);
				mGridViewList.add(mGridView);
				mGridViewContainerList.add(mContainer);
			}
		}
		Log.d("tian", "remote_GridView数组 已初始化");
	}

	// 推送指令
	private void push(final AbsCommand commandPush) {

		/**
		 * 发送命令
		 */
		new Thread(new Runnable() {

			@SuppressLint("ShowToast")
			@Override
			public void run() {

				// Sending is skipped when no set-top box IP is saved and the outer gateway is off.
				if (StringUtil.isEmpty(PreferenceService.getString("stb_ip"))
						&& !AppConfig.isOpenOuterGate) {
					return;
				}
				// The bound is 1, so the body runs once and a failed result is not retried; break
				// and continue both end the loop.
				for (int i = 0; i < 1; i++) {
					HttpTool.setAction("msg");
					PushReceiver r = (PushReceiver) StbUtil.executeAndReciever(
							PushReceiver.class, commandPush);
					// A result of 1 counts as success; a null receiver counts as failure.
					if (r != null && r.getResult() == 1) {
						break;
					} else {
						continue;
					}
				}
			}
		}).start();
	}

	// 请求数据
	private void getCurrentEPGInfo() {
		// The request is sent only when the helper returns non-null parameters.
		JSONObject obj = LiveHelper.getCurrentEPGInfoNewParams("2", "0", "");
		if (obj != null) {
			mLiveManager.getCurrentEPGInfoNew(obj.toString());
		}
	}

	/**
	 * 初始化配置
	 */
	private void initConfig() {
		mLiveInfo = LiveInfo.getInstance();
		mLiveManager = LiveManager.getInstance();
	}

	/**
	 * 注册监听
	 */
	private void addListener() {
		// onDestroy removes this listener, so the two calls must stay paired.
		mLiveManager.addListener(this);
	}

	@Override
	public void onDestroy() {
		mLiveManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onCallBack(Class<?> cls, int msg, Bundle bundle,
			String... params) {
		switch (msg) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			// Callbacks for other data classes are ignored, and classes are compared by name.
			if (!(AbsCurrentEPGInfo.class.getName().equals(cls.getName()))) {
				return;
			}
			// Only the adapter of the page shown now is notified; other pages are not refreshed
			// here.
			for (int i = 0; i < mCategoryNum; i++) {
				if (mViewPager.getCurrentItem() == i) {
					mGridViewAdapterList.get(i).notifyDataSetChanged();
				}
			}

			break;
		}
	}

	protected void viberate() {
		Vibrator vibrator = (Vibrator) getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);
		// With repeat index -1 the device waits 1 ms, vibrates for 50 ms and does not repeat.
		long[] pattern = { 1, 50 }; // OFF/ON/OFF/ON...
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Serves the prebuilt views instead of inflating and ignores convertView, so each position
	 * always returns the same tab and page objects.
	 */
	public class MyPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

		@Override
		public int getCount() {
			// The page count comes from the containers; every category gets one, so it matches
			// the tabs.
			return mGridViewContainerList == null ? 0 : mGridViewContainerList
					.size();
		}

		@Override
		public View getViewForPage(int position, View convertView,
				ViewGroup container) {
			return mGridViewContainerList.get(position);
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			return mTextViewlist.get(position);
		}
	}

	private RemoteBaseActivity.MyTouchListener mTouchListener = new RemoteBaseActivity.MyTouchListener() {

		@Override
		public void onTouchEvent(MotionEvent event) {
			// An up event whose x is negative finishes the host activity; all other events are
			// ignored.
			int action = event.getAction();
			float X = event.getX();
			switch (action) {
			case MotionEvent.ACTION_UP:
				if (X < 0) {
					getActivity().finish();
					return;
				}
				break;
			}

		}
	};

}
