/*
 * Binds an in-memory list of CollectItem objects to list rows, each showing a title and a remotely
 * loaded image. Clicking a row opens DetailPage with that item. The adapter keeps the caller's
 * list reference, so CollectListPage can remove entries and call notifyDataSetChanged without
 * building a new adapter.
 */
package com.evdazo.f3.android.module.shakea;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdazo.f3.ec600396.android.R;

import java.io.Serializable;
import java.util.List;

public class CollectListAdapter extends BaseAdapter {

    private LayoutInflater inflater;// 使用LayoutInflater去加载布局
    private Context context;
    private DisplayImageOptions options;// imageloader显示参数
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<CollectItem> collectList;

    public CollectListAdapter(Context context, List<CollectItem> collectList) {
        this.context = context;
        this.collectList = collectList;
        this.inflater = LayoutInflater.from(context);
        // The same drawable is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk across rows.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.framework_img_loading_430_330)
                .showImageForEmptyUri(R.drawable.framework_img_loading_430_330)
                .showImageOnFail(R.drawable.framework_img_loading_430_330)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    @Override
    public int getCount() {
        return collectList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout's root layout parameters are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.module_shakea_collect_item, null);
            // 通过findViewById方法找到XML布局文件中定义的控件对象
            holder.newsIcon = (ImageView) convertView.findViewById(R.id.news_icon);
            holder.newsContent = (TextView) convertView.findViewById(R.id.news_content);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();// 如果不为空，则来复用ConvertView。
        }

        // The constructor's context must be a CollectListPage, otherwise this cast throws
        // ClassCastException.
        convertView.setOnCreateContextMenuListener((CollectListPage) context);
        holder.newsContent.setText(collectList.get(position).getTitle());
        imageLoader.displayImage(collectList.get(position).getImageUrl(), holder.newsIcon, options);

        // The listener is set again on every bind, so a recycled view always opens the item at its
        // current position, not the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DetailPage.class);
                // CollectItem is cast to Serializable, and the cast throws if it does not
                // implement that interface. The value 1 under "source" goes to DetailPage with the
                // item.
                intent.putExtra("collectitem", (Serializable) collectList.get(position));
                intent.putExtra("source", 1);
                context.startActivity(intent);

            }
        });
        return convertView;

    }

    static class ViewHolder {
        /** 新闻的摘要 */
        TextView newsContent;
        /** 显示新闻的图片 */
        ImageView newsIcon;
    }

}
