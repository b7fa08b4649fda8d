/*
 * A BaseAdapter that shows a list of strings, one row each, drawing the row at mCurrentIndex in
 * color9 and the others in color7. setData supplies the list, and getView either inflates a new
 * row or reuses one through the ViewHolder stored in its tag. Each newly inflated row is also
 * recorded in mViewList, which reset walks to restyle rows directly. setData and setmCurrentIndex
 * only store values, so the owning list view must be refreshed before rows change.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VodSelectedAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> mList;

    public VodSelectedAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference as is and sends no change notification.
     */
    public void setData(ArrayList<String> list){
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list, before setData is called, counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int pos) {
        // Unlike getCount, there is no null check, so setData must have been given a list and pos
        // must be within 0..size-1.
        return mList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public static class ViewHolder{
        public TextView name;
    }

    /**
     * The default of 0 highlights the first row before any call to setmCurrentIndex.
     */
    private int mCurrentIndex = 0;

    /**
     * Holds each distinct row view once, in inflation order, because only freshly inflated views
     * are added and recycled ones are not added again.
     */
    public List<View> mViewList = new LinkedList<View>();
    public List<View> getViewList(){
        return mViewList;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // The TextView is cached in the tag so the reuse branch skips findViewById.
            convertView = mInflater.inflate(R.layout.vod_selected_item,null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
            mViewList.add(convertView);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Colors are set on every bind because a reused row may still carry the highlight from
        // another position.
        holder.name.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        holder.name.setTextColor(mContext.getResources().getColor(R.color.color7));
        // For example, with mCurrentIndex 2, pos 2 gets color9 and pos 0 keeps color7.
        if(mCurrentIndex == pos) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.color9));
        }
        holder.name.setText(mList.get(pos));
        return convertView;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    /**
     * Restyles the recorded rows directly with vod_font_col text, without changing mCurrentIndex;
     * the next getView call applies color7 or color9 again.
     */
    public void reset(){
        if(mViewList != null && mViewList.size() > 0){
            for (View view : mViewList){
                ViewHolder holder = (ViewHolder)view.getTag();
                holder.name.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.name.setTextColor(mContext.getResources().getColor(R.color.vod_font_col));
            }
        }
    }
}
