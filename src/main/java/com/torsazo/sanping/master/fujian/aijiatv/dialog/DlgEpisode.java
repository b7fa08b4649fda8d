/*
 * A right-aligned full-screen dialog that lists episodes in a grid through EpisodeAdapter, which
 * receives the same OnEpisodeDlgListener as the dialog. setData and setHisMap feed the adapter and
 * redraw it. show sizes the container and picks a column count from the longest episode name, and
 * dismiss tells the listener the dialog has closed.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.EpisodeAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnEpisodeDlgListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DlgEpisode extends Dialog {

	private Context mCtx;
	private LinearLayout mContainer;
	private EpisodeAdapter mEpisodeAdapter;
	private GridView mGrid;
	private OnEpisodeDlgListener mListener;

	public DlgEpisode(Context context, int theme, OnEpisodeDlgListener listener) {
		super(context, theme);
		this.mCtx = context;
		this.mListener = listener;
		Window epgWnd = getWindow();
		WindowManager.LayoutParams lpEpg = epgWnd.getAttributes();
		epgWnd.setGravity(Gravity.RIGHT|Gravity.CENTER_HORIZONTAL);
		epgWnd.setAttributes(lpEpg);
		epgWnd.setWindowAnimations(R.style.dialogWindowAnim);
		mEpisodeAdapter = new EpisodeAdapter(mCtx, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_episode);

		mContainer = (LinearLayout) this.findViewById(R.id.ll);
		mGrid = (GridView) this.findViewById(R.id.gridview);
		mGrid.setAdapter(mEpisodeAdapter);
		// SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat on, so older versions fall back
		// to the plain fullscreen window flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public void show() {
		// Layout changes must follow super.show() because the first show runs onCreate, which
		// assigns mContainer and mGrid.
		super.show();
		mContainer.getLayoutParams().width = MyApplication.getWndHeightPixcels() * 5 / 9;
		mContainer.getLayoutParams().height = MyApplication.getWndWidthPixcels();
		if (mEpisodeAdapter != null) {
			mEpisodeAdapter.setDefaultColor(mCtx.getResources().getColor(R.color.white));
			// Columns are fitted to the same width given to the container, which is five ninths of
			// the getWndHeightPixcels value.
			setDramaGridViewColumns(MyApplication.getWndHeightPixcels() * 5 / 9, mEpisodeAdapter.getTotalList());
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The listener is told after super.dismiss(), so the window is already closed when
		// onDlgDismiss runs.
		if (mListener != null) {
			mListener.onDlgDismiss();
		}
		if (mEpisodeAdapter != null) {
			mEpisodeAdapter.setDefaultColor(mCtx.getResources().getColor(R.color.footer_text_color1));
		}
	}

	public void setData(ArrayList<BeanProgramItem> list) {
		mEpisodeAdapter.setData(list);
		mEpisodeAdapter.notifyDataSetChanged();
	}

	public void setHisMap(HashMap<String, ArrayList<BeanTblHistoryQuery>> map) {
		mEpisodeAdapter.setHisMap(map);
		mEpisodeAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		mEpisodeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns the width in pixels of the widest non-empty episode name plus 100dp of margin. A
	 * null list, or one with only empty names, yields just the 100dp.
	 */
	public int getAllTextMaxWidth(ArrayList<BeanProgramItem> beanList){
		  int width = 0;
		  if(beanList!=null){
		   for (BeanProgramItem bean : beanList) {
		    if(!TextUtils.isEmpty(bean.episodeName)){
		     int width1 = UITool.getTextWidth(mCtx, bean.episodeName);
		     width = Math.max(width, width1);
		    }
		   }
		  }else{
		   width = 0;
		  }
		  return UITool.dip2px(mCtx, 100)+width;
		 }
		 /**
		  * 用以动态设置每个剧集的显示宽度
		  * 
		  * @param beanList
		  */
		 public void setDramaGridViewColumns(int gridWidth, ArrayList<BeanProgramItem> beanList) {
		  int defaltColumns = 5;
		  int width = getAllTextMaxWidth(beanList);
		  if(width!=0){
		   // Integer division gives how many cells fit. With gridWidth 600, a width of 250 gives 2
		   // columns, a width of 100 gives 6, which stays capped at 5, and a width of 700 gives 0,
		   // which becomes 1.
		   int columns = gridWidth/width;
		   if(columns<=defaltColumns && columns>0){
		    defaltColumns = columns;
		   }else if(columns==0){
		    defaltColumns = 1;
		   }
		  }
		  mGrid.setNumColumns(defaltColumns);
		 }
}
