/*
 * Shows a bottom-right, full-screen-flagged dialog with a horizontal strip of date tabs over a
 * ViewPager that holds one programme ListView per day, with today placed at index mTodayIndex.
 * onCreate calls initData, which works out the day count and the strip geometry, and then
 * initView, which builds one tab and one list per day and wires them to the pager. The caller must
 * hand over the per-day EpgAdapter list through setEpgAdapter before onCreate runs, or the lists
 * get no adapter. Page changes and show send message 4100 to the parent handler with the selected
 * day offset in arg1, and the parent pushes data back through notifyDataSetChanged. Tab clicks and
 * pager swipes both end in setFocus, which colours the selected tab and scrolls the strip.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.EpgAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpgClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * epg对话框
 * 
 *
 */
public class EPGDlg extends Dialog implements View.OnClickListener{

	public EPGDlg(Context context) {
		super(context);
	}
	
	public static final String DATA_LIVE_EPG_TIME = "MM.dd";
	/**
	 * Day of week from getWeekDay, where Sunday is 0 and Saturday is 6.
	 */
	public int mWeekDay = 0;
	/**
	 * Count of date tabs and pages, set by initEPGDate from the configured maximum day count and
	 * the week day.
	 */
	public int mTotalDays = 0;
	/**
	 * Page index of today; equals the configured maximum day count, so that many past days sit to
	 * its left.
	 */
	public int mTodayIndex = 0; //今天所在的位置
	public int defaultColor = 0;
	public int defaultColorText = 0;
	public int selectColor  = 0;
	/**
	 * Each tab is one seventh of the window width, e.g. 1080 px wide gives 154 px.
	 */
	public int textWidth = MyApplication.getWndWidthPixcels()/7; 
	private Context mContext;
	private LinearLayout mContainer;
	private HorizontalScrollView hsv;
	private LinearLayout TimeLl;
	private ArrayList<EpgAdapter> mEpgAdapter;
	private ViewPager mEpgViewPager;
	private MyOnPageChangeListener mOnPageChangeListener;
	private MyPagerAdapter mPagerAdapter;
	private ArrayList<TextView> mTextViewlist;
	private ArrayList<ListView> mEpgListView;
	private BeanChannelList mChannel;
	private Handler mParentHandler;
	private int mWidth = 0;
	private boolean hasInitData = false;
	/**
	 * Ensures show centres the strip on today only once per dialog instance.
	 */
	private boolean mIsFirstScrollEpg = true; //只在第一次显示时滚动到今天
    private HashMap<String, BeanTblRemindQuery> mLocalMapRemind;
	private String TAG = "EPGDlg" ;
	/**
	 * Previously selected page; setFocus compares it with the new index to tell the scroll
	 * direction.
	 */
	private int mLastIndex = 0;
	/**
	 * Slot of the selected tab within the visible strip, kept in 0..MAX_COUNT-1 by setFocus.
	 */
	private int mFocusInScreen = 0;
	/**
	 * Static, so it is shared by every instance and is recomputed by each initData call.
	 */
	private static int MAX_COUNT = 0; //屏幕上最多显示的数目
	private OnEpgClickListener mEpgClickListener;
	
	@SuppressLint("RtlHardcoded")
	public EPGDlg(Context context, int theme,
			Handler parentHandler, OnEpgClickListener epgClickListener, HashMap<String, BeanTblRemindQuery>LocalMapRemind) {
		super(context, theme);
		mContext = context;
		mParentHandler = parentHandler;
		mEpgClickListener = epgClickListener;
		mLocalMapRemind = LocalMapRemind;
        // Below KitKat only the fullscreen window flag is set; newer releases also hide the
        // navigation bar through sticky immersive system UI flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
             getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        } else {
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| 
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
		Window epgWnd = getWindow();
        WindowManager.LayoutParams lpEpg = epgWnd.getAttributes();
        // Anchors the dialog to the bottom-right corner of the screen.
        epgWnd.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
        epgWnd.setAttributes(lpEpg);
        epgWnd.setWindowAnimations(R.style.dialogWindowAnim);
		defaultColor = mContext.getResources().getColor(R.color.color1);
		defaultColorText = mContext.getResources().getColor(R.color.color1);
		selectColor = mContext.getResources().getColor(R.color.color9);
        
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg);
        
        mContainer = (LinearLayout) findViewById(R.id.epg_ll);
        
        findViewById(R.id.epg_title_ll).setVisibility(View.GONE); 
        findViewById(R.id.line1).setVisibility(View.GONE); 
        findViewById(R.id.line2).setVisibility(View.GONE); 
        findViewById(R.id.line3).setBackgroundResource(R.color.color8); 
        
