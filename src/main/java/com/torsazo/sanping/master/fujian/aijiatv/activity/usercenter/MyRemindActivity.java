/*
 * Shows the user's saved reminders split into five time sections (earlier, yesterday, today,
 * tomorrow, later), each in its own grid with its own adapter. On every resume the lists are
 * cleared and SyncManager.queryRemind is asked for the reminders; the result comes back as a map
 * through mHandler, which copies the values into remindListAll. initData sorts that list and
 * splits it into the section lists, and initUI then shows or hides the sections and refreshes the
 * adapters. The clear-all dialog deletes every reminder through SyncManager and queries again,
 * while the edit button toggles the static isEditable flag and redraws all five grids.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.LiveRemindAdpter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyGridView;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的提醒页面
 * 
 */
public class MyRemindActivity extends Activity implements View.OnClickListener {

	/**
	 * Log tag only; every Log call in this class uses it.
	 */
	private static final String TAG = "MyRemindFragment";
	private MyGridView mGvEarly;
	private MyGridView mGvYesterday;
	private MyGridView mGvToday;
	private MyGridView mGvTommorrow;
	private MyGridView mGvOneWeek;
	private LiveRemindAdpter mEarlyAdpter;
	private LiveRemindAdpter mYesterdayAdpter;
	private LiveRemindAdpter mTodayAdpter;
	private LiveRemindAdpter mTommorrowAdpter;
	private LiveRemindAdpter mOneWeekAdpter;
	private CustomAlertDialog dialog;

	/**
	 * Holds every reminder from the last query result; the five section lists below are rebuilt
	 * from it by initData, so a reminder sits in this list and in exactly one section list.
	 */
	private ArrayList<BeanTblRemindQuery> remindListAll = new ArrayList<BeanTblRemindQuery>();
	private ArrayList<BeanTblRemindQuery> remindListEarly = new ArrayList<BeanTblRemindQuery>();
	private ArrayList<BeanTblRemindQuery> remindListYesterday = new ArrayList<BeanTblRemindQuery>();
	private ArrayList<BeanTblRemindQuery> remindListToday = new ArrayList<BeanTblRemindQuery>();
	private ArrayList<BeanTblRemindQuery> remindListTommorrow = new ArrayList<BeanTblRemindQuery>();
	private ArrayList<BeanTblRemindQuery> remindListOneWeek = new ArrayList<BeanTblRemindQuery>();
	/**
	 * Number of reminders in the last query result (the map size), shown in mTvTotalNum; initUI
	 * shows the empty view when it is 0.
	 */
	public int totalNum = 0;

	/**
	 * Static, so it is shared by every instance of this activity; onClick toggles it, onStop
	 * clears it, and notifyDataSetChanged is called after each toggle so the grids redraw.
	 */
	public static boolean isEditable = false;
	private HashMap<String, BeanTblRemindQuery> mMap;

	private LinearLayout mLlRemindView;
	private RelativeLayout mRlEmptyView;
	private TextView mTvClearAll;
	private TextView mTvEdit;
	private TextView mTvTotalNum;
	private ImageView mIvBack;

