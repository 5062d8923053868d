/*
 * A ViewPager carousel that wraps a plain Adapter in a PagerAdapter and maps each page position to
 * a real item by position modulo mSideBuffer. On every selection it writes that item's title from
 * topList into the bound TextView and moves the CircleFlowIndicator. A Handler advances one page
 * every timeSpan ms while autoFlow is set. Dragging pauses it, and going idle resumes it.
 * Detaching from the window drops pending ticks but keeps autoFlow, so reattaching restarts the
 * timer.
 */
package com.evdazo.f3.android.util.udview.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import java.util.List;

/**
 * 横向轮播图。Adapter 可返回远大于实际张数的 getCount，第 position 项对应实际第 position % mSideBuffer 张；
 * 当前项的标题（setTopList）显示在 setText 指定的 TextView 中，每 timeSpan 毫秒自动翻到下一张。
 */
public class ViewFlow extends ViewPager {
	/**
	 * Must stay above zero because showCurrent divides by it; the default of 1 sends every page to
	 * item 0.
	 */
	private int mSideBuffer = 1;
	private long timeSpan = 3000;
	private boolean autoFlow = false;
	private List<String> topList;
	private TextView mText;
	private CircleFlowIndicator mIndicator;
	private ScrollCallBack mScrollCallBack;

	/**
	 * Each tick moves one page forward with animation and reschedules itself, so the chain runs
	 * until message 0 is removed.
	 */
	private final Handler autoFlowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setCurrentItem(getCurrentItem() + 1, true);
			sendEmptyMessageDelayed(0, timeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCurrent();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 用户拖动时暂停自动轮播，停下后继续
				if (state == SCROLL_STATE_DRAGGING) {
					autoFlowHandler.removeMessages(0);
					if (mScrollCallBack != null) {
						mScrollCallBack.doScrollCallBack();
					}
				} else if (state == SCROLL_STATE_IDLE && autoFlow) {
					startAutoFlowTimer();
				}
			}
		});
	}

	public void setAdapter(final Adapter adapter) {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// convertView is always null, so every page builds a fresh view, and that view is
				// the page key that isViewFromObject compares.
				View view = adapter.getView(position, null, container);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
	}

	/**
	 * Jumps without animation and calls showCurrent directly, so the title and indicator match the
	 * position even if no selection callback follows.
	 */
	public void setSelection(int position) {
		setCurrentItem(position, false);
		showCurrent();
	}

	/**
	 * 实际的图片张数
	 */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		// Removing first leaves at most one pending tick, so repeated starts do not speed up the
		// flow.
		autoFlowHandler.removeMessages(0);
		autoFlowHandler.sendEmptyMessageDelayed(0, timeSpan);
	}

	public void stopAutoFlowTimer() {
		autoFlow = false;
		autoFlowHandler.removeMessages(0);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
	}

	public void setTopList(List<String> topList) {
		this.topList = topList;
	}

	public void setText(TextView text) {
		mText = text;
	}

	public void setScrollCallBack(ScrollCallBack callBack) {
		mScrollCallBack = callBack;
	}

	private void showCurrent() {
		// Example: mSideBuffer 3 and current item 7 give index 1, the second title and dot; an
		// index past the end of topList leaves the old text in place.
		int index = getCurrentItem() % mSideBuffer;
		if (mText != null && topList != null && index < topList.size()) {
			mText.setText(topList.get(index));
		}
		if (mIndicator != null) {
			mIndicator.setCurrent(index, mSideBuffer);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores the timer that onDetachedFromWindow stopped.
		if (autoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 移出窗口时停止计时，autoFlow 保留，重新显示时继续
		autoFlowHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}
}
