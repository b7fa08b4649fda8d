/*
 * Shows a list of program episodes as tappable cells, each with a mark that is visible when the
 * download table holds a record matching that episode at the current bitrate. setData supplies the
 * episodes and setBitrate the bitrate. getView builds a fresh BeanTableProgramInfoItem from both
 * on each bind and asks DTableDownloadInfo for a stored record to decide the mark. A tap sets the
 * bitrate on that bean again, repeats the lookup and hands the bean to DownloadManager to insert
 * and start, showing the mark once a task is queued.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.download.BeanTableProgramInfoItem;
import com.dalsanex.dvt4.download.DTableDownloadInfo;
import com.dalsanex.dvt4.download.DownloadManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private int mDefaultColor;

    /**
     * Stays -1 until setBitrate is called; it goes through String.valueOf, so beans built before
     * then carry the bitrate string "-1".
     */
    private int mBitrate = -1;

    /**
     * Held by reference as passed to setData. getCount treats null as empty, but getItem and
     * getView read it directly, so setData must run before any row is shown.
     */
    private ArrayList<BeanProgramItem> mTotalList;

    private static final class ViewHolder {
        TextView mEpisodeName;
        ImageView mFlag;
        /**
         * Download bean for the item this cell currently shows, replaced on each bind and read by
         * the click listener through the tag.
         */
        BeanTableProgramInfoItem info;
    }

    public DownloadAdapter(Context ctx) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(mContext);
        mDefaultColor = mContext.getResources().getColor(R.color.footer_text_color1);
    }

    public void setData(ArrayList<BeanProgramItem> list) {

        mTotalList = list;

    }

    public void setBitrate(int bitrate) {
        this.mBitrate = bitrate;
    }

    public ArrayList<BeanProgramItem> getTotalList() {
        return mTotalList;
    }

    /**
     * getView reads this on each bind, so a new color shows on rows bound after the call.
     */
    public void setDefaultColor(int color) {
        this.mDefaultColor = color;
    }

    @Override
    public int getCount() {
        return mTotalList == null ? 0 : mTotalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTotalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;

        // Only a freshly inflated cell gets listeners and tags; a recycled cell keeps them and is
        // just rebound below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_vod_download, null);
            vHolder = new ViewHolder();
            vHolder.mEpisodeName = (TextView) convertView.findViewById(R.id.tv_episode_name);
            vHolder.mFlag = (ImageView) convertView.findViewById(R.id.img_download_flag);
            vHolder.mEpisodeName.setOnTouchListener(mTouchL);
            vHolder.mEpisodeName.setOnClickListener(mClickL);

            // The text view carries the holder too, because the touch and click listeners receive
            // that view rather than the row and read the holder from its tag.
            vHolder.mEpisodeName.setTag(vHolder);
            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        BeanProgramItem item = mTotalList.get(position);
        vHolder.mEpisodeName.setText(item.episodeName);
        // Text color and gray border are reset on each bind because a recycled cell may still show
        // the yellow pressed border from an earlier row.
        vHolder.mEpisodeName.setTextColor(mDefaultColor);
        vHolder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray);
        // A new bean is built on every bind; a tap sets the bitrate chosen since then again.
        vHolder.info = new BeanTableProgramInfoItem(item);
        vHolder.info.setBitrate(String.valueOf(mBitrate));

        // 设置对勾
        BeanTableProgramInfoItem tmp = DTableDownloadInfo.getInstance()
                .getHistoryBeanById(vHolder.info);
        // A null lookup means no stored record for this bean, so the mark is hidden; INVISIBLE
        // keeps its space so the text does not shift.
        if (tmp == null) {
            vHolder.mFlag.setVisibility(View.INVISIBLE);
        } else {
            vHolder.mFlag.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Press feedback: yellow border on ACTION_DOWN, gray again on up, cancel or any other action
     * except ACTION_MOVE, which leaves the border as it is.
     */
    private View.OnTouchListener mTouchL = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_yellow);
                } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    holder.mEpisodeName.setBackgroundResource(R.drawable.bg_border_rect_gray);
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs
            // and fires the click listener.
            return false;
        }

    };

    private View.OnClickListener mClickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();

            if (holder != null) {
                // Takes mBitrate as it is now, since it may have changed after this cell was
                // bound.
                holder.info.setBitrate(String.valueOf(mBitrate));
                BeanTableProgramInfoItem tmp = DTableDownloadInfo.getInstance()
                        .getHistoryBeanById(holder.info);

                // With no stored record, a task is queued only when the bean has a download URL
                // object and getDefaultUrl returns a non-null first entry; Integer.valueOf parses
                // the bitrate string set just above, for example "-1" when setBitrate was never
                // called.
                if (tmp == null) {
                    if (holder.info.downLoadUrl != null) {
                        String downloadUrl = holder.info.downLoadUrl.getDefaultUrl(false,
                                Integer.valueOf(holder.info.getBitrate()))[0];

                        // After the URL lookup the bean's bitrate is replaced by the URL object's
                        // mCurrentUrlIndex, and that is the value the inserted task carries.
                        holder.info.setBitrate(holder.info.downLoadUrl.mCurrentUrlIndex);

                        if (downloadUrl != null) {
                            DownloadManager.getInstance().insertTask(holder.info);
                            DownloadManager.getInstance().startTask(holder.info);
                            holder.mFlag.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With a stored record the bean is inserted and started without the URL checks
                    // of the other branch.
                    DownloadManager.getInstance().insertTask(holder.info);
                    DownloadManager.getInstance().startTask(holder.info);
                    holder.mFlag.setVisibility(View.VISIBLE);
                }

            }
        }

    };

}
