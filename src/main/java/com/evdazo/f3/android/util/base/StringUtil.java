/*
 * Small string helpers, plus the timestamp label and completion step used by pull-to-refresh
 * lists.
 */
package com.evdazo.f3.android.util.base;

import android.content.Context;
import android.text.format.DateUtils;

import com.evdazo.f3.android.util.udview.PullToRefreshListView;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 转换失败时返回 fallback，如 convertToInt("a", 0) 为 0
	 */
	public static int convertToInt(String str, int fallback) {
		try {
			// Surrounding spaces are trimmed, so " 42 " gives 42. A null string fails on trim and
			// also returns fallback.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * 下拉刷新的“最后更新”时间
	 */
	public static String getCurRefreshTime(Context context) {
		return "最后更新：" + DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * 正在刷新时结束下拉刷新；返回新的刷新状态 false
	 */
	public static boolean finishedRefresh(boolean isRefreshing, PullToRefreshListView pullView) {
		if (isRefreshing && pullView != null) {
			pullView.onRefreshComplete();
		}
		// Always false, so callers can assign the result back to their refreshing flag.
		return false;
	}
}
