/*
 * Feeds a three-column grid of video-on-demand items, where the backing list may hold BeanProgram
 * entries or BeanTblVodFavQuery entries. Each row's name, poster URL and play count are read from
 * whichever type the element is, then the poster is sized from the window width and loaded through
 * ImageManager. setmList swaps in a new list and redraws; getProgramId maps a position back to the
 * item's program ID for either type.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VodFragmentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Raw list, because it mixes two bean types; elements of any other type show an empty name and
     * image.
     */
    private List mList;

    public VodFragmentAdapter(Context context) {
        mContext = context;
        mList = new ArrayList();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null when the element is neither known type.
     */
    public String getProgramId(int position){
        Object obj = mList.get(position);
        String programId = null;
        if(obj instanceof BeanProgram){
            programId = ((BeanProgram)obj).programID;
        }
        if(obj instanceof BeanTblVodFavQuery){
            programId = ((BeanTblVodFavQuery)obj).programId;
        }
        return programId;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.grid_item_home_list, null);
            viewHolder.imageView =  (ImageView) convertView.findViewById(R.id.imageView1);
            viewHolder.name =  (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.playtims = (TextView) convertView.findViewById(R.id.playtims);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object obj = mList.get(position);
        String programName = "";
        String imgUrl = "";
        String playTimes = "";

        if(obj instanceof BeanProgram){
            programName = ((BeanProgram)obj).programName;
            // BeanProgram items take the first default URL via getDefaultUrl(true, 0).
            imgUrl = ((BeanProgram)obj).imageUrl.getDefaultUrl(true, 0)[0];
            playTimes = ((BeanProgram)obj).playTimes;
        }
        if(obj instanceof BeanTblVodFavQuery){
            programName = ((BeanTblVodFavQuery)obj).programName;
            try {
                // For favourite records, imageUrl is a JSON array string that is parsed into a
                // DPrivateUrl. Any parse or lookup failure is swallowed and leaves imgUrl as the
                // empty string.
                DPrivateUrl purl = new DPrivateUrl(null,new JSONArray(((BeanTblVodFavQuery)obj).imageUrl),1);
                imgUrl = purl.getDefaultUrl(false, -1)[0];
            } catch (Exception e) {
            }
            
        }
        
        int gridViewGap = UITool.dip2px(mContext, 10);
        // Each cell is one third of the window width minus 10 dp; the height follows the WEIGHT_H
        // to WEIGHT_W ratio from MyConfig.
        int width = MyApplication.getWndWidthPixcels() / 3 - gridViewGap;
        viewHolder.imageView.getLayoutParams().width = width;
        viewHolder.imageView.getLayoutParams().height = width
                * MyConfig.WEIGHT_H / MyConfig.WEIGHT_W;
        // The default poster is set first so a recycled cell does not show the previous item's
        // image while the new one loads.
        viewHolder.imageView.setImageResource(R.drawable.common_default_vertical);
        viewHolder.name.getLayoutParams().width = width;


        ImageManager.getInstance(mContext).displayImage(imgUrl, viewHolder.imageView, R.drawable.common_body_bg, 80, 120, null);

        viewHolder.name.setText(programName);
        // The image view's tag carries the item itself, so a click handler can read the bean
        // straight from the view.
        viewHolder.imageView.setTag(mList.get(position));
        // Only BeanProgram items carry a play count, so favourite rows always hide this view.
        if (TextUtils.isEmpty(playTimes)) {
            viewHolder.playtims.setVisibility(View.GONE);
        } else {
            Drawable draw = mContext.getResources().getDrawable(
                    R.drawable.common_icon_click);
            // The click icon is given fixed 60 by 40 pixel bounds, which setCompoundDrawables
            // needs in order to draw it.
            draw.setBounds(0, 0, 60, 40);
            viewHolder.playtims.setCompoundDrawables(draw, null, null, null);
            viewHolder.playtims.setVisibility(View.VISIBLE);
            viewHolder.playtims.setText(playTimes);
        }
        return convertView;
    }

    public List getmList() {
        return mList;

    }

    public void setmList(List mBeanPrograms) {
        // The old list object is emptied in place before the new one replaces it, so any other
        // holder of that old list sees it empty.
        clearData();
        this.mList = mBeanPrograms;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
    }

    static class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView playtims;
    }
}
