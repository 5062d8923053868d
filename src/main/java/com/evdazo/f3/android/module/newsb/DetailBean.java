/*
 * Immutable news article as returned by NewsbContentManager, which DetailUI reads to fill the page
 * and the share menu.
 */
package com.evdazo.f3.android.module.newsb;

import java.util.List;

/**
 * 新闻详情
 */
public class DetailBean {
	private int msgID;
	private String title;
	private String source;
	private String originUrl;
	private String addTime;
	/**
	 * DetailUI iterates this list and calls isEmpty on it, so it is expected to be non-null.
	 */
	private List<Content> contentList;
	/**
	 * Shown above the paragraphs and also used as the share image.
	 */
	private String imgTopUrl;
	/**
	 * The link handed to ShareMenu.
	 */
	private String shareUrl;

	public DetailBean(int msgID, String title, String source, String originUrl, String addTime,
			List<Content> contentList, String imgTopUrl, String shareUrl) {
		this.msgID = msgID;
		this.title = title;
		this.source = source;
		this.originUrl = originUrl;
		this.addTime = addTime;
		this.contentList = contentList;
		this.imgTopUrl = imgTopUrl;
		this.shareUrl = shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getAddTime() {
		return addTime;
	}

	public List<Content> getContentList() {
		return contentList;
	}

	public String getImgTopUrl() {
		return imgTopUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
