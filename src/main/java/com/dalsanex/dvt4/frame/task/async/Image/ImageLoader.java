/*
 * Loads web images with HttpURLConnection. It offers a blocking download-and-decode, a local path
 * for caching an image, and a per-call background thread that posts the result to an ImageView.
 */
package com.dalsanex.dvt4.frame.task.async.Image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.frame.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * 网络图片加载: 同步下载解码、本地缓存路径、异步加载到 ImageView
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	private static final int TIMEOUT = 10 * 1000;

	/**
	 * 下载并解码图片(阻塞), 宽高大于 0 时缩放到该尺寸, 失败返回 null
	 */
	public static Bitmap loadWebBitmap(String url, int width, int height) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			InputStream in = conn.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			if (bmp != null && width > 0 && height > 0) {
				// Scales to the exact size without keeping the aspect ratio. For example, a
				// 400x300 image asked for as 100x100 is stretched to a square.
				bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
			}
			return bmp;
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "loadWebBitmap " + url);
		} finally {
			if (conn != null) {
				// Disconnect runs on every path, including errors, which return null after
				// logging.
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 图片的本地保存路径: 图片目录下以 url 的 MD5 为文件名
	 */
	public static String getLocalImagePath(String url) {
		File dir = new File(CoreIvideoConfig.PATH_IMAGE);
		// Creates the image directory on demand so a caller can write to the returned path.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath() + File.separator + FileUtil.getFileName(url);
	}

	/**
	 * 在后台线程加载图片, 完成后显示到 imageView
	 */
	public static void loadBitmap(final ImageView imageView, final String url, final int width, final int height) {
		if (imageView == null || url == null) {
			return;
		}
		// The url is stored as the view's tag before the thread starts. A later call on the same
		// view replaces the tag, and this load's result is then dropped.
		imageView.setTag(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = loadWebBitmap(url, width, height);
				if (bmp == null) {
					// On failure nothing is posted, and the view keeps its current image.
					return;
				}
				imageView.post(new Runnable() {
					@Override
					public void run() {
						// 视图已复用给别的地址时不再显示
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		}).start();
	}
}
