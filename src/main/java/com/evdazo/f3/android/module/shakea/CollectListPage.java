/*
 * Screen listing the favourites stored for one module type. It loads them once through
 * CollectListManager and shares that list with CollectListAdapter. A long-press menu deletes an
 * entry, first from the database and then from the shared list, and refreshes the view.
 */
package com.evdazo.f3.android.module.shakea;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.ec600396.android.R;

import java.util.List;

/**
 * 收藏列表界面
 */
public class CollectListPage extends UI {

    public ListView listView; // 收藏列表
    private List<CollectItem> collectList; // 当前收藏列表
    private CollectListAdapter adapter;// 收藏列表适配器

    @Override
    public void initUIResource() {
        setContentView(R.layout.module_shakea_collect_list);
        listView = (ListView) this.findViewById(R.id.collect_list);

        // Defaults to 1 when the intent has no "module_type"; the value picks the
        // shakea_list_table_N suffix.
        moduleType = getIntent().getIntExtra("module_type", 1);

        // 数据填充部分
        collectList = CollectListManager.getCollectListFromDB(this, moduleType);

        adapter = new CollectListAdapter(this, collectList);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        // Every long-pressed row gets a menu with a single delete entry.
        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                menu.setHeaderTitle(CollectListPage.this.getString(R.string.plz_select));
                menu.add(0, 0, 0, "删除");
            }
        });
        super.initUIResource();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // menuInfo.position indexes the same list the adapter binds from, so it names the row the
        // user pressed.
        if (CollectListManager.deleteCollectFromDB(this, collectList.get(menuInfo.position), moduleType)) {
            showToast("删除成功");
            // The entry leaves the in-memory list only after the database delete reports success,
            // which keeps the screen and the table in step.
            collectList.remove(menuInfo.position);
            adapter.notifyDataSetChanged();
        }else {
            showToast("删除失败");
        }

        return super.onContextItemSelected(item);
    }

}
