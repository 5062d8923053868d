/*
 * A banner pager adapter that builds a new ImageView for every page and loads the fileurl of the
 * matching JSON object into it through the shared image loader.
 */
package com.evdazo.f3.android.module.shelld;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 轮播图, 有数据时无限循环
 */
public class MyPageAdapter extends PagerAdapter {
	private Context context;
	private List<JSONObject> jsonList;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

	public MyPageAdapter(Context context, List<JSONObject> jsonList) {
		this.context = context;
		this.jsonList = jsonList;
	}

	@Override
	public int getCount() {
		// A non-empty list reports Integer.MAX_VALUE pages so the pager can keep swiping. The real
		// item is chosen by the position modulo the list size.
		return jsonList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With 3 objects, position 7 shows object 1.
		ImageLoader.getInstance().displayImage(jsonList.get(position % jsonList.size()).optString("fileurl"), view, options);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity is the match.
		return view == object;
	}
}
