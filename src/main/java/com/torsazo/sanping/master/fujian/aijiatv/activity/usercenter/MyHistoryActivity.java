/*
 * Shows the user's viewing history as a list grouped into today, yesterday and earlier sections,
 * with a total count and an empty-state view. Each resume clears the shown sections and asks
 * SyncManager for the history table. The reply arrives on mHandler, which keeps one record per map
 * entry in mList, sets totNum and builds a new adapter. The edit toggle flips a static flag on
 * MyHistoryAdapter. The delete-all dialog removes every record in mList by programId and then
 * queries again. bindHisActivity hands this activity to the list adapter, and deleteHistory,
 * updateCount and getAllHisList are public.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.HistoryListViewAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.MyHistoryAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.HistoryFrgListViewDate;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyListView;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的历史界面
 *
 */
public class MyHistoryActivity extends Activity implements View.OnClickListener{
    /**
     * Created on the first delete-all click and reused for every later click.
     */
    private CustomAlertDialog dialog;
    private Context mContext;
    private TextView mTotNumtext;
    private TextView mEdit;
    private TextView mDeleteAll;
    private MyListView mListView;
    private HistoryListViewAdapter mListViewAdpter;
    private ImageView mIvBack;
    /**
     * Static, so it is shared by every instance. It is reset to zero when the activity stops, when
     * delete-all is confirmed and when back() leaves edit mode.
     */
    public static int deleteCount=0;//delete count
    //数据部分
    private ArrayList<HistoryFrgListViewDate> mHorListViewDates = new ArrayList<HistoryFrgListViewDate>();
    /**
     * Set from the number of keys in the query result and lowered by updateCount.
     */
    private int totNum=0;
    private boolean isEditable=false;
    private LinearLayout mLlHisListView;
    private RelativeLayout mRlEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        setContentView(R.layout.fragment_my_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color5);
        }
        mContext = this;
        mListView = (MyListView) findViewById(R.id.frg_myhistory_listview);
        mTotNumtext = (TextView) findViewById(R.id.frg_myhistory_totalnum);
        mEdit = (TextView) findViewById(R.id.frg_myhistory_edit);
        mDeleteAll = (TextView) findViewById(R.id.frg_myhistory_deleteall);
        mIvBack = (ImageView) findViewById(R.id.iv_myhis_back);
        mLlHisListView = (LinearLayout) findViewById(R.id.ll_his_listview);
        mRlEmptyView = (RelativeLayout) findViewById(R.id.rl_his_emptyview);
        mEdit.setOnClickListener(this);
        mDeleteAll.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    /**
     * Last query result; each key maps to a list whose first element is the record that gets
     * shown.
     */
    private HashMap<String,ArrayList<BeanTblHistoryQuery>> mMap;
    /**
     * Holds one record per key of mMap. It is also the set that delete-all removes and the list
     * that getAllHisList returns.
     */
    private ArrayList<BeanTblHistoryQuery> mList;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CommonMsgCode.MSG_DB_HIS_QUERY:
                    // Unchecked cast; the message object must be the history map.
                    mMap=(HashMap<String,ArrayList<BeanTblHistoryQuery>>)msg.obj;
                    if(mMap!=null && mMap.size()>0){
                        mLlHisListView.setVisibility(View.VISIBLE);
                        mRlEmptyView.setVisibility(View.GONE);
                        if(mList==null){
                            mList=new ArrayList<BeanTblHistoryQuery>();
                        }
                        // Counts keys, not the records inside the lists; two keys holding three
                        // records each give 2.
                        totNum=mMap.size();
                        mList.clear();
                        for(Iterator<Map.Entry<String, ArrayList<BeanTblHistoryQuery>>>  iter = mMap.entrySet().iterator();  iter.hasNext();) {
                        Map.Entry<String,ArrayList<BeanTblHistoryQuery>> entry = iter.next();
                            // Keeps only the first record of each entry; an empty list as a value
                            // would throw IndexOutOfBoundsException here.
                            mList.add(entry.getValue().get(0));
                        }
                        addHistoryFrgListViewDate();
                    }else{
                        if(mList!=null){
                            mList.clear();
                        }
                        mLlHisListView.setVisibility(View.GONE);
                        mRlEmptyView.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessage(4353);
                // The query case has no break and falls through to here, so the label is written
                // right away and again when the posted 4353 message arrives.
                case 4353:
                    mTotNumtext.setText(""+totNum);
                break;
            }
        }

    };



    /**
     * 构建数据源
     */
    private void addHistoryFrgListViewDate() {
        // Sorts mList into three buckets by localModifyTime parsed as a long. For example, records
        // changed today, today and three days ago give a today section with two items and an
        // earlier section with one, and the empty yesterday section is left out.
        HistoryFrgListViewDate today=new HistoryFrgListViewDate();
        HistoryFrgListViewDate yesterday=new HistoryFrgListViewDate();
        HistoryFrgListViewDate early=new HistoryFrgListViewDate();
        today.date=mContext.getResources().getString(R.string.totay);
        yesterday.date=mContext.getResources().getString(R.string.yesterday);
        early.date=mContext.getResources().getString(R.string.early);
        for(int i=0;i<mList.size();i++){
            // Long.valueOf throws NumberFormatException if localModifyTime is not a numeric
            // string.
            if(DateUtil.isToday(Long.valueOf(mList.get(i).localModifyTime))){
                today.mList.add(mList.get(i));
            }else if(DateUtil.isYesterday(Long.valueOf(mList.get(i).localModifyTime))){
                yesterday.mList.add(mList.get(i));
            }else{
                early.mList.add(mList.get(i));
            }
        }
        // Sections are added in the fixed order today, yesterday, earlier, and only when they are
        // not empty.
        if(today.mList.size()>0){
            mHorListViewDates.add(today);
        }
        if(yesterday.mList.size()>0){
            mHorListViewDates.add(yesterday);
        }
        if(early.mList.size()>0){
            mHorListViewDates.add(early);
        }
        // A new adapter is made on each query result instead of refreshing the old one.
        mListViewAdpter = new HistoryListViewAdapter(this, mHorListViewDates);
        mListViewAdpter.bindHisActivity(this);
        mListView.setAdapter(mListViewAdpter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows the current history.
        initData();
    }

    private void initData() {
        // Count and sections are cleared before the query; the handler fills them again when the
        // reply arrives.
        totNum=0;
        mHorListViewDates.clear();
        getHistoryList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends MY_RESET to the handler registered for the mine screen, if there is one.
        Handler handler= HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
        if(handler!=null){
            handler.sendEmptyMessage(MessageContent.MY_RESET);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen drops edit mode, so it reopens with the delete label and the adapter
        // out of edit mode.
        isEditable=false;
        deleteCount=0;
        MyHistoryAdapter.setEditFlag(isEditable);
        mEdit.setText(getResources().getString(R.string.my_remind_delete));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    private void getHistoryList(){
        SyncManager.getInstance(this,mHandler).queryHistory();
    }

    @Override
    public void onClick(View v) {
        // The edit button switches between the delete and finish labels. The static adapter flag
        // is set before notifyDataSetChanged so the redrawn rows pick it up.
        if (v.getId() == mEdit.getId()) {
            if(isEditable){
                isEditable=false;
                mEdit.setText(getResources().getString(R.string.my_remind_delete));
            }else{
                isEditable=true;
                mEdit.setText(getResources().getString(R.string.my_remind_finish));
            }
            MyHistoryAdapter.setEditFlag(isEditable);
            if(mListViewAdpter!=null) mListViewAdpter.notifyDataSetChanged();
        } else if (v.getId() == mDeleteAll.getId()) {//删除全部
            if (dialog == null) {
                String msg = getResources().getString(R.string.my_histort_confirm);
                dialog = new CustomAlertDialog(mContext, R.style.MyDialog, msg);
                dialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
                    @Override
                    public void onOkClick() {
                        dialog.dismiss();
                        isEditable=false;
                        deleteCount=0;
                        MyHistoryAdapter.setEditFlag(isEditable);
                        mEdit.setText(getResources().getString(R.string.my_remind_delete));
                        // Deletes each record of mList by programId, then initData clears the
                        // sections and queries again. The list shows the new state once the reply
                        // reaches mHandler.
                        deleteHistory(mList);        //开始删除表数据
                        initData();
                        if(mListViewAdpter!=null) mListViewAdpter.notifyDataSetChanged();
                    }
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }

                });
            }
            dialog.show();
        }else if(v.getId()==mIvBack.getId()){
            back();
        }
    }

    @Override
    public void onBackPressed(){
        back();
    }

    private void back(){
        // Edit state is cleared only when it is on; the label is left as is because the activity
        // finishes.
        if(isEditable){
            isEditable=false;
            deleteCount=0;
            MyHistoryAdapter.setEditFlag(isEditable);
        }
        finish();
    }

    /**
     * A null list is skipped. Each record is a separate SyncManager delete keyed by programId,
     * with this activity's handler passed to getInstance.
     */
    public void deleteHistory(ArrayList<BeanTblHistoryQuery> historyList){
        SyncManager mSyncManager=SyncManager.getInstance(mContext,mHandler);
        if(historyList!=null){
            for(BeanTblHistoryQuery bean:historyList){
                mSyncManager.deleteHistory(bean.programId);
            }
        }
    }

    public void deleteHistory(BeanTblHistoryQuery bean){
        SyncManager.getInstance(mContext,mHandler).deleteHistory(bean.programId);
    }

    public void updateCount(){
        // Has no lower bound. For example, going from 1 reaches 0, which hides the list and shows
        // the empty view.
        totNum--;
        mTotNumtext.setText(""+totNum);
        if(totNum==0){
            mLlHisListView.setVisibility(View.GONE);
            mRlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public ArrayList<BeanTblHistoryQuery> getAllHisList(){
        // Returns the live list, so callers see later changes the handler makes to it.
        return mList;
    }


};
