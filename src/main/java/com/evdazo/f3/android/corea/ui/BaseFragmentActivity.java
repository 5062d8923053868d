/*
 * Base for FragmentActivity pages that share the title bar and also offers a start-up cover and an
 * exit prompt. Views are looked up by ID on every call, so these methods work only after
 * setContentView with a layout that holds them.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.ec600396.android.R;

/**
 * 使用 Fragment 的页面基类：标题栏、启动封面和退出面板
 */
public class BaseFragmentActivity extends FragmentActivity {
	/** 启动封面显示的时间 */
	public static final int COVER_TIME = 1500;

	/**
	 * Runs after every setContentView, so the left button is wired again whenever the layout
	 * changes; layouts without the button are skipped.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (tbGetButtonLeft() != null) {
			tbGetButtonLeft().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public void tbSetBarTitleText(String text) {
		((TextView) findViewById(R.id.tv_top_title)).setText(text);
	}

	public Button tbGetButtonLeft() {
		return (Button) findViewById(R.id.btn_top_left);
	}

	/**
	 * INVISIBLE keeps the button's space, so the title does not shift.
	 */
	public void tbShowButtonLeft(boolean show) {
		tbGetButtonLeft().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 启动时在页面上盖一层封面图，COVER_TIME 后移走
	 */
	public void showCover() {
		final ImageView cover = new ImageView(this);
		cover.setImageResource(R.drawable.module_shelld_home_default_img);
		cover.setScaleType(ImageView.ScaleType.FIT_XY);
		// The cover is clickable so that it takes taps and the page beneath does not.
		cover.setClickable(true);
		addContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The Handler binds to the calling thread's looper, so this must run on the main thread.
		// The cover is removed through its parent, where addContentView placed it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) cover.getParent()).removeView(cover);
			}
		}, COVER_TIME);
	}

	/**
	 * 询问是否退出，确定后关闭应用
	 */
	public void showExitPannel() {
		new AlertDialog.Builder(this).setTitle(R.string.Global_AppName).setMessage("确定要退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes only this activity; the cancel button's null listener just
						// dismisses the dialog.
						finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
