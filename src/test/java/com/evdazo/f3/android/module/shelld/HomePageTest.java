/*
 * Exercises the shell home page: first-run tips, the ad carousel and module buttons filled from
 * server replies, the exit dialog, paging of module buttons and reuse of the last ad reply. Which
 * picture an ImageView shows is found by matching its bitmap against Universal Image Loader's
 * memory cache, so tests wait for loading to finish before comparing file names. Private fields
 * and methods of the page are read, set and called through ReflectionHelpers. One test holds the
 * StubServer.class lock to delay the server's reply.
 */
package com.evdazo.f3.android.module.shelld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.manager.TTShellItem;
import com.evdazo.f3.ec600396.android.R;
import com.evdazo.f3.stubs.StubServer;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	/**
	 * Largest multiple of 3 not above Integer.MAX_VALUE / 2: 1073741823 is already divisible by 3
	 * (its digit sum is 36), so CENTER is 1073741823, the item the three-ad carousel is expected
	 * to start on.
	 */
	static final int CENTER = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % 3;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	static HomePage start() {
		return Robolectric.buildActivity(HomePage.class).setup().get();
	}

	static SquareFragment square(HomePage a, int page) {
		// The tag under which FragmentPagerAdapter registers the fragment at a given position of
		// the pager with id R.id.page.
		return (SquareFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page + ":" + page);
	}

	/** the URL of the image an ImageView shows, found through the loader's memory cache; null for a placeholder */
	static String url(View v) {
		Drawable d = ((ImageView) v).getDrawable();
		MemoryCacheAware<String, Bitmap> cache = ImageLoader.getInstance().getMemoryCache();
		// Bitmaps are compared by identity. The cache key ends with "_" and the target size, so a
		// key ending in "/ad1.png_480x800" yields "ad1.png".
		for (String key : cache.keys())
			if (d instanceof BitmapDrawable && cache.get(key) == ((BitmapDrawable) d).getBitmap())
				return key.substring(key.lastIndexOf('/') + 1, key.lastIndexOf('_'));
		return null;
	}

	static List<String> carousel(HomePage a) {
		ViewGroup pager = a.findViewById(R.id.viewPager);
		List<String> urls = new ArrayList<String>();
		// Only pages the ViewPager has created are its children, so this is not necessarily the
		// full ad list.
		for (int i = 0; i < pager.getChildCount(); i++) urls.add(url(pager.getChildAt(i)));
		return urls;
	}

	@Test
	public void tipsShowOnFirstRunTapHidesThemForLaterStarts() {
		HomePage a = start();
		View tips = a.findViewById(R.id.tipslayout), top = a.findViewById(R.id.toplayout);
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
		tips.performClick();
		assertEquals(View.GONE, tips.getVisibility());
		assertEquals(View.GONE, top.getVisibility());
		// A second page starts with tips and top bar hidden, so the tap's effect outlives the
		// first page.
		HomePage b = start();
		assertEquals(View.GONE, b.findViewById(R.id.tipslayout).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.toplayout).getVisibility());
	}

	@Test
	public void adsFillCarouselAndButtonsAndCarouselAdvances() throws Exception {
		ActivityController<HomePage> c = Robolectric.buildActivity(HomePage.class).setup();
		HomePage a = c.get();
		ViewPager pager = a.findViewById(R.id.viewPager);
		SquareFragment f = square(a, 0);
		TestSupport.waitFor(() -> pager.getCurrentItem() != 0);
		// The first move away from item 0 must land exactly on CENTER.
		assertEquals(CENTER, pager.getCurrentItem());
		// The indicator's private mCount must equal the three ads.
		assertEquals(3, (int) ReflectionHelpers.getField(a.findViewById(R.id.indicator), "mCount"));
		TestSupport.waitFor(() -> carousel(a).size() == 3 && !carousel(a).contains(null)
				&& url(f.imageViews[0]) != null && url(f.imageViews[1]) != null);
		assertTrue(carousel(a).containsAll(List.of("ad1.png", "ad2.png", "ad3.png")));
		assertEquals("btn1.png", url(f.imageViews[0]));
		assertEquals("btn2.png", url(f.imageViews[1]));
		TestSupport.waitFor(() -> pager.getCurrentItem() > CENTER);
		// After an automatic advance, the indicator's mCurrent is expected to equal the raw pager
		// position, not the position modulo 3.
		assertEquals(pager.getCurrentItem(), (int) ReflectionHelpers.getField(a.findViewById(R.id.indicator), "mCurrent"));
		// The auto-advance thread is fetched before destroy and joined for up to 2 seconds, and it
		// must not be alive afterwards.
		Thread auto = ReflectionHelpers.getField(a, "threadAutoRun");
		c.pause().stop().destroy(); // the carousel thread ends with the page
		auto.join(2000);
		assertFalse(auto.isAlive());
	}

	@Test
	public void moduleButtonsOpenTheirModuleEntry() {
		HomePage a = start();
		SquareFragment f = square(a, 0);
		String[][] expect = { { "新闻", "com.evdazo.f3.android.module.newsb.HomePage" },
				{ "摇一摇", "com.evdazo.f3.android.module.shakea.HomePage" } };
		for (int i = 0; i < 2; i++) {
			View item = (View) f.imageViews[i].getParent();
			assertEquals(expect[i][0], ((TextView) item.findViewById(R.id.module_shelld_item_name)).getText());
			item.performClick();
			Intent intent = shadowOf(a).getNextStartedActivity();
			assertEquals(expect[i][1], intent.getComponent().getClassName());
			assertEquals(expect[i][0], intent.getStringExtra("title"));
			// Both module entries are opened with module_type 1.
			assertEquals(1, intent.getIntExtra("module_type", 0));
		}
	}

	@Test
	public void anyKeyShowsExitPanelConfirmFinishesCancelStays() {
		HomePage a = start();
		// volume keys keep their default handling: no panel
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowDialog.getLatestDialog());
		int[] keys = { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_A };
		for (int key : keys) {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			// Back answers the dialog with its negative button and the page keeps running; A uses
			// the positive button and the page finishes. The looper is idled so the click's effect
			// has run before isFinishing is read.
			d.getButton(key == KeyEvent.KEYCODE_BACK ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(a.getMainLooper()).idle();
			assertEquals(key == KeyEvent.KEYCODE_A, a.isFinishing());
		}
	}

	@Test
	public void pageCountSevenItemsAPage() {
		HomePage a = start();
		ViewPager page = a.findViewById(R.id.page);
		// Seven buttons per page and at least one page: 0 items give 1 page, 7 give 1, 8 give 2
		// and 14 give 2.
		int[][] cases = { { 0, 1 }, { 7, 1 }, { 8, 2 }, { 14, 2 } };
		for (int[] c : cases) {
			// getCount is read right after the list is replaced, without notifyDataSetChanged.
			ReflectionHelpers.setField(a, "mListShell", items(c[0]));
			assertEquals(c[1], page.getAdapter().getCount());
		}
	}

	static List<TTShellItem> items(int n) {
		List<TTShellItem> list = new ArrayList<TTShellItem>();
		// Ids count up from 100, and every item has 1 as its third argument.
		for (int i = 0; i < n; i++) list.add(new TTShellItem(100 + i, "m" + i, 1));
		return list;
	}

	@Test
	public void buttonLocationsGoToTheirPages() throws Exception {
		HomePage a = start();
		ReflectionHelpers.setField(a, "mListShell", items(9));
		ViewPager page = a.findViewById(R.id.page);
		// Nine items make two pages; the pager builds page 1 only after it is told the data
		// changed.
		page.getAdapter().notifyDataSetChanged();
		TestSupport.waitFor(() -> square(a, 1) != null && square(a, 1).getView() != null);
		SquareFragment f0 = square(a, 0), f1 = square(a, 1);
		// setAd(2) is invoked reflectively to fill the button images.
		ReflectionHelpers.callInstanceMethod(a, "setAd", ClassParameter.from(int.class, 2));
		TestSupport.waitFor(() -> url(f1.imageViews[0]) != null && url(f1.imageViews[1]) != null
				&& url(f0.imageViews[0]) != null && url(f0.imageViews[1]) != null);
		assertEquals("btn1.png", url(f0.imageViews[0]));
		assertEquals("btn2.png", url(f0.imageViews[1]));
		// Page 1 starts at index 7 with seven items per page, so its first two buttons show btn8
		// and btn9.
		assertEquals("btn8.png", url(f1.imageViews[0]));
		assertEquals("btn9.png", url(f1.imageViews[1]));
	}

	@Test
	public void lastReplyIsShownFirstOnNextStart() throws Exception {
		HomePage a = start();
		TestSupport.waitFor(() -> !carousel(a).isEmpty() && !carousel(a).contains(null));
		Map<String, Object> ads = (Map<String, Object>) StubServer.data().get("ads");
		// The server answers ads for type 1 from ads["1"], so replacing that entry with the third
		// ad alone makes the next reply differ from what the first page saw.
		List<Object> saved = (List<Object>) ads.get("1");
		ads.put("1", List.of(saved.get(2)));
		try {
			HomePage b;
			synchronized (StubServer.class) { // the server's reply waits until the cached ads are seen
				b = start();
				ViewPager pager = b.findViewById(R.id.viewPager);
				assertEquals(CENTER, pager.getCurrentItem());
				TestSupport.waitFor(() -> carousel(b).size() == 3 && !carousel(b).contains(null));
				assertTrue(carousel(b).containsAll(List.of("ad1.png", "ad2.png", "ad3.png")));
			}
			// then the reply's one ad replaces them at once
			TestSupport.waitFor(() -> (int) ReflectionHelpers.getField(b.findViewById(R.id.indicator), "mCount") == 1);
			assertTrue(carousel(b).size() >= 3 && carousel(b).stream().allMatch("ad3.png"::equals));
		} finally {
			// Restored because StubServer's data map is static and shared with later tests.
			ads.put("1", saved);
		}
	}
}
