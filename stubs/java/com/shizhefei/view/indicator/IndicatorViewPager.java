/*
 * Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager (library not served by any
 * registry): binds a ScrollIndicatorView to a support ViewPager. Tapping a tab shows its page,
 * and a page change (swipe or setCurrentItem) selects its tab and tells the
 * OnIndicatorPageChangeListener. The adapters give both the tab views and the pages.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the tab strip and the pager in step through the pager's listener. A tab tap moves the
 * pager without animation. onPageSelected reads the old tab index before moving the tab, so the
 * listener gets the previous and the new page. owner is set only in setAdapter, so
 * notifyDataSetChanged rebuilds the tabs only after that call. The view adapter asks for each page
 * with a null convertView. Because getItemPosition always returns POSITION_NONE, it rebuilds every
 * page on a data change.
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager pager) {
        indicatorView = indicator;
        viewPager = pager;
        indicator.onTabClickListener = new ScrollIndicatorView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position, false);
            }
        };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = indicatorView.getCurrentItem();
                indicatorView.setCurrentItem(position);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        adapter.owner = this;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setTabs(adapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        onIndicatorPageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** What both adapters share: the count and the tab views. */
    public static abstract class IndicatorPagerAdapter {

        IndicatorViewPager owner;

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        abstract PagerAdapter getPagerAdapter();

        /** The count or the items changed: the pages and the tabs are rebuilt. */
        public void notifyDataSetChanged() {
            getPagerAdapter().notifyDataSetChanged();
            if (owner != null) {
                owner.indicatorView.setTabs(this);
                owner.indicatorView.setCurrentItem(owner.viewPager.getCurrentItem());
            }
        }
    }

    /** Pages are views. */
    public static abstract class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getViewForPage(position, null, container);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /** Pages are fragments, added to the given FragmentManager. */
    public static abstract class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {

        private final PagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        @Override
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
