/*
 * Keeps the boot ad JSON in preferences and downloads its image and flash creatives. The
 * constructor stores the JSON, preProcessData starts one task per entry, and each finished task
 * calls the shared listener, which swaps that entry's remote URL for its local path. getAdvData
 * and FileDelStrategy both work from that stored JSON.
 */
package com.dalsanex.dvt4.logic.advertisement.data;

import android.os.Environment;

import com.dalsanex.dvt4.logic.advertisement.download.OnDownloadFinishedListener;
import com.dalsanex.dvt4.logic.advertisement.download.PreDownLoadBootAdvFilesTask;
import com.dalsanex.dvt4.system.PreferenceService;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 开机广告内容的数据结构(图片加载逻辑)：最先加载远端服务器图片，
 * 等本地加载任务完毕返回结果后，处理图片的本地URL，保存到preference中。
 */
public class CommonAdvSaveList {
    private static final String TAG = "CommonAdvSaveList";
    private static final String KEY_ADV_JSON = "bootadvstr";
    private JSONObject mJsonObj;
    private String mBootStr;
    /**
     * Primary download folder; the download task falls back to InternalDir when it cannot create
     * this one, and cleanup falls back when it is missing.
     */
    public static String ExternalDir = Environment.getExternalStorageDirectory().toString() + File.separator + "bootadv" + File.separator;
    public static String InternalDir = "data/data/com.torsazo.ivideoforstb/bootadv/";

    public CommonAdvSaveList(String jsonStr) {
        mBootStr = jsonStr;

        // Stored at once, overwriting the previous ad JSON, so later download callbacks and
        // FileDelStrategy work against the new ad list.
        PreferenceService.putString(KEY_ADV_JSON, jsonStr);
    }

    public void FileDelStrategy() {

        File parentdir = new File(ExternalDir);
        if (!parentdir.exists()) {
            parentdir = new File(InternalDir);
            if (!parentdir.exists())
                return;
        }

        String strings = PreferenceService.getString(KEY_ADV_JSON);
        if (strings != null) {
            File[] files = parentdir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Leftover .tmp files are partial downloads; any other file survives only if its
                // name appears in the stored JSON, e.g. boot1.jpg stays while the JSON contains
                // .../boot1.jpg.
                if (files[i].getName().contains(".tmp"))
                    files[i].delete();
                else if (!strings.contains(files[i].getName()))
                    files[i].delete();
            }
        }
    }

    public void preProcessData() {
        try {
            if (mBootStr == null || mBootStr.equals(""))
                return;
            mJsonObj = new JSONObject(mBootStr);
            String creativeType = mJsonObj.getString("creativeType");  //创意类型（1：静态图片，2：flash，3：视频，4：文字）
            // Only image and flash creatives are downloaded; other types leave the stored JSON
            // with its remote URLs.
            if (creativeType.equals("1") || creativeType.equals("2")) {
                JSONArray jArray = mJsonObj.getJSONArray("adList");
                for (int i = 0; i < jArray.length(); i++) {
                    AdvDataList data = new AdvDataList();
                    data.creativeUrl = jArray.getJSONObject(i).getString("creativeUrl");
                    downloadData(data);
                }
            }

        } catch (Exception e) {
            // A parse error ends the loop here, but downloads already started keep running.
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    public static String getAdvData() {
        String strings = PreferenceService.getString(KEY_ADV_JSON);
        try {
            JSONObject jObj = new JSONObject(strings);
            String creativeType = jObj.getString("creativeType");  //创意类型（1：静态图片，2：flash，3：视频，4：文字）
            if (creativeType.equals("1") || creativeType.equals("2")) {
                JSONArray jArray = jObj.getJSONArray("adList");
                JSONArray jNewArray = new JSONArray();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    // Download paths are absolute, so a leading slash marks an entry already
                    // replaced by its local file; entries still holding a remote URL, such as
                    // failed downloads, are dropped.
                    if (obj.getString("creativeUrl").startsWith("/"))
                        jNewArray.put(obj);
                }
                jObj.put("adList", jNewArray);
                strings = jObj.toString();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            // Invalid or missing stored JSON yields null.
            strings = null;
        }
        return strings;
    }

    private OnDownloadFinishedListener mListener = new OnDownloadFinishedListener() {
        @Override
        public void OnDownloadFinished(AdvDataList data, String localUri) {
            // All tasks from this instance share this listener, so the lock keeps their
            // read-replace-write of the stored JSON from interleaving.
            synchronized (this) {
                String strings = PreferenceService.getString(KEY_ADV_JSON);
                // replace swaps every occurrence, so entries sharing one URL all point to the
                // local file.
                strings = strings.replace(data.creativeUrl, localUri);
                PreferenceService.putString(KEY_ADV_JSON, strings);
            }
        }

        @Override
        public void OnDownloadError(AdvDataList data) {

        }
    };

    private void downloadData(AdvDataList data) {
        PreDownLoadBootAdvFilesTask task = new PreDownLoadBootAdvFilesTask(data, mListener);
        task.executeTask();
    }
}
