package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本地图片浏览(Gallery)：每页一张整屏图片
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {

	/**
	 * These are absolute file paths; a null list gives an empty gallery, but getItem and getView
	 * still assume the list is non-null.
	 */
	private List<String> mPaths;
	private Context mContext;

	public ImageAdapter(List<String> paths, Context context) {
		mPaths = paths;
		mContext = context;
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
		// Recycled views are always the ImageViews created just below, so this cast holds.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		ImageLoader.getInstance().displayImage("file://" + mPaths.get(position), imageView);
		return imageView;
	}
}