	private LinearLayout mLlEarly;
	private LinearLayout mLlYesterday;
	private LinearLayout mLlToday;
	private LinearLayout mLlTommorrow;
	private LinearLayout mLlOneWeek;
	private ScrollView mScrollView;
	/**
	 * Local midnight of the day onCreate ran, in epoch milliseconds; it is computed once, so
	 * putBeanInList buckets relative to that day for the life of this activity.
	 */
	private long todayZeroTime;
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private final long DAYTIME = (long) 24 * 60 * 60 * 1000;
	/**
	 * Measured heights of the earlier and yesterday sections, used in onResume to scroll past them
	 * so the today section sits at the top.
	 */
	private int earlyHeight = 0;
	private int yesterdayHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);

		Log.i(TAG, "onCreate");
		setContentView(R.layout.fragment_my_remind);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 使用颜色资源
			tintManager.setStatusBarTintResource(R.color.color5);// 通知栏所需颜色
		}
		mLlRemindView = (LinearLayout) findViewById(R.id.ll_remind_view);
		mRlEmptyView = (RelativeLayout) findViewById(R.id.rl_remind_emptyview);
		mScrollView = (ScrollView) findViewById(R.id.remind_scroll);
		mTvClearAll = (TextView) findViewById(R.id.frg_myremind_clearall);
		mTvEdit = (TextView) findViewById(R.id.frg_myremind_edit);
		mTvTotalNum = (TextView) findViewById(R.id.frg_myremind_totalnum);
		mIvBack = (ImageView) findViewById(R.id.iv_myremind_back);

		// 清空所有提醒
		mTvClearAll.setOnClickListener(this);
		// 编辑按钮
		mTvEdit.setOnClickListener(this);
		// 返回
		mIvBack.setOnClickListener(this);

		mLlEarly = (LinearLayout) findViewById(R.id.myremind_early);
		mLlYesterday = (LinearLayout) findViewById(R.id.myremind_yesterday);
		mLlToday = (LinearLayout) findViewById(R.id.myremind_today);
		mLlTommorrow = (LinearLayout) findViewById(R.id.myremind_tommorrow);
		mLlOneWeek = (LinearLayout) findViewById(R.id.myremind_oneweek);
		mGvEarly = (MyGridView) findViewById(R.id.myremind_grid_early);
		mGvYesterday = (MyGridView) findViewById(R.id.myremind_grid_yesterday);
		mGvToday = (MyGridView) findViewById(R.id.myremind_grid_today);
		mGvTommorrow = (MyGridView) findViewById(R.id.myremind_grid_tommorrow);
		mGvOneWeek = (MyGridView) findViewById(R.id.myremind_grid_oneweek);

		// Each grid rebuilds the clicked item's view through its own adapter and hands it to the
		// adapter's onItemClick, then calls notifyDataSetChanged so the grid redraws from the
		// adapter.
		mGvEarly.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 更新选中状态
				mEarlyAdpter.onItemClick(mEarlyAdpter.getView(position, null,
						null));
				mEarlyAdpter.notifyDataSetChanged();

			}

		});
		mGvYesterday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 更新选中状态
				mYesterdayAdpter.onItemClick(mYesterdayAdpter.getView(position,
						null, null));
				mYesterdayAdpter.notifyDataSetChanged();

			}
		});

		mGvToday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 更新选中状态
				mTodayAdpter.onItemClick(mTodayAdpter.getView(position, null,
						null));
				mTodayAdpter.notifyDataSetChanged();

			}
		});
		mGvTommorrow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 更新选中状态
				mTommorrowAdpter.onItemClick(mTommorrowAdpter.getView(position,
						null, null));
				mTommorrowAdpter.notifyDataSetChanged();

			}
		});
		mGvOneWeek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 更新选中状态
				mOneWeekAdpter.onItemClick(mOneWeekAdpter.getView(position,
						null, null));
				mOneWeekAdpter.notifyDataSetChanged();
			}
		});

		Calendar cal = Calendar.getInstance();
		// 把cal中的时、分、秒、毫秒都设置为0，即设置为今天零点。
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.AM_PM, Calendar.AM);

		todayZeroTime = cal.getTimeInMillis();

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Clears all lists before the query, so a result from an earlier visit is not shown while
		// the new query is pending.
		remindListAll.clear();
		remindListEarly.clear();
		remindListYesterday.clear();
		remindListToday.clear();
		remindListTommorrow.clear();
		remindListOneWeek.clear();
		totalNum = 0;

		getMyRemind();

		// Runs straight after the query is started, so it can lay out the current, possibly empty,
		// state; mHandler calls initUI again once the result arrives.
		initUI();

		// 重新设置滚动条
		mLlEarly.post(new Runnable() {

			@Override
			public void run() {

				earlyHeight = mLlEarly.getHeight();
			}
		});

		mLlYesterday.post(new Runnable() {

			@Override
			public void run() {

				yesterdayHeight = mLlYesterday.getHeight();
			}
		});

		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Skips the scroll when both sections measure zero; otherwise the scroll offset is
				// their sum. For example, heights 300 and 200 scroll to y = 500, the top of the
				// today section.
				if (earlyHeight > 0 || yesterdayHeight > 0) {
					Log.i(TAG, "height:" + earlyHeight + ","
							+ yesterdayHeight);
					mScrollView.scrollTo(0, earlyHeight + yesterdayHeight);
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Tells the screen registered under MY_MINE_ID to reset, if such a handler is registered;
		// nothing is sent otherwise.
		Handler mainHandler = HandlerManager.getInstance()
				.getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if (mainHandler != null) {
			mainHandler.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// 清空标志位
		isEditable = false;
		// Resets the button label together with the flag, so both are back in non-edit state when
		// the activity is shown again.
		mTvEdit.setText(getResources().getString(R.string.my_remind_delete));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}

	/**
	 * @return void
	 * @Description:读取我的提醒
	 */
	private void getMyRemind() {
		// The query result arrives asynchronously as a MSG_DB_REMIND_QUERY message to mHandler,
		// which was passed in here.
		SyncManager.getInstance(this, mHandler).queryRemind();
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CommonMsgCode.MSG_DB_REMIND_QUERY:
				// msg.obj is a map of reminders keyed by string; a null or empty map is treated
				// like no reminders and shows the empty view.
				mMap = (HashMap<String, BeanTblRemindQuery>) msg.obj;
				totalNum = 0;
				if (mMap != null && mMap.size() > 0) {
					mLlRemindView.setVisibility(View.VISIBLE);
					mRlEmptyView.setVisibility(View.GONE);

					totalNum = mMap.size();
					// The map's iteration order is not defined, so the values are copied in any
					// order; initData sorts them by time afterwards.
					remindListAll.clear();
					Iterator<Map.Entry<String, BeanTblRemindQuery>> iter = mMap
							.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, BeanTblRemindQuery> entry = iter.next();
						remindListAll.add(entry.getValue());
					}

					initData();
					initUI();

				} else {
					/**
					 * 没有预约提醒时显示空视图
					 */
					mLlRemindView.setVisibility(View.GONE);
					mRlEmptyView.setVisibility(View.VISIBLE);
				}

				/**
				 * 更新提醒总数
				 */
				mTvTotalNum.setText("" + totalNum);

				break;
			}
		}
	};

	/**
	 * Called from onResume before the query result and from mHandler after it. The adapters are
	 * created only on the first call and keep references to the section lists, so later calls only
	 * notify them; initData refills those same list objects and never replaces them.
	 */
	public void initUI() {

		// 根据数组是否为空来设置控件显示或者隐藏
		if (totalNum == 0) {
			mLlRemindView.setVisibility(View.GONE);
			mRlEmptyView.setVisibility(View.VISIBLE);
		} else {
			mLlRemindView.setVisibility(View.VISIBLE);
			mRlEmptyView.setVisibility(View.GONE);
		}

		// Each section header and grid is hidden when its list is empty, so only sections that
		// contain reminders take up space.
		if (remindListEarly.size() == 0) {
			mLlEarly.setVisibility(View.GONE);
		} else {
			mLlEarly.setVisibility(View.VISIBLE);
		}

		if (remindListYesterday.size() == 0) {
			mLlYesterday.setVisibility(View.GONE);
		} else {
			mLlYesterday.setVisibility(View.VISIBLE);
		}
		if (remindListToday.size() == 0) {
			mLlToday.setVisibility(View.GONE);
		} else {
			mLlToday.setVisibility(View.VISIBLE);
		}
		if (remindListTommorrow.size() == 0) {
			mLlTommorrow.setVisibility(View.GONE);
		} else {
			mLlTommorrow.setVisibility(View.VISIBLE);
		}
		if (remindListOneWeek.size() == 0) {
			mLlOneWeek.setVisibility(View.GONE);
		} else {
			mLlOneWeek.setVisibility(View.VISIBLE);
		}

		/**
		 * 更新提醒总数
		 */
		mTvTotalNum.setText("" + totalNum);

		if (mEarlyAdpter == null) {
			mEarlyAdpter = new LiveRemindAdpter(MyRemindActivity.this,
					remindListEarly);
			mGvEarly.setAdapter(mEarlyAdpter);
			mYesterdayAdpter = new LiveRemindAdpter(MyRemindActivity.this,
					remindListYesterday);
			mGvYesterday.setAdapter(mYesterdayAdpter);
			mTodayAdpter = new LiveRemindAdpter(MyRemindActivity.this,
					remindListToday);
			mGvToday.setAdapter(mTodayAdpter);
			mTommorrowAdpter = new LiveRemindAdpter(MyRemindActivity.this,
					remindListTommorrow);
			mGvTommorrow.setAdapter(mTommorrowAdpter);
			mOneWeekAdpter = new LiveRemindAdpter(MyRemindActivity.this,
					remindListOneWeek);
			mGvOneWeek.setAdapter(mOneWeekAdpter);

			mEarlyAdpter.bindActivity(MyRemindActivity.this);
			mYesterdayAdpter.bindActivity(MyRemindActivity.this);
			mTodayAdpter.bindActivity(MyRemindActivity.this);
			mTommorrowAdpter.bindActivity(MyRemindActivity.this);
			mOneWeekAdpter.bindActivity(MyRemindActivity.this);

			mEarlyAdpter.notifyDataSetChanged();
			mYesterdayAdpter.notifyDataSetChanged();
			mTodayAdpter.notifyDataSetChanged();
			mTommorrowAdpter.notifyDataSetChanged();
			mOneWeekAdpter.notifyDataSetChanged();

			// 重新设置滚动条
			mScrollView.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.scrollTo(0, 0);
				}
			});
		} else {
			mEarlyAdpter.notifyDataSetChanged();
			mYesterdayAdpter.notifyDataSetChanged();
			mTodayAdpter.notifyDataSetChanged();
			mTommorrowAdpter.notifyDataSetChanged();
			mOneWeekAdpter.notifyDataSetChanged();
		}
	}

	private void initData() {
		remindListEarly.clear();
		remindListYesterday.clear();
		remindListToday.clear();
		remindListTommorrow.clear();
		remindListOneWeek.clear();
		// Sorts before bucketing, so each section list gets its reminders in ascending time order.
		orderListByTime(remindListAll);
		for (BeanTblRemindQuery bean : remindListAll) {
			putBeanInList(bean);
		}

	}

	/**
	 * Orders reminders by remindTime, a string holding epoch milliseconds; Long.valueOf throws
	 * NumberFormatException if any value is not a number, and the sort is stable for equal times.
	 */
	private void orderListByTime(ArrayList<BeanTblRemindQuery> list) {
		final class MyArrayComparator implements
				Comparator<BeanTblRemindQuery> {

			@Override
			public int compare(BeanTblRemindQuery lhs, BeanTblRemindQuery rhs) {
				long time1 = Long.valueOf(lhs.remindTime);
				long time2 = Long.valueOf(rhs.remindTime);
				return Long.compare(time1, time2);
			}

		}

		Collections.sort(list, new MyArrayComparator());
	}

	/**
	 * Picks a section from the reminder time relative to todayZeroTime (T). For example, T+5h goes
	 * to today, T+30h to tomorrow, T+3 days to the later section (which has no upper limit), T-2h
	 * to yesterday, and T-30h to earlier.
	 */
	private void putBeanInList(BeanTblRemindQuery bean) {

		long remindTime = Long.valueOf(bean.remindTime);

		if (remindTime >= todayZeroTime) {
			// Today covers [T, T+1 day) and tomorrow covers [T+1 day, T+2 days); each bound is
			// exclusive at the top, so midnight belongs to the later day.
			if (remindTime < (todayZeroTime + DAYTIME)) {
				remindListToday.add(bean);
			} else if (remindTime < (todayZeroTime + 2 * DAYTIME)) {
				remindListTommorrow.add(bean);
			} else {
				remindListOneWeek.add(bean);
			}
		} else {
			// Yesterday covers [T-1 day, T); anything before T-1 day falls into earlier.
			if (remindTime >= (todayZeroTime - DAYTIME)) {
				remindListYesterday.add(bean);
			} else {
				remindListEarly.add(bean);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mTvClearAll.getId()) {
			// The dialog and its listener are built once and reused on later clicks.
			if (dialog == null) {
				String msg = getResources()
						.getString(R.string.my_remind_confirm);
				dialog = new CustomAlertDialog(this, R.style.MyDialog, msg);

				dialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {

					@Override
					public void onOkClick() {
						dialog.dismiss();
						// Deletes only if there is something to delete, then clears every list and
						// queries again, so the screen is rebuilt from the stored state rather
						// than from the local lists.
						if (remindListAll.size() != 0) {
							excuteDelete(remindListAll);
						}
						remindListAll.clear();
						remindListEarly.clear();
						remindListYesterday.clear();
						remindListToday.clear();
						remindListTommorrow.clear();
						remindListOneWeek.clear();
						getMyRemind();
						// The lists are cleared but totalNum is not reset here, so until the new
						// query result reaches mHandler the count and the container's visibility
						// stay as before.
						initUI();
					}

					@Override
					public void onCancelClick() {
						dialog.dismiss();
					}
				});
			}
			dialog.show();
		} else if (v.getId() == mTvEdit.getId()) {
			// The label shows the action the next press will take: the delete text while not
			// editing and the finish text while editing.
			if (isEditable) {
				isEditable = false;
				mTvEdit.setText(getResources().getString(
						R.string.my_remind_delete));
			} else {
				isEditable = true;
				mTvEdit.setText(getResources().getString(
						R.string.my_remind_finish));

			}
			// All five adapters are notified because they share the one static isEditable flag.
			mEarlyAdpter.notifyDataSetChanged();
			mYesterdayAdpter.notifyDataSetChanged();
			mTodayAdpter.notifyDataSetChanged();
			mTommorrowAdpter.notifyDataSetChanged();
			mOneWeekAdpter.notifyDataSetChanged();
		} else if (v.getId() == mIvBack.getId()) {
			finish();
		}

	}

	/**
	 * 
	 * @Description:删除提醒
	 * @param list
	 * @return void
	 */
	private void excuteDelete(ArrayList<BeanTblRemindQuery> list) {
		// Gets the SyncManager with mHandler, as getMyRemind does, and sends one delete request
		// per reminder.
		SyncManager syncManager = SyncManager.getInstance(this, mHandler);
		for (BeanTblRemindQuery bean : list) {
			// Each reminder is identified by its channelId and its remindTime formatted with the
			// pattern yyyyMMddHHmmss, and both are passed to delRemind.
			String time = DateUtil.parseTime(Long.parseLong(bean.remindTime),
					"yyyyMMddHHmmss");
			syncManager.delRemind(bean.channelId, time);
		}
	}

}
