/*
 * Shares a web page link to WeChat. Each call creates and registers the SDK API with the app id
 * from ClientConfig, builds a webpage message with title, description and thumbnail, and sends it.
 */
package com.evdazo.f3.android.util.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信SDK分享
 */
public class WeiXinManager {

	public enum ShareType {
		LINK // 网页链接
	}

	/**
	 * 以网页消息分享到微信。scene 0 为好友会话，1 为朋友圈。
	 */
	public void share2Weixin(Context context, String title, String description, String url,
			Bitmap thumb, ShareType type, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, ClientConfig.WEIXIN_APP_ID);
		api.registerApp(ClientConfig.WEIXIN_APP_ID);
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = description;
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond timestamp keeps transaction ids distinct between shares.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Any scene other than 1 goes to a chat session.
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
