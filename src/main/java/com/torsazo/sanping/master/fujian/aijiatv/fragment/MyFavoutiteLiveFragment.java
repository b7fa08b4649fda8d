/*
 * Shows the user's favourite live channels in a list with a count, an empty view, single-item
 * deletion in edit mode and a confirmed delete-all. Each resume registers with LiveManager and
 * requests current programme info. When the success callback for "LiveCurrentEPG" arrives, the
 * fragment asks SyncManager for the stored favourites, which come back to mHandler as a map keyed
 * by channel ID. The handler rebuilds the favourite set in the shared LiveInfo from the local
 * channel list, then posts a second message that binds a fresh adapter to the "fav" category.
 * Deletes update the adapter list and the count at once, and send delete requests to SyncManager
 * by channel ID.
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
import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveHelper;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.CurrentEPGAdapterForFav;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Listens for view clicks (the edit toggle and delete-all) and for portal callbacks from
 * LiveManager, which drive the favourite reload.
 */
public class MyFavoutiteLiveFragment extends Base6Fragment implements View.OnClickListener, OnPortalCallBackListener {

    private static final String TAG = "MyFavouriteFragment";
    private Context mContext;
    private View mView;
    private LinearLayout mLlLiveView;
    private RelativeLayout mRlEmptyView;
    private TextView mTotNumtext;
    private TextView mTvEdit;
    private TextView mTvDeleteAll;
    /**
     * Count shown in the header: the query map size, decremented per single delete and zeroed on
     * reload or delete-all; e.g. 3 favourites and one edit-mode tap show 2.
     */
    private int totNum = 0;
    private MyListView mListView;
    private CurrentEPGAdapterForFav listAdapter;
    /**
     * Shared live data holder; initFavChannel writes the favourite channels into it and the
     * adapter is handed its "fav" category.
     */
    private LiveInfo mLiveInfo;
    /**
     * Latest favourites from the sync query, keyed by channel ID; only the keys are used to pick
     * channels.
     */
    private HashMap<String, BeanTblLiveFavQuery> mFavMap;
    /**
     * Set when a query result arrives and cleared when a reload starts, so message 4353 binds an
     * adapter only after a result is in.
     */
    private boolean isQueryLive = false;
    /**
     * In edit mode a row tap deletes that favourite instead of opening playback.
     */
    private boolean isEditable = false;
    private CustomAlertDialog dialog;
    public static int deleteCount = 0;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //查询收藏成功
                case CommonMsgCode.MSG_DB_LIVE_FAV_QUERY:
                    isQueryLive = true;
                    // Unchecked cast; a null map is treated like an empty result by the next
                    // check.
                    mFavMap = (HashMap<String, BeanTblLiveFavQuery>) msg.obj;
                    Log.i(TAG, "mFavMap=" + mFavMap);
                    if (mFavMap != null && mFavMap.size() > 0) {
                        mLlLiveView.setVisibility(View.VISIBLE);
                        mRlEmptyView.setVisibility(View.GONE);
                        totNum = mFavMap.size();
                        // Runs before 4353 is handled, so LiveInfo already holds the favourites
                        // when the adapter is given the "fav" category.
                        initFavChannel();
                    } else {
                        mLlLiveView.setVisibility(View.GONE);
                        mRlEmptyView.setVisibility(View.VISIBLE);
                    }
                    // Queued rather than called directly, so binding runs after this message
                    // completes; it also runs for an empty result, so the count text and adapter
                    // refresh either way.
                    mHandler.sendEmptyMessage(4353);
                    break;

