/*
 * Lists a program's episodes as cells, giving watched ones a solid gray border and the one now
 * playing a colored fill with contrasting text. setData provides the episodes and setHisMap a
 * history map keyed by program ID, whose rows are matched to episodes by title name; both are read
 * afresh on each bind. The playing episode comes from PlayDTOManager when its DTO is a VodDTO,
 * matched by episode name in getView and by episode index in the touch listener. A tap passes the
 * row position to OnEpisodeDlgListener and then redraws the list, so every mark is computed again.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpisodeDlgListener;

import java.util.ArrayList;
import java.util.HashMap;

public class EpisodeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnEpisodeDlgListener mListener;
    private int mDefaultColor;
    /**
     * Cached white, compared with mDefaultColor to choose a text color that stands out against the
     * playing fill.
     */
    private int mWhite;

    private ArrayList<BeanProgramItem> mTotalList;
    /**
     * Program ID to history rows; null means no history, and an episode counts as watched when any
     * row's titleName equals its episodeName.
     */
    private HashMap<String, ArrayList<BeanTblHistoryQuery>> mHisMap;

    private static final class ViewHolder {
        TextView mEpisodeName;
        /**
         * Stored on each bind so the touch listener can restore the right resting border after a
         * press.
         */
        boolean hasHistory;
        /**
         * Adapter position of the bound item; sent to the listener on a tap and compared with the
         * VodDTO's episode index on touch.
         */
        int mEpisode;
    }

    public EpisodeAdapter(Context ctx, OnEpisodeDlgListener listener) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
        mDefaultColor = mContext.getResources().getColor(R.color.color7);
        mWhite = mContext.getResources().getColor(R.color.white);
    }

    public void setData(ArrayList<BeanProgramItem> list) {

        mTotalList = list;
    }

    public void setHisMap(HashMap<String, ArrayList<BeanTblHistoryQuery>> hisMap) {
        this.mHisMap = hisMap;
    }

    public ArrayList<BeanProgramItem> getTotalList() {
        return mTotalList;
    }

    public void setDefaultColor(int color) {
        this.mDefaultColor = color;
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
            convertView = mInflater.inflate(R.layout.item_vod_episode, null);
            vHolder = new ViewHolder();
            vHolder.mEpisodeName = (TextView) convertView.findViewById(R.id.tv_episode_name);
            vHolder.mEpisodeName.setOnTouchListener(mTouchL);
            vHolder.mEpisodeName.setOnClickListener(mClickL);

            vHolder.mEpisodeName.setTag(vHolder);
            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        vHolder.mEpisode = position;

        BeanProgramItem item = mTotalList.get(position);

        // Cleared first because a recycled holder may still carry the previous row's flag.
        vHolder.hasHistory = false;
        if (mHisMap != null && mHisMap.containsKey(item.programID)) {
            ArrayList<BeanTblHistoryQuery> lst = mHisMap.get(item.programID);
            boolean find = false;
            for (BeanTblHistoryQuery bean : lst) {
                // titleName is the receiver of equals, so each history row must have a non-null
                // title.
                if (bean.titleName.equals(item.episodeName)) {
                    find = true;
                    break;
                }
            }
            vHolder.hasHistory = find;
        }

        vHolder.mEpisodeName.setText(item.episodeName);
        vHolder.mEpisodeName.setTextColor(mDefaultColor);

        // The border is chosen from history first so the playing check below can overwrite it.
        if (vHolder.hasHistory) {
            vHolder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray_solid);
        } else {
            vHolder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray);
        }

        // A null DTO or any other type fails instanceof and skips the highlight. On a name match
        // the fill replaces the border, and the text turns color1 when the default is white,
        // otherwise white.
        if (PlayDTOManager.getInstance().getDto() instanceof VodDTO) {
            String episodeName = ((VodDTO) PlayDTOManager.getInstance().getDto()).getEpisodeName();

            if (item.episodeName.equals(episodeName)) {
                vHolder.mEpisodeName.setBackgroundResource(R.color.color9);

                if (mDefaultColor == mWhite) {
                    vHolder.mEpisodeName.setTextColor(mContext.getResources().getColor(R.color.color1));
                } else {
                    vHolder.mEpisodeName.setTextColor(mWhite);
                }
            }
        }

        return convertView;
    }

    /**
     * Yellow border on ACTION_DOWN; on any other action except ACTION_MOVE the history border is
     * restored, then the fill if this row's position equals the VodDTO's episode index.
     */
    private View.OnTouchListener mTouchL = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_yellow);
                } else if (event.getAction() != MotionEvent.ACTION_MOVE) {

                    if (holder.hasHistory) {
                        holder.mEpisodeName
                                .setBackgroundResource(R.drawable.bg_border_rect_gray_solid);
                    } else {
                        holder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray);
                    }

                    if (PlayDTOManager.getInstance().getDto() instanceof VodDTO) {
                        int currentIndex = ((VodDTO) PlayDTOManager.getInstance().getDto())
                                .getEpisodeIndex();

                        if (holder.mEpisode == currentIndex) {
                            holder.mEpisodeName.setBackgroundResource(R.color.color9);
                        }
                    }
                }
            }
            // Unconsumed, so the click listener below still fires.
            return false;
        }

    };

    private View.OnClickListener mClickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // With no listener a tap does nothing, not even a redraw.
            if (mListener != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder != null) {
                    mListener.onEpisodeClick(holder.mEpisode);
                    // Rebinds the visible rows after the listener runs, so the history and playing
                    // marks are read again.
                    notifyDataSetChanged();
                }
            }

        }

    };

}
