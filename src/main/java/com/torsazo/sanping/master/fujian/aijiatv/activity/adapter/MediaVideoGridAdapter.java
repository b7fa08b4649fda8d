/*
 * Shows local videos as a grid of a title and a thumbnail. Each bind sets the title and a
 * placeholder, then starts a MediaVideoPhotoTask with the holder, the item's thumbPath and a
 * target size of 160 by 90 dp converted to pixels. The holder's image view is public because that
 * task lives in another package.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.UITool;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.MediaVideoPhotoTask;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.VideoInfoData;

import java.util.ArrayList;

/**
 * 本地视频网格：缩略图(MediaVideoPhotoTask 取帧)和标题
 */
public class MediaVideoGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<VideoInfoData> mVideoList;

	public MediaVideoGridAdapter(Context context, ArrayList<VideoInfoData> videoList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mVideoList = videoList;
	}

	@Override
	public int getCount() {
		return mVideoList == null ? 0 : mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is cached in the view tag so recycled cells skip findViewById.
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_media_video, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_media_video);
			holder.title = (TextView) convertView.findViewById(R.id.tv_media_video);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoInfoData info = mVideoList.get(position);
		holder.title.setText(info.title);
		// The placeholder is reset first, so a recycled cell does not show the old frame until the
		// new task finishes.
		holder.imageView.setImageResource(R.drawable.common_default_crossrange);
		// A new task starts on every bind, including repeated binds of the same cell while
		// scrolling; dip2px scales the 160 by 90 dp size to the device density.
		new MediaVideoPhotoTask(holder, info.thumbPath, UITool.dip2px(mContext, 160), UITool.dip2px(mContext, 90))
				.execute();
		return convertView;
	}

	public static class ViewHolder {
		/**
		 * This field is public because MediaVideoPhotoTask, in another package, receives the
		 * holder; title stays package-private.
		 */
		public ImageView imageView;
		TextView title;
	}
}
