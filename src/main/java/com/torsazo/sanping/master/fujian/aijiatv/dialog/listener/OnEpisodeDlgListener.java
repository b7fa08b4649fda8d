/*
 * Episode dialog callbacks: dismissal, and a click that reports the chosen episode index.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.listener;

public interface OnEpisodeDlgListener {
    public void onDlgDismiss();
    public void onEpisodeClick(int index);
}
