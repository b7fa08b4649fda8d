/*
 * Stand-in for the QR code scanner screen (it needs a camera, a device not here): the code is
 * typed instead of scanned. OK returns it as the String extra "result" with RESULT_OK; back
 * cancels.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torsazo.sanping.master.fujian.aijiatv.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        final EditText text = (EditText) findViewById(R.id.zxing_capture_text);
        findViewById(R.id.zxing_capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result", text.getText().toString()));
                finish();
            }
        });
    }
}
