/*
 * Tests NewsbListManager and NewsbCarouselManager against the stub server and a local table for
 * type T. It covers saving a fetched list page, reading stored pages with an offset and a msg-id
 * bound, and the per-category max id. It also covers replacing and trimming carousel items. Each
 * test creates the news table for T first.
 */
package com.evdazo.f3.android.module.newsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.util.DataBaseHelper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list and carousel rules the news pages rest on */
@RunWith(RobolectricTestRunner.class)
public class NewsbManagerTest {
	/**
	 * Table type used for every call; the list table is named newsb_list_table_ followed by this
	 * number.
	 */
	private static final int T = 3;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		NewsbDababase.createNewsTable(T, new DataBaseHelper(app).getWritableDatabase());
	}

	private static JSONObject page(int index) throws Exception {
		// Category 1, 20 per page; the stub holds 25 items, so pages 1, 2 and 3 give 20, 5 and
		// none.
		return new JSONObject().put("categoryid", 1).put("size", 20).put("pageindex", index);
	}

	private List<NewsbListBean> db(int limit, int offset, int maxID, boolean inseg) {
		return NewsbListManager.getNewsListFromDB(app, 1, limit, offset, maxID, inseg, T);
	}

	@Test
	public void listSaveClearsOnRefreshUpsertsOnMoreAndSkipsAnUnchangedList() throws Exception {
		assertEquals(20, NewsbListManager.getNewsListFromServer(app, page(1), T, false).size());
		// The same page with nothing changed gives null rather than an empty list, and the 20
		// stored rows stay.
		assertNull(NewsbListManager.getNewsListFromServer(app, page(1), T, false));
		assertEquals(20, db(50, 0, 0, false).size());

		// a row newer than the page: a refresh clears the category first
		new DataBaseHelper(app).getWritableDatabase().execSQL("insert into newsb_list_table_" + T
				+ " (msg_id, catagory_id, order_num, is_read) values (99, 1, 99, 0), (99, 2, 99, 0)");
		// A refresh, with last argument false, clears category 1 before saving, so its 99 is gone
		// while category 2's survives, as the max ids show.
		assertEquals(20, NewsbListManager.getNewsListFromServer(app, page(1), T, false).size());
		assertEquals(20, db(50, 0, 0, false).size());
		assertEquals("25", NewsbListManager.getMaxID(app, 1, T));
		assertEquals("99", NewsbListManager.getMaxID(app, 2, T));

		// load more keeps the first page
		assertEquals(5, NewsbListManager.getNewsListFromServer(app, page(2), T, true).size());
		assertEquals(25, db(50, 0, 0, false).size());
		assertNull(NewsbListManager.getNewsListFromServer(app, page(3), T, true));
	}

	@Test
	public void pagingAndTheMaxIdBound() throws Exception {
		NewsbListManager.getNewsListFromServer(app, page(1), T, false);
		NewsbListManager.getNewsListFromServer(app, page(2), T, true);
		List<NewsbListBean> first = db(20, 0, 0, false);
		assertEquals(20, first.size());
		// Rows come newest first: 25 down to 6 on the first page, and the remaining 5 at offset
		// 20.
		assertEquals(25, first.get(0).getMsgID());
		assertEquals(6, first.get(19).getMsgID());
		assertEquals(5, db(20, 20, 0, false).size());
		// A maxID of 10 with the flag false starts at 10 itself; with the flag true only ids below
		// 10 remain, 9 down to 1; a maxID of 0 sets no bound.
		assertEquals(10, db(20, 0, 10, false).get(0).getMsgID());
		List<NewsbListBean> older = db(20, 0, 10, true);
		assertEquals(9, older.size());
		assertEquals(9, older.get(0).getMsgID());
		// An empty category reports its max id as the string 0.
		assertEquals("0", NewsbListManager.getMaxID(app, 5, T));
	}

	@Test
	public void carouselSaveReplacesItsCategoryAndTrimKeepsTheFirst() throws Exception {
		JSONObject one = new JSONObject().put("categoryid", 1);
		assertEquals(3, NewsbCarouselManager.getCarouselFromServer(app, one, T, 1).size());
		assertEquals(1, NewsbCarouselManager.getCarouselFromServer(app, new JSONObject().put("categoryid", 2), T, 2).size());
		// Fetching category 1 again replaces its items rather than adding to them, so the count
		// stays 3.
		assertEquals(3, NewsbCarouselManager.getCarouselFromServer(app, one, T, 1).size());
		List<CarouselBean> saved = NewsbCarouselManager.getCarouselFromDB(app, 1, 5, T);
		assertEquals(3, saved.size());
		assertEquals(25, saved.get(0).getMsgId());
		assertEquals("头条：城市要闻", saved.get(0).getTitle());
		// The third argument caps how many saved items are read.
		assertEquals(2, NewsbCarouselManager.getCarouselFromDB(app, 1, 2, T).size());

		// clearMsg keeps the first n items of a category: 3 leaves all 3, 1 leaves only msg 25,
		// and category 2 is untouched.
		NewsbCarouselManager.clearMsg(app, 1, 3, T);
		assertEquals(3, NewsbCarouselManager.getCarouselFromDB(app, 1, 5, T).size());
		NewsbCarouselManager.clearMsg(app, 1, 1, T);
		saved = NewsbCarouselManager.getCarouselFromDB(app, 1, 5, T);
		assertEquals(1, saved.size());
		assertEquals(25, saved.get(0).getMsgId());
		assertEquals(1, NewsbCarouselManager.getCarouselFromDB(app, 2, 5, T).size());
	}
}
