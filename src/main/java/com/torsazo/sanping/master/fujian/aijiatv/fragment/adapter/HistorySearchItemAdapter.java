/*
 * Feeds a list view with recent search keywords and caps the row count at four. setData stores the
 * list reference without notifying observers, so new data appears only on a later notify or layout
 * pass. getView reuses rows through a holder kept in the view tag, hides the index and trend
 * views, and fills only the keyword text.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

/**
 * Adapter showing up to four search history keywords.
 */
public class HistorySearchItemAdapter extends BaseAdapter {
    Context mContext;

    ArrayList<String> mList;
    boolean mIsLive = false;
    ImageManager manager;

    public HistorySearchItemAdapter(Context context) {
        mContext = context;
        manager = ImageManager.getInstance(mContext);
    }

    /**
     * The list is kept by reference, so later edits by the caller show up on the next getView, and
     * no change notification is sent here.
     */
    public void setData(ArrayList<String> list) {
        mList = list;

    }

    /**
     * For example, five keywords give 4, two keywords give 2, and a null list gives 0.
     */
    @Override
    public int getCount() {
        // at most four keywords are shown
        return mList == null ? 0 : mList.size() >= 4 ? 4 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its child views are cached
        // in a holder tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hot_search, null);
            holder = new ViewHolder();
            holder.mIndex = (TextView) convertView.findViewById(R.id.item_hot_search_index);
            holder.mProgramName = (TextView) convertView.findViewById(R.id.item_hot_search_programName);
            holder.mTendency = (ImageView) convertView.findViewById(R.id.iv_tendency);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both side views are hidden on every bind, recycled rows included, so a row reused from
        // an earlier state never shows them.
        holder.mTendency.setVisibility(View.GONE);
        holder.mIndex.setVisibility(View.GONE);

        String keyword = mList.get(position);
        holder.mProgramName.setText(keyword);

        // Positions 0 to 2 get a red index background and position 3 gets gray, and because the
        // count is capped at four no higher position arrives.
        if (position < 3) {
            holder.mIndex.setBackgroundColor(Color.RED);
        } else {
            holder.mIndex.setBackgroundColor(Color.GRAY);
        }
        return convertView;
    }

    public void setSelected(int position) {

    }

    private class ViewHolder {
        TextView mIndex;
        ImageView mTendency;
        TextView mProgramName;
    }
}
