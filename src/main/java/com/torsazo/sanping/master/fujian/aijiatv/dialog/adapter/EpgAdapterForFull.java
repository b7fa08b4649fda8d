/*
 * Builds the same kind of guide rows as EpgAdapter, but inflates live_epg_item_forfull and shows
 * each programme's programName. Callers set colours, reminders and the playing programme, and
 * setData loads one channel's day from LiveInfo. getView combines these to choose each row's icon
 * and colours. Past days offer lookback, future days offer reminders, and today compares each
 * programme's start and end with the clock. Only the status icon takes taps and passes its
 * programme to the listener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpgClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EpgAdapterForFull extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<BeanEPGInfoList> mList;
	/**
	 * Sign picks the rule: negative is a past day, positive a future day, zero is today.
	 */
	private int mOffset = 0;
	private String mChannelId;
	private int defaultColor = 0, defaultColorTime = 0, selectColor = 0;
	public boolean isFull = true;
	/**
	 * The 2 suffix marks the playing programme or a reminder already set. No time-shift icons
	 * exist here, so shiftable rows reuse the lookback pair.
	 */
	private int live = R.drawable.player_play_smallwindow_epg,
			live2 = R.drawable.player_play_smallwindow_epg_2,
			lookback = R.drawable.player_lookback_smallwindow_epg,
			lookback2 = R.drawable.player_lookback_smallwindow_epg_2,
			remind = R.drawable.player_schedule_smallwindow_epg,
			remind2 = R.drawable.player_schedule_smallwindow_epg_2;

	/**
	 * Keys are the channel id followed by the start in epoch milliseconds. Null leaves every
	 * reminder icon unset.
	 */
	private HashMap<String,BeanTblRemindQuery> mLocalMapRemind;

	/**
	 * Shift window in seconds, 14400 by default. It is static, so one value serves all instances
	 * and getShiftTime.
	 */
	public static int mPlayerDuration = 4 * 60 * 60;// default is 4 hour

	private OnEpgClickListener mListener;

	private BeanEPGInfoList mEpg;

	/**
	 * Persists across binds. It is set from setPlayingEpg, or claimed by the first airing row when
	 * empty.
	 */
	private String mPlayingEpgStartTime = "";//通过EPG的开始时间表示当前正在播放的节目

	public EpgAdapterForFull(Context context, OnEpgClickListener listener) {
		mInflater = LayoutInflater.from(context);
		mListener = listener;
	}

	/**
	 * isFull only chooses the plain drawables; the public isFull field keeps its initial true. The
	 * 2 icons are the small-window ones in both cases.
	 */
	public void setTextColor(int defaultColor, int defaultColorTime,
			int selectColor, boolean isFull) {
		this.defaultColor = defaultColor;
		this.defaultColorTime = defaultColorTime;
		this.selectColor = selectColor;
		if(isFull == true){
			live = R.drawable.player_play_largewindow_epg;
			live2 = R.drawable.player_play_smallwindow_epg_2;
			lookback = R.drawable.player_lookback_largewindow_epg;
			lookback2 = R.drawable.player_lookback_smallwindow_epg_2;
			remind = R.drawable.player_schedule_largewindow_epg;
			remind2 = R.drawable.player_schedule_smallwindow_epg_2;
		}else{
			live = R.drawable.player_play_smallwindow_epg;
			live2 = R.drawable.player_play_smallwindow_epg_2;
			lookback = R.drawable.player_lookback_smallwindow_epg;
			lookback2 = R.drawable.player_lookback_smallwindow_epg_2;
			remind = R.drawable.player_schedule_smallwindow_epg;
			remind2 = R.drawable.player_schedule_smallwindow_epg_2;
		}
	}

	/**
	 * A null result from the channel and date lookup leaves getCount at 0.
	 */
	public void setData(String channelId, String date, int offset) {
		this.mChannelId = channelId;
		mList = LiveInfo.getInstance().getEPGMapByChannelID(channelId)
				.get(date);
		this.mOffset = offset;
	}

	public void setPlayingEpg(BeanEPGInfoList epg) {
		this.mEpg = epg;
	}

	/**
	 * Throws on an index outside the list, or before setData has supplied one.
	 */
	public BeanEPGInfoList getEpg(int index) {
		return mList.get(index);
	}
	public void setRemindMap(HashMap<String,BeanTblRemindQuery> localMapRemind){
		this.mLocalMapRemind = localMapRemind;
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EpgAdapterForFull.ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.live_epg_item_forfull, null);
			holder = new ViewHolder();
			holder.mProgramTime = (TextView) convertView
					.findViewById(R.id.live_tvStartTime);
			holder.mProgramName = (TextView) convertView
					.findViewById(R.id.live_tvPlayName);
			holder.mPlayIcon = (ImageView) convertView
					.findViewById(R.id.live_tvEpg_flag);
			convertView.setTag(holder);
		} else {
			holder = (EpgAdapterForFull.ViewHolder) convertView.getTag();
		}
		BeanEPGInfoList epgInfo = mList.get(position);

		// 开始时间计算采取毫秒计算
		Date dRT = DateUtil.getDate(epgInfo.startTime, "yyyyMMddHHmmss");
		// Reminder key part: start in epoch milliseconds, appended to the channel id.
		String remindT = String.valueOf(dRT.getTime());
		// -- 获取节目单的开始时间为单位时间后面的内容 -- //
		String startTime = epgInfo.startTime;
		// Keeps HHmmss from the end of the start, then shows HH:mm, so a start ending 071500 shows
		// 07:15.
		startTime = startTime.substring(startTime.length() - 6);
		startTime = startTime.substring(0, 2) + ":" + startTime.substring(2, 4);
		holder.mProgramTime.setText(startTime);
		// -- epg info -- //
		holder.mProgramName.setText(epgInfo.programName);

		// Re-reads the programme given to setPlayingEpg on every bind, overriding any start
		// claimed earlier.
		if (mEpg != null && mEpg instanceof BeanEPGInfoList) {
			mPlayingEpgStartTime = mEpg.startTime;
			Log.d("epg", "mPlayingEpgStartTime:" + mPlayingEpgStartTime);
			Log.d("epg", "mPlayingEpgEndTime:" + mEpg.endTime);
		}
		// Unlike EpgAdapter, only the icon carries the tag and listener, so taps on the name or
		// time do nothing here.
		holder.mPlayIcon.setOnClickListener(mClickL);
		holder.mPlayIcon.setTag(epgInfo);

		if (mOffset < 0) {// 设置历史回看按钮
			if(epgInfo.startTime.equals(mPlayingEpgStartTime)){
				holder.mPlayIcon
				.setImageResource(lookback2);
			}else{
				holder.mPlayIcon
				.setImageResource(lookback);
			}
			// The history URL must be present and not the text null, or the icon hides but keeps
			// its space.
			if (epgInfo.historyUrl.getDefaultUrl(false, -1) != null && !epgInfo.historyUrl.getDefaultUrl(false, -1).equals("null")) {
				holder.mPlayIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mPlayIcon.setVisibility(View.INVISIBLE);
			}
		} else if (mOffset > 0) {// 预约列表可设置本地提醒
			// Future day: every row shows a reminder icon, filled if this channel and start are in
			// the map.
			if (mLocalMapRemind != null && mLocalMapRemind.containsKey(mChannelId+remindT)) {// 已经设置
				holder.mPlayIcon.setImageResource(remind2);
			} else {
				holder.mPlayIcon.setImageResource(remind);
			}
			holder.mPlayIcon.setVisibility(View.VISIBLE);
		} else {// 播放列表
			// 获取当前时间的字符串格式
			String time = DateUtil.getOffsetDay("yyyyMMddHHmmss", 0);
			// Fixed-width time strings compare correctly as numbers. The cases are: before the
			// start, remind; after the end, shift or lookback; otherwise airing now.
			if (Double.valueOf(time) < Double.valueOf(epgInfo.startTime)) {// 当前时间早于节目开始时间
				// 即为预约列表
				holder.mPlayIcon.setVisibility(View.VISIBLE);
				if (mLocalMapRemind != null && mLocalMapRemind.containsKey(mChannelId+remindT)) {// 已经设置
					holder.mPlayIcon.setImageResource(remind2);
				} else {
					holder.mPlayIcon.setImageResource(remind);
				}
			} else if (Double.valueOf(time) > Double
					.valueOf(epgInfo.endTime)) {// 反之，则是历史回看列表
				// With a positive window, an end after now minus the window is still shiftable:
				// the lookback icon shows and stays visible regardless of the history URL. Older
				// programmes need a history URL.
				if (mPlayerDuration > 0) {// 支持时移
					// 节目结束时间在时移范围内
					if (Double.valueOf(epgInfo.endTime) > Double
							.valueOf(getShiftTime("yyyyMMddHHmmss"))) {
						holder.mPlayIcon.setVisibility(View.VISIBLE);
						if(epgInfo.startTime.equals(mPlayingEpgStartTime)){
							holder.mPlayIcon
							.setImageResource(lookback2);
						}else{
							holder.mPlayIcon
							.setImageResource(lookback);
						}
					} else {// 非时移
						if(epgInfo.startTime.equals(mPlayingEpgStartTime)){
							holder.mPlayIcon
							.setImageResource(lookback2);
						}else{
							holder.mPlayIcon
							.setImageResource(lookback);
						}
						if (epgInfo.historyUrl.getDefaultUrl(false, -1) != null && !epgInfo.historyUrl.getDefaultUrl(false, -1).equals("null")) {
							holder.mPlayIcon.setVisibility(View.VISIBLE);
						} else {
							holder.mPlayIcon.setVisibility(View.INVISIBLE);
						}
					}
				} else {// 不支持时移
					if(epgInfo.startTime.equals(mPlayingEpgStartTime)){
						holder.mPlayIcon
						.setImageResource(lookback2);
					}else{
						holder.mPlayIcon
						.setImageResource(lookback);
					}
					if (epgInfo.historyUrl.getDefaultUrl(false, -1) != null && !epgInfo.historyUrl.getDefaultUrl(false, -1).equals("null")) {
						holder.mPlayIcon.setVisibility(View.VISIBLE);
					} else {
						holder.mPlayIcon.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// The first airing row claims the playing start when none is known, which also
				// gives it the selected colours below.
				if (epgInfo.startTime.equals(mPlayingEpgStartTime) || TextUtils.isEmpty(mPlayingEpgStartTime)) {
					mPlayingEpgStartTime = epgInfo.startTime;
					holder.mPlayIcon
							.setImageResource(live2);
				}else{
					holder.mPlayIcon
					.setImageResource(live);
				}
				holder.mPlayIcon.setVisibility(View.VISIBLE);
			}
		}

		// Checked after the icon logic, so a start claimed above also gets the selected colours.
		if (epgInfo.startTime.equals(mPlayingEpgStartTime)) {
			// 当播放节目和当前EPG单元格相符时，文字使用选中颜色
			holder.mProgramTime.setTextColor(selectColor);
			holder.mProgramName.setTextColor(selectColor);
		} else {
			// 反之，默认样式
			holder.mProgramTime.setTextColor(defaultColorTime);
			holder.mProgramName.setTextColor(defaultColor);
		}
		return convertView;
	}

	/**
	 * Passes the icon's tag, the row's programme, to the listener when one exists.
	 */
	private View.OnClickListener mClickL = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.OnEPGClick((BeanEPGInfoList) v.getTag());
			}
		}
	};

	static final class ViewHolder {
		/** epg状态图标 **/
		ImageView mPlayIcon;
		/** epg节目名称 **/
		TextView mProgramName;
		/** epg节目时间 **/
		TextView mProgramTime;
	}

	/**
	 * Returns now minus mPlayerDuration seconds in the given pattern. For example, 14400 seconds
	 * at 21:00 yields 17:00 of the same day.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getShiftTime(String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// 当前时间减去时移时长
		Date curDate = new Date(System.currentTimeMillis()
				- mPlayerDuration * 1000);
		return formatter.format(curDate);
	}

	/**
	 * 获取直播列表中正在播放的list位置
	 */
	public int getLivePosition() {
		// Returns the index of the first airing row on today's list, or 0 for other days, a null
		// or empty list, or no match.
		int position = 0;
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				BeanEPGInfoList epgInfo = mList.get(i);
				if (mOffset == 0) {// 播放列表
					// 获取当前时间的字符串格式
					String time = DateUtil.getOffsetDay("yyyyMMddHHmmss", 0);
					if (Double.valueOf(time) < Double
							.valueOf(epgInfo.startTime)) {// 当前时间早于节目开始时间
						continue;
					} else if (Double.valueOf(time) > Double
							.valueOf(epgInfo.endTime)) {
						continue;
					} else {
						position = i;
						break;
					}
				} else {
					position = 0;
					break;
				}
			}
		}
		return position;
	}
}
