/*
 * Lists news episodes as text rows that mark watched and playing items by text color rather than
 * by border. setData provides the items and setHisMap a history map keyed by program ID, matched
 * by title name; the playing item is the one whose name equals the VodDTO's episode name. Touches
 * color the whole row container while pressed, and a tap passes the row position to
 * OnEpisodeDlgListener without redrawing the list.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpisodeDlgListener;

import java.util.ArrayList;
import java.util.HashMap;

public class EpisodeNewsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnEpisodeDlgListener mListener;
    /**
     * Read from color7 once in the constructor; this class has no setter for it.
     */
    private int mDefaultColor;

    private ArrayList<BeanProgramItem> mTotalList;
    private HashMap<String, ArrayList<BeanTblHistoryQuery>> mHisMap;

    private static final class ViewHolder {
        TextView mEpisodeName;
        LinearLayout mContainer;
        boolean hasHistory;
        /**
         * Adapter position of the bound item, passed to the listener on a tap.
         */
        int mEpisode;
    }

    public EpisodeNewsAdapter(Context ctx, OnEpisodeDlgListener listener) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
        mDefaultColor = mContext.getResources().getColor(R.color.color7);
    }

    public void setData(ArrayList<BeanProgramItem> list) {

        mTotalList = list;

    }

    public ArrayList<BeanProgramItem> getTotalList() {
        return mTotalList;
    }

    @Override
    public int getCount() {
        return mTotalList == null ? 0 : mTotalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTotalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news_episode, null);
            vHolder = new ViewHolder();
            vHolder.mContainer = (LinearLayout) convertView.findViewById(R.id.container);
            vHolder.mEpisodeName = (TextView) convertView.findViewById(R.id.tv_episode_name);
            vHolder.mEpisodeName.setOnClickListener(mClickL);
            // Both listeners sit on the text view, but the touch feedback colors mContainer, the
            // row's LinearLayout, so the whole row changes color.
            vHolder.mEpisodeName.setOnTouchListener(mTouchL);

            vHolder.mEpisodeName.setTag(vHolder);
            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        vHolder.mEpisode = position;

        BeanProgramItem item = mTotalList.get(position);
        vHolder.mEpisodeName.setText(item.episodeName);
        // Default color first, then history, then playing, so a watched item that is also playing
        // ends up color9.
        vHolder.mEpisodeName.setTextColor(mDefaultColor);

        // Cleared first because a recycled holder may still carry the previous row's flag.
        vHolder.hasHistory = false;
        if (mHisMap != null && mHisMap.containsKey(item.programID)) {
            ArrayList<BeanTblHistoryQuery> lst = mHisMap.get(item.programID);
            boolean find = false;
            for (BeanTblHistoryQuery bean : lst) {
                if (bean.titleName.equals(item.episodeName)) {
                    find = true;
                    break;
                }
            }
            vHolder.hasHistory = find;
        }

        if (vHolder.hasHistory) {
            vHolder.mEpisodeName.setTextColor(mContext.getResources().getColor(R.color.color6));
        }

        // A null DTO or any other type leaves the history or default color in place.
        if (PlayDTOManager.getInstance().getDto() instanceof VodDTO) {
            String episodeName = ((VodDTO) PlayDTOManager.getInstance().getDto()).getEpisodeName();

            if (item.episodeName.equals(episodeName)) {
                vHolder.mEpisodeName
                        .setTextColor(mContext.getResources().getColor(R.color.color9));
            }
        }

        return convertView;
    }

    private View.OnClickListener mClickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder != null) {
                    // No notifyDataSetChanged here, so the colors change only when the rows are
                    // next bound.
                    mListener.onEpisodeClick(holder.mEpisode);
                }
            }

        }

    };

    private View.OnTouchListener mTouchL = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressed color on ACTION_DOWN.
                    holder.mContainer.setBackgroundResource(R.color.color3);
                } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    // Any event other than down or move puts the container back to color1.
                    holder.mContainer.setBackgroundResource(R.color.color1);
                }
            }
            return false;
        }

    };

    /**
     * Replaces the map; each row reads it on its next bind.
     */
    public void setHisMap(HashMap<String, ArrayList<BeanTblHistoryQuery>> hisMap) {
        this.mHisMap = hisMap;
    }

}
