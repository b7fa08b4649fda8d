/*
 * Shows one page of a program's episodes, a slice of the full list chosen by page size and page
 * number, marking watched episodes with a solid gray border and the playing one with a colored
 * fill. setData gives the full list, setPageSize the slice length, and setPage copies the slice
 * into mCurrentList, so those calls must come in that order before the adapter is shown, and
 * setPage must run again after either changes. Each row keeps its absolute index into the full
 * list, computed from page and position, which the click listener passes to OnEpisodeDlgListener
 * before redrawing. History comes from setHisMap and is matched by program ID and title name.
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

public class EpisodeAdapterForPager extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnEpisodeDlgListener mListener;
    private int mDefaultColor;
    private int mWhite;

    /**
     * The slice for the current page, rebuilt by setPage; getCount, getItem and getView read only
     * this list, so they need setPage to have run.
     */
    private ArrayList<BeanProgramItem> mCurrentList;
    private ArrayList<BeanProgramItem> mTotalList;
    private HashMap<String, ArrayList<BeanTblHistoryQuery>> mHisMap;
    /**
     * Zero until setPageSize is called, and with zero setPage builds an empty page.
     */
    private int pageSize;
    private int currentPage;

    private static final class ViewHolder {
        TextView mEpisodeName;
        LinearLayout mContainer;
        boolean hasHistory;
        int mEpisode;
    }

    public EpisodeAdapterForPager(Context ctx, OnEpisodeDlgListener listener) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
        mDefaultColor = mContext.getResources().getColor(R.color.color7);
        mWhite = mContext.getResources().getColor(R.color.white);
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public void setPage(int index) {
        this.currentPage = index;
        mCurrentList = new ArrayList<BeanProgramItem>();
        // 处理全部放一页和最后一页的情况
        int finalIndex = currentPage * pageSize + pageSize;
        // Clamps the last page. Example: 23 episodes, page size 10, page 2 gives start 20 and end
        // 30 clamped to 23, so items 20 to 22; page 3 starts at 30, the loop never runs and the
        // page is empty.
        if (finalIndex > mTotalList.size())
            finalIndex = mTotalList.size();
        for (int i = currentPage * pageSize; i < finalIndex; i++) {
            mCurrentList.add(mTotalList.get(i));
        }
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
        return mCurrentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCurrentList.get(position);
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
            vHolder.mContainer = (LinearLayout) convertView.findViewById(R.id.container);
            vHolder.mEpisodeName = (TextView) convertView.findViewById(R.id.tv_episode_name);
            vHolder.mEpisodeName.setOnTouchListener(mTouchL);
            vHolder.mEpisodeName.setOnClickListener(mClickL);

            vHolder.mEpisodeName.setTag(vHolder);
            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // Absolute index, for example page 2 of size 10 at position 3 gives 23; the click listener
        // reports it and the touch listener compares it with the VodDTO's episode index.
        vHolder.mEpisode = currentPage * pageSize + position;

        BeanProgramItem item = mCurrentList.get(position);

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

        vHolder.mEpisodeName.setText(item.episodeName);
        vHolder.mEpisodeName.setTextColor(mDefaultColor);

        // The border is chosen from history first so the playing check below can overwrite it.
        if (vHolder.hasHistory) {
            vHolder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray_solid);
        } else {
            vHolder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray);
        }

        // A null DTO or any other type skips the highlight. On an episode-name match the fill
        // replaces the border, and the text turns color1 when the default is white, otherwise
        // white.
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
     * Yellow on ACTION_DOWN; every other action, moves included, restores the history border and
     * then the fill when this row's absolute index equals the VodDTO's episode index.
     */
    private View.OnTouchListener mTouchL = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_yellow);
                } else {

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
            // Unconsumed, so the click listener still fires.
            return false;
        }

    };

    private View.OnClickListener mClickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder != null) {
                    mListener.onEpisodeClick(holder.mEpisode);
                    // Redraws the same page: mCurrentList is not rebuilt here, so the page shown
                    // stays the same until setPage runs.
                    notifyDataSetChanged();
                }
            }

        }

    };

}
