/*
 * Binds search results into grid cells, sizing each poster to half the window width at 3:2 when
 * mIsHorizontalImg is set, or a third at 2:3 otherwise. Items whose type is "2" are treated as
 * live: they get an EPG image, a channel logo, a start-time label and a progress bar measured
 * against curTime. Other items show a play count instead. getCount refreshes curTime on each call,
 * and getView stores each item as its image's tag, which mClickListener reads to call the
 * OnSearchedProgramClickListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class SearchResultItemGridAdapter extends BaseAdapter{
	
	private Context mContext;
	private OnSearchedProgramClickListener mListener;
	private boolean mIsHorizontalImg;
	ArrayList<BeanRecommendProgram> mList;
	/**
	 * Service time in milliseconds, captured in getCount and read by getView as "now" when
	 * computing live progress.
	 */
	private long curTime;
	
	public SearchResultItemGridAdapter(Context context ,ArrayList<BeanRecommendProgram> list ,boolean isHorizontalImg,OnSearchedProgramClickListener listener){
		mContext = context;
		mList = list;
		mIsHorizontalImg = isHorizontalImg;
		mListener = listener;
	}
	
	@Override
	public int getCount() {
		// Refreshing here gives one snapshot of "now" for the rows bound after each count query.
		curTime = PLSystemInfo.getInstance().getServiceTime().getTime();
		// A null list yields zero rows, so getView is not asked for any position.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// Views and listeners are set up only on first inflation; recycled views reuse the holder
		// kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.grid_item_search_list, null);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.channelLogo = (ImageView) convertView.findViewById(R.id.channelLogo);
			holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.item_progressBar);
			holder.epgTime = (TextView) convertView.findViewById(R.id.textView4);
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			holder.year = (TextView) convertView.findViewById(R.id.textView2);
			holder.count = (TextView) convertView.findViewById(R.id.textView3);
			holder.mContainer = (FrameLayout) convertView.findViewById(R.id.ll_container);
			// The footer's original background is kept so that non-live rows can restore it after
			// a live row replaced it with a solid colour.
			holder.footerBg = convertView.findViewById(R.id.search_item_footer_ll).getBackground();
			// Each image view shares the two listener instances; the row's item comes from the tag
			// set at the end of getView.
			holder.imageView.setOnClickListener(mClickListener);
			holder.imageView.setOnTouchListener(mTouchListener);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int gridViewGap = UITool.dip2px(mContext, 10);
		if (mIsHorizontalImg) {
			// Example: a 1080 px window with a 10 dp gap at density 3 (30 px) gives width 510 and
			// height 340.
			int width = MyApplication.getWndWidthPixcels()/2 - gridViewGap;
			holder.imageView.getLayoutParams().width = width;
			holder.imageView.getLayoutParams().height = width*2/3;
			holder.imageView.setImageResource(R.drawable.common_default_crossrange);
			holder.mContainer.getLayoutParams().width = width;
			
			// Live items prefer the horizontal EPG image and fall back to liveRealImg when it is
			// empty.
			if("2".equals(mList.get(position).type)){
				//live
				String epgUrl = mList.get(position).horizontalEpgImageUrl;
				if(TextUtils.isEmpty(epgUrl)){
					epgUrl = mList.get(position).liveRealImg;
				}
				ImageManager.getInstance(mContext).displayImage(epgUrl, holder.imageView,null);
				holder.channelLogo.setVisibility(View.VISIBLE);
				// When getDefaultUrl() returns null no logo request is made, and the first URL is
				// used otherwise.
				String[] logoUrls = mList.get(position).imageUrl.getDefaultUrl();
				if(logoUrls != null){
					ImageManager.getInstance(mContext).displayImage(logoUrls[0], holder.channelLogo,R.drawable.common_default_channel_logo,60,60,null);		
				}
				holder.year.setText(mList.get(position).epgName);
				// The play-times row is hidden for live items and shown again in the non-live
				// branch below, since cells are recycled.
				convertView.findViewById(R.id.playtimes_ll).setVisibility(View.GONE);
			}else {
				ImageManager.getInstance(mContext).displayImage(mList.get(position).imageUrl.getDefaultUrl(true, 0)[0], holder.imageView,null);
				// Year is hidden for non-live items; the live branch below makes it visible again.
				holder.year.setVisibility(View.GONE);
			}
		}else {
			//vertical img
			int width = MyApplication.getWndWidthPixcels()/3 - gridViewGap;
			holder.imageView.getLayoutParams().width = width;
			holder.imageView.getLayoutParams().height = width*3/2;
			holder.imageView.setImageResource(R.drawable.common_default_vertical);
			
			if("2".equals(mList.get(position).type)){
				//live
				String epgUrl = mList.get(position).verticalEpgImageUrl;
				ImageManager.getInstance(mContext).displayImage(epgUrl, holder.imageView,R.drawable.common_default_vertical,null);
				holder.channelLogo.setVisibility(View.VISIBLE);
				String[] logoUrls = mList.get(position).imageUrl.getDefaultUrl();
				if(logoUrls != null){
					ImageManager.getInstance(mContext).displayImage(logoUrls[0], holder.channelLogo,R.drawable.common_default_channel_logo,60,60,null);		
				}
				holder.year.setText(mList.get(position).epgName);
				convertView.findViewById(R.id.playtimes_ll).setVisibility(View.GONE);
			}else {
				ImageManager.getInstance(mContext).displayImage(mList.get(position).imageUrl.getDefaultUrl(true, 0)[0], holder.imageView,null);
				holder.year.setVisibility(View.GONE);
			}
		}
		// This second type check holds the live-progress logic shared by both orientations.
		if("2".equals(mList.get(position).type)){
			holder.mProgressBar.setVisibility(View.VISIBLE);
			holder.year.setVisibility(View.VISIBLE);
			long start=0;
			// An empty start time counts as 0, and the time label is cleared.
			if(StringUtil.isEmpty(mList.get(position).epgStartTime)){
				start=0;
				holder.epgTime.setText("");
			}
			else{
				start=DateUtil.getDate(mList.get(position).epgStartTime, "yyyyMMddHHmmss").getTime();
				holder.epgTime.setText(DateUtil.parseTime(mList.get(position).epgStartTime, "MM-dd HH:mm"));
			}
			long end=0;
			if(StringUtil.isEmpty(mList.get(position).epgEndTime)){
				end=0;
			}else{
				end=DateUtil.getDate(mList.get(position).epgEndTime, "yyyyMMddHHmmss").getTime();
			}
			
			// Progress is elapsed time over duration, clamped to 0..100. Example: a 20:00 to 21:00
			// programme with curTime at 20:15 gives dur 3,600,000, pro 900,000 and 25. A dur of
			// zero or less becomes 1 to avoid dividing by zero. An empty end time makes end 0, so
			// dur becomes 1 and any started programme shows 100.
			long dur = end - start;
			long pro = curTime - start;
			if(dur <= 0) {
				dur = 1;
			}
			if(pro <= 0) {
				// When the programme has not started yet and PortalConfig.hasUBA is set, the image
				// is reset to the vertical placeholder.
				if (PortalConfig.hasUBA) {
					holder.imageView.setImageResource(R.drawable.common_default_vertical);
				}
				pro = 0;
			}
			if(pro >= dur) {
				pro = dur;
			}
			// Division is done in float and then truncated, so 0.999 gives 99.
			int progress = (int)((pro / (float)dur) * 100);
			holder.mProgressBar.setProgress(progress);
			// Live rows get a solid header colour; non-live rows put back the saved footerBg.
			convertView.findViewById(R.id.search_item_footer_ll).setBackgroundColor(mContext.getResources().getColor(R.color.header_bg));		
		}else{
			holder.channelLogo.setVisibility(View.GONE);
			holder.mProgressBar.setVisibility(View.GONE);
			holder.epgTime.setText("");
			convertView.findViewById(R.id.playtimes_ll).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.search_item_footer_ll).setBackgroundDrawable(holder.footerBg);
			holder.count.setText(mList.get(position).playTimes);
		}
		
		holder.name.setText(mList.get(position).name);
		// The tag lets mClickListener find the item without knowing the position.
		holder.imageView.setTag(mList.get(position));
		
		return convertView;
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//图片监听
			BeanRecommendProgram program = (BeanRecommendProgram) v.getTag();
			if (null != program && null != mListener) {
				mListener.onProgramClick(program);
			}
		}
	};
	
	/**
	 * ACTION_DOWN draws a yellow border on the image's parent, and any other action clears it.
	 * Returning false leaves the event unconsumed, so the click listener still fires. The cast
	 * requires the parent to be a FrameLayout.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((FrameLayout)v.getParent()).setBackgroundResource(R.drawable.bg_border_rect_yellow);
			}else {
				((FrameLayout)v.getParent()).setBackgroundResource(0);
			}
			return false;
		}
	};
	
	static class ViewHolder{
		ImageView imageView,channelLogo;
		TextView name;
		TextView count;
		TextView year;
		TextView epgTime;
		ProgressBar mProgressBar;
		FrameLayout mContainer;
		Drawable footerBg;
	}
	
	/**
	 * Implemented by the owner of the grid to receive the item whose image was tapped.
	 */
	public interface OnSearchedProgramClickListener{
		public void onProgramClick(BeanRecommendProgram program);
	}
}
