/*
 * Feeds DetailBean items into picture rows, each a little over half the screen width and as tall
 * as the bean's stored image height. getView reuses rows through the ViewHolder tag and fills in
 * the title and time. It asks the shared ImageFetcher to load the image URL and sets a click
 * handler that opens DetailUI with the bean's fields. The list is replaced as a whole through
 * setBeans, and the owner then calls notifyDataSetChanged.
 */
package com.evdazo.f3.android.module.pica;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdazo.f3.android.module.pica.util.ImageFetcher;
import com.evdazo.f3.android.module.pica.util.ScaleImageView;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * Starts empty so getCount is 0 before setBeans; setBeans keeps the caller's list object
	 * itself.
	 */
	private List<DetailBean> beans = new ArrayList<DetailBean>();

	private ImageFetcher mImageFetcher;

	/**
	 * Screen width in pixels, from which every row's image width is derived.
	 */
	private int screenWidth;

	int moduleType;

	public CollectAdapter(Context context, int moduleType,
			ImageFetcher imageFetcher, int screenWidth) {
		this.mContext = context;
		this.moduleType = moduleType;
		this.mImageFetcher = imageFetcher;
		this.screenWidth = screenWidth;
		inflater = LayoutInflater.from(context);
	}

	public List<DetailBean> getBeans() {
		return beans;
	}

	public void setBeans(List<DetailBean> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, not the message id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.module_pica_home_item, null);
				viewHolder.ivPic = (ScaleImageView) convertView.findViewById(R.id.iv_pic);
				viewHolder.ivPicBg = (ScaleImageView) convertView.findViewById(R.id.iv_pic);
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tvCollectCount = (TextView) convertView.findViewById(R.id.tv_collect_count);
				// The holder is stored in the tag so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The collect count is hidden in every row this adapter binds.
			viewHolder.tvCollectCount.setVisibility(View.GONE);

			final DetailBean bean = beans.get(position);

			// 动态设置图片的高度和宽度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.ivPicBg
					.getLayoutParams();
			// On a 1080 px screen the box is 560 px wide; its height takes getImgHeight
			// unconverted, while ivPic below gets that height scaled through dipToPixels.
			layoutParams.width = screenWidth / 2 + 20;
			layoutParams.height = bean.getImgHeight();
			viewHolder.ivPicBg.setLayoutParams(layoutParams);

			viewHolder.ivPic.setImageWidth(screenWidth / 2 + 20);
			// For example, 200 dp at density 2.0 becomes 400 px.
			viewHolder.ivPic.setImageHeight(dipToPixels(bean.getImgHeight()));

			String title = bean.getTitle();
			// The literal text "null" is treated as missing. A missing title or time is cleared, so a
			// recycled row does not keep its earlier text.
			if (!StringUtil.isNullOrEmpty(title)
					&& !"null".equals(title)) {
				viewHolder.tvTitle.setText(bean.getTitle());
			} else {
				viewHolder.tvTitle.setText("");
			}

			String time = bean.getAddTime();
			if (!StringUtil.isNullOrEmpty(time)) {//不为空则更新
				viewHolder.tvTime.setText(time);
			} else {
				viewHolder.tvTime.setText("");
			}
			// Image loading is handed to the ImageFetcher supplied by the owning activity.
			mImageFetcher.loadImage(bean.getImgUrl(), viewHolder.ivPic);
			// A new listener is set on each bind and captures this position and bean, so a
			// recycled row opens the item it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DetailUI.class);
					intent.putExtra("moduleType", moduleType);
					intent.putExtra("categoryId", bean.getCategoryId());
					intent.putExtra("categoryName", bean.getCategoryName());
					intent.putExtra("position", position);
					intent.putExtra("msgId", bean.getMsgId());
					intent.putExtra("time", bean.getAddTime());
					intent.putExtra("imgHeight", bean.getImgHeight());
					intent.putExtra("imgUrl", bean.getImgUrl());
					intent.putExtra("title", bean.getTitle());
					// Passes the simple class name of the activity held in mContext.
					intent.putExtra("className", mContext.getClass().getSimpleName());
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
			// Exceptions are only printed, and whatever row exists so far is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		ScaleImageView ivPic;
		ScaleImageView ivPicBg;
		TextView tvTitle;
		TextView tvTime;
		TextView tvCollectCount;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @return An int value to represent px equivalent to dp depending on
	 *         device density
	 */
	public int dipToPixels(int dp) {
		// density is pixels per dp, for example 1.5 on a 240 dpi screen; the cast truncates, so
		// 101 dp at 1.5 gives 151, not 152.
		float scale = mContext.getResources().getDisplayMetrics().density;
		int pixels = (int) (scale * dp);
		return pixels;
	}

}
