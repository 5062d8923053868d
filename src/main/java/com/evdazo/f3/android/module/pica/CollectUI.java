/*
 * Shows a list of collected pictures passed in through the intent under collectlist, and sets the
 * title bar to the first item's category name. onCreate builds the adapter and hands it the intent
 * list through getCollect, and onResume attaches the adapter to the XListView. Pull-to-refresh
 * reloads from DetailManager.getCollectListFromDB for the first item's category, and load-more
 * only hides the footer.
 */
package com.evdazo.f3.android.module.pica;

import android.os.Bundle;
import android.view.View;

import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.module.pica.util.ImageFetcher;
import com.evdazo.f3.android.module.pica.util.XListView;
import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

public class CollectUI extends UI implements XListView.IXListViewListener {

	private ImageFetcher mImageFetcher;

	private List<DetailBean> beans = null;

	private CollectAdapter mAdapter;

	private int screenWidth;

	private XListView mXListView = null;

	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.module_pica_collect);
		super.onCreate(savedInstanceState);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mImageFetcher = new ImageFetcher(this, 240);

		mXListView = (XListView) findViewById(R.id.lv_collect);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		beans = new ArrayList<DetailBean>();
		Bundle bundle = getIntent().getExtras();
		int moduleType = bundle
				.getInt("module_type");
		// This replaces the empty list created just above; if the extra is absent the value is
		// null, and getCollect shows the no-data toast.
		beans = (List<DetailBean>) bundle.getSerializable("collectlist");
		tbGetButtonLeft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if (mAdapter == null) {
			mAdapter = new CollectAdapter(CollectUI.this, moduleType,
					mImageFetcher, screenWidth);
		}

		getCollect(beans);
	}

	private void getCollectFromDB() {
		try {
			// Uses the first intent item's category. The result goes only to the adapter, so the
			// field keeps the intent list. Without one, getCollect still answers with a no-data
			// toast and resets the pull header.
			if (beans != null && beans.size() > 0) {
				List<DetailBean> beans = DetailManager.getCollectListFromDB(
						CollectUI.this, moduleType, this.beans.get(0)
								.getCategoryId());
				getCollect(beans);
			} else {
				getCollect(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getCollect(List<DetailBean> beans) {

		try {
			if (beans != null && beans.size() > 0) {
				tbSetBarTitleText(beans.get(0).getCategoryName());
				mAdapter.setBeans(beans);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(getResources().getString(
						R.string.global_request_nodata));
			}
			// Called on both branches so an empty result also ends the refresh; the adapter then
			// keeps its earlier rows.
			mXListView.stopRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		mImageFetcher.setExitTasksEarly(false);
		// The adapter is attached on every resume, so the rows set in onCreate appear once the
		// activity resumes.
		mXListView.setAdapter(mAdapter);
		super.onResume();
	}

	@Override
	public void onRefresh() {
		getCollectFromDB();
	}

	@Override
	public void onLoadMore() {
		// There is no paging here; the footer is simply hidden.
		mXListView.hideFooterView();
	}

}
