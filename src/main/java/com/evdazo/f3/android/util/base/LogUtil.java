/*
 * Passes debug messages straight to LogManager.d with the caller's tag.
 */
package com.evdazo.f3.android.util.base;

import com.evdazo.f3.android.util.LogManager;

public class LogUtil {
	public static void d(String tag, String msg) {
		LogManager.d(tag, msg);
	}
}
