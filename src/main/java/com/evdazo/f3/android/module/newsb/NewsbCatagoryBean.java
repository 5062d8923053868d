/*
 * Immutable news category; it is Serializable so it can travel in a Bundle. The ID stays a string,
 * as read from the server's categoryid field.
 */
package com.evdazo.f3.android.module.newsb;

import java.io.Serializable;

/**
 * 新闻分类：分类ID和分类名
 */
public class NewsbCatagoryBean implements Serializable {
	private String categoryID;
	private String categoryName;

	public NewsbCatagoryBean(String categoryID, String categoryName) {
		this.categoryID = categoryID;
		this.categoryName = categoryName;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
