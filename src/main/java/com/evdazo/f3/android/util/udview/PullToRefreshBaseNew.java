/*
 * A vertical layout with a code-built header above a content view made by the subclass.
 * onInterceptTouchEvent takes over a downward drag once it passes the touch slop while the content
 * reports it is at its top. onTouchEvent then resizes the header, and on release past full height
 * it shows the refreshing state and calls the listener. mRefreshing blocks new drags until
 * onRefreshComplete.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新容器：顶部是提示头，下面是可刷新的控件。内容在顶部时向下拉过提示头的高度并松开，即开始刷新。
 */
public abstract class PullToRefreshBaseNew<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final String PULL_LABEL = "下拉可以刷新";
	private static final String RELEASE_LABEL = "松开即可刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";

	protected T mRefreshableView;
	private LinearLayout mHeader;
	private ProgressBar mProgress;
	private TextView mStateText;
	private TextView mUpdatedText;
	private OnRefreshListener mListener;
	private boolean mRefreshing = false;
	private boolean mDragging = false;
	private float mStartY;
	/**
	 * 60dp in pixels, used as both the refreshing height and the release threshold; 120px at
	 * density 2.
	 */
	private final int mHeaderHeight;
	private final int mTouchSlop;

	public PullToRefreshBaseNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);

		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		mHeader.addView(mProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mStateText = new TextView(context);
		mUpdatedText = new TextView(context);
		mUpdatedText.setVisibility(View.GONE);
		texts.addView(mStateText);
		texts.addView(mUpdatedText);
		mHeader.addView(texts);
		// The header starts at zero height, and the content below takes all remaining space
		// through weight 1.
		addView(mHeader, LayoutParams.MATCH_PARENT, 0);

		// Called from this constructor, so a subclass's own fields are not yet assigned when
		// createRefreshableView runs.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容是否已在顶部，可以开始下拉
	 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public OnRefreshListener getOnRefreshListener() {
		return mListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mUpdatedText.setText(label);
		mUpdatedText.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示正在刷新的提示头（不调用监听）
	 */
	public void setRefreshing() {
		mRefreshing = true;
		mStateText.setText(REFRESHING_LABEL);
		mProgress.setVisibility(View.VISIBLE);
		setHeaderHeight(mHeaderHeight);
	}

	/**
	 * 刷新结束，收起提示头
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			break;
		}
		// Once this returns true, the child receives a cancel and the rest of the gesture comes to
		// onTouchEvent, where mStartY still holds the point recorded on the down event here.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			// Claiming a down event that no child took keeps the following moves coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && !mRefreshing && ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			if (mDragging) {
				// 提示头随手指下移，拉动距离的一半
				int height = (int) Math.max(0, (ev.getY() - mStartY) / 2);
				mStateText.setText(height >= mHeaderHeight ? RELEASE_LABEL : PULL_LABEL);
				setHeaderHeight(height);
			}
			return true;
		case MotionEvent.ACTION_UP:
		// A cancel is treated like a release, so it can also start a refresh.
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (mHeader.getLayoutParams().height >= mHeaderHeight) {
					setRefreshing();
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					// Used here only to close the header after a short pull.
					onRefreshComplete();
				}
			}
			return true;
		}
		return false;
	}
}
