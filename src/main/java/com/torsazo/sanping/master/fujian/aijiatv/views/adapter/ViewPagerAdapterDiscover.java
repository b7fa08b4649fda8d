/*
 * Builds one image page per activity plus a copy at each end for looping. All page views are
 * created once in the constructor and reused by instantiateItem and destroyItem. A click reports
 * the activity's targetUrl to the item listener, and touches are forwarded to
 * onImageTouchListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanAction;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.views.ViewPagerDiscover;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页轮播：与 ViewPagerAdapter 相同，最后一页的副本放在最前、第一页的副本放在最后，便于循环切换
 */
public class ViewPagerAdapterDiscover extends PagerAdapter {
	private Context mContext;
	/** 每页对应的活动，含首尾两个副本 */
	private List<BeanAction> mPages = new ArrayList<BeanAction>();
	private List<View> mViews = new ArrayList<View>();

	private ViewPagerDiscover.OnViewPagerDiscoverItemClick itemOnClick;
	public View.OnTouchListener onImageTouchListener;

	public ViewPagerAdapterDiscover(Context context, ArrayList<BeanAction> list) {
		mContext = context;
		// An empty list gives no pages at all, not just the two copies.
		if (list.size() > 0) {
			mPages.add(list.get(list.size() - 1));
			mPages.addAll(list);
			mPages.add(list.get(0));
		}
		for (final BeanAction action : mPages) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setClickable(true);
			ImageManager.getInstance(mContext).displayImage(action.imageUrl, iv,
					R.drawable.common_default_crossrange, MyConfig.COMMONH, MyConfig.COMMONW, null);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemOnClick != null) {
						itemOnClick.onItemClickListenerAd(action.targetUrl);
					}
				}
			});
			iv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returns false when no listener is set, so the touch is not consumed and the
					// click still fires.
					return onImageTouchListener != null && onImageTouchListener.onTouch(v, event);
				}
			});
			mViews.add(iv);
		}
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is used for its position every time, so it must have been removed
		// before it can be added again.
		container.addView(mViews.get(position), 0);
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position instead of using the object parameter, which is the same view.
		container.removeView(mViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setOnItemClickListener(ViewPagerDiscover.OnViewPagerDiscoverItemClick onItemClickListener) {
		this.itemOnClick = onItemClickListener;
	}

	/** pos 含首尾副本 */
	public String getName(int pos) {
		return mPages.get(pos).name;
	}
}
