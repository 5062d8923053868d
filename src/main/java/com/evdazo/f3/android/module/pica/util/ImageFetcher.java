/*
 * Wraps the shared Universal Image Loader so callers can show a URL in an ImageView with memory
 * and disk caching, and can pause or resume all loading.
 */
package com.evdazo.f3.android.module.pica.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载，交给Universal Image Loader；解码尺寸由ImageView的大小决定，size未使用
 */
public class ImageFetcher {

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	public ImageFetcher(Context context, int size) {
	}

	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * true暂停加载任务，false恢复
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		// ImageLoader.getInstance() is one loader for the whole process, so pausing here also
		// holds back loads started by any other caller.
		if (exitTasksEarly) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

}
