/*
 * Checks that MenuManager.addMenuItem adds exactly one item per known id with a fixed title and
 * icon and returns the same menu it was given. It also checks that MENU_REFRESH and an unknown id
 * add nothing.
 */
package com.evdazo.f3.android.corea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;

import com.evdazo.f3.android.corea.manager.MenuManager;
import com.evdazo.f3.ec600396.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {
	@Test
	public void addsEachKnownItemWithItsIdTitleAndIcon() {
		// The three arrays run in parallel: entry i gives the id, title and icon resource of one
		// item.
		int[] ids = {2, 3, 4, 5, 6, 7, 8, 10};
		String[] titles = {"关于", "退出", "切换视图", "删除", "回复", "转发", "撰写", "设置"};
		int[] icons = {android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_close_clear_cancel,
				android.R.drawable.ic_menu_help, android.R.drawable.ic_menu_delete, android.R.drawable.ic_menu_revert,
				android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_add, R.drawable.framework_btn_setting_n};
		Menu m = new RoboMenu(RuntimeEnvironment.getApplication());
		for (int i = 0; i < ids.length; i++) {
			assertSame(m, MenuManager.addMenuItem(m, ids[i]));
			// Items are read back by insertion index, so item i must be the one just added.
			MenuItem item = m.getItem(i);
			assertEquals(ids[i], item.getItemId());
			assertEquals(titles[i], item.getTitle());
			// The drawable's shadow records the resource id it was built from, and that id is what
			// gets compared.
			assertEquals(icons[i], shadowOf(item.getIcon()).getCreatedFromResId());
		}
		MenuManager.addMenuItem(m, MenuManager.MENU_REFRESH);
		MenuManager.addMenuItem(m, 99);
		// Still 8 items, because the calls for MENU_REFRESH and 99 added nothing.
		assertEquals(ids.length, m.size());
	}
}
