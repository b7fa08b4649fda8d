/*
 * Downloads one ad entry's creative to a local folder in the background and reports the outcome to
 * a listener. doInBackground returns the local path or null, and onPostExecute turns that into the
 * finished or the error callback.
 */
package com.dalsanex.dvt4.logic.advertisement.download;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;
import com.dalsanex.dvt4.logic.advertisement.data.AdvDataList;
import com.dalsanex.dvt4.logic.advertisement.data.CommonAdvSaveList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

public class PreDownLoadBootAdvFilesTask extends BaseAsyncTask<String, Void, String> {

    private AdvDataList mAdvData;
    private OnDownloadFinishedListener mListener;
    private static final String TAG = "PreDownLoadBootAdv";

    public PreDownLoadBootAdvFilesTask(AdvDataList data, OnDownloadFinishedListener l) {

        mAdvData = data;
        mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            File parentdir = new File(CommonAdvSaveList.ExternalDir);
            // mkdir creates only the last folder level, so a missing parent also sends the task to
            // InternalDir; if that fails too, the entry counts as failed.
            if ((!parentdir.exists()) && !parentdir.mkdir()) {
                parentdir = new File(CommonAdvSaveList.InternalDir);
                if ((!parentdir.exists()) && !parentdir.mkdir())
                    return null;
            }
            String serverUri = mAdvData.creativeUrl;
            // The file keeps the URL's last segment, so .../ad/boot1.jpg is saved as boot1.jpg;
            // two URLs ending alike share one file.
            String picName = serverUri.substring(serverUri.lastIndexOf("/") + 1);
            String newFilename = parentdir.getAbsolutePath() + File.separator + picName;
            Timber.tag("DownLoadAdvFilesTask").i("newFilename = " + newFilename);
            File file = new File(newFilename);
            // An existing file is reused without downloading, and its path is still reported as a
            // success.
            if (!file.exists()) {
                URL url = new URL(serverUri);
                URLConnection conn = url.openConnection();
                InputStream inStream = conn.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    // Download into a temporary file first, then rename it once complete
                    OutputStream os = new FileOutputStream(newFilename + ".tmp");
                    try {
                        while ((len = inStream.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    inStream.close();
                }
                File old = new File(newFilename + ".tmp");
                File newfile = new File(newFilename);
                // Renaming only after the copy completes means the final name never holds a
                // partial file; leftover .tmp files are removed by FileDelStrategy.
                if (!old.renameTo(newfile))
                    return null;
            }
            return newFilename;
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            // Any failure, including network errors, returns null and so reports an error.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null)
            mListener.OnDownloadError(mAdvData);
        else
            mListener.OnDownloadFinished(mAdvData, result);
    }
}
