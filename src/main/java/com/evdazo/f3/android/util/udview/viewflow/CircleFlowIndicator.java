/*
 * Draws one circle per item, right-aligned, with the current one filled and the rest outlined;
 * ViewFlow pushes the current index and count through setCurrent, which triggers a redraw.
 */
package com.evdazo.f3.android.util.udview.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每项一个圆圈，当前项实心
 */
public class CircleFlowIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int current;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3 dp in pixels, and the stroke is a third of it, so 1 dp.
		radius = 3 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(radius / 3);
	}

	void setCurrent(int current, int count) {
		this.current = current;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 圆点靠右排列，间隔一个圆点宽度
		float cy = getHeight() / 2f;
		// Example: density 1, count 3, width 100, no padding gives radius 3 and a first x of 100 -
		// 3 - 24 = 73, then 85 and 97, so the last circle ends on the right edge; with count 0
		// nothing is drawn.
		float x = getWidth() - getPaddingRight() - radius - (count - 1) * radius * 4;
		for (int i = 0; i < count; i++, x += radius * 4) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x, cy, radius, paint);
		}
	}
}
