/*
 * A dot indicator bound to a ViewPager. It registers itself as the pager's page change listener,
 * stores the selected position, and redraws one dot per item with the current dot filled.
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
 * 轮播图的圆点指示器, 当前项 (position % count) 实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private int mCount;
	private int mCurrent;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any page change listener already set on the pager, and setCurrentItem
		// needs it to have run first.
		mViewPager.setOnPageChangeListener(this);
	}

	public void setItemCount(int count) {
		mCount = count;
		invalidate();
	}

	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrent = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		float step = radius * 3;
		// Dots have radius height/4 and centres three radii apart, and left is the first centre.
		// With height 40, width 200 and 3 items: radius 10, step 30, left 70, giving centred dots
		// at 70, 100 and 130.
		float left = (getWidth() - step * mCount + step) / 2;
		for (int i = 0; i < mCount; i++) {
			// Positions from a looping adapter are reduced by the count, so position 7 of 3 items
			// fills dot 1. With a count of 0 the loop does not run.
			mPaint.setStyle(i == mCurrent % mCount ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, mPaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
