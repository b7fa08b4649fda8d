/*
 * Callback receiving the url, the target view and the decoded bitmap after an image loads.
 */
package com.dalsanex.dvt4.frame.data.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成监听
 */
public interface OnImageLoadFinishListener {

	void OnImageLoadFinish(String url, ImageView img, Bitmap bitmap);
}
