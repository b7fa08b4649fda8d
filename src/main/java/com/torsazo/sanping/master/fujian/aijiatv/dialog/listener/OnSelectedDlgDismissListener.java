/*
 * A single callback that passes a business ID, a program ID and a name on dismissal.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.listener;

public interface OnSelectedDlgDismissListener {
    public void onSelectedDlgDismiss(String businessId,String programId,String name);
}
