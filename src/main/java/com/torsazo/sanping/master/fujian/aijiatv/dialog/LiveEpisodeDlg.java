/*
 * Shows a top-right dialog with a grid of live series entries, backed by a LiveEpisodeAdapter that
 * the caller sets before the dialog is created. onCreate lays out a 4-column grid and forwards
 * item clicks to the listener from the constructor. On each show, the dialog resizes its container
 * and repaints the adapter. When the first entry has no drama text, it also recomputes the column
 * count from the widest epgName.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.LiveEpisodeAdapter;

import java.util.ArrayList;

/**
 * 选节目
 * 
 *
 */
public class LiveEpisodeDlg extends Dialog {
	private Context mContext;
	private LinearLayout mContainer;
	private GridView mGridView;
	private LiveEpisodeAdapter mLiveEpisodeAdapter;
	private AdapterView.OnItemClickListener mListener;
	public int defaultColor = 0;
	
	public LiveEpisodeDlg(Context context, int theme, AdapterView.OnItemClickListener listener) {
		super(context, theme);
		mContext = context;
		Window epgWnd = getWindow();
        WindowManager.LayoutParams lpEpg = epgWnd.getAttributes();
        // Anchors the dialog window to the top-right corner of the screen.
        epgWnd.setGravity(Gravity.RIGHT|Gravity.TOP);
        epgWnd.setAttributes(lpEpg);
        epgWnd.setWindowAnimations(R.style.dialogWindowAnim);
        mListener = listener;
        defaultColor = context.getResources().getColor(R.color.white);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_episode);
        mContainer = (LinearLayout) findViewById(R.id.ll);
        mGridView = (GridView) findViewById(R.id.gridview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.topMargin = 20;
		params.leftMargin = 20;
		params.rightMargin = 20;
		mGridView.setLayoutParams(params);
        mGridView.setHorizontalSpacing(12);
		mGridView.setVerticalSpacing(12);
		mGridView.setNumColumns(4);
		// Uses whatever adapter was set before onCreate; one set later is not attached to the grid
		// here.
		mGridView.setAdapter(mLiveEpisodeAdapter);
		mGridView.setOnItemClickListener(mListener);
    }
	
	@Override
	public void show() {
		super.show();
		// The width argument is five ninths of the window height, and the height argument is the
		// full window width.
		setDlgSize(MyApplication.getWndHeightPixcels()*5/9,MyApplication.getWndWidthPixcels());
		if(mLiveEpisodeAdapter!=null){
			// The column count is recomputed only when the list is non-empty and its first entry
			// has an empty drama; otherwise the grid keeps its current columns.
			if(mLiveEpisodeAdapter.getTotalList() != null && mLiveEpisodeAdapter.getTotalList().size() > 0 && TextUtils.isEmpty(mLiveEpisodeAdapter.getTotalList().get(0).drama)){
				setDramaGridViewColumns(MyApplication.getWndHeightPixcels()*5/9, mLiveEpisodeAdapter.getTotalList());
			}
			mLiveEpisodeAdapter.setTextColor(defaultColor);
			mLiveEpisodeAdapter.notifyDataSetChanged();
		}
	}
	
	
	
	public void setDlgSize(int width, int height) {
		ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public LiveEpisodeAdapter getLiveEpisodeAdapter() {
		return mLiveEpisodeAdapter;
	}

	public void setLiveEpisodeAdapter(LiveEpisodeAdapter liveEpisodeAdapter) {
		mLiveEpisodeAdapter = liveEpisodeAdapter;
	}
	
	public int getAllTextMaxWidth(ArrayList<BeanLiveSeriesInfo> beanList){
		int width = 0;
		if(beanList!=null){
			for(BeanLiveSeriesInfo bean:beanList){
				// Measures only entries with no drama and a non-empty epgName. The result always
				// adds 100 dp of padding, so an empty or null list gives just that padding.
				if(TextUtils.isEmpty(bean.drama) && !TextUtils.isEmpty(bean.epgName)){
					int width1 = UITool.getTextWidth(mContext, bean.epgName);
					width = Math.max(width, width1);
				}
			}
		}
		return UITool.dip2px(mContext, 100) + width;
	}
	
	public void setDramaGridViewColumns(int gridWidth, ArrayList<BeanLiveSeriesInfo> beanList){
		int defaltColumns = 5;
		int width = getAllTextMaxWidth(beanList);
		if(width!=0){
			// Fits as many columns as the widest cell allows, at most 5 and at least 1. For
			// example, a 1066 px grid with 300 px cells gets 3 columns, 100 px cells stay at 5,
			// and 2000 px cells fall to 1.
			int columns = gridWidth/width;
			if(columns > defaltColumns){
				
			}else if(columns>0){
				defaltColumns = columns;
			}else if(columns==0){
				defaltColumns = 1;
			}
		}
		mGridView.setNumColumns(defaltColumns);
	}
}