        // initData must run before initView, because initView sizes its lists from mTotalDays and
        // mTodayIndex.
        initData();
        initView();
    }
	
	@Override
	public void dismiss() {
		super.dismiss();
		if (null != mParentHandler) {
			// Tells the parent with message 4105 once the dialog has closed; skipped when no
			// handler was given.
			mParentHandler.sendEmptyMessage(4105);
		}
	}

	public void initData() {
		// hasInitData is never set to true here, so every call recomputes the dates and geometry.
		if (!hasInitData) {
			mWeekDay = getWeekDay();
			initEPGDate(mWeekDay);
			// Strip width is three fifths of the window height. For example, a height of 1920
			// gives 1152 px, and with 154 px tabs MAX_COUNT is 7 and the focus starts in slot 3.
			mWidth = MyApplication.getWndHeightPixcels()*3/5;
			mLastIndex = mTodayIndex;
			MAX_COUNT = mWidth/textWidth;
			mFocusInScreen = MAX_COUNT/2;
		}
	}

	public void initEPGDate(int week) {
		String maxDay = PLSystemInfo.getInstance().getConfigByCode(PortalConst.MAX_DAY_CODE);
		// A missing or empty configured value falls back to 7 past days.
		if(maxDay == null || maxDay.equals("")){
			maxDay = "7";
		}
		int tmp = Integer.valueOf(maxDay);
		mTodayIndex= tmp;
		// The number of future days added depends on the week day. With 7 past days on a Wednesday
		// (3), mTotalDays is 12, so the tabs run from 7 days back to 4 days ahead.
		switch (week) {
		case 0://周日
			mTotalDays = tmp + 8;
			break;
		case 1://周一
			mTotalDays = tmp + 7;
			break;
		case 2:
			mTotalDays = tmp + 6;
			break;
		case 3:
			mTotalDays = tmp + 5;
			break;
		case 4:
			mTotalDays = tmp + 4;
			break;
		case 5:
			mTotalDays = tmp + 3;
			break;
		case 6:
			mTotalDays = tmp + 9;
			break;
		}
	};
	
	public void initView() {
		TimeLl = (LinearLayout) findViewById(R.id.time_container);
		hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		mTextViewlist = new ArrayList<TextView>(mTotalDays);
		mEpgListView = new ArrayList<ListView>(mTotalDays);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(textWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLayoutParams.gravity = Gravity.CENTER;
		for (int i = 0; i < mTotalDays; i++) {
			TextView text = new TextView(mContext);
			// Label offset is the day distance from today, so index mTodayIndex shows the today
			// label and lower indexes show past dates.
			text.setText(getOffsetDay(DATA_LIVE_EPG_TIME, i-mTodayIndex));
			text.setTag(i);
			text.setGravity(Gravity.CENTER);
			text.setPadding(5, 0, 5, 0);
			// Gives each tab a distinct id; onClick uses it to find the tab's index.
			text.setId(0x9002000+i);
			mTextViewlist.add(text);
			TimeLl.addView(text, mLayoutParams);
			text.setOnClickListener(this);
			ListView listView = new ListView(mContext);
			listView.setDivider(null);
			listView.setDividerHeight(5);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
			// Expects mEpgAdapter to hold at least mTotalDays adapters, one per page in the same
			// order.
			if (null != mEpgAdapter) listView.setAdapter(mEpgAdapter.get(i));
			mEpgListView.add(listView);
		}
		//设置焦点
		mEpgViewPager = (ViewPager) findViewById(R.id.viewPagerEpg);
		mPagerAdapter = new MyPagerAdapter();
		mOnPageChangeListener = new MyOnPageChangeListener();
		mEpgViewPager.setAdapter(mPagerAdapter);
		mEpgViewPager.setOnPageChangeListener(mOnPageChangeListener);
		// Keeps every page alive in the pager, so destroyItem is not expected to run while the
		// dialog is in use.
		mEpgViewPager.setOffscreenPageLimit(mTextViewlist.size());
		mEpgViewPager.setCurrentItem(mTodayIndex);
	}

	/**
	 * @param localMapRemind the mLocalMapRemind to set
	 */
	public void setLocalMapRemind(HashMap<String, BeanTblRemindQuery> localMapRemind) {
		mLocalMapRemind = localMapRemind;
	}

	private void doEpgClick(BeanEPGInfoList epgInfo) {
		String time = DateUtil.getOffsetDay("yyyyMMddHHmmss", 0);
		// Compares now and the programme times as yyyyMMddHHmmss numbers. A start time still ahead
		// means a reminder toggle, a running programme means live play, and anything earlier means
		// time shift or playback.
		if (Double.valueOf(time) < Double.valueOf(epgInfo.startTime)) {
			String remindT = epgInfo.startTime;
			// Reminders are keyed by channel id followed by start time. An existing key removes
			// the reminder, otherwise a new one is added.
			if (null != mLocalMapRemind && mLocalMapRemind.containsKey(mChannel.channelID+remindT)) {
				SyncManager.getInstance(mContext, mParentHandler).delRemind(
						mChannel.channelID, remindT);
				// The adapter gets the same map reference back; this method does not change the
				// map itself.
				EpgAdapter adapter = mEpgAdapter.get(mEpgViewPager.getCurrentItem());
				adapter.setRemindMap(mLocalMapRemind);
				adapter.notifyDataSetChanged();
			} else {
				BeanTblRemindQuery item = new BeanTblRemindQuery();
				item.channelId = mChannel.channelID;
				item.channelName = epgInfo.channelName;
				if(null != epgInfo.imageUrl)
					item.channelUrl = epgInfo.imageUrl.getStrUrl();
				// imageUrl is left unset if the programme has no default image URL or the lookup
				// throws.
				try {
					item.imageUrl = epgInfo.epgImageUrl.getDefaultUrl()[0];
				} catch (Exception e) {
					
				}
				item.programId = epgInfo.epgId;
				item.programName = epgInfo.programName;
				item.remindTime = epgInfo.startTime;
				item.status = "0";
				
				SyncManager.getInstance(mContext, mParentHandler).addRemind(item);
				
				EpgAdapter adapter = mEpgAdapter.get(mEpgViewPager.getCurrentItem());
				adapter.setRemindMap(mLocalMapRemind);
				adapter.notifyDataSetChanged();
			}
		} else if (Double.valueOf(time) >= Double.valueOf(epgInfo.startTime) &&
				Double.valueOf(time) < Double.valueOf(epgInfo.endTime)) {
			if (null != mEpgClickListener) mEpgClickListener.OnPlayLive(epgInfo);
		} else {
			// Past programmes react only when EpgAdapter.mPlayerDuration is positive. If the
			// programme ends after the shift window start it plays as time shift, otherwise as
			// playback.
			if (EpgAdapter.mPlayerDuration > 0) {
				double doubleValue = Double.valueOf(epgInfo.endTime);
				EpgAdapter adapter = mEpgAdapter.get(mEpgViewPager.getCurrentItem());
				if (doubleValue > Double.valueOf(EpgAdapter.getShiftTime("yyyyMMddHHmmss"))) {
					if(null != mEpgClickListener) mEpgClickListener.OnPlayShift(epgInfo);
				} else {
					if(null != mEpgClickListener) mEpgClickListener.OnPlayBack(epgInfo);
				}
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// Requires a non-null parent handler. It sends 4100 with day offset 0, which stands for
		// today.
		Message msg = mParentHandler.obtainMessage();
		msg.arg1 = 0;
		msg.what = 4100;
		mParentHandler.sendMessage(msg);
		if (null != mEpgAdapter) {
			for (EpgAdapter adapter : mEpgAdapter) {
				adapter.setTextColor(defaultColor, defaultColorText, selectColor, true);
			}
		}
		if (mIsFirstScrollEpg) {
			mIsFirstScrollEpg = false;
			// Runs once, 500 ms after show, and centres today's tab. With index 7, 154 px tabs and
			// a 1152 px strip, x = 1078 - 576 + 77 = 579.
			mParentHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int x = mTodayIndex * textWidth-(mWidth/2)+(textWidth/2);
					hsv.scrollTo(x, 0);
				}
			}, 500);
		}
	}
	
	public void notifyDataSetChanged(BeanChannelList channel, String date, int offset) {
		if (null != mEpgAdapter) {
			mChannel = channel;
			// Turns the day offset into a page index; with today at 7, offset -2 refreshes page 5.
			// Out-of-range offsets and a missing adapter list are ignored.
			int i = offset + mTodayIndex;
			if (i >= 0 && i < mTotalDays) {
				EpgAdapter adapter = mEpgAdapter.get(i);
				adapter.setData(mChannel.channelID, date, offset);
				adapter.setRemindMap(mLocalMapRemind);
				adapter.notifyDataSetChanged();
				Log.d(TAG, "notifyDataSetChanged   offset: " + offset);
			}
			
		}
	}

	public void setEpgAdapter(ArrayList<EpgAdapter> mEpgAdapter) {
		this.mEpgAdapter = mEpgAdapter;
		// Marks every adapter with isFull before any list is built.
		for (EpgAdapter adapter : this.mEpgAdapter) {
			adapter.isFull = true;
		}
	}
	
	public int getWeekDay(){
		Calendar cal = Calendar.getInstance(); 
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		cal.setTime(curDate);
		// Calendar counts Sunday as 1, so subtracting 1 gives Sunday 0 through Saturday 6.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
	
	public void setDlgSize(int width, int height) {
		ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
		lp.width = width;
		// Updates mWidth for later scroll maths, but MAX_COUNT and mFocusInScreen keep the values
		// from initData.
		mWidth = width;
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	
	public static String getOffsetDay(String format, int offset) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		// Shifts the current time by whole 24-hour days. Offset 0 gives the today label, any other
		// offset gives the week-day name, each followed by a newline and the formatted date.
		Date curDate = new Date(System.currentTimeMillis()+(offset*3600*24*1000));//当前时间偏移offset天
		if(offset == 0) {
			return "今天\n"+formatter.format(curDate);
		} else {
			return getWeekDay(curDate)+"\n"+formatter.format(curDate);
		}
	}
	
	public static String getWeekDay(Date curDate) {
		Calendar cal = Calendar.getInstance(); 
		cal.setTime(curDate);
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		String curWeek = "";
		switch (week) {
		case 0:
			curWeek = "周日";
			break;
		case 1:
			curWeek = "周一";
			break;
		case 2:
			curWeek = "周二";
			break;
		case 3:
			curWeek = "周三";
			break;
		case 4:
			curWeek = "周四";
			break;
		case 5:
			curWeek = "周五";
			break;
		case 6:
			curWeek = "周六";
			break;
		}
		return curWeek;
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by id against the tabs and moves the pager there, which reaches
		// setFocus through onPageSelected.
		for(int i = 0; i<mTotalDays; i++) {
			if (v.getId() == mTextViewlist.get(i).getId()) {
				mEpgViewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	private void setFocus(int index) {
		for(int i = 0; i<mTotalDays; i++) {
			if ( i == index) {
				mTextViewlist.get(i).setTextColor(selectColor);
				Drawable draw = mContext.getResources().getDrawable(R.drawable.yellow_line);
				draw.setBounds(0, 0, textWidth, UITool.dip2px(mContext, 2));
				mTextViewlist.get(i).setCompoundDrawables(null, null, null, draw);
			} else {
				mTextViewlist.get(i).setTextColor(defaultColor);
				mTextViewlist.get(i).setCompoundDrawables(null, null, null, null);
			}
		}
		// The strip scrolls only when the focus would leave it. Moving right from the last slot
		// aligns the new tab's right edge with the strip's right edge, e.g. index 8 gives 1232 -
		// 1152 + 154 = 234. Moving left from slot 0 aligns its left edge.
		int moveIndex = index - mLastIndex;
		if(moveIndex > 0 && mFocusInScreen == MAX_COUNT-1) {
			int x = textWidth*index-mWidth+textWidth;
			hsv.scrollTo(x, 0);
		}
		if (moveIndex < 0 && mFocusInScreen == 0) {
			int x = index*textWidth;
			hsv.scrollTo(x, 0);
		}
		// The slot moves by the jump size and is then clamped, so a jump of several tabs pins it
		// to an edge.
		mFocusInScreen += moveIndex;
		if (mFocusInScreen < 0) {
			mFocusInScreen = 0;
		}
		if(mFocusInScreen > MAX_COUNT-1) {
			mFocusInScreen = MAX_COUNT-1;
		}
		mLastIndex = index;
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			Log.d(TAG, "MyOnPageChangeListener-》onPageSelected->index：" + index);
			setFocus(index);
			if (index < mTotalDays) {
				if (null != mEpgAdapter) {
					EpgAdapter adapter = mEpgAdapter.get(index);
					adapter.setRemindMap(mLocalMapRemind);
					adapter.notifyDataSetChanged();
				}
				Message msg = mParentHandler.obtainMessage();
				// arg1 is the day offset from today, negative for past days.
				msg.arg1 = index-mTodayIndex;
				msg.what = 4100;
				mParentHandler.sendMessage(msg);
			}
			if (index == mTodayIndex && null != mEpgAdapter) {
				EpgAdapter adapter = mEpgAdapter.get(index);
				// On today's page, the list scrolls so the live programme's row sits about three
				// rows below the top.
				mEpgListView.get(index).setSelection(adapter.getLivePosition()-3);
			}
		}
	}

	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per prebuilt ListView; it is 0 until initView has run.
			return mEpgListView == null ? 0 : mEpgListView.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mEpgListView.get(position));
			Log.d(TAG, "MyPagerAdapter-》destroyItem->position" + position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.d(TAG, "MyPagerAdapter-》instantiateItem->position:" + position);
			container.addView(mEpgListView.get(position));
			return mEpgListView.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	public int getCurrentIndex () {
		return mEpgViewPager.getCurrentItem();
	}
}
