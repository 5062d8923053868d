/*
 * Shows one news category as a pull-to-refresh list with an image carousel as its header, and
 * reads both from the local database. Server tasks are started on refresh, and their callbacks
 * either post to mHandle or, when loading more, append rows from a fresh database query. The first
 * start triggers one refresh after 200 ms, and later ones come from the user's pull. The footer
 * click pages further entries from the database using the smallest message ID shown as a cursor,
 * and falls back to the server when the database returns a short page.
 */
package com.evdazo.f3.android.module.newsb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.module.shakea.CallBack;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.android.util.udview.PullToRefreshBaseNew;
import com.evdazo.f3.android.util.udview.PullToRefreshListView;
import com.evdazo.f3.android.util.udview.TTListView;
import com.evdazo.f3.android.util.udview.viewflow.CircleFlowIndicator;
import com.evdazo.f3.android.util.udview.viewflow.ScrollCallBack;
import com.evdazo.f3.android.util.udview.viewflow.ViewFlow;
import com.evdazo.f3.ec600396.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsbListFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Message codes for mHandle: the list code carries a count in its data bundle, while the
	 * carousel code carries nothing and only makes the header reload from the database.
	 */
	public static final int HANDLER_NEWSB_LIST_MESSAGE = 1;
	public static final int HANDLER_NEWSB_CAROUSEL_MESSAGE = 2;
	
	private PullToRefreshListView mPullToRefresh;
	
	private int moduleType = 0;
	
	private TTListView mListView;
	NewsbCatagoryBean bean = null;
	private NewsbListAdapter newsListAdapter;
	/**
	 * Server page index, one-based. Each pull resets it to 1, and load more computes later pages
	 * itself.
	 */
	private int startIndex = 1;
	private ImageAdapter imageAdapter = null;
	private List<CarouselBean> carouselList;
	/**
	 * Set true on each pull and cleared through StringUtil.finishedRefresh when the list message
	 * is handled.
	 */
	private boolean isRefreshing = false;
	/**
	 * Static, so all instances share it. It is reset in each onCreateView, and the carousel height
	 * is half of it.
	 */
	private static int SCREEN_WIDTH;
	public static final int NEWS_LIST_PAGE_SIZE = 20;
	public static final int NEWS_CAROUSEL_PAGE_SIZE = 5;
	private int index;
	private View headerView;
	private FrameLayout newViewFlow;
	private ViewFlow viewFlow;
	
	private View footerLayout;
	private View loadProgressBar;
	/**
	 * Keeps the automatic refresh in onStart to the first start of this instance.
	 */
	private boolean isFirst = true;
	private List<NewsbListBean> beans = null;
	/**
	 * Load-more cursor, set from the adapter's rows on each footer click and reused by the server
	 * callback's database query. It stays 0 until the list first has rows.
	 */
	private int currentMinMsgId;
	public static final String CAROUSEL_ON_TOUCH = "carousel_on_touch";

	public Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_NEWSB_LIST_MESSAGE:
				try {
					String hint = "";
					int count = msg.getData().getInt("count");
					// A count of 0 shows no toast, negative codes pick an error hint, and a
					// positive count such as 7 gives an update hint with 7 in it.
					switch (count) {
					case 0:
						hint = "";
						break;
					case -1:
						hint = "服务器错误";
						break;
					case -2:
						hint = getString(R.string.global_request_nodata);
						break;
					case -3:
						hint = getString(R.string.global_failed_network);
						break;

					default:
						hint = "已为您更新" + count + "条内容";
						break;
					}

					// A positive count reloads the list from the database, which the task has
					// filled with the first server page.
					if (count > 0) {
						getNewsListFromDB();
					}
					isRefreshing = StringUtil.finishedRefresh(isRefreshing,
							mPullToRefresh);
					if (!hint.equals("")) {
						Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case HANDLER_NEWSB_CAROUSEL_MESSAGE:
				initCarouselFromDB();
				break;

			}
		}
	};

	/**
	 * These fields are read in onCreateView, so the fragment must be built through this method. They
	 * go in its arguments, which the system keeps when it recreates the fragment, and onCreate
	 * reads them back.
	 */
	public static NewsbListFragment newInstance(final int index, final NewsbCatagoryBean bean,int moduleType) {
		final NewsbListFragment fragment = new NewsbListFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putSerializable("bean", bean);
		args.putInt("module_type", moduleType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getArguments().getInt("index");
		bean = (NewsbCatagoryBean) getArguments().getSerializable("bean");
		moduleType = getArguments().getInt("module_type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.module_newsb_home_fragment, null);
		SCREEN_WIDTH = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefresh = (PullToRefreshListView) view
				.findViewById(R.id.news_listV);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		mPullToRefresh
				.setOnRefreshListener(new PullToRefreshBaseNew.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Update the LastUpdatedLabel
						mPullToRefresh
								.setLastUpdatedLabel(StringUtil
										.getCurRefreshTime(getActivity()));
						isRefreshing = true;
						// A pull is never a load-more, so its result goes through the handler and
						// replaces the list instead of appending to it.
						startIndex = 1;
						getNewsListFromServer(startIndex,false);
						getCarouselFromServer();
					}
				});
		View loadMoreView = inflater.inflate(
				R.layout.module_infoa_list_footer, null);
		// The footer is added as not selectable, so taps reach onClick through footerLayout's own
		// listener.
		mListView.addFooterView(loadMoreView, null, false);
		footerLayout = loadMoreView.findViewById(R.id.list_footer_content);
		footerLayout.setOnClickListener(this);
		loadProgressBar = loadMoreView.findViewById(R.id.list_loading);
		
		// 加载头部的轮播
		headerView = inflater.inflate(R.layout.module_newsb_circle_layout, null);
		mListView.addHeaderView(headerView, null, false);
		newViewFlow = (FrameLayout) headerView.findViewById(R.id.newsviewflow);
		ViewGroup.LayoutParams lp = newViewFlow.getLayoutParams();
		// The header is half as tall as the screen is wide, e.g. 360 px on a 720 px wide display.
		lp.height = SCREEN_WIDTH/2;
		newViewFlow.setLayoutParams(lp);
		viewFlow = (ViewFlow) headerView.findViewById(R.id.viewflow);
		viewFlow.setScrollCallBack(new ScrollCallBack() {
			
			@Override
			public void doScrollCallBack() {
				mListView.setHeaderScrolling(true);
			}
		});
		CircleFlowIndicator indic = (CircleFlowIndicator) headerView
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		
		// view.findViewById(R.id.viewflowtext) 位于外面的父控件
		viewFlow.setText((TextView) view.findViewById(R.id.viewflowtext));
		if (null == imageAdapter) {
			imageAdapter = new ImageAdapter(getActivity(),moduleType);
		}
		// The carousel loads first. initLocalNewsList must run before any getNewsListFromDB call,
		// because it creates the adapter that call fills.
		initCarouselFromDB();
		initLocalNewsList();
		return view;
	}

	@Override
	public void onStart() {
		if (isFirst) {
			isFirst = false;
			// After 200 ms the indicator is shown and the listener is called directly, so the
			// first load takes the same path as a user pull.
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.setRefreshing();
					mPullToRefresh.getOnRefreshListener().onRefresh();
				}
			}, 200);
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// A refresh still pending from onStart is dropped, as the fragment has no activity left.
		mHandle.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 获取轮播信息
	 */
	public void initCarouselFromDB() {
		// Reads at most five carousel entries for this category and module type.
		carouselList = NewsbCarouselManager.getCarouselFromDB(getActivity(),
				Integer.parseInt(bean.getCategoryID()), NEWS_CAROUSEL_PAGE_SIZE,moduleType);
		final int carouselNum = carouselList.size();
		if (carouselList == null || carouselNum <= 0) {
			newViewFlow.setVisibility(View.GONE);
			return;
		}
		newViewFlow.setVisibility(View.VISIBLE);
		try {
			imageAdapter.setBeans(carouselList);
			List<String> titles = new ArrayList<String>();
			if (carouselList!=null&&carouselList.size()>0) {
				for (int i = 0; i < carouselList.size(); i++) {
					titles.add(carouselList.get(i).getTitle());
				}
			}
			viewFlow.setTopList(titles);
			viewFlow.setAdapter(imageAdapter);
			// The timer is stopped before the adapter and position change, then restarted with a
			// 3000 ms span.
			viewFlow.stopAutoFlowTimer();
			viewFlow.setmSideBuffer(carouselNum);// 实际图片张数，
			viewFlow.setTimeSpan(3000);
			// Starts far into the sequence at a multiple of the count: five images give position
			// 5000.
			viewFlow.setSelection(carouselNum * 1000); // 设置初始位置
			viewFlow.startAutoFlowTimer();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void initLocalNewsList() {
		try {
			// Each call builds a new adapter, so any appended rows are dropped.
			newsListAdapter = new NewsbListAdapter(this,moduleType);
			// 从本地数据库获取新闻数据并填充到列表
			beans = getNewsListFromDB();
			// 将从本地数据库读取到的新闻填充到ListView
			newsListAdapter.setNewsList(beans);
			mListView.setAdapter(newsListAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_footer_content:
			loadMore();
			break;
		}
	}

	/**
	 * 点击更多显示更多函数
	 */
	private void loadMore() {
		try {
			loadProgressBar.setVisibility(View.VISIBLE);
			List<NewsbListBean> beans = newsListAdapter.getNewsList();

			// Picks the smallest ID among the shown rows: IDs 40, 35 and 38 give 35. An empty list
			// keeps the previous cursor.
			if(beans.size()>0){
				currentMinMsgId = beans.get(0).getMsgID();
				for (int i = 1; i < beans.size(); i++) {
					if (currentMinMsgId > beans.get(i).getMsgID()) {
						currentMinMsgId = beans.get(i).getMsgID();
					}
				}
			}
			
			List<NewsbListBean> moreNewsbList = NewsbListManager
					.getNewsListFromDB(getActivity(), Integer
							.parseInt(bean.getCategoryID()), NEWS_LIST_PAGE_SIZE,
							0, currentMinMsgId, true,moduleType);

			// A short local page means the database has run out of older entries. The server is
			// asked for the page that follows the rows shown, and its callback repeats this same
			// query with the same cursor.
			if (moreNewsbList.size() < NEWS_LIST_PAGE_SIZE) {
				// The page number follows from the rows shown: 40 rows ask for page 40/20+1 = 3,
				// and 25 rows for page 2.
				getNewsListFromServer(beans.size() / NEWS_LIST_PAGE_SIZE + 1, true);
			} else {
				addMoreNewsToList(moreNewsbList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addMoreNewsToList(List<NewsbListBean> moreNewsList) {
		try {
			if (moreNewsList.size() > 0) {
				this.newsListAdapter.getNewsList().addAll(moreNewsList);
				// While the carousel holds fewer than three images, it is reloaded from the
				// database each time new rows are appended.
				if (imageAdapter.getBeans()!=null&&imageAdapter.getBeans().size() < 3) {
					initCarouselFromDB();
				}
			}
			// Runs even for an empty page, so showHasMore can still hide the footer and the
			// progress bar.
			newsListAdapter.notifyDataSetChanged();
			showHasMore(moreNewsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否还有信息并显示
	 */
	private void showHasMore(List<NewsbListBean> moreList) {
		try {
			// A page shorter than 20 rows, e.g. 12, hides the footer. The progress bar is hidden
			// in both cases.
			if (moreList.size() < NEWS_LIST_PAGE_SIZE) {
				footerLayout.setVisibility(View.GONE);
			} else {
				footerLayout.setVisibility(View.VISIBLE);
			}
			loadProgressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务器获取新闻
	 * 
	 * @param pageindex
	 */
	private void getNewsListFromServer(final int pageindex,final boolean isLoadMore) {
		try {
			JSONObject jsonParam = new JSONObject();
			// If a put fails, the exception is printed and the request is still sent with whatever
			// fields were set.
			try {
				jsonParam.put("ecid", "600396");
				jsonParam.put("categoryid", Integer.parseInt(bean.getCategoryID()));
				jsonParam.put("size", NEWS_LIST_PAGE_SIZE);
				jsonParam.put("pageindex", pageindex);
			} catch (Exception e) {
				e.printStackTrace();
			}

			new GetNewsListFromServerTask().execute(new CallBack() {

				@Override
				public void doCallBack(Object result) {
					@SuppressWarnings("unchecked")
					List<NewsbListBean> newsList = (List<NewsbListBean>) result;
					if (!isLoadMore) {
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						// Connectivity is checked first, so being offline reports -3 even if a
						// list came back. A null list reports -2, and otherwise the list size is
						// used.
						if (!Engine.hasInternet(getActivity()))
							bundle.putInt("count", -3);
						else if (newsList != null)
							bundle.putInt("count", newsList.size());
						else
							bundle.putInt("count", -2);

						msg.setData(bundle);
						msg.what = HANDLER_NEWSB_LIST_MESSAGE;
						mHandle.sendMessage(msg);
					}else {
						List<NewsbListBean> moreNewsbList = NewsbListManager
						.getNewsListFromDB(getActivity(), Integer
								.parseInt(bean.getCategoryID()), NEWS_LIST_PAGE_SIZE,
								0, currentMinMsgId, true,moduleType);
						addMoreNewsToList(moreNewsbList);
					}

				}
			}, getActivity(), jsonParam,moduleType,isLoadMore);
		} catch (Exception e) {
			LogManager.logEx(e);
		}
	}

	
	/**
	 * 从服务器获取轮播
	 */
	private void getCarouselFromServer() {
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("ecid", "600396");
			jsonParam.put("categoryid", Integer.parseInt(bean.getCategoryID()));

			new GetCarouselFromServerTask().execute(new CallBack() {

				@Override
				public void doCallBack(Object result) {
					@SuppressWarnings("unchecked")
					final List<CarouselBean> bean = (List<CarouselBean>) result;
					// Only a non-empty result reloads the header, so a failed or empty fetch
					// leaves the current carousel in place.
					if (bean != null && bean.size() > 0) {
						Message message = new Message();
						message.what = HANDLER_NEWSB_CAROUSEL_MESSAGE;
						mHandle.sendMessage(message);
					}
				}
			}, getActivity(), jsonParam, moduleType, Integer.parseInt(bean.getCategoryID()));
		} catch (Exception e) {
			LogManager.logEx(e);
		}
	}
	
	/**
	 * 从本地数据库新闻列表
	 */
	private List<NewsbListBean> getNewsListFromDB() {
		try {
			// Uses the category's largest stored ID as the cursor, with the false flag in place of
			// load more's true, to read one page of 20.
			String maxID = NewsbListManager.getMaxID(getActivity(), Integer.parseInt(bean
					.getCategoryID()),moduleType);
			beans = NewsbListManager.getNewsListFromDB(getActivity(), Integer.parseInt(bean
									.getCategoryID()), NEWS_LIST_PAGE_SIZE, 0, Integer
							.parseInt(maxID), false,moduleType);
			// 将从本地数据库读取到的新闻填充到ListView
			if (beans.size() > 0) {
				newsListAdapter.setNewsList(beans);
			}
			newsListAdapter.notifyDataSetChanged();
			showHasMore(beans);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beans;
	}
	
	/**
	 * position is looked up in the field beans, the list last read by getNewsListFromDB. An
	 * out-of-range position is caught and printed.
	 */
	public void updateReadInDB(int position) {
		try { 
			NewsbListManager.updateMsgIsRead(beans.get(position).getMsgID(), getActivity(),moduleType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public Handler getmHandle() {
		return mHandle;
	}

	/**
	 * Later task callbacks post to the replacement handler, and onDestroy clears only whichever
	 * handler is set then.
	 */
	public void setmHandle(Handler mHandle) {
		this.mHandle = mHandle;
	}
}
