/*
 * Drives the shake module's HomePage with synthetic accelerometer readings and clicks, answered by
 * StubServer from the data map it shares with the tests. setUp keeps the original "shake" list and
 * tearDown puts it back, because that map is static and several tests replace the list. The server
 * hands out shake items in turn, one per request, so successive shakes see different items. When a
 * test must see an intermediate screen before the reply arrives, it holds the StubServer.class
 * lock, which the server also takes while computing each answer.
 */
package com.evdazo.f3.android.module.shakea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.stubs.StubServer;
import com.evdazo.f3.ec600396.android.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shake pages against the server replacement */
@RunWith(RobolectricTestRunner.class)
public class ShakeaTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Added to the sensor manager in setUp before HomePage is built, so it already exists when the
	 * page starts.
	 */
	private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * The server's original "shake" value, restored after each test.
	 */
	private Object shakeData;
	private ActivityController<HomePage> controller;
	private HomePage home;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		shakeData = StubServer.data().get("shake");
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(acc);
		Intent i = new Intent(app, HomePage.class).putExtra("module_type", 5);
		controller = Robolectric.buildActivity(HomePage.class, i).setup();
		home = controller.get();
	}

	@After
	public void tearDown() {
		StubServer.data().put("shake", shakeData);
	}

	/**
	 * Only the y axis is set: 9.8 stands for gravity at rest and 30 for a shake, and every event
	 * carries the same timestamp of 1.
	 */
	private void accel(float y) {
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
						.setValues(new float[] { 0, y, 0 }).setTimestamp(1).build());
	}

	private ImageView ad() {
		return home.findViewById(R.id.shake_adView);
	}

	/**
	 * Gives the resource id the drawable was created from, or -1 when it did not come from a
	 * resource.
	 */
	private static int res(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Waits for the result (or error) image to replace the lock */
	private void shown() throws Exception {
		TestSupport.waitFor(() -> ad().getVisibility() == View.VISIBLE
				&& home.findViewById(R.id.shake_layout).getVisibility() == View.GONE);
	}

	/**
	 * The page's SoundPool is private, so it is read by reflection in order to ask its shadow
	 * which sounds were played.
	 */
	private ShadowSoundPool sounds() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(home, "mSoundPool"));
	}

	private Intent tapAd() {
		ad().performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void shakeShowsResultAndTapOpensWapUrlOrDetail() throws Exception {
		accel(9.8f); // 静止时只有重力
		// Two seconds of main-looper time give any delayed reaction to the resting reading a
		// chance to appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, ad().getVisibility());
		assertFalse(sounds().wasResourcePlayed(R.raw.shake_sound_male));
		Set<String> seen = new HashSet<>();
		for (int n = 0; n < 2; n++) { // 服务器轮流给出无 wapurl 和有 wapurl 的两项
			accel(30);
			shown();
			// -1 means the downloaded picture is shown rather than an error drawable.
			assertEquals(-1, res(ad()));
			CollectItem item = home.collectItem;
			Intent next = tapAd();
			if (item.getWapUrl().isEmpty()) {
				assertEquals(DetailPage.class.getName(), next.getComponent().getClassName());
				assertEquals(item.getShakeId(), ((CollectItem) next.getSerializableExtra("collectitem")).getShakeId());
				assertEquals(0, next.getIntExtra("source", -1));
			} else {
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertEquals(item.getWapUrl(), next.getDataString());
			}
			seen.add(item.getShakeId());
		}
		// Two distinct ids prove that the two shakes got different items from the server's
		// rotation.
		assertEquals(2, seen.size());
		assertTrue(sounds().wasResourcePlayed(R.raw.shake_sound_male));
		assertTrue(sounds().wasResourcePlayed(R.raw.shake_match));

		home.findViewById(R.id.shake_layout).performClick(); // left before the request goes out
		controller.pause().stop().destroy();
		// Three real seconds, counted from here, are allowed for any work still pending from the
		// shake.
		long end = System.currentTimeMillis() + 3000;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end); // no late request, sound or crash
	}

	@Test
	@SuppressWarnings("unchecked")
	public void noNetworkNoResultAndFailedImageShowErrorsAndTapShakesAgain() throws Exception {
		// An empty list makes the server answer {"result":false}.
		StubServer.data().put("shake", new ArrayList<>());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With a null active network, the page is expected to show the no-network image first.
		shadowOf(cm).setActiveNetworkInfo(null);
		// The server computes every answer while holding a lock on StubServer.class, so holding it
		// here keeps the reply from being built until the no-network image has been checked.
		synchronized (StubServer.class) { // 服务器的应答等到看过无网络图片后才发出
			home.findViewById(R.id.shake_layout).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(R.drawable.module_shakea_err_net, res(ad()));
			assertEquals(View.VISIBLE, ad().getVisibility());
		}
		// Once the lock is released, the empty list's false result replaces that image with the
		// fortune error image.
		TestSupport.waitFor(() -> res(ad()) == R.drawable.module_shakea_err_fortune); // result false
		assertEquals("error", ad().getTag());

		shadowOf(cm).setActiveNetworkInfo(net);
		// Copy of the first item with its picture pointing at a file the server lacks, so the
		// picture request gets a 404 while the item itself is still returned.
		Map<String, Object> bad = new LinkedHashMap<>(
				(Map<String, Object>) ((List<?>) shakeData).get(0));
		bad.put("imgurl", "/files/none.png");
		// A one-item list makes every shake return this item, whatever the rotation count is.
		StubServer.data().put("shake", List.of(bad));
		ad().performClick(); // 点错误图片重新摇
		assertEquals(View.GONE, ad().getVisibility());
		shown();
		// The failed picture falls back to the fortune error image, yet tapping it still opens
		// that item's detail.
		assertEquals(R.drawable.module_shakea_err_fortune, res(ad()));
		assertEquals(bad.get("shakeid"), ((CollectItem) tapAd().getSerializableExtra("collectitem")).getShakeId());
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() throws Exception {
		ImageView btn = home.findViewById(R.id.sound_btn);
		// The first click turns sound off, so nothing may play during the following shake.
		btn.performClick();
		assertEquals(R.drawable.module_shakea_sound_close, res(btn));
		home.findViewById(R.id.shake_layout).performClick();
		shown();
		assertFalse(sounds().wasResourcePlayed(R.raw.shake_sound_male));
		assertFalse(sounds().wasResourcePlayed(R.raw.shake_match));
		btn.performClick();
		assertEquals(R.drawable.module_shakea_sound_open, res(btn));
	}

	@Test
	public void detailRendersSharesAndCollects() throws Exception {
		// Repeats until the rotation yields an item with no wapurl, because only those items open
		// DetailPage.
		do { // 摇到没有 wapurl 的那一项
			home.findViewById(R.id.shake_layout).performClick();
			shown();
		} while (!home.collectItem.getWapUrl().isEmpty());
		DetailPage d = open(DetailPage.class, tapAd());
		WebView web = d.findViewById(R.id.webView);
		// Waits for both the HTML load and the hidden progress bar before the HTML is read.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
				&& d.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains(home.collectItem.getTitle()));
		// The content's phone number is expected as a tel: link, and the client must claim that
		// url and start an activity with it instead of loading it.
		assertTrue(html.contains("href='tel:4000000000'"));
		assertTrue(html.contains("<br />"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
		assertEquals("tel:4000000000", shadowOf(d).getNextStartedActivity().getDataString());

		d.findViewById(R.id.btn_top_right).performClick();
		// The top-right button opens a popup whose collect entry saves the item under type 5, the
		// module_type passed in setUp.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		List<CollectItem> saved = CollectListManager.getCollectListFromDB(app, 5);
		assertEquals(1, saved.size());
		assertEquals(home.collectItem.getShakeId(), saved.get(0).getShakeId());
		menu.getContentView().findViewById(R.id.share).performClick();
		// Share replaces the popup with a different one.
		assertNotSame(menu, shadowOf(app).getLatestPopupWindow());

		// 没有这条内容：提示网络异常，什么也不显示
		DetailPage none = open(DetailPage.class, new Intent(app, DetailPage.class)
				.putExtra("collectitem", new CollectItem("", "999", "", "", "")));
		// Shake id 999 is not in the server data, so the content request gets {"result":false}.
		TestSupport.waitFor(() -> ShadowToast.showedToast("网络异常，请检查网络"));
		assertEquals(null, shadowOf((WebView) none.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
	}

	@Test
	public void favouritesListOpenAndDelete() throws Exception {
		// opened without a module type: its table is type 1's, the one its favourites use
		Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)).setup();
		// This type-1 item must not show up among type 5's favourites below.
		CollectItem one = new CollectItem("", "100", "t", "", "s");
		assertTrue(CollectListManager.saveCollectToDB(app, one, 1));
		assertEquals(1, CollectListManager.getCollectListFromDB(app, 1).size());

		for (String id : new String[] { "101", "102" }) {
			CollectItem c = new CollectItem("https://localhost:8780/files/shake1.png", id, "t" + id, "", "s");
			c.setCollectTime("1");
			assertTrue(CollectListManager.saveCollectToDB(app, c, 5));
		}
		home.findViewById(R.id.btn_top_right).performClick();
		CollectListPage page = open(CollectListPage.class, shadowOf(home).getNextStartedActivity());
		ListView list = page.findViewById(R.id.collect_list);
		// Idling the main looper lets the list lay out its rows before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Two rows: only the type-5 favourites, not the type-1 one.
		assertEquals(2, list.getChildCount());
		list.getChildAt(0).performClick();
		Intent i = shadowOf(page).getNextStartedActivity();
		assertEquals("101", ((CollectItem) i.getSerializableExtra("collectitem")).getShakeId());
		DetailPage d = open(DetailPage.class, i);
		assertEquals(View.GONE, d.findViewById(R.id.btn_top_right).getVisibility()); // 无分享地址也不能收藏

		ContextMenuInfo info = new AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
		// The long-press menu is not driven; the selection handler is called directly with a menu
		// item whose info points at position 0.
		page.onContextItemSelected(new RoboMenuItem() { // 长按菜单的“删除”
			@Override
			public ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The adapter drops the row at once, and the database keeps only 102.
		assertEquals(1, list.getAdapter().getCount());
		List<CollectItem> left = CollectListManager.getCollectListFromDB(app, 5);
		assertEquals(1, left.size());
		assertEquals("102", left.get(0).getShakeId());
	}

	@Test
	public void errorPageShowsImageOfItsType() {
		int[] want = { R.drawable.module_shakea_err_net, R.drawable.module_shakea_err_fortune };
		// Type 0 expects the no-network image and type 1 the fortune image.
		for (int type = 0; type < 2; type++) {
			ErrorPage e = open(ErrorPage.class, new Intent(app, ErrorPage.class).putExtra("type", type));
			assertEquals(want[type], res(e.findViewById(R.id.shake_errView)));
		}
	}
}
