/*
 * Lets the user edit a share text and send it, with an image, to the weibo platform chosen by the
 * share_way extra. Sending happens when the title bar's right button is tapped.
 */
package com.evdazo.f3.android.corea.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evdazo.f3.stubs.weibo.WeiboPoster;
import com.evdazo.f3.ec600396.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 分享到微博：share_text 可编辑，imageUrl 为配图，share_way 1 新浪微博、2 腾讯微博
 */
public class ShareActivity extends UI {
	private EditText etText;
	private String imageUrl;
	private int shareWay;

	@Override
	public void initUIResource() {
		setContentView(R.layout.corea_share);
		// A missing or unknown share_way falls back to the Sina title, since only 2 selects
		// Tencent.
		shareWay = getIntent().getIntExtra("share_way", 1);
		imageUrl = getIntent().getStringExtra("imageUrl");
		etText = (EditText) findViewById(R.id.share_text);
		etText.setText(getIntent().getStringExtra("share_text"));
		ImageLoader.getInstance().displayImage(imageUrl, (ImageView) findViewById(R.id.share_image));
		tbSetBarTitleText(shareWay == 2 ? "分享到腾讯微博" : "分享到新浪微博");
		tbSetButtonRightText("发送");
		tbGetButtonRight().setOnClickListener(this);
		super.initUIResource();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.btn_top_right) {
			if (WeiboPoster.post(shareWay, etText.getText().toString(), imageUrl)) {
				showToast("分享成功");
				finish();
			} else {
				// On failure the page stays open, so the edited text is kept for another try.
				showToast("分享失败");
			}
		}
	}
}
