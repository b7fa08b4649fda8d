/*
 * Shows the user's favourite on-demand programmes in a grid with a count, an empty view,
 * single-item deletion in edit mode and a confirmed delete-all. Favourites are queried once, when
 * the view is created, through SyncManager. The result reaches mHandler as a map whose values
 * become the grid's adapter list, and a follow-up message writes the count. Tapping an item
 * outside edit mode opens VodDetailActivity with the programme and column IDs, while deletes go to
 * SyncManager as programme/column ID pairs. On pause the fragment signals the page handler
 * registered under FragmentContent.MY_MINE_ID.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.VodFavAdapterNew;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyGridView;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyFavoutiteVodFragment extends Base6Fragment implements View.OnClickListener {
	
	private static final String TAG = "MyFavouriteFragment";
	private Context mContext;
	private View mView;
	private LinearLayout mLlVodView;
	private RelativeLayout mRlEmptyView;
	private TextView mTotNumtext;
	private TextView mTvEdit;
    private TextView mTvDeleteAll;
	/**
	 * Count shown in the header: the map size after a query, 0 when empty, decremented per single
	 * delete; e.g. 4 favourites and two edit-mode taps show 2.
	 */
	private int totNum = 0;
    private VodFavAdapterNew gridAdapter;
	private MyGridView mGridView;
    /**
     * Query result; only its values are used, the keys are ignored.
     */
    private HashMap<String, BeanTblVodFavQuery> mVodMap;
    /**
     * Set when a query result arrives; message 4353 writes the count only after that.
     */
    private boolean isQueryVod = false;
    private boolean isEditable = false;
    private CustomAlertDialog dialog;
    
    
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//查询收藏成功
			case CommonMsgCode.MSG_DB_VOD_FAV_QUERY:
				isQueryVod = true;
				// Unchecked cast; null is handled like an empty result by the next check.
				mVodMap = (HashMap<String, BeanTblVodFavQuery>)msg.obj;
				Log.i(TAG,"mVodMap="+mVodMap);
				if(mVodMap != null && mVodMap.size() > 0){
					mLlVodView.setVisibility(View.VISIBLE);
					mRlEmptyView.setVisibility(View.GONE);
					totNum = mVodMap.size();
					initFavVod();
				}else{
					// Zeroed explicitly for an empty result; the grid adapter is left as it was.
					totNum = 0;
					mLlVodView.setVisibility(View.GONE);
					mRlEmptyView.setVisibility(View.VISIBLE);
				}
				// Queued so the count is written after this message completes, for empty and
				// non-empty results alike.
				mHandler.sendEmptyMessage(4353);
				break;
			
			case 4353:
                if (isQueryVod) {
                    mTotNumtext.setText(totNum+"");
                }
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_my_collection_vod, container, false);
		initUI();
        // Querying here rather than in onResume loads favourites once per created view, not on
        // every return to the screen.
        getFavVod();
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 通知内容ID为-2的页面处理器
		Handler handler = HandlerManager.getInstance()
				.getHandlerByContentId(FragmentContent.MY_MINE_ID);
		// A handler may not be registered for that content ID, so the reset is sent only when one
		// exists.
		if (handler != null) {
			handler.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}

    @Override
    public void onStop() {
        super.onStop();
        isEditable = false;
        mTvEdit.setText(getResources().getString(R.string.my_remind_delete));
        // Leaving the screen also clears the adapter's static edit flag and redraws, so cells
        // leave delete mode along with the label.
        VodFavAdapterNew.mEditFlag = false;
        if(gridAdapter != null){
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void initUI(){
        mContext = getActivity();

        mLlVodView = (LinearLayout) mView.findViewById(R.id.ll_fav_vodview);
		mRlEmptyView = (RelativeLayout) mView.findViewById(R.id.rl_fav_vodemptyview);
		mTotNumtext = (TextView) mView.findViewById(R.id.frg_mycollection_totalnum);
		mGridView = (MyGridView) mView.findViewById(R.id.frg_fav_gridview_vod);
        mTvEdit = (TextView) mView.findViewById(R.id.frg_mycollection_edit);
        mTvDeleteAll = (TextView) mView.findViewById(R.id.frg_mycollection_deleteall);
        mTvEdit.setOnClickListener(this);
        mTvDeleteAll.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEditable){
                    // Read before removal so the delete targets the tapped programme.
                    BeanTblVodFavQuery bean = (BeanTblVodFavQuery) gridAdapter.getItem(position);
                    gridAdapter.getVodFavList().remove(position);
                    gridAdapter.notifyDataSetChanged();
                    deleteVodFav(bean);
                    totNum--;
                    mTotNumtext.setText(totNum+"");
                    // With 1 favourite left, a tap takes totNum to 0 and shows the empty view.
                    if(totNum == 0){
                        mLlVodView.setVisibility(View.GONE);
                        mRlEmptyView.setVisibility(View.VISIBLE);
                    }else{
                        mLlVodView.setVisibility(View.VISIBLE);
                        mRlEmptyView.setVisibility(View.GONE);
                    }
                }else{
                    // Opening is refused with a toast only when the outer gate and forced matching
                    // are both on and "hasmatched" is false.
                    if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
                        SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
                    } else {
                        BeanTblVodFavQuery bean = (BeanTblVodFavQuery) gridAdapter.getItem(position);
                        Intent it = new Intent(mContext, VodDetailActivity.class);
                        // The detail page gets the programme ID and its column ID as the
                        // "ProgramId" and "CurrentColumnId" extras.
                        it.putExtra("ProgramId",bean.programId);
                        it.putExtra("CurrentColumnId",bean.columnId);
                        startActivity(it);
                    }
                }
            }
        });
	}
    
    /**
     * 查询收藏点播
     */
    private void getFavVod(){
    	// The answer arrives later on mHandler as MSG_DB_VOD_FAV_QUERY.
    	SyncManager.getInstance(mContext,mHandler).queryVodFav();
    }
    
    private void initFavVod(){
        // Map values are copied into a fresh list; their order follows HashMap iteration, not the
        // order of the query.
        ArrayList<BeanTblVodFavQuery> mVodList = new ArrayList<BeanTblVodFavQuery>();
        mVodList.clear();
        for(Iterator<Map.Entry<String, BeanTblVodFavQuery>> iter = mVodMap.entrySet().iterator(); iter.hasNext();){
            Map.Entry<String, BeanTblVodFavQuery> entry = iter.next();
            mVodList.add(entry.getValue());
        }
        // Each non-empty result replaces any earlier adapter with a new one.
        gridAdapter = new VodFavAdapterNew(mContext,mVodList);
        mGridView.setAdapter(gridAdapter);
    }
    
    
    @Override
    public void onClick(View v) {
    	if(v.getId() == mTvEdit.getId()){
    		if(isEditable){
                isEditable = false;
                mTvEdit.setText(getResources().getString(R.string.my_remind_delete));
            }else{
                isEditable = true;
                mTvEdit.setText(getResources().getString(R.string.my_remind_finish));
            }
            // Static flag shared by all VodFavAdapterNew instances; the refresh redraws cells in
            // the new mode.
            VodFavAdapterNew.mEditFlag = isEditable;
            if(gridAdapter != null){
                gridAdapter.notifyDataSetChanged();
            }
    	}else if(v.getId() == mTvDeleteAll.getId()){
    		// The dialog is built once and reused on later taps.
    		if(dialog == null){
    			String msg = getResources().getString(R.string.my_collection_confirm_vod);
    			dialog = new CustomAlertDialog(mContext, R.style.MyDialog, msg);
    			dialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
					@Override
					public void onOkClick() {
						dialog.dismiss();
                        // With no adapter yet, confirming only closes the dialog; the count and
                        // views stay as they are.
                        if (gridAdapter != null) {
                            isEditable = false;
                            // After delete-all, the label shows my_remind_clearall rather than the
                            // text set by the toggle and onStop.
                            mTvEdit.setText(getResources().getString(R.string.my_remind_clearall));
                            // Delete requests for every listed programme go out before the
                            // adapter's list is cleared.
                            deleteVodFav(gridAdapter.getVodFavList());
                            gridAdapter.getVodFavList().clear();
                            gridAdapter.notifyDataSetChanged();
                            totNum = 0;
                            mTotNumtext.setText(totNum+"");
                            mLlVodView.setVisibility(View.GONE);
                            mRlEmptyView.setVisibility(View.VISIBLE);
                        }
					}

					@Override
					public void onCancelClick() {
						dialog.dismiss();
					}
				});
    		}
    		dialog.show();
    	}
    }
    
    /**
	 * 移除收藏的点播
	 */
	private void deleteVodFav(ArrayList<BeanTblVodFavQuery> vodList){
		SyncManager manager = SyncManager.getInstance(mContext, mHandler);
		for(BeanTblVodFavQuery bean: vodList){
			// Each favourite is identified by programme ID plus column ID; results are not checked
			// here.
			manager.delVodFav(bean.programId, bean.columnId);
		}
	}

    /**
     * 移除收藏的点播
     */
    private void deleteVodFav(BeanTblVodFavQuery bean){
        SyncManager manager = SyncManager.getInstance(mContext, mHandler);
        manager.delVodFav(bean.programId, bean.columnId);
    }
    

}
