/*
 * Callback that ViewFlow fires when the user starts dragging it, just after auto-flow is paused.
 */
package com.evdazo.f3.android.util.udview.viewflow;

/**
 * 用户开始拖动 ViewFlow 时回调
 */
public interface ScrollCallBack {
	void doScrollCallBack();
}
