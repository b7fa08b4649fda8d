/*
 * Supplies list rows for the live channels of one category. Each row shows the channel logo, the
 * channel name, and the start time and title of the current and the next programme. setCategory
 * must run first: until then the channel list is null and getCount reports zero rows.
 * notifyDataChanged rebuilds the category lists in the shared LiveInfo singleton and then fetches
 * this category's channels again. getView reuses row views through a ViewHolder kept in each
 * view's tag, and it looks up the programme guide entry for each channel every time a row is
 * bound.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class CurrentEPGAdapter extends BaseAdapter {
	
	private Context mCtx;
	private LayoutInflater mInflater;
	private ImageManager mManager;
	/** 频道数据集 */
	private ArrayList<BeanChannelList> list;
	/**
	 * Refreshed from the service clock on every getCount call.
	 */
	private long curTime;
	private LiveInfo mLiveInfo;
	private BeanCategory mCategory;
	/**
	 * Fallback text from string resources; it fills both programme lines when a channel has no
	 * guide entry at all.
	 */
	private String playNow;
	private String playNext;
	
	
	public CurrentEPGAdapter(Context context) {
		mCtx = context;
		mInflater = LayoutInflater.from(mCtx);
		mLiveInfo = LiveInfo.getInstance();
		mManager = ImageManager.getInstance(mCtx);
		playNow = mCtx.getResources().getString(R.string.play_now_str);
		playNext = mCtx.getResources().getString(R.string.play_next_str);
	}
	
	/**
	 * 设置分类数据集
	 * @param category
	 */
	public void setCategory(BeanCategory category) {
		// The category must not be null, because its id is read at once to pick the channel list.
		mCategory = category;
		list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
		notifyDataSetChanged();
	}
	
	/**
	 * 更新频道信息
	 */
	public void notifyDataChanged() {
		// Without a category there is nothing to reload, so only a redraw is requested.
		if (mCategory != null) {
			// The shared per-category lists are rebuilt first, so the fetch on the next line reads
			// fresh data; swapping these two calls would return the old list.
			mLiveInfo.initLiveChannelListByCategory();
			list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		curTime = PLSystemInfo.getInstance().getServiceTime().getTime();
		// A null list, as before setCategory has run, counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable when the list is reloaded.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; its four child views are cached
		// in the tag, and later binds reuse them.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_channel, null);
			holder = new ViewHolder();
			holder.mImgChannelLogo = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.mTVChannelName = (TextView) convertView.findViewById(R.id.tvName);
			holder.mTVEpgName = (TextView) convertView.findViewById(R.id.playNow);
			holder.mTVNextEpgName = (TextView) convertView.findViewById(R.id.playNext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanChannelList data = list.get(position);
		if (data != null) {
			// Only the first default logo URL is used. With none, null is passed and the
			// placeholder background is shown at 60 by 60.
			String[] logoUrls = data.imageUrl.getDefaultUrl();
			if (logoUrls != null) {
				mManager.displayImage(logoUrls[0], holder.mImgChannelLogo, R.drawable.common_body_bg, 60, 60, null);
			} else {
				mManager.displayImage(null, holder.mImgChannelLogo, R.drawable.common_body_bg, 60, 60, null);
			}
			holder.mTVChannelName.setText(data.channelName);
			
			// Guide data is fetched by channel id on every bind and is not kept in the channel
			// list.
			BeanCurrentEPGInfo bean = mLiveInfo.getCurrentEPGInfo(data.channelID);			
			if (bean != null) {
				String thisTime = bean.currentStartTime;
				String nextTime = bean.nextStartTime;
				// Both start times are reduced to an HH:mm pattern and joined to the title with
				// two spaces.
				thisTime = DateUtil.parseTime(thisTime,"HH:mm");
				nextTime = DateUtil.parseTime(nextTime, "HH:mm");
				//当前节目
				if (!StringUtil.isEmpty(bean.currentProgramName)) {
					holder.mTVEpgName.setText(thisTime + "  " + bean.currentProgramName);
				} else {
					holder.mTVEpgName.setText("暂无节目信息");
				}
				
				//下节目
				if (!StringUtil.isEmpty(bean.nextProgramName)) {
					holder.mTVNextEpgName.setText(nextTime + "  " + bean.nextProgramName);
				} else {
					holder.mTVNextEpgName.setText("暂无节目信息");
					
				}
			} else {
				// No guide entry for this channel, so both lines take the resource fallback
				// strings.
				holder.mTVEpgName.setText(playNow);
				holder.mTVNextEpgName.setText(playNext);
			}
		}
			
		return convertView;
	}
	
	/**
	 * Holds the row's child views so that findViewById runs only once, when a row is first
	 * inflated.
	 */
	private final class ViewHolder {
		/** 名称 */
		TextView mTVChannelName;
		/** 现在播放 */
		TextView mTVEpgName;
		/** 下个播放 */
		TextView mTVNextEpgName;
		/** 标识图标 */
		ImageView mImgChannelLogo;

	}
}
