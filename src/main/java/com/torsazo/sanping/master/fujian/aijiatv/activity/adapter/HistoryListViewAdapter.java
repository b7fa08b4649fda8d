/*
 * Renders viewing history as a list of date groups, each row holding a label, coloured markers and
 * a nested grid of that group's history entries. Each bind classifies the row by matching its
 * label text against the today, yesterday and early string resources, picks green, yellow or blue
 * styling, and builds a fresh MyHistoryAdapter for the grid. A grid click either deletes the
 * entry, when the edit flag is on, or opens a player or detail screen for its program. After each
 * click that is not blocked by the match check, one emptied group is dropped and the outer list is
 * refreshed.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.NewsPlayerActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.HistoryFrgListViewDate;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyHistoryActivity;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyGridView;

import java.util.List;

/**
 * 历史记录listview父类适配器
 */

public class HistoryListViewAdapter extends BaseAdapter {

	/**
	 * Assigned only through bindHisActivity; edit-mode clicks call deleteHistory, getAllHisList
	 * and updateCount on it, so it has to be bound before any entry is deleted.
	 */
	private MyHistoryActivity mActivity;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<HistoryFrgListViewDate> mDatalist;
	/**
	 * Kept as a field and reset at the start of every getView, so it only ever points at the
	 * holder of the row currently being bound.
	 */
	private ViewHolder holder;
	
	/**
	 * Grid adapter built by the most recent getView call, whichever row that was; it stays null
	 * until the first bind.
	 */
	private MyHistoryAdapter mGridAdpter;
	/**
	 * Each of these three keeps the latest grid adapter built for a row whose label matched that
	 * type; a grid's click handler reads the field for its type when the click happens, not when
	 * the row was bound.
	 */
	private MyHistoryAdapter mGridAdpterToday;
	private MyHistoryAdapter mGridAdpterWeek;
	private MyHistoryAdapter mGridAdpterLong;

	public HistoryListViewAdapter(Context ctx,
			List<HistoryFrgListViewDate> list) {
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
		mDatalist = list;
	}
	
	public void bindHisActivity(MyHistoryActivity act){
		mActivity = act;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView do not check for null, so they are only
		// reached once a list was passed in.
		return mDatalist == null ? 0 : mDatalist.size();
	}

	@Override
	public Object getItem(int pos) {
		return mDatalist.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_history_listview,
					null, false);
			holder = new ViewHolder();
			holder.mItem = (LinearLayout) convertView
					.findViewById(R.id.his_list_item);
			holder.mTodayName = (TextView) convertView
					.findViewById(R.id.totay_item_history);
			holder.mGrid = (MyGridView) convertView
					.findViewById(R.id.gridview_listview_item);
			holder.roundPic = (ImageView) convertView
					.findViewById(R.id.round_pic_history);
			holder.mLeftLine = (TextView) convertView
					.findViewById(R.id.leftline_history);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final HistoryFrgListViewDate item = mDatalist.get(pos);
		// The label has to be set before getTypeID runs, because the type is worked out from this
		// text.
		holder.mTodayName.setText(item.date);
		final int typeID = getTypeID(holder);

		// A new grid adapter is built on every bind, including recycled rows, and wraps the
		// group's own entry list, so removals made through the grid act on that group's data.
		mGridAdpter = new MyHistoryAdapter(mContext,item.mList);
		// Type 0 (today) is green, 1 (yesterday) is yellow and 2 (early) is blue; getTypeID only
		// returns these values, and a label matching none of the strings gets the green style.
		if (typeID==0) {
			holder.roundPic.setBackgroundResource(R.drawable.round_pic_green);
			holder.mTodayName.setTextColor(mContext.getResources().getColor(
					R.color.green));
			holder.mLeftLine.setBackgroundResource(R.color.green);
			mGridAdpterToday = mGridAdpter;
			holder.mGrid.setAdapter(mGridAdpterToday);
		} else if (typeID==1) {
			holder.roundPic.setBackgroundResource(R.drawable.round_pic_yellow);
			holder.mTodayName.setTextColor(mContext.getResources().getColor(
					R.color.yellow));
			holder.mLeftLine.setBackgroundResource(R.color.yellow);
			mGridAdpterWeek = mGridAdpter;
			holder.mGrid.setAdapter(mGridAdpterWeek);
		} else if (typeID==2) {
			holder.roundPic.setBackgroundResource(R.drawable.round_pic_blue);
			holder.mTodayName.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			holder.mLeftLine.setBackgroundResource(R.color.blue);
			mGridAdpterLong = mGridAdpter;
			holder.mGrid.setAdapter(mGridAdpterLong);
		} 

		holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (typeID==0) {
					// The flag comes from a static method with no arguments, so at any moment the
					// same value decides between deleting and opening for every group's grid.
					if(MyHistoryAdapter.getEditFlag()){
						BeanTblHistoryQuery bean = (BeanTblHistoryQuery) mGridAdpterToday.getItem(position);
						// Deletion runs in order: the activity deletes the record, the entry
						// leaves the activity's full list and then this group's list, the grid
						// redraws, and the activity updates its count.
						mActivity.deleteHistory(bean);
						mActivity.getAllHisList().remove(bean);
						mGridAdpterToday.getHisList().remove(bean);
						mGridAdpterToday.notifyDataSetChanged();
						mActivity.updateCount();
					}else{
						// Opening is blocked only when the outer gate and forced matching are both
						// on and the "hasmatched" preference is false; the early return also skips
						// the empty-group cleanup and the outer refresh below.
						if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
							SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
							return;
						}
						Intent it;
						BeanTblHistoryQuery bean = (BeanTblHistoryQuery) mGridAdpterToday.getItem(position);
						// An entry whose program id equals the configured news id opens the news
						// player; every other entry opens the VOD detail screen, and both get the
						// id as the "ProgramId" extra.
						if (bean.programId.equals(MyConfig.newsPid)) {
							it = new Intent(mContext, NewsPlayerActivity.class);
						} else {
							it = new Intent(mContext, VodDetailActivity.class);
						}
						it.putExtra("ProgramId", bean.programId);
						mContext.startActivity(it);
					}
				} else if (typeID == 1) {
					if(MyHistoryAdapter.getEditFlag()){
						BeanTblHistoryQuery bean = (BeanTblHistoryQuery) mGridAdpterWeek.getItem(position);
						mActivity.deleteHistory(bean);
						mActivity.getAllHisList().remove(bean);
						mGridAdpterWeek.getHisList().remove(bean);
						mGridAdpterWeek.notifyDataSetChanged();
						mActivity.updateCount();
					}else{
						if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
							SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
							return;
						}
						Intent it;
						BeanTblHistoryQuery bean = (BeanTblHistoryQuery) mGridAdpterWeek.getItem(position);
						if (bean.programId.equals(MyConfig.newsPid)) {
							it = new Intent(mContext, NewsPlayerActivity.class);
						} else {
							it = new Intent(mContext, VodDetailActivity.class);
						}
						it.putExtra("ProgramId", bean.programId);
						mContext.startActivity(it);
					}
				
				} else if (typeID == 2) {
					if(MyHistoryAdapter.getEditFlag()){
						BeanTblHistoryQuery bean = (BeanTblHistoryQuery) mGridAdpterLong.getItem(position);
						mActivity.deleteHistory(bean);
						mActivity.getAllHisList().remove(bean);
						mGridAdpterLong.getHisList().remove(bean);
						mGridAdpterLong.notifyDataSetChanged();
						mActivity.updateCount();
					}else{
						if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
							SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
							return;
						}
						
						Intent it;
						BeanTblHistoryQuery bean = (BeanTblHistoryQuery) mGridAdpterLong.getItem(position);
						if (bean.programId.equals(MyConfig.newsPid)) {
							it = new Intent(mContext, NewsPlayerActivity.class);
						} else {
							it = new Intent(mContext, VodDetailActivity.class);
						}
						it.putExtra("ProgramId", bean.programId);
						mContext.startActivity(it);
					}
				}
				
				// The loop keeps overwriting data, so each click removes at most one group: the
				// last group in list order whose entry list is empty.
				HistoryFrgListViewDate data = null;
				for(HistoryFrgListViewDate d : mDatalist){
					if(d.mList.size()==0){
						data = d;
					}
				}
				if(data!=null){
					mDatalist.remove(data);
				}
				// Redraws the outer list so a removed group disappears and the remaining rows are
				// bound again with new grid adapters.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	final class ViewHolder {
		LinearLayout mItem;
		TextView mTodayName;
		TextView mLeftLine;
		MyGridView mGrid;
		ImageView roundPic;
	}
	
	public MyHistoryAdapter getGridAdpter(){
		return mGridAdpter;
	}
	
	public MyHistoryAdapter getmGridAdpterToday(){
		return mGridAdpterToday;
	}
	
	public MyHistoryAdapter getmGridAdpterWeek(){
		return mGridAdpterWeek;
	}

	public MyHistoryAdapter getmGridAdpterLong(){
		return mGridAdpterLong;
	}
	
	/**
	 * The default of 0 means any label other than yesterday or early is treated as today. For
	 * example, the yesterday string gives 1 and so the yellow style.
	 */
	private int getTypeID(ViewHolder holder){
		int id = 0;
		if(mContext.getResources().getString(R.string.totay).equals(holder.mTodayName.getText())) {
			id = 0;
		}else if (mContext.getResources().getString(R.string.yesterday).equals(holder.mTodayName.getText())) {
			id = 1;
		}else if (mContext.getResources().getString(R.string.early).equals(holder.mTodayName.getText())) {
			id = 2;
		} 
		return id;
	}
}
