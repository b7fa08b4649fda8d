/*
 * Builds a small video thumbnail off the UI thread and puts it into a grid cell's image view.
 * doInBackground stores the bitmap in a field, and onPostExecute, which runs on the UI thread,
 * applies it to the holder given at construction.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.data;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.MediaVideoGridAdapter;

public class MediaVideoPhotoTask extends AsyncTask<String, Void, String> {
	private MediaVideoGridAdapter.ViewHolder mHolder = null;
	private String mVideoPath;

	private int mWidth;
	private int mHeight;
	
	private Bitmap bitmap = null;

	public MediaVideoPhotoTask(MediaVideoGridAdapter.ViewHolder holder, 
			String videoPath, int width, int height) {
		mHolder = holder;
		mVideoPath = videoPath;
		
		mWidth = width;
		mHeight = height;
	}

	/**
	 * The string parameters and the returned value go unused; the path and size come from the
	 * constructor.
	 */
	@Override
	protected String doInBackground(String... arg0) {
		bitmap = getVideoThumbnail(mVideoPath, mWidth, mHeight, MediaStore.Images.Thumbnails.MICRO_KIND);
		return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A null bitmap, when no frame could be read, clears the image view.
		mHolder.imageView.setImageBitmap(bitmap);
	}
	
	private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = null;
		// MICRO_KIND is passed in from doInBackground; the frame is then scaled and cropped to the
		// requested width and height.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled copy exists, so that
		// frame must not be used afterwards.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
