/*
 * Measures a HorizontalListView so that, when its VodSelectedAdapter holds views, its width is
 * exactly the sum of their measured widths; with no adapter or an empty view list it falls back to
 * a very large AT_MOST bound.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.VodSelectedAdapter;

public class MyHorizontalListView extends HorizontalListView {

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast assumes any adapter set on this list is a VodSelectedAdapter; another type
        // throws ClassCastException.
        VodSelectedAdapter adapter = (VodSelectedAdapter) getAdapter();
        if (adapter == null) {
            // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec
            // and acts as an effectively unbounded AT_MOST width.
            super.onMeasure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST),
                    heightMeasureSpec);
        } else {
            if (adapter.getViewList().size() > 0) {

                // 宽度为所有子项宽度之和
                int width = 0;
                for (int i = 0; i < adapter.getViewList().size(); i++) {
                    View childView = adapter.getViewList().get(i);
                    // Each child is measured with an UNSPECIFIED width so it reports its natural
                    // size; three items of 120, 120 and 90 px give an EXACTLY width of 330.
                    childView.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                    width += childView.getMeasuredWidth();
                }
                Log.i("peng", "getChildCount:" + adapter.getCount());
                Log.i("peng", "width:" + width);
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
            else {
                super.onMeasure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST),
                        heightMeasureSpec);
            }
        }
    }

}
