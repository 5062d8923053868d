/*
 * Immutable holder for the fully qualified class name of a module's entry activity.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * 模块, moduleEnter 为模块入口 Activity 的类名
 */
public class TTModule {
	private String moduleEnter;

	public TTModule(String moduleEnter) {
		this.moduleEnter = moduleEnter;
	}

	public String getModuleEnter() {
		return moduleEnter;
	}
}
