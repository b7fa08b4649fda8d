/*
 * Binds a list of recommended programs to poster rows, drawing type "2" items as scheduled
 * broadcasts and all other items as plain posters. A type "2" row gets its vertical EPG image, a
 * channel logo, its start time and, when a reminder map is set, a reminder flag. The caller
 * supplies rows with setData and reminder entries with setRemindMap, and the adapter keeps both
 * references. A tap on a poster reads the item stored in the poster's tag and passes it to the
 * OnRcmProgramClickListener. A touch swaps the background of the poster's parent frame to show it
 * is pressed.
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

public class VodDetailRcmAdapter extends BaseAdapter {

	private Context mCtx;
	private LayoutInflater mInflater;
	private OnRcmProgramClickListener mListener;
	private ArrayList<BeanRecommendProgram> mList;
	/**
	 * Keys are a program id joined directly to its epgStartTime with no separator. While this map
	 * is null, no reminder flag is ever shown.
	 */
	private HashMap<String, BeanTblRemindQuery> mRemindMap;


	public VodDetailRcmAdapter(Context ctx, OnRcmProgramClickListener listener)
	{
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
		mListener = listener;
	}

	/**
	 * Keeps the caller's list as is; rows change on screen only after notifyDataSetChanged.
	 */
	public void setData(ArrayList<BeanRecommendProgram> list)
	{
		mList = list;
	}
	
	public void setRemindMap(HashMap<String, BeanTblRemindQuery> remindMap){
		mRemindMap=remindMap;
	}


	@Override
	public int getCount()
	{
		// A null list reports zero rows, so the view can be laid out before setData runs.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int pos)
	{
		// Expects setData to have been called with a list that covers pos.
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated once and its child views are cached in a ViewHolder tag; recycled rows
		// reuse that holder and the listeners attached here.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vod_detail_rcm, null);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			holder.year = (TextView) convertView.findViewById(R.id.textView2);
			holder.mContainer = (FrameLayout) convertView.findViewById(R.id.ll_container);
			holder.playTimes = (TextView) convertView.findViewById(R.id.tv_times);
			
			// Both listeners are single shared instances. They find the row's item through the
			// poster's tag, not through a position, so a recycled poster still reports its current
			// item.
			holder.imageView.setOnClickListener(mClickListener);
			holder.imageView.setOnTouchListener(mTouchListener);
			
			holder.mChannelLogo=(ImageView)convertView.findViewById(R.id.channelLogo);
			holder.mTimeContainer=(LinearLayout)convertView.findViewById(R.id.ll_time);
			holder.imgRemindFlag=(ImageView)convertView.findViewById(R.id.imageView2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The poster width is a third of the window minus a 15dp gap, with a 2:3 portrait shape;
		// for a 1080 px window and a 45 px gap, the width is 360 - 45 = 315 and the height is
		// 315*3/2 = 472.
		int gridViewGap=UITool.dip2px(mCtx, 15);
		int width=MyApplication.getWndWidthPixcels()/3-gridViewGap;
		holder.imageView.getLayoutParams().width=width;
		holder.imageView.getLayoutParams().height=width*3/2;
		// Reset to the placeholder and hide the flag and logo so a recycled row shows nothing from
		// its previous item.
		holder.imageView.setImageResource(R.drawable.common_default_vertical);
		holder.imgRemindFlag.setVisibility(View.GONE);
		holder.mChannelLogo.setVisibility(View.GONE);
		// The tag, name and play count are set first so they always belong to this row.
		holder.imageView.setTag(mList.get(pos));
		holder.name.setText("2".equals(mList.get(pos).type) ? mList.get(pos).epgName : mList.get(pos).name);
		holder.playTimes.setText(mList.get(pos).playTimes);
		// Any failure here, such as a missing imageUrl or an unparsable start time, is only
		// logged.
		try
		{
			if("2".equals(mList.get(pos).type)){
				ImageManager.getInstance(mCtx).displayImage(mList.get(pos).verticalEpgImageUrl, holder.imageView, null);
				holder.mTimeContainer.setVisibility(View.VISIBLE);
				// The logo stays hidden when no default URL exists; only the first URL is used.
				String[] logoUrls = mList.get(pos).imageUrl.getDefaultUrl();
				if(logoUrls != null){
					holder.mChannelLogo.setVisibility(View.VISIBLE);
					ImageManager.getInstance(mCtx).displayImage(logoUrls[0], holder.mChannelLogo, R.drawable.common_body_bg,80,120, null);
				}
				// epgStartTime must be in yyyyMMddHHmmss form; it is shown as month-day
				// hour:minute.
				long start=DateUtil.getDate(mList.get(pos).epgStartTime, "yyyyMMddHHmmss").getTime();
				holder.year.setText(DateUtil.getFormatTime(new Date(start),"MM-dd HH:mm"));
				if(mRemindMap!=null){//更换 预约标识
					// The flag appears only for broadcasts that start later than the device clock.
					// It is filled when the map already holds the id+epgStartTime key and empty
					// otherwise.
					long thisTime=new Date().getTime();
					if(start>thisTime){
						holder.imgRemindFlag.setVisibility(View.VISIBLE);
						if(mRemindMap.containsKey(mList.get(pos).id+mList.get(pos).epgStartTime)){
							holder.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_2);
						}else{
							holder.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_1);
						}
					}else{
						holder.imgRemindFlag.setVisibility(View.GONE);
					}
					
				}			
				holder.name.setText(mList.get(pos).epgName);

			}else{
				// Non-broadcast items use the first default image URL and hide the time row.
				ImageManager.getInstance(mCtx).displayImage(mList.get(pos).imageUrl.getDefaultUrl(true,0)[0],
					                                        holder.imageView, null);
				holder.mTimeContainer.setVisibility(View.GONE);
				holder.name.setText(mList.get(pos).name);
			}
			
			// The tag and play count are set again after a successful bind, matching the values
			// set before the try block.
			holder.imageView.setTag(mList.get(pos));
			holder.playTimes.setText(mList.get(pos).playTimes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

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
	
	private View.OnTouchListener mTouchListener=new View.OnTouchListener() {
		
		@SuppressLint("ClickableViewAccessibility") @Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN draws the yellow border, and every other action, including moves, clears
			// it. Returning false leaves the event to the click listener, so taps still reach
			// onClick.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				((FrameLayout)v.getParent()).setBackgroundResource(R.drawable.bg_border_rect_yellow);//更换按钮焦点样式
			}else{
				((FrameLayout)v.getParent()).setBackgroundResource(0);
			}
			return false;
		}
	};

	/**
	 * Cached child views of one row; the poster's own tag holds the item and the row's tag holds
	 * this holder.
	 */
	static class ViewHolder
	{
		ImageView imageView;
		TextView name;
		TextView year;
		FrameLayout mContainer;
		TextView playTimes;
		LinearLayout mTimeContainer;
		ImageView mChannelLogo;
		ImageView imgRemindFlag;		//预约标志
	}
}
