/*
 * Singleton wrapper over the shared Universal-Image-Loader instance. It builds display options on
 * each call and passes successful loads to an OnImageLoadFinishListener. The loader is initialized
 * with the default configuration from the application context, but only if nothing has initialized
 * it already. The three short displayImage overloads call the full form with zero for each value
 * they omit.
 */
package com.dalsanex.dvt4.frame.data.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片显示管理, 交给 Universal-Image-Loader(内存与磁盘缓存). 首次使用时按缺省配置初始化它.
 */
public class ImageManager {

	private static ImageManager instance = null;

	private ImageLoader mLoader;

	private ImageManager(Context context) {
		mLoader = ImageLoader.getInstance();
		if (!mLoader.isInited()) {
			mLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static synchronized ImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager(context);
		}
		return instance;
	}

	public void displayImage(String url, ImageView img, OnImageLoadFinishListener l) {
		displayImage(url, img, 0, 0, 0, l);
	}

	public void displayImage(String url, ImageView img, int defaultRes, OnImageLoadFinishListener l) {
		displayImage(url, img, defaultRes, 0, 0, l);
	}

	public void displayImage(String url, ImageView img, int width, int height, OnImageLoadFinishListener l) {
		displayImage(url, img, 0, width, height, l);
	}

	/**
	 * 显示图片
	 * @param url 图片地址
	 * @param img 目标视图
	 * @param defaultRes 加载中及失败时显示的图片资源, 0 为无
	 * @param width 目标宽(px), 0 为按视图大小
	 * @param height 目标高(px), 0 为按视图大小
	 * @param l 加载完成监听, 可为 null
	 */
	public void displayImage(String url, ImageView img, int defaultRes, int width, int height,
			final OnImageLoadFinishListener l) {
		// The same defaultRes is shown while loading, for an empty url and on failure. Images are
		// kept in both the memory and the disk cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// A target size applies only when both sides are positive. For example, 200x0 gives null,
		// and the view's own size is used instead.
		ImageSize size = (width > 0 && height > 0) ? new ImageSize(width, height) : null;
		mLoader.displayImage(url, new ImageViewAware(img), options, size, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Only successful loads reach l; failed or cancelled loads do not call it.
				if (l != null) {
					l.OnImageLoadFinish(imageUri, (ImageView) view, loadedImage);
				}
			}
		}, null);
	}
}
