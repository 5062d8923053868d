/*
 * Shows a bottom popup of share targets and sends the shared item's title, text, url and image to
 * the chosen target. Buttons for platforms whose ClientConfig key is empty are hidden first. One
 * click listener then dispatches by view id. The weibo buttons start ShareActivity with extras,
 * the WeChat buttons call WeiXinManager with a link share, and SMS opens the messaging app. Every
 * branch reads the m* fields, and the WeChat branches overwrite empty ones with placeholders that
 * later clicks also see.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdazo.f3.android.corea.ui.ShareActivity;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.android.util.share.weixin.WeiXinManager;
import com.evdazo.f3.ec600396.android.R;

public class ShareMenu {
	public Context mContext;
	private String shareText = "";
	public String mTitle;
	public String mText;
	public String mUrl;
	public String mImageUrl;
	private String mType="";
	private String TAG=getClass().getSimpleName();
    private final int SOURCE_NEWSA_AND_ARTICLEA_AND_PICA = 1;
    private final int SOURCE_SHAKEA = 2;
    /**
     * Selects the text format. Only 1 (news, article or picture) and 2 (shake) build any text.
     */
    private int mSource;
	/**
	 * The context must be an Activity, because showShareMenu casts it to reach the window.
	 */
	public ShareMenu(Context context, String title , String text , String url ,String imageUrl ,String type, int source) {
		this.mContext = context;
		this.mTitle = title;
		this.mText = text;
		this.mUrl =url;
		this.mType = type;
		this.mImageUrl = imageUrl;
		this.mSource = source;
		
	}

	public void showShareMenu(){
		View shareOption = LayoutInflater.from(mContext).inflate(
				R.layout.framework_shared_way, null);
		// GONE rather than INVISIBLE, so the hidden button takes no space in the popup.
		if(TextUtils.isEmpty(ClientConfig.SINA_WEIBO_KEY)){
			shareOption.findViewById(R.id.btn_shared_tosinaweibo).setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(ClientConfig.TENCENT_WEIBO_CONSUME_KEY)){
		 shareOption.findViewById(R.id.btn_shared_totencent).setVisibility(View.GONE);
		}		
		if(TextUtils.isEmpty(ClientConfig.QQZONE_CONSUME_KEY)){
		}
		if(TextUtils.isEmpty(ClientConfig.WEIXIN_APP_ID)){
			shareOption.findViewById(R.id.btn_shared_toweixin).setVisibility(View.GONE);
			shareOption.findViewById(R.id.btn_shared_toweixin_circle).setVisibility(View.GONE);
		}
		// Fills the width, wraps the content height, and is focusable, so it takes key input while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(shareOption,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_shared_tosinaweibo:
					// 分享到新浪微博
					Intent intent = new Intent(mContext, ShareActivity.class);
					// With any other mSource, shareText keeps its previous value, which is ""
					// before the first weibo click.
					if(mSource == SOURCE_NEWSA_AND_ARTICLEA_AND_PICA){
						shareText = getShareContent();
					}else if(mSource == SOURCE_SHAKEA){
						// For example, mType "视频", mTitle "T" and mUrl "u" give "#摇一摇分享视频#：T,u".
						shareText = "#摇一摇分享"+ mType + "#：" + mTitle +"," +mUrl;
					}
					intent.putExtra("share_text", shareText);
					intent.putExtra("imageUrl", mImageUrl);
					// share_way is 1 here and 2 for the Tencent button, so the one activity can
					// tell the two services apart.
					intent.putExtra("share_way", 1);
					mContext.startActivity(intent);


					popupWindow.dismiss();
					break;
				case R.id.btn_shared_totencent:
					// 分享到腾讯微博

                            intent = new Intent(mContext, ShareActivity.class);
                            if(mSource == SOURCE_NEWSA_AND_ARTICLEA_AND_PICA){
                            	shareText = getShareContent();
                            }else if(mSource == SOURCE_SHAKEA){
                            	shareText = "#摇一摇分享"+ mType + "#：" + mTitle +"," +mUrl;
    						}
                            intent.putExtra("share_text", shareText);
                            intent.putExtra("imageUrl", mImageUrl);
                            intent.putExtra("share_way", 2);
                            mContext.startActivity(intent);

					popupWindow.dismiss();
					break;
				case R.id.btn_shared_toweixin_circle:
					// The placeholders are stored in the fields, so they also feed later weibo and
					// SMS shares from this menu.
					if (StringUtil.isNullOrEmpty(mText)){
						mText = "点击查看详情";
					}
					if (StringUtil.isNullOrEmpty(mTitle)){
						mTitle = "点击查看详情";
					}
					if (StringUtil.isNullOrEmpty(mUrl)) {
						mUrl = mContext.getResources().getString(
								R.string.share_url, "600396");
					}
					// Caps the description at its first 50 characters; an 80-character text keeps
					// indices 0 to 49 before being formatted into more_share_app.
					String desTemp = mText.length() <= 50 ? mText : mText
							.substring(0, 50);
					String desc = mContext.getString(
							R.string.more_share_app, desTemp);

					// Besides local names, the last argument (1 here, 0 in the next case) is the
					// only difference between the two WeChat buttons.
					new WeiXinManager().share2Weixin(mContext, 
							mTitle, desc, 
							mUrl, 
							BitmapFactory.decodeResource(mContext
							.getResources(), R.drawable.icon), 
							WeiXinManager.ShareType.LINK, 1);
					popupWindow.dismiss();

					break;
				case R.id.btn_shared_toweixin:
					if (StringUtil.isNullOrEmpty(mText)){
						mText = "点击查看详情";
					}
					if (StringUtil.isNullOrEmpty(mTitle)){
						mTitle = "点击查看详情";
					}
					if (StringUtil.isNullOrEmpty(mUrl)) {
						mUrl = mContext.getResources().getString(
								R.string.share_url, "600396");
					}
					String des = mText.length() <= 50 ? mText : mText.substring(0, 50);
					String description = mContext.getString(R.string.more_share_app, des);

					new WeiXinManager().share2Weixin(mContext, 
							mTitle, description, 
							mUrl, 
							BitmapFactory.decodeResource(mContext
							.getResources(), R.drawable.icon), 
							WeiXinManager.ShareType.LINK, 0);
					popupWindow.dismiss();

					break;
					case R.id.btn_shared_sms:
						shareToSMS();
						popupWindow.dismiss();
						break;

					case R.id.btn_shared_cancel:
						popupWindow.dismiss();
						break;
					default:
						break;
				}
			}
		};
		// Listeners are set even on hidden buttons. Those buttons just can't be clicked while
		// gone.
		shareOption.findViewById(R.id.btn_shared_toweixin_circle).setOnClickListener(onClickListener);
		shareOption.findViewById(R.id.btn_shared_toweixin).setOnClickListener(onClickListener);
		shareOption.findViewById(R.id.btn_shared_totencent).setOnClickListener(onClickListener);
		shareOption.findViewById(R.id.btn_shared_tosinaweibo).setOnClickListener(onClickListener);
		shareOption.findViewById(R.id.btn_shared_cancel).setOnClickListener(onClickListener);
		shareOption.findViewById(R.id.btn_shared_sms).setOnClickListener(onClickListener);
		// A transparent ColorDrawable gives the popup a background without painting over the
		// layout.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.mydialogstyle);
		// Anchors to the activity's decor view so the popup sits at the screen bottom. A
		// non-Activity context throws ClassCastException here.
		popupWindow.showAtLocation(((Activity) mContext).getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);

	}
	
	/**
     * 读取分享的内容
     * */
    private String getShareContent() { 
        // With a url, mType "新闻", mTitle "T" and mUrl "u" give "#新闻分享#：T，u。". Without one, the
        // formatted share_url resource takes the url's place.
        if(!StringUtil.isNullOrEmpty(mUrl)) {
            return "#" + mType + "分享#：" + mTitle + "，" + mUrl + "。";
        } else {
            return "#" + mType + "分享#：" + mTitle + "，下载客户端一起分享吧，" 
            + mContext.getResources().getString(R.string.share_url, "600396") + "。";
        }
    }
    
    /**
     * Builds a local shareText that shadows the field. ACTION_VIEW with the SMS MIME type opens
     * the messaging app with the text prefilled via sms_body.
     */
    protected void shareToSMS(){
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        
        String shareText = "";
        if(mSource == SOURCE_NEWSA_AND_ARTICLEA_AND_PICA){
            if(!StringUtil.isNullOrEmpty(mUrl)) {
                // The url branch formats share_sms_text with app name, title, url and an
                // empty-argument share_url, then appends "600396" to the whole message.
                shareText = mContext.getResources().getString(R.string.share_sms_text, 
                        mContext.getString(R.string.Global_AppName), 
                        mTitle, mUrl, 
                        mContext.getResources().getString(R.string.share_url, "")
                        ) + "600396";
            } else {
                // Here "600396" is appended to the share_url text, which is then passed into the
                // format as its last argument.
                shareText = mContext.getResources().getString(R.string.share_sms_text_nourl, 
                        mContext.getString(R.string.Global_AppName), 
                        mTitle, 
                        mContext.getResources().getString(R.string.share_url, "") + "600396");
            }
        }else if(mSource == SOURCE_SHAKEA){
        	// The shake source passes mUrl as it stands, even when empty, with no fallback url.
        	shareText = mContext.getResources().getString(R.string.share_sms_text_shakea, 
                    mContext.getString(R.string.Global_AppName), 
                    mTitle, 
                    mUrl);
		}
        
        // With a source other than 1 or 2, the body sent is "".
        smsIntent.putExtra("sms_body", shareText);
        smsIntent.setType("vnd.android-dir/mms-sms");
        mContext.startActivity(smsIntent);
    }
}
