/*
 * A ListView that stops intercepting touches for the rest of a gesture once
 * setHeaderScrolling(true) is called, so a header child such as the carousel keeps a horizontal
 * drag; every ACTION_DOWN clears the flag again.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 带轮播头的列表：轮播图被横向拖动时（setHeaderScrolling(true)），列表不截获这次触摸
 */
public class TTListView extends ListView {
	private boolean headerScrolling = false;

	public TTListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderScrolling(boolean headerScrolling) {
		this.headerScrolling = headerScrolling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 每次新的触摸重新开始
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			headerScrolling = false;
		}
		// Short-circuit: while the flag is set, the ListView's own intercept logic is not run at
		// all.
		return !headerScrolling && super.onInterceptTouchEvent(ev);
	}
}
