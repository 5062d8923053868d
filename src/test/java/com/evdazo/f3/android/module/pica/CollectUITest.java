/*
 * Checks the picture module's favourites list and detail page against the local database and
 * server. Tests save DetailBean rows through DetailManager, start CollectUI with a list passed in
 * the intent, and then drive it by clicks and a synthetic pull-down drag. The list first shows
 * exactly the beans passed in, while a pull re-reads the category from the database, so the tests
 * change the database between the two to tell them apart. Rows exist only after rows() forces a
 * layout, and pictures load asynchronously, so image checks go through TestSupport.waitFor.
 */
package com.evdazo.f3.android.module.pica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.module.pica.util.XListView;
import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectUITest {

	/**
	 * Module type shared by the start intent and every DetailManager call; saved rows are looked
	 * up by type and category, so a mismatch would find nothing.
	 */
	private static final int TYPE = 5;

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Runs before every test and ahead of any activity, because rows and detail pages fetch
		// their pictures over HTTPS from localhost.
		TestSupport.startServer();
	}

	/**
	 * Every bean is in category 3 with image height 120. The id is appended to both the add time
	 * and the image name, so id "2" gives a time ending in "-02" and a picture named pic2.png, and
	 * the intent checks can tell beans apart.
	 */
	private static DetailBean bean(String id, String title) {
		DetailBean b = new DetailBean();
		b.setCategoryId("3");
		b.setCategoryName("风景");
		b.setMsgId(id);
		b.setTitle(title);
		b.setAddTime("2014-01-0" + id);
		b.setImgHeight(120);
		b.setImgUrl("https://localhost:8780/files/pic" + id + ".png");
		return b;
	}

	/**
	 * Leaving out the "collectlist" extra when list is null is how emptyListSaysNoData starts the
	 * page with no list at all; setup() takes the activity through create, start and resume.
	 */
	private static CollectUI start(ArrayList<DetailBean> list) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CollectUI.class).putExtra("module_type", TYPE);
		if (list != null) {
			i.putExtra("collectlist", list);
		}
		return Robolectric.buildActivity(CollectUI.class, i).setup().get();
	}

	/** Rows of the list (header and footer skipped) */
	private static List<View> rows(XListView lv) {
		// A list view creates its row views only when it is laid out, so measure and layout run
		// first; 2000 pixels of height leave room for every row these tests use.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 2000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Header and footer views have no tv_title, which is how they are left out.
			if (lv.getChildAt(i).findViewById(R.id.tv_title) != null) {
				rows.add(lv.getChildAt(i));
			}
		}
		return rows;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void pull(XListView lv) {
		long t = SystemClock.uptimeMillis();
		// One ACTION_DOWN at y 10, then moves from 80 to 400 in 80-pixel steps 10 ms apart: a
		// 390-pixel downward drag starting near the top.
		int[] ys = { 10, 80, 160, 240, 320, 400 };
		for (int k = 0; k < ys.length; k++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, k == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, 50, ys[k], 0));
		}
		// The release is at the last move's y, so it adds no distance of its own.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	private static Button right(UI ui) {
		return (Button) ui.findViewById(R.id.btn_top_right);
	}

	@Test
	public void showsListOpensDetailRemovesAndRefreshes() throws Exception {
		ArrayList<DetailBean> list = new ArrayList<DetailBean>();
		list.add(bean("1", "山"));
		list.add(bean("2", "海"));
		// Only beans 1 and 2 are saved. Bean 3 is in the intent list alone, which shows when the
		// list has been rebuilt from the database.
		for (DetailBean b : list) {
			assertTrue(DetailManager.saveCollectToDB(ctx, TYPE, b));
		}
		list.add(bean("3", "林"));
		CollectUI ui = start(list);
		XListView lv = (XListView) ui.findViewById(R.id.lv_collect);
		assertEquals("风景", text(ui.findViewById(R.id.tv_top_title), R.id.tv_top_title));
		final List<View> rows = rows(lv);
		assertEquals(3, rows.size());
		assertEquals("山", text(rows.get(0), R.id.tv_title));
		assertEquals("2014-01-02", text(rows.get(1), R.id.tv_time));
		TestSupport.waitFor(() -> ((ImageView) rows.get(1).findViewById(R.id.iv_pic)).getDrawable() != null);

		// The first row's intent carries the bean's fields plus position 0 and the caller's class
		// name, and DetailUI is then built from that intent.
		rows.get(0).performClick();
		Intent next = shadowOf(ui).getNextStartedActivity();
		assertEquals(DetailUI.class.getName(), next.getComponent().getClassName());
		assertEquals(TYPE, next.getIntExtra("moduleType", 0));
		assertEquals("3", next.getStringExtra("categoryId"));
		assertEquals(0, next.getIntExtra("position", -1));
		assertEquals("1", next.getStringExtra("msgId"));
		assertEquals("2014-01-01", next.getStringExtra("time"));
		assertEquals(120, next.getIntExtra("imgHeight", 0));
		assertEquals("CollectUI", next.getStringExtra("className"));

		// 详情页：已收藏，右键取消收藏
		DetailUI d = Robolectric.buildActivity(DetailUI.class, next).setup().get();
		assertEquals("风景", text(d.findViewById(R.id.tv_top_title), R.id.tv_top_title));
		assertEquals("2014-01-01", text(d.findViewById(R.id.tv_time), R.id.tv_time));
		TestSupport.waitFor(() -> ((ImageView) d.findViewById(R.id.iv_pic)).getDrawable() != null);
		assertEquals("取消收藏", right(d).getText().toString());
		// Removes bean 1 from the database, but the list still shows three rows until it is
		// refreshed.
		right(d).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

		// 收藏未收藏的一张：标题随之保存，按钮文字不换行
		rows.get(2).performClick();
		// Collecting bean 3, which was only in the intent list, saves it with its title, so
		// category 3 now holds beans 2 and 3.
		DetailUI other = Robolectric.buildActivity(DetailUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
		right(other).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, right(other).getMaxLines());
		assertEquals("林", DetailManager.getCollectListFromDB(ctx, TYPE, "3").get(0).getTitle());

		// 下拉刷新从数据库重新读取该分类，每张显示自己的标题
		assertEquals(3, rows(lv).size());
		// After the pull the rows come from the database: bean 3, saved last, is expected first
		// and bean 2 second, and bean 1 is gone.
		pull(lv);
		List<View> after = rows(lv);
		assertEquals(2, after.size());
		assertEquals("林", text(after.get(0), R.id.tv_title));
		assertEquals("海", text(after.get(1), R.id.tv_title));
		// A header height of zero means the pull header has collapsed once the refresh is over.
		assertEquals(0, lv.getChildAt(0).findViewById(R.id.tv_xlistview_header).getHeight());
	}

	@Test
	public void detailCollectsAndRemoves() {
		// Null title: the bean only supplies the time and picture url for the hand-built intent.
		DetailBean b = bean("7", null);
		Intent i = new Intent(ctx, DetailUI.class).putExtra("moduleType", TYPE).putExtra("categoryId", "3")
				.putExtra("categoryName", "风景").putExtra("msgId", "7").putExtra("time", b.getAddTime())
				.putExtra("imgHeight", 120).putExtra("imgUrl", b.getImgUrl());
		DetailUI d = Robolectric.buildActivity(DetailUI.class, i).setup().get();
		assertEquals("收藏", right(d).getText().toString());
		right(d).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("取消收藏", right(d).getText().toString());
		List<DetailBean> saved = DetailManager.getCollectListFromDB(ctx, TYPE, "3");
		assertEquals(1, saved.size());
		assertEquals("7", saved.get(0).getMsgId());
		assertEquals("风景", saved.get(0).getCategoryName());
		assertEquals(b.getImgUrl(), saved.get(0).getImgUrl());
		assertEquals(120, saved.get(0).getImgHeight());
		assertEquals("2014-01-07", saved.get(0).getAddTime());
		// Rows are keyed by both category and module type, so another category or another type
		// finds none.
		assertTrue(DetailManager.getCollectListFromDB(ctx, TYPE, "4").isEmpty());
		assertTrue(DetailManager.getCollectListFromDB(ctx, TYPE + 1, "3").isEmpty());

		// 再次打开时为已收藏，右键取消
		DetailUI again = Robolectric.buildActivity(DetailUI.class, i).setup().get();
		// A fresh page for the same item reads the saved state, so it starts as collected.
		assertEquals("取消收藏", right(again).getText().toString());
		right(again).performClick();
		assertEquals("收藏", right(again).getText().toString());
		assertTrue(DetailManager.getCollectListFromDB(ctx, TYPE, "3").isEmpty());
	}

	@Test
	public void emptyListSaysNoData() {
		String noData = ctx.getString(R.string.global_request_nodata);
		// With no list extra at all, the no-data toast comes at start and the list has no rows.
		CollectUI ui = start(null);
		assertEquals(noData, ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows((XListView) ui.findViewById(R.id.lv_collect)).size());

		// 列表已传入但数据库中没有该分类：刷新提示无数据，头部收起
		ArrayList<DetailBean> list = new ArrayList<DetailBean>();
		list.add(bean("1", "山"));
		// Clears the first page's toast so that the null check below sees only what the second
		// page shows.
		ShadowToast.reset();
		XListView lv = (XListView) start(list).findViewById(R.id.lv_collect);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// This test saved nothing in category 3, so the pull gives the no-data toast while the
		// passed-in row stays.
		pull(lv);
		assertEquals(noData, ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(lv).size());
		assertEquals(0, lv.getChildAt(0).findViewById(R.id.tv_xlistview_header).getHeight());
		View footer = lv.findViewById(R.id.tv_xlistview_footer);
		// Tapping the footer must leave it not shown.
		footer.performClick();
		assertFalse(footer.isShown());
	}
}
