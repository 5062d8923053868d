/*
 * Holds the server addresses and sharing-platform keys as public static, non-final fields, so
 * other classes read them directly and may reassign them at run time. Global_ServerDomain copies
 * ModuleServer's value once, at class load, so later changes to ModuleServer do not reach it.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * 客户端配置
 */
public class ClientConfig {
	/**
	 * 模块接口服务器，Constants.domainUrl 和各模块接口都以它为基础。
	 * 这里指向本机上的服务器替身（stubs/server），发布时改为真实服务器地址。
	 * 请求带有用户号码和 IMEI，所以只用 https。
	 */
	public static String ModuleServer = "https://localhost:8780";

	/**
	 * 中心接口服务器，配置中没有保存服务器时使用
	 */
	public static String Global_ServerDomain = ModuleServer;

	/**
	 * 分享平台的 key，为空的平台不显示分享按钮；发布时换成各平台为本应用分配的 key
	 */
	public static String SINA_WEIBO_KEY = "sina-weibo-app-key";
	public static String TENCENT_WEIBO_CONSUME_KEY = "tencent-weibo-consumer-key";
	public static String QQZONE_CONSUME_KEY = "qqzone-consumer-key";
	public static String WEIXIN_APP_ID = "wx-app-id";
}
