/*
 * Gallery subclass that only forwards the XML constructor.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 本地图片浏览的 Gallery (media_image 布局中使用)
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
