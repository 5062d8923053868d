/*
 * Stores collected pictures in SQLite, one table per module type, named by appending the type to
 * the prefix (type 5 gives pica_collect_table_5). Every public method takes dbLock, opens a fresh
 * DataBaseHelper, creates the table if needed through openDB, runs one statement, and closes the
 * helper in finally. Failures are logged and turned into an empty list or false, so callers never
 * see an exception.
 */
package com.evdazo.f3.android.module.pica;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片收藏管理类，每个模块一张表 "pica_collect_table_" + moduleType，用到时才创建
 */
public class DetailManager {

	/**
	 * Shared by all methods so that only one thread at a time opens, uses and closes a helper.
	 */
	private static Object dbLock = "dblock";

	private static final String TABLE_NAME = "pica_collect_table_";

	/**
	 * 打开可写数据库，收藏表不存在时创建
	 */
	private static SQLiteDatabase openDB(DataBaseHelper dbHelper, int moduleType) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Runs on every open, so a module's table appears on first use without a schema version
		// change. Because _id is an INTEGER PRIMARY KEY, SQLite fills it with a rising row ID.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + moduleType + " ("
				+ "_id INTEGER PRIMARY KEY ,"
				+ "msg_id TEXT, "
				+ "category_id TEXT, "
				+ "category_name TEXT, "
				+ "title TEXT, "
				+ "img_url TEXT, "
				+ "img_height INTEGER, "
				+ "add_time TEXT "
				+ ");");
		return db;
	}

	/**
	 * 从数据库获取某分类的收藏图片，最新收藏的在前；出错时返回空列表
	 */
	public static List<DetailBean> getCollectListFromDB(Context context, int moduleType, String categoryId) {
		List<DetailBean> beans = new ArrayList<DetailBean>();
		synchronized (dbLock) {
			DataBaseHelper dbHelper = null;
			Cursor c = null;
			try {
				dbHelper = new DataBaseHelper(context);
				// Sorting by _id descending puts the most recent insert first, since new rows get
				// larger row IDs.
				c = openDB(dbHelper, moduleType).rawQuery("select * from " + TABLE_NAME + moduleType
						+ " where category_id=? order by _id desc", new String[] { categoryId });
				while (c.moveToNext()) {
					DetailBean bean = new DetailBean();
					bean.setMsgId(c.getString(c.getColumnIndex("msg_id")));
					bean.setCategoryId(c.getString(c.getColumnIndex("category_id")));
					bean.setCategoryName(c.getString(c.getColumnIndex("category_name")));
					bean.setTitle(c.getString(c.getColumnIndex("title")));
					bean.setImgUrl(c.getString(c.getColumnIndex("img_url")));
					bean.setImgHeight(c.getInt(c.getColumnIndex("img_height")));
					bean.setAddTime(c.getString(c.getColumnIndex("add_time")));
					beans.add(bean);
				}
			} catch (Exception e) {
				LogManager.d("DetailManager", "查询数据失败");
			} finally {
				// The cursor is closed before the helper that owns its database.
				if (c != null) {
					c.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return beans;
	}

	/**
	 * 该图片是否已收藏
	 */
	public static boolean isCollected(Context context, int moduleType, String msgId) {
		synchronized (dbLock) {
			DataBaseHelper dbHelper = null;
			Cursor c = null;
			try {
				dbHelper = new DataBaseHelper(context);
				c = openDB(dbHelper, moduleType).rawQuery("select _id from " + TABLE_NAME + moduleType
						+ " where msg_id=?", new String[] { msgId });
				// True when at least one row matches; the return value is computed before finally
				// closes the cursor.
				return c.moveToFirst();
			} catch (Exception e) {
				LogManager.logEx(e);
				return false;
			} finally {
				if (c != null) {
					c.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	/**
	 * 收藏图片，成功返回true
	 */
	public static boolean saveCollectToDB(Context context, int moduleType, DetailBean bean) {
		// The values are built outside the lock because they need no database access.
		ContentValues cv = new ContentValues();
		cv.put("msg_id", bean.getMsgId());
		cv.put("category_id", bean.getCategoryId());
		cv.put("category_name", bean.getCategoryName());
		cv.put("title", bean.getTitle());
		cv.put("img_url", bean.getImgUrl());
		cv.put("img_height", bean.getImgHeight());
		cv.put("add_time", bean.getAddTime());
		synchronized (dbLock) {
			DataBaseHelper dbHelper = null;
			try {
				dbHelper = new DataBaseHelper(context);
				// insert returns -1 on failure. msg_id is not unique, so saving the same picture
				// twice adds two rows.
				return openDB(dbHelper, moduleType).insert(TABLE_NAME + moduleType, null, cv) != -1;
			} catch (Exception e) {
				LogManager.logEx(e);
				return false;
			} finally {
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	/**
	 * 取消收藏，删除了行返回true
	 */
	public static boolean deleteCollectFromDB(Context context, int moduleType, String msgId) {
		synchronized (dbLock) {
			DataBaseHelper dbHelper = null;
			try {
				dbHelper = new DataBaseHelper(context);
				// Removes every row with this msg_id, so duplicates go together; deleting a
				// picture that is not collected returns false.
				return openDB(dbHelper, moduleType).delete(TABLE_NAME + moduleType, "msg_id=?",
						new String[] { msgId }) > 0;
			} catch (Exception e) {
				LogManager.logEx(e);
				return false;
			} finally {
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

}
