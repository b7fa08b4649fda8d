/*
 * Shows the result of a bind request. The "succeed" extra picks the success or refused text and
 * defaults to refused when absent; the OK button closes the screen.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 * 家庭成员对绑定请求的答复提示（XmppListener 收到 agree/refuse 后启动，extra "succeed"）
 */
public class MyBindHnitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bind_hint);
		((TextView) findViewById(R.id.tv_bind_hint)).setText(getIntent().getBooleanExtra("succeed", false)
				? R.string.matched_list_match_success : R.string.bind_hint_refused);
		// OK only finishes; nothing is returned to the caller.
		findViewById(R.id.btn_bind_hint_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
