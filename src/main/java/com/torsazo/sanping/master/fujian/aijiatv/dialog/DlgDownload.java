/*
 * A right-aligned dialog that shows a program list in a grid through DownloadAdapter, with a row
 * of resolution buttons above it built from the download URL map of the first program. setData
 * must be called with a non-empty list before show, because show rebuilds the button row from that
 * first item. Tapping a button turns its view id back into a bitrate number for the adapter and
 * moves the yellow highlight to that button.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.DownloadAdapter;

import java.util.ArrayList;
import java.util.Map;

public class DlgDownload extends Dialog {

	private Context mCtx;
	private LinearLayout mContainer;
	/**
	 * Holds the resolution buttons. Every child is a TextView created in initDownload, and the
	 * click listener and highlight code cast to TextView without checking.
	 */
	private LinearLayout mllResolution;
	private DownloadAdapter mdownloadAdapter;
	private GridView mGrid;
	private ArrayList<BeanProgramItem> mProgramList;
	
	/**
	 * Base view id for the resolution buttons. Each button's id is this plus an offset from 0 to
	 * 4, and the click listener subtracts the base to get the bitrate.
	 */
	private static final int ID_DOWNLOAD_RESOLUTION = 1118481;

	/**
	 * The adapter is created here rather than in onCreate so that setData can be called before the
	 * first show, when onCreate has not yet run.
	 */
	public DlgDownload(Context context, int theme) {
		super(context, theme);
		this.mCtx = context;
		Window epgWnd = getWindow();
		WindowManager.LayoutParams lpEpg = epgWnd.getAttributes();
		epgWnd.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.RIGHT);
		epgWnd.setAttributes(lpEpg);
		epgWnd.setWindowAnimations(R.style.dialogWindowAnim);
		mdownloadAdapter = new DownloadAdapter(mCtx);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only ids in the inclusive range base to base+4 are handled, and any other view is
			// ignored. For example, the button with id base+3 yields bitrate 3.
			if (v.getId() >= ID_DOWNLOAD_RESOLUTION && v.getId() <= ID_DOWNLOAD_RESOLUTION + 4) {
				int downloadBitrate = v.getId() - ID_DOWNLOAD_RESOLUTION;
				mdownloadAdapter.setBitrate(downloadBitrate);
				// Every button is reset to white before the tapped one turns yellow, so exactly
				// one stays highlighted.
				for (int i = 0; i < mllResolution.getChildCount(); i++) {
					((TextView) mllResolution.getChildAt(i)).setTextColor(mCtx.getResources().getColor(R.color.white));
				}
				((TextView) v).setTextColor(mCtx.getResources().getColor(R.color.yellow));
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download);

		mContainer = (LinearLayout) this.findViewById(R.id.ll);
		mllResolution = (LinearLayout) this.findViewById(R.id.ll_resolution);
	
		mGrid = (GridView) this.findViewById(R.id.gridview);
		mGrid.setAdapter(mdownloadAdapter);
	}

	public void setData(ArrayList<BeanProgramItem> list) {
		mProgramList = list;
		mdownloadAdapter.setData(list);
		// The bitrate is reset to -1, which no button click produces, so a choice made for an
		// earlier list does not carry over.
		mdownloadAdapter.setBitrate(-1);
		mdownloadAdapter.notifyDataSetChanged();
	}

	@Override
	public void show() {
		// super.show() must come first because the first show runs onCreate, which assigns
		// mContainer; before that the field is null.
		super.show();
		// Width is five ninths of the getWndHeightPixcels value, so 1080 gives 600 pixels; height
		// takes the getWndWidthPixcels value.
		mContainer.getLayoutParams().width = MyApplication.getWndHeightPixcels() * 5 / 9;
		mContainer.getLayoutParams().height = MyApplication.getWndWidthPixcels();
		initDownload();
		if (mdownloadAdapter != null) {
			mdownloadAdapter.setDefaultColor(mCtx.getResources().getColor(R.color.white));
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mdownloadAdapter != null) {
			mdownloadAdapter.setDefaultColor(mCtx.getResources().getColor(R.color.footer_text_color1));
		}
	}

	public void notifyDataSetChanged() {
		mdownloadAdapter.notifyDataSetChanged();
	}

	private void initDownload() {
		// Only item 0's URL map is read. mProgramList must be set and non-empty here, or get(0)
		// fails.
		Map<String, String[]> map = mProgramList.get(0).downLoadUrl.getAllUrl();
		mllResolution.removeAllViews();
		// Old buttons are cleared above, and keys are checked from "4" down to "0", so the highest
		// key present becomes the first child.
		if (map.containsKey("4")) {
			TextView tv = new TextView(mCtx);
			tv.setId(ID_DOWNLOAD_RESOLUTION + 4);
			tv.setText("超清");
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(mCtx.getResources().getColor(R.color.white));
			tv.setPadding(UITool.dip2px(mCtx, 8), 0, UITool.dip2px(mCtx, 8), 0);
			tv.setBackgroundResource(R.drawable.header_selector_bg);
			tv.setOnClickListener(mClickListener);
			mllResolution.addView(tv);
		}
		if (map.containsKey("3")) {
			TextView tv = new TextView(mCtx);
			tv.setId(ID_DOWNLOAD_RESOLUTION + 3);
			tv.setText("高清");
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(mCtx.getResources().getColor(R.color.white));
			tv.setPadding(UITool.dip2px(mCtx, 8), 0, UITool.dip2px(mCtx, 8), 0);
			tv.setBackgroundResource(R.drawable.header_selector_bg);
			tv.setOnClickListener(mClickListener);
			mllResolution.addView(tv);
		}
		if (map.containsKey("2")) {
			TextView tv = new TextView(mCtx);
			tv.setId(ID_DOWNLOAD_RESOLUTION + 2);
			tv.setText("标清");
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(mCtx.getResources().getColor(R.color.white));
			tv.setPadding(UITool.dip2px(mCtx, 8), 0, UITool.dip2px(mCtx, 8), 0);
			tv.setBackgroundResource(R.drawable.header_selector_bg);
			tv.setOnClickListener(mClickListener);
			mllResolution.addView(tv);
		}
		if (map.containsKey("1")) {
			TextView tv = new TextView(mCtx);
			tv.setId(ID_DOWNLOAD_RESOLUTION + 1);
			tv.setText("流畅");
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(mCtx.getResources().getColor(R.color.white));
			tv.setPadding(UITool.dip2px(mCtx, 8), 0, UITool.dip2px(mCtx, 8), 0);
			tv.setBackgroundResource(R.drawable.header_selector_bg);
			tv.setOnClickListener(mClickListener);
			mllResolution.addView(tv);
		}
		if (map.containsKey("0")) {
			TextView tv = new TextView(mCtx);
			tv.setId(ID_DOWNLOAD_RESOLUTION);
			tv.setText("自动");
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(mCtx.getResources().getColor(R.color.white));
			tv.setPadding(UITool.dip2px(mCtx, 8), 0, UITool.dip2px(mCtx, 8), 0);
			tv.setBackgroundResource(R.drawable.header_selector_bg);
			tv.setOnClickListener(mClickListener);
			mllResolution.addView(tv);
		}
		if (mllResolution.getChildCount() != 0) {
			((TextView) mllResolution.getChildAt(0)).setTextColor(mCtx.getResources().getColor(R.color.yellow));
		}
		// With zero or one button there is nothing to choose between, so the row is hidden. For
		// example, a map holding only key "2" gives one button and a gone row.
		if (mllResolution.getChildCount() <= 1) {
			mllResolution.setVisibility(View.GONE);
		} else {
			mllResolution.setVisibility(View.VISIBLE);
		}
	}
}
