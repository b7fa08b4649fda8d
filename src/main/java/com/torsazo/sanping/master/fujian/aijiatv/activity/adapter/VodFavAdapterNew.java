/*
 * Binds a list of VOD favourite records to grid cells. Each cell shows a poster taken from the
 * record's JSON image URL list, the program name, a blanked play-count text, and a delete mark
 * that is visible only while the shared static edit flag is on. The list comes from the
 * two-argument constructor or setData and is kept by reference, not copied, and getVodFavList
 * returns that same list. Every bind sizes the poster, the mark and the cell from the window width
 * so that three cells fit in a row.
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
import android.widget.RelativeLayout;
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

public class VodFavAdapterNew extends BaseAdapter{
	
	public static final String TAG = "VodFavAdapter";
	/**
	 * Static, so one value drives every adapter instance; rows already on screen change only when
	 * getView runs for them again.
	 */
	public static boolean mEditFlag = false;

	private static final class ViewHolder {
		ImageView mPoster;
		TextView  mName;
		TextView  mPlaytimes;
		RelativeLayout mRlDeleteMark;
	}
	private Context 			mCtx;
	private ArrayList<BeanTblVodFavQuery> mAllList;
	private LayoutInflater 		mInflater;
	
	/**
	 * Leaves the list null, so setData must run before the adapter is asked for its count or
	 * items.
	 */
	public VodFavAdapterNew(Context ctx) {
		mCtx = ctx ;
		mInflater = LayoutInflater.from(mCtx);
	}
	public VodFavAdapterNew(Context ctx, ArrayList<BeanTblVodFavQuery> list) {
		mCtx = ctx ;
		mInflater = LayoutInflater.from(mCtx);
		mAllList=list;
	}
	
	/**
	 * Only swaps the reference; nothing is redrawn until getView is called again.
	 */
	public void setData(ArrayList<BeanTblVodFavQuery> list) {
		mAllList = list;
	}

	@Override
	public int getCount() {
		return mAllList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when the list is reordered or shrinks.
		return position;
	}
	
	/**
	 * Returns the live backing list, so changes made by the caller show up in the adapter.
	 */
	public ArrayList<BeanTblVodFavQuery> getVodFavList() {
		return mAllList;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_vod_fav, null);
            holder = new ViewHolder();
            holder.mPoster = (ImageView)convertView.findViewById(R.id.img_poster);
            holder.mName = (TextView)convertView.findViewById(R.id.tv_name);
            holder.mPlaytimes = (TextView)convertView.findViewById(R.id.tv_play_times);
            holder.mRlDeleteMark = (RelativeLayout) convertView.findViewById(R.id.rl_mycollection_deletemark);

            // Inflating with a null parent leaves the row without layout params, so these make
            // getLayoutParams below non-null; the 100 by 190 dp size is overwritten on every bind.
            final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
            		UITool.dip2px(mCtx, 100), 
            		UITool.dip2px(mCtx, 190));
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		BeanTblVodFavQuery item = mAllList.get(position);
		
		try {
			// imageUrl must be a JSON array; on a JSONException the poster shows the default
			// image.
			String[] mRegionUrl = new DPrivateUrl(null, new JSONArray(item.imageUrl), 1).getDefaultUrl(false,-1);
			// An empty URL array falls back to the default vertical poster, the same as a parse
			// failure.
			if(mRegionUrl.length > 0){
				ImageManager.getInstance(mCtx).displayImage(mRegionUrl[0], holder.mPoster,
						R.drawable.common_default_vertical, MyConfig.COMMONW, MyConfig.COMMONH, null);
			}else{
				holder.mPoster.setImageResource(R.drawable.common_default_vertical);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder.mPoster.setImageResource(R.drawable.common_default_vertical);
		}
		
		holder.mName.setText(item.programName);
		
		// Cleared on every bind so that a recycled cell never keeps old text.
		holder.mPlaytimes.setText("");
		
		if(mEditFlag){
			holder.mRlDeleteMark.setVisibility(View.VISIBLE);
		}else{
			holder.mRlDeleteMark.setVisibility(View.GONE);
		}
		
		
		// Example: on a 1080 px wide window where dip2px gives 27, the width is 1080/3 - 27 = 333,
		// and with WEIGHT_H 3 and WEIGHT_W 2 the poster and mark get a height of 3*333/2 = 499.
		int gridViewGap = UITool.dip2px(mCtx, 9);
		int width=MyApplication.getWndWidthPixcels()/3 - gridViewGap;

		holder.mPoster.getLayoutParams().width = width;
		holder.mPoster.getLayoutParams().height = MyConfig.WEIGHT_H*width/MyConfig.WEIGHT_W;
		holder.mRlDeleteMark.getLayoutParams().width = width;
		holder.mRlDeleteMark.getLayoutParams().height = MyConfig.WEIGHT_H*width/MyConfig.WEIGHT_W;
		
		convertView.getLayoutParams().width = width;
		
		// A 3:2 ratio makes the cell 1.8 times its width, 4:3 makes it 1.7 times, and any other
		// ratio 1.8 times; integer math truncates, so width 333 gives 599 or 566.
		if(MyConfig.WEIGHT_H==3&&MyConfig.WEIGHT_W==2){
			convertView.getLayoutParams().height = width*18/10;
		}else if(MyConfig.WEIGHT_H==4&&MyConfig.WEIGHT_W==3){
			convertView.getLayoutParams().height = width*17/10;
		}else{
			convertView.getLayoutParams().height = width*18/10;
		}

		return convertView;
	}
	
}
