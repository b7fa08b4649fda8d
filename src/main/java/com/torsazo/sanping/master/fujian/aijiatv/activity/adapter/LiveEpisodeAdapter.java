/*
 * Renders a channel's series episodes as list rows, showing the drama title or the EPG name when
 * the title is empty, and styles each row by timing and playback state. Callers push state through
 * the setters (data, text color, full-screen flag, remind map, channel id, currently playing
 * program) before the list calls getView. A row counts as upcoming or expired by comparing its
 * start time with the time captured in setData, not the time the row is drawn. Upcoming rows show
 * a remind icon whose image depends on whether the remind map has a key for that episode. Tapping
 * the icon passes the row's bean to the OnRemindClickListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LiveEpisodeAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<BeanLiveSeriesInfo> mTotalList;
	private LayoutInflater mInflater;
	/**
	 * Holds either a BeanEPGInfoList or a BeanRecommendProgram, and getView reads the start time
	 * from whichever type it is; any other object leaves no row marked as playing.
	 */
	private Object mCurrentPlayingEpg;
	/**
	 * A "yyyyMMddHHmmss" snapshot taken in setData, compared numerically against each episode's
	 * start time.
	 */
	private String mCurrentTime;
	private int defaultColor = 0;
	private boolean isFullPlaying = false;
	private OnRemindClickListener mListener;
	private HashMap<String, BeanTblRemindQuery> mRemindMap;
	private String mChannelId;
	/**
	 * One listener shared by every row's remind icon; it knows which episode was tapped from the
	 * bean that getView stores in the icon's tag.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mListener.onRemindListener((BeanLiveSeriesInfo)v.getTag());
		}
	};
	private static final  class ViewHolder {
		FrameLayout mContainer;
		TextView mEpisodeName;
		ImageView mImgRemind;
	}
	public LiveEpisodeAdapter(Context ctx, OnRemindClickListener listener){
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mListener = listener;
		
	}
	
	public void setData(ArrayList<BeanLiveSeriesInfo> list){
		this.mTotalList = list;
		// Refreshing the snapshot here means the upcoming/expired split reflects the moment the
		// data was loaded.
		mCurrentTime = DateUtil.getOffsetDay("yyyyMMddHHmmss", 0);
	}
	
	public void setTextColor(int defaultColor){
		this.defaultColor = defaultColor;
	}
	
	public void setFullPlaying(boolean isFullPlaying){
		this.isFullPlaying = isFullPlaying;
	}
	
	public ArrayList<BeanLiveSeriesInfo> getTotalList() {
		return mTotalList;
	}
	public void setRemindMap(HashMap<String, BeanTblRemindQuery> map){
		mRemindMap = map;
	}
	
	public void setChannelId(String channelId){
		mChannelId = channelId;
	}
	
	@Override
	public int getCount() {
		// A list that was never set yields zero rows.
		return mTotalList == null ? 0 : mTotalList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_epg_episode, null);
			holder = new ViewHolder();
			holder.mContainer = (FrameLayout)convertView.findViewById(R.id.container);
			holder.mEpisodeName = (TextView)convertView.findViewById(R.id.tv_episode_name);
			holder.mImgRemind = (ImageView) convertView.findViewById(R.id.img_remind);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}	
		BeanLiveSeriesInfo bean =  mTotalList.get(position);
		// Views are recycled, so the icon is hidden and its listener and tag are rebound on every
		// call; otherwise a reused view would report the episode it showed before.
		holder.mImgRemind.setVisibility(View.INVISIBLE);
		holder.mImgRemind.setOnClickListener(onClickListener);
		holder.mImgRemind.setTag(bean);
		if(TextUtils.isEmpty(bean.drama)){
			holder.mEpisodeName.setText(bean.epgName);
		}else{
			holder.mEpisodeName.setText(bean.drama);
		}
		
		String curStartTime = "";
		if(mCurrentPlayingEpg instanceof BeanEPGInfoList){
			curStartTime = ((BeanEPGInfoList)mCurrentPlayingEpg).startTime;
		}
		if(mCurrentPlayingEpg instanceof BeanRecommendProgram){
			curStartTime = ((BeanRecommendProgram)mCurrentPlayingEpg).epgStartTime;
		}
		// The start time is turned into epoch milliseconds so the remind-map key is channel id
		// followed by those digits, e.g. channel "5" with 1000 ms gives "51000".
		Date dRT = DateUtil.getDate(bean.startTime, "yyyyMMddHHmmss");
		String remindT = String.valueOf(dRT.getTime());
		
		// Reset first because a recycled view may still carry the white text of a playing, expired
		// row.
		holder.mEpisodeName.setTextColor(defaultColor);
		// Both values are 14-digit timestamps in the same layout, so a later time is numerically
		// larger and the double comparison follows chronological order.
		if(Double.valueOf(mCurrentTime) < Double.valueOf(bean.startTime)){
			int background = R.drawable.bg_border_stroke_unremind;
			if(isFullPlaying){
				background = R.drawable.bg_border_stroke_unremind_full;
			}
			holder.mContainer.setBackgroundResource(background);
			holder.mImgRemind.setVisibility(View.VISIBLE);
			// Any exception in this block is swallowed, leaving the background and visible icon
			// already set above.
			try {
				if(mRemindMap.containsKey(mChannelId + remindT)){
					holder.mContainer.setBackgroundResource(background);
					holder.mImgRemind.setImageResource(R.drawable.player_schedule_upseries_2);
				}else{
					holder.mContainer.setBackgroundResource(background);
					holder.mImgRemind.setImageResource(R.drawable.player_schedule_upseries);
				}
				// The playing episode's border overrides the remind and unremind borders.
				if(bean.startTime.equals(curStartTime)){
					holder.mContainer.setBackgroundResource(R.drawable.bg_border_stroke_remind);
				}
			} catch (Exception e) {
			}
		}else{
			// Expired rows get the expired border; the playing one instead gets the rect border
			// and white text.
			holder.mContainer.setBackgroundResource(R.drawable.bg_border_stroke_expired);
			if(isFullPlaying){
				holder.mContainer.setBackgroundResource(R.drawable.bg_border_stroke_expired_full);
			}
			if(bean.startTime.equals(curStartTime)){
				holder.mContainer.setBackgroundResource(R.drawable.bg_border_stroke_rect);
				holder.mEpisodeName.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		}
		
		return convertView;
	}
	
	public interface OnRemindClickListener{
		void onRemindListener(BeanLiveSeriesInfo bean);
	}
	public Object getCurrentPlayingEpg() {
		return mCurrentPlayingEpg;
	}
	public void setCurrentPlayingEpg(Object mCurrentPlayingEpg) {
		this.mCurrentPlayingEpg = mCurrentPlayingEpg;
	}
}
