/*
 * Callback pair for reacting when a headphone is plugged in or pulled out.
 */
package com.torsazo.sanping.master.fujian.aijiatv.listener;

public interface OnHeadPhoneStateListener {

	public void onHeadPhoneInsert();

	public void onHeadPhonePullout();
	
}
