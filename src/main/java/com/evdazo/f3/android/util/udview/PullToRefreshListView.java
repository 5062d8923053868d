/*
 * Supplies a TTListView as the refreshable child of PullToRefreshBaseNew and allows a pull only
 * when the list is empty or scrolled fully to its top.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的列表，内部是 TTListView
 */
public class PullToRefreshListView extends PullToRefreshBaseNew<TTListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected TTListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attrs are not passed on, so XML attributes given to this view never reach the inner
		// list.
		return new TTListView(context, null);
	}

	@Override
	protected boolean isReadyForPull() {
		TTListView list = mRefreshableView;
		// Row 0 must be visible with its top at or below the top padding, so a partly scrolled
		// first row blocks the pull.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}
}
