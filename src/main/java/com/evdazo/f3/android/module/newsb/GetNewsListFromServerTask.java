/*
 * Runs NewsbListManager.getNewsListFromServer off the main thread and passes its result unchanged
 * to the CallBack on the main thread.
 */
package com.evdazo.f3.android.module.newsb;

import android.content.Context;
import android.os.AsyncTask;

import com.evdazo.f3.android.module.shakea.CallBack;

import org.json.JSONObject;

/**
 * 后台获取新闻列表并存入数据库。参数依次为：CallBack, Context, JSONObject, 模块类型, 是否加载更多
 */
public class GetNewsListFromServerTask extends AsyncTask<Object, Void, Object> {
	private CallBack callBack;

	@Override
	protected Object doInBackground(Object... params) {
		// The callback is kept so that onPostExecute can reach it; arguments are cast by position,
		// so their order must match the class comment.
		callBack = (CallBack) params[0];
		// 加载更多时逐条更新，刷新时先清空此分类
		return NewsbListManager.getNewsListFromServer((Context) params[1], (JSONObject) params[2],
				(Integer) params[3], (Boolean) params[4]);
	}

	@Override
	protected void onPostExecute(Object result) {
		callBack.doCallBack(result);
	}
}
