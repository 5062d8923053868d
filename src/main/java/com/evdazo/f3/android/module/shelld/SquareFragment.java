/*
 * Builds one page of module buttons from a shared item list. Page p shows items p*7 to p*7+6, each
 * tagged with its absolute index and wired to the host activity's click listener. The first two
 * buttons are exposed through imageViews so other code can replace their images.
 */
package com.evdazo.f3.android.module.shelld;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.corea.manager.TTShellItem;
import com.evdazo.f3.ec600396.android.R;

import java.util.List;

/**
 * 模块页, 每页最多 7 个模块
 */
public class SquareFragment extends Fragment {
	public static final int PAGE_SIZE = 7;
	/** 每页前两个按钮的默认图片 (第 0 页 location 1,2; 第 1 页 location 8,9) */
	private static final int[][] DEFAULT_PICS = {
			{ R.drawable.module_shelld_module_pic1_n, R.drawable.module_shelld_module_pic2_n },
			{ R.drawable.module_shelld_module_pic8_n, R.drawable.module_shelld_module_pic9_n } };

	/** 前两个按钮, HomePage 按 location 往里加载广告图 */
	public ImageView[] imageViews = new ImageView[2];
	private int page;
	private List<TTShellItem> shellItems;

	/**
	 * These fields are read in onCreateView, so the fragment must be built through this method.
	 */
	public static SquareFragment newInstance(int page, List<TTShellItem> shellItems) {
		SquareFragment fragment = new SquareFragment();
		fragment.page = page;
		fragment.shellItems = shellItems;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.module_shelld_square, container, false);
		// The loop stops at the end of the list: 10 items on page 1 give indices 7, 8 and 9. A
		// last page with only one item leaves imageViews[1] null.
		for (int i = 0; i < PAGE_SIZE && page * PAGE_SIZE + i < shellItems.size(); i++) {
			int index = page * PAGE_SIZE + i;
			View item = inflater.inflate(R.layout.module_shelld_square_item, view, false);
			ImageView img = (ImageView) item.findViewById(R.id.module_shelld_item_img);
			((TextView) item.findViewById(R.id.module_shelld_item_name)).setText(shellItems.get(index).getTabbarName());
			if (i < 2) {
				imageViews[i] = img;
				// Only pages 0 and 1 have default pictures.
				if (page < DEFAULT_PICS.length) img.setImageResource(DEFAULT_PICS[page][i]);
			}
			item.setTag(index);
			// The host activity must be a HomePage, or this cast fails.
			item.setOnClickListener(((HomePage) getActivity()).iconClickListner);
			view.addView(item);
		}
		return view;
	}
}
