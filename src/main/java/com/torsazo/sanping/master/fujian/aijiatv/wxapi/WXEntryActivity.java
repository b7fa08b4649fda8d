/*
 * Adds nothing to the Umeng WeChat callback activity it extends, so all of its handling is
 * inherited.
 */
package com.torsazo.sanping.master.fujian.aijiatv.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
