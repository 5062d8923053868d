/*
 * No-op callbacks that callers subclass, overriding only the steps they need. ResponseJsonClient
 * always passes null as errorResponse.
 */
package com.evdazo.f3.android.util.async_http;

import org.json.JSONObject;

/**
 * ResponseJsonClient 的回调，全部在主线程执行：onStart，[onCache]，onSuccess 或 onFailure，最后 onFinish
 */
public class JsonHttpResponseHandler {

	public void onStart() {
	}

	/**
	 * 上次保存的应答文本，没有时为空字符串
	 */
	public void onCache(String response) {
	}

	public void onSuccess(JSONObject response) {
	}

	/**
	 * 请求失败或应答不是 JSON；errorResponse 为出错时服务器返回的 JSON，没有时为 null
	 */
	public void onFailure(Throwable e, JSONObject errorResponse) {
	}

	/**
	 * Called after either outcome.
	 */
	public void onFinish() {
	}
}
