/*
 * Static SQLite helpers for the favourites tables named shakea_list_table_N, plus lookups of the
 * largest and smallest news_msg_id in infoa_list_table_N. Each call opens its own DataBaseHelper
 * and closes it in finally. Save, list and delete hold dbLock, but the max and min lookups do not.
 * Failures are caught and turned into false, an empty list or "0" instead of being thrown.
 */
package com.evdazo.f3.android.module.shakea;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏管理类
 */
public class CollectListManager {

    /**
     * One lock object shared by save, list and delete, so these calls never overlap across threads
     * within this process.
     */
    private static Object dbLock = "dblock";

    /**
     * Returns true only when collectItem is non-null and insert returns without throwing. type
     * picks the table suffix.
     */
    public static boolean saveCollectToDB(Context context, CollectItem collectItem, int type) {
        synchronized (dbLock) {
            DataBaseHelper dbHelper = null;
            SQLiteDatabase db = null;
            boolean flag = false;
            try {
                dbHelper = new DataBaseHelper(context);
                db = dbHelper.getWritableDatabase();
                // The insert runs in a transaction that endTransaction in finally commits only if
                // setTransactionSuccessful was reached.
                db.beginTransaction();

                if (collectItem != null) {
                    ContentValues values = getCV(collectItem);
                    db.insert(CollectDatabase.SHAKE_LIST_TABLE.TABLE_NAME + "_" + type, null, values);
                    flag = true;
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // endTransaction must run before close. If getWritableDatabase threw, db is still
                // null and both calls are skipped.
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return flag;
        }
    }

    /**
     * 从数据库中获取收藏列表
     */
    public static List<CollectItem> getCollectListFromDB(Context context, int type) {
        synchronized (dbLock) {
            Cursor cursor = null;
            DataBaseHelper dbHelper = null;
            List<CollectItem> collectList = new ArrayList<CollectItem>();

            try {
                dbHelper = new DataBaseHelper(context);
                // 查询数据库
                String strSQL = "select * from "
                        + CollectDatabase.SHAKE_LIST_TABLE.TABLE_NAME + "_" + type;
                cursor = dbHelper.getReadableDatabase().rawQuery(strSQL, null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        CollectItem b = getCollectItemByCursor(cursor);// 从数据库中把收藏信息组装成实体
                        collectList.add(b);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                LogManager.d("NewsListManager", "查询数据失败");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }

            return collectList;
        }
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. If a read
     * throws, the partly filled item is still returned.
     */
    private static CollectItem getCollectItemByCursor(Cursor cursor) {

        CollectItem collectItem = null;
        if (cursor != null) {
            try {
                collectItem = new CollectItem();

                collectItem.setImageUrl(cursor.getString(cursor
                        .getColumnIndex(CollectDatabase.SHAKE_LIST_TABLE.IMAGE_URL)));
                collectItem.setCollectTime(cursor.getString(cursor
                        .getColumnIndex(CollectDatabase.SHAKE_LIST_TABLE.COLLECT_TIME)));
                collectItem.setShakeId(cursor.getString(cursor
                        .getColumnIndex(CollectDatabase.SHAKE_LIST_TABLE.SHAKE_ID)));
                collectItem.setTitle(cursor.getString(cursor
                        .getColumnIndex(CollectDatabase.SHAKE_LIST_TABLE.TITLE)));
                // _ID is read back as a string; deleteCollectFromDB binds this value to find
                // the row.
                collectItem.setId(cursor.getString(cursor
                        .getColumnIndex(CollectDatabase.SHAKE_LIST_TABLE._ID)));
                collectItem.setWapUrl(cursor.getString(cursor
                        .getColumnIndex(CollectDatabase.SHAKE_LIST_TABLE.WAP_URL)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return collectItem;
    }

    // 根据收藏信息组装数据库字段
    private static ContentValues getCV(CollectItem item) {
        ContentValues values = new ContentValues();
        values.put(CollectDatabase.SHAKE_LIST_TABLE.IMAGE_URL, item.getImageUrl());
        values.put(CollectDatabase.SHAKE_LIST_TABLE.SHAKE_ID, item.getShakeId());
        values.put(CollectDatabase.SHAKE_LIST_TABLE.COLLECT_TIME, item.getCollectTime());
        values.put(CollectDatabase.SHAKE_LIST_TABLE.TITLE, item.getTitle());
        values.put(CollectDatabase.SHAKE_LIST_TABLE.WAP_URL, item.getWapUrl());
        return values;
    }

    /**
     * 从本地数据库获得资讯列表中最大ID
     */
    public static String getMaxID(Context context, String categoryId, int frmId) {
        String maxId = "0";
        DataBaseHelper dbHelper = new DataBaseHelper(context);
        Cursor cursor = null;
        try {
            String strSQL = "select * from infoa_list_table_" + frmId
                    + " where news_catagory_id=? order by news_msg_id desc";
            cursor = dbHelper.getWritableDatabase().rawQuery(strSQL, new String[] { categoryId });

            if (cursor.moveToFirst()) {
                maxId = cursor.getString(cursor.getColumnIndex("news_msg_id"));
            }

        } catch (Exception ex) {
            LogManager.d("NewsListUI", "获取最大id失败");
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return maxId;
    }

    /**
     * newsType 1 filters on both category and type. newsType 2 filters on type alone and ignores
     * categoryId. Any other value leaves cursor null, so moveToFirst throws and the catch yields
     * "0".
     */
    public static String getMaxID(Context context, String categoryId, int newsType, int frmId) {
        String maxId = "0";
        DataBaseHelper dbHelper = new DataBaseHelper(context);
        Cursor cursor = null;
        try {
            String strSQL = "";
            if (newsType == 1) {
                // 缓存新闻直接使用类型作为参数
                strSQL = "select * from infoa_list_table_" + frmId
                        + " where news_catagory_id=? and news_type=?order by news_msg_id desc";
                cursor = dbHelper.getWritableDatabase().rawQuery(strSQL,
                        new String[] { categoryId, String.valueOf(newsType) });
            } else if (newsType == 2) {
                // 缓存新闻直接使用类型作为参数
                strSQL = "select * from infoa_list_table_" + frmId
                        + " where news_type=?order by news_msg_id desc";
                cursor = dbHelper.getWritableDatabase().rawQuery(strSQL,
                        new String[] { String.valueOf(newsType) });
            }

            if (cursor.moveToFirst()) {
                maxId = cursor.getString(cursor.getColumnIndex("news_msg_id"));
            }

        } catch (Exception ex) {
            LogManager.d("NewsListUI", "获取最大id失败");
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return maxId;
    }

    /**
     * 从本地数据库获得资讯列表中最小ID
     */
    public static String getMinID(Context context, String categoryId, int frmId) {
        String minId = "0";
        DataBaseHelper dbHelper = new DataBaseHelper(context);
        Cursor cursor = null;
        try {
            String strSQL = "select * from infoa_list_table_" + frmId
                    + " where news_catagory_id=? order by news_msg_id";
            cursor = dbHelper.getWritableDatabase().rawQuery(strSQL, new String[] { categoryId });

            if (cursor.moveToFirst()) {
                minId = cursor.getString(cursor.getColumnIndex("news_msg_id"));
            }

        } catch (Exception ex) {
            LogManager.d("NewsListUI", "获取最小id失败");
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return minId;
    }

    // 从收藏列表中删除当前的元素
    public static boolean deleteCollectFromDB(Context context, CollectItem collectItem, int moduleType) {
        synchronized (dbLock) {
            DataBaseHelper dbHelper = null;
            boolean flag = false;
            try {
                dbHelper = new DataBaseHelper(context);
                String strSQL = "delete from "
                        + CollectDatabase.SHAKE_LIST_TABLE.TABLE_NAME + "_" + moduleType + " where "
                        + CollectDatabase.SHAKE_LIST_TABLE._ID + " = ?";

                dbHelper.getReadableDatabase().execSQL(strSQL, new Object[] { collectItem.getId() });
                flag = true;
            } catch (Exception ex) {
                LogManager.d("NewsListManager", "查询数据失败");
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }

            return flag;
        }
    }
}
