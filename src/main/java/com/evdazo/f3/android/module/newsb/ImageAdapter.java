/*
 * Adapter for the news carousel. setBeans supplies the list; getView builds a fresh ImageView for
 * each request and loads its image; a tap opens newsb DetailUI for that item.
 */
package com.evdazo.f3.android.module.newsb;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮播图的适配器。条目数取很大的值以便循环滚动，第 position 项显示第 position % 实际张数 张图，点击打开该新闻。
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private int moduleType;
	private List<CarouselBean> beans;

	public ImageAdapter(Context context, int moduleType) {
		this.mContext = context;
		this.moduleType = moduleType;
	}

	/**
	 * Only stores the list; the view updates after the caller calls notifyDataSetChanged.
	 */
	public void setBeans(List<CarouselBean> beans) {
		this.beans = beans;
	}

	public List<CarouselBean> getBeans() {
		return beans;
	}

	@Override
	public int getCount() {
		// An empty or unset list reports zero items, so getItem is never asked to take a modulo by
		// zero.
		return beans == null || beans.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 items, position 7 maps to 7 % 3 = 1, the second image.
		return beans.get(position % beans.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarouselBean bean = (CarouselBean) getItem(position);
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(bean.getCarouselUrl(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailUI.class);
				intent.putExtra("msgID", bean.getMsgId());
				// These extras match what the detail page reads: msgID for the article and
				// module_type for UI.
				intent.putExtra("module_type", moduleType);
				mContext.startActivity(intent);
			}
		});
		return imageView;
	}
}
