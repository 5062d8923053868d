/*
 * A ListView with a pull-down header and a tappable footer. Moves while the list is at its top
 * grow the header, and releasing past the threshold sets mRefreshing and calls onRefresh until
 * stopRefresh closes the header. The header's layout height doubles as the drag state, and the
 * footer only forwards clicks to onLoadMore.
 */
package com.evdazo.f3.android.module.pica.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdazo.f3.ec600396.android.R;

/**
 * 带下拉刷新头和加载更多脚的ListView：列表在顶部时下拉头部，超过60dp松开即刷新；点击脚部加载更多
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;

	private TextView mHeader;

	private TextView mFooter;

	private boolean mPullRefreshEnable;

	private boolean mRefreshing;

	/**
	 * -1 means no touch start was recorded, and move events then use a delta of 0.
	 */
	private float mLastY = -1;

	private int mThreshold;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60dp in pixels, which is 120px at density 2.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.module_pica_xlistview_header, this, false);
		mHeader = (TextView) header.findViewById(R.id.tv_xlistview_header);
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.module_pica_xlistview_footer, this, false);
		mFooter = (TextView) footer.findViewById(R.id.tv_xlistview_footer);
		mFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void hideFooterView() {
		mFooter.setVisibility(View.GONE);
	}

	private void setHeaderHeight(int height) {
		mHeader.getLayoutParams().height = Math.max(height, 0);
		mHeader.setText(mRefreshing ? R.string.pica_refreshing
				: height >= mThreshold ? R.string.pica_release_refresh : R.string.pica_pull_refresh);
		mHeader.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = mHeader.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 按下事件被子项消费时没有记录起点
			float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only while it is the first visible row and the finger moves down,
			// or while it is already open so that moving up can shrink it. Consuming the move
			// keeps the list from scrolling meanwhile.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (dy > 0 || height > 0)) {
				// The header moves half the finger distance, so at density 2 a 240px pull opens it
				// to 120px, the release threshold.
				setHeaderHeight((int) (height + dy / 2));
				return true;
			}
			break;
		// Up, cancel and any other action end the drag. Only an up past the threshold starts a
		// refresh; otherwise the header closes. During a refresh the header stays at the threshold
		// height.
		default:
			mLastY = -1;
			if (mRefreshing) {
				break;
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && height >= mThreshold) {
				mRefreshing = true;
				setHeaderHeight(mThreshold);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (height > 0) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

}
