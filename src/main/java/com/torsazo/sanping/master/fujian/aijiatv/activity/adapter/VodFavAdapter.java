/*
 * Shows favorite VOD items as poster cells and adds an edit mode for marking items to delete. The
 * static mEditFlag, shared by every instance, switches cells between showing checkboxes and acting
 * as play links. mFlagList holds one selection flag per item and is resized whenever the list is
 * set. The host passes a tapped cell to onItemClick, which either toggles that item's flag or asks
 * the context, as an OnPlayCallBack, to play the item. getVodDeleteList then gathers the flagged
 * items.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VodFavAdapter extends BaseAdapter
{
	public static final String TAG = "VodFavAdapter";
	private Context mCtx;
	private LayoutInflater mInflater;
	/**
	 * Static, so entering edit mode affects every instance; checkboxes redraw only on the next
	 * bind.
	 */
	public static boolean mEditFlag = false;
	/**
	 * Indexed in step with mAllList; index i is the selection of item i.
	 */
	public boolean[] mFlagList;

	private ArrayList<BeanTblVodFavQuery	> mAllList;
	
	public static final int PAGE_SIZE=12;

	public VodFavAdapter(Context ctx)
	{
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
	}
	
	public VodFavAdapter(Context ctx, ArrayList<BeanTblVodFavQuery > list){
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
		mAllList=list;
        
		// The flags are sized here. setData resizes them, and the one-argument
		// constructor leaves them null.
		mFlagList=new boolean[mAllList.size()];
	}

	public void setData(ArrayList<BeanTblVodFavQuery  > list)
	{
		mAllList = list;
		// A fresh array clears every selection whenever the data changes.
		mFlagList = new boolean[list.size()];
	}

	/**
	 * Clears the selection without changing its length, which stays tied to the last list given.
	 */
	public void initFlagList()
	{
		for (int i = 0; i < mFlagList.length; i++)
		{
			mFlagList[i] = false;
		}
	}
	
	public void selectAllFlagList()
	{
		for (int i = 0; i < mFlagList.length; i++)
		{
			mFlagList[i] = true;
		}
	}

	@Override
	public int getCount()
	{
		// Needs a list from the two-argument constructor or setData.
		return mAllList.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return mAllList.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_vod_fav, null);
			holder = new ViewHolder();

			// The index is refreshed on each bind so onItemClick maps a recycled cell to the item
			// now shown in it.
			holder.index = pos;
			holder.mPoster = (ImageView) convertView.findViewById(R.id.img_poster);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mPlaytimes = (TextView) convertView.findViewById(R.id.tv_play_times);
			holder.mImgDeleteMark = (ImageView) convertView.findViewById(R.id.iv_mycollection_deletemark);
			
			//设置item高度
			android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(UITool.dip2px(mCtx, 100), UITool.dip2px(mCtx, 190));
			convertView.setLayoutParams(lp);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			holder.index = pos;
		}

		BeanTblVodFavQuery item = mAllList.get(pos);

		try
		{
			// imageUrl is stored as a JSON array string. If it fails to parse, the error is
			// logged and the poster shows the default image.
			DPrivateUrl privateUrl=new DPrivateUrl(null, new JSONArray(item.imageUrl),1);
			String[] urls=privateUrl.getDefaultUrl(false, -1);
			// An empty URL array falls back to the default poster.
			if(urls.length>0){
				ImageManager.getInstance(mCtx).displayImage(urls[0], holder.mPoster,
						R.drawable.common_default_vertical,MyConfig.COMMONW,MyConfig.COMMONH, null);
			}else{
				holder.mPoster.setImageResource(R.drawable.common_default_vertical);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			holder.mPoster.setImageResource(R.drawable.common_default_vertical);
		}
		holder.mName.setText(item.programName);
		// The play count is always cleared for favorites.
		holder.mPlaytimes.setText("");

		if (mEditFlag)
		{
			// The checkbox image follows this item's flag; outside edit mode it is hidden.
			if (mFlagList[pos])
			{
				holder.mImgDeleteMark.setBackgroundResource(R.drawable.download_checkbox_2);
			}
			else
			{
				holder.mImgDeleteMark.setBackgroundResource(R.drawable.download_checkbox_1);
			}
			holder.mImgDeleteMark.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mImgDeleteMark.setVisibility(View.GONE);
		}
		
		// The size comes from the window: for a 1080 px window and a 60 px gap, the width is 300,
		// the poster is 450 tall and the cell is 300*19/10 = 570 tall.
		int gridViewGap=UITool.dip2px(mCtx, 20);
		int width=MyApplication.getWndWidthPixcels()/3-(gridViewGap);
		holder.mPoster.getLayoutParams().width=width;
		holder.mPoster.getLayoutParams().height=width*3/2;
		
		convertView.getLayoutParams().width=width;
		convertView.getLayoutParams().height=width*19/10;
		
		return convertView;
	}

	public void onItemClick(View v)
	{
		// The view must be a cell from getView, whose tag is its holder; a view with a null tag is
		// ignored.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null)
		{
			if (mEditFlag)//编辑模式
			{
				// Toggles only the array, so the checkbox changes after the caller rebinds the
				// cells.
				if (mFlagList[holder.index])//切换选中标志
				{
					mFlagList[holder.index] = false;
				}
				else
				{
					mFlagList[holder.index] = true;
				}
			}
			else//收藏跳转
			{
				try
				{
					((OnPlayCallBack) mCtx).playCallBack(mAllList.get(holder.index));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public ArrayList<BeanTblVodFavQuery> getVodDeleteList(){
		// Flagged items are collected in list order.
		ArrayList<BeanTblVodFavQuery > list=new ArrayList<BeanTblVodFavQuery>();
		for (int i = 0; i < mFlagList.length; i++)
		{
			if(mFlagList[i]){
				list.add(mAllList.get(i));
			}
		}
		return list;
	}

	private static final class ViewHolder
	{
		int index;
		ImageView mPoster;
		TextView mName;
		TextView mPlaytimes;
		ImageView mImgDeleteMark;
	}
}
