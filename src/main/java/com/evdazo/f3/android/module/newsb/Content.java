/*
 * One paragraph of a news article; DetailUI shows its image, then its description if that is not
 * empty, then its text.
 */
package com.evdazo.f3.android.module.newsb;

/**
 * 新闻正文的一个段落：文字、图片及图片说明
 */
public class Content {
	/**
	 * Body text; DetailUI also uses the first paragraph's text as the share summary.
	 */
	private String letter;
	private String imageUrl;
	private String imageDesc;
	private String ordernum;

	public Content(String letter, String imageUrl, String imageDesc, String ordernum) {
		this.letter = letter;
		this.imageUrl = imageUrl;
		this.imageDesc = imageDesc;
		this.ordernum = ordernum;
	}

	public String getLetter() {
		return letter;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageDesc() {
		return imageDesc;
	}
}