                case 4353:
                    if (isQueryLive) {
                        mTotNumtext.setText(totNum + "");
                        // A new adapter is built on every reload instead of refreshing the old
                        // one.
                        listAdapter = new CurrentEPGAdapterForFav(mContext);
                        BeanCategory bean = mLiveInfo.getCategoryByID("fav");
                        listAdapter.setCategory(bean);
                        mListView.setAdapter(listAdapter);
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
        initConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_collection_live, container, false);
        initUI();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so callbacks reach the fragment only while it is
        // resumed; each resume starts a full reload.
        LiveManager.getInstance().addListener(this);
        getCurrentEPGInfo();
    }


    @Override
    public void onPause() {
        LiveManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen drops edit mode and restores the edit label, so a return starts in
        // view mode.
        isEditable = false;
        mTvEdit.setText(getResources().getString(R.string.my_remind_delete));
    }

    private void initUI() {
        mContext = getActivity();

        mRlEmptyView = (RelativeLayout) mView.findViewById(R.id.rl_fav_liveemptyview);
        mLlLiveView = (LinearLayout) mView.findViewById(R.id.ll_fav_liveview);
        mTotNumtext = (TextView) mView.findViewById(R.id.frg_mycollection_totalnum);
        mListView = (MyListView) mView.findViewById(R.id.frg_fav_listview_live);
        mTvEdit = (TextView) mView.findViewById(R.id.frg_mycollection_edit);
        mTvDeleteAll = (TextView) mView.findViewById(R.id.frg_mycollection_deleteall);
        mTvEdit.setOnClickListener(this);
        mTvDeleteAll.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditable) {
                    // The bean is read before its row is removed, so the delete request goes to
                    // the tapped channel.
                    BeanChannelList bean = (BeanChannelList) listAdapter.getItem(position);
                    // The row disappears locally at once; the stored favourite is removed
                    // separately through SyncManager.
                    listAdapter.getLiveFavList().remove(position);
                    listAdapter.notifyDataSetChanged();
                    deleteLiveFav(bean);
                    totNum--;
                    mTotNumtext.setText(totNum + "");
                    // With 1 favourite left, a tap takes totNum to 0 and swaps the list for the
                    // empty view.
                    if (totNum == 0) {
                        mLlLiveView.setVisibility(View.GONE);
                        mRlEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mLlLiveView.setVisibility(View.VISIBLE);
                        mRlEmptyView.setVisibility(View.GONE);
                    }
                } else {
                    // Playback is refused with a toast only when the outer gate and forced
                    // matching are both on and the "hasmatched" preference is false.
                    if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch && !PreferenceService.getBoolean("hasmatched")) {
                        SanpingToast.show(mContext.getResources().getString(R.string.please_match_first));
                    } else {
                        BeanChannelList bean = (BeanChannelList) listAdapter.getItem(position);
                        // The channel reaches LiveDetailActivity through PlayDTOManager, not
                        // through intent extras, so the DTO must be set before the activity
                        // starts.
                        LiveDTO dto = new LiveDTO(bean);
                        PlayDTOManager.getInstance().setDto(dto);
                        Intent intent = new Intent(mContext, LiveDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    private void initConfig() {
        LiveManager.getInstance().addListener(this);
        mLiveInfo = LiveInfo.getInstance();
    }

    private void getFavChannel() {
        // The result arrives later on mHandler as MSG_DB_LIVE_FAV_QUERY.
        SyncManager.getInstance(mContext, mHandler).queryLiveFav();
    }

    private void initFavChannel() {
        ArrayList<BeanChannelList> channelList = mLiveInfo.getAllChannelByLocal();
        // Clearing first keeps channels from an earlier load out; then each local channel whose ID
        // is a key of mFavMap is added, in local channel order.
        mLiveInfo.resetFavChannel();
        Log.i(TAG, "initFavChannel.true");
        for (int i = 0; i < channelList.size(); i++) {
            BeanChannelList channel = channelList.get(i);
            if (mFavMap.containsKey(channel.channelID)) {
                mLiveInfo.addFavChannel(channel);
            }
        }
    }

    private void getCurrentEPGInfo() {
        // A null parameter object skips the request, so no callback and no favourite reload
        // follow.
        JSONObject obj = LiveHelper.getCurrentEPGInfoNewParams("2", "0", "");
        if (obj != null) {
            LiveManager.getInstance().getCurrentEPGInfoNew(obj.toString());
        }
    }

    @Override
    public void onCallBack(Class<?> cls, int msg, Bundle bundle, String... params) {
        switch (msg) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                String dataType = bundle.getString("dataType");
                if ("LiveCurrentEPG".equals(dataType)) {
                    // Resetting here makes message 4353 skip binding until the new query answers.
                    totNum = 0;
                    isQueryLive = false;
                    getFavChannel();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTvEdit.getId()) {
            if (isEditable) {
                isEditable = false;
                mTvEdit.setText(getResources().getString(R.string.my_remind_delete));
            } else {
                isEditable = true;
                mTvEdit.setText(getResources().getString(R.string.my_remind_finish));
            }
            // The flag is static on the adapter class, shared by all its instances; the refresh
            // redraws rows in the new mode.
            CurrentEPGAdapterForFav.mEditFlag = isEditable;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == mTvDeleteAll.getId()) {
            // The dialog is built once and reused on later taps.
            if (dialog == null) {
                String msg = getResources().getString(R.string.my_collection_confirm_live);
                dialog = new CustomAlertDialog(mContext, R.style.MyDialog, msg);
                dialog.setOnClickListener(new CustomAlertDialog.CustomAlertDialogListener() {
                    @Override
                    public void onOkClick() {
                        dialog.dismiss();
                        isEditable = false;
                        mTvEdit.setText(getResources().getString(R.string.my_remind_delete));
                        if (listAdapter != null) {
                            // Delete requests go out for every channel in the adapter's list
                            // before that list is cleared.
                            deleteLiveFav(listAdapter.getLiveFavList());
                            listAdapter.getLiveFavList().clear();
                            listAdapter.notifyDataSetChanged();
                        }
                        // The count and empty view are reset even when no adapter exists yet.
                        totNum = 0;
                        mTotNumtext.setText(totNum + "");
                        mLlLiveView.setVisibility(View.GONE);
                        mRlEmptyView.setVisibility(View.VISIBLE);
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
     * 移除收藏的直播
     */
    private void deleteLiveFav(ArrayList<BeanChannelList> liveList) {
        SyncManager manager = SyncManager.getInstance(mContext, mHandler);
        for (BeanChannelList bean : liveList) {
            // One delete request per channel ID; results are not awaited or checked here.
            manager.delLiveFav(bean.channelID);
        }
    }

    /**
     * 移除收藏的直播
     */
    private void deleteLiveFav(BeanChannelList bean) {
        SyncManager manager = SyncManager.getInstance(mContext, mHandler);
        manager.delLiveFav(bean.channelID);
    }

}
