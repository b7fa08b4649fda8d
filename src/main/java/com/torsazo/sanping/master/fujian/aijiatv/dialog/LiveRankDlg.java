/*
 * Shows a ranking list as a single-column grid in a dialog pinned to the top-right corner of the
 * screen. The caller sets the adapter and the item-click listener before the first show, because
 * onCreate binds them to the grid only once. show then refreshes the adapter on every display.
 * setDlgSize works on the container found in onCreate, so the dialog must have been shown at least
 * once before it is called.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.UBAChannelAdapter;

/**
 * 直播界面排行榜对话框
 */
public class LiveRankDlg extends Dialog {
    private GridView mGridView;
    private UBAChannelAdapter mChannelAdapter;
    private AdapterView.OnItemClickListener mLiveRankOnItemClickListener;
    private LinearLayout mContainer;
    private Context mContext;
    
    public LiveRankDlg(Context context, int theme) {
        super(context, theme);
        mContext=context;
        Window mEpgWindow = getWindow();
        WindowManager.LayoutParams mLP = mEpgWindow.getAttributes();
        // Anchors the window to the top-right corner; the animation style set next applies to its
        // show and hide transitions.
        mEpgWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        mEpgWindow.setAttributes(mLP);
        mEpgWindow.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cg_content);
        mContainer=(LinearLayout) findViewById(R.id.container_ll);
        mContainer.setBackgroundColor(mContext.getResources().getColor(R.color.trans_black));
        mGridView = (GridView) findViewById(R.id.fragment_gridview_cgcontent);
        // One column turns the grid from the shared layout into a vertical list.
        mGridView.setNumColumns(1);
        mGridView.setAdapter(mChannelAdapter);
        mGridView.setOnItemClickListener(mLiveRankOnItemClickListener);
    }

    @Override
    public void show() {
        super.show();

        // The adapter may still be null if none was set; notifying it on each show redraws rows
        // whose data changed while the dialog was hidden.
        if(mChannelAdapter != null){
            mChannelAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Sets an exact pixel width and height on the container, which is null until onCreate has run.
     */
    public void setDlgSize(int width,int height){
        ViewGroup.LayoutParams lp=mContainer.getLayoutParams();
        lp.width=width;
        lp.height=height;
        mContainer.setLayoutParams(lp);
    }

    public UBAChannelAdapter getChannelAdapter() {
        return mChannelAdapter;
    }

    public void setChannelAdapter(UBAChannelAdapter mChannelAdapter) {
        this.mChannelAdapter = mChannelAdapter;
    }


    public AdapterView.OnItemClickListener getLiveRankOnItemClickListener() {
        return mLiveRankOnItemClickListener;
    }

    public void setLiveRankOnItemClickListener(AdapterView.OnItemClickListener mLiveRankOnItemClickListener) {
        this.mLiveRankOnItemClickListener = mLiveRankOnItemClickListener;
    }


}
