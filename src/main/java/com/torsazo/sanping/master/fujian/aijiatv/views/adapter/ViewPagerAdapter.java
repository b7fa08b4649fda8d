/*
 * Builds a wrap-around image carousel for a ViewPager from three lists: welcome programs, ads and
 * live recommendations. The constructor runs init, which merges the entries into ids as a
 * one-letter tag plus a list index. It then pads that order with a copy of the last page at the
 * front and of the first page at the end, and prebuilds one ImageView per id. The pager afterwards
 * only attaches and detaches those stored views by position. Clicks and touches are relayed to
 * listeners that can be set after construction.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.task.async.Image.ImageLoader;
import com.dalsanex.dvt4.logic.portal.candy.data.BeanAdvertisementsInfos;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.views.ViewPagerWelcome;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Ordered page keys: a tag (w welcome, a ad, l live) followed by the index into that list.
	 * Every position-based method maps through it, so it must stay parallel to mViews.
	 */
	private List<String> ids = new ArrayList<String>();

	private ArrayList<BeanWelcomeListInfos> mWelcomeList;
	private ArrayList<BeanAdvertisementsInfos> mAdList;
	private ArrayList<BeanWelcomeLiveRecommendLists> mWelcomeLiveRecommendLists;

	private List<View> mViews;

	private ViewPagerWelcome.OnViewPagerWelcomeItemClick itemOnClick;
	/**
	 * Read at the moment of each touch, so assigning it after the views are built still takes
	 * effect.
	 */
	public View.OnTouchListener onImageTouchListener;

	public ViewPagerAdapter(Context context,
			ArrayList<BeanWelcomeListInfos> welcomeList,
			ArrayList<BeanAdvertisementsInfos> adList,
			ArrayList<BeanWelcomeLiveRecommendLists> liveList) {
		mContext = context;
		this.mWelcomeList = welcomeList;
		this.mAdList = adList;
		this.mWelcomeLiveRecommendLists = liveList;
		if (mViews == null) {
			mViews = new ArrayList<View>();
		}
		// The page set and its views are fixed here; nothing in the adapter rebuilds them later.
		init();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(mViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// Counts the two padding pages added by init, so n merged entries give n + 2 pages.
		return ids.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mViews.get(position), 0);
		return mViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	private void init() {
		if (mWelcomeList != null) {
			for (int i = 0; i < mWelcomeList.size(); i++) {
				ids.add("w" + i);
			}
		}
		// Ads go in at the slot their index field names. An index past the end puts the entry
		// before the current last page, or at the front while ids is still empty. Example: with
		// w0,w1, an ad of index 1 is not above 1, so it lands between them, giving w0,a0,w1.
		for (int i = 0; i < mAdList.size(); i++) {
			int index = Integer.parseInt(mAdList.get(i).getIndex());
			if (index > getCount() - 1) {
				if ((getCount() - 1) < 0) {
					ids.add(0, "a" + i);
				} else {
					ids.add((getCount() - 1), "a" + i);
				}
			} else {
				ids.add(index, "a" + i);
			}
		}
		

		// Live entries follow the same rule against the order as it stands after the ads. With
		// w0,a0,w1, an index of 5 exceeds 2, so l0 goes in at 2, giving w0,a0,l0,w1.
		for (int i = 0; i < mWelcomeLiveRecommendLists.size(); i++) {
			int index = Integer.parseInt(mWelcomeLiveRecommendLists.get(i)
					.getIndex());
			if (index > getCount() - 1) {
				if ((getCount() - 1) < 0) {
					ids.add(0, "l" + i);
				} else {
					ids.add((getCount() - 1), "l" + i);
				}
			} else {
				ids.add(index, "l" + i);
			}
		}

		// With nothing to show, ids and mViews stay empty and getCount returns 0.
		if(ids.size() == 0){
			return ;
		}

		// Wrap-around padding copies the last page to the front and the original first page, now
		// at 1, to the end. So w0,a0,l0,w1 becomes w1,w0,a0,l0,w1,w0, and each edge copy shows the
		// same image as the page it mirrors.
		ids.add(0, ids.get(ids.size() - 1));
		if (ids.size() == 1) {
			// 添加一次
			ids.add(ids.get(0));
		} else {
			ids.add(ids.get(1));
		}

		if (getCount() > 0) {
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// One view per id, padding copies included, so an index into mViews equals the pager
			// position.
			for (int i = 0; i < ids.size(); i++) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(mParams);
				iv.setFocusable(true);
				iv.setClickable(true);
				// The tag picks the source list and loader, and the number after it indexes that
				// list.
				if (ids.get(i).startsWith("w")) {
					ImageManager.getInstance(mContext).displayImage(
							mWelcomeList.get(
									Integer.parseInt(ids.get(i).substring(1)))
									.getImageUrl(),
							iv,
							R.drawable.common_default_crossrange,
							MyConfig.COMMONH,
							MyConfig.COMMONW, null);
					iv.setFocusable(true);
					iv.setClickable(true);

					final String id = mWelcomeList.get(
							Integer.parseInt(ids.get(i).substring(1)))
							.getProgramId();
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (itemOnClick != null) {
								itemOnClick.onItemClickListener(id);
							}
						}
					});
				} else if (ids.get(i).startsWith("l")) {
					ImageLoader.loadBitmap(
							iv,
							mWelcomeLiveRecommendLists.get(
									Integer.parseInt(ids.get(i).substring(1)))
									.getImageUrl(), -1,0);

					final String id = mWelcomeLiveRecommendLists.get(
							Integer.parseInt(ids.get(i).substring(1)))
							.getChannelID();
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							itemOnClick.onItemClickListenerLive(id);
						}
					});
				} else {
					ImageLoader.loadBitmap(
							iv,
							mAdList.get(
									Integer.parseInt(ids.get(i).substring(1)))
									.getShowUrl(), -1,0);

					final String url = mAdList.get(
							Integer.parseInt(ids.get(i).substring(1)))
							.getTargetUrl();
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							itemOnClick.onItemClickListenerAd(url);
						}
					});
				}
				// Delegating through the field lets callers swap or clear the touch handler at any
				// time. With none set, false is returned, so the touch is not consumed and normal
				// click handling goes on.
				iv.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return onImageTouchListener == null ? false
								: onImageTouchListener.onTouch(v, event);
					}
				});
				mViews.add(iv);
			}
		}
	}

	public void setOnItemClickListener(
			ViewPagerWelcome.OnViewPagerWelcomeItemClick onItemClickListener) {
		this.itemOnClick = onItemClickListener;
	}

	public String getDescription(int pos) {
		// Resolves a pager position, padding copies included, to its source entry. Ads supply
		// their title for both description and name.
		return ids.get(pos).startsWith("w") ? mWelcomeList.get(
				Integer.parseInt(ids.get(pos).substring(1))).getDescription()
				: ids.get(pos).startsWith("l") ? mWelcomeLiveRecommendLists
						.get(Integer.parseInt(ids.get(pos).substring(1)))
						.getDescription() : mAdList.get(
						Integer.parseInt(ids.get(pos).substring(1))).getTitle();
	}

	public String getName(int pos) {
		return ids.get(pos).startsWith("w") ? mWelcomeList.get(
				Integer.parseInt(ids.get(pos).substring(1))).getProgramName()
				: ids.get(pos).startsWith("l") ? mWelcomeLiveRecommendLists
						.get(Integer.parseInt(ids.get(pos).substring(1)))
						.getChannelName() : mAdList.get(
						Integer.parseInt(ids.get(pos).substring(1))).getTitle();
	}

}
