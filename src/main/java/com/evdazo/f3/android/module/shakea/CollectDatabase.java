/*
 * Builds the favourites table schema, with one table per numeric suffix and the column names from
 * SHAKE_LIST_TABLE. createCollectTable issues a single CREATE TABLE IF NOT EXISTS, so calling it
 * again leaves an existing table and its rows untouched.
 */
package com.evdazo.f3.android.module.shakea;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * 咻资讯收藏列表数据库表定义
 * */
public class CollectDatabase {

    /**
     * tableN becomes the name suffix: 2 gives shakea_list_table_2, the same name
     * CollectListManager builds from its type argument.
     */
    public static void createCollectTable(int tableN, SQLiteDatabase db) {

        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE  IF NOT EXISTS ")
                .append(SHAKE_LIST_TABLE.TABLE_NAME).append("_").append(tableN).append(" (")
                .append(SHAKE_LIST_TABLE._ID).append(" INTEGER PRIMARY KEY ,")
                .append(SHAKE_LIST_TABLE.SHAKE_ID).append(" TEXT, ")
                .append(SHAKE_LIST_TABLE.IMAGE_URL).append(" TEXT, ")
                .append(SHAKE_LIST_TABLE.TITLE).append(" TEXT, ")
                .append(SHAKE_LIST_TABLE.WAP_URL).append(" TEXT, ")
                .append(SHAKE_LIST_TABLE.COLLECT_TIME).append(" TEXT ")
                .append(");");
        String sql = sb.toString();

        db.execSQL(sql);
        // The database passed in is closed here, so the caller must not use db after this call
        // returns.
        db.close();
    }

    public static final class SHAKE_LIST_TABLE implements BaseColumns {
        public static final String TABLE_NAME = "shakea_list_table";
        public static final String DEFAULT_SORT_ORDER = _ID + " DESC"; // 默认排序
        public static final String SHAKE_ID = "shake_id";// 新闻ID
        public static final String IMAGE_URL = "imageurl";// 图片链接
        public static final String COLLECT_TIME = "collect_time";
        public static final String TITLE = "title";// 标题
        public static final String WAP_URL = "wapurl"; // wap地址
    }

}
