/*
 * Loads a bitmap by URL through the shared Universal Image Loader. It returns the bitmap at once
 * on a memory cache hit, and otherwise delivers it later through ImageCallback.
 */
package com.evdazo.f3.android.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

/**
 * 异步加载图片，交给 Universal Image Loader 下载和缓存
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);
	}

	/**
	 * 内存中已有此图片时直接返回；否则返回 null，加载完成后在主线程回调 imageLoaded。
	 * useCache 为 true 时先查并写入内存缓存。
	 */
	public Bitmap loadDrawable(String imageUrl, boolean useCache, final ImageCallback callback) {
		ImageLoader loader = ImageLoader.getInstance();
		if (useCache) {
			// Any cached entry for the URI is accepted, at whatever size it was decoded, and the
			// first one wins.
			List<Bitmap> cached = MemoryCacheUtil.findCachedBitmapsForImageUri(imageUrl, loader.getMemoryCache());
			if (!cached.isEmpty()) {
				return cached.get(0);
			}
		}
		// Without useCache, the loaded bitmap is not kept in memory either.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(useCache).build();
		loader.loadImage(imageUrl, options, new SimpleImageLoadingListener() {
			// The loader holds its stand-in view only weakly and drops the task once it is
			// collected, so the listener keeps it until the image is in.
			private View standIn;

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				standIn = view;
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Only success reaches the callback; a failed or cancelled load never calls
				// imageLoaded.
				callback.imageLoaded(loadedImage);
			}
		});
		return null;
	}
}
