/*
 * Runs a shake-to-get screen: a shake, a tap on the shake area, or a tap on an image tagged
 * "error" calls getReadyForRequestData. That call plays the unlock animation and sound, stops the
 * shake listener and, one second later, sends MSG_SHAKE_DETECTED to the handler, which calls
 * searchPartnerList. searchPartnerList posts the user id and IMEI to the server. A response whose
 * "result" is true becomes a CollectItem, and its image is loaded into mAdView; failures show an
 * error image instead. mAdView's tag ("normal" or "error") decides what a tap on it does. The
 * shake listener restarts after a successful image load, or 500 ms after an error.
 */
package com.evdazo.f3.android.module.shakea;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.LogUtil;
import com.evdazo.f3.ec600396.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 包含功能：摇一摇，搜索
 */
public class HomePage extends UI implements View.OnClickListener {
	private final String TAG = HomePage.class.getSimpleName();
	//---------------------------------------------------------
	private final int MSG_SHAKE_DETECTED 	= 0;
	//---------------------------------------------------------
	private AudioManager mAudioManager;
	/**
	 * Holds the three sounds loaded in onCreate; the int fields below are the ids returned by load
	 * and later passed to play.
	 */
	private SoundPool mSoundPool;
	private int mSoundResShake;
	private int mSoundResFound;
	private int mSoundResNotFound;
	//---------------------------------------------------------
	private boolean mIsLoading = false;
	/**
	 * Holds the two lock halves. It is shown together with shakeBgView and hidden whenever mAdView
	 * is shown, and the reverse.
	 */
	private View mShakeLayout;
	private View mImgUp;			///< 开锁动画上部分
	private View mImgDown;			///< 开锁动画下部分
	private TextView mShakeTipText; ///< 显示查询提示
	private ImageView mAdView;		///< 结果图片
	private ImageView mSoundImage;
	
	private boolean soundFlag = true; ///< 声音开关 ，默认开着
	private View shakeBgView;		///< 摇一摇的背景界面
	
	protected ImageLoader imageLoader = ImageLoader.getInstance(); // 使用nostra13图片加载的工具类
	private DisplayImageOptions options;
	
	//---------------------------------------------------------
	
	ShakeListener mShakeListener = null;  ///< 重力感应检测
	/**
	 * The last successful result, set only in parseJsonData and read when mAdView is tapped; it
	 * stays null until the first success.
	 */
	CollectItem collectItem;
	//---------------------------------------------------------
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHAKE_DETECTED:
				LogUtil.d(TAG, "MSG_SHAKE_DETECTED");
				searchPartnerList();
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	
	private enum SoundType{
		SHAKE,           		///< 开始晃动
		FOUND_PARTNER, 			///< 找到了
		NO_FOUND_PARTNER 		///< 没找到
	}
	
	
	/**
	 * Counts plays for the log and toString only.
	 */
	int playCount = 0;

