/*
 * End-to-end tests of the news module against the stub server. They cover HomePage with category
 * tabs and a pager of list fragments, and the pull-to-refresh list with its carousel header and
 * load-more footer. They also cover row icon loading and DetailUI with its share menu. Helpers
 * find the first category's fragment by its pager tag, reach the inner ListView, and wait for the
 * toasts that report refresh results. One test grows the stub server's shared news data and
 * restores it afterwards.
 */
package com.evdazo.f3.android.module.newsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.ui.ShareActivity;
import com.evdazo.f3.android.util.udview.viewflow.ViewFlow;
import com.evdazo.f3.stubs.StubServer;
import com.evdazo.f3.ec600396.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The news entry page, its list fragment and the article page */
@RunWith(RobolectricTestRunner.class)
public class NewsbHomePageTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	private HomePage start() {
		// module_type 7 selects the table that the row test later reads directly with
		// getNewsListFromDB(..., 7).
		Intent i = new Intent(app, HomePage.class).putExtra("title", "新闻").putExtra("module_type", 7);
		return Robolectric.buildActivity(HomePage.class, i).setup().get();
	}

	/** The first category's page, once its view exists */
	private View page(HomePage a) throws Exception {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
		// position 0 is the first category.
		String tag = "android:switcher:" + R.id.newsb_pager + ":0";
		// Waits for the view as well, since the fragment can exist before its view has been
		// created.
		TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static ListView list(View page) {
		// Child 1 of the pull-to-refresh container is the list, so this depends on that
		// container's child order.
		return (ListView) ((ViewGroup) page.findViewById(R.id.news_listV)).getChildAt(1);
	}

	/** Rows shown, header and footer left out */
	private static int rows(View page) {
		// Subtracts one header and one footer, so 22 entries mean 20 rows.
		return list(page).getCount() - 2;
	}

	private static Bitmap cached(String url) {
		// The memory cache keys add the decoded size to the URI, hence the search by URI instead
		// of a direct get.
		List<Bitmap> found = MemoryCacheUtil.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return found.isEmpty() ? null : found.get(0);
	}

	private static void refreshed(String toast) throws Exception {
		// showedToast checks every toast shown since the last ShadowToast.reset, not only the
		// latest one.
		TestSupport.waitFor(() -> ShadowToast.showedToast(toast));
	}

	private static void pull(View v) {
		// A downward drag at x 100: down at y 10, seven moves at 40, 100, …, 400, then up at 400,
		// all stamped with the same time.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 400; y += 60) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void listFillsFromServerThenFromDbAndRefreshesByPull() throws Exception {
		HomePage a = start();
		View page = page(a);
		assertEquals("新闻", ((TextView) a.findViewById(R.id.tv_top_title)).getText().toString());
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.newsb_tabs);
		assertEquals("科技", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Both toasts must have appeared, but showedToast searches the whole history, so their
		// order is not tested.
		refreshed("已为您更新20条内容");
		refreshed("已为您更新3条内容");
		assertEquals(20, rows(page));

		// the same first page again: unchanged, no data
		ShadowToast.reset();
		pull(page.findViewById(R.id.news_listV));
		refreshed(app.getString(R.string.global_request_nodata));
		// Clearing the active network makes the next pull report a network failure instead of
		// reaching the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(page.findViewById(R.id.news_listV));
		refreshed(app.getString(R.string.global_failed_network));

		// a later start shows the saved rows before any refresh
		View again = page(start());
		assertEquals(20, rows(again));

		// the system recreates the page: each list keeps its category
		ActivityController<HomePage> c = Robolectric.buildActivity(HomePage.class, a.getIntent()).setup();
		page(c.get());
		c.recreate();
		assertEquals(20, rows(page(c.get())));
	}

	@Test
	public void carouselShowsTitlesFlowsAndOpensItsArticle() throws Exception {
		View page = page(start());
		TextView text = (TextView) page.findViewById(R.id.viewflowtext);
		// The carousel text shows the first item's title once the carousel data has loaded.
		TestSupport.waitFor(() -> "头条：城市要闻".equals(text.getText().toString()));
		assertEquals(View.VISIBLE, page.findViewById(R.id.newsviewflow).getVisibility());
		// 3000 ms equals ViewFlow's default timeSpan, so one auto-flow tick moves to the second
		// title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("头条：交通要闻", text.getText().toString());

		// pages are laid out at item * width
		ViewFlow flow = (ViewFlow) page.findViewById(R.id.viewflow);
		assertTrue(flow.getWidth() > 0);
		for (int i = 0; i < flow.getChildCount(); i++) {
			// ViewPager keeps the neighbouring pages attached as well, so only the child at the
			// current page's offset is clicked.
			if (flow.getChildAt(i).getLeft() == flow.getCurrentItem() * flow.getWidth()) {
				flow.getChildAt(i).performClick();
			}
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailUI.class.getName(), next.getComponent().getClassName());
		// 24 is the message of the page shown after the tick, and the carousel click opens
		// DetailUI for it.
		assertEquals(24, next.getIntExtra("msgID", 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void footerLoadsEachNextPageThenHides() throws Exception {
		// 20 newer items in front of the 25: server pages of 20, 20 and 5
		List<Object> news = (List<Object>) StubServer.data().get("news");
		int size = news.size();
		for (long id = 101; id <= 120; id++) {
			// Each copy takes its other fields from the first item; only msgid and ordernum
			// change, to 101 through 120.
			Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) news.get(0));
			item.put("msgid", id);
			item.put("ordernum", id);
			news.add(item);
		}
		try {
			View page = page(start());
			refreshed("已为您更新20条内容");
			View footer = page.findViewById(R.id.list_footer_content);
			assertEquals(View.VISIBLE, footer.getVisibility());
			footer.performClick();
			// Each footer click loads one more server page; the second click brings the short last
			// page of 5, after which the footer hides.
			TestSupport.waitFor(() -> rows(page) == 40);
			assertEquals(View.VISIBLE, footer.getVisibility());
			footer.performClick();
			TestSupport.waitFor(() -> rows(page) == 45);
			assertEquals(View.GONE, footer.getVisibility());
			// Position 45 is the last row, after the header at 0, and holds the oldest original
			// item, msgid 1.
			assertEquals(1, ((NewsbListBean) list(page).getItemAtPosition(45)).getMsgID());
		} finally {
			// Restores the shared stub data so other tests see the original 25 items.
			news.subList(size, news.size()).clear();
		}
	}

	@Test
	public void rowOpensArticleGreysItAndShares() throws Exception {
		View page = page(start());
		refreshed("已为您更新20条内容");
		ListView lv = list(page);
		// Measured and laid out by hand at 480x3000 so the rows exist as children that can be
		// clicked.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 3000);
		// Child 0 is the header and child 1 is the first row, article 25.
		View row = lv.getChildAt(1);
		row.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(25, next.getIntExtra("msgID", 0));
		// articleIdArray carries one id per loaded row, 20 here.
		assertEquals(20, next.getStringArrayExtra("articleIdArray").length);
		assertEquals(Color.GRAY, ((TextView) row.findViewById(R.id.newsb_title)).getCurrentTextColor());
		// Limit 1, offset 0, no max-id bound returns the newest stored row, article 25, which
		// opening marked as read.
		assertTrue(NewsbListManager.getNewsListFromDB(app, 1, 1, 0, 0, false, 7).get(0).isRead());

		// a row reused for another article keeps its icon when the first article's arrives late
		NewsbListAdapter adapter = (NewsbListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		NewsbListBean late = adapter.getNewsList().get(1), now = adapter.getNewsList().get(2);
		TestSupport.waitFor(() -> cached(now.getIconUrl()) != null);
		// Gives row 1 a new icon URL so its image must be fetched again and arrives after row 2's
		// cached one.
		late.setIconUrl(now.getIconUrl().replace("/files/", "/files/late/"));
		// Binds a new view to row 1, then rebinds the same view to row 2 before row 1's icon has
		// loaded.
		View reused = adapter.getView(1, null, lv);
		adapter.getView(2, reused, lv);
		TestSupport.waitFor(() -> cached(late.getIconUrl()) != null);
		// Runs the posted display of the late image; the assertion then shows it did not replace
		// row 2's icon.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView icon = reused.findViewById(R.id.newsb_icon);
		assertSame(cached(now.getIconUrl()), ((BitmapDrawable) icon.getDrawable()).getBitmap());

		DetailUI d = Robolectric.buildActivity(DetailUI.class, next).setup().get();
		TextView title = (TextView) d.findViewById(R.id.newsb_detail_title);
		TestSupport.waitFor(() -> title.getText().length() > 0);
		assertEquals("体育要闻第25条", title.getText().toString());
		ViewGroup content = (ViewGroup) d.findViewById(R.id.newsb_detail_content);
		assertTrue(content.getChildCount() > 3);
		d.findViewById(R.id.btn_top_right).performClick();
		// The top-right button opens the share popup, and its Weibo button leads to ShareActivity
		// with a link to article 25.
		PopupWindow pw = shadowOf(app).getLatestPopupWindow();
		pw.getContentView().findViewById(R.id.btn_shared_tosinaweibo).performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("share_text").contains("/share/news/25"));
	}
}
