/*
 * Fills a three-column grid of live recommended programs, each cell showing a portrait EPG poster,
 * a channel logo, the name, play count and start time. When a remind map and Handler have been
 * supplied through setRemindMap, future programs get a clock icon. Tapping the clock toggles a
 * reminder through SyncManager, keyed by channel id plus start time. getCount refreshes curTime
 * from the service clock, and getView compares each program's start against that value.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 直播推荐为您
 *
 */
public class LiveRecommendForMeAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<BeanRecommendProgram> mList;
    /**
     * Keys are channelId concatenated with epgStartTime. While null, no reminder icons are shown,
     * so onClick is never wired.
     */
    private HashMap<String, BeanTblRemindQuery> mLocalMapRemind;
    /**
     * Passed to SyncManager when adding or deleting reminders.
     */
    private Handler mHandler;
    /**
     * Service time captured on the most recent getCount call.
     */
    private long curTime;

    public LiveRecommendForMeAdapter(Context mContext,
                                     ArrayList<BeanRecommendProgram> mList) {

        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Replaces the list and redraws the grid.
     */
    public void setRecommendProgram(ArrayList<BeanRecommendProgram> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself. Icons appear on the next getView pass.
     */
    public void setRemindMap(HashMap<String, BeanTblRemindQuery> localMapRemind, Handler handler) {
        mLocalMapRemind = localMapRemind;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // Refreshed here because the list view calls getCount before laying out rows, so every
        // bind in that pass uses the same reference time.
        curTime = PLSystemInfo.getInstance().getServiceTime().getTime();
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.grid_item_live_recommend, null);

            holder = new ViewHolder();
            holder.mImgChannelLogo = (ImageView) convertView.findViewById(R.id.channelLogo);
            holder.mImgEPG = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.mImgEPGRemind = (ImageView) convertView.findViewById(R.id.remindClock);
            holder.mTVEpgName = (TextView) convertView.findViewById(R.id.tv_channel_name);
            holder.mTVPlaytimes = (TextView) convertView.findViewById(R.id.tv_playtime_times);
            holder.mTVEpgTime = (TextView) convertView.findViewById(R.id.textView2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int gridViewGap = UITool.dip2px(mContext, 10.0F);
        // Three columns across the window. For a 1080 px window at density 3, gap = 30 px, so
        // width = 330 px and height = 330 * 3 / 2 = 495 px.
        int width = (MyApplication.getWndWidthPixcels() / 3) - gridViewGap;
        holder.mImgEPG.getLayoutParams().width = width;
        holder.mImgEPG.getLayoutParams().height = width * 3 / 2;

        // Both containers are set to the poster width so text below the poster wraps at the same
        // width.
        convertView.findViewById(R.id.ll_container).getLayoutParams().width = width;
        convertView.findViewById(R.id.rcm_me_ll).getLayoutParams().width = width;

        // Placeholder shown until the async load replaces it.
        holder.mImgEPG.setImageResource(R.drawable.common_default_vertical);
        BeanRecommendProgram curInfo = mList.get(position);

        ImageManager.getInstance(mContext).displayImage(curInfo.verticalEpgImageUrl,
                holder.mImgEPG, null);
        // The logo is loaded only when both imageUrl and its default URL array are non-null.
        if (null != curInfo.imageUrl) {
            String[] defaultUrl = curInfo.imageUrl.getDefaultUrl();
            if (null != defaultUrl) {
                ImageManager.getInstance(mContext).displayImage(defaultUrl[0],
                        holder.mImgChannelLogo, R.drawable.common_body_bg,
                        48, 48, null);
            }
        }

        holder.mTVEpgName.setText(curInfo.epgName);
        holder.mTVPlaytimes.setText(curInfo.playTimes);
        long epgTime;
        // A missing start time falls back to the device's current time, which also drives the
        // label below.
        if(TextUtils.isEmpty(curInfo.epgStartTime)) {
            epgTime = new Date().getTime();
        } else {
            epgTime = DateUtil.getDate(curInfo.epgStartTime, "yyyyMMddHHmmss").getTime();
        }

        if (null != mLocalMapRemind) {
            // The clock is shown only when the program starts after the captured service time.
            // Otherwise it is removed with GONE.
            if (curTime < epgTime) {
                holder.mImgEPGRemind.setVisibility(View.VISIBLE);
                // 与预约时使用的键一致: 频道ID + 节目开始时间字符串
                if (mLocalMapRemind.containsKey(curInfo.channelId
                        + curInfo.epgStartTime)) {// 已预约
                    holder.mImgEPGRemind
                            .setBackgroundResource(R.drawable.common_icon_schedule_2);
                } else {
                    holder.mImgEPGRemind
                            .setBackgroundResource(R.drawable.common_icon_schedule_1);
                }
                // The adapter itself handles the click. The tag carries the program, which onClick
                // uses to build or delete the reminder.
                holder.mImgEPGRemind.setOnClickListener(this);
                holder.mImgEPGRemind.setTag(curInfo);
            } else {
                holder.mImgEPGRemind.setVisibility(View.GONE);
            }

        } else {
            holder.mImgEPGRemind.setVisibility(View.GONE);
        }
        holder.mTVEpgTime.setText(DateUtil.getFormatTime(new Date(epgTime), "MM-dd HH:mm"));
        return convertView;
    }

    private final class ViewHolder {
        ImageView mImgChannelLogo;
        ImageView mImgEPG;
        ImageView mImgEPGRemind;
        TextView mTVEpgName;
        TextView mTVPlaytimes;
        TextView mTVEpgTime;
    }

    @Override
    public void onClick(View v) {
        // Only the reminder clock is handled. Any other id is ignored.
        switch (v.getId()) {
            case R.id.remindClock:
                if (v.getTag() != null) {
                    BeanRecommendProgram curChannelProgram = (BeanRecommendProgram) v.getTag();
                    String startTime = curChannelProgram.epgStartTime;
                    // 更改推荐页面状态
                    if (mLocalMapRemind.containsKey(curChannelProgram.channelId
                            + startTime)) {
                        // The icon flips immediately. getView then recomputes it from
                        // mLocalMapRemind after notifyDataSetChanged, and this method does not
                        // change that map itself.
                        v.setBackgroundResource(R.drawable.common_icon_schedule_1);
                        SyncManager.getInstance(mContext, mHandler)
                                .delRemind(curChannelProgram.channelId, startTime);
                        notifyDataSetChanged();
                    } else {
                        v.setBackgroundResource(R.drawable.common_icon_schedule_2);
                        // New reminder record built from the program's channel and EPG fields,
                        // with remindTime set to the raw epgStartTime string.
                        BeanTblRemindQuery item = new BeanTblRemindQuery();
                        item.channelId = curChannelProgram.channelId;
                        item.channelName = curChannelProgram.channelName;
                        if (null != curChannelProgram.imageUrl) {
                            item.imageUrl = curChannelProgram.imageUrl.getStrUrl();
                        }
                        item.programId = curChannelProgram.epgId;
                        item.programName = curChannelProgram.epgName;
                        item.remindTime = startTime;
                        item.status = "0";
                        SyncManager.getInstance(mContext, mHandler)
                                .addRemind(item);
                        notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
