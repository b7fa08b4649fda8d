package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

/**
 * 本地照片网格：每格显示一张照片的缩略图
 */
public class MediaPhotoGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * A null list yields zero cells; getItem and getView are only reached with a non-null list.
	 */
	private ArrayList<String> mPaths;

	public MediaPhotoGridAdapter(Context context, ArrayList<String> paths) {
		mInflater = LayoutInflater.from(context);
		mPaths = paths;
	}

	@Override
	public int getCount() {
		return mPaths == null ? 0 : mPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_media_photo, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_media_photo);
		// The placeholder goes in first, so a recycled cell does not keep showing the previous
		// photo while the new one loads.
		imageView.setImageResource(R.drawable.common_default_vertical);
		ImageLoader.getInstance().displayImage("file://" + mPaths.get(position), imageView);
		return convertView;
	}
}
