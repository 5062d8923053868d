/*
 * Mutable data for one row of a news list, with a no-argument constructor and setters so the
 * fields can be filled one at a time.
 */
package com.evdazo.f3.android.module.newsb;

/**
 * 新闻列表的一条新闻
 */
public class NewsbListBean {
	/**
	 * Identifies the article, like the msgID extra that DetailUI reads.
	 */
	private int msgID;
	/**
	 * Held as an int, while NewsbCatagoryBean keeps its category ID as a string.
	 */
	private int categoryID;
	private String title;
	private String iconUrl;
	private int orderNum;
	private String source;
	private String addTime;
	/**
	 * Whether the user has read this item; the accessors are isRead and setRead.
	 */
	private boolean isRead;

	public NewsbListBean() {
	}

	public NewsbListBean(int msgID, int categoryID, String title, String iconUrl, int orderNum,
			String source, String addTime, boolean isRead) {
		this.msgID = msgID;
		this.categoryID = categoryID;
		this.title = title;
		this.iconUrl = iconUrl;
		this.orderNum = orderNum;
		this.source = source;
		this.addTime = addTime;
		this.isRead = isRead;
	}

	public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
