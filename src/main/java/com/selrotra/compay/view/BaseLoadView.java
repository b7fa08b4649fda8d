/*
 * Base for the loading overlays: it attaches itself to a FrameLayout, filling it and centred, and
 * can later be raised above the other children and made visible.
 */
package com.selrotra.compay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BaseLoadView extends LinearLayout{

	public BaseLoadView(Context context) {
		super(context);
	}


	public BaseLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
     * 将当前视图居中加入到父布局中，
     * @param parent 父布局
     */
	public final void addToParent(FrameLayout parent) {
	    // Both sizes are MATCH_PARENT, so the overlay covers the whole frame and hides whatever
	    // content it sits over.
	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
	    layoutParams.gravity = Gravity.CENTER;

	    parent.addView(this, layoutParams);
	}
	
	public final void show() {
		// bringToFront moves this view to the top of the parent's drawing order, so children added
		// after it do not cover it.
		bringToFront();
		setVisibility(View.VISIBLE);
    }
	
}
