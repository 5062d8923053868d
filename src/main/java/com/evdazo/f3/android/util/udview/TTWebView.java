/*
 * A WebView subclass that adds nothing beyond the two standard constructors, one for code and one
 * for layout inflation.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情内容用的 WebView
 */
public class TTWebView extends WebView {

	public TTWebView(Context context) {
		super(context);
	}

	public TTWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