	/**
	 * Each half of the unlock animation lasts 500 ms, and the return half starts 500 ms in, so one
	 * animation takes 1000 ms.
	 */
	private final int DURATION = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.module_shakea_homepage);
		super.onCreate(savedInstanceState);
		// Defaults to 1 when the intent carries no module type. The value picks the favourites
		// table and is passed to the list and detail pages.
		moduleType = getIntent().getIntExtra("module_type", 1);
		//create favourites table
		DataBaseHelper dbHelper = new DataBaseHelper(getApplicationContext());
		SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
		// Makes sure this module type's favourites table exists before the collect pages read or
		// write it.
		CollectDatabase.createCollectTable(moduleType, sqldb);
		
		// 加载图片过程中的默认图片
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.module_shakea_icon)
			.showImageForEmptyUri(R.drawable.module_shakea_icon)
			.showImageOnFail(R.drawable.module_shakea_icon).cacheInMemory()
			.cacheOnDisc().build();
		tbSetButtonRightText("我的收藏");
		tbGetButtonRight().setOnClickListener(this);
		
		
		mShakeLayout = findViewById(R.id.shake_layout);
		mImgUp = findViewById(R.id.shake_logo_up);
		mImgDown = findViewById(R.id.shake_logo_down);
		mShakeLayout.setOnClickListener(this);
		
		// 初始显示广告的
		mAdView = (ImageView) findViewById(R.id.shake_adView);

		mAdView.setOnClickListener(this);

		shakeBgView = findViewById(R.id.shakeBg);
		
		// 进度等待
		mShakeTipText = (TextView) findViewById(R.id.shake_text);
		
		//声音按钮
		mSoundImage = (ImageView) findViewById(R.id.sound_btn);
		mSoundImage.setOnClickListener(this);
		// 加载声音文件
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Up to 10 streams may play at once on the music stream.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		// Loading is asynchronous; the returned id is what playSound hands to play.
		mSoundResShake = mSoundPool.load(this, R.raw.shake_sound_male, 0);
		mSoundResFound = mSoundPool.load(this, R.raw.shake_match, 0);
		mSoundResNotFound = mSoundPool.load(this, R.raw.shake_nomatch, 0);

	}

	/**
	 * Creates the listener once and reuses it on later calls; each call restarts sensing. Called
	 * from onResume and 500 ms after an error page.
	 */
	private void registerSensor() {
		if (mShakeListener == null) {
			mShakeListener = new ShakeListener(HomePage.this);
			mShakeListener
					.setOnShakeListener(new ShakeListener.OnShakeListener() {
						@Override
						public void onShake() {// 摇动后准备获取数据
							getReadyForRequestData();
						}
					});
		}
		mShakeListener.start();
	}

	protected void getReadyForRequestData() {
		if (!mIsLoading) { // 用来控制摇一摇不重复触发，因为有多处可以触发；
			// Cleared only in the request's onFinish, so shakes or taps during the delay and the
			// request are ignored.
			mIsLoading = true;
			startAnim(); // 开始动画
			playSound(SoundType.SHAKE); // 摇一摇声音
			// 显示摇一摇的锁，隐藏要显示的图片。
			mShakeLayout.setVisibility(View.VISIBLE);
			mAdView.setVisibility(View.GONE);
			shakeBgView.setVisibility(View.VISIBLE);
			// Stops sensing so continued movement of the phone cannot queue another request;
			// sensing resumes after the image loads or after an error.
			mShakeListener.stop();
			// The 1000 ms delay equals the full animation length (500 ms out plus 500 ms back), so
			// the request starts as the lock closes.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(MSG_SHAKE_DETECTED);
				}
			}, 1000);// 这里延迟1s再去请求数据。
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 反注册传感器
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerSensor();

		// Every resume returns to the shake screen, hiding any result shown before and clearing
		// the tip.
		mAdView.setVisibility(View.GONE);
		shakeBgView.setVisibility(View.VISIBLE);
		mShakeLayout.setVisibility(View.VISIBLE);
		
		mShakeTipText.setText("");
	}

	private void searchPartnerList() {
		// 从网络获取摇一摇的数据
		ContentValues params = new ContentValues();
		// A fixed ecid plus the user's id and device IMEI from Constants form the request body.
		params.put("ecid", "600396");
		params.put("msisdn", Constants.userId);
		params.put("imei", Constants.imei);

		ResponseJsonClient.post(Constants.SHAKEA_GET_MESSAGE, params, false,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						try {
							// With no network, the network error image is shown and tagged
							// "error", so tapping it retries.
							if (!Engine.hasInternet(HomePage.this)) {
								mAdView.setTag("error");
								showErrorPage(0);
							} else {
								Log.d("ii","onStart");
								showLoading();
								mShakeTipText.setText("正在查询，请稍后...");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						Log.d("ii","onSuccess:"+response);
						// Marks the image as a real result, so a later tap opens the content
						// instead of retrying.
						mAdView.setTag("normal");
						// 拿到数据后，解析data
							parseJsonData(response);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Re-enables getReadyForRequestData for the next shake or tap.
						mIsLoading = false;
						hideLoading();
						Log.d("ii","onFinish");
					}

					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {
						Log.d("ii","onFailure:"+errorResponse);
						super.onFailure(e, errorResponse);
						try {
							// A missing body, or a "result" of false, shows the result-error image
							// tagged for retry.
							if (errorResponse == null || !errorResponse.getBoolean("result")) {
								//请求失败或返回 false， 表示错误信息， 直接结束
								mAdView.setTag("error");
								showErrorPage(1);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

				});
	}
	private void parseJsonData(JSONObject response) {
		try {
			// "shakeid" and "imgurl" are required (getString throws), while the others default to
			// "". For example, {"result":true,"shakeid":"7","imgurl":"u"} yields an item with an
			// empty wapurl, so a tap opens DetailPage.
			boolean result = response.getBoolean("result");
			if (result) {
				String shakeid = response.getString("shakeid");
				String imgUrl = response.getString("imgurl");
				String title = response.optString("title");
				String wapurl = response.optString("wapurl");
				String shareurl = response.optString("shareurl");
				collectItem = new CollectItem(imgUrl, shakeid,title,wapurl,shareurl);
				//访问网络获取结果
				loadImageFromUrl(imgUrl);
			} else {
				// A false "result" shows the result-error image, and tapping it retries.
				mAdView.setTag("error");
				showErrorPage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Builds a field dump for logging; views and helpers appear through their own toString.
		StringBuilder builder = new StringBuilder();
		builder.append("HomePage [TAG=");
		builder.append(TAG);
		builder.append(", MSG_SHAKE_DETECTED=");
		builder.append(MSG_SHAKE_DETECTED);
		builder.append(", mAudioManager=");
		builder.append(mAudioManager);
		builder.append(", mSoundPool=");
		builder.append(mSoundPool);
		builder.append(", mSoundResShake=");
		builder.append(mSoundResShake);
		builder.append(", mSoundResFound=");
		builder.append(mSoundResFound);
		builder.append(", mSoundResNotFound=");
		builder.append(mSoundResNotFound);
		builder.append(", mShakeLayout=");
		builder.append(mShakeLayout);
		builder.append(", mImgUp=");
		builder.append(mImgUp);
		builder.append(", mImgDown=");
		builder.append(mImgDown);
		builder.append(", mShakeTipText=");
		builder.append(mShakeTipText);
		builder.append(", mAdView=");
		builder.append(mAdView);
		builder.append(", mSoundImage=");
		builder.append(mSoundImage);
		builder.append(", soundFlag=");
		builder.append(soundFlag);
		builder.append(", imageLoader=");
		builder.append(imageLoader);
		builder.append(", options=");
		builder.append(options);
		builder.append(", mShakeListener=");
		builder.append(mShakeListener);
		builder.append(", collectItem=");
		builder.append(collectItem);
		builder.append(", mHandler=");
		builder.append(mHandler);
		builder.append(", playCount=");
		builder.append(playCount);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * The result screen is shown only once the image has loaded, so the lock stays visible while
	 * the download runs.
	 */
	protected void loadImageFromUrl(String imgUrl) {
		
		imageLoader.displayImage(imgUrl, mAdView, options,new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						LogUtil.d("ii","开始加载");
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						LogUtil.d("ii","加载失败");
						// A failed download shows the result-error image, which also schedules the
						// listener restart.
						showErrorPage(1);
						hideLoading();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						LogUtil.d("ii","加载结束");
						playSound(SoundType.FOUND_PARTNER);// 摇到了，放摇到了的声音
						// 显示摇到的内容。
						mAdView.setVisibility(View.VISIBLE);
						shakeBgView.setVisibility(View.GONE);
						mShakeLayout.setVisibility(View.GONE);
						// Listening resumes only after the result is visible, ready for the next
						// shake.
						mShakeListener.start();// 显示后重新开始监听摇一摇
						mShakeTipText.setText("");
						hideLoading();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						LogUtil.d("ii","取消加载");
					}
				}
				);
	}
	/**
	 * Type 0 shows the network image and type 1 the result image; any other value keeps the
	 * current image but still switches the views.
	 */
	protected void showErrorPage(int type) {
		// 0：网络错误，1：获取结果错误
		if (type == 0) {
			mAdView.setImageResource(R.drawable.module_shakea_err_net);
		} else if (type == 1) {
			mAdView.setImageResource(R.drawable.module_shakea_err_fortune);
		}
		mAdView.setVisibility(View.VISIBLE);
		shakeBgView.setVisibility(View.GONE);
		mShakeLayout.setVisibility(View.GONE);
		
		// After 500 ms the listener restarts, so the user can shake again right after an error.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				registerSensor();  //失败后，要很快能 再去 摇一摇 。
			}
		}, 500);
	}

	
	/**
	 * Does nothing while sound is switched off. The play call uses a fixed 0.05 volume on both
	 * channels, priority 0, no loop and rate 1.0.
	 */
	private void playSound(SoundType soundType){
		if (soundFlag) {
			LogUtil.d(TAG, "playSound:"+soundType);
			Integer soundRes = null;
			switch (soundType) {
			case SHAKE:
				soundRes = mSoundResShake;
				break;
			case FOUND_PARTNER:
				soundRes = mSoundResFound;
				break;
			case NO_FOUND_PARTNER:
				soundRes = mSoundResNotFound;
				break;
			default:
				break;
			}
			
			if (null != soundRes) {
				float currentVolume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// currentVolume is a float, so a volume of 6 out of a maximum of 15 gives 0.4
				// rather than 0; the ratio is written to the log.
				float volumeRatio = currentVolume
						/ mAudioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				LogUtil.d(TAG, "volume is " + volumeRatio);
				mSoundPool.play(soundRes, 0.05f, 0.05f, 0, 0, 1.0f);
				Log.d("ii"," 播放次数： "+(++playCount));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// A shake request or sensor restart still pending is dropped, so nothing plays on the
		// released pool. The pool is released before the base class is torn down, and the field is
		// cleared afterwards.
		mHandler.removeCallbacksAndMessages(null);
		mSoundPool.release();
		mSoundPool = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_top_right:// 导航条右侧跳转收藏列表
			gotoCollectListPage();
			break;
		case R.id.sound_btn:
			// 开关按钮是否打开
			changeSoundState();
			break;
		case R.id.shake_adView:// 点击跳转到详情页
			
			// An "error" tag means the image shows a failure, so a tap starts a new request
			// instead of opening content.
			if (mAdView.getTag().equals("error")) {
				//直接重新请求
				getReadyForRequestData();
				break;
			}
			// A non-empty wapurl opens in Engine's URL view with the item's title; otherwise the
			// in-app detail page opens.
			if(!TextUtils.isEmpty(collectItem.getWapUrl())){
				Engine.viewUrl(this, collectItem.getWapUrl(), collectItem.getTitle());
			}else{
				showDetailPage();
			}
			break;
		case R.id.shake_layout:// 摇一摇区域
			// 开始动画和tip
			getReadyForRequestData();
			break;
		default:
			break;
		}

	}

	/**
	 * 跳转到 收藏列表
	 */
	private void gotoCollectListPage() {
		Intent intent = new Intent();
		intent.setClass(this, CollectListPage.class);
		intent.putExtra("module_type", moduleType);
		startActivity(intent);
	}

	/**
	 * 跳转到 收藏的详情页面
	 */
	private void showDetailPage() {
		// Nothing has been fetched yet, so there is no item to show.
		if(null == collectItem){
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("collectitem", collectItem);
		intent.putExtra("module_type", moduleType);
		// Passes a source value of 0 along with the item and module type.
		intent.putExtra("source", 0);
		intent.setClass(this, DetailPage.class);
		startActivity(intent);
	}

	private void changeSoundState() {
		// soundFlag starts true, so the first tap mutes sound and shows the closed icon.
		soundFlag = !soundFlag;
		if (soundFlag) {
			mSoundImage.setImageResource(R.drawable.module_shakea_sound_open);
		} else {
			mSoundImage.setImageResource(R.drawable.module_shakea_sound_close);
		}
	}
	/**
	 * 开始开锁动画
	 */
	private void startAnim() {
		// 上面的动画
		AnimationSet upSet = new AnimationSet(true);
		// Moves the upper half up by 20% of its own height over 500 ms; upAnimBack then adds +0.2,
		// so it ends back at its start at 1000 ms.
		TranslateAnimation upAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.2f);
		upAnim.setDuration(DURATION);
		upAnim.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		TranslateAnimation upAnimBack = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.2f);
		upAnimBack.setDuration(DURATION);
		upAnimBack.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.decelerate_interpolator));
		upAnimBack.setStartOffset(DURATION);// 第一段结束后再回位
		upSet.addAnimation(upAnim);
		upSet.addAnimation(upAnimBack);

		mImgUp.startAnimation(upSet);

		// 下面的动画
		AnimationSet downSet = new AnimationSet(true);
		// The lower half moves down 50% of its height, and downAnimBack's -0.5 returns it, so the
		// two halves part and close like a lock.
		TranslateAnimation downAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		downAnim.setDuration(DURATION);
		downAnim.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		TranslateAnimation downAnimBack = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
		downAnimBack.setDuration(DURATION);
		// Delays the return until the outward move ends, matching the upper half's timing.
		downAnimBack.setStartOffset(DURATION);
		downAnimBack.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.decelerate_interpolator));
		downSet.addAnimation(downAnim);
		downSet.addAnimation(downAnimBack);

		mImgDown.startAnimation(downSet);
	}
}
