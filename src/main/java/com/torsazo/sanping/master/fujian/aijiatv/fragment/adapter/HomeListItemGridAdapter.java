/*
 * Binds recommended programs into a grid of poster cells, showing at most maxSize entries even
 * when the list is longer. getView sizes each poster from the window width, picks either the
 * landscape or the portrait layout, and for items whose type is "2" adds EPG details and a
 * reminder flag looked up in the shared remind map. Each poster's tag holds its
 * BeanRecommendProgram. The click listener reads that tag and forwards it to the listener passed
 * in by the owning fragment adapter. The touch listener outlines the poster's FrameLayout parent
 * while it is pressed.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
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
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HomeListItemGridAdapter extends BaseAdapter {

    /**
     * Used for inflation, resources and ImageManager lookups.
     */
    private Context mContext;
    /**
     * Not copied, so changes the caller makes to this list show up in later getView calls.
     */
    private ArrayList<BeanRecommendProgram> mList;
    /**
     * Keys are program id concatenated with epgStartTime. When null, no reminder flags are shown.
     */
    private HashMap<String, BeanTblRemindQuery> mRemindMap;
    private HomeFragmentAdapter.OnRcmProgramClickListener mListener;
    private boolean mIsHorizontalImg;
    /**
     * Upper bound for getCount. The constructor always overwrites this default of 6.
     */
    private int maxSize = 6;

    public HomeListItemGridAdapter(Context context,
                                   ArrayList<BeanRecommendProgram> list,
                                   boolean isHorizontalImg,
                                   HomeFragmentAdapter.OnRcmProgramClickListener listener,
                                   HashMap<String, BeanTblRemindQuery> map,
                                   int maxSize) {
        mContext = context;
        mList = list;
        mIsHorizontalImg = isHorizontalImg;
        mListener = listener;
        mRemindMap = map;
        this.maxSize = maxSize;
    }

    @Override
    public int getCount() {
        // Caps the count at maxSize: a list of 10 with maxSize 6 yields 6, a list of 4 yields 4,
        // and a null list yields 0.
        return null == mList ? 0 : mList.size() >= maxSize ? maxSize : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads mList directly, so this throws if the list is null or the position is out of
        // range.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取节目ID
     */
    public String getProgramId(int position) {

        // Returns null when the entry at this position is null, because the instanceof test fails.
        String id = null;
        Object o = mList.get(position);

        if (o instanceof BeanRecommendProgram) {
            id = ((BeanRecommendProgram) o).id;
        }
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row's root layout params come from the grid
            // itself.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item_home_list, null);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            viewHolder.name = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.year = (TextView) convertView.findViewById(R.id.textView2);
            viewHolder.mContainer = (FrameLayout) convertView.findViewById(R.id.ll_container);
            // Listeners are attached only once, when the cell is first created. Recycled cells
            // keep them, and the current item is passed through the tag set at the end of getView.
            viewHolder.imageView.setOnClickListener(mClickListener);
            viewHolder.imageView.setOnTouchListener(mTouchListener);
            viewHolder.mChannelLogo = (ImageView) convertView.findViewById(R.id.channelLogo);
            viewHolder.mTimeContainer = (LinearLayout) convertView.findViewById(R.id.ll_time);
            viewHolder.imgRemindFlag = (ImageView) convertView.findViewById(R.id.imageView2);
            viewHolder.playtims = (TextView) convertView.findViewById(R.id.playtims);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Pixel sizes from dp values: at density 3 the gap is 18 px and the margin is 48 px.
        int gridViewGap = UITool.dip2px(mContext, 6.0F);
        int windowMargin = UITool.dip2px(mContext, 16.0F);
        // Any exception here stops binding part-way through the cell. The tag below is still set
        // either way.
        try {
            // Reset on every bind so a recycled cell does not keep the previous item's reminder
            // flag.
            viewHolder.imgRemindFlag.setVisibility(View.INVISIBLE);

            if (mIsHorizontalImg) { // 宽度是高度的4/3
                // Four posters fit across the window. For a 1080 px window at density 3, width =
                // 270 - 18 = 252 px and height = 252 * 3 / 4 = 189 px.
                int width = (MyApplication.getWndWidthPixcels() / 4) - gridViewGap;
                viewHolder.imageView.getLayoutParams().width = width;
                viewHolder.imageView.getLayoutParams().height = width * 3 / 4;
                // Placeholder shown until the async image load replaces it.
                viewHolder.imageView.setImageResource(R.drawable.common_default_crossrange);
                if ("2".equals(mList.get(position).type)) {

                    ImageManager.getInstance(mContext).displayImage(mList.get(position).horizontalEpgImageUrl,
                            viewHolder.imageView, R.drawable.common_default_crossrange, 120, 80, null);
                    if (null != mRemindMap) {
                        // epgStartTime must match yyyyMMddHHmmss, and is compared against the
                        // device clock.
                        long remindStartTime = DateUtil.getDate(mList.get(position).epgStartTime, "yyyyMMddHHmmss").getTime();
                        long curTime = new Date().getTime();
                        // The flag appears only for programs that have not started yet. The icon
                        // then shows whether a reminder with this id and start-time key already
                        // exists.
                        if (remindStartTime > curTime) {
                            viewHolder.imgRemindFlag.setVisibility(View.VISIBLE);
                            if (mRemindMap.containsKey(mList.get(position).id + mList.get(position).epgStartTime)) {// 已预约
                                viewHolder.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_2);
                            } else {
                                viewHolder.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_1);
                            }
                        }
                    }
                } else {
                    ImageManager.getInstance(mContext).displayImage(mList.get(position).imageUrl.getDefaultUrl(true, 0)[0],
                            viewHolder.imageView, R.drawable.common_default_crossrange, 120, 80, null);
                }

            } else { // 竖图,每行3列
                // Three columns share the window, less the outer margin and two gaps. At 1080 px
                // and density 3: (1080 - 48 - 36) / 3 = 332 px.
                int width = (MyApplication.getWndWidthPixcels()
                        - windowMargin
                        - gridViewGap * 2) / 3;
                viewHolder.imageView.getLayoutParams().width = width;
                // Height keeps the MyConfig aspect ratio relative to the computed width.
                viewHolder.imageView.getLayoutParams().height = (MyConfig.WEIGHT_H * width) / MyConfig.WEIGHT_W;
                viewHolder.imageView.setImageResource(R.drawable.common_default_vertical);
                // Cleared first so a recycled cell never shows the previous item's text if binding
                // fails below.
                viewHolder.name.setText("");
                viewHolder.year.setText("");

                if ("2".equals(mList.get(position).type)) {
                    // The time row and channel logo are only shown for type "2" items and are
                    // hidden in the else branch.
                    viewHolder.mTimeContainer.setVisibility(View.VISIBLE);
                    viewHolder.mChannelLogo.setVisibility(View.VISIBLE);
                    ImageManager.getInstance(mContext).displayImage(mList.get(position).verticalEpgImageUrl,
                            viewHolder.imageView, null);
                    String[] defaultUrl = mList.get(position).imageUrl.getDefaultUrl();
                    if (null != defaultUrl) {
                        ImageManager.getInstance(mContext).displayImage(defaultUrl[0],
                                viewHolder.mChannelLogo, R.drawable.common_body_bg, 80, 120, null);
                    }
                    // Parsed outside the inner try, because the same value is also used for the
                    // time label below.
                    long remindStartTime = DateUtil.getDate(mList.get(position).epgStartTime, "yyyyMMddHHmmss").getTime();
                    // An exception inside the reminder check is caught here, so the time and name
                    // below are still set.
                    try {
                        if (null != mRemindMap) {
                            long curTime = new Date().getTime();
                            if (remindStartTime > curTime) {
                                viewHolder.imgRemindFlag.setVisibility(View.VISIBLE);
                                if (mRemindMap.containsKey(mList.get(position).id + mList.get(position).epgStartTime)) {// 已预约
                                    viewHolder.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_2);
                                } else {
                                    viewHolder.imgRemindFlag.setImageResource(R.drawable.common_icon_schedule_1);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // The label shows the program's start as month-day and hour:minute.
                    viewHolder.year.setText(DateUtil.getFormatTime(new Date(remindStartTime), "MM-dd HH:mm"));
                    viewHolder.name.setText(mList.get(position).epgName);
                } else {
                    viewHolder.mTimeContainer.setVisibility(View.INVISIBLE);
                    viewHolder.mChannelLogo.setVisibility(View.INVISIBLE);
                    ImageManager.getInstance(mContext).displayImage(mList.get(position).imageUrl.getDefaultUrl(true, 0)[0],
                            viewHolder.imageView, null);
                    viewHolder.name.setText(mList.get(position).name);
                }

                // A play count row is shown only when playTimes is non-empty. Otherwise it is
                // removed from layout with GONE.
                if (TextUtils.isEmpty(mList.get(position).playTimes)) {
                    viewHolder.playtims.setVisibility(View.GONE);
                } else {
                    Drawable draw = mContext.getResources().getDrawable(R.drawable.common_icon_click);
                    // setCompoundDrawables draws nothing without bounds, so a fixed 60x40 px box
                    // is set here.
                    draw.setBounds(0, 0, 60, 40);
                    viewHolder.playtims.setCompoundDrawables(draw, null, null, null);
                    viewHolder.playtims.setVisibility(View.VISIBLE);
                    viewHolder.playtims.setText(mList.get(position).playTimes);
                }
            }
        } catch (Exception ex) {
        }
        // mClickListener reads this tag to find which program was tapped.
        viewHolder.imageView.setTag(mList.get(position));

        return convertView;
    }

    // 海报点击事件
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Null when getView has not yet tagged this poster.
            BeanRecommendProgram info = (BeanRecommendProgram) v.getTag();
            if (null != info) {
                if (null != mListener) {
                    mListener.onProgramClick(info);
                }
            }
        }
    };


    /**
     * Highlights the poster's parent with a yellow border on ACTION_DOWN. Any other action clears
     * it, including MOVE. The parent must be a FrameLayout or the cast throws.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                FrameLayout wrapView = (FrameLayout) v.getParent();
                wrapView.setBackgroundResource(R.drawable.bg_border_rect_yellow);

            } else {
                FrameLayout wrapView = (FrameLayout) v.getParent();
                wrapView.setBackgroundResource(0);

            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    };

    /**
     * Cached child views of one inflated cell, stored in the cell's tag.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView year;
        FrameLayout mContainer;
        ImageView mChannelLogo;
        LinearLayout mTimeContainer;
        ImageView imgRemindFlag;
        TextView playtims;
    }
}
