/*
 * Binds watch-history entries into a three-column grid of posters showing the program name,
 * episode and last playback position. A static edit flag, shared by all instances and accessed
 * through getEditFlag and setEditFlag, shows the delete checkbox area on each cell when set. Cell
 * sizes derive from the window width and the poster ratio in MyConfig.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mCtx;
	private ArrayList<BeanTblHistoryQuery> mAllList;
	private String watched;


	/**
	 * Static, so one screen toggling it affects every instance; cells only reflect a change once
	 * they are redrawn.
	 */
	private static boolean mEditFlag = false;

	public static void setEditFlag(boolean bl){
		mEditFlag=bl;
	}

	public static boolean getEditFlag(){
		return mEditFlag;
	}

	public MyHistoryAdapter(Context ctx, ArrayList<BeanTblHistoryQuery> list) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(mCtx);
		watched = mCtx.getResources().getString(R.string.watchpos);
		
		mAllList = list;
		 
	}

	@Override
	public int getCount() {
		return mAllList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mAllList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Returns the adapter's own list, so removing entries from it changes what the grid shows
	 * after notifyDataSetChanged.
	 */
	public ArrayList<BeanTblHistoryQuery> getHisList(){
		return mAllList;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_history, null);
			holder = new ViewHolder();

			holder.mContainer = (RelativeLayout) convertView.findViewById(R.id.rl_outter);
			holder.mInfoLl = (LinearLayout) convertView
					.findViewById(R.id.ll_info);
			holder.mPoster = (ImageView) convertView
					.findViewById(R.id.img_poster);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mDate = (TextView) convertView.findViewById(R.id.tv_date);

			holder.mLastPosition = (TextView) convertView.findViewById(R.id.tv_position);

			holder.mRlDelImg = (RelativeLayout)convertView.findViewById(R.id.rl_delete_checkbox);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(UITool.dip2px(mCtx, 100.0F), UITool.dip2px(mCtx, 190.0F));
			convertView.setLayoutParams(lp);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BeanTblHistoryQuery item = mAllList.get(pos);

		try {
			// imageUrl holds a JSON array. Malformed JSON is swallowed and the poster keeps the
			// default image.
			holder.mPoster.setImageResource(R.drawable.common_default_vertical);
			DPrivateUrl imgUrl = new DPrivateUrl(null, new JSONArray( item.imageUrl), 1);

			String[] imgUrlArr = imgUrl.getDefaultUrl(false, -1);
			if(imgUrlArr != null && imgUrlArr.length > 0){
				ImageManager.getInstance(mCtx)
						.displayImage(imgUrlArr[0], holder.mPoster,
								MyConfig.HISTORYW, MyConfig.HISTORYH, null);
			}else{
				holder.mPoster.setImageResource(R.drawable.common_default_vertical);
			}
		} catch (JSONException e) {				
			
		}
		holder.index=pos;
		holder.mName.setText(item.programName);

		try {
			// Missing or "0" episode ids are blanked in the item itself, so the label then carries
			// no episode number.
			if (TextUtils.isEmpty(item.episodeId) || "0".equals(item.episodeId)) {
				item.episodeId = "";
			}
			// A lastPosition that Long.valueOf cannot parse throws here; the catch leaves the text
			// empty.
			holder.mLastPosition.setText("");
			// The label is the watchpos string, the episode id, a space, then lastPosition
			// formatted by DateUtil.stringForTime.
			String episode = watched + item.episodeId + " " + DateUtil.stringForTime(Long.valueOf(item.lastPosition));
			holder.mLastPosition.setText(episode);
		} catch (Exception e) {
		}

		// INVISIBLE rather than GONE keeps the checkbox's space, so cells don't shift when edit
		// mode toggles.
		if(mEditFlag){
			holder.mRlDelImg.setVisibility(View.VISIBLE);
		}else{
			holder.mRlDelImg.setVisibility(View.INVISIBLE);
		}

		// Width is a third of the window less 20 dp. The poster box follows MyConfig's
		// WEIGHT_H:WEIGHT_W ratio, and the whole cell is 2.0 widths tall, or 1.9 for a 4:3 ratio.
		// For example, width 300 px with 3:2 gives a 450 px poster box and a 600 px cell.
		int gridViewGap = UITool.dip2px(mCtx, 20.0F);
		int width = MyApplication.getWndWidthPixcels()/3 - gridViewGap ;
		holder.mContainer.getLayoutParams().width = width;
		holder.mContainer.getLayoutParams().height = MyConfig.WEIGHT_H * width / MyConfig.WEIGHT_W ;

		convertView.getLayoutParams().width = width;
		if(MyConfig.WEIGHT_H==3 && MyConfig.WEIGHT_W==2){
			convertView.getLayoutParams().height = width * 20 / 10 ;
		}else if (MyConfig.WEIGHT_H==4 && MyConfig.WEIGHT_W==3){
			convertView.getLayoutParams().height = width * 19 / 10 ;
		}else {
			convertView.getLayoutParams().height = width * 20 / 10 ;
		}

		
		holder.mInfoLl.getLayoutParams().width = width ;

		return convertView;
	}
	
	/**
	 * index is rewritten on every bind, while the child views are looked up once per inflated
	 * view.
	 */
	private static final class ViewHolder {
		int index;
		RelativeLayout mContainer;
		LinearLayout mInfoLl;
		ImageView mPoster;
		TextView mName;
		TextView mDate, mTime;
		TextView mLastPosition;
		RelativeLayout mRlDelImg;
	}
}
