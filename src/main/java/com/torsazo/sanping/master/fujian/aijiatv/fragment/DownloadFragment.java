/*
 * Shows the download list in a grid, with buttons that start or pause every stored task, and an
 * edit mode that turns those same buttons into select-all and delete-selected. The adapter gets
 * the fragment's Handler and posts refresh messages to it, and the Handler then redraws the grid,
 * the storage bar and the empty-state view. Listeners and pending messages are dropped on pause or
 * hide and set up again on resume or show, and each time the Handler is handed to the adapter
 * before its listener is registered.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.download.BeanTableProgramInfoItem;
import com.dalsanex.dvt4.download.DTableDownloadInfo;
import com.dalsanex.dvt4.download.DownloadManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.DownloadMediaAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.util.GetFileSizeUtil;

import java.io.File;
import java.util.List;

public class DownloadFragment extends Base6Fragment {
    private LinearLayout mLlCaption;
    private TextView mTvStartAll;
    private TextView mTvPauseAll;
    private TextView mTvEdit;
    private GridView mGrid;
    private DownloadMediaAdapter mDlAdapter;
    /**
     * Whether edit mode is on; it decides what the start and pause buttons do and which labels
     * they show.
     */
    private boolean mIsEdit = false;
    private ProgressBar mPbSpace;
    private TextView mTvSpaceInfo;
    private LinearLayout mLlNoDownload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment, while onCreateView may run again for a new view
        // and only attaches the existing adapter to the new grid.
        mDlAdapter = new DownloadMediaAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        mLlCaption = (LinearLayout) view.findViewById(R.id.ll_caption);
        mTvStartAll = (TextView) view.findViewById(R.id.tv_all_start);
        mTvPauseAll = (TextView) view.findViewById(R.id.tv_all_pause);
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
        mGrid = (GridView) view.findViewById(R.id.gridview);
        mPbSpace = (ProgressBar) view.findViewById(R.id.progressbar);
        mTvSpaceInfo = (TextView) view.findViewById(R.id.tv_space_info);
        mLlNoDownload = (LinearLayout) view.findViewById(R.id.ll_no_download);

        mTvStartAll.setOnClickListener(mClickL);
        mTvPauseAll.setOnClickListener(mClickL);
        mTvEdit.setOnClickListener(mClickL);

        mGrid.setAdapter(mDlAdapter);
        // Edit mode is reset because the freshly inflated buttons show their layout labels, not
        // edit-mode text.
        mIsEdit = false;

        // Only the empty case is handled here; the MSG_REFRESH_INFO message sent from onResume
        // later sets both views either way.
        if (mDlAdapter.getCount() == 0) {
            mLlCaption.setVisibility(View.INVISIBLE);
            mLlNoDownload.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        mDlAdapter.unregisterDownloadListener();
        // Passing null clears every pending message and callback, so no queued refresh reaches the
        // views while the fragment is paused.
        mHandler.removeCallbacksAndMessages(null);
        Log.d("DownloadFragment", "onPause()：");
    }

    @Override
    public void onResume() {
        super.onResume();
        mDlAdapter.setHandler(mHandler);
        mDlAdapter.registerDownloadListener();
        getSdcardStatus();
        // Data is reloaded on resume because no listener was registered while paused.
        mDlAdapter.refreshData();
        // Runs the handler's refresh branch once straight away to sync the grid, storage bar and
        // empty-state views.
        mHandler.sendEmptyMessage(DownloadMediaAdapter.MSG_REFRESH_INFO);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding is treated like pausing and showing like resuming, because hide and show on a
        // fragment do not call onPause or onResume.
        if (hidden) {
            mDlAdapter.unregisterDownloadListener();
            mHandler.removeCallbacksAndMessages(null);
        } else {
            mDlAdapter.refreshData();
            mDlAdapter.notifyDataSetChanged();
            mDlAdapter.setHandler(mHandler);
            mDlAdapter.registerDownloadListener();
            getSdcardStatus();
            if (mDlAdapter.getCount() == 0) {
                mLlCaption.setVisibility(View.GONE);
                mLlNoDownload.setVisibility(View.VISIBLE);
            } else {
                mLlCaption.setVisibility(View.VISIBLE);
                mLlNoDownload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created without a Looper argument, it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String del;
            switch (msg.what) {
                case DownloadMediaAdapter.MSG_REFRESH_INFO:
                    // download list changed
                    mDlAdapter.notifyDataSetChanged();
                    getSdcardStatus();
                    // An empty list hides the caption row, so its start, pause and edit buttons
                    // cannot be pressed, and shows the no-download view instead.
                    if (mDlAdapter.getCount() == 0) {
                        mLlCaption.setVisibility(View.GONE);
                        mLlNoDownload.setVisibility(View.VISIBLE);
                    } else {
                        mLlCaption.setVisibility(View.VISIBLE);
                        mLlNoDownload.setVisibility(View.GONE);
                    }
                    break;
                case DownloadMediaAdapter.MSG_REFRESH_EDITCOUNT:
                    // selection count changed
                    del = String.format(getResources()
                            .getString(R.string.dl_del), mDlAdapter.getSelectedCount());
                    mTvPauseAll.setText(del);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener mClickL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String del;
            // Buttons are told apart by their view ids, so each one needs a distinct id in the
            // layout.
            if (v.getId() == mTvEdit.getId()) {
                // In edit mode the start button becomes select-all and the pause button shows the
                // delete count, starting at 0.
                mIsEdit = !mIsEdit;
                mDlAdapter.setEditable(mIsEdit);
                mDlAdapter.notifyDataSetChanged();
                if (mIsEdit) {
                    mTvStartAll.setText(R.string.dl_all);
                    del = String.format(getResources().getString(R.string.dl_del), 0);
                    mTvPauseAll.setText(del);
                    mTvEdit.setText(R.string.dl_cancel);
                } else {
                    mTvStartAll.setText(R.string.dl_start_all);
                    mTvPauseAll.setText(R.string.dl_pause_all);
                    mTvEdit.setText(R.string.dl_edit);
                }
            } else if (v.getId() == mTvStartAll.getId()) {
                if (mIsEdit) {
                    // The current label holds the select-all state: while it shows dl_all, a click
                    // selects everything and the delete count becomes getCount(); otherwise it
                    // clears the selection and the count goes back to 0.
                    if (mTvStartAll.getText().equals(getResources()
                            .getString(R.string.dl_all))) {
                        mDlAdapter.selectAll();
                        mTvStartAll.setText(getResources()
                                .getString(R.string.dl_cancel_all));
                        del = String.format(getResources().getString(R.string.dl_del),
                                mDlAdapter.getCount());
                    } else {
                        mDlAdapter.cancelAll();
                        mTvStartAll.setText(getResources()
                                .getString(R.string.dl_all));
                        del = String.format(getResources().getString(R.string.dl_del), 0);

                    }
                    mTvPauseAll.setText(del);
                    mDlAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode this starts every task in the download table, not only the
                    // ones shown in the grid.
                    List<BeanTableProgramInfoItem> list = DTableDownloadInfo.getInstance().getAllBean();
                    for (BeanTableProgramInfoItem bean : list) {
                        DownloadManager.getInstance().startTask(bean);
                    }
                }
            } else if (v.getId() == mTvPauseAll.getId()) {
                if (mIsEdit) {
                    DownloadManager.getInstance().deleteTask(mDlAdapter.getSelectedList());
                    // Calling onClick with the edit button leaves edit mode and restores the
                    // normal labels once the delete has been requested.
                    onClick(mTvEdit);
                } else {
                    List<BeanTableProgramInfoItem> list = DTableDownloadInfo.getInstance().getAllBean();
                    for (BeanTableProgramInfoItem bean : list) {
                        DownloadManager.getInstance().stopTask(bean);
                    }
                }
            }
        }
    };

    private void getSdcardStatus() {
        // Free space is block size times available blocks, e.g. 4096-byte blocks and 1000 free
        // blocks give 4,096,000 bytes.
        String path = android.os.Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSize = blockSize * availableBlocks;
        String availableStr = Formatter.formatFileSize(getActivity(), availableSize);
        try {
            long fileSize = GetFileSizeUtil.getInstance().getFileSize(
                    new File(CoreIvideoConfig.PATH_DOWNLOAD));
            String downladSize = Formatter.formatFileSize(getActivity(), fileSize);
            String info = getResources().getString(R.string.dl_space_info);
            info = String.format(info, downladSize, availableStr);
            mTvSpaceInfo.setText(info);
            // The bar shows downloads as a share of downloads plus free space, e.g. 250 MB
            // downloaded and 750 MB free give 100*250/1000 = 25. If both are 0 the long division
            // throws ArithmeticException, which the catch below swallows, leaving the text and bar
            // unchanged.
            mPbSpace.setProgress((int) (100 * fileSize / (fileSize + availableSize)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
