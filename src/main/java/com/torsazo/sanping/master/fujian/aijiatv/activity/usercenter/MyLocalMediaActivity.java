/*
 * Shows the device's photos and videos in two switchable grids, and lets a chosen video be played
 * on the phone or, when AppConfig.isOpenOuterGate is set, checked against a cloud service by hash,
 * uploaded if absent, and pushed to a set-top box. On each resume, once storage permission is
 * granted, both lists are cleared and refilled: photos by a PhotoScanTask that reports back
 * through notifyUpdate, videos by a direct MediaStore query. The cloud path runs on worker threads
 * that hash the video and a generated thumbnail and call HttpTool; they report results as message
 * codes to a main-thread Handler, which shows dialogs and ends in sendPushCommand. Those threads
 * and the handler share currentInfo, currentFileHash, currentPicHash, picPath, mediaPath,
 * isCanceled and mpDialog. A local HttpServer over the DCIM folder runs from onCreate until
 * onDestroy.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.frame.task.async.Image.PhotoScanTask;
import com.dalsanex.dvt4.frame.util.FileUtil;
import com.dalsanex.dvt4.frame.util.PhoneFileSystem;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.http.FileHashUtil;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LocalShareVideoDTO;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.MediaPhotoGridAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.MediaVideoGridAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.HttpServer;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.VideoInfoData;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.LocalVideoSelectDlg;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本机相册、视频展示Activity
 */
