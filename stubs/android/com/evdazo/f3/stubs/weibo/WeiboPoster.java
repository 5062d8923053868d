package com.evdazo.f3.stubs.weibo;

/**
 * Stand-in for the Sina Weibo and Tencent Weibo sign-in and posting services, which are not
 * rebuilt: it takes the post (way 1 Sina, 2 Tencent), keeps it as the last post and reports it sent.
 */
public class WeiboPoster {
	public static String lastPost;

	public static boolean post(int way, String text, String imageUrl) {
		lastPost = way + ":" + text + ":" + imageUrl;
		// Always reports success; nothing is sent.
		return true;
	}
}
