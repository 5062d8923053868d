/*
 * Requests one article's detail from the server for the given module type and builds a DetailBean
 * from the passed msgID, the response's header fields and its list of paragraphs in array order. A
 * null response, a false result or any parse error returns null.
 */
package com.evdazo.f3.android.module.newsb;

import android.content.Context;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsbContentManager {


	public static DetailBean NewsbContent(Context context,JSONObject jPara, int msgID,
			int moduleType) {

		JSONObject retObj = new Response().execute(
				Constants.getNewsB.GET_NEWSB_CONTENT_PATH+"?ModuleType="+moduleType, jPara);

		if (retObj != null) {

			try {

				if (retObj.getBoolean("result")) {

					String title = retObj.optString("title");
					String source = retObj.optString("source");
					String originUrl = retObj.optString("originalurl");
					String addTime = retObj.optString("addtime");
					String imgTopUrl = retObj.optString("topfigureurl");
					String shareUrl = retObj.optString("shareurl");

					JSONArray array = retObj.getJSONArray("content");
					List<Content> contentList = new ArrayList<Content>();//内容集合
					for (int i = 0; i < array.length(); i++) {
						//获取段落信息
						String letter = array.getJSONObject(i).getString("letter");
						String imageUrl = array.getJSONObject(i).getString("imageurl");
						String imageDesc = array.getJSONObject(i).getString("imagedesc");
						String ordernum = array.getJSONObject(i).getString("ordernum");
						
						contentList.add(new Content(letter, imageUrl, imageDesc, ordernum));
					}
					
					return new DetailBean(msgID, title, source, originUrl, addTime, contentList,imgTopUrl,shareUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}
}
