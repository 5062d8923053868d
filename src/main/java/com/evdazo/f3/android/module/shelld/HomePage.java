/*
 * Runs the home screen: a top image carousel, a paged grid of module icons below it, and a tips
 * overlay shown until the user dismisses it once. onCreate reads the module list, builds both
 * pagers, then posts two ad requests, type 1 for carousel entries and type 2 for button images.
 * Replies from the network or the cache are handed to the main thread through the handler before
 * they touch any view. Carousel entries fill jsonList, which the top adapter reads, while button
 * entries are drawn into image views of the bottom pager's fragments by location. A background
 * thread posts a step every three seconds to advance the carousel until onDestroy interrupts it,
 * and the back key calls showExitPannel instead of closing.
 */
package com.evdazo.f3.android.module.shelld;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.ModuleController;
import com.evdazo.f3.android.corea.manager.ShellController;
import com.evdazo.f3.android.corea.manager.TTShellItem;
import com.evdazo.f3.android.corea.ui.BaseFragmentActivity;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导航首页
 */
public class HomePage extends BaseFragmentActivity{
	private ViewPager mViewPager;
	private ViewPager mBottomViewPager;
	private ModuleFragmentAdapter adapter;
	
	private CirclePageIndicator mIndicator;
	private LinearLayout tipslayout;
	/**
	 * Module entries from ShellController; the bottom adapter's page count, its fragments and the
	 * icon click handler all index into this list.
	 */
	private List<TTShellItem> mListShell;
	private PreferencesManager manager;
	
	private View layoutView;
	
