/*
 * Update callbacks: cancel passes the new version, while finish and stop pass the APK URL.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.listener;

public interface OnAppUpdateListener {
    public void onCancelClick(String newVersion);
    public void onUpdateFinished(String apkUrl);
    public void onStoped(String apkUrl);
    public void onDownloadError();
}