public class MyLocalMediaActivity extends Activity implements PhotoScanTask.OnPhotoScanListener,
        View.OnClickListener, LocalVideoSelectDlg.onLocalVideoSelectListener,
        CustomAlertDialog.CustomAlertDialogListener {

    private static final String TAG = "MyLocalMediaActivity";

    /* 视频展示网格 */
    private GridView mGvMediaVideo;

    /* 照片展示网格 */
    private GridView mGvMediaPhoto;

    /* 照片网格适配器 */
    private MediaPhotoGridAdapter mPhotoGridAdapter;
    /* 视频网格适配器 */
    private MediaVideoGridAdapter mVideoGridAdapter;

    /* 显示当前图片数或视频数 */
    private TextView mTvAllCount;

    /* 显示当前展示的是图片或视频 */
    private TextView mTvPicOrVideo;

    /* 图片列表 */
    private ArrayList<String> mImagePaths = new ArrayList<String>();

    /**
     * Folder the HttpServer serves; onCreate sets it to PhoneFileSystem's DCIM path, or to
     * PHONE_PHOTOS_PATH when that lookup returns null.
     */
    private String root = "";

    /* 视频列表 */
    private ArrayList<VideoInfoData> mVideoList = new ArrayList<>();

    /**
     * Chooses the visible grid: true shows photos, false shows videos. It starts true and survives
     * pause and resume, so onResume, notifyUpdate and setFocus all restore the last tab from it.
     */
    private boolean isPhoto = true;

    /* 展示照片切换按钮 */
    private TextView mTvPhoto;

    /* 展示视频切换按钮 */
    private TextView mTvVideo;

    /**
     * Width in pixels of the underline that setFocus draws under the active tab; onCreate replaces
     * the initial value with 80 dp converted by UITool.dip2px.
     */
    private int width = 80;

    /**
     * Height in pixels of that underline; onCreate replaces the initial value with 3 dp converted
     * the same way.
     */
    private int height = 2;

    /**
     * Dialog that asks whether to upload; a new one is built for each SHOW_ALERT_DLG message, and
     * onOkClick and onCancelClick dismiss it.
     */
    private CustomAlertDialog mAlertDlg;

    /**
     * Remains null if the constructor in onCreate throws IOException, so onDestroy checks it
     * before stopping.
     */
    private HttpServer mHttpServer;

    /**
     * Progress dialog for the current cloud step. The check flow and showProgressBar each replace
     * it with a new instance, and it is handed to FileHashUtil and HttpTool while they run.
     */
    private ProgressDialog mpDialog;

    ContentResolver cr;

    /**
     * Media path from the "media" field of a successful server reply, written by a worker thread
     * before it posts its message and read by sendPushCommand.
     */
    private String mediaPath;

    /**
     * Side length in pixels of the square thumbnail made by getVideoThumbnail, so 200 by 200.
     */
    private int picSize = 200;

    /**
     * Built on the first video click while the outer-gate flag is set and reused afterwards, so it
     * keeps the screen width measured at that first click.
     */
    private LocalVideoSelectDlg selectDlg;

    /**
     * Reset to false whenever a cloud step starts; becomes true when the user declines the upload
     * or cancels the upload progress dialog, and then the handler drops SHOW_ALERT_DLG and
     * UPLOAD_SUCCESS messages.
     */
    private boolean isCanceled = false;

    /* 选中的文件 */
    private VideoInfoData currentInfo;
    /* 选中文件的hash值 */
    private String currentFileHash;

    /**
     * Hash of the generated thumbnail file, sent together with currentFileHash in every cloud
     * request.
     */
    private String currentPicHash;

    /**
     * Absolute path of the generated thumbnail, uploaded together with the video.
     */
    private String picPath;

    private ImageView mIvBack;

    /**
     * Order matters here: the activity registers with MyApplication (and is removed in onDestroy),
     * the thread policy is relaxed because scanVideos and the file server touch disk on this
     * thread, the served folder is set up, and setContentView runs before init because init looks
     * up views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.addActivity(this);

        Log.e(TAG, "rootPath:" + Environment.getExternalStorageDirectory().getPath());

        /* 允许在主线程进行磁盘读写和网络操作 */
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitDiskReads()
                .permitDiskWrites().permitNetwork().build());

        // The DCIM lookup can return null; the fixed photos path then serves as the server root.
        root = PhoneFileSystem.getPath("DCIM");
        if (root == null) {
            root = PhoneFileSystem.PHONE_PHOTOS_PATH;
        }

        /* 启动文件服务器 */
        File wwwroot = new File(root);
        // If the folder cannot be made or the server constructor throws IOException, the exception
        // is dropped and the activity runs with mHttpServer still null.
        try {
            if (!wwwroot.exists()) {
                wwwroot.mkdirs();
            }
            // Serves files from the root folder on port 9876 until onDestroy stops it.
            mHttpServer = new HttpServer(9876, wwwroot);
        } catch (IOException ioe) {
        }

        // These conversions need a Context, so they happen here instead of in the field
        // initializers.
        width = UITool.dip2px(this, 80);
        height = UITool.dip2px(this, 3);

        // The layout has to be in place before init, since every findViewById there depends on it.
        setContentView(R.layout.media);

        // From KitKat on, the status and navigation bars are made translucent and the status bar
        // area is tinted with color5 so the header does not sit under a bare system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.color5);
        }

        init();
    }

    /**
     * Hands the shared mImagePaths list and the picture folder from FileUtil to a PhotoScanTask;
     * results come back through notifyUpdate, which this activity implements as the task's
     * listener. The thread-pool executor lets this task run alongside other AsyncTasks instead of
     * waiting in the default serial queue.
     */
    private void scanPhotos() {

        Log.i(TAG, "scanPhotos");
        PhotoScanTask task = new PhotoScanTask(mImagePaths, FileUtil.getSdcardPicPath());
        task.setListener(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 搜索手机中的所有视频
     */
    private void scanVideos() {
        // Runs on the caller's thread, which is the main thread when called from onResume, and
        // only appends to mVideoList, so the caller must clear the list first or old entries
        // remain.
        Log.i(TAG, "scanVideos");
        VideoInfoData data;
        Cursor cursor;
        // Nothing is queried when external storage is not mounted, so the video list, which the
        // caller has cleared, stays empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String[] mediaColumns = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DURATION
            };
            CursorLoader cursorLoader = new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                    null, null, null);
            // loadInBackground runs the query right away on the current thread; no loader manager
            // is involved, so the cursor must be closed here.
            cursor = cursorLoader.loadInBackground();
            // A null cursor skips the loop, leaving the list empty.
            while (cursor != null && cursor.moveToNext()) {
                data = new VideoInfoData();
                // 获取媒体文件的路径
                data.filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // 获取媒体文件的格式
                data.mimeType = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                // 获取媒体文件的标题
                data.title = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                // 获取媒体的播放时长
                data.duration = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                int videoId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                // thumbPath is given the video file's own path, not a separate image file.
                data.thumbPath = data.filePath;
                data.id = videoId;
                mVideoList.add(data);
            }
            if (cursor != null) {
                cursor.close();
            }
            // The video adapter is built in init and holds this same list instance, so notifying
            // it is enough to show the new rows.
            if (mVideoGridAdapter != null) {
                Log.i(TAG, "notifyUpdateVideo");
                mVideoGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both lists are replaced with fresh instances before any adapter or scan task gets them; from
     * then on code only clears them in place, because replacing them again would leave the
     * adapters showing stale lists. The photo adapter is still null here, so the photo grid gets
     * no adapter until the first notifyUpdate.
     */
    private void init() {
        Log.i(TAG, "init");
        mImagePaths = new ArrayList<String>();
        mVideoList = new ArrayList<>();

        mGvMediaPhoto = (GridView) findViewById(R.id.gvMediaPhoto);
        mGvMediaPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(MyLocalMediaActivity.this,
                        MyLocalPhotoActivity.class);
                // The viewer receives the tapped path, its index and the full list.
                intent.putExtra("path", mImagePaths.get(position));
                intent.putExtra("pathIndex", position);
                intent.putStringArrayListExtra("paths", mImagePaths);
                startActivity(intent);

            }
        });
        mGvMediaPhoto.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                    case SCROLL_STATE_IDLE:
                        if (mPhotoGridAdapter != null) {
                        }
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        if (mPhotoGridAdapter != null) {
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the last row is in view and the grid holds fewer items than the list (for
                // example 40 shown while the scan has reached 55), the adapter is notified so the
                // extra paths appear.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (totalItemCount < mImagePaths.size() && mPhotoGridAdapter != null) {
                        mPhotoGridAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        mGvMediaPhoto.setAdapter(mPhotoGridAdapter);

        mGvMediaVideo = (GridView) findViewById(R.id.gvMediaVideo);
        // The video adapter is built only once, around the mVideoList instance created above.
        if (mVideoGridAdapter == null) {
            mVideoGridAdapter = new MediaVideoGridAdapter(this, mVideoList);
            mGvMediaVideo.setAdapter(mVideoGridAdapter);
        }

        mGvMediaVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // With the flag set, a tap opens the play-choice dialog; otherwise the video plays
                // locally at once.
                if (AppConfig.isOpenOuterGate) {
                    // Saved because the dialog reports its choice later through
                    // onLocalVideoSelect, which reads this field.
                    currentInfo = (VideoInfoData) parent.getAdapter().getItem(position);

                    // The screen width in pixels is passed to the dialog constructor.
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    MyLocalMediaActivity.this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

                    if (selectDlg == null) {
                        selectDlg = new LocalVideoSelectDlg(MyLocalMediaActivity.this, R.style.mydialog, outMetrics.widthPixels, MyLocalMediaActivity.this);
                    }
                    selectDlg.show();
                } else {
                    // Local play passes only the file path to MyLocalVideoActivity; any exception
                    // while starting it is logged.
                    VideoInfoData info = (VideoInfoData) parent.getAdapter().getItem(position);
                    try {
                        Intent intent = new Intent(MyLocalMediaActivity.this,
                                MyLocalVideoActivity.class);
                        intent.putExtra("path", info.filePath);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "play video error");
                        e.printStackTrace();
                    }
                }
            }
        });
        mTvVideo = (TextView) findViewById(R.id.ivMediaVideo);
        mTvPhoto = (TextView) findViewById(R.id.ivMediaPhoto);

        mTvVideo.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);

        mTvAllCount = (TextView) findViewById(R.id.tvAllCount);
        mTvPicOrVideo = (TextView) findViewById(R.id.tvPicOrVideo);

        if (isPhoto) {
            mTvPicOrVideo.setText(getResources().getString(R.string.local_pics));
        } else {
            mTvPicOrVideo.setText(getResources().getString(R.string.local_videos));
        }

        mIvBack = (ImageView) findViewById(R.id.iv_mymedia_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the photo grid and hides the video grid. The count comes from the grid's item count,
     * which stays 0 until notifyUpdate has attached the photo adapter.
     */
    public void onIvPhotoClick() {
        Log.i(TAG, "onIvPhotoCilck");
        isPhoto = true;
        mGvMediaVideo.setVisibility(View.GONE);
        findViewById(R.id.RelativeLayout1).setVisibility(View.VISIBLE);
        mGvMediaPhoto.setVisibility(View.VISIBLE);
        mTvPicOrVideo.setText(getString(R.string.local_pics));
        mTvAllCount.setText(mGvMediaPhoto.getCount() + "");
    }

    /**
     * Mirror of onIvPhotoClick for videos, except that the count comes from mVideoList directly.
     */
    public void onIvVideoClick() {
        Log.i(TAG, "onIvVideoClick");
        isPhoto = false;
        mGvMediaPhoto.setVisibility(View.GONE);
        findViewById(R.id.RelativeLayout1).setVisibility(View.VISIBLE);
        mGvMediaVideo.setVisibility(View.VISIBLE);
        mTvPicOrVideo.setText(getString(R.string.local_videos));
        mTvAllCount.setText(mVideoList.size() + "");
    }

    /**
     * When it is registered, the handler for FragmentContent.MY_MINE_ID gets MY_RESET each time
     * this screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Handler handler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
        if (handler != null) {
            handler.sendEmptyMessage(MessageContent.MY_RESET);
        }
    }

    /**
     * Rescans on every resume. On API levels above LOLLIPOP_MR1, storage permission is requested
     * first: if it is granted, both lists are cleared and rescanned; if it is denied, a toast
     * appears and the app settings page opens, and no scan runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        /* Android 6.0读取权限 */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {

                            // Cleared in place because the adapters and the scan task hold these
                            // exact instances.
                            mImagePaths.clear();
                            mVideoList.clear();
                            scanPhotos();
                            scanVideos();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            Toast.makeText(MyLocalMediaActivity.this, getResources().getString(R.string.local_not_auth), Toast.LENGTH_SHORT).show();
                            XXPermissions.gotoPermissionSettings(MyLocalMediaActivity.this);
                        }
                    });
        } else {
            mImagePaths.clear();
            mVideoList.clear();
            scanPhotos();
            scanVideos();
        }

        // The lists shared with PhotoScanTask and the adapters are cleared in place before
        // rescanning above, so they are rebuilt rather than appended to.
        if (mPhotoGridAdapter != null && isPhoto) {
            onIvPhotoClick();
        }

        if (mVideoGridAdapter != null && !isPhoto) {
            onIvVideoClick();
        }

        // Redraws the tab underline and colors for the restored tab.
        setFocus();

    }

    /**
     * Stops the file server started in onCreate and unregisters the activity from MyApplication.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (mHttpServer != null) {
            mHttpServer.stop();
            mHttpServer = null;
        }

        MyApplication.removeActivity(this);
    }

    /**
     * Scan callback from PhotoScanTask. The count label changes only while the photo tab is
     * showing. The first call creates the photo adapter over mImagePaths and attaches it; later
     * calls just notify it.
     */
    @Override
    public void notifyUpdate() {
        Log.i(TAG, "notifyUpdatePhoto");
        if (isPhoto) {
            mTvAllCount.setText(mImagePaths.size() + "");
        }

        if (mPhotoGridAdapter == null) {
            mPhotoGridAdapter = new MediaPhotoGridAdapter(this, mImagePaths);
            mGvMediaPhoto.setAdapter(mPhotoGridAdapter);

        } else {
            mPhotoGridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Tabs are matched by view id; setFocus runs after any click, including one on neither tab.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == mTvPhoto.getId()) {
            onIvPhotoClick();
        } else if (v.getId() == mTvVideo.getId()) {
            onIvVideoClick();
        }
        setFocus();
    }

    /**
     * setCompoundDrawables uses the drawable's current bounds, so setBounds must run first or the
     * underline gets no size. The active tab gets the underline and color9; the other loses its
     * underline and gets color7.
     */
    private void setFocus() {
        if (isPhoto) {
            Drawable draw = getResources().getDrawable(R.drawable.yellow_line);
            draw.setBounds(0, 0, width, height);
            mTvPhoto.setCompoundDrawables(null, null, null, draw);
            mTvPhoto.setTextColor(getResources().getColor(R.color.color9));
            mTvVideo.setCompoundDrawables(null, null, null, null);
            mTvVideo.setTextColor(getResources().getColor(R.color.color7));
        } else {

            Drawable draw = getResources().getDrawable(R.drawable.yellow_line);
            draw.setBounds(0, 0, width, height);
            mTvVideo.setCompoundDrawables(null, null, null, draw);
            mTvVideo.setTextColor(getResources().getColor(R.color.color9));
            mTvPhoto.setCompoundDrawables(null, null, null, null);
            mTvPhoto.setTextColor(getResources().getColor(R.color.color7));

        }
    }

    /**
     * Code 0 plays currentInfo locally, code 1 starts the cloud flow, and any other code does
     * nothing. For code 1 without a true "hasmatched" preference, a toast appears and the method
     * returns with the select dialog still open.
     */
    @Override
    public void onLocalVideoSelect(int code) {
        if (code == 0) {
            /* 依然本机播放 */
            try {
                Intent intent = new Intent(MyLocalMediaActivity.this,
                        MyLocalVideoActivity.class);
                intent.putExtra("path", currentInfo.filePath);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "play video error");
                e.printStackTrace();
            }
        } else if (code == 1) {
            /* 云端播放 */

            if (!PreferenceService.getBoolean("hasmatched")) {
                SanpingToast.show("请先与机顶盒配对");
                return;
            }

            // The select dialog is dismissed only on the cloud path, after the pairing check
            // passes.
            selectDlg.dismiss();

            // Reset so a cancel from an earlier attempt does not suppress this run's messages.
            isCanceled = false;
            mpDialog = new ProgressDialog(MyLocalMediaActivity.this);
            String strTitle = getResources().getString(R.string.local_play_wait);
            mpDialog.setTitle(strTitle);
            mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mpDialog.setMessage("正在检测是否已同步到云端");
            mpDialog.setIndeterminate(false);
            mpDialog.setCanceledOnTouchOutside(false);
            // This dialog cannot be cancelled, so it stays up until the worker or the handler
            // dismisses it.
            mpDialog.setCancelable(false);
            mpDialog.show();

            /* 详细流程 */
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Hashes the video (the dialog is passed in for progress), makes and hashes a
                    // thumbnail, then asks hasMedia about both hashes. A null map gives
                    // GET_INFO_FAIL, true for the file hash gives HAS_UPLOADED, and false gives
                    // SHOW_ALERT_DLG. If the map lacks the file hash, no message is sent and the
                    // flow stops with the dialog already dismissed. Any exception becomes
                    // GET_INFO_FAIL.
                    try {
                        /* 对本地视频文件进行hash计算 */
                        currentFileHash = FileHashUtil.getSHAChecksum(currentInfo.filePath, mpDialog);
                        Log.i(TAG, "file hash:" + currentFileHash);

                        /* 获取视频的缩略图文件地址 */
                        File filePic = getVideoThumbnail(currentInfo.filePath);

                        /* 对本地视频图片进行hash计算 */
                        currentPicHash = FileHashUtil.getSHAChecksum(filePic.getAbsolutePath(), null);
                        Log.i(TAG, "pic hash:" + currentPicHash);

                        picPath = filePic.getAbsolutePath();

                        Log.i(TAG, "pic path:" + picPath);

                        /* 发送检测云端是否有该视频的Http包 */
                        HashMap<String, Boolean> map = HttpTool.hasMedia(currentFileHash, currentPicHash);

                        /* 解析 返回结果 */
                        mpDialog.dismiss();
                        if (map == null) {
                            /* 获取媒体文件信息失败 */
                            handler.sendEmptyMessage(GET_INFO_FAIL);
                        } else {
                            /* 包含 */
                            if (map.containsKey(currentFileHash)) {
                                boolean flag = map.get(currentFileHash);
                                if (flag) {
                                    /* 云端存在 */
                                    handler.sendEmptyMessage(HAS_UPLOADED);
                                } else {
                                    /* 云端不存在，需要重新上传 */
                                    Message msg = new Message();
                                    msg.what = SHOW_ALERT_DLG;
                                    // The hash goes with the message so the handler can tell it
                                    // belongs to the current selection.
                                    msg.obj = currentFileHash;
                                    handler.sendMessage(msg);
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception", e);
                        handler.sendEmptyMessage(GET_INFO_FAIL);
                    }

                }
            });
            thread.start();
        }
    }

    /**
     * Distinct message codes that the worker threads send and the handler branches on.
     */
    private int SHOW_ALERT_DLG = 0x100;
    private int UPLOAD_SUCCESS = 0x102;
    private int UPLOAD_FAIL = 0x103;
    private int HAS_UPLOADED = 0x104;
    private int GET_INFO_SUCESS = 0x105;
    private int GET_INFO_FAIL = 0x106;

    /**
     * Built during construction on the main thread, so handleMessage runs on the main looper,
     * where the dialogs and toasts it creates are allowed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            /* 弹出不存在询问框 */
            if (msg.what == SHOW_ALERT_DLG) {

                // The prompt appears only if the user has not cancelled and the message's hash
                // still equals currentFileHash, so a result for another file is dropped.
                if (!isCanceled && currentFileHash.equals((String) msg.obj)) {
                    mAlertDlg = new CustomAlertDialog(MyLocalMediaActivity.this, R.style.mydialog, "该视频未同步到云端，是否上传？");
                    mAlertDlg.setCancelable(true);
                    mAlertDlg.setOnClickListener(MyLocalMediaActivity.this);
                    mAlertDlg.show();
                }
            }
            /* 上传成功 */
            else if (msg.what == UPLOAD_SUCCESS) {

                // The same cancel and hash checks apply to a finished upload before the box is
                // told to play.
                if (!isCanceled && currentFileHash.equals((String) msg.obj)) {
                    mpDialog.dismiss();

                    Toast.makeText(MyLocalMediaActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

                    sendPushCommand();
                }
            }
            /* 上传失败 */
            else if (msg.what == UPLOAD_FAIL) {
                // Failure dismisses the dialog and shows a toast even after a cancel.
                mpDialog.dismiss();
                Toast.makeText(MyLocalMediaActivity.this, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            /* 云端存在该视频，直接进行播放 */
            else if (msg.what == HAS_UPLOADED) {
                mpDialog.dismiss();

                Toast.makeText(MyLocalMediaActivity.this, "视频已同步，正在启动机顶盒播放", Toast.LENGTH_SHORT).show();
                // The video is already in the cloud, so only its media path is fetched;
                // GET_INFO_SUCESS then leads to sendPushCommand.
                startGetMediaInfoThread();
            }
            /* 开启获取媒体信息线程 成功 */
            else if (msg.what == GET_INFO_SUCESS) {
                mpDialog.dismiss();

                sendPushCommand();
            }
            /* 开启获取媒体信息线程 失败 */
            else if (msg.what == GET_INFO_FAIL) {
                mpDialog.dismiss();

                Toast.makeText(MyLocalMediaActivity.this, "获取媒体信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * The user accepted the upload. showProgressBar must run before the thread starts, because the
     * thread hands the new mpDialog to HttpTool.uploadFile.
     */
    @Override
    public void onOkClick() {
        mAlertDlg.dismiss();

        showProgressBar();

        startUploadThread();
    }

    /**
     * Only sets the flag; no upload starts and nothing else is undone.
     */
    @Override
    public void onCancelClick() {
        mAlertDlg.dismiss();

        isCanceled = true;
    }

    /**
     * 开启上传线程
     */
    private void startUploadThread() {

        // Uploads the video and thumbnail with both hashes and parses the reply as JSON; any parse
        // failure, non-success result or other exception is reported as UPLOAD_FAIL.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String rev = HttpTool.uploadFile(currentInfo.filePath, picPath, currentFileHash, currentPicHash, mpDialog);

                    /* 解析 返回结果 */
                    JSONObject json = new JSONObject(rev);

                    // Only the exact string "success" counts. A missing "result" or "media" key
                    // throws JSONException, which is reported to the handler as a failure.
                    if ("success".equals(json.getString("result"))) {

                        // Written before the message is posted, so sendPushCommand reads the new
                        // path when UPLOAD_SUCCESS arrives.
                        mediaPath = json.getString("media");

                        Message msg = new Message();
                        msg.what = UPLOAD_SUCCESS;
                        // The handler compares this hash with currentFileHash before acting.
                        msg.obj = currentFileHash;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(UPLOAD_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                }
            }
        });
        thread.start();
    }

    /**
     * 开启获取媒体信息线程
     */
    private void startGetMediaInfoThread() {
        // Calls HttpTool.uploadFile with both paths and the dialog null, sending only the two
        // hashes. The reply is read like an upload reply, and non-success or any exception becomes
        // GET_INFO_FAIL.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /* 获取媒体信息接口 */
                    String rev = HttpTool.uploadFile(null, null, currentFileHash, currentPicHash, null);

                    /* 解析 返回结果 */
                    JSONObject json = new JSONObject(rev);

                    if ("success".equals(json.getString("result"))) {

                        mediaPath = json.getString("media");

                        Message msg = new Message();
                        msg.what = GET_INFO_SUCESS;
                        // The handler ignores msg.obj and reads the mediaPath field, which is set
                        // just above.
                        msg.obj = mediaPath;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(GET_INFO_FAIL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(GET_INFO_FAIL);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(GET_INFO_FAIL);
                }
            }
        });
        thread.start();
    }

    /**
     * 获取视频缩略图文件对象
     *
     * @param videoPath 文件地址
     * @return 视频缩略图文件对象
     */
    private File getVideoThumbnail(String videoPath) {
        // Takes a MICRO_KIND frame from the video and scales it to picSize by picSize, recycling
        // the first bitmap. If no frame is obtained, the bitmap is null and compress throws an
        // exception that these catches do not handle, so it reaches the caller's catch and is
        // reported as GET_INFO_FAIL.
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, picSize, picSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        /* 获取sdcard下地址 */
        File fileDir = new File("/sdcard/ivideo/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Each call deletes and rewrites the same file name, so only the latest thumbnail is kept.
        File file = new File("/sdcard/ivideo/", "thumb" + ".bmp");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The File is returned even when writing failed, because the I/O errors above are only
        // printed.
        return file;
    }

    /**
     * 展示进度条
     */
    private void showProgressBar() {
        // Unlike the check dialog, this one can be cancelled with back; cancelling only sets
        // isCanceled, so the upload thread keeps running and its success message is then dropped
        // by the handler.
        isCanceled = false;
        mpDialog = new ProgressDialog(MyLocalMediaActivity.this);
        String strTitle = getResources().getString(R.string.local_play_wait);
        mpDialog.setTitle(strTitle);
        mpDialog.setMessage("正在上传...");
        mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mpDialog.setIndeterminate(false);
        mpDialog.setCanceledOnTouchOutside(false);
        mpDialog.setCancelable(true);
        mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                isCanceled = true;
            }
        });

        mpDialog.show();
    }

    /**
     * 点播机顶盒视频
     */
    private void sendPushCommand() {

        /* 获取到媒体路径 */
        Log.i(TAG, "media path: " + mediaPath);
        // Needs currentInfo and a mediaPath from the last successful reply; the video title fills
        // two fields and "freeuser" a third. The object is stored in the PlayDTOManager singleton
        // before StbManager.push runs.
        LocalShareVideoDTO shareDTO = new LocalShareVideoDTO(this.mediaPath, this.currentInfo.title, this.currentInfo.title, "freeuser");
        PlayDTOManager.getInstance().setDto(shareDTO);
        /* STB挂载 */
        StbManager.getInstance().push();
    }
}
