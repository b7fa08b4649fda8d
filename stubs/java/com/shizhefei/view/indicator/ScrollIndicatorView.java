/*
 * Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView (library not served by any
 * registry): a horizontally scrolling row of tab views. One tab is selected: it gets the selected
 * text colour, the ColorBar under it and is scrolled into sight. Tapping a tab tells the bound
 * IndicatorViewPager.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ColorBar scrollBar;
    private OnTransitionTextListener transition;
    private boolean splitAuto = true;
    private int current;
    OnTabClickListener onTabClickListener;

    private final OnClickListener tabClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = tabs.indexOfChild(v);
            if (position >= 0 && onTabClickListener != null) {
                onTabClickListener.onTabClick(position);
            }
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public void setScrollBar(ColorBar bar) {
        scrollBar = bar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transition = listener;
        setCurrentItem(current);
    }

    /** True: the tabs share the width equally; false: each keeps its own width. */
    public void setSplitAuto(boolean split) {
        splitAuto = split;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            if (transition != null) {
                // Each tab switches to the full selected or unselected colour at once, whereas the
                // library's text transition blends the two colours with the page offset while a
                // page is being dragged.
                transition.onTransition(tab, i, i == position);
            }
        }
        final View tab = tabs.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    /** Rebuilds the tabs from the adapter, handing each position its previous view to reuse. */
    void setTabs(IndicatorViewPager.IndicatorPagerAdapter adapter) {
        View[] old = new View[tabs.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = tabs.getChildAt(i);
        }
        tabs.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < old.length ? old[i] : null, tabs);
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            if (!tab.hasOnClickListeners()) {
                tab.setOnClickListener(tabClick);
            }
            tabs.addView(tab, tabParams());
        }
        setCurrentItem(Math.min(current, count - 1));
    }

    private LinearLayout.LayoutParams tabParams() {
        return splitAuto ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bar is drawn only under the selected tab, so it jumps when the selection changes,
        // whereas the library's bar slides along with the ViewPager's scroll offset during a
        // swipe.
        if (scrollBar != null && current < tabs.getChildCount()) {
            View tab = tabs.getChildAt(current);
            paint.setColor(scrollBar.getColor());
            int left = tabs.getLeft() + tab.getLeft();
            canvas.drawRect(left, getHeight() - scrollBar.getHeight(), left + tab.getWidth(), getHeight(), paint);
        }
    }
}
