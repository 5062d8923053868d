/*
 * Mutable data for one carousel image: its category, the news message it opens, the image URL, a
 * title and an order number. The no-argument constructor plus setters lets the fields be filled
 * one at a time.
 */
package com.evdazo.f3.android.module.newsb;

/**
 * 轮播图的一项
 */
public class CarouselBean {
	private int categoryId;
	/**
	 * ImageAdapter passes this as the msgID extra when the image is tapped.
	 */
	private int msgId;
	/**
	 * ImageAdapter loads this URL into the carousel image view.
	 */
	private String carouselUrl;
	private String title;
	private int orderNum;

	public CarouselBean() {
	}

	public CarouselBean(int categoryId, int msgId, String carouselUrl, String title, int orderNum) {
		this.categoryId = categoryId;
		this.msgId = msgId;
		this.carouselUrl = carouselUrl;
		this.title = title;
		this.orderNum = orderNum;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getCarouselUrl() {
		return carouselUrl;
	}

	public void setCarouselUrl(String carouselUrl) {
		this.carouselUrl = carouselUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
}
