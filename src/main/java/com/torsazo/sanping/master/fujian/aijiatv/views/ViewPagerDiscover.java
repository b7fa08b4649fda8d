/*
 * A looping banner carousel that wraps a ViewPager, a row of indicator dots and a hidden caption,
 * inflated from a shared header layout. The adapter's pages include one extra page at each end, so
 * real pages sit at positions 1..n and the ends are used to wrap around. Auto-advance only runs on
 * a Handler supplied through setmHandler, which reposts the cycle runnable every DELAY_MILLIS.
 * Touches, scrolling and page changes cancel or restart that timer. initView must be called with
 * data before the dots, caption and cycling work.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

import com.dalsanex.dvt4.logic.portal.discover.bean.BeanAction;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.views.adapter.ViewPagerAdapterDiscover;

import java.util.ArrayList;

/**
 * Description: 广告栏
 */
public class ViewPagerDiscover extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Lower bounds for the page transformer: pages never shrink below 85% or fade below 50%
	 * opacity.
	 */
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;
	
	private Context mContext;
	private ViewPager mViewPager;
	private LinearLayout mLlDot;
	/** 圆点 */
	private ImageView[] mDots;
	private ViewPagerAdapterDiscover mViewPagerAdapter;
	private ArrayList<BeanAction> mListAction;
	private Handler mHandler;
	private LinearLayout mllFast;
	private TextView mTvName;
	/**
	 * Adapter position last shown; starts at 1, the first real page, and is advanced by the cycle
	 * runnable.
	 */
	private int mCurrentIndex = 1;

	/**
	 * Static and mutable, so changing it affects the auto-advance delay of every instance.
	 */
	public static long DELAY_MILLIS = 2000;

	/**
	 * Maps an adapter position to a dot index, wrapping the end pages. With 3 dots (adapter count
	 * 5): position 0 gives dot 2, position 4 gives dot 0, and position 2 gives dot 1. Does nothing
	 * until initView has built mDots.
	 */
	private void setCurrentDot(int position) {
		if (mDots != null) {
			int index;
			if (position == 0) {
				index = mDots.length - 1;
			} else if (position == mDots.length + 1) {
				index = 0;
			} else {
				index = position - 1;
			}
			for (ImageView iv : mDots) {
				iv.setImageResource(R.drawable.recommend_point_1);
			}
			mDots[index].setImageResource(R.drawable.recommend_point_2);
			// index + 1 turns the dot index back into the adapter position of the matching real
			// page.
			mTvName.setText(mViewPagerAdapter.getName(index + 1));
		}
	}
	
	/**
	 * Set by initView, so setmHandler only restarts cycling once an adapter exists.
	 */
	private boolean isInit = false;

	/** 自动切换 */
	private Runnable cycle = new Runnable() {

		@Override
		public void run() {
			// Smooth-scrolls one page forward. Reaching an end page is undone later by
			// onPageSelected's delayed jump.
			setCurrentView(++mCurrentIndex, true);
		}
	};

	public ViewPagerDiscover(Context context) {
		super(context);
		initialize(context);
	}

	public ViewPagerDiscover(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private OnViewPagerDiscoverItemClick onViewPagerDiscoverItemClick;

	public void setOnItemClickListener(OnViewPagerDiscoverItemClick onItemClickListener) {
		this.onViewPagerDiscoverItemClick = onItemClickListener;
		if (mViewPagerAdapter != null) {
			mViewPagerAdapter.setOnItemClickListener(onViewPagerDiscoverItemClick);
		}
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
	 * Cancels the pending cycle on the old handler, then resets to the first real page and starts
	 * cycling on the new one. A null handler stops auto-advance entirely.
	 */
	public void setmHandler(Handler mHandler) {
		if (this.mHandler != null && isInit) {
			this.mHandler.removeCallbacks(cycle);
		}
		this.mHandler = mHandler;
		if (this.mHandler != null && isInit) {
			setCurrentView(1, false);
			this.mHandler.removeCallbacks(cycle);
			this.mHandler.postDelayed(cycle, DELAY_MILLIS);
		}
	}

	@SuppressLint("InflateParams")
	private void initialize(Context context) {
		mContext = context;
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_header, null);
		view.findViewById(R.id.ll_home_fastscroll_container).setVisibility(View.GONE);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// Height follows screen width in the configured ratio. Multiplying before dividing keeps
		// integer precision.
		mViewPager.getLayoutParams().height = MyApplication.getWndWidthPixcels() * MyConfig.HOR_WEIGHT_H / MyConfig.HOR_WEIGHT_W;
		mViewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any down, move or cancel stops auto-advance. Only a lift reschedules it, so the
				// banner stays still while a finger is on it.
				switch (event.getAction()) {
					case MotionEvent.ACTION_CANCEL:
						Log.d("lu", "canel");
						if (mHandler != null) {
							mHandler.removeCallbacks(cycle);
						}
						break;
					case MotionEvent.ACTION_DOWN:
						Log.d("lu", "down");
						if (mHandler != null) {
							mHandler.removeCallbacks(cycle);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (mHandler != null) {
							mHandler.removeCallbacks(cycle);
						}
						break;
					case MotionEvent.ACTION_UP:
						Log.d("lu", "up");
						if (mHandler != null) {
							mHandler.removeCallbacks(cycle);
							mHandler.postDelayed(cycle, DELAY_MILLIS);
						}
						break;
					default:
						break;
				}
				// Returning false lets the ViewPager still handle the gesture itself.
				return false;
			}
		});
		mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
			@SuppressLint("NewApi")
			public void transformPage(View view, float position) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					int pageWidth = view.getWidth();
					int pageHeight = view.getHeight();

					if (position < -1) {
						// [-Infinity,-1)
						// This page is way off-screen to the left.
						view.setAlpha(0);

					} else if (position <= 1) {
						// [-1,1]: shrink, shift and fade the page
						float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
						// Example at position 0.1: scaleFactor = max(0.85, 0.9) = 0.9. From
						// |position| 0.15 onward it stays at 0.85.
						float vertMargin = pageHeight * (1 - scaleFactor) / 2;
						float horzMargin = pageWidth * (1 - scaleFactor) / 2;
						if (position < 0) {
							view.setTranslationX(horzMargin - vertMargin / 2);
						} else {
							view.setTranslationX(-horzMargin + vertMargin / 2);
						}

						// Scale the page down (between MIN_SCALE and 1)
						view.setScaleX(scaleFactor);
						// Alpha rises linearly from 0.5 at MIN_SCALE to 1 at full size. At scale
						// 0.9 it is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
						view.setScaleY(scaleFactor);

						// Fade the page relative to its size.
						view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

					} else {
						// (1,+Infinity]
						// This page is way off-screen to the right.
						view.setAlpha(0);
					}
				}
			}
		});
		mLlDot = (LinearLayout) view.findViewById(R.id.ll_dot_container);
		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mTvName.setVisibility(View.GONE);
		mllFast = (LinearLayout) view.findViewById(R.id.ll_home_fastscroll);
		view.findViewById(R.id.v_lines).setVisibility(View.GONE);
		mllFast.setVisibility(View.GONE);
		addView(view);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Each scroll state change restarts the full delay, so the next auto-advance is measured
		// from the last user activity.
		if (mHandler != null) {
			mHandler.removeCallbacks(cycle);
			mHandler.postDelayed(cycle, DELAY_MILLIS);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Called repeatedly while a page moves, so the cycle keeps getting pushed back until
		// scrolling stops.
		if (mHandler != null) {
			mHandler.removeCallbacks(cycle);
			mHandler.postDelayed(cycle, DELAY_MILLIS);
		}
	}

	@Override
	public void onPageSelected(final int i) {
		if (mHandler != null) {
			// After 500 ms, an end page is swapped without animation for the real page it mirrors.
			// Page 0 jumps to the last real page, and page n+1 jumps to page 1.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (i == 0) {
						setCurrentView(mDots.length, false);
					} else if (i == mDots.length + 1) {
						setCurrentView(1, false);
					}
				}
			}, 500);
			
			if (mHandler != null) {
				mHandler.removeCallbacks(cycle);
				mHandler.postDelayed(cycle, DELAY_MILLIS);
			}
			// Keeps mCurrentIndex and the highlighted dot in step with swipes made by the user.
			setCurrentView(i, false);
		}
	}
	
	private long touchDownTime = 0;
	private View.OnTouchListener onImageTouchLinster = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (mHandler != null) {
						// Timestamp is only recorded when a handler exists, and the long-press
						// check on lift depends on it.
						touchDownTime = System.currentTimeMillis();
						mHandler.removeCallbacks(cycle);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mHandler != null) {
						mHandler.removeCallbacks(cycle);
						mHandler.postDelayed(cycle, DELAY_MILLIS);
						// A hold longer than 500 ms returns true, consuming the up event.
						if (System.currentTimeMillis() - touchDownTime > 500) {
							Log.d("ViewPagerDiscover", "long touch");
							// 如果是长按，不触发广告跳转
					        return true;
						}
					}
					break;

				default:
					break;
			}
			return false;
		}
	};
	
	@SuppressWarnings("deprecation") 
	public void initView(ArrayList<BeanAction> bean) {
		mListAction = bean;
		if (mListAction != null) {
			mViewPagerAdapter = new ViewPagerAdapterDiscover(mContext, mListAction);
			mViewPagerAdapter.onImageTouchListener = onImageTouchLinster;
			if (mViewPagerAdapter.getCount() > 0) {
				// The two end pages get no dot of their own, so there is one dot per real page.
				mDots = new ImageView[mViewPagerAdapter.getCount() - 2];
				// One LayoutParams object is shared by every dot, giving each 10x10 pixels with
				// 8-pixel side margins.
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(10, 10);
				mLlDot.removeAllViews();
				for (int i = 0; i < mDots.length; i++) {
					ImageView imageView = new ImageView(mContext);
					mParams.setMargins(8, 0, 8, 0);
					Log.d("lu", "生成点");
					imageView.setLayoutParams(mParams);
					imageView.setImageResource(R.drawable.recommend_point_1);
					mDots[i] = imageView;
					mLlDot.addView(imageView);
				}
			}
			mViewPagerAdapter.setOnItemClickListener(onViewPagerDiscoverItemClick);
			mViewPager.setAdapter(mViewPagerAdapter);
			mViewPager.setOnPageChangeListener(this);
			// Starts on the first real page rather than the leading end page.
			setCurrentView(1, false);
			if (mHandler != null) {
				mHandler.removeCallbacks(cycle);
				mHandler.postDelayed(cycle, DELAY_MILLIS);
			}
			isInit = true;
		}
	}

	private void setCurrentView(int positon,
								boolean isSmoothScroll) {

		// Records the position before moving, so the cycle runnable's ++mCurrentIndex continues
		// from here.
		mCurrentIndex = positon;
		mViewPager.setCurrentItem(positon, isSmoothScroll);
		setCurrentDot(positon);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}
	
	public interface OnViewPagerDiscoverItemClick {
		//广告跳转
		void onItemClickListenerAd(String url);
	}
}
