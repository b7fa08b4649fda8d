/*
 * GridView that, once expanded, measures all rows and stores the result as its layout height. A
 * scrolling parent then lays it out at full height instead of letting it scroll. When not expanded
 * it measures normally.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可展开的 GridView：setExpanded(true) 后量出全部行的高度，放在 ScrollView 中时不再自己滚动
 */
public class ExpandGridView extends GridView {

	/**
	 * False by default, so the grid measures like a plain GridView until setExpanded(true).
	 */
	private boolean expanded = false;

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// Forces a new measure so the change takes effect straight away.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec; with AT_MOST,
			// all rows are measured.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			// Writes the full height into the layout params, so later layouts keep that height.
			getLayoutParams().height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
