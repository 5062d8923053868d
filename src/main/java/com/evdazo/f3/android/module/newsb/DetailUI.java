/*
 * Shows one news article. initUIResource sets the layout, shows the loading dialog and starts
 * GetContentTask with the msgID extra. The task fetches the article off the main thread, then,
 * back on the main thread, hides the dialog, stores the result in detail, and either reports a
 * network failure or builds the page. The share button acts only once detail is set.
 */
package com.evdazo.f3.android.module.newsb;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdazo.f3.android.corea.manager.ShareMenu;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.ec600396.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 新闻详情：按 msgID 从服务器取正文，显示标题、来源、时间和各段落（图片、图片说明、文字），可分享
 */
public class DetailUI extends UI {
	private DetailBean detail;
	private LinearLayout contentLayout;

	@Override
	public void initUIResource() {
		setContentView(R.layout.module_newsb_detail);
		super.initUIResource();
		tbSetBarTitleText("新闻详情");
		tbSetButtonRightText("分享");
		tbGetButtonRight().setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.newsb_detail_content);
		showLoading();
		// A missing msgID extra sends 0.
		new GetContentTask().execute(getIntent().getIntExtra("msgID", 0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_top_right) {
			// Taps before the article arrives, or after a failed load, do nothing.
			if (detail != null) {
				// The first paragraph's text is the share summary; an article with no paragraphs
				// shares an empty string.
				String text = detail.getContentList().isEmpty() ? "" : detail.getContentList().get(0).getLetter();
				new ShareMenu(this, detail.getTitle(), text, detail.getShareUrl(), detail.getImgTopUrl(),
						"新闻", 1).showShareMenu();
			}
		} else {
			super.onClick(v);
		}
	}

	private void showDetail() {
		((TextView) findViewById(R.id.newsb_detail_title)).setText(detail.getTitle());
		((TextView) findViewById(R.id.newsb_detail_info)).setText(detail.getSource() + "  " + detail.getAddTime());
		// Views are appended in reading order: the header image, then, for each paragraph, its
		// image, description and text.
		addImage(detail.getImgTopUrl());
		for (Content content : detail.getContentList()) {
			addImage(content.getImageUrl());
			if (!TextUtils.isEmpty(content.getImageDesc())) {
				TextView desc = (TextView) getLayoutInflater().inflate(R.layout.module_newsb_detail_desc,
						contentLayout, false);
				desc.setText(content.getImageDesc());
				contentLayout.addView(desc);
			}
			TextView letter = (TextView) getLayoutInflater().inflate(R.layout.module_newsb_detail_letter,
					contentLayout, false);
			letter.setText(content.getLetter());
			contentLayout.addView(letter);
		}
	}

	private void addImage(String url) {
		// An empty or null URL adds no view; adjustViewBounds makes the view's bounds follow the
		// image's aspect ratio.
		if (!TextUtils.isEmpty(url)) {
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			contentLayout.addView(image);
			ImageLoader.getInstance().displayImage(url, image);
		}
	}

	/**
	 * 后台获取新闻正文
	 */
	private class GetContentTask extends AsyncTask<Integer, Void, DetailBean> {
		@Override
		protected DetailBean doInBackground(Integer... params) {
			JSONObject jsonParam = new JSONObject();
			try {
				// The request body carries the fixed ecid and the message ID; moduleType goes to
				// NewsbContentManager as a separate argument.
				jsonParam.put("ecid", "600396");
				jsonParam.put("msgid", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return NewsbContentManager.NewsbContent(DetailUI.this, jsonParam, params[0], moduleType);
		}

		@Override
		protected void onPostExecute(DetailBean result) {
			hideLoading();
			detail = result;
			if (result == null) {
				showToast(getString(R.string.global_failed_network));
			} else {
				showDetail();
			}
		}
	}
}
