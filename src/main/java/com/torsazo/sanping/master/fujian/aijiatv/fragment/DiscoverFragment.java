/*
 * Hosts one WebView that loads URLs given through setUrl and keeps non-http links out of the page.
 * It hands one app-specific link form to the system as an Intent. The WebView is paused and
 * resumed with the fragment's lifecycle and visibility, and hiding also swaps the page for a blank
 * one. onKeyDown lets the host send Back into the page history.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.torsazo.sanping.master.fujian.aijiatv.R;

public class DiscoverFragment extends Fragment{
	private WebView mWebView;
	/**
	 * The blank page loaded on hide, so the previous page no longer runs while hidden.
	 */
	private String URL = "about:blank";
	private static final String TAG = "DiscoverFragment";
	private WebChromeClient m_chromeClient;
	public  DiscoverFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView=inflater.inflate(R.layout.web_view,container, false);
		mWebView=(WebView)mView.findViewById(R.id.webView1);
		WebSettings m_webSetting=mWebView.getSettings();
		m_webSetting.setAllowFileAccess(true);
		m_webSetting.setJavaScriptEnabled(true);
		m_webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		m_webSetting.setDefaultTextEncodingName("utf-8");
		m_webSetting.setBuiltInZoomControls(true);

		m_webSetting.setUseWideViewPort(true);
		m_webSetting.setLoadWithOverviewMode(true);
		// With LOAD_NO_CACHE, each page is fetched from the network and never served from the
		// cache.
		m_webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		m_webSetting.setUserAgentString("");
		m_webSetting.setPluginState(WebSettings.PluginState.ON);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		
		// onShowCustomView is empty, so a page's request to show a custom full-screen view shows
		// nothing.
		m_chromeClient = new WebChromeClient() {
			public void onShowCustomView(View view,CustomViewCallback callback) {
			}
		};
		mWebView.setWebChromeClient(m_chromeClient);
		mWebView.setWebViewClient(new WebViewClient() {

			

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				boolean ret = false;
				SmLog.d("shouldOverrideUrlLoading", url);

				// Any URL starting with "http" (which also covers "https") returns false and loads
				// in the WebView. Every other URL returns true and never loads; only those
				// containing the package name below start an Intent.
				if (!url.startsWith("http") & !url.startsWith("https")) {

					SmLog.i(TAG, "处理自定义scheme");

					try {
						if (url.contains("com.eg.android.AlipayGphone")) {
							Intent intent = new Intent();
							if (url.contains("#")) {
								url = url.split("#")[0];
							}
							
							url = url.replace("intent", "alipays");
							SmLog.i("shouldOverrideUrlLoading", "alipays uri:"
									+ url);
							intent.setData(Uri.parse(url));
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ret = true;

				}
				
				return ret;

			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
		return mView;
	}

	public void setUrl(String url) {
		// Does nothing before onCreateView has created the WebView, or when url is null.
		if(mWebView!=null && url!=null){
			SmLog.d(TAG,"setUrl");
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SmLog.d(TAG,"onHiddenChanged "+hidden);
		if (hidden) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mWebView.onPause();
				
				}
			});
			// Loads the blank page right after the pause is queued, so the hidden fragment keeps
			// no live page.
			mWebView.loadUrl(URL);
		} else {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mWebView.onResume();
				}
			});

		}
	}
	@Override
	public void onResume() {
		super.onResume();
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWebView.onResume();
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWebView.onPause();
			}
		});
		SmLog.d(TAG,"onPause");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pausing before destroy stops page activity first; the WebView must not be used after
		// this.
		mWebView.onPause();
		mWebView.destroy();
	}
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			// The SDK string is parsed to an int; a parse failure gives 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns true when the WebView went back one page, so the host should consume the key. It
	 * returns false when there is no history, leaving the default handling to the host.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			result=true;
		}
		return result;
	}
	
	public interface DiscoverLisenter {
		void onBack();
	}
}
