/*
 * Binds recommended programs to grid cells built from grid_item_home_list, sizing each poster to a
 * third of the window width at a 2:3 ratio. Programs of type "2" show a vertical EPG image, a
 * channel logo, a start time and a reminder flag. Other programs show only a poster. The map given
 * to setRemindMap picks the flag icon for programs that have not started yet. A tap on a poster
 * reads the program stored in the image's tag and hands it to the OnRcmProgramClickListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RcmAdapter extends BaseAdapter {
    /**
     * Rows to show. A null list means an empty grid, but getItem and getView index it directly.
     */
    private ArrayList<BeanRecommendProgram> mList;
    private Context mCtx;
    private LayoutInflater mInflater;
    private OnRcmProgramClickListener mListener;
    /**
     * Reminders keyed by program id followed directly by its epgStartTime string. While this is
     * null, getView hides the flag for type "2" cells and does not set their time text.
     */
    private HashMap<String, BeanTblRemindQuery> mMap;
    
    /**
     * Only swaps the reference, so the caller has to call notifyDataSetChanged for the grid to
     * pick up the new rows.
     */
    public void setData(ArrayList<BeanRecommendProgram> list){
        mList = list;
    }
    
    public RcmAdapter(Context ctx, OnRcmProgramClickListener l){
        mCtx = ctx;
        mInflater = LayoutInflater.from(ctx);
        mListener = l;
    }
    
    /**
     * Replaces the reminder map and redraws at once, so the flag icons follow reminders the caller
     * adds or removes.
     */
    public void setRemindMap(HashMap<String, BeanTblRemindQuery> map) {
        mMap = map;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder vh;
        // Views are looked up and listeners attached only when a cell is first inflated. Recycled
        // cells reuse the holder kept in the view's tag.
        if(view == null){
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.grid_item_home_list, null);
            vh.imageView = (ImageView) view.findViewById(R.id.imageView1);
            vh.name = (TextView) view.findViewById(R.id.textView1);
            vh.year = (TextView) view.findViewById(R.id.textView2);
            vh.mContainer = (FrameLayout) view.findViewById(R.id.ll_container);
            vh.imgRemindFlag = (ImageView) view.findViewById(R.id.imageView2);
            vh.mChannelLogo = (ImageView) view.findViewById(R.id.channelLogo);
            vh.mTimeContainer = (LinearLayout) view.findViewById(R.id.ll_time);
            vh.imageView.setOnClickListener(mClickListener);
            vh.imageView.setOnTouchListener(mTouchListener);
            view.setTag(vh);
        }else{
            vh = (ViewHolder) view.getTag();
        }
        
        // 计算竖图手机的日显示大小
        int space = UITool.dip2px(mCtx, 10);
        // If dip2px returns 30 and the window is 1080 pixels wide, width is 1080 / 3 - 30 = 330,
        // and the height set below is 330 * 3 / 2 = 495.
        int width = MyApplication.getWndWidthPixcels() / 3 - space;

        vh.imageView.getLayoutParams().width = width;
        vh.imageView.getLayoutParams().height = width * 3 / 2;
        // The placeholder is set first, so a recycled cell does not keep showing the previous
        // row's poster while the new image loads.
        vh.imageView.setImageResource(R.drawable.common_default_vertical);
        if ("2".equals(mList.get(pos).type)) {
            ImageManager.getInstance(mCtx)
                    .displayImage(mList.get(pos).verticalEpgImageUrl, vh.imageView, null);
            vh.mTimeContainer.setVisibility(View.VISIBLE);
            vh.mChannelLogo.setVisibility(View.VISIBLE);
            // The channel logo uses only the first default URL. When getDefaultUrl returns null,
            // nothing new is loaded into the logo.
            String[] arr = mList.get(pos).imageUrl.getDefaultUrl();
            if (arr != null) {
                ImageManager.getInstance(mCtx).displayImage(arr[0],
                                                            vh.mChannelLogo,
                                                            R.drawable.common_body_bg,
                                                            80,
                                                            120,
                                                            null);
            }
            // A start time that fails to parse ends up here, leaving the flag hidden and the time
            // text cleared.
            try {
                // 是否显示日程提醒标志
                vh.imgRemindFlag.setVisibility(View.INVISIBLE);
                if (null != mMap) {
                    long start = DateUtil.getDate(mList.get(pos).epgStartTime, "yyyyMMddHHmmss")
                            .getTime();
                    vh.year.setText(DateUtil.getFormatTime(new Date(start), "MM-dd HH:mm"));
                    
                    long thisTime = new Date().getTime();
                    // Only programs that start after the current time get a visible flag; ones
                    // already started keep it hidden.
                    if (start > thisTime) {
                        vh.imgRemindFlag.setVisibility(View.VISIBLE);
                        // schedule_2 marks a program whose id plus start time is in the map;
                        // schedule_1 marks one that is not.
                        if (mMap.containsKey(mList.get(pos).id + mList.get(pos).epgStartTime)) {
                            vh.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_2);
                        } else {
                            vh.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_1);
                        }
                    }
                }
                
            } catch (Exception e) {
                vh.year.setText("");
            }
        } else {
            vh.mTimeContainer.setVisibility(View.INVISIBLE);
            vh.mChannelLogo.setVisibility(View.INVISIBLE);
            ImageManager.getInstance(mCtx)
                    .displayImage((mList.get(pos).imageUrl.getDefaultUrl(true, 0))[0],
                                  vh.imageView,
                                  null);
        }
        // The click listener reads this tag, so it has to be refreshed on every bind of a recycled
        // cell.
        vh.imageView.setTag(mList.get(pos));
        vh.name.setText(mList.get(pos).name);
        return view;
    }

    /**
     * 节目点击监听
     */
    public interface OnRcmProgramClickListener{
        public void onProgramClick(BeanRecommendProgram program);
    }
    /**
     * One instance is shared by every poster. It does nothing when the tag holds no program or no
     * listener was given.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BeanRecommendProgram program = (BeanRecommendProgram) v.getTag();
            if(program != null && mListener != null){
                mListener.onProgramClick(program);
            }
        }
    };
    
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Highlights the poster's parent, which must be a FrameLayout, on press, and clears it
            // on any other action, moves included. Returning false leaves the tap to the click
            // listener.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                ((FrameLayout) v.getParent()).setBackgroundResource(R.drawable.bg_border_rect_yellow);
            }else{
                ((FrameLayout) v.getParent()).setBackgroundResource(0);
            }
            return false;
        }
    };
    
    /**
     * Caches a cell's child views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder{
        ImageView imageView;
        TextView name;
        TextView year;
        FrameLayout mContainer;
        ImageView imgRemindFlag;
        ImageView mChannelLogo;
        LinearLayout mTimeContainer;
    }
}
