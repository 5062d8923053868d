/*
 * A segment indicator that asks its ViewPager for the item count and current item on every draw,
 * and redraws whenever a page is selected.
 */
package com.evdazo.f3.android.module.shelld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 模块页的线条指示器, 每页一条, 当前页高亮
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private Paint mPaint = new Paint();

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Once a pager is set it must have an adapter, because its count is read here.
		if (mViewPager == null) return;
		int count = mViewPager.getAdapter().getCount();
		float width = getHeight() * 3;
		// Each segment is three view heights wide, trimmed by 4px on each side, and fills the
		// middle third of the height. With height 12, width 200 and 3 pages: segments are 36 wide,
		// left is 46, and the first bar spans x 50 to 78.
		float left = (getWidth() - width * count) / 2;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mViewPager.getCurrentItem() ? 0xFFF08C28 : Color.LTGRAY);
			canvas.drawRect(left + i * width + 4, getHeight() / 3f, left + (i + 1) * width - 4, getHeight() * 2 / 3f, mPaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
