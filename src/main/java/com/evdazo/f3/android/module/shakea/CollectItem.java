/*
 * A serializable value holder for one shake result or saved item, so it can travel in an Intent
 * extra. The constructor fills the shake fields, while id and collectTime stay null until their
 * setters run.
 */
package com.evdazo.f3.android.module.shakea;

import java.io.Serializable;

/**
 * 摇一摇的结果/收藏项，放在 Intent 里传给详情页
 */
public class CollectItem implements Serializable {
	/**
	 * Fixed, so that changing the class does not alter the computed serial version and break
	 * reading of data serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String shakeId;
	private String imageUrl;
	private String title;
	private String wapUrl;
	private String shareUrl;
	private String collectTime;

	public CollectItem() {
	}

	public CollectItem(String imageUrl, String shakeId, String title, String wapUrl, String shareUrl) {
		this.imageUrl = imageUrl;
		this.shakeId = shakeId;
		this.title = title;
		this.wapUrl = wapUrl;
		this.shareUrl = shareUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShakeId() {
		return shakeId;
	}

	public void setShakeId(String shakeId) {
		this.shakeId = shakeId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	/**
	 * shareUrl has no setter and is set only through the five-argument constructor.
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
}
