/*
 * Displays a grid of activity categories, each cell showing an image and a name from a BeanAction.
 * setData replaces the list and redraws the grid. getItem and getItemId return fixed placeholders,
 * so callers fetch the tapped entry through getBeanAction instead.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanAction;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class MyActGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<BeanAction> mCategory;
    private LayoutInflater mInflater;

    public MyActGridViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list without copying it, then triggers a redraw.
     */
    public void setData(ArrayList<BeanAction> category) {
        mCategory = category;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mCategory ? 0 : mCategory.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null regardless of position. Use getBeanAction for the real entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gridview_my_act_item,
                    null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img_act_category);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text_act_category);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Images load asynchronously into a 50x50 target, with the landscape placeholder shown
        // meanwhile.
        ImageManager.getInstance(mContext).displayImage(mCategory.get(position).imageUrl,
                viewHolder.img, R.drawable.common_default_crossrange, 50, 50, null);
        viewHolder.text.setText(mCategory.get(position).name);
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView text;
    }

    public BeanAction getBeanAction(int position) {
        // Returns null when no list is set or the position is at or past the end. For 4 entries,
        // position 4 yields null.
        return null != mCategory && position < mCategory.size() ?
                mCategory.get(position) : null;
    }
}
