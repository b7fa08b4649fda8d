/*
 * Shows a full-screen WebView that loads the "url" extra; a missing or empty url leaves a blank
 * page, and the WebView is destroyed together with the activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面：在 WebView 中打开 extra "url"（如隐私政策）
 */
public class WebActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		mWebView = webView;
		// Installing a plain WebViewClient makes links load inside this WebView rather than being
		// handed to an external browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView created in onCreate.
		mWebView.destroy();
	}
}
