/*
 * A single callback that reports the clicked share item as an int.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.listener;

public interface OnShareClickListener {
    public void onShareClick(int shareItem);
}
