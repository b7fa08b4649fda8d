/*
 * Fragment base class that keeps the attaching Context in mContext for subclasses.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 页面碎片基类，附着时保存上下文供子类在后台任务中使用
 */
public class Base6Fragment extends Fragment {

	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}
}
