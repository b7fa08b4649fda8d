/*
 * Fills the same grid cell layout as RcmAdapter, with the list, listener and reminder map all
 * fixed at construction and the same 2:3 poster size. Type "2" rows show the EPG name, the start
 * time, a channel logo and a reminder flag keyed by channel id and start time. Other rows show the
 * program name and poster. Binding runs inside a try block that swallows any failure. The program
 * is stored on the poster afterwards, so taps still reach the
 * RcmAdapter.OnRcmProgramClickListener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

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

public class RcmForMeAdapter extends BaseAdapter {
    private ArrayList<BeanRecommendProgram> mList;
    private Context mContext;
    private RcmAdapter.OnRcmProgramClickListener mListener;
    /**
     * Keyed by channelId followed directly by the epgStartTime string. A null map leaves every
     * flag hidden.
     */
    private HashMap<String, BeanTblRemindQuery> mRemindMap;

    /**
     * Stores the given list and map as they are, and there is no setter. New content means
     * changing that list and calling notifyDataSetChanged, or building a new adapter.
     */
    public RcmForMeAdapter(Context context, ArrayList<BeanRecommendProgram> list,
            RcmAdapter.OnRcmProgramClickListener listener,
            HashMap<String, BeanTblRemindQuery> map) {
        mContext = context;
        mList = list;
        mListener = listener;
        mRemindMap = map;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if the adapter was built with a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null){
            vh = new ViewHolder();
            // The inflater is fetched only when a new cell is needed and is not kept in a field.
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.grid_item_home_list, null);
            vh.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            vh.name = (TextView) convertView.findViewById(R.id.textView1);
            vh.year = (TextView) convertView.findViewById(R.id.textView2);
            vh.mContainer = (FrameLayout) convertView.findViewById(R.id.ll_container);
            vh.imageView.setOnClickListener(mClickListener);
            vh.imageView.setOnTouchListener(mTouchListener);
            vh.mChannelLogo = (ImageView) convertView.findViewById(R.id.channelLogo);
            vh.mTimeContainer = (LinearLayout) convertView.findViewById(R.id.ll_time);
            vh.imgRemindFlag = (ImageView) convertView.findViewById(R.id.imageView2);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        
        // For example, a dip2px result of 30 on a 720-pixel window gives width 720 / 3 - 30 = 210
        // and height 210 * 3 / 2 = 315.
        int space = UITool.dip2px(mContext, 10);
        try {

            // Reset before anything else, so a recycled cell never keeps another row's flag or
            // text, even when binding fails further down.
            vh.imgRemindFlag.setVisibility(View.INVISIBLE);
            vh.name.setText("");
            vh.year.setText("");
            int width = MyApplication.getWndWidthPixcels() / 3 - space;

            vh.imageView.getLayoutParams().width = width;
            vh.imageView.getLayoutParams().height = width * 3 / 2;
            vh.imageView.setImageResource(R.drawable.common_default_vertical);
            
            if ("2".equals(mList.get(position).type)) {
                vh.mTimeContainer.setVisibility(View.VISIBLE);
                vh.mChannelLogo.setVisibility(View.VISIBLE);
                ImageManager.getInstance(mContext)
                        .displayImage(mList.get(position).verticalEpgImageUrl,
                                      vh.imageView,
                                      null);
                // The channel logo uses only the first default URL. If getDefaultUrl returns null,
                // no logo load is started.
                String[] arr = mList.get(position).imageUrl.getDefaultUrl();
                if (arr != null) {
                    ImageManager.getInstance(mContext).displayImage(arr[0],
                                                                vh.mChannelLogo,
                                                                R.drawable.common_body_bg,
                                                                80,
                                                                120,
                                                                null);
                }
                // Parsed outside the inner try, so a bad epgStartTime falls to the outer catch.
                // The time text and EPG name are then never set.
                long start = DateUtil.getDate(mList.get(position).epgStartTime, "yyyyMMddHHmmss")
                        .getTime();
                // Failures while choosing the flag are ignored, so the time and name below are
                // still set.
                try {
                    if (null != mRemindMap) {
                        long thisTime = new Date().getTime();
                        // Only programs starting after now get a flag: schedule_2 when the
                        // reminder map has the key, schedule_1 when it does not.
                        if (start > thisTime) {
                            vh.imgRemindFlag.setVisibility(View.VISIBLE);
                            if (mRemindMap.containsKey(mList.get(position).channelId  + mList.get(position).epgStartTime)) {
                                vh.imgRemindFlag
                                        .setImageResource(R.drawable.common_icon_schedule_2);
                            } else {
                                vh.imgRemindFlag
                                        .setImageResource(R.drawable.common_icon_schedule_1);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                vh.year.setText(DateUtil.getFormatTime(new Date(start), "MM-dd HH:mm"));
                vh.name.setText(mList.get(position).epgName);
            } else {
                vh.mTimeContainer.setVisibility(View.INVISIBLE);
                vh.mChannelLogo.setVisibility(View.INVISIBLE);
                // Uses the first URL from getDefaultUrl(true, 0). An exception here is absorbed by
                // the outer catch, and the name then stays empty.
                ImageManager.getInstance(mContext)
                .displayImage((mList.get(position).imageUrl
                        .getDefaultUrl(true, 0))[0],
                            vh.imageView,
                            R.drawable.common_body_bg,
                            80,
                            120,
                            null);

                vh.name.setText(mList.get(position).name);
            }
        } catch (Exception e) {
        }
        
        // Set outside the try, so even a row whose binding failed can still be tapped and reports
        // its program.
        vh.imageView.setTag(mList.get(position));
        
        return convertView;
    }

    /**
     * Holds a cell's child views so recycled cells skip findViewById.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView year;
        FrameLayout mContainer;
        ImageView imgRemindFlag;
        ImageView mChannelLogo;
        LinearLayout mTimeContainer;
    }
    
    /**
     * Ignores taps on a poster with no program in its tag, or when no listener was supplied.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BeanRecommendProgram program = (BeanRecommendProgram) v.getTag();
            if (program != null && mListener != null) {
                mListener.onProgramClick(program);
            }
        }
    };
    
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Highlights the parent FrameLayout on press, keeps it while moving and clears it on
            // any other action.
            // Returning false lets the click listener still fire.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((FrameLayout) v.getParent())
                        .setBackgroundResource(R.drawable.bg_border_rect_yellow);
            } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                ((FrameLayout) v.getParent()).setBackgroundResource(0);
            }
            return false;
        }
    };
}
