/*
 * Shows the detail of one shake item passed in the launching intent. onCreate reads the item,
 * source and module type, sets up the title bar, then getShakeContent sends a request through
 * GetShakeContentFromServerTask. The callback stores the result in contents and, when it is
 * non-null, getHtml builds an HTML page with inline CSS from the title, time and content entries
 * and loads it into the WebView. mHandler shows the progress bar before the request and hides it
 * in the callback. The right title-bar button opens a popup whose share entry reads contents and
 * whose collect entry saves the item with the current time.
 */
package com.evdazo.f3.android.module.shakea;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.ShareMenu;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.udview.CustomWebViewClient;
import com.evdazo.f3.android.util.udview.TTWebView;
import com.evdazo.f3.ec600396.android.R;

import org.json.JSONObject;

public class DetailPage extends UI {
	/**
	 * Message codes for mHandler; the two values only need to differ.
	 */
	private static final int SHOW_PROGRESS_BAR = 1;
	private static final int HIDE_PROGRESS_BAR = 2;
	PreferencesManager preferences = null;
	private CollectItem collectItem;
	private PopupWindow popupWindow;
	/**
	 * Comes from the source intent extra, -1 if absent; only the value 0 keeps the collect menu
	 * entry visible.
	 */
	private int source;
	private View mProgressBar;
	/**
	 * Read from the module_type extra with default 1, and passed both to the fetch task and to the
	 * collect save.
	 */
	private int moduleType ;

