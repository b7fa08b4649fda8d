/*
 * Activity shown when another user pushes playback. It reads the "json" and "from" extras in
 * onCreate and again in onNewIntent. It then shows the sender's name in a message. OK parses the
 * JSON and passes it to DTOFactory.tryToCreateDTO with 1; both buttons finish the activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.logic.video.dto.DTOFactory;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;

import org.json.JSONObject;

public class DlgOnPushHit extends AbsActivity implements View.OnClickListener{

	private TextView mMsg,mBtnOK,mBtnCancel;
	private String mJsonMsg;
	private String mFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_onpullhint);
		initUI();
		mJsonMsg = getIntent().getStringExtra("json");
		mFrom = getIntent().getStringExtra("from");
		setXmppUserName();
		initData();
	}
	
	/**
	 * Keeps only the part before '@', e.g. "alice@host/res" becomes "alice". A missing '@', or one
	 * at index 0, leaves the value unchanged.
	 */
	private void setXmppUserName(){
		if(!TextUtils.isEmpty(mFrom)){
			int domainBegin = mFrom.indexOf("@");
			if(domainBegin > 0 && domainBegin < mFrom.length()) {
				mFrom = mFrom.substring(0, domainBegin);
			}
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A repeated push refreshes the extras and the message in the running activity.
		mJsonMsg = intent.getStringExtra("json");
		mFrom = intent.getStringExtra("from");
		setXmppUserName();
		initData();
	}
	
	@Override
	protected void initUI() {
		mMsg = (TextView) this.findViewById(R.id.tvDlgSCTitle);
		mBtnOK = (TextView) this.findViewById(R.id.tvPullfamily_ok);
		mBtnCancel = (TextView) this.findViewById(R.id.tvPullfamily_cancel);
		mBtnOK.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The sender's name is placed between two string resources.
		String msg = getString(R.string.share_msg_1)+mFrom+getString(R.string.share_msg_2);
		mMsg.setText(msg);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == mBtnOK.getId()){
			try {
				// Any parse or creation exception is swallowed, and the activity finishes either
				// way.
				DTOFactory factory = DTOFactory.getInstance(CommandManager.ctx);
				JSONObject json = new JSONObject(mJsonMsg);
				factory.tryToCreateDTO(json, 1);
			} catch (Exception e) {
			}
			finish();
		}
		if(v.getId() == mBtnCancel.getId()){
			finish();
		}
		
	}
}
