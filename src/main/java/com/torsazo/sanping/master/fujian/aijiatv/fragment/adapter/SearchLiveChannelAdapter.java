/*
 * Lists live channels in search, one row per channel with its logo and name, loading the logo
 * through Universal Image Loader's shared ImageLoader.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class SearchLiveChannelAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<BeanRecommendProgram> mChannelList;
    
    /**
     * Replaces the list reference without notifying, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setLiveChannelInfo(ArrayList<BeanRecommendProgram> channelList){
        mChannelList = channelList;
    }
    
    public SearchLiveChannelAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mChannelList == null ? 0 : mChannelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing while no list has been set.
        return mChannelList == null ? null : mChannelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if(convertView == null){
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_search_live_channel, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.searchLiveChannelTV = (TextView) convertView.findViewById(R.id.search_live_channel_tv);
            mViewHolder.searchLiveChannelIV = (ImageView) convertView.findViewById(R.id.search_live_channel_iv);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        if (mChannelList != null) {
            // Only the first default URL is shown. ImageLoader must have been initialised before
            // this runs.
            String[] arr = mChannelList.get(position).imageUrl.getDefaultUrl();
            ImageLoader.getInstance().displayImage(arr[0], mViewHolder.searchLiveChannelIV);
            mViewHolder.searchLiveChannelTV.setText(mChannelList.get(position).name);
        }
        
        return convertView;
    }
    
    /**
     * Caches the row's logo and name views, stored in the row's tag.
     */
    class ViewHolder{
        ImageView searchLiveChannelIV;
        TextView searchLiveChannelTV;
    }
}
