/*
 * Settings dialog callbacks: dismissal, resolution and player size given as an int which, and
 * screen lock state.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.listener;

public interface OnSettingDlgListener {
    public void onDlgDismiss();
    public void onResolutionChanged(int which);
    public void onPlayerSizeChanged(int which);
    public void onScreenLock(boolean locked);
}
