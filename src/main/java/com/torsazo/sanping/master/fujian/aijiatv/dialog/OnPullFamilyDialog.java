/*
 * Lets the user choose one of three options, each shown as a text label with a marker image, and
 * reports the chosen number to a listener when OK is pressed. The state starts from a stored
 * preference. Each label click sets it to 0, 1 or 2 and refreshes the markers. The dialog only
 * reads the preference and never writes it; the choice leaves only through the listener. Cancel
 * closes without calling the listener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

public class OnPullFamilyDialog extends Dialog implements View.OnClickListener {
	
	private TextView tvAccept;
	private TextView tvHint;
	private TextView tvIgnore;
	private ImageView ivAccept;
	private ImageView ivHint;
	private ImageView ivIgnore;
	private TextView tvOK;
	private TextView tvCancel;
	/**
	 * 0 marks the accept option, 1 the hint option, and any other value the ignore option.
	 */
	private int state;
	private onPullFamilyBackListener mListener;
	
	public OnPullFamilyDialog(Context context, int theme, onPullFamilyBackListener l) {
		super(context, theme);
		
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onpullfamily); 
		
		tvAccept = (TextView)findViewById(R.id.tvPullfamily_accept);
		tvHint = (TextView)findViewById(R.id.tvPullfamily_hint);
		tvIgnore = (TextView)findViewById(R.id.tvPullfamily_ignore);
		
		ivAccept = (ImageView)findViewById(R.id.ivPullfamily_accept);
		ivHint = (ImageView)findViewById(R.id.ivPullfamily_hint);
		ivIgnore = (ImageView)findViewById(R.id.ivPullfamily_ignore);
		
		tvOK = (TextView)findViewById(R.id.tvPullfamily_ok);
		tvCancel = (TextView)findViewById(R.id.tvPullfamily_cancel);
		
		tvAccept.setOnClickListener(this);
		tvHint.setOnClickListener(this);
		tvIgnore.setOnClickListener(this);
		
		tvOK.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		
		
		// Any stored value outside 0 and 1 falls to the third branch of updateImage, so 5 would
		// show the ignore marker.
		state = PreferenceService.getInt(MyConfig.PULLFAMILY);
		
		updateImage();
	}
	
	/**
	 * Exactly one marker is visible. INVISIBLE keeps the hidden markers' space, so the labels do
	 * not shift when the choice changes.
	 */
	private void updateImage() {
		if(state == 0) {
			ivAccept.setVisibility(View.VISIBLE);
			ivHint.setVisibility(View.INVISIBLE);
			ivIgnore.setVisibility(View.INVISIBLE);
		} else if(state == 1) {
			ivAccept.setVisibility(View.INVISIBLE);
			ivHint.setVisibility(View.VISIBLE);
			ivIgnore.setVisibility(View.INVISIBLE);
		} else {
			ivAccept.setVisibility(View.INVISIBLE);
			ivHint.setVisibility(View.INVISIBLE);
			ivIgnore.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == tvAccept.getId()) {
			state = 0;
			updateImage();
		} else if(v.getId() == tvHint.getId()) {
			state = 1;
			updateImage();
		} else if(v.getId() == tvIgnore.getId()) {
			state = 2;
			updateImage();
		} else if(v.getId() == tvCancel.getId()) {
			dismiss();
		} else if(v.getId() == tvOK.getId()) {
			// The listener is called without a null check, so the constructor must receive a
			// non-null one.
			mListener.onPullFamilyBack(state);
			dismiss();
		}
	}
	
	
	public interface onPullFamilyBackListener {
		void onPullFamilyBack(int state);
	}

}