	/**
	 * Inline stylesheet placed in the head of each page getHtml builds; its ids title_section,
	 * title and subtitle match the markup there.
	 */
	static String style = "body{font-family:arial,sans-serif;margin: 0; padding: 0;"
			+"word-wrap: break-word;background-color:#f3f3f0;}"
			+"p{margin-top:0;margin-bottom:3pt}"
			+"#title_section{padding-top:6pt; repeat-x scroll center bottom;"
			+"-webkit-background-size:480px 1px;}"
			+"#title{color:#333333;text-align:left;font-size:16pt;padding:0 10;}"
			+"#subtitle{color:#7e7e7e;font-size:12pt;text-align:left;padding-top:3pt;padding-left:10pt}"
			+"hr{display: block;position: relative;padding:0;margin: 0px auto;width: 90%;clear: both;border: none;"
			+"border-top: 1px solid #cbcbcb;border-bottom: 1px solid #FFF;font-size: 1px;line-height: 0;"
			+"overflow: visible;margin-bottom:12px;margin-top:12px}"
			+" .photo{max-width:98%;text-algin:center; margin:5 0 5 0;padding:2px;} .photo_des{width:100%;"
			+ "font-size:10pt; color:#9A9A9A; text-align:center;}"
			+ " .photo_box{margin-top:2px;margin-left:2px;overflow:hidden;display:block;border:none; text-align:center;}"
			+ "*{-webkit-touch-callout: none; -webkit-tap-highlight-color: rgba(0,0,0,0.15); "
					 +"/*-webkit-user-select: none; }"
					 +"@media screen and (-webkit-device-pixel-ratio: 2) {#title_section {"
					 +"repeat-x scroll center bottom;}body.night #title_section {"
					 +"repeat-x scroll center bottom;}    .image {"
					 +"max-width: 110px;"
					 +"max-height:110px}"
					 +"* html .image {"
					 +"width: expression(this.width > 110 ? 110 : true);"
					 +"height: expression(this.hetght> 110 ? 110 : true);}"
					 +"";
	/** 返回的详情信息 **/
	protected ShakeContentBean contents = null;
	/** 详情内容 WebView */
	TTWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_shaked_detailpage);
        moduleType = getIntent().getIntExtra("module_type", 1);

		// The intent must carry a collectitem extra, because it is dereferenced below and in the
		// menu without a null check.
		collectItem = (CollectItem)getIntent().getSerializableExtra("collectitem");
		source = getIntent().getIntExtra("source",-1);
		tbSetBarTitleText("摇一摇");
		tbGetButtonLeft().setText("返回");
		tbGetButtonLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DetailPage.this.finish();
			}
		});

		tbSetButtonRightImg(R.drawable.framework_ic_menu_n,R.drawable.framework_ic_menu_p);
		tbGetButtonRight().setOnClickListener(this);
		// The menu offers share only when a share URL exists and collect only when source is 0, so
		// the button is hidden exactly when both entries would be hidden.
		if (TextUtils.isEmpty(collectItem.getShareUrl()) && source != 0){
			tbGetButtonRight().setVisibility(View.GONE);
		}
		webView = (TTWebView) findViewById(R.id.webView);
		mProgressBar = findViewById(R.id.mProgressBar);
		// Must be created before getShakeContent(), which reads the user id from it.
		preferences = new PreferencesManager(this);
		getShakeContent();
	}


	private void getShakeContent() {
		try {
			// Request body: a fixed ecid, the stored user id with a fallback argument, the device
			// IMEI and the item's shake id; a failing put is only logged and the request is still
			// sent with whatever fields were set.
			JSONObject jsonContent = new JSONObject();
			try {
				jsonContent.put("ecid", "600396");
				jsonContent.put("msisdn",  preferences.getUserId("9999"));
				jsonContent.put("imei", Constants.imei);
				jsonContent.put("shakeid",collectItem.getShakeId());
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Every callback path, success or null, sends HIDE_PROGRESS_BAR, so the bar never
			// stays visible after the task returns.
			mHandler.sendEmptyMessage(SHOW_PROGRESS_BAR);
			// The arguments after the callback must be in the order the task casts them: Context,
			// JSONObject, then Integer. The callback runs on the main thread.
			new GetShakeContentFromServerTask().execute(new CallBack() {
				@Override
				public void doCallBack(Object obj) {
					// contents is assigned even when the result is null, so a later share tap sees
					// null and shows a toast instead of sharing.
					contents = (ShakeContentBean) obj;
					if (obj != null) {
						getHtml(contents);

	                  } else {
						Toast.makeText(DetailPage.this, "网络异常，请检查网络",
								Toast.LENGTH_SHORT).show();
					}
					mHandler.sendEmptyMessage(HIDE_PROGRESS_BAR);
				}
			}, this, jsonContent,moduleType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case SHOW_PROGRESS_BAR :
					mProgressBar.setVisibility(View.VISIBLE);
					break;
				case HIDE_PROGRESS_BAR :
					mProgressBar.setVisibility(View.GONE);
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Concatenates the header block and then one block per content entry. Each entry emits its
	 * image, if any, as a link to the same URL, then a tel: link for the phone, then the escaped
	 * letter text; dynamic text goes through encode or htmlEncode.
	 */
	public void getHtml(ShakeContentBean contents) {

		try {

			String html = "<html><head><style type='text/css'>"+ style +"</style></head>"+
					"<body>"+
					 "<div id='title_section'>"+
					 "<div id='title'>"+
					 encode(contents.getTitle())+
					 "</div>"+
					 "<div id='subtitle'>"+ encode(contents.getAddTime())+""+
					 "</div>"+
					 "</div>"+
					 "<hr/>";


			// getContentList() must be non-null; an empty list yields a page with only the title
			// block.
			for (int i = 0; i < contents.getContentList().size(); i++) {

				html += "<div>";
				if (!TextUtils.isEmpty(contents.getContentList().get(i).getImageurl())) {
					html += "<div style='text-align:center;padding-bottom:10px'>" +
                            "<a href ='"+encode(contents.getContentList().get(i).getImageurl())+"'><img width='90%' src='"+encode(contents.getContentList().get(i).getImageurl())+"'/></a></div></div>";
				}else{
					html += "";
				}

				if (!TextUtils.isEmpty(contents.getContentList().get(i).getPhone())) {
					html += "<div style='color: red;font-size:12pt;margin-left:10px'>" +
							"<img src=' file:///android_asset/module_articlec_icon_phone.png' style='vertical-align:middle'> "
							+ "<a href='tel:"+encode(contents.getContentList().get(i).getPhone())+"'" +
							" style='color:#333333;font-weight:bold; text-decoration:none; line-height:15px; vertical-align :middle'>"+encode(contents.getContentList().get(i).getPhone()) + "</a></div>";
				}
				html += getHtmlString(contents.getContentList().get(i)
						.getLetter());
				}

			html += "</div>\t";
			html += "</body>" + "</html>";

			webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			webView.setWebViewClient(new CustomWebViewClient(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns an empty string for null or empty letter; otherwise it escapes the text, drops
	 * carriage returns and turns line feeds into <br />, so "a\r\nb" becomes a paragraph holding
	 * "a<br />b".
	 */
	public String getHtmlString(String letter) {
		String letterHtml = "";
		if (!TextUtils.isEmpty(letter)) {
			letterHtml = "<p style='line-height:150%;color:#393939;margin-left:10px;margin-right:10px;padding-top:10px;padding-bottom:10px;font-size:12pt'>"
					+ TextUtils.htmlEncode(letter).replace("\r", "").replace("\n", "<br />")+"</p>";
		}
		return letterHtml;
	}

	/**
	 * Null stays null instead of throwing; other text has HTML special characters escaped, so
	 * "<b>" becomes "&lt;b&gt;".
	 */
	private static String encode(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()){
			case R.id.btn_top_right:
				showTitleMenu(view);
				break;
		}
	}
	/**
	 * A new popup is built on each tap and kept in popupWindow so saveCollectItemToDB can dismiss
	 * it; it is focusable with a transparent background so an outside touch closes it.
	 */
	private void showTitleMenu(View view) {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.module_shakea_menus, null);
		popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.AnimTop);
		// Anchored below the button and shifted up by dip2px(40).
		popupWindow.showAsDropDown(view,0,-dip2px(40));

		if (TextUtils.isEmpty(collectItem.getShareUrl())){
			popupView.findViewById(R.id.share).setVisibility(View.GONE);
		}

		if (source != 0){
			popupView.findViewById(R.id.collect).setVisibility(View.GONE);
		}

		View.OnClickListener onClickListener  =  new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()){
					case R.id.share:

						// 详情未加载成功时 contents 为空
						if (contents != null && !TextUtils.isEmpty(contents.getShareurl())) {
							// Takes the title from the intent's item but the URL from the loaded
							// contents, not from collectItem's share URL.
							new ShareMenu(DetailPage.this, collectItem.getTitle(), "", contents.getShareurl(), "", "", 2).showShareMenu();
						} else {
							showToast("分享地址不能为空");
						}
						break;
					case R.id.collect:
						saveCollectItemToDB();
						break;
				}
			}
		};
		popupView.findViewById(R.id.share).setOnClickListener(onClickListener);
		popupView.findViewById(R.id.collect).setOnClickListener(onClickListener);
	}

	private void saveCollectItemToDB() {
		// The collect time is stored as epoch milliseconds in string form.
		collectItem.setCollectTime(String.valueOf(System.currentTimeMillis()));
		boolean collect = CollectListManager.saveCollectToDB(this,collectItem,moduleType);
		popupWindow.dismiss();
		if (collect){
			showToast("收藏成功");
		}else{
			showToast("收藏失败");
		}
	}
}
