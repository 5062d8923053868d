/*
 * Mutable record of one collected picture. Its fields mirror the columns of DetailManager's
 * collect table, and msgId is the key used to check, add and remove a collection.
 */
package com.evdazo.f3.android.module.pica;

import java.io.Serializable;

/**
 * 收藏的图片，作为列表放入intent中传递
 */
public class DetailBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after the class is rebuilt, as
	 * long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	private String msgId;
	private String addTime;
	/**
	 * The only numeric field; it is stored in the img_height INTEGER column.
	 */
	private int imgHeight;
	private String imgUrl;
	private String title;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