	final int msg_success = 1;
	final int msg_top = 2 ;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options1,options2,options8,options9;
	private ImageLoadingListener animateFirstListener;
	private boolean isFirst = true;
	/**
	 * Carousel entries; the same list object is given to MyPageAdapter, so it is cleared and
	 * refilled in place on each type 1 reply.
	 */
	List<JSONObject> jsonList;
	/**
	 * Button image entries from the latest type 2 reply, each holding a location and a fileurl.
	 */
	public List<JSONObject> btnJsonList;
	MyPageAdapter	imageAdapter;
	LayoutInflater	inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.module_shelld_home);
		super.onCreate(savedInstanceState);
		
		initOptions();
		tbShowButtonLeft(false);
		layoutView = findViewById(R.id.layout);
		tipslayout= (LinearLayout) findViewById(R.id.tipslayout);
		// manager is assigned below, before any click can reach this listener, so the tap can
		// record that the tips were seen.
		tipslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipslayout.setVisibility(View.GONE);
				findViewById(R.id.toplayout).setVisibility(View.GONE);
				manager.setTipsShowed(true);
			}
		});
		
		manager = new PreferencesManager(getApplicationContext());
		// The stored flag keeps the overlay hidden on later launches once it has been dismissed.
		if(manager.getTipsIsShowed()){
			tipslayout.setVisibility(View.GONE);
			findViewById(R.id.toplayout).setVisibility(View.GONE);
		}else{
			tipslayout.setVisibility(View.VISIBLE);
			findViewById(R.id.toplayout).setVisibility(View.VISIBLE);
		}
		
		inflater = LayoutInflater.from(this);
		showCover();
		mListShell = ShellController.getShellItemList(getApplicationContext());
		getDefaultCoverImage();
		
		initViewPager();
		// Both requests are sent before the carousel thread starts; their replies arrive through
		// the callbacks in setAd.
		setAd(1);
		setAd(2);
		threadAutoRun.start();
	}
	
	/**
	 * 获取封面图片的宽度和高度.
	 */
	private void getDefaultCoverImage() {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decode fills only the width and height in option and
		// allocates no bitmap.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(), R.drawable.module_shelld_home_default_img, option);
	}
	
	private void initViewPager(){
		jsonList = new ArrayList<JSONObject>();
		btnJsonList = new ArrayList<JSONObject>();
		mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        
        // The adapter starts on the empty jsonList, so the carousel shows nothing until ad data
        // arrives.
        imageAdapter = new MyPageAdapter(this,jsonList);
        mViewPager.setAdapter(imageAdapter);
        mIndicator.setViewPager(mViewPager);
        
        mBottomViewPager = (ViewPager) this.findViewById(R.id.page);
        adapter = new ModuleFragmentAdapter(getSupportFragmentManager());
        
        mBottomViewPager.setAdapter(adapter);
        mBottomViewPager.setCurrentItem(0);
        
        LinePageIndicator indicator = (LinePageIndicator) findViewById(R.id.bottomIndicator);
        indicator.setViewPager(mBottomViewPager);
	}
	
	/**
	 * 获取广告
	 */
	private void setAd(final int type){
		ContentValues cv = new ContentValues();
		cv.put("ecid", "600396");
		cv.put("msisdn", Constants.userId);
		cv.put("imei", Constants.imei);
		cv.put("type", type);
		ResponseJsonClient.post(Constants.SHELLD_GET_GETSHELLD, cv, true,new JsonHttpResponseHandler(){
			public void onSuccess(JSONObject response) {
				setAdItem(response,type);
				super.onSuccess(response);
			};
			
			public void onStart() {	super.onStart();}
			public void onFinish() {super.onFinish();}
			
			// A cached reply goes through the same path as a live one; an empty cache string
			// passes null, which setAdItemRun skips, while a string that fails to parse is printed
			// and ignored.
			public void onCache(String response) {
				try{
					if(!StringUtil.isNullOrEmpty(response)){
						setAdItem(new JSONObject(response),type);
					}else{
						setAdItem(null,type);
					}
				}catch(Exception ex){ex.printStackTrace();}
				super.onCache(response);
			};
		});
	}
	
	/**
	 * 在主线程中处理广告数据
	 */
	private void setAdItem(final JSONObject jsonObject,final int type){
		// The handler is created as a field while the activity is constructed, so it runs on the
		// main thread; the HTTP callbacks may not, and views must be changed there.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setAdItemRun(jsonObject,type);
			}
		});
	}
	
	/**
	 * type == 1 为轮播图, type == 2 为按钮图片
	 */
	private void setAdItemRun(JSONObject jsonObject,int type ){
		try{
			if(jsonObject != null && jsonObject.has("info")){
				JSONArray jsonInfo = jsonObject.getJSONArray("info");
				// A reply whose info array is empty leaves the current lists and images as they
				// are.
				if(jsonInfo.length() > 0 && type == 1){
					jsonList.clear();
					Log.d("ii", "轮播图：" + jsonObject.toString());
					for (int i = 0; i < jsonInfo.length();i++){
						jsonList.add(jsonInfo.getJSONObject(i));
					}
					List<String> titleList = new ArrayList<String>();
					for(int i = 0; i < jsonList.size(); i++){
						titleList.add(jsonList.get(i).optString("title"));
					}
					// isFirst is cleared only in onDestroy, so every type 1 reply before that
					// builds a fresh adapter over the refilled list.
					if(isFirst){
						imageAdapter = new MyPageAdapter(this,jsonList);
						imageAdapter.notifyDataSetChanged();
						mViewPager.setAdapter(imageAdapter);
					}
					// Once carousel entries exist, the layout background is made transparent.
					layoutView.setBackgroundColor(getResources().getColor(R.color.transparent));
				}else if(jsonInfo.length() > 0 && type == 2){	// type == 2 , 表示是四个按钮
					btnJsonList.clear();
					Log.d("ii", "type2  json ===== " + jsonObject.toString());
					for (int i = 0; i < jsonInfo.length();i++){
						btnJsonList.add(jsonInfo.getJSONObject(i));
					}
					loadImageFromServer(btnJsonList);
				}
			}
			// This runs after either type, so a type 2 reply also resets the indicator to the
			// current carousel size.
			mIndicator.setItemCount(jsonList.size());
			if (jsonList.size() != 0 && mViewPager.getCurrentItem() == 0) {
				// The result is the largest multiple of the list size not above Integer.MAX_VALUE
				// / 2. For example, that half is 1073741823; with 4 entries the remainder is 3,
				// giving 1073741820, and with 3 entries the remainder is 0, so the index stays
				// 1073741823.
				int centerIndex = Integer.MAX_VALUE / 2
						- (Integer.MAX_VALUE / 2) % jsonList.size();
				mIndicator.setCurrentItem(centerIndex);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 按 location 把按钮图片加载到对应页的 ImageView 中
	 */
	private void loadImageFromServer(List<JSONObject> btnJsonList){
		DisplayImageOptions option = null;
		int fragmentIndex = 0;
		int imageViewIndex = 0;
		// Each entry is handled on its own; a parse error or a missing fragment is printed and
		// only that entry is skipped.
		for(int i = 0; i < btnJsonList.size(); i++){
			try{
				JSONObject btnObj = btnJsonList.get(i);
				int order = btnObj.getInt("location");
				String url = btnObj.getString("fileurl");
				// Locations 1 and 2 go to views 0 and 1 of page 0, and 8 and 9 to views 0 and 1 of
				// page 1. Because the three variables live outside the loop, any other location
				// reuses the previous entry's slot and options, or page 0, view 0 and null options
				// for the first entry.
				switch(order){
				case 1:
					fragmentIndex = 0;
					imageViewIndex = 0;
					option = options1;
					break;
				case 2:
					fragmentIndex = 0;
					imageViewIndex = 1;
					option = options2;
					break;
				case 8:
					fragmentIndex = 1;
					imageViewIndex = 0;
					option = options8;
					break;
				case 9:
					fragmentIndex = 1;
					imageViewIndex = 1;
					option = options9;
					break;
				}
				// FragmentPagerAdapter tags its fragments as android:switcher:<pager
				// id>:<position>. If that page has not been created yet, the lookup returns null
				// and the next line throws into the catch.
				SquareFragment f = (SquareFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + mBottomViewPager.getId() + ":" + fragmentIndex);
				ImageView btn = f.imageViews[imageViewIndex];
				imageLoader.displayImage(url, btn,option, animateFirstListener);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	class ModuleFragmentAdapter extends FragmentPagerAdapter{

		public ModuleFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return SquareFragment.newInstance(position,mListShell);
		}
		@Override
		public int getCount() {
			// This is the ceiling of size / PAGE_SIZE with a minimum of one page. For a page size
			// of 8, 17 entries give 3 pages, 16 give 2, and 8, 5 or 0 give 1.
			if(mListShell.size() > SquareFragment.PAGE_SIZE && mListShell.size() % SquareFragment.PAGE_SIZE != 0)	return (mListShell.size() / SquareFragment.PAGE_SIZE) + 1;
			else if (mListShell.size() > SquareFragment.PAGE_SIZE && mListShell.size() % SquareFragment.PAGE_SIZE == 0) return mListShell.size() / SquareFragment.PAGE_SIZE;
			else return 1;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
		
		//防止数据变更不刷新
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
			// instead of keeping the old fragments.
			return POSITION_NONE;
		};
	}

	/**
	 * 拦截按键，显示退出面板
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and every non-system key are consumed, so the default back handling never finishes
		// the activity: the exit panel decides instead. System keys such as volume keep their
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK && event.isSystem()) {
			return super.onKeyDown(keyCode, event);
		}
		showExitPannel();
		return true;
	}

	//========================图片相关start===============================
	private void initOptions(){
		animateFirstListener = new AnimateFirstDisplayListener();
		
		// Each button slot shows its own bundled drawable while loading, for an empty URL and on
		// failure, and caches in memory and on disc.
		options1 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.module_shelld_module_pic1_n)
		.showImageForEmptyUri(R.drawable.module_shelld_module_pic1_n)
		.showImageOnFail(R.drawable.module_shelld_module_pic1_n).cacheInMemory()
		.cacheOnDisc().build();
		
		options2 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.module_shelld_module_pic2_n)
		.showImageForEmptyUri(R.drawable.module_shelld_module_pic2_n)
		.showImageOnFail(R.drawable.module_shelld_module_pic2_n).cacheInMemory()
		.cacheOnDisc().build();
		
		options8 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.module_shelld_module_pic8_n)
		.showImageForEmptyUri(R.drawable.module_shelld_module_pic8_n)
		.showImageOnFail(R.drawable.module_shelld_module_pic8_n).cacheInMemory()
		.cacheOnDisc().build();
		
		options9 = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.module_shelld_module_pic9_n)
		.showImageForEmptyUri(R.drawable.module_shelld_module_pic9_n)
		.showImageOnFail(R.drawable.module_shelld_module_pic9_n).cacheInMemory()
		.cacheOnDisc().build();
	}
	
	/**
	 * 图片加载完成后淡入显示
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
			// A failed load gives no bitmap, so only successful loads fade in, over 1000 ms.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView,1000);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// After destroy, carousel data that arrives late no longer builds a new adapter, and the
		// carousel thread stops.
		isFirst = false;
		threadAutoRun.interrupt();
		super.onDestroy();
	}
	//========================图片相关 end===============================
	
	//=================广告自滚动start==================
	/**
	 * 模块图标点击，打开对应模块
	 */
	View.OnClickListener iconClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The view tag holds the entry's position in mListShell as text; a tag that does
				// not convert falls back to 0, and a null tag throws into the catch.
				int index = StringUtil.convertToInt(v.getTag().toString(), 0);
				int plugId = mListShell.get(index).getPlugId();
				// An entry opens only when its plug id is a registered module; the module's entry
				// class is started with the entry's title and module type as extras.
				if (ModuleController.getModule(getApplicationContext()).containsKey(plugId)) {
					Intent intent = new Intent();
					intent.setClassName(HomePage.this, ModuleController.getModule(getApplicationContext()).get(plugId).getModuleEnter());
					intent.putExtra("title", mListShell.get(index).getTabbarName());
					intent.putExtra("module_type", mListShell.get(index).getModuleType());
					Engine.startSecondActivity(HomePage.this, intent);
				}
			} catch (Exception ex) {
				LogManager.logEx(ex);
			}
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				// Only msg_top is handled: its bundle carries a carousel reply as a JSON string
				// under result, processed as type 1. Any other message is ignored.
				case msg_top:
					Bundle b = msg.getData();
					JSONObject jsonObject = new JSONObject(b.getString("result"));
					setAdItemRun(jsonObject,1);
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		};
	};

	int currentIndex = 0;
	/**
	 * Posts a carousel step every 3 seconds. The loop ends when onDestroy interrupts it and the
	 * exception is caught.
	 */
	Thread threadAutoRun = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				while (true) {
					Thread.sleep(3000);
					// Posting through the handler makes the page change run on the main thread,
					// not on this worker.
					handler.post(scrollViewpagerRunnable);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	});

	Runnable scrollViewpagerRunnable = new Runnable() {
		@Override
		public void run() {
			// The guard keeps the step from moving the pager while the carousel has no entries.
			if (imageAdapter.getCount() > 0) {
				// Each step moves forward by one page from the current position and never wraps
				// back within this code.
				int index = mViewPager.getCurrentItem()+1;
				LogManager.d("index : " + index);
				mViewPager.setCurrentItem(index);
			}
		}
	};
	//=================广告自滚动end==================
	
	/**
	 * 模块实体类
	 */
	class HomeItemModle{
		private String name;
		private Drawable icon;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Drawable getIcon() {
			return icon;
		}
		public void setIcon(Drawable icon) {
			this.icon = icon;
		}
	}
	
}
