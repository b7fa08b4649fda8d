/*
 * Shows channels as a grid of logo-and-name cells, keeping only the channels whose category list
 * contains a chosen category ID. The constructor hands the incoming list to initChannels, which
 * copies it, clears the adapter's own list and adds back each channel that passes categoryFilter.
 * setData skips that filtering and swaps in a caller's list as is. getView inflates or recycles a
 * cell and fills it from the entry at that position.
 */
package com.torsazo.ivideoremotecontrol.remote.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.torsazo.ivideoremotecontrol.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteChannelGridAdapter extends BaseAdapter{
    public LayoutInflater mInflater;
    private Context mContext;
    /**
     * 每个频道实体类
     */
    private List<BeanChannelList> mBeanChannelInfoLists;
    //当前的 频道类型
    private String mCategoryID;

    @Override
    public int getCount() {
        // A null list, which setData can install, counts as zero cells so the grid draws nothing.
        return mBeanChannelInfoLists == null ? 0 : mBeanChannelInfoLists.size();
    }
    @Override
    public Object getItem(int position) {
        // This has no null or range check, so it is only valid for positions below getCount.
        return mBeanChannelInfoLists.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 绑定修改频道数据
     *
     * @param dataList
     */
    public void setData(List<BeanChannelList> dataList) {
        // The caller's list reference is stored without copying and without category filtering,
        // and mCategoryID is left unchanged.
        mBeanChannelInfoLists = dataList;
    }


    //构造函数，按频道类型初始化频道列表
    public RemoteChannelGridAdapter(Context context, List<BeanChannelList> list,  String categoryID) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // initChannels must run after the inflater is set; it builds the filtered list that
        // getCount and getView read.
        initChannels(categoryID, list);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.remote_grid_item_channel, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.remote_grid_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.remote_grid_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeanChannelList dto;
        // Any position past the end falls back to an empty bean. For example, with 3 channels,
        // position 3 gives 3 >= 4, which is false.
        if (mBeanChannelInfoLists != null && mBeanChannelInfoLists.size() >= position +1)
            dto = mBeanChannelInfoLists.get(position);
        else
            dto = new BeanChannelList();
        convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grid_selector));
        String[] urls = dto.imageUrl.getDefaultUrl(false, -1);
        // Only the first URL is loaded, at 150x150. With no URL the cell gets the default channel
        // logo instead.
        if (urls != null && urls.length > 0) {
            ImageManager.getInstance(mContext).displayImage(urls[0], holder.imageView,R.drawable.common_body_bg, 150, 150,null);
        } else {
            holder.imageView.setImageResource(R.drawable.common_default_channel_logo);
        }
        /**
         * 设置频道名称
         */
        holder.name.setText(dto.channelName);
        holder.name.setTextColor(mContext.getResources().getColor(R.color.share_color_bg_txt_1));
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView name;
    }


    /**
     * 初始化频道信息，根据频道的类型，将对应的频道信息添加到频道列表中。
     *
     * @param categoryID
     * @param beanChannelInfoLists
     */
    public void initChannels(String categoryID, List<BeanChannelList> beanChannelInfoLists) {
        if (beanChannelInfoLists != null) {
            // The copy matters if the caller passes the adapter's own list: removeAll below would
            // otherwise empty the list being iterated.
            beanChannelInfoLists = new ArrayList<BeanChannelList>(beanChannelInfoLists);
            if (mBeanChannelInfoLists == null)
                mBeanChannelInfoLists = new ArrayList<BeanChannelList>();
            else
                mBeanChannelInfoLists.removeAll(mBeanChannelInfoLists);
            // This is set before the loop because categoryFilter compares against mCategoryID.
            mCategoryID = categoryID;
            for (BeanChannelList bean : beanChannelInfoLists) {
                // An empty category ID keeps every channel; otherwise a channel is kept only if
                // its channelType lists the ID.
                if (StringUtil.isEmpty(categoryID)
                        || categoryFilter(bean.channelType))
                    mBeanChannelInfoLists.add(bean);
            }
        }
    }
    /**
     * 判断频道所属分类ID列表（形如 [id1,id2]）中是否包含当前分类ID
     *
     * @param categorys
     * @return
     */
    private boolean categoryFilter(String categorys) {
        // The first and last characters are dropped and the rest is split on commas, matching
        // whole items exactly. With "[3,7]", the ID "7" matches. With "[3, 7]", the item is " 7",
        // which does not match.
        if (!StringUtil.isEmpty(categorys) && categorys.length() >= 2) {
            String[] ids = categorys.substring(1, categorys.length() - 1)
                    .split(",");
            for (int i = 0; i < ids.length; i++) {
                if (mCategoryID.equals(ids[i]))
                    return true;
            }
        }
        return false;

    }

}
