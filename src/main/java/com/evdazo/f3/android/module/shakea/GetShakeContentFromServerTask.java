/*
 * Runs ShakeContentManager.getShakeContentFromServer off the main thread and hands its result,
 * possibly null, to a CallBack on the main thread.
 */
package com.evdazo.f3.android.module.shakea;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class GetShakeContentFromServerTask extends AsyncTask<Object, Object, ShakeContentBean> {
	private CallBack callback;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected ShakeContentBean doInBackground(Object... params) {
		// params must be CallBack, Context, JSONObject and Integer in that order; the callback is
		// kept for onPostExecute.
		callback = (CallBack) params[0];
		return ShakeContentManager.getShakeContentFromServer((Context)params[1],(JSONObject)params[2],(Integer)params[3]);
	}

	@Override
	protected void onPostExecute(ShakeContentBean result) {
		super.onPostExecute(result);
			callback.doCallBack(result);
	}

}
