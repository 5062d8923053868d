/*
 * Runs NewsbCarouselManager.getCarouselFromServer off the main thread and passes its result
 * unchanged to the CallBack on the main thread.
 */
package com.evdazo.f3.android.module.newsb;

import android.content.Context;
import android.os.AsyncTask;

import com.evdazo.f3.android.module.shakea.CallBack;

import org.json.JSONObject;

/**
 * 后台获取轮播图并存入数据库。参数依次为：CallBack, Context, JSONObject, 模块类型, 分类ID
 */
public class GetCarouselFromServerTask extends AsyncTask<Object, Void, Object> {
	private CallBack callBack;

	@Override
	protected Object doInBackground(Object... params) {
		// Arguments are cast by position, so a wrong order or type fails with ClassCastException
		// in the background.
		callBack = (CallBack) params[0];
		return NewsbCarouselManager.getCarouselFromServer((Context) params[1], (JSONObject) params[2],
				(Integer) params[3], (Integer) params[4]);
	}

	@Override
	protected void onPostExecute(Object result) {
		callBack.doCallBack(result);
	}
}
