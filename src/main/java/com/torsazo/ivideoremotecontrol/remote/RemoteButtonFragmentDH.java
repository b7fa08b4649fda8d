/*
 * Fragment whose view is a bare vertical LinearLayout that RemoteButtonViewPagerDH fills and
 * starts; voice results are forwarded to that pager.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torsazo.sanping.master.fujian.aijiatv.fragment.Base6Fragment;

import java.util.ArrayList;

/**
 * 按键页：承载 RemoteButtonViewPagerDH 的三页遥控按键
 */
public class RemoteButtonFragmentDH extends Base6Fragment {

	private RemoteButtonViewPagerDH mButtonViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		// A new pager is built each time the view is created, replacing the old reference.
		mButtonViewPager = new RemoteButtonViewPagerDH(getActivity(), view);
		mButtonViewPager.startViewPager();
		return view;
	}

	/**
	 * 语音输入的识别结果，取第一条发送到机顶盒输入框
	 */
	public void onVoiceInputBack(ArrayList<String> list) {
		// Ignores calls made before onCreateView and null or empty lists; for example, ["open
		// news", "open new"] sends only "open news".
		if (mButtonViewPager != null && list != null && list.size() > 0) {
			mButtonViewPager.onVoiceInputBack(list.get(0));
		}
	}
}
