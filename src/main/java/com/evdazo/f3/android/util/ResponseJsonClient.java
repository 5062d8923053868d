/*
 * Runs form POSTs on a shared cached thread pool. The caller's thread encodes the parameters and
 * fires onStart, plus onCache with the saved text when useCache is set. A worker then calls
 * Response.post, parses the reply and saves it, and the outcome is posted to the main looper as
 * onSuccess or onFailure, followed by onFinish.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 异步表单 POST，回调都在主线程。useCache 时先回调上次保存的应答（onCache），成功的 JSON 应答会被保存。
 */
public class ResponseJsonClient {
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Must be set through init before any post with useCache, because cache() reads it.
	 */
	private static Context cacheContext;

	/**
	 * 缓存所用的 Context，由 F3Application 设置
	 */
	public static void init(Context context) {
		cacheContext = context.getApplicationContext();
	}

	public static void post(final String url, ContentValues params, final boolean useCache,
			final JsonHttpResponseHandler handler) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final String form = encode(params);
		final String cacheKey = url + "?" + form;
		// onStart and onCache run synchronously on the caller's thread, before the request starts.
		handler.onStart();
		if (useCache) {
			handler.onCache(cache().getString(cacheKey, ""));
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject response = null;
				Throwable error = null;
				try {
					String text = Response.post(url, "application/x-www-form-urlencoded; charset=UTF-8", form);
					response = new JSONObject(text);
					// The reply is saved only after it parsed as JSON, so a non-JSON reply never
					// replaces the earlier copy.
					if (useCache) {
						cache().edit().putString(cacheKey, text).commit();
					}
				} catch (Exception e) {
					error = e;
				}
				final JSONObject result = response;
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							handler.onSuccess(result);
						} else {
							// A parse failure also arrives here, and the error response is always
							// null.
							handler.onFailure(failure, null);
						}
						handler.onFinish();
					}
				});
			}
		});
	}

	private static SharedPreferences cache() {
		return cacheContext.getSharedPreferences("response_cache", Context.MODE_PRIVATE);
	}

	/**
	 * 参数按名字排序编码，使同一组参数得到同一个缓存键
	 */
	private static String encode(ContentValues params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : toMap(params).entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			LogManager.logEx(e);
		}
		return sb.toString();
	}

	private static Map<String, Object> toMap(ContentValues params) {
		// A TreeMap orders the keys, so {b=2, a=1} and {a=1, b=2} both encode as a=1&b=2 and share
		// one cache key.
		Map<String, Object> map = new TreeMap<String, Object>();
		for (Map.Entry<String, Object> e : params.valueSet()) {
			map.put(e.getKey(), e.getValue());
		}
		return map;
	}
}
