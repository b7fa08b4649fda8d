/*
 * Backs a list view of matched devices, held in a private copy of the caller's list that
 * reorderList reverses on construction and on every setData. getView binds each row through a
 * recycled holder and highlights the row whose caNum equals the stored "matchca" preference. Taps
 * on a row's delete and rename views go to OnDeviceItemListener along with the row position. Those
 * positions index the reversed copy, so callers should resolve them through getBean or getItem
 * rather than through their own list.
 */
package com.torsazo.ivideoremotecontrol.remote.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.http.BeanMatchedDevice;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.ivideoremotecontrol.R;

import java.util.ArrayList;
import java.util.Collections;

public class MatchedListAdapter extends BaseAdapter {

	/**
	 * Both callbacks receive an index into the adapter's reversed copy, not into the list that was
	 * passed in.
	 */
	public interface OnDeviceItemListener {
		void onDisMatchClick(int position);

		void onRenameClick(int position);
	}

	private ArrayList<BeanMatchedDevice> mList;
	private Context mContext;
	private OnDeviceItemListener mListener;

	public MatchedListAdapter(Context context,
			ArrayList<BeanMatchedDevice> list, OnDeviceItemListener listener) {
		mContext = context;
		// The clone is shallow: the adapter can reverse its own order without reordering the
		// caller's list, but the device objects are shared.
		mList = (ArrayList<BeanMatchedDevice>) list.clone();
		mListener = listener;
		reorderList();
	}

	/**
	 * Replaces the data and reverses it again; this method does not call notifyDataSetChanged, so
	 * the caller must trigger the refresh.
	 */
	public void setData(ArrayList<BeanMatchedDevice> list) {
		mList = (ArrayList<BeanMatchedDevice>) list.clone();
		reorderList();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int postion) {
		return mList.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		// The position doubles as the id, so an id points to a different device after setData
		// reorders the list.
		return postion;
	}

	/**
	 * Returns null when the list is null or the index is at or beyond its size, where getItem
	 * would throw.
	 */
	public BeanMatchedDevice getBean(int index) {
        return (mList == null || mList.size() <= index) ? null : mList.get(index);
    }

	@SuppressLint("InflateParams")
	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their child views are cached in a holder, while recycled rows
		// reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_matchlist_swipe, null);
			holder = new ViewHolder();
			holder.mIvIcon = (ImageView) convertView
					.findViewById(R.id.iv_cacardIcon);
			holder.mTvCacard = (TextView) convertView
					.findViewById(R.id.tv_cacard);
			holder.mTvCaNum = (TextView) convertView
					.findViewById(R.id.tv_cacardNum);
			holder.mIvOnlineIcon = (ImageView) convertView
					.findViewById(R.id.iv_dismatch);
			holder.mTvDelete = (TextView) convertView
					.findViewById(R.id.tv_remote_delete);
			holder.mTvRename = (TextView) convertView
					.findViewById(R.id.tv_remote_rename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanMatchedDevice bean = mList.get(postion);
        // A device with an empty name falls back to a fixed default label.
        if (StringUtil.isEmpty(bean.name)) {
            holder.mTvCacard.setText("客厅");
        } else {
            holder.mTvCacard.setText(bean.name);
		}
		holder.mTvCaNum.setText("CA卡号：" + bean.caNum);
        // Calls equals on bean.caNum, so caNum must not be null. Every non-matching row resets its
        // icon and colours explicitly, because a recycled view would otherwise keep the highlight
        // of the row it showed before.
        if (bean.caNum.equals(PreferenceService.getString("matchca"))) {
            holder.mIvIcon.setBackgroundResource(R.drawable.remote_icon_tvbox_2);
            holder.mTvCacard.setTextColor(mContext.getResources().getColor(R.color.color9));
            holder.mTvCaNum.setTextColor(mContext.getResources().getColor(R.color.color9));
		} else {
            holder.mIvIcon.setBackgroundResource(R.drawable.remote_icon_tvbox);
            holder.mTvCacard.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mTvCaNum.setTextColor(mContext.getResources().getColor(R.color.color6));
		}
		// Listeners are rebound on every call, so a recycled view reports its current position
		// rather than the one it was created for.
		final int index = postion;
		holder.mTvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDisMatchClick(index);
			}
		});
		holder.mTvRename.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onRenameClick(index);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView mIvIcon;
		TextView mTvCacard;
		TextView mTvCaNum;
		ImageView mIvOnlineIcon;
		TextView mTvDelete;
		TextView mTvRename;

		/**
		 * Returns the displayed text, including the prefix that getView adds, not the bare card
		 * number.
		 */
		public String getCaNum() {
			return mTvCaNum.getText().toString();
		}

	}

    /**
     * Returns early on a null or empty list. Otherwise it reverses in place, so devices [A, B, C]
     * become [C, B, A] and the last entry of the source list shows first.
     */
    private void reorderList() {
        if (mList == null || mList.size() == 0) {
            return;
        }
        Collections.reverse(mList);
        if (!PreferenceService.getBoolean("hasmatched")) {
        }
    }
}
