/*
 * Supplies rows for the favourite channels of one category and reuses the channel row layout. Each
 * row shows the logo, the name and the current and next programme, plus a trailing icon. A static
 * edit flag switches that icon between a trash icon and an arrow. The channel list comes from the
 * shared LiveInfo singleton through setCategory, and notifyDataChanged reloads it the same way.
 * getLiveFavList hands callers the very list the rows are drawn from.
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
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class CurrentEPGAdapterForFav extends BaseAdapter {
	/**
	 * Static, so one value is shared by every instance. getView reads it only when a row is bound,
	 * so rows already on screen change icon only after the adapter redraws.
	 */
	public static boolean mEditFlag = false;
	private ImageManager mManager;
	private LiveInfo mLiveInfo;
	private Context mCtx;
	private LayoutInflater mInflater;
	private BeanCategory mCategory;
	private ArrayList<BeanChannelList> list;
	private String playNow;
	private String playNext;
	
	public CurrentEPGAdapterForFav(Context context) {
		mCtx = context;
		mInflater = LayoutInflater.from(mCtx);
		mLiveInfo = LiveInfo.getInstance();
		mManager = ImageManager.getInstance(mCtx);
		playNow = mCtx.getResources().getString(R.string.play_now_str);
		playNext = mCtx.getResources().getString(R.string.play_next_str);
	}
	
	public void setCategory(BeanCategory category) {
		// A null category is ignored, and the previous category and list are kept.
		if (category != null) {
			mCategory = category;
			list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
			notifyDataSetChanged();
		}
	}
	
	public void notifyDataChanged() {
		if (mCategory != null) {
			// The shared category lists are rebuilt before this category's list is fetched, so the
			// fetch sees the new data.
			mLiveInfo.initLiveChannelListByCategory();
			list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, as before any category is set, counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}
	
	/**
	 * Returns the adapter's own list object, not a copy, so changes the caller makes show up in
	 * the rows after the next redraw.
	 */
	public ArrayList<BeanChannelList> getLiveFavList() {
		return list;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; the five child views, including
		// the trailing icon, are cached in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_channel, null);
			holder = new ViewHolder();
			holder.mImgChannelLogo = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.mTVChannelName = (TextView) convertView.findViewById(R.id.tvName);
			holder.mTVEpgName = (TextView) convertView.findViewById(R.id.playNow);
			holder.mTVNextEpgName = (TextView) convertView.findViewById(R.id.playNext);
			holder.mDeleteMark = (ImageView) convertView.findViewById(R.id.btnEpg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanChannelList data = list.get(position);
		if (data != null) {
			// Only the first default logo URL is used; with none, the placeholder background is
			// shown at 60 by 60.
			String[] logoUrls = data.imageUrl.getDefaultUrl();
			if (logoUrls != null) {
				mManager.displayImage(logoUrls[0], holder.mImgChannelLogo, R.drawable.common_body_bg, 60, 60, null);
			} else {
				mManager.displayImage(null, holder.mImgChannelLogo, R.drawable.common_body_bg, 60, 60, null);
			}
			holder.mTVChannelName.setText(data.channelName);
			// Guide data is looked up by channel id on every bind.
			BeanCurrentEPGInfo bean = mLiveInfo.getCurrentEPGInfo(data.channelID);
			if (bean != null) {
				String thisTime = bean.currentStartTime;
				String nextTime = bean.nextStartTime;
				// Both start times are reduced to an HH:mm pattern and then joined to the
				// programme name with two spaces.
				thisTime = DateUtil.parseTime(thisTime,"HH:mm");
				nextTime = DateUtil.parseTime(nextTime, "HH:mm");
				// Unlike the plain channel adapter, the names are joined here without an empty
				// check.
				holder.mTVEpgName.setText(thisTime + "  " + bean.currentProgramName);
				holder.mTVNextEpgName.setText(nextTime + "  " + bean.nextProgramName);
			} else {
				// No guide entry for this channel, so both lines show the resource fallback
				// strings.
				holder.mTVEpgName.setText(playNow);
				holder.mTVNextEpgName.setText(playNext);
			}
		}
		// Both branches set the drawable and the padding, because a recycled view may still carry
		// the other mode's state: 4 px padding around the trash icon, none around the arrow.
		if (mEditFlag) {
			holder.mDeleteMark.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.search_trash));
			holder.mDeleteMark.setPadding(4, 4, 4, 4);
		} else {
			holder.mDeleteMark.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.common_arrow_next));
			holder.mDeleteMark.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}
	
	private final class ViewHolder {
		/** 名称 */
		TextView mTVChannelName;
		/** 现在播放 */
		TextView mTVEpgName;
		/** 下个播放 */
		TextView mTVNextEpgName;
		/** 标识图标 */
		ImageView mImgChannelLogo;
		/**
		 * The trailing icon that mEditFlag switches between delete and arrow.
		 */
		ImageView mDeleteMark;
	}
}
