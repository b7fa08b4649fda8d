/*
 * A RecyclerView adapter that shows a list of strings as items. Each item is as wide as its
 * measured label, and the item at mCurrentIndex is drawn in color9. Clicks and long clicks on an
 * item are passed to an optional OnItemClickLitener, together with the holder and the position.
 * Every holder that gets bound is collected in mViewList so that reset can restyle the items
 * directly. Unlike the list-view version, setmCurrentIndex calls notifyDataSetChanged, so the
 * highlight moves at once.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VodSelectedNewAdapter extends RecyclerView.Adapter<VodSelectedNewAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> mList;

    public VodSelectedNewAdapter(Context context) {
        mContext = context;
        // The field initializer has already run before this body, so this check finds a list
        // already in place.
        if(mViewList == null){
            mViewList = new LinkedList<MyViewHolder>();
        }
    }

    public void setData(ArrayList<String> list){
        mList = list;
    }

    /**
     * The default of 0 highlights the first item until setmCurrentIndex is called.
     */
    private int mCurrentIndex = 0;

    /**
     * Grows only when a holder is bound for the first time; because the RecyclerView reuses
     * holders, it holds each created holder at most once.
     */
    public List<MyViewHolder> mViewList = new LinkedList<MyViewHolder>();

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        public TextView mTv;

        public MyViewHolder(View view)
        {
            super(view);
            mTv = (TextView) view.findViewById(R.id.name);
        }
    }
    
    /**
     * Both callbacks receive the position captured when the holder was last bound.
     */
    public interface OnItemClickLitener{
        void onItemClick(MyViewHolder holder, int position);
        void onItemLongClick(MyViewHolder holder,int position);
    }
    
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item RecyclerView layout
        // params, which onBindViewHolder later changes.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vod_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Colors are reset on every bind because a recycled holder may still be highlighted from
        // another position.
        holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color7));
        if(mCurrentIndex == position) {
            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color9));
        }
        holder.mTv.setText(mList.get(position));
        if(mViewList == null){
            mViewList = new LinkedList<MyViewHolder>();
        }
        // Checking contains on the LinkedList means a linear scan, and it keeps rebinding from
        // adding duplicates.
        if(!mViewList.contains(holder)){
            mViewList.add(holder);
        }

        // Listeners are attached only if one was set before this bind; each bind replaces them
        // with new ones that capture the current position.
        if(mOnItemClickLitener != null){
            holder.mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder,position);
                }
            });

            holder.mTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder,position);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver a click when the press ends.
                    return false;
                }
            });
        }

        /**
         * 按节目名称的显示宽度设置item的宽度
         */
        holder.mTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED gives the label's natural width; a longer program name
        // therefore yields a wider item, and requestLayout applies the change.
        holder.itemView.getLayoutParams().width = holder.mTv.getMeasuredWidth();
        holder.itemView.requestLayout();
    }
    
    public String getItem(int pos){
    	// A null list or a pos past the end returns an empty string instead of throwing; pos must
    	// not be negative.
    	return mList != null && mList.size() > pos  ? mList.get(pos) : "";
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
        // Rebinds all visible items so the old highlight clears and the new one shows.
        notifyDataSetChanged();
    }

    /**
     * Sets color1 text on each collected holder without rebinding; mCurrentIndex is unchanged, so
     * the next bind restores color7 or color9.
     */
    public void reset(){
        if(mViewList != null && mViewList.size() > 0){
            for (MyViewHolder holder : mViewList){
                holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color1));
            }
        }
    }
}
