/*
 * Callback pair for a list that can be refreshed or asked to load more.
 */
package com.torsazo.sanping.master.fujian.aijiatv.listener;

public interface OnRefreshListener {
	public void onRefresh();
	
	public void onLoadMoring();
}
