/*
 * Builds a home-screen banner carousel: a ViewPager of welcome, advertisement and
 * live-recommendation pages, with dot indicators, a caption and a row of shortcut labels. The
 * adapter's page count includes one wrap page at each end, and after a wrap page is selected the
 * pager jumps back to the matching real page. Auto-advance runs only when a Handler is supplied:
 * the cycle runnable moves one page, and each page-change callback re-posts it. Call initView to
 * fill the pages; setmHandler restarts the timer only after that.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.candy.data.AdvertisementManager;
import com.dalsanex.dvt4.logic.portal.candy.data.BeanAdvertisementsInfos;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.HomeFrgUnifiedData;
import com.torsazo.sanping.master.fujian.aijiatv.views.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 欢迎界面
 */
public class ViewPagerWelcome extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so a positive adDuration read by any instance changes the interval for every
	 * instance.
	 */
	public static long DELAY_MILLIS = 5000;

	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private LinearLayout mLlDot;
	/**
	 * One dot per real page, which is the adapter count minus the two wrap pages; stays null until
	 * initView sees a non-empty adapter.
	 */
	private ImageView[] mDots;
	private TextView mTvName;

	/**
	 * Starts at 1 because pager position 0 is the leading wrap page.
	 */
	private int mCurrentIndex = 1;
	private Context mContext;

	private ArrayList<BeanWelcomeListInfos> mList;


	private ArrayList<BeanAdvertisementsInfos> mListAd;
	private ArrayList<BeanWelcomeLiveRecommendLists> mListLive;
	private Handler mHandler;

	private OnViewPagerWelcomeItemClick onViewPagerWelcomeItemClick;

	private OnFastClick onFastClick;

	/**
	 * Set at the end of initView; until then setmHandler only stores the handler and does not
	 * start cycling.
	 */
	private boolean isInit = false;

	// 快速滚动按钮区块
	private LinearLayout mllFast;
	/**
	 * Index 0 is always the fixed live label and column labels follow, so the index passed to
	 * OnFastClick is the label's position.
	 */
	private ArrayList<View> mTvFastList;

	public interface OnFastClick{
		void onFastClick(int position);
	}

	public ViewPagerWelcome(Context context) {
		super(context);
		initialize(context);
	}

	public ViewPagerWelcome(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	/**
	 * 快速滚动列表点击
	 * @param onFastClick
     */
	public void setOnFastClickListener(OnFastClick onFastClick){
		this.onFastClick = onFastClick;
	}

	/**
	 * Stored so initView can hand it to the adapter it creates later; if an adapter already exists
	 * it also receives it at once.
	 */
	public void setOnItemClickListener(OnViewPagerWelcomeItemClick onItemClickListener) {
		this.onViewPagerWelcomeItemClick = onItemClickListener;
		if (null != mViewPagerAdapter)
			mViewPagerAdapter.setOnItemClickListener(onViewPagerWelcomeItemClick);
	}

	public static interface OnViewPagerWelcomeItemClick {
		void onItemClickListener(String condition);
		void onItemClickListenerAd(String type);
		void onItemClickListenerLive(String type);
	}
	
	public TextView getmTvName() {
		return mTvName;
	}

	public void setmTvName(TextView mTvName) {
		this.mTvName = mTvName;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	/**
	 * Cancels any pending cycle on the old handler first so two handlers never both advance the
	 * pager.
	 */
	public void setmHandler(Handler mHandler) {
		if (this.mHandler != null && isInit) {
			this.mHandler.removeCallbacks(cycle);
		}

		this.mHandler = mHandler;
		// After initView, a new handler resets the pager to the first real page and starts a fresh
		// interval.
		if (this.mHandler != null && isInit) {
			this.setCurrentView(1, false);
			this.mHandler.removeCallbacks(cycle);
			this.mHandler.postDelayed(cycle, DELAY_MILLIS);
		}
	}

	/**
	 * Inflated with no parent and added to this layout at the end, so the header view becomes this
	 * view's only child.
	 */
	@SuppressLint("InflateParams")
	private void initialize(Context context) {
		this.mContext = context;

		View root = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_header, null);

		// The pager's height is the window width scaled by HOR_WEIGHT_H over HOR_WEIGHT_W;
		// multiplying before the integer division keeps more precision.
		mViewPager = (ViewPager) root.findViewById(R.id.viewPager);
		(mViewPager.getLayoutParams()).height = MyApplication.getWndWidthPixcels() * MyConfig.HOR_WEIGHT_H / MyConfig.HOR_WEIGHT_W;
		mLlDot = (LinearLayout) root.findViewById(R.id.ll_dot_container);
		mTvName = (TextView) root.findViewById(R.id.tv_name);

		mllFast = (LinearLayout)root.findViewById(R.id.ll_home_fastscroll);
		initFastScroll();

		initDelayTime();
		
		this.addView(root);
	}

	/**
	 * 初始化快速滚动组件
	 */
	private void initFastScroll(){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mTvFastList = new ArrayList<View>();
		ArrayList<BeanColumn> beanList = new ArrayList<BeanColumn>();
		// Without locally stored columns the shortcut row stays empty and no live label is added
		// either.
		ArrayList<BeanColumn> listTemp = VodInfo.getInstance().getColumnListByLocal();
		beanList.clear();
		if(listTemp != null){
			beanList.addAll(listTemp);

			if (beanList == null) {
				return;
			}

			//首页过滤
			if(AppConfig.isUseAppFilter && UserInfo.getInstance().getIsNeedFilter()){
				// The filter value holds column names separated by "|"; split takes a regex, so
				// the bar is escaped. For "A|B", columns named A and B are dropped.
				String homeRecommendFilter = BeanConfig.configMAP.get("homeRecommendFilter");
				SmLog.d("-homeFilter", "homeRecommendFilter: " + homeRecommendFilter);
				String[] splited = null;
				if(null != homeRecommendFilter){
					splited = homeRecommendFilter.split("\\|");
				}
				// Walks backwards so removing an element does not shift the columns still to be
				// checked.
				for(int j=beanList.size()-1;j>=0;j--){
					BeanColumn beanColumn = beanList.get(j);
					if(splited != null && splited.length>0){
						for(int i=0;i<splited.length;i++){
							String item = splited[i];
							if(beanColumn.columnName.equals(item)){
								beanList.remove(beanColumn);
								break;
							}
						}
					}
				}
			}

			//直播单独处理，作为第一位
			View viewLive = inflater.inflate(R.layout.item_home_fast_text, null);
			// The live label comes before the filtered columns, so shortcut index 0 always means
			// live.
			TextView tvLive = (TextView)viewLive.findViewById(R.id.tv_home_fast_text);
			tvLive.setText("直播");
			mTvFastList.add(viewLive);
			mllFast.addView(viewLive);

			for (BeanColumn bean : beanList) {
				View view = inflater.inflate(R.layout.item_home_fast_text, null);
				TextView tv = (TextView) view.findViewById(R.id.tv_home_fast_text);
				tv.setText(bean.columnName);
				mTvFastList.add(view);
				mllFast.addView(view);
			}

			// The views are distinct instances, so indexOf gives each label's position, captured
			// as a final value for its click listener.
			for (final View view : mTvFastList) {
				final int index = mTvFastList.indexOf(view);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onFastClick != null) {
							onFastClick.onFastClick(index);
						}
					}
				});
			}
		}
	}

	/**
	 * Replaces the whole row from the given list in the same layout as initFastScroll; the list
	 * must not be null.
	 */
	public void updateFastScroll(ArrayList<HomeFrgUnifiedData> list){
		mTvFastList.clear();
		mllFast.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View viewLive = inflater.inflate(R.layout.item_home_fast_text, null);
		TextView tvLive = (TextView)viewLive.findViewById(R.id.tv_home_fast_text);
		tvLive.setText("直播");
		mTvFastList.add(viewLive);
		mllFast.addView(viewLive);

		for(HomeFrgUnifiedData item : list){
			View view = inflater.inflate(R.layout.item_home_fast_text, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_home_fast_text);
			tv.setText(item.mColumnName);
			mTvFastList.add(view);
			mllFast.addView(view);
		}

		for (final View view : mTvFastList) {
			final int index = mTvFastList.indexOf(view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onFastClick != null) {
						onFastClick.onFastClick(index);
					}
				}
			});
		}
	}
	/**
	 * 初始化循环时间
	 */
	private void initDelayTime(){
		{
			int time = PortalConfig.adDuration;
			if(time > 0){
				// adDuration is taken as seconds, so 8 becomes 8000 ms; zero or a negative value
				// keeps the current interval.
				DELAY_MILLIS = time * 1000;
				Log.i("首页横幅推荐循环间隔", "DELAY_MILLIS: " + DELAY_MILLIS);
			}
		}

	}

	/**
	 * The cycle runnable does not re-post itself; this callback, onPageScrolled and onPageSelected
	 * restart the countdown, so any scroll, including the automatic one, delays the next advance
	 * by a full interval.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (mHandler != null) {
			mHandler.removeCallbacks(cycle);
			mHandler.postDelayed(cycle, DELAY_MILLIS);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mHandler != null) {
			mHandler.removeCallbacks(cycle);
			mHandler.postDelayed(cycle, DELAY_MILLIS);
		}
	}

	@Override
	public void onPageSelected(final int position) {
		if (mHandler != null) {
			// With 3 real pages, positions 0 and 4 are wrap pages: selecting 0 jumps to 3 and
			// selecting 4 jumps to 1 half a second later, without animation.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (position==0) {
						setCurrentView(mDots.length, false);
					} else if (position==mDots.length+1) {
						setCurrentView(1, false);
					}
				}
			}, 500);
			
			if (mHandler != null) {
				mHandler.removeCallbacks(cycle);
				mHandler.postDelayed(cycle, DELAY_MILLIS);
			}
			// Without a handler none of this runs, so neither the dots nor the caption follow the
			// page.
			setCurrentView(position, false);
		}
	}

	public void initView(ArrayList<BeanWelcomeListInfos> welcomeList) {

		// A null ad or live list is replaced by an empty one before it reaches the adapter.
		mListAd = AdvertisementManager.getInstance().getAdvBean_1();

        mListLive = LiveInfo.getInstance().getLiveWelcomeList();

		//判空初始化
		if (null == mListAd) {
			mListAd = new ArrayList<>();
		}

		if (null == mListLive) {
			mListLive = new ArrayList<>();
		}

		mList = welcomeList;

		mViewPagerAdapter = new ViewPagerAdapter(mContext, mList,mListAd,mListLive);
		mViewPagerAdapter.onImageTouchListener = onImageTouchLinster;

		if (mViewPagerAdapter.getCount() > 0) {
			// An adapter count of 0 creates no dots, and mDots keeps its previous value.
			mDots = new ImageView[mViewPagerAdapter.getCount() - 2];

			// 添加游标
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(10, 10);
			// The shared LayoutParams object gives every dot the same 10 by 10 size and 8 px side
			// margins.
			mLlDot.removeAllViews();
			for (int i = 0; i < mDots.length; i++) {
				ImageView imageView = new ImageView(mContext);
				mParams.setMargins(8, 0, 8, 0);
				imageView.setLayoutParams(mParams);
				imageView.setImageResource(R.drawable.recommend_point_1);
				mDots[i] = imageView;
				mLlDot.addView(imageView);
			}
		}
		
		mViewPagerAdapter.setOnItemClickListener(onViewPagerWelcomeItemClick);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		
		// Starts on the first real page and marks its dot.
		this.setCurrentView(1, false);
		
		// 开始播放
		if (mHandler != null) {
			mHandler.removeCallbacks(cycle);
			mHandler.postDelayed(cycle, DELAY_MILLIS);
		}

		isInit = true;
	}

	/**
	 * Maps a pager position to a dot index: with 3 dots, position 0 gives dot 2, position 4 gives
	 * dot 0, and position 2 gives dot 1.
	 */
	private void setCurrentDot(int position) {
		if (mDots == null) {
			return;
		}

		int dotIndex;
		if (position == 0) {
			dotIndex = mDots.length-1;
		} else if (position == mDots.length + 1) {
			dotIndex = 0;
		} else {
			dotIndex = position - 1;
		}
		
		for (ImageView view : mDots) {
			view.setImageResource(R.drawable.recommend_point_1);
		}

		mDots[dotIndex].setImageResource(R.drawable.recommend_point_2);
		// dotIndex + 1 converts back to the real page's pager position, so wrap pages show the
		// caption of the page they mirror.
		mTvName.setText(mViewPagerAdapter.getName(dotIndex+1));
	}

	private Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// Moves one page ahead with animation; reaching the trailing wrap page relies on
			// onPageSelected to jump back to page 1.
			setCurrentView(++mCurrentIndex, true);
		}
	};

	private long touchDownTime = 0;

	/**
	 * Keeps mCurrentIndex in step with the pager so the next cycle advances from the page shown.
	 */
	private void setCurrentView(int position, boolean smoothScroll) {
		this.mCurrentIndex = position;
		this.mViewPager.setCurrentItem(position, smoothScroll);
		
		// 添加切换游标
		setCurrentDot(position);
	}

	/**
	 * Attached to the adapter's images; cycling pauses while a finger is down and restarts with a
	 * full interval on release.
	 */
	private OnTouchListener onImageTouchLinster = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if(mHandler!=null){
					touchDownTime = System.currentTimeMillis();
					mHandler.removeCallbacks(cycle);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if(mHandler!=null){
					mHandler.removeCallbacks(cycle);
					mHandler.postDelayed(cycle, DELAY_MILLIS);
					
					long touchCost = System.currentTimeMillis()-touchDownTime;
					// A press held more than 500 ms consumes the release, so the view's own touch
					// handling, including its click, does not run.
					if(touchCost>TIME_LONGTOUCH){
						Log.d("ViewPagerDiscover", "long touch");
						return true;
					}
				}
				break;
			}
			default:
				break;
			}
			
			return false;
		}
	};

	private final static int TIME_LONGTOUCH = 500;

	public ViewPager getViewPager() {
		return mViewPager;
	}
}
