/*
 * Fetches shake content in a blocking call through Response.execute, passing moduleType as a query
 * parameter. The response becomes a ShakeContentBean when its "result" is true, and otherwise
 * null. getContent reads title, addtime, shareurl and each element of the "contents" array.
 */
package com.evdazo.f3.android.module.shakea;

import android.content.Context;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeContentManager {
	
	/**
	 * Returns null when the response is null, when "result" is false or missing, or when parsing
	 * fails; exceptions are printed, never thrown.
	 */
	@SuppressWarnings("deprecation")
	public static ShakeContentBean getShakeContentFromServer(Context context,JSONObject header ,int moduleType){
		

		Response res = new Response();
		JSONObject data = res.execute(Constants.SHAKEA_GET_CONTENT+
				"?ModuleType=" + String.valueOf(moduleType),header);
		ShakeContentBean content = null;
		try {
			if(data!=null){	
				if(data.getBoolean("result")==true){
				
					content = getContent(data);
				}
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Any missing field leaves content null. Items keep the array's order.
	 */
	private static ShakeContentBean getContent(JSONObject data) throws Exception {
		ShakeContentBean content = null;
		try {
			String title = data.getString("title");
			String addtime = data.getString("addtime");
			String shareurl = data.getString("shareurl");
			JSONArray contentsData =data.getJSONArray("contents"); 
			List<ShakeContentBean.Contents> contents = new ArrayList<ShakeContentBean.Contents>();
			for(int i=0;i<contentsData.length();i++)
			{
				JSONObject innerData = contentsData.getJSONObject(i);
				// Contents is an inner class, so each item needs a new ShakeContentBean as its
				// enclosing instance.
				contents.add(new ShakeContentBean().new Contents(innerData));
			}
			content = new ShakeContentBean(title,addtime,shareurl,contents);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return content;

	}
}
