/*
 * Sets up process-wide singletons once, when the app process starts. It first initialises the
 * image loader with default settings, then initialises ResponseJsonClient and Constants, passing
 * each the application context.
 */
package com.evdazo.f3.android;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.ResponseJsonClient;

/**
 * 应用入口：初始化图片加载器，并从配置中读取用户和服务器信息
 */
public class F3Application extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 页面都直接调用 ImageLoader.getInstance().displayImage，未初始化时会抛出异常
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ResponseJsonClient.init(this);
		Constants.InitValue(this);
	}
}
