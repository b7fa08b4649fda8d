/*
 * Callback through which the program adapters hand the tapped program item to their owner.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

public interface OnRcmProgramClickListener {
	public void onProgramClick(BeanRecommendProgram item);
}
