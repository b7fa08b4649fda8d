/*
 * Backs a list of live channels in one category, showing for each row the channel logo, name, a
 * paid-channel icon and the current programme's name with a progress bar for how far it has run.
 * setCategory must be called first: it picks the category whose channel list, fetched from the
 * shared LiveInfo singleton, becomes the rows. notifyDataChanged rebuilds that list from LiveInfo,
 * and setDataFilter narrows it to channels whose pinyin initial matches a letter. getCount stores
 * the service time that getView then uses to place each programme's progress.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.PinyinUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class UBACurrentEPGAdapter extends BaseAdapter {
    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * Null until setCategory; setDataFilter and refineWithInitLetter read its categoryId without a
     * check.
     */
    private BeanCategory mCategory;
    private LiveInfo mLiveInfo;
    /**
     * The rows shown: either the whole category list from LiveInfo or a filtered copy built by
     * refineWithInitLetter.
     */
    private ArrayList<BeanChannelList> list;
    private ImageManager mManager;
    
    /**
     * Service time in milliseconds, taken in getCount and read by getView for every row of the
     * same pass.
     */
    private long curTime;
    private ArrayList<BeanChannelList> Alllist;
    
    public UBACurrentEPGAdapter(Context context){
        mCtx = context;
        mInflater = LayoutInflater.from(mCtx);
        mLiveInfo = LiveInfo.getInstance();
        mManager = ImageManager.getInstance(mCtx);
    }
    
    public void setCategory(BeanCategory cate){
        mCategory = cate;
        list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
        notifyDataSetChanged();
    }
    
    public void notifyDataChanged(){
        if(mCategory != null){
            // LiveInfo's category lists are rebuilt before the lookup, so the rows pick up fresh
            // data rather than the list held before.
            mLiveInfo.initLiveChannelListByCategory();
            list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // The time is taken here, not per row, so all rows laid out after one count share the same
        // time.
        curTime = PLSystemInfo.getInstance().getServiceTime().getTime();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null or empty input leaves the rows as they are; "#" restores the full category list, and
     * any other string keeps only channels whose initial matches it. The adapter is not notified
     * here, so the caller must trigger a redraw.
     */
    public void setDataFilter(String initialingLetter){
        if(initialingLetter == null || initialingLetter.length() == 0){
            return ;
        }
        
        if("#".equals(initialingLetter)){
            list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
        }else{
            list = refineWithInitLetter(initialingLetter);
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_uba_channel, null);
            holder = new ViewHolder();
            
            holder.mInnerContainer = (LinearLayout)convertView.findViewById(R.id.ll_inner);
            holder.mImgChannelLogo = (ImageView)convertView.findViewById(R.id.img_channel_logo);
            holder.mImgCharge = (ImageView)convertView.findViewById(R.id.img_charge);
            holder.mImgEPG = (ImageView)convertView.findViewById(R.id.img_epg);
            holder.mTVEpgName = (TextView)convertView.findViewById(R.id.tv_epg_name);
            holder.mTVRank = (TextView)convertView.findViewById(R.id.tv_rank);
            holder.mProgressBar = (ProgressBar)convertView.findViewById(R.id.item_progressBar);
            holder.mTVChannelName = (TextView)convertView.findViewById(R.id.tv_channel_name);
            holder.mTVPlaytimes = (TextView)convertView.findViewById(R.id.tv_playtime_times);
            holder.mTVTendency = (TextView)convertView.findViewById(R.id.tv_tendency);
            holder.mImageSign = (ImageView) convertView.findViewById(R.id.imageView3);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
    
        // The EPG image takes half the window width at a 16:9 ratio; for a width of 540 px the
        // height is 540*9/16 = 303 after integer division.
        int imgEPGWidth = MyApplication.getWndWidthPixcels() / 2;
        holder.mImgEPG.getLayoutParams().width = imgEPGWidth;
        holder.mImgEPG.getLayoutParams().height = imgEPGWidth * 9/16;
        
        BeanChannelList chnl = list.get(position);
        if(chnl != null){
            // Only the first default URL is used for the logo, requested at 60 by 60 with a
            // placeholder while it loads.
            String[] urls = chnl.imageUrl.getDefaultUrl();
            if(urls != null){
                mManager.displayImage(urls[0], holder.mImgChannelLogo, R.drawable.common_body_bg, 60, 60, null);
            }
            holder.mTVChannelName.setText(chnl.channelName);
            // The play count, trend, rank and sign views are always hidden in this list, whatever
            // a recycled row showed before.
            holder.mTVPlaytimes.setVisibility(View.GONE);
            holder.mTVTendency.setVisibility(View.GONE);
            holder.mTVRank.setVisibility(View.GONE);
            holder.mImageSign.setVisibility(View.GONE);
            // Any charges value other than null or "0" marks the channel as paid.
            if(chnl.charges != null && !chnl.charges.equals("0")){
                holder.mImgCharge.setVisibility(View.VISIBLE);
            }else{
                holder.mImgCharge.setVisibility(View.GONE);
            }

            
            BeanCurrentEPGInfo epg = mLiveInfo.getCurrentEPGInfo(chnl.channelID);
            if(epg != null){
                // A missing start or end time stays 0. These values and curTime are milliseconds.
                long st = 0;
                if(!StringUtil.isEmpty(epg.currentStartTime)){
                    st = DateUtil.getDate(epg.currentStartTime, "yyyyMMddHHmmss").getTime();
                }
                long et = 0;
                if(!StringUtil.isEmpty(epg.currentEndTime)){
                    et = DateUtil.getDate(epg.currentEndTime, "yyyyMMddHHmmss").getTime();
                }
                
                holder.mTVEpgName.setText(epg.currentProgramName);
                
                long elapsedMs = curTime - st;
                long durationMs = et - st;
                // A zero or negative length, as when the end time is missing, becomes 1 ms so the
                // division below never divides by zero.
                if(durationMs <= 0){
                    durationMs = 1;
                }
                // Elapsed time is clamped to the range 0 to durationMs, so the bar stays within 0
                // to 100.
                if(elapsedMs <= 0){
                    elapsedMs = 0;
                }else{
                    if(elapsedMs >= durationMs){
                        elapsedMs = durationMs;
                    }
                }
                // Example: a programme from 10:00 to 10:30 lasts 1,800,000 ms; at 10:15 elapsed is
                // 900,000 ms, giving 0.5 * 100 = 50.
                int pregress = (int)(((float)elapsedMs / durationMs) * 100);
                holder.mProgressBar.setProgress(pregress);
            }else{
                // Without EPG data the bar and the programme name are reset, so a recycled row
                // keeps no old values.
                holder.mProgressBar.setProgress(0);
                holder.mTVEpgName.setText("");
            }
            
        }
        
        return convertView;
    }
    
    /**
     * Caches the views found in one inflated row so recycled rows skip the findViewById lookups.
     */
    private final class ViewHolder{
        LinearLayout mInnerContainer;
        ImageView mImgChannelLogo;
        TextView mTVChannelName;
        TextView mTVRank;
        TextView mTVTendency;
        TextView mTVEpgName;
        ImageView mImgEPG;
        ImageView mImgCharge, mImageSign;
        ProgressBar mProgressBar;
        TextView mTVPlaytimes;
        TextView mTVPlaytimeImg;
    }
    
    /**
     * Builds a new list, leaving LiveInfo's own list untouched. Each channel name goes through
     * PinyinUtil.cnInitToPy, and the result is compared with the letter ignoring case, so "a" and
     * "A" match the same channels. An empty category gives an empty list.
     */
    private ArrayList<BeanChannelList> refineWithInitLetter(String initLetter){
        ArrayList<BeanChannelList> ret = new ArrayList<BeanChannelList>();
        
        ArrayList<BeanChannelList> allList = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
        
        if(allList == null || allList.size() == 0){
            return ret;
        }
        
        for(int i=0;i<allList.size();i++){
            String firstLetter = PinyinUtil.cnInitToPy(allList.get(i).channelName);
            if(initLetter.equalsIgnoreCase(firstLetter)){
                ret.add(allList.get(i));
            }
        }
        
        return ret;
    }
}
