/*
 * Shows a ranked list of hot search keywords, each row with its 1-based rank, the keyword and a
 * trend icon. The list is supplied through setData, and getKeyWords reads the keyword back for a
 * tapped row. The first three ranks get a red badge and the rest gray.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class HotSearchItemAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<BeanHotSeach> mList;
    /**
     * Trend values compared against BeanHotSeach.tendency. Any other value, including null, shows
     * the flat icon.
     */
    private final String up = "1";
    private final String down = "-1";
    boolean mIsLive;

    public HotSearchItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the list view refreshes only when the caller triggers
     * it.
     */
    public void setData(ArrayList<BeanHotSeach> list) {
        mList = list;
    }

    /**
     * Requires setData to have supplied a list that covers this position.
     */
    public String getKeyWords(int position) {
        return mList.get(position).keyword;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == mList ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return null == mList ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_hot_search, null);
            holder = new ViewHolder();
            holder.mIndex = (TextView) convertView.findViewById(R.id.item_hot_search_index);
            holder.mProgramName = (TextView) convertView.findViewById(R.id.item_hot_search_programName);
            holder.mTendency = (ImageView) convertView.findViewById(R.id.iv_tendency);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BeanHotSeach hotSearchInfo = mList.get(position);

        // Rank shown is position + 1, so the first row reads "1".
        holder.mIndex.setText(position + 1 + "");

        holder.mProgramName.setText(hotSearchInfo.keyword);
        // Positions 0 to 2 get the red badge.
        if (position < 3) {
            holder.mIndex.setBackgroundColor(Color.RED);
        } else {
            holder.mIndex.setBackgroundColor(Color.GRAY);
        }
        if (up.equals(hotSearchInfo.tendency)) {
            holder.mTendency.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_icon_up));
        } else if (down.equals(hotSearchInfo.tendency)) {
            holder.mTendency.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_icon_down));
        } else {
            holder.mTendency.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_icon_flat));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mIndex;
        TextView mProgramName;
        ImageView mTendency;
    }

}
