/*
 * Immutable description of one home tab: its plug ID, which looks up the module in
 * ModuleController, its label and its module type.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * 首页导航项
 */
public class TTShellItem {
	private int plugId;
	private String tabbarName;
	private int moduleType;

	public TTShellItem(int plugId, String tabbarName, int moduleType) {
		this.plugId = plugId;
		this.tabbarName = tabbarName;
		this.moduleType = moduleType;
	}

	public int getPlugId() {
		return plugId;
	}

	public String getTabbarName() {
		return tabbarName;
	}

	public int getModuleType() {
		return moduleType;
	}
}
