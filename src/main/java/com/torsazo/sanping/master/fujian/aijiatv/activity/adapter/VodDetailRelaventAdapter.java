/*
 * Binds recommended or related programs to rows in one of two layouts, chosen per item. When the
 * constructor's hasUba is false, every item whose type is not "1" gets a wide landscape poster
 * with a live panel of channel logo, program name, channel name and start time. All other items
 * get a portrait poster with name and play count. getCount refreshes curTime from the service
 * clock, and getView uses it to decide whether a type "2" broadcast has started. A tap or touch on
 * a poster is handled as in the other recommendation adapter: the item comes from the poster's
 * tag.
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
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Date;

public class VodDetailRelaventAdapter extends BaseAdapter
{

	private Context mCtx;
	private LayoutInflater mInflater;
	private OnRcmProgramClickListener mListener;
	private ArrayList<BeanRecommendProgram> mList;

	/**
	 * Service time in milliseconds, captured on each getCount call; getView reads the value left
	 * by the latest call.
	 */
	private long curTime;
	/**
	 * False switches items of any type other than "1" to the landscape live layout.
	 */
	private boolean hasUba = true;

	public VodDetailRelaventAdapter(Context ctx, OnRcmProgramClickListener listener, boolean hasUba)
	{
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
		mListener = listener;
		this.hasUba = hasUba;
	}

	public void setData(ArrayList<BeanRecommendProgram> list)
	{
		mList = list;
	}

	@Override
	public int getCount()
	{
		// The clock is sampled here, not per row, so all rows of one pass compare against the same
		// instant.
		curTime = PLSystemInfo.getInstance().getServiceTime().getTime();
		// A null list reports zero rows, so nothing is bound before setData.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.relavent_rcm, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			holder.year = (TextView) convertView.findViewById(R.id.textView2);
			holder.mContainer = (FrameLayout) convertView.findViewById(R.id.ll_container);
			holder.playTimes = (TextView) convertView.findViewById(R.id.tv_times);

			holder.imageView.setOnClickListener(mClickListener);
			holder.imageView.setOnTouchListener(mTouchListener);
			holder.channelLogo = (ImageView) convertView.findViewById(R.id.channelLogo);
			holder.epgName = (TextView) convertView.findViewById(R.id.epg_name);
			holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
			holder.epgTime = (TextView) convertView.findViewById(R.id.epg_time);
			holder.liveLl = (LinearLayout) convertView.findViewById(R.id.live_relavent_ll);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		int gridViewGap = UITool.dip2px(mCtx, 15);
		int width = MyApplication.getWndWidthPixcels() / 3 - gridViewGap;

		// The landscape width adds back two gaps with a 3:2 shape; for a 1080 px window and a 45
		// px gap, the width is 315 + 90 = 405 and the height is 405*2/3 = 270.
		if (!hasUba && !"1".equals(mList.get(pos).type)) { // 没有uba，只为直播节目，设为横向宽
			width += (2 * gridViewGap);
			holder.imageView.getLayoutParams().width = width;
			holder.imageView.getLayoutParams().height = width * 2 / 3;
			holder.liveLl.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.GONE);
			// The play-count row is looked up on every bind because the holder does not cache it.
			convertView.findViewById(R.id.playtimes_ll).setVisibility(View.GONE);
			holder.imageView.setImageResource(R.drawable.common_default_crossrange);
			// channel
			if ("2".equals(mList.get(pos).type))
			{
				String[] logoUrls = mList.get(pos).imageUrl.getDefaultUrl();
				if (logoUrls != null)
				{
					ImageManager.getInstance(mCtx).displayImage(logoUrls[0], holder.channelLogo,
					                                            R.drawable.common_default_channel_logo, 60,
					                                            60, null);
				}

				holder.epgName.setText(mList.get(pos).epgName);
				holder.channelName.setText(mList.get(pos).name);
				// epgStartTime is parsed as yyyyMMddHHmmss and shown with the full year.
				Date date = DateUtil.getDate(mList.get(pos).epgStartTime, "yyyyMMddHHmmss");
				holder.epgTime.setText(DateUtil.getFormatTime(date, "yyyy-MM-dd HH:mm"));

				// An empty start time counts as 0, so curTime - start is positive and the program
				// image is loaded.
				long start = 0;
				if (StringUtil.isEmpty(mList.get(pos).epgStartTime))
				{
					start = 0;
				}
				else
				{
					start = DateUtil.getDate(mList.get(pos).epgStartTime, "yyyyMMddHHmmss").getTime();
				}
				// A broadcast starting at or after curTime has not aired and keeps a vertical
				// placeholder; one that has started loads its horizontal EPG image.
				if (curTime - start <= 0)
				{
					holder.imageView.setImageResource(R.drawable.common_default_vertical);
				}
				else
				{
					// 设置图片
					ImageManager.getInstance(mCtx).displayImage(mList.get(pos).horizontalEpgImageUrl, holder.imageView, null);
				}
			}
			else
			{
				// Landscape items of other types show the first default image URL and leave the
				// live panel fields as previously bound.
				ImageManager.getInstance(mCtx).displayImage(mList.get(pos).imageUrl.getDefaultUrl(true, 0)[0], holder.imageView,
				                                            null);
			}
		}
		else
		{
			// The portrait layout keeps the 2:3 shape; for a 315 px width the height is 472.
			holder.imageView.getLayoutParams().width = width;
			holder.imageView.getLayoutParams().height = width * 3 / 2;
			holder.liveLl.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.playtimes_ll).setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(R.drawable.common_default_vertical);
			if ("2".equals(mList.get(pos).type))
			{
				// A type "2" portrait row uses the vertical EPG image plus the channel logo when
				// one exists.
				ImageManager.getInstance(mCtx).displayImage(mList.get(pos).verticalEpgImageUrl, holder.imageView, null);
				String[] logoUrls = mList.get(pos).imageUrl.getDefaultUrl();
				if (logoUrls != null)
				{
					ImageManager.getInstance(mCtx).displayImage(logoUrls[0], holder.channelLogo,
					                                            R.drawable.common_default_channel_logo, 60,
					                                            60, null);
				}
			}
			else
			{
				ImageManager.getInstance(mCtx).displayImage(mList.get(pos).imageUrl.getDefaultUrl(true, 0)[0], holder.imageView,
				                                            null);
			}
		}

		// Shared by both layouts: name always takes the name field, although the landscape layout
		// hides it, and the year text is hidden on every row.
		holder.imageView.setTag(mList.get(pos));
		holder.name.setText(mList.get(pos).name);
		holder.year.setVisibility(View.GONE);
		holder.playTimes.setText(mList.get(pos).playTimes);

		return convertView;
	}

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			BeanRecommendProgram item = (BeanRecommendProgram) v.getTag();
			if (item != null && mListener != null)
				mListener.onProgramClick(item);
		}
	};

	private View.OnTouchListener mTouchListener = new View.OnTouchListener()
	{
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The border shows only while the finger is down; any other action clears it, and
			// false keeps the click working.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				((FrameLayout) v.getParent()).setBackgroundResource(R.drawable.bg_border_rect_yellow);
			}
			else
			{
				((FrameLayout) v.getParent()).setBackgroundResource(0);
			}
			return false;
		}
	};

	static class ViewHolder
	{
		ImageView imageView;
		ImageView channelLogo;
		TextView name;
		TextView year;
		FrameLayout mContainer;
		TextView playTimes;
		TextView channelName, epgName, epgTime;
		LinearLayout liveLl;
	}
}
