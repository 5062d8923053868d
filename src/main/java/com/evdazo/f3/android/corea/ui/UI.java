/*
 * Base activity for module pages. onCreate reads module_type and then calls initUIResource, where
 * subclasses set their layout; onContentChanged then hooks the title bar's left button to finish.
 * The class also offers title-bar setters, a toast, a single shared loading dialog and dp-to-pixel
 * conversion.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evdazo.f3.ec600396.android.R;

/**
 * 模块页面的基类。页面布局都包含标题栏 framework_titlebar；标题栏方法在 setContentView 前后调用都可以。
 */
public class UI extends Activity implements View.OnClickListener {
	/** 模块类型，来自 Intent 的 "module_type" */
	protected int moduleType;
	/**
	 * At most one loading dialog is shown at a time; showLoading and hideLoading share it.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		moduleType = getIntent().getIntExtra("module_type", 0);
		initUIResource();
	}

	/**
	 * 子类在这里 setContentView 并初始化控件
	 */
	public void initUIResource() {
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// 每次设置布局后，左按钮返回（子类的 onClick 不一定调用 super）
		if (tbGetButtonLeft() != null) {
			tbGetButtonLeft().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_top_left) {
			finish();
		}
	}

	public void tbSetBarTitleText(String text) {
		((TextView) findViewById(R.id.tv_top_title)).setText(text);
	}

	public Button tbGetButtonLeft() {
		return (Button) findViewById(R.id.btn_top_left);
	}

	public Button tbGetButtonRight() {
		return (Button) findViewById(R.id.btn_top_right);
	}

	public void tbSetButtonRightImg(int normalRes, int pressedRes) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first state that
		// matches, and the empty set matches every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedRes));
		drawable.addState(new int[0], getResources().getDrawable(normalRes));
		// The text is cleared so that only the image shows.
		tbGetButtonRight().setText("");
		tbGetButtonRight().setBackgroundDrawable(drawable);
		tbGetButtonRight().setVisibility(View.VISIBLE);
	}

	public void tbSetButtonRightText(String text) {
		tbGetButtonRight().setText(text);
		tbGetButtonRight().setVisibility(View.VISIBLE);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLoading() {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			// The dialog is indeterminate and cancelable, so the user can dismiss it with back.
			loadingDialog = ProgressDialog.show(this, null, "加载中...", true, true);
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public int dip2px(float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
