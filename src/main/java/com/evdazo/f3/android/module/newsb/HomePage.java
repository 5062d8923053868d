/*
 * onCreate sets the layout and title, makes sure this module's news table exists, then starts
 * GetCatagoryTask. When categories arrive, showCatagories adds one tab label per category and a
 * pager whose page i is a NewsbListFragment for category i. Tabs and pages share indexes: tapping
 * tab i moves the pager to page i, and every page change recolours the tabs.
 */
package com.evdazo.f3.android.module.newsb;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.ui.BaseFragmentActivity;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.Response;
import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻模块首页：从服务器取分类，每个分类一页新闻列表，上方一排分类名
 */
public class HomePage extends BaseFragmentActivity {
	private int moduleType;
	private ViewPager mPager;
	private LinearLayout mTabs;
	/**
	 * Filled only by GetCatagoryTask; its order fixes both the tab order and the page order.
	 */
	private List<NewsbCatagoryBean> catagoryList = new ArrayList<NewsbCatagoryBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_newsb_homepage);
		moduleType = getIntent().getIntExtra("module_type", 0);
		tbSetBarTitleText(getIntent().getStringExtra("title"));
		// The table is created before any list fragment can read or write news for this module
		// type.
		NewsbDababase.createNewsTable(moduleType, new DataBaseHelper(this).getWritableDatabase());
		mTabs = (LinearLayout) findViewById(R.id.newsb_tabs);
		mPager = (ViewPager) findViewById(R.id.newsb_pager);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		new GetCatagoryTask().execute();
	}

	private void selectTab(int position) {
		// Assumes every child of mTabs is a TextView added by showCatagories.
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.newsb_tab_selected : R.color.newsb_tab));
		}
	}

	private void showCatagories() {
		for (int i = 0; i < catagoryList.size(); i++) {
			final int index = i;
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.module_newsb_tab, mTabs, false);
			tab.setText(catagoryList.get(i).getCategoryName());
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			mTabs.addView(tab);
		}
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return NewsbListFragment.newInstance(position, catagoryList.get(position), moduleType);
			}

			@Override
			public int getCount() {
				return catagoryList.size();
			}
		});
		// The page-change listener does not fire for the initial page, so the first tab is
		// highlighted here. With no categories there are no tabs and nothing changes.
		selectTab(0);
	}

	/**
	 * 获取新闻分类
	 */
	private class GetCatagoryTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jsonParam = new JSONObject();
			try {
				jsonParam.put("ecid", "600396");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The module type goes in the query string and the ecid in the JSON body.
			return new Response().execute(Constants.getNewsB.GET_NEWSB_CATAGORY_PATH + "?ModuleType="
					+ moduleType, jsonParam);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			JSONArray info = result == null ? null : result.optJSONArray("info");
			// A null result means the request failed, while a missing info array or a false result
			// flag means no data. In either case no tabs are built.
			if (info == null || !result.optBoolean("result")) {
				Toast.makeText(HomePage.this, result == null ? R.string.global_failed_network
						: R.string.global_request_nodata, Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < info.length(); i++) {
				JSONObject obj = info.optJSONObject(i);
				catagoryList.add(new NewsbCatagoryBean(obj.optString("categoryid"), obj
						.optString("categoryname")));
			}
			showCatagories();
		}
	}
}
