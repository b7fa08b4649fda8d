/*
 * Stand-in for Umeng's WXCallbackActivity (share SDK, not served by any registry): the screen that
 * receives WeChat's answers. No WeChat exists here, so it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
