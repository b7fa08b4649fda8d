/*
 * Receives one ad entry's download outcome: its saved local path, or a failure.
 */
package com.dalsanex.dvt4.logic.advertisement.download;

import com.dalsanex.dvt4.logic.advertisement.data.AdvDataList;

public interface OnDownloadFinishedListener {
    void OnDownloadFinished(AdvDataList data, String localUri);
    void OnDownloadError(AdvDataList data);
}
