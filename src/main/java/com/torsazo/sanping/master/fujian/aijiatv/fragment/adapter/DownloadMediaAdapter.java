/*
 * Shows the download table's media items as a grid of posters. Each poster carries a progress
 * ring, a status line, the speed, the size and the resolution. Outside edit mode a poster tap
 * drives the download task: it plays a finished file, starts an idle task, or stops any other. In
 * edit mode a tap toggles a selection keyed by list position, which selectAll, cancelAll,
 * getSelectedCount and getSelectedList read and write. Every DownloadManager callback only posts
 * MSG_REFRESH_INFO to the handler given through setHandler. Callbacks arrive only between
 * registerDownloadListener and unregisterDownloadListener, and onDelete also reloads the list
 * first.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.download.BeanTableProgramInfoItem;
import com.dalsanex.dvt4.download.DTableDownloadInfo;
import com.dalsanex.dvt4.download.DownloadManager;
import com.dalsanex.dvt4.download.IDownloadTask;
import com.dalsanex.dvt4.download.callback.OnDownloadListener;
import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.frame.util.UITool;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.views.RoundProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadMediaAdapter extends BaseAdapter implements OnDownloadListener{

	/**
	 * Posted after any download event so that the handler's owner redraws the grid.
	 */
	public static final int MSG_REFRESH_INFO = 4096;
	/**
	 * Posted after each selection toggle so that the selected count can be shown again.
	 */
	public static final int MSG_REFRESH_EDITCOUNT = 4097;
	private Context mCtx;
	private LayoutInflater mInflater;
	private List<BeanTableProgramInfoItem> mList;
	private boolean mIsEdit = false;
	/**
	 * Selection keyed by list position; a missing key means not selected. Keys index mList, so
	 * they refer to whatever item sits at that position when they are read.
	 */
	private HashMap<Integer, Boolean>mSelectedMap = new HashMap<Integer,Boolean>();
	/**
	 * Output buffer reused by getSelectedList on every call.
	 */
	private List<BeanTableProgramInfoItem> mSelectList = new ArrayList<BeanTableProgramInfoItem>();
	/**
	 * Maps the bitrate codes "0" to "4" to resolution labels; any other code yields null, and the
	 * resolution text shows empty.
	 */
	private HashMap<String, String> mBitrateMap;
	/**
	 * Download callbacks skip sending when this is null, but the edit-mode click sends without a
	 * check, so it must be set before edit mode is used.
	 */
	private Handler mHandler;
	
	public DownloadMediaAdapter(Context ctx) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
		mBitrateMap = new HashMap<String, String>();
		mBitrateMap.put("0", mCtx.getResources().getString(R.string.resolution0));
		mBitrateMap.put("1", mCtx.getResources().getString(R.string.resolution1));
		mBitrateMap.put("2", mCtx.getResources().getString(R.string.resolution2));
		mBitrateMap.put("3", mCtx.getResources().getString(R.string.resolution3));
		mBitrateMap.put("4", mCtx.getResources().getString(R.string.resolution4));
		// The list is loaded at once so that getCount is right before any callback arrives.
		refreshData();
	}
	
	public void refreshData(){
		// Replaces the list with every bean in the download table; selections stored by position
		// are left as they were.
		mList = DTableDownloadInfo.getInstance().getAllBean();
		Log.d("DownloadMediaAdapter", "下载个数："+mList.size());
	}
	
	public void registerDownloadListener(){
		// Must be paired with unregisterDownloadListener, or this adapter keeps receiving
		// callbacks.
		DownloadManager.getInstance().registerListener(this);
	}
	
	public void unregisterDownloadListener(){
		DownloadManager.getInstance().unregisterListener(this);
	}
	
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	
	public void setEditable(boolean isEditable){
		// Entering or leaving edit mode drops every selection.
		mIsEdit = isEditable;
		mSelectedMap.clear();
		mSelectList.clear();
	}

	public int getSelectedCount(){
		int count = 0;
		// Only true entries count. cancelAll writes false rather than removing keys, and those
		// keys are skipped here.
		for(Map.Entry<Integer,Boolean>entry : mSelectedMap.entrySet()){
			if(entry.getValue()){
				count++;
			}
		}
		return count;
	}
	
	public List<BeanTableProgramInfoItem> getSelectedList(){
		// The adapter's own list is refilled from the current selection on each call.
		mSelectList.clear();
		for(Map.Entry<Integer,Boolean>entry : mSelectedMap.entrySet()){
			if(entry.getValue()){
				// Entries come in HashMap iteration order, which is not guaranteed to follow list
				// position.
				mSelectList.add(mList.get(entry.getKey()));
			}
		}
		
		// Callers get the same list object on each call, so a list held across calls changes with
		// it.
		return mSelectList;
	}
	
	public void selectAll(){
		for(int i=0; i<mList.size(); i++){
			// Marks every current position; with 5 items, keys 0 to 4 become true and
			// getSelectedCount returns 5.
			mSelectedMap.put(i,true);
		}
	}
	
	public void cancelAll(){
		for(int i=0; i<mList.size(); i++){
			// Stores false instead of removing entries, so the map keeps one key per position.
			mSelectedMap.put(i,false);
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_download_media,null);
			holder = new ViewHolder();
			holder.mFlPoster = (FrameLayout) convertView.findViewById(R.id.fl_poster);
			holder.mPoster = (ImageView) convertView.findViewById(R.id.img_poster);
			holder.mDlStatusContainer = (LinearLayout) convertView.findViewById(R.id.ll_dl_info);
			holder.mDlNameContainer = (LinearLayout) convertView.findViewById(R.id.ll_name_info);
			holder.mProgress = (RoundProgress) convertView.findViewById(R.id.roundprogress);
			
			holder.mTvDlStatus = (TextView) convertView.findViewById(R.id.tv_dl_status);
			holder.mTvSpeed = (TextView) convertView.findViewById(R.id.tv_speed);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvSize = (TextView) convertView.findViewById(R.id.tv_size);
			holder.mResolution = (TextView) convertView.findViewById(R.id.tv_bitrate);
			
			holder.mImgEdit = (ImageView) convertView.findViewById(R.id.img_edit);
			
			// The poster's tag points back to the holder so that the click listener can find the
			// bound item and position.
			holder.mPoster.setTag(holder);
			holder.mPoster.setOnClickListener(mClickListener);
			holder.mPoster.setOnTouchListener(mTouchListener);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanTableProgramInfoItem item = mList.get(position);
		// Only the first default poster URL is used.
		ImageManager.getInstance(mCtx).displayImage(item.posterUrl.getDefaultUrl()[0], holder.mPoster, null);
		holder.mTvName.setText(item.titleName);
		
		
		holder.mTvSize.setText(convertFileSize(item.getFileSize()));
		holder.mResolution.setText(mBitrateMap.get(item.getBitrate()));
		// The ring's maximum is the file size and its progress the bytes received so far, both
		// ints.
		holder.mProgress.setMax(item.getFileSize());
		holder.mProgress.setProgress(item.getProgressSize());
		// Speed is cleared first because a recycled view may come from a row that was downloading;
		// only the progress branch fills it again.
		holder.mTvSpeed.setText("");
		// Rebound on every call, so the click listener always acts on the item now shown in this
		// view.
		holder.mBean = item;
		holder.mIndex = position;
		
		//按每行三个计算海报宽度
		int gridViewGap = UITool.dip2px(mCtx, 15);
		// Three posters per row, less a 15 dp gap. For example, a 1080 px window at density 3
		// gives 1080/3 - 45 = 315 px wide and 315*3/2 = 472 px tall (integer division).
		int width = (MyApplication.getWndWidthPixcels() / 3) - gridViewGap;
		holder.mFlPoster.getLayoutParams().width = width;
		holder.mFlPoster.getLayoutParams().height = width * 3 / 2;
		holder.mDlNameContainer.getLayoutParams().width = width;
		
		// The task status picks the status icon and text; with no task, the row is drawn as
		// paused.
		IDownloadTask task = DownloadManager.getInstance().getTaskByBean(item);
		if(task!=null){
			// Only "progress", "wait" and "error" have their own icons; any other task status is
			// shown as paused. Items with no task are shown as paused too.
			if(task.getInstance().getTaskStatus().equals("progress")){
				Drawable d = mCtx.getResources().getDrawable(R.drawable.download_down);
				holder.mProgress.setStatusIcon(d);
				holder.mTvDlStatus.setText(R.string.downloading);
				holder.mTvSpeed.setText(convertFileSize(item.getSpeed())+"/S");
			}else if(task.getInstance().getTaskStatus().equals("wait")){
				Drawable d = mCtx.getResources().getDrawable(R.drawable.download_wait);
				holder.mProgress.setStatusIcon(d);
				holder.mTvDlStatus.setText(R.string.dl_waitting);
			}else if(task.getInstance().getTaskStatus().equals("error")){
				Drawable d = mCtx.getResources().getDrawable(R.drawable.download_failure);
				holder.mProgress.setStatusIcon(d);
				holder.mTvDlStatus.setText(R.string.dl_error);
			}else{
				Drawable d = mCtx.getResources().getDrawable(R.drawable.download_pause);
				holder.mProgress.setStatusIcon(d);
				holder.mTvDlStatus.setText(R.string.dl_pausing);
			}
		}else{
			Drawable d = mCtx.getResources().getDrawable(R.drawable.download_pause);
			holder.mProgress.setStatusIcon(d);
			holder.mTvDlStatus.setText(R.string.dl_pausing);
		}
		
		// A finished item hides the whole status block: the ring, the status line and the speed.
		if(item.getBeanStatus().equals("statusFinish")){
			holder.mDlStatusContainer.setVisibility(View.GONE);
		}else{
			holder.mDlStatusContainer.setVisibility(View.VISIBLE);
		}
		
		// Forces the ring to redraw with the new maximum, progress and icon.
		holder.mProgress.invalidate();
		
		if(mIsEdit){
			holder.mImgEdit.setVisibility(View.VISIBLE);
			// A missing map entry is treated as unselected.
			Boolean isSelected = mSelectedMap.get(holder.mIndex);
			if(null!=isSelected){
				if(isSelected.booleanValue()){
					holder.mImgEdit.setImageResource(R.drawable.download_checkbox_2);
				}else{
					holder.mImgEdit.setImageResource(R.drawable.download_checkbox_1);
				}
			}else{
				holder.mImgEdit.setImageResource(R.drawable.download_checkbox_1);
			}
		}else{
			holder.mImgEdit.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * The row's views plus the bound item and its position, which the click listener reads.
	 */
	final class ViewHolder{
		BeanTableProgramInfoItem mBean;
		ImageView mPoster;
		ImageView mImgEdit;
		FrameLayout mFlPoster;
		LinearLayout mDlStatusContainer; //下载状态信息容器
		LinearLayout mDlNameContainer;	//名字信息容器
		RoundProgress mProgress;
		
		TextView mTvDlStatus;
		TextView mTvSpeed;
		TextView mTvName;
		TextView mTvSize;
		TextView mResolution;
		int mIndex;
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag was set on the poster view, not on the row, when the row was inflated.
			ViewHolder holder = (ViewHolder) v.getTag();
			if(holder!=null){
				// The checkbox is updated in place, without redrawing the grid, and the handler is
				// told so that the count can be refreshed.
				if(mIsEdit){
					Boolean isSelected = mSelectedMap.get(holder.mIndex);
					if(null==isSelected){
						isSelected = false;
					}
					isSelected = !isSelected;
					mSelectedMap.put(holder.mIndex, isSelected);
					if(isSelected){
						holder.mImgEdit.setImageResource(R.drawable.download_checkbox_2);
					}else{
						holder.mImgEdit.setImageResource(R.drawable.download_checkbox_1);
					}
					// Requires setHandler to have been called before edit mode is used.
					mHandler.sendEmptyMessage(MSG_REFRESH_EDITCOUNT);
				}else{
					// A task in "finish" plays the file only if the bean is also marked finished.
					// A task in "idle" starts. A task in any other status is stopped.
					IDownloadTask task = DownloadManager.getInstance().getTaskByBean(holder.mBean);
					
					if(task!=null){
						if(task.getInstance().getTaskStatus().equals("finish")){
							if(holder.mBean.getBeanStatus().equals("statusFinish")){
								//已完成的任务
								Intent intent = new Intent("android.intent.action.VideoViewActivity");
		            			intent.putExtra("path", holder.mBean.getLocalPath()+File.separator+holder.mBean.getLocalName());
		            			mCtx.startActivity(intent);
							}
						}else if(task.getInstance().getTaskStatus().equals("idle")){
							DownloadManager.getInstance().startTask(holder.mBean);
						}else{
							DownloadManager.getInstance().stopTask(holder.mBean);
						}
						
					}else{
						// With no task, only an item that is already finished responds, by
						// playing.
						if(holder.mBean.getBeanStatus().equals("statusFinish")){
							Intent intent = new Intent("android.intent.action.VideoViewActivity");
	            			intent.putExtra("path", holder.mBean.getLocalPath()+File.separator+holder.mBean.getLocalName());
	            			mCtx.startActivity(intent);
						}
					}
				}
				
			}
		}
	};
	
	/**
	 * Picks the largest unit the size reaches. For example, 1,572,864 gives "1.5 MB"; 157,286,400
	 * gives "150 MB" with no decimal because it is over 100; 512 gives "512 B". The input is an
	 * int, so the GB branch covers only 1 GB up to Integer.MAX_VALUE.
	 */
	private String convertFileSize(int size) {
		long kb = 1024;
		long mb = (kb * 1024);
		long gb = (mb * 1024);
		String sizeText = "";
		if (size >= gb) {
			sizeText = String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			sizeText = String.format(Locale.getDefault(), f > 100 ? "%.0f MB" : "%.1f MB", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			sizeText = String.format(Locale.getDefault(), f > 100 ? "%.0f KB" : "%.1f KB", f);
		} else
			sizeText = String.format(Locale.getDefault(), "%d B", size);
		return sizeText;
	}
	
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The press highlights the poster's parent frame; any other action, including move,
			// clears the highlight.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((FrameLayout) v.getParent()).setBackgroundResource(R.drawable.bg_border_rect_yellow);
			} else {
				((FrameLayout) v.getParent()).setBackgroundResource(0);
			}
			// Returns false so that the click listener still receives the touch.
			return false;
		}
	};

	@Override
	public void onStart(IDownloadTask task) {
		// The callback only posts a message; the redraw runs on the handler's own thread.
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

	@Override
	public void onProgress(IDownloadTask task, int progress) {
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

	@Override
	public void onFinish(IDownloadTask task) {
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

	@Override
	public void onStop(IDownloadTask task) {
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

	@Override
	public void onError(IDownloadTask task, int errorCode, String error) {
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

	@Override
	public void onWait(IDownloadTask task) {
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

	@Override
	public void onDelete() {
		// A deletion changes the download table, so the list is reloaded before the refresh is
		// posted; position-keyed selections are not adjusted.
		refreshData();
		if(mHandler!=null){
			mHandler.sendEmptyMessage(MSG_REFRESH_INFO);
		}
	}

}
