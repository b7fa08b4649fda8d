/*
 * Declares two callbacks: one that receives a float progress value, and one that resets that
 * reaction.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.scrollview;

public interface Discrollvable {
	public void onDiscrollve(float percent);
	public void onResetDiscrollve();
}
