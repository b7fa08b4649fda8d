/*
 * Stand-in for the voice-input screen: speech recognition is a device service that cannot be had here, so this is
 * a plain screen where the words are typed. OK returns them as RecognizerIntent.EXTRA_RESULTS (the first entry is
 * the recognised text), the contract VoiceUtil's callers read; cancel or back returns RESULT_CANCELED.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torsazo.ivideoremotecontrol.R;

import java.util.ArrayList;

public class MyVoiceActivity extends Activity {

	private EditText mEdtWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voice);
		mEdtWords = (EditText) findViewById(R.id.edt_voice_words);
		findViewById(R.id.btn_voice_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String words = mEdtWords.getText().toString().trim();
				if (TextUtils.isEmpty(words)) {
					setResult(RESULT_CANCELED);
				} else {
					ArrayList<String> results = new ArrayList<String>();
					results.add(words);
					setResult(RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
				}
				finish();
			}
		});
		findViewById(R.id.btn_voice_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
