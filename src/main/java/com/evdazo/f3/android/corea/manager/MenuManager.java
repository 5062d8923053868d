/*
 * Maps the MENU_* ids to entries added to an Android options menu. Callers pass a Menu and one id
 * to addMenuItem, which adds a single labelled, iconed item using that id as its item id. Callers
 * can then match a selected item's id against the same constants.
 */
package com.evdazo.f3.android.corea.manager;

import android.view.Menu;

import com.evdazo.f3.ec600396.android.R;

public abstract class MenuManager {
	
	public static final int MENU_ABOUT = 2;//关于
	public static final int MENU_EXIT = 3;//退出
	public static final int MENU_CHANGE_VIEW = 4;//切换视图
	public static final int MENU_DELETE =5;//删除
	public static final int MENU_REPLY =6;//回复
	public static final int MENU_FORWARD =7;//转发
	public static final int MENU_NEW =8;//添加
	public static final int MENU_REFRESH = 9;//刷新
	public static final int MENU_SETTING = 10;//设置
	
	/**
	 * Adds at most one item per call, in group 0 with order 0, and returns the same menu. An id
	 * that matches no case, such as MENU_REFRESH, leaves it unchanged. Calling twice with one id
	 * adds a duplicate item.
	 */
	public static Menu addMenuItem(Menu m, int menuID){
		switch (menuID) {
		case MENU_ABOUT:
			m.add(0, MENU_ABOUT, 0, "关于").setIcon(android.R.drawable.ic_menu_info_details);
			break;
			
		case MENU_CHANGE_VIEW:
			m.add(0, MENU_CHANGE_VIEW, 0,"切换视图").setIcon(android.R.drawable.ic_menu_help);
			break;
			
		case MENU_EXIT:
			m.add(0, MENU_EXIT, 0, "退出").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
			break;
			
		case MENU_DELETE:
			m.add(0, MENU_DELETE, 0, "删除").setIcon(android.R.drawable.ic_menu_delete);
			break;
		case MENU_REPLY:
			m.add(0, MENU_REPLY, 0, "回复").setIcon(android.R.drawable.ic_menu_revert);
			break;
		case MENU_FORWARD:
			m.add(0, MENU_FORWARD, 0, "转发").setIcon(android.R.drawable.ic_menu_share);
			break;
		case MENU_NEW:
			m.add(0, MENU_NEW, 0, "撰写").setIcon(android.R.drawable.ic_menu_add);
			break;
		case MENU_SETTING:
			// Only this entry takes its icon from the app's own resources instead of android.R.
			m.add(0,MENU_SETTING,0,"设置").setIcon(R.drawable.framework_btn_setting_n);
			break;
		}
		return m;
		}
}
