/*
 * Builds a wrap-around image carousel for a ViewPager from a list of recommended programs. The
 * constructor runs init, which tags each entry as w plus its index, copies the last page to the
 * front and the first to the end, and prebuilds one ImageView per page. Each page's image URL is
 * picked from a resolution-keyed JSON string. The pager then attaches and detaches these stored
 * views by position, and clicks report the program id to a listener that can be set later.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.logic.portal.system.entity.DResolution;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.views.ViewPagerWelcome;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerAdapterForCol extends PagerAdapter {
	private Context mContext;
	/**
	 * Page keys w0 to wn-1 plus the two padding copies, kept parallel to mViews.
	 */
	private List<String> ids = new ArrayList<String>();

	private ArrayList<BeanRecommendProgram> mList;
	private List<View> mViews;
	private ViewPagerWelcome.OnViewPagerWelcomeItemClick itemOnClick;

	public ViewPagerAdapterForCol(Context context,
			ArrayList<BeanRecommendProgram> list) {
		mContext = context;
		this.mList = list;
		if (mViews == null) {
			mViews = new ArrayList<View>();
		}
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
		// n programs give n + 2 pages, or 0 when the list is null or empty.
		return ids.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mViews.get(position), 0);
		return mViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	private void init() {
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				ids.add("w" + i);
			}
		}
		if(ids.size() == 0){
			return ;
		}
		
		// Example: w0,w1,w2 becomes w2,w0,w1,w2,w0, so swiping past either end shows a copy of the
		// opposite end.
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
			// One view per id, padding included, so an index into mViews equals the pager
			// position.
			for (int i = 0; i < ids.size(); i++) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(mParams);
				iv.setFocusable(true);
				iv.setClickable(true);
				if (ids.get(i).startsWith("w")) {
					String url = null;
					// The JSON string is parsed only when getDefaultUrl returns a non-empty array.
					// Otherwise url stays null and is passed to displayImage together with the
					// placeholder drawable.
					if (mList.get(Integer.parseInt(ids.get(i).substring(1))).imageUrl
							.getDefaultUrl() != null
							&& mList.get(
									Integer.parseInt(ids.get(i).substring(1))).imageUrl
									.getDefaultUrl().length > 0) {
						String strs = mList.get(
								Integer.parseInt(ids.get(i).substring(1))).imageUrl
								.getStrUrl();
						try {
							JSONArray jsons = new JSONArray(strs);
							// Each object takes the first id in horResolutionIdList that it has as
							// a key. The break leaves only the inner loop, so a match in a
							// later object overwrites an earlier one.
							for (int c = 0; c < jsons.length(); c++) {
								JSONObject j = jsons.getJSONObject(c);
								for (String id : DResolution.horResolutionIdList) {
									if (j.has(id)) {
										url = j.getString(id);
										break;
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
 
					ImageManager.getInstance(mContext).displayImage(
							url,
							iv,
							R.drawable.common_default_crossrange,
							MyConfig.COMMONH,
							MyConfig.COMMONW, null);
					iv.setFocusable(true);
					iv.setClickable(true);

					// Captured per view so each click reports its own program id. With no listener
					// set, a click does nothing.
					final String id = mList.get(
							Integer.parseInt(ids.get(i).substring(1))).id;
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (itemOnClick != null) {
								itemOnClick.onItemClickListener(id);
							}
						}
					});
				}
				mViews.add(iv);
			}
		}
	}

	public void setOnItemClickListener(
			ViewPagerWelcome.OnViewPagerWelcomeItemClick onItemClickListener) {
		this.itemOnClick = onItemClickListener;
	}

	public String getDescription(int pos) {
		// Positions include the padding copies, which resolve to the same program as the page they
		// mirror.
		return mList.get(Integer.parseInt(ids.get(pos).substring(1))).description;
	}

	public String getName(int pos) {
		return mList.get(Integer.parseInt(ids.get(pos).substring(1))).name;
	}

}
