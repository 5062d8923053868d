/*
 * Hands every URL the page tries to load to an ACTION_VIEW intent started from the given activity.
 */
package com.evdazo.f3.android.util.udview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面中的链接（图片、tel: 电话）用外部程序打开，不在本页跳转
 */
public class CustomWebViewClient extends WebViewClient {
	private Activity activity;

	public CustomWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Returning true keeps the WebView from loading the URL itself.
		return true;
	}
}
