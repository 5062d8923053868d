/*
 * Holds a shake detail page: its title, time, share URL and a list of content sections, each built
 * from a JSON object. The list is kept as given, and the getter returns that same reference.
 */
package com.evdazo.f3.android.module.shakea;

import java.util.List;

import org.json.JSONObject;

/**
 * 摇一摇详情：标题、时间、分享地址和内容段落
 */
public class ShakeContentBean {
	private String title;
	private String addTime;
	private String shareurl;
	private List<Contents> contentList;

	public ShakeContentBean() {
	}

	public ShakeContentBean(String title, String addTime, String shareurl, List<Contents> contentList) {
		this.title = title;
		this.addTime = addTime;
		this.shareurl = shareurl;
		this.contentList = contentList;
	}

	public String getTitle() {
		return title;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getShareurl() {
		return shareurl;
	}

	public List<Contents> getContentList() {
		return contentList;
	}

	/** 一段内容：图片、电话、文字，缺少的键为空串 */
	public class Contents {
		private String imageurl;
		private String phone;
		private String letter;

		/**
		 * Contents is an inner, non-static class, so creating one needs an enclosing
		 * ShakeContentBean, as in bean.new Contents(json).
		 */
		public Contents(JSONObject data) {
			imageurl = data.optString("imageurl");
			phone = data.optString("phone");
			letter = data.optString("letter");
		}

		public String getImageurl() {
			return imageurl;
		}

		public String getPhone() {
			return phone;
		}

		public String getLetter() {
			return letter;
		}
	}
}
