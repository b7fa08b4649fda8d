/*
 * Shows favourites as a list of rows, each row holding a grid of items. Row 0 shows live channel
 * favourites in two columns when its live list is not empty; otherwise every row shows on-demand
 * favourites in three columns. getView builds a fresh inner adapter for each row it binds, so
 * selection flags are kept in flagListMap by row index and copied back into the new adapter. A
 * grid click passes the item to the inner adapter, saves that adapter's flag array, and redraws
 * the list. isLiveFavNull is set only when row 0 is bound, so resetFlags, selectAllFlags and
 * getVodDeleteList rely on row 0 having been drawn first.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.FavouriteFrgListViewData;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏列表ListView适配器
 */
@SuppressLint("UseSparseArrays")
public class FavouriteListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<FavouriteFrgListViewData> mDatalist;
	/**
	 * One holder field is shared by all getView calls and is overwritten on each call.
	 */
	private ViewHolder holder;
	/**
	 * Adapter most recently created for row 0 when it holds live channels; the click handler,
	 * resetFlags, selectAllFlags and getLiveDeleteList all use it.
	 */
	public MyChannelFavAdapter channerAdapter;
	public VodFavAdapter vodAdapter;
	/**
	 * On-demand grid adapters keyed by row index; getView and vodAdapterFor replace or add
	 * entries, and the bulk operations read them back by index.
	 */
	public HashMap<Integer, VodFavAdapter> vodAdapterMap = new HashMap<Integer, VodFavAdapter>();
	/**
	 * Selection flags per row index, so a selection survives getView rebuilding the inner adapter
	 * for that row.
	 */
	public HashMap<Integer, boolean[]> flagListMap = new HashMap<Integer, boolean[]>();
	/**
	 * Starts true, so until row 0 is bound every row is treated as an on-demand row.
	 */
	private boolean isLiveFavNull = true;

	public FavouriteListViewAdapter(Context context,
			List<FavouriteFrgListViewData> datalist) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatalist = datalist;

	}

	@Override
	public int getCount() {
		// A null list gives an empty ListView rather than a NullPointerException.
		if (mDatalist == null) {
			return 0;
		}
		return mDatalist.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int listID, View convertView, ViewGroup parent) {
		// The left image area is hidden in every case below, whether the view is new or recycled.
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_fav_listview, null,
					false);
			holder = new ViewHolder();
			holder.mleftllLayout = (LinearLayout) convertView
					.findViewById(R.id.left_image);
			holder.mTodayName = (TextView) convertView
					.findViewById(R.id.totay_item_history);
			holder.mGrid = (MyGridView) convertView
					.findViewById(R.id.gridview_listview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mleftllLayout.setVisibility(View.GONE);
		FavouriteFrgListViewData item = mDatalist.get(listID);
		holder.mTodayName.setText(item.columnName);
		// 第一行有直播收藏时显示频道，否则所有行都显示点播
		if (listID == 0 && !item.mLiveList.isEmpty()) {
			isLiveFavNull = false;
			channerAdapter = new MyChannelFavAdapter(mContext, item.mLiveList);
			holder.mGrid.setAdapter(channerAdapter);
			holder.mGrid.setNumColumns(2);
			// Restores flags saved by an earlier click or select-all, so selected items stay
			// marked after notifyDataSetChanged redraws the row.
			if (flagListMap.get(listID) != null) {
				channerAdapter.mFlagList = flagListMap.get(listID);
			}
		} else if (listID == 0 && item.mLiveList.isEmpty()) {
			isLiveFavNull = true;
			vodAdapter = new VodFavAdapter(mContext, item.mVodList);
			vodAdapterMap.put(listID, vodAdapter);
			holder.mGrid.setAdapter(vodAdapter);
			holder.mGrid.setNumColumns(3);

			if (flagListMap.get(listID) != null) {
				vodAdapter.mFlagList = flagListMap.get(listID);
			}
		} else {
			vodAdapter = new VodFavAdapter(mContext, item.mVodList);
			vodAdapterMap.put(listID, vodAdapter);
			holder.mGrid.setAdapter(vodAdapter);
			holder.mGrid.setNumColumns(3);
			if (flagListMap.get(listID) != null) {
				vodAdapter.mFlagList = flagListMap.get(listID);
			}
		}

		// The listener is set again on every bind and captures listID, so a recycled grid always
		// reports clicks for the row it now shows.
		holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// With live favourites at row 0, a click in row 0 goes to channerAdapter
						// and a click in row 2 goes to vodAdapterMap.get(2). Without them, every
						// row, row 0 included, uses vodAdapterMap.
						if (isLiveFavNull) {
							VodFavAdapter vAdapter = vodAdapterMap.get(listID);
							vAdapter.onItemClick(vAdapter.getView(position,
									null, null));
							flagListMap.put(listID, vAdapter.mFlagList);
						} else {
							if (listID == 0) {
								channerAdapter
										.onItemClick(channerAdapter.getView(
												position, null, null));
								flagListMap.put(listID,
										channerAdapter.mFlagList);
							} else {
								VodFavAdapter vAdapter = vodAdapterMap
										.get(listID);
								vAdapter.onItemClick(vAdapter.getView(position,
										null, null));
								flagListMap.put(listID, vAdapter.mFlagList);
							}
						}
						// The redraw calls getView again, which copies the flag array just saved
						// back into the new inner adapter.
						notifyDataSetChanged();
					}
				});
		return convertView;
	}

	/**
	 * 重置所有选中标记
	 */
	public void resetFlags() {
		if (channerAdapter != null) {
			channerAdapter.initFlagList();
		}
		// When row 0 shows channels, its inner adapter is channerAdapter, so the on-demand loop
		// starts at row 1.
		if (isLiveFavNull) {
			for (int i = 0; i < mDatalist.size(); i++) {
				if (vodAdapterMap.get(i) != null) {
					vodAdapterMap.get(i).initFlagList();
				}
			}
		} else {
			for (int i = 1; i < mDatalist.size(); i++) {
				if (vodAdapterMap.get(i) != null) {
					vodAdapterMap.get(i).initFlagList();
				}
			}
		}

	}

	/**
	 * 选中全部
	 */
	public void selectAllFlags() {
		if (channerAdapter != null && !channerAdapter.isEmpty()) {
			channerAdapter.selectAllFlagList();
			flagListMap.put(0, channerAdapter.mFlagList);
		}
		if (isLiveFavNull) {
			for (int i = 0; i < mDatalist.size(); i++) {
				// vodAdapterFor creates adapters for rows not yet drawn, so off-screen rows are
				// also selected. For example, with three rows and live favourites present, rows 1
				// and 2 are filled.
				vodAdapterFor(i).selectAllFlagList();
				flagListMap.put(i, vodAdapterMap.get(i).mFlagList);
			}
		} else {
			for (int i = 1; i < mDatalist.size(); i++) {
				vodAdapterFor(i).selectAllFlagList();
				flagListMap.put(i, vodAdapterMap.get(i).mFlagList);
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * 返回 频道被选中的 列表
	 * 
	 */
	public ArrayList<BeanChannelList> getLiveDeleteList() {
		// Returns null rather than an empty list when no channel adapter exists or it has no
		// items.
		if (channerAdapter != null && !channerAdapter.isEmpty()) {
			return channerAdapter.getLiveDeleteList();
		} else {
			return null;
		}
	}

	/**
	 * 返回VOD 被选中的 列表
	 * 
	 */
	public ArrayList<BeanTblVodFavQuery> getVodDeleteList() {
		ArrayList<BeanTblVodFavQuery> vodFavQuery = null;
		VodFavAdapter vAdapter = null;
		// With live favourites at row 0, the on-demand adapters are read from keys 1 through
		// size(); otherwise from keys 0 through size()-1. Either way the result is never null, and
		// it is empty when the map is empty.
		if (!vodAdapterMap.isEmpty() && !isLiveFavNull) {
			vodFavQuery = new ArrayList<BeanTblVodFavQuery>();
			for (int i = 1; i <= vodAdapterMap.size(); i++) {
				vAdapter = vodAdapterMap.get(i);
				vodFavQuery.addAll(vAdapter.getVodDeleteList());
			}
		} else {
			vodFavQuery = new ArrayList<BeanTblVodFavQuery>();
			for (int i = 0; i < vodAdapterMap.size(); i++) {
				vAdapter = vodAdapterMap.get(i);
				vodFavQuery.addAll(vAdapter.getVodDeleteList());
			}
		}
		return vodFavQuery;
	}

	/**
	 * Returns the cached adapter for row i, or creates one from that row's on-demand list and
	 * caches it.
	 */
	private VodFavAdapter vodAdapterFor(int i) {
		VodFavAdapter adapter = vodAdapterMap.get(i);
		if (adapter == null) {
			adapter = new VodFavAdapter(mContext, mDatalist.get(i).mVodList);
			vodAdapterMap.put(i, adapter);
		}
		return adapter;
	}

	final class ViewHolder {
		TextView mTodayName;
		LinearLayout mleftllLayout;
		MyGridView mGrid;
	}
}
