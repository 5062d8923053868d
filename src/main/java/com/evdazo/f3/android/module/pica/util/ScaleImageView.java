/*
 * An ImageView that crops its image to fill the view. Once both a width and a height above zero
 * are set, it measures to exactly those pixels, whatever the parent allows.
 */
package com.evdazo.f3.android.module.pica.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按setImageWidth/setImageHeight给定的像素大小显示的ImageView；未给定时按布局测量
 */
public class ScaleImageView extends ImageView {

	private int imageWidth;

	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageWidth(int w) {
		imageWidth = w;
		requestLayout();
	}

	public void setImageHeight(int h) {
		imageHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// While either size is still zero (the default), normal layout measurement applies.
		if (imageWidth > 0 && imageHeight > 0) {
			setMeasuredDimension(imageWidth, imageHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
