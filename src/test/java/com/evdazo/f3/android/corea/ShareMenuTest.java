/*
 * Drives ShareMenu through its popup. Each test shows the menu, clicks a button in the popup's
 * content view and inspects the next started Intent. Together they cover the Weibo share screen
 * and the SDK request for com.tencent.mm. They also cover the SMS bodies, cancel, and hiding a
 * platform whose key is empty.
 */
package com.evdazo.f3.android.corea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.corea.manager.ShareMenu;
import com.evdazo.f3.android.corea.ui.ShareActivity;
import com.evdazo.f3.ec600396.android.R;
import com.evdazo.f3.stubs.weibo.WeiboPoster;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {
	/**
	 * The download link that replaces an empty URL in the share texts.
	 */
	static final String DL = "http://m.evdazo.com/app/download?code=600396";
	/**
	 * A fresh bare Activity for each test instance; the menu shows its popup and starts activities
	 * from it.
	 */
	Activity activity = Robolectric.setupActivity(Activity.class);

	PopupWindow show(ShareMenu menu) {
		menu.showShareMenu();
		// The popup is read as the application shadow's latest one, so only the menu just shown is
		// seen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	Intent click(ShareMenu menu, int id) {
		show(menu).getContentView().findViewById(id).performClick();
		// getNextStartedActivity consumes the intent, so each click is checked only against what
		// it started itself.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void weiboOpensShareScreenAndSends() {
		Intent i = click(new ShareMenu(activity, "T", "", "http://u", "", "新闻", 1), R.id.btn_shared_tosinaweibo);
		assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("#新闻分享#：T，http://u。", i.getStringExtra("share_text"));
		assertEquals(1, i.getIntExtra("share_way", 0));
		// An empty URL switches to the invitation form ending in the download link DL.
		i = click(new ShareMenu(activity, "T", "", "", "", "新闻", 1), R.id.btn_shared_totencent);
		assertEquals("#新闻分享#：T，下载客户端一起分享吧，" + DL + "。", i.getStringExtra("share_text"));
		i = click(new ShareMenu(activity, "T", "", "http://u", "", "", 2), R.id.btn_shared_totencent);
		assertEquals(2, i.getIntExtra("share_way", 0));

		// The share screen builds its own prefilled text from the intent; for way 2 this is the
		// 摇一摇 form with an ASCII comma.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
		EditText text = share.findViewById(R.id.share_text);
		assertEquals("#摇一摇分享#：T,http://u", text.getText().toString());
		text.setText("edited");
		share.findViewById(R.id.btn_top_right).performClick();
		// The posted value joins the share way, the edited text and an empty third part with
		// colons, so the user's edit is what gets sent.
		assertEquals("2:edited:", WeiboPoster.lastPost);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	/** 装上带微信签名的 com.tencent.mm（签名取自 SDK），SDK 的签名校验才会通过 */
	static void installWeixin() throws Exception {
		Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		f.setAccessible(true);
		PackageInfo p = new PackageInfo();
		p.packageName = "com.tencent.mm";
		p.signatures = new Signature[] {new Signature((String) f.get(null))};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	@Test
	public void weixinSendsWebpageToChatAndMoments() throws Exception {
		installWeixin();
		// An 80-character text, of which only the first 50 characters reach the description.
		String text = "0123456789".repeat(8);
		ShareMenu menu = new ShareMenu(activity, "", text, "", "", "", 1);
		Intent i = click(menu, R.id.btn_shared_toweixin);
		assertEquals("com.tencent.mm", i.getComponent().getPackageName());
		Bundle b = i.getExtras();
		// Scene 0 comes from the chat button and scene 1 from the moments button, as the second
		// click shows.
		assertEquals(0, b.getInt("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("点击查看详情", b.getString("_wxobject_title"));
		assertEquals(activity.getString(R.string.more_share_app, text.substring(0, 50)), b.getString("_wxobject_description"));
		assertEquals(DL, b.getString("_wxwebpageobject_webpageUrl"));
		// A non-empty thumbnail must be attached.
		assertTrue(b.getByteArray("_wxobject_thumbdata").length > 0);
		i = click(menu, R.id.btn_shared_toweixin_circle);
		assertEquals(1, i.getExtras().getInt("_wxapi_sendmessagetowx_req_scene", -1));
	}

	@Test
	public void smsBodiesCancelAndUnconfiguredPlatform() throws Exception {
		String app = activity.getString(R.string.Global_AppName);
		// Each row holds share way, URL and expected SMS body: way 1 with and without a URL, then
		// way 2 with one.
		String[][] cases = {
				{"1", "http://u", "我在" + app + "看到《T》，点击查看：http://u ，下载客户端：" + DL},
				{"1", "", "我在" + app + "看到《T》，下载客户端一起看吧：" + DL},
				{"2", "http://u", "我在" + app + "摇到了《T》，快来看看：http://u"}};
		for (String[] c : cases) {
			Intent i = click(new ShareMenu(activity, "T", "", c[1], "", "", Integer.parseInt(c[0])), R.id.btn_shared_sms);
			// The SMS is handed to a messaging app through ACTION_VIEW with the mms-sms type
			// rather than sent directly.
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("vnd.android-dir/mms-sms", i.getType());
			assertEquals(c[2], i.getStringExtra("sms_body"));
		}
		// Cancel must dismiss the popup and start nothing.
		PopupWindow pw = show(new ShareMenu(activity, "T", "", "", "", "", 1));
		pw.getContentView().findViewById(R.id.btn_shared_cancel).performClick();
		assertFalse(pw.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// SINA_WEIBO_KEY is a public static field changed by reflection; the finally block
		// restores it so later tests see the configured key.
		Field key = ClientConfig.class.getField("SINA_WEIBO_KEY");
		Object old = key.get(null);
		key.set(null, "");
		try {
			View v = show(new ShareMenu(activity, "T", "", "", "", "", 1)).getContentView();
			// An empty key hides only the Weibo button and leaves the others visible.
			assertEquals(View.GONE, v.findViewById(R.id.btn_shared_tosinaweibo).getVisibility());
			assertEquals(View.VISIBLE, v.findViewById(R.id.btn_shared_totencent).getVisibility());
		} finally {
			key.set(null, old);
		}
	}
}
