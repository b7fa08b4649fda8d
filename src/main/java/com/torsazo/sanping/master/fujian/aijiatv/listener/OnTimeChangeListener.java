/*
 * Callback that gets the current time as text; TimeService passes it formatted as HH:mm.
 */
package com.torsazo.sanping.master.fujian.aijiatv.listener;

public interface OnTimeChangeListener {

	public void onTimeChange(String time);
}
