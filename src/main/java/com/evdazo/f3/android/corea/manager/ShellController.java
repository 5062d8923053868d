/*
 * Lists the home navigation tabs in display order. Each tab has a plug ID, a label taken from
 * string resources (hence the Context) and module type 1.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航配置
 */
public class ShellController {
	/**
	 * These plug IDs are the keys of ModuleController's map, so changing one here means changing
	 * it there too.
	 */
	public static final int PLUG_NEWS = 1;
	public static final int PLUG_SHAKE = 2;

	public static List<TTShellItem> getShellItemList(Context context) {
		List<TTShellItem> list = new ArrayList<TTShellItem>();
		list.add(new TTShellItem(PLUG_NEWS, context.getString(R.string.module_shelld_news), 1));
		list.add(new TTShellItem(PLUG_SHAKE, context.getString(R.string.module_shelld_shake), 1));
		return list;
	}
}
