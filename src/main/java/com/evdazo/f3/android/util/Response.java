/*
 * A blocking JSON client. execute serialises params, sends them with post and parses the reply as
 * a JSON object. post opens a fresh HttpURLConnection on each call, and ResponseJsonClient also
 * uses it for form bodies.
 */
package com.evdazo.f3.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 同步访问接口：以 JSON 提交参数，返回解析后的 JSON。须在非主线程调用。
 */
public class Response {
	private static final int TIMEOUT = 15000;

	/**
	 * 任何失败（网络、状态码、非 JSON 应答）都返回 null
	 */
	public JSONObject execute(String url, JSONObject params) {
		try {
			// Null params are sent as an empty JSON object.
			String body = params == null ? "{}" : params.toString();
			return new JSONObject(post(url, "application/json; charset=UTF-8", body));
		} catch (Exception e) {
			// The failure is only logged at debug level before null is returned.
			LogManager.d("Response", url + " : " + e);
			return null;
		}
	}

	/**
	 * POST 请求体，返回应答文本；状态码不是 2xx 时抛出 IOException
	 */
	static String post(String url, String contentType, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Integer division keeps only the status class, so 204 gives 2 and passes while 304
			// gives 3 and throws.
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, including the status check.
			conn.disconnect();
		}
	}
}
