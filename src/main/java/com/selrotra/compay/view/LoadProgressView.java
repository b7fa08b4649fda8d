/*
 * Progress overlay whose content comes only from bs_view_progress, inflated into itself by both
 * constructors; placing and showing it come from BaseLoadView.
 */
package com.selrotra.compay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import compay.bosssoft.com.compay.R;

public class LoadProgressView extends BaseLoadView {

	public LoadProgressView(Context context) {
		super(context);
		initView();
	}


	public LoadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.bs_view_progress, this);
	}

}
