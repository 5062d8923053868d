/*
 * Builds a new map on each call, linking each ShellController plug ID to the class name of that
 * module's entry activity. The keys must match the IDs used in getShellItemList, or a tab has no
 * module to open.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块配置: plugId → 模块
 */
public class ModuleController {
	public static Map<Integer, TTModule> getModule(Context context) {
		Map<Integer, TTModule> map = new HashMap<Integer, TTModule>();
		map.put(ShellController.PLUG_NEWS, new TTModule("com.evdazo.f3.android.module.newsb.HomePage"));
		map.put(ShellController.PLUG_SHAKE, new TTModule("com.evdazo.f3.android.module.shakea.HomePage"));
		return map;
	}
}
