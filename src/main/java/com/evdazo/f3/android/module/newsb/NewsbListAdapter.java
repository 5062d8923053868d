/*
 * Binds a list of NewsbListBean items to news rows, showing a shortened title, the add time and an
 * icon loaded asynchronously, with read items drawn in grey. Rows are recycled through a
 * ViewHolder kept as the row's tag. A click opens DetailUI with the item's position and id plus
 * the ids of the whole list, then marks the item read both in memory and through the fragment's
 * updateReadInDB. setNewsList must be called before the list is shown, since getCount reads
 * newsList directly.
 */
package com.evdazo.f3.android.module.newsb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.android.util.AsyncImageLoader;
import com.evdazo.f3.ec600396.android.R;

import java.util.List;

public class NewsbListAdapter extends BaseAdapter{
	private NewsbListFragment mFragment;
	
	private List<NewsbListBean> newsList;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader(); //异步加载图片
	private LayoutInflater inflater;
	
	private int moduleType;
	
	public void setNewsList(List<NewsbListBean> newsList) {
		this.newsList = newsList;
	}

	public List<NewsbListBean> getNewsList() {
		return newsList;
	}

	public NewsbListAdapter(NewsbListFragment fragment,int moduleType){
		this.mFragment = fragment;
		this.moduleType = moduleType;
		inflater = LayoutInflater.from(fragment.getActivity());
	}
	
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.module_newsb_newsitem, null);
			holder.newsIcon = (ImageView) convertView.findViewById(R.id.newsb_icon);            
			holder.newsTitle = (TextView) convertView.findViewById(R.id.newsb_title);
			holder.newsAddTime      = (TextView) convertView.findViewById(R.id.newsb_addtime);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Titles of up to 25 characters show whole; a 30-character title shows its first 25
		// characters plus "...", 28 in all.
		String title = newsList.get(position).getTitle(); //标题
		
		/**
		 * 前端显示截取长度25
		 */
		if(title.length() < 26){
			holder.newsTitle.setText(title);
		}else{
			holder.newsTitle.setText(title.substring(0,25)+"...");
		}
		
		holder.newsAddTime.setText(newsList.get(position).getAddTime());
		
		// Colors are set on every bind, not only when the view is created, because a recycled row
		// may still carry the colors of an item with the other read state.
		if(newsList.get(position).isRead()){
			holder.newsTitle.setTextColor(Color.GRAY);
			holder.newsAddTime.setTextColor(Color.GRAY);	
		}else{
			holder.newsTitle.setTextColor(mFragment.getResources().getColor(R.color.newsb_list_title));
			holder.newsAddTime.setTextColor(mFragment.getResources().getColor(R.color.newsb_list_time));
		}
		
		String iconUrl = newsList.get(position).getIconUrl(); //小图标
		Bitmap icon = loadImage(iconUrl, holder.newsIcon);

		// A null return clears the icon so a recycled row does not keep the previous item's
		// picture; the callback in loadImage may set the image later.
		if (icon != null) {
			holder.newsIcon.setImageBitmap(icon);//设置图片
		} else {
			holder.newsIcon.setImageBitmap(null);//设置图片
		}
		
		//点击新闻详情
        convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mFragment.getActivity(),DetailUI.class);
				// position is captured by the listener built for this bind, and the array holds
				// every item's msgID as a string in list order, so this article's index in the
				// array equals position.
				i.putExtra("position", position); //数据位置
				i.putExtra("module_type", moduleType);
				i.putExtra("msgID", newsList.get(position).getMsgID()); //消息ID
				
				String articleIdArray[] = new String[newsList.size()];
				for(int j = 0; j < newsList.size(); j++ ){
					articleIdArray[j] =  String.valueOf(newsList.get(j).getMsgID());
				}
				i.putExtra("articleIdArray", articleIdArray);
				mFragment.startActivity(i);	
				
				//点击哪一项，哪一项变灰
				if(newsList.get(position).isRead() == false){
					newsList.get(position).setRead(true);
					TextView tv=(TextView) v.findViewById(R.id.newsb_title);
					tv.setTextColor(Color.GRAY);
					
					notifyDataSetChanged();
					
					mFragment.updateReadInDB(position);
				}
				
			}
        	
        });

		
		return convertView;
	}
	
	private Bitmap loadImage(final String url, final ImageView img) {
		// The ImageView is tagged with the URL it is to show. The callback writes into it only
		// while that holds, so a row reused for another article keeps that article's icon.
		img.setTag(url);
		return asyncImageLoader.loadDrawable(url, true,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (TextUtils.equals(url, (String) img.getTag())) {
							img.setImageBitmap(bitmap);
						}
					}
				});
	}

	/*****************************************************************************
	Name		: ViewHolder
	Description	: 列表项控件的缓存类
	******************************************************************************/
    static class ViewHolder {
    	/**
    	 * Filled once per inflated row and stored as the row's tag, so findViewById runs only when
    	 * a row is inflated; the icon view's own tag holds the URL set by loadImage.
    	 */
    	ImageView newsIcon = null;
    	TextView  newsTitle = null;
    	TextView  newsAddTime = null;
    }
}
