package com.torsazo.sanping.master.fujian.aijiatv.views.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 搜索结果中直播节目单的可展开列表
 */
public class AdvanceExpandListView extends ExpandableListView {

	/**
	 * ExpandableListView subclass that only forwards the XML constructor.
	 */
	public AdvanceExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
