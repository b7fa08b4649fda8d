/*
 * Converts dp and sp to pixels using the display metrics, and delegates text width measuring.
 */
package com.dalsanex.dvt4.frame.util;

import android.content.Context;

import com.dalsanex.dvt4.system.AndroidSystem;

/**
 * 界面尺寸换算工具
 */
public class UITool {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
		// 1.5 is 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * sp 转 px
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 文字宽度(px)
	 */
	public static int getTextWidth(Context context, String text) {
		return AndroidSystem.getTextWidth(context, text);
	}
}
