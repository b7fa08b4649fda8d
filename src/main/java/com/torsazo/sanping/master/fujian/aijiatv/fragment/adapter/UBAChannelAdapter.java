/*
 * Ranks live channels in a list. Each row shows the channel logo, a live snapshot, the current
 * programme with its progress, a two-digit rank, the channel name, a play count, a charge marker
 * and a trend icon. setData replaces the list reference, and getCount refreshes the curTime
 * snapshot that getView uses for progress. Failures while loading the logo or parsing the EPG
 * times are caught per row, so that row falls back to defaults instead of stopping the bind.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class UBAChannelAdapter extends BaseAdapter {
	private ArrayList<BeanRecommendProgram> list;
	/**
	 * Service time in milliseconds, set on each getCount call and read by getView as "now".
	 */
	private long curTime;
	private LayoutInflater mInflater;
	private Context mCtx;
	/**
	 * Image loader fetched once in the constructor and reused for every row.
	 */
	private ImageManager mManager;
	public UBAChannelAdapter(Context ctx) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(mCtx);
		mManager = ImageManager.getInstance(mCtx);
	}
	
	/**
	 * Only the reference is swapped; the list is not copied.
	 */
	public void setData(ArrayList<BeanRecommendProgram> lst) {
		list = lst;
	}

	@Override
	public int getCount() {
		curTime = PLSystemInfo.getInstance().getServiceTime().getTime();
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_uba_channel, null);
			holder = new ViewHolder();
			holder.mInnerContainer = (LinearLayout)convertView.findViewById(R.id.ll_inner);
			holder.mImgChannelLogo = (ImageView)convertView.findViewById(R.id.img_channel_logo);
			holder.mImgEPG = (ImageView)convertView.findViewById(R.id.img_epg);
			holder.mTVEpgName = (TextView)convertView.findViewById(R.id.tv_epg_name);
			holder.mTVRank = (TextView)convertView.findViewById(R.id.tv_rank);
			holder.mProgressBar = (ProgressBar)convertView.findViewById(R.id.item_progressBar);
			holder.mTVChannelName = (TextView)convertView.findViewById(R.id.tv_channel_name);
			holder.mTVPlaytimes = (TextView)convertView.findViewById(R.id.tv_playtime_times);
			holder.mTvTendency = (TextView) convertView.findViewById(R.id.tv_tendency);
			holder.mImgCharge = (ImageView)convertView.findViewById(R.id.img_charge);
			
			// Max 100 matches the percentage computed in getView.
			holder.mProgressBar.setMax(100);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		//节目单图片宽度为屏幕宽度的1/2，高度为宽度的9/16
		int width = MyApplication.getWndWidthPixcels()/2;
		holder.mImgEPG.getLayoutParams().width = width;
		holder.mImgEPG.getLayoutParams().height = width*9 / 16;
		
		// A null entry skips all binding for that row.
		BeanRecommendProgram data = list.get(position);
		if (null != data) {
			try {
				// A missing or empty logo URL array throws and is caught, so the logo is reset to
				// the default background.
				mManager.displayImage(data.imageUrl.getDefaultUrl()[0], holder.mImgChannelLogo, R.drawable.common_body_bg, 100, 150, null);
			} catch (Exception e) {
				mManager.displayImage(null, holder.mImgChannelLogo, R.drawable.common_body_bg, 100, 150, null);
			}

			// The live snapshot is requested at 240x160 dp converted to pixels, and only when
			// liveRealImg is non-null.
			if(data.liveRealImg != null){
				mManager.displayImage(data.liveRealImg,holder.mImgEPG, 
						R.drawable.common_body_bg, UITool.dip2px(mCtx, 240), UITool.dip2px(mCtx, 160), null);
			}
			
			// Any exception while reading the two times lands in the catch, including a null
			// returned by getDate, which fails on getTime(). The catch clears the programme name
			// and sets progress to 0.
			try {
				//进度条
				long start = DateUtil.getDate(data.epgStartTime, "yyyyMMddHHmmss").getTime();
				long end = DateUtil.getDate(data.epgEndTime, "yyyyMMddHHmmss").getTime();
				holder.mTVEpgName.setText(data.epgName);

				// Same clamp as elsewhere: a 20:00 to 21:00 programme at 20:30 gives 50, before
				// the start it gives 0 and after the end 100. A dur of zero or less becomes 1 to
				// avoid dividing by zero.
				long dur = end - start;
				long pro = curTime - start;
				if(dur <= 0) {
					dur = 1;
				}
				if(pro <= 0) {
					pro = 0;
				}
				if(pro >= dur) {
					pro = dur;
				}
				int progress = (int)((pro / (float)dur) * 100);
				holder.mProgressBar.setProgress(progress);
			} catch(Exception e) {
				holder.mTVEpgName.setText("");
				holder.mProgressBar.setProgress(0);
			}
			
			// Ranks are 1-based and padded to two digits: position 0 gives "01", 8 gives "09" and
			// 9 gives "10".
			String index = position+1 < 10 ? "0"+(position+1) : (position+1)+"";
			// The first three rows use rank_text_color1; all others use rank_text_color2.
			if (position < 3) {
				holder.mTVRank.setTextColor(mCtx.getResources().getColor(R.color.rank_text_color1));
			}else {
				holder.mTVRank.setTextColor(mCtx.getResources().getColor(R.color.rank_text_color2));
			}
			// Wrapping the rank in <i> makes Html.fromHtml render it in italics.
			String source = "<i>"+ index +"</i>";
			holder.mTVRank.setText(Html.fromHtml(source));
			
			holder.mTVChannelName.setText(data.name);
			holder.mTVPlaytimes.setText(data.playTimes);
			
			// The charge icon shows for any non-null value other than "0".
			if(data.charges != null && !data.charges.equals("0")){
				holder.mImgCharge.setVisibility(View.VISIBLE);
			}else {
				holder.mImgCharge.setVisibility(View.GONE);
			}
			// "1" maps to the up icon and "2" to the down icon; "0", null or any other value maps
			// to flat.
			if("0".equals(data.tendency)){
				holder.mTvTendency.setBackgroundResource(R.drawable.live_icon_flat);
			}else if("1".equals(data.tendency)){
				holder.mTvTendency.setBackgroundResource(R.drawable.live_icon_up);
			}else if("2".equals(data.tendency)){
				holder.mTvTendency.setBackgroundResource(R.drawable.live_icon_down);
			}else {
				//默认0
				holder.mTvTendency.setBackgroundResource(R.drawable.live_icon_flat);
			}
		}
		return convertView;
	}

	private final class ViewHolder {
		LinearLayout mInnerContainer;
		ImageView mImgChannelLogo;
		ImageView mImgEPG;
		TextView mTVEpgName;
		TextView mTVRank;
		ProgressBar mProgressBar;
		TextView mTVChannelName;
		TextView mTVPlaytimes;
		TextView mTvTendency;
		ImageView mImgCharge;
	}
}
