/*
 * Binding screen that, on OK, trims both fields, packs them into JSON and sets that as the
 * RESULT_OK result before finishing.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torsazo.ivideoremotecontrol.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 智能卡绑定：输入机顶盒的卡号和验证码，
 * 以 String extra "result" 返回 {"cardno":卡号,"captcha":验证码}
 */
public class ImportCardNumberActivity extends Activity {

	private static final String TAG = "ImportCardNumberActivity";

	private EditText mEtCardNumber;
	private EditText mEtCaptcha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_import_card_number);
		mEtCardNumber = (EditText) findViewById(R.id.et_import_card_number);
		mEtCaptcha = (EditText) findViewById(R.id.et_import_captcha);
		findViewById(R.id.btn_import_card_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject json = new JSONObject();
					// Empty fields are not checked and are returned as they are.
					json.put("cardno", mEtCardNumber.getText().toString().trim());
					json.put("captcha", mEtCaptcha.getText().toString().trim());
					setResult(RESULT_OK, new Intent().putExtra("result", json.toString()));
				} catch (JSONException e) {
					// On failure no result is set, so the caller receives RESULT_CANCELED.
					Timber.tag(TAG).e(e, "JSONException");
				}
				// Runs in both cases, so the screen closes even when building the result fails.
				finish();
			}
		});
	}
}
