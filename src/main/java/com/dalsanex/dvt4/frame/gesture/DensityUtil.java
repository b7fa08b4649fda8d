/*
 * Converts dp to pixels for gesture code by delegating to UITool.dip2px.
 */
package com.dalsanex.dvt4.frame.gesture;

import android.content.Context;

import com.dalsanex.dvt4.frame.util.UITool;

/**
 * 手势尺寸换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return UITool.dip2px(context, dpValue);
	}
}
