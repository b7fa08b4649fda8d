/*
 * Feeds a grid of favourite live channels, one cell per channel with its logo, name, current
 * program and a bar showing how far that program has run. Rows come either from the list passed to
 * the constructor or from setCategory, which reloads the channels of a category and resizes the
 * selection array to match. A static edit flag, shared by every instance, switches cells into a
 * checkbox mode. In that mode onItemClick toggles mFlagList entries and getLiveDeleteList collects
 * the ticked channels; outside it, a click goes to the hosting Context as a play request.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class MyChannelFavAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mCtx;

    private LiveInfo mLiveInfo;
    private ImageManager mManager;
    private ArrayList<BeanChannelList> beanList;
    private BeanCategory mCategory;
    /**
     * One selection flag per row, indexed by list position; it must be reallocated whenever
     * beanList changes so both keep the same length.
     */
    public boolean[] mFlagList;
    /**
     * Static, so setting it for one adapter turns edit mode on for all of them; cells only pick up
     * a change when they are redrawn.
     */
    public static  boolean mEditFlag = false;
    int mSelectColor, defaultColor, mFacusColor;
    /**
     * Service time in milliseconds, refreshed by getCount and read by getView to place each
     * progress bar.
     */
    private long curTime;

    /**
     * Leaves beanList and mFlagList null until setCategory is called; getCount reports zero
     * meanwhile.
     */
    public MyChannelFavAdapter(Context context) {
        mCtx = context;
        mInflater = LayoutInflater.from(mCtx);
        mLiveInfo = LiveInfo.getInstance();
        mManager = ImageManager.getInstance(mCtx);
    }

    public MyChannelFavAdapter(Context context, ArrayList<BeanChannelList> mList) {
        mCtx = context;
        mInflater = LayoutInflater.from(mCtx);
        mLiveInfo = LiveInfo.getInstance();
        mManager = ImageManager.getInstance(mCtx);
        beanList = mList;
        mFlagList = new boolean[beanList.size()];

    }

    /**
     * Replaces the whole list and drops any previous selection by allocating a fresh all-false
     * array, then redraws; a null result from the lookup gives an empty grid.
     */
    public void setCategory(BeanCategory category) {
        mCategory = category;
        beanList = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
        mFlagList = new boolean[beanList == null ? 0 : beanList.size()];
        notifyDataSetChanged();
    }
    public void initFlagList(){
        for(int i=0;i<mFlagList.length;i++){
            mFlagList[i] = false;
        }
    }
    public  void selectAllFlagList(){
        for(int i=0;i<mFlagList.length;i++){
            mFlagList[i] = true;
        }
    }
    /**
     * Also snapshots the service clock, so cells drawn after this call measure progress against
     * that same time.
     */
    @Override
    public int getCount() {
        curTime =PLSystemInfo.getInstance().getServiceTime().getTime();
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_fav_uba_channel, null);
            holder = new ViewHolder();
            holder.index=position;

            holder.mInnerContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_inner);
            holder.mImgChannelLogo = (ImageView) convertView
                    .findViewById(R.id.img_channel_logo);
            holder.mImgEPG = (ImageView) convertView
                    .findViewById(R.id.img_epg);
            holder.mTVEpgName = (TextView) convertView.findViewById(R.id.tv_epg_name);
            holder.mTVRank=(TextView) convertView.findViewById(R.id.tv_rank);
            holder.mProgressBar=(ProgressBar) convertView.findViewById(R.id.item_progressBar);
            holder.mTVChannelName = (TextView) convertView
                    .findViewById(R.id.tv_channel_name);
            holder.mTVPlaytimes=(TextView)convertView.findViewById(R.id.tv_playtime_times);
            holder.mTVPlaytimeImg=(ImageView)convertView.findViewById(R.id.imageView3);
            holder.mTVTendency=(TextView) convertView.findViewById(R.id.tv_tendency);
            holder.mInnerContainer.setBackgroundColor(mCtx.getResources().getColor(
                    R.color.transparent));

            holder.mImgDeleteMark = (ImageView) convertView
                    .findViewById(R.id.iv_mycollection_deletemark);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    UITool.dip2px(mCtx, 156.0F), UITool.dip2px(mCtx, 130.0F));
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // recycled views must point at the item they now show
        holder.index = position;
        BeanChannelList data = beanList.get(position);
        if (data != null) {
            try {
                // Any failure reading the URLs, such as missing image data, is only printed, and
                // the cell keeps whatever logo it showed before.
                String[] urls = data.imageUrl.getDefaultUrl(false,-1);
                if(urls.length > 0){
                    holder.mImgChannelLogo.setVisibility(View.VISIBLE);
                    mManager.displayImage(urls[0], holder.mImgChannelLogo, 60, 60, null);
                }else{
                    holder.mImgChannelLogo.setImageResource(R.drawable.ic_launcher);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.mTVChannelName.setText(data.channelName);

            // rank hide
            holder.mTVTendency.setVisibility(View.GONE);
            holder.mTVRank.setVisibility(View.GONE);

            BeanCurrentEPGInfo bean = mLiveInfo.getCurrentEPGInfo(data.channelID);
            if (bean != null) {
                holder.mTVEpgName.setText(bean.currentProgramName);


                // Progress is the elapsed share of the program, clamped to 0..100. For a
                // 20:00–21:00 slot and a clock of 20:15, total is 3,600,000 ms, diff is 900,000 ms
                // and progress is 25; before the start it reads 0, past the end 100.
                if(!StringUtil.isEmpty(bean.currentStartTime) && !StringUtil.isEmpty(bean.currentEndTime)){
                    long start = DateUtil.getDate(bean.currentStartTime , "yyyyMMddHHmmss").getTime();
                    long end = DateUtil.getDate(bean.currentEndTime , "yyyyMMddHHmmss").getTime();
                    long total = end - start;
                    long diff = curTime - start;
                    // A zero or negative duration is forced to 1 ms so the division below never
                    // divides by zero.
                    if(total <= 0){
                        total = 1;
                    }
                    if(diff <= 0){
                        diff = 0;
                    }
                    if(diff >= total){
                        diff = total;
                    }
                    int curProgress = (int)((diff /(float)total ) * 100f);
                    holder.mProgressBar.setProgress(curProgress);
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                }else{
                    Log.d("tian","is null");
                    holder.mProgressBar.setVisibility(View.GONE);
                }

            } else {
                // With no EPG entry the bar is reset to empty and the program name is cleared.
                holder.mProgressBar.setProgress(0);
                holder.mTVEpgName.setText("");
            }
            // In edit mode the mark shows the ticked or unticked checkbox according to this row's
            // flag.
            if(mEditFlag){
                if(mFlagList[position]){
                    holder.mImgDeleteMark.setBackgroundResource(R.drawable.download_checkbox_2);
                }else{
                    holder.mImgDeleteMark.setBackgroundResource(R.drawable.download_checkbox_1);
                }
                holder.mImgDeleteMark.setVisibility(View.VISIBLE);
            }else{
                holder.mImgDeleteMark.setVisibility(View.GONE);
            }
        }
        // Cells take half the window width less a 20 dp gap and keep the 156:130 shape of the
        // inflated size. If 20 dp is 60 px on a 1080 px window, the cell is 540 − 60 = 480 px wide
        // and 400 px high, with a 320 px high image.
        int gridViewGap = UITool.dip2px(mCtx, 20.0F);
        int width = MyApplication.getWndWidthPixcels()/2 - gridViewGap ;

        holder.mImgEPG.getLayoutParams().width = width;
        holder.mImgEPG.getLayoutParams().height = width * 2 / 3;
        convertView.getLayoutParams().width = width ;
        convertView.getLayoutParams().height = width * 130 / 156;
        return convertView;
    }

    /**
     * Expects a view produced by getView, whose tag is the ViewHolder. Ticking only changes the
     * array; the caller must call notifyDataSetChanged to show the new checkbox.
     */
    public void onItemClick(View itemView) {
        ViewHolder holder = (ViewHolder) itemView.getTag();
        if(holder!=null){
            if(mEditFlag){
                if(mFlagList[holder.index]){
                    mFlagList[holder.index] = false;
                }else{
                    mFlagList[holder.index] = true;
                }
            }else{
                // Playback requires the Context to implement OnPlayCallBack; if it does not, the
                // cast fails and the exception is only printed.
                try {
                    ((OnPlayCallBack)mCtx).playCallBack(beanList.get(holder.index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns the ticked channels in list order in a new list, which is empty when nothing is
     * ticked.
     */
    public ArrayList<BeanChannelList> getLiveDeleteList(){
        ArrayList<BeanChannelList> list = new ArrayList<BeanChannelList>();
        for(int i=0;i<mFlagList.length;i++){
            if(mFlagList[i]){
                list.add(beanList.get(i));
            }
        }
        return list;
    }

    /**
     * Caches the child views of one cell; index is the row the cell currently shows, and
     * onItemClick reads it.
     */
    private final class ViewHolder {
        int index;
        TextView mTVChannelName;
        TextView mTVEpgName;
        ImageView mImgChannelLogo;
        LinearLayout mInnerContainer;
        ImageView mImgEPG;
        ImageView mImgDeleteMark;
        TextView mTVPlaytimes;
        ImageView mTVPlaytimeImg;
        TextView mTVTendency;
        TextView mTVRank;
        ProgressBar mProgressBar;

    }
}
