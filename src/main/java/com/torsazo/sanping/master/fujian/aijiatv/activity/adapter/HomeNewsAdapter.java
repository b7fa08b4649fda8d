/*
 * Shows the names of at most the first two episodes of a program list, one text row each.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class HomeNewsAdapter extends BaseAdapter {
    
    private Context mContext;
    private ArrayList<BeanProgramItem> mTotalList;
    private LayoutInflater mInflater;
    
    public HomeNewsAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * refresh the view.
     */
    public void setData(ArrayList<BeanProgramItem> list) {
        mTotalList = list;
    }
    
    public ArrayList<BeanProgramItem> getTotalList() {
        return mTotalList;
    }

    @Override
    public int getCount() {
        // Caps the row count at two: a list of 5 items gives 2 rows, 1 item gives 1 row, and null
        // gives 0.
        return mTotalList == null ? 0 : (mTotalList.size() < 2 ? mTotalList.size() : 2);
    }

    @Override
    public Object getItem(int pos) {
        // Positions come from getCount, so only indexes 0 and 1 are requested, even though
        // getTotalList still returns every item.
        return mTotalList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news_episode, null);
            holder = new ViewHolder();
            holder.mEpisodeName = (TextView) convertView.findViewById(R.id.tv_episode_name);
            // The holder is tagged on both the row and its text view; getView only reads the row's
            // tag back when recycling.
            holder.mEpisodeName.setTag(holder);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        BeanProgramItem item = mTotalList.get(pos);
        
        holder.mEpisodeName.setText(item.episodeName);
        
        return convertView;
    }

    private final static class ViewHolder {
        TextView mEpisodeName;
    }

}
