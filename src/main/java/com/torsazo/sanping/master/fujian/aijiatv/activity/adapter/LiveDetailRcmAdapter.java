/*
 * Binds recommended programs into tiles whose poster is sized to about a third of the screen width
 * with a 2:3 shape. Items of type "2" are scheduled programme entries: they show their start time
 * and, when a reminder map is supplied and the start is still ahead, a schedule icon marking
 * whether a reminder exists. Other items show only the default poster image. Tapping a poster
 * passes the item stored in its tag to the listener, and touch feedback outlines the poster's
 * parent frame.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LiveDetailRcmAdapter extends BaseAdapter {

	private ArrayList<BeanRecommendProgram> mList;
	private LayoutInflater mInflater;
	private OnRcmProgramClickListener mListener;
	private Context mCtx;
	/**
	 * Reminder entries keyed by a program's id joined directly with its epgStartTime string; a
	 * null map turns off the schedule icon.
	 */
	private HashMap<String, BeanTblRemindQuery> mRemindMap;

	public LiveDetailRcmAdapter(Context ctx, OnRcmProgramClickListener l,
			HashMap<String, BeanTblRemindQuery> map) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
		mListener = l;
		mRemindMap = map;
	}

	public void setData(ArrayList<BeanRecommendProgram> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.live_detail_recommend, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			holder.playTimes = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.year = (TextView) convertView.findViewById(R.id.year_txt);
			holder.mContainer = (FrameLayout) convertView.findViewById(R.id.ll_container);
			holder.mTimeContainer = (LinearLayout) convertView.findViewById(R.id.ll_time);
			holder.logo = (ImageView) convertView.findViewById(R.id.imageView2);
			// One shared click and touch listener serve every tile; each tile's own item is found
			// through the image view's tag, which is set on every bind.
			holder.imageView.setOnClickListener(mClickListener);
			holder.imageView.setOnTouchListener(mTouchListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int gridViewGap = UITool.dip2px(mCtx, 15.0F);
		// Tile width is a third of the window width minus the gap. For example, a 1080 px window
		// and a 45 px gap give 360 - 45 = 315 px, and the height becomes 315 * 3 / 2 = 472 px with
		// integer division.
		int width = MyApplication.getWndWidthPixcels() / 3 - gridViewGap;
		holder.imageView.getLayoutParams().width = width;
		holder.imageView.getLayoutParams().height = width * 3 / 2;
		// The placeholder image and the hidden logo are reset on each bind so a recycled tile does
		// not keep the previous item's poster or icon while the new image loads.
		holder.imageView.setImageResource(R.drawable.common_default_vertical);
		holder.logo.setVisibility(View.GONE);

		if ("2".equals(mList.get(pos).type)) {
			holder.mTimeContainer.setVisibility(View.VISIBLE);
			ImageManager.getInstance(mCtx).displayImage(
					mList.get(pos).verticalEpgImageUrl, holder.imageView, null);
			
			// The start time is parsed with the pattern yyyyMMddHHmmss outside the try block, so a
			// failure here is not caught by it.
			long start = DateUtil.getDate(mList.get(pos).epgStartTime, "yyyyMMddHHmmss").getTime();
			try {
				if (mRemindMap != null) {
					long thisTime = new Date().getTime();
					// The icon appears only for programmes that start after the current time:
					// schedule_2 when a reminder already exists for this id and start, schedule_1
					// otherwise.
					if (start > thisTime) {
						holder.logo.setVisibility(View.VISIBLE);
						if (mRemindMap.containsKey(mList.get(pos).id + mList.get(pos).epgStartTime)) {
							holder.logo.setImageResource(R.drawable.common_icon_schedule_2);
						}else{
							holder.logo.setImageResource(R.drawable.common_icon_schedule_1);
						}
					}
				}
			} catch (Exception e) {
			}
			// Despite the field name, this line shows the start as month-day and hour:minute.
			holder.year.setText(DateUtil.getFormatTime(new Date(start), "MM-dd HH:mm"));
			
		}else{
			holder.mTimeContainer.setVisibility(View.GONE);
			// Non-scheduled items take the first URL returned by getDefaultUrl(true, 0) as their
			// poster.
			ImageManager.getInstance(mCtx).displayImage(
					mList.get(pos).imageUrl.getDefaultUrl(true, 0)[0],
					holder.imageView, null);
		}

		holder.imageView.setTag(mList.get(pos));
		holder.name.setText(mList.get(pos).name);
		holder.playTimes.setText(mList.get(pos).playTimes);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView name;
		TextView playTimes;
		TextView year;
		FrameLayout mContainer;
		LinearLayout mTimeContainer;
		ImageView logo;
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			BeanRecommendProgram recommendProgramItem = (BeanRecommendProgram) v
					.getTag();
			// Nothing happens if the tag is missing or no listener was given.
			if (recommendProgramItem != null && mListener != null)
				mListener.onProgramClick(recommendProgramItem);
		}
	};

	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent evt) {
			// Press-down outlines the poster's parent, which is expected to be a FrameLayout, in
			// yellow; any other action, such as move, up or cancel, clears the background.
			if (evt.getAction() == MotionEvent.ACTION_DOWN) {
				((FrameLayout) v.getParent())
						.setBackgroundResource(R.drawable.bg_border_rect_yellow);
			} else {
				((FrameLayout) v.getParent()).setBackgroundResource(0);
			}

			// Returning false leaves the event unconsumed, so the click listener still fires after
			// the highlight.
			return false;
		}
	};
}
