/*
 * Shows one picture passed in by intent extras and toggles its collected state. initUIResource
 * copies the extras into bean, loads the image, and asks DetailManager whether msgId is already
 * collected. onClick then deletes or saves through DetailManager and flips collected only when
 * that succeeds.
 */
package com.evdazo.f3.android.module.pica;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.module.pica.util.ImageFetcher;
import com.evdazo.f3.ec600396.android.R;

/**
 * 图片详情：显示CollectAdapter传入的图片、分类名和时间；标题栏右键收藏，已收藏时取消收藏
 */
public class DetailUI extends UI {

	private DetailBean bean;

	private boolean collected;

	@Override
	public void initUIResource() {
		setContentView(R.layout.module_pica_detail);
		super.initUIResource();
		Intent intent = getIntent();
		// Reads the "moduleType" extra and keeps the module_type value that UI.onCreate read when
		// the extra is absent.
		moduleType = intent.getIntExtra("moduleType", moduleType);
		// The bean is rebuilt from the extras so it can be saved as it is when collected.
		bean = new DetailBean();
		bean.setCategoryId(intent.getStringExtra("categoryId"));
		bean.setCategoryName(intent.getStringExtra("categoryName"));
		bean.setMsgId(intent.getStringExtra("msgId"));
		bean.setAddTime(intent.getStringExtra("time"));
		bean.setImgHeight(intent.getIntExtra("imgHeight", 0));
		bean.setImgUrl(intent.getStringExtra("imgUrl"));
		bean.setTitle(intent.getStringExtra("title"));

		tbSetBarTitleText(bean.getCategoryName());
		((TextView) findViewById(R.id.tv_time)).setText(bean.getAddTime());
		new ImageFetcher(this, 240).loadImage(bean.getImgUrl(), (ImageView) findViewById(R.id.iv_pic));

		collected = DetailManager.isCollected(this, moduleType, bean.getMsgId());
		// The button names the next action: uncollect when the picture is collected, collect
		// otherwise.
		tbSetButtonRightText(getString(collected ? R.string.pica_uncollect : R.string.pica_collect));
		tbGetButtonRight().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_top_right) {
			super.onClick(v);
			return;
		}
		boolean done = collected ? DetailManager.deleteCollectFromDB(this, moduleType, bean.getMsgId())
				: DetailManager.saveCollectToDB(this, moduleType, bean);
		// On failure, collected and the label stay unchanged, so they still match the database.
		if (!done) {
			showToast(getString(R.string.pica_collect_failed));
			return;
		}
		collected = !collected;
		showToast(getString(collected ? R.string.pica_collect_ok : R.string.pica_uncollect_ok));
		tbSetButtonRightText(getString(collected ? R.string.pica_uncollect : R.string.pica_collect));
	}

}
