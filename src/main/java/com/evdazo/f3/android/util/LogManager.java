/*
 * Logs debug and error messages under a default tag, and String.valueOf turns a null message into
 * the text null.
 */
package com.evdazo.f3.android.util;

import android.util.Log;

public class LogManager {
	public static final String TAG = "F3";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void logEx(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
