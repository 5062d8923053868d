/*
 * Keeps a local SQLite copy of news lists, with one table per moduleType named newsb_list_table_
 * plus that number. getNewsListFromServer posts the request and parses each entry of the info
 * array into a bean. It then compares the first msgid with getMaxID and hands the list to
 * saveNewsListToDB, which writes it inside one transaction. getNewsListFromDB reads pages back
 * ordered by order_num, getMaxID and getMinID give id bounds, and updateMsgIsRead marks rows read.
 * Only the batch write and the paged read lock on dbLock; the id lookups and the read-flag update
 * open their own helper without it.
 */
package com.evdazo.f3.android.module.newsb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsbListManager {
	
	/**
	 * Shared monitor for saveNewsListToDB and getNewsListFromDB, so those two never overlap.
	 */
	private static Object dbLock = "dblock";
	
	/**
	 * 从网络获取新闻列表，并存入数据库
	 * @param context
	 * @param jsonObj
	 * @param moduleType
	 * @param notUpdateAll
	 * @return
	 */
	public static List<NewsbListBean> getNewsListFromServer(Context context, JSONObject jsonObj, int moduleType, 
															boolean notUpdateAll) {
		//获取新闻列表，从数据库获得消息的maxID
		JSONObject jsonObject = new Response().execute(
				Constants.getNewsB.GET_NEWSB_LIST_PATH + "?ModuleType=" + moduleType, jsonObj);
		// A null response falls through to return null, just like a failed or unchanged fetch.
		if (jsonObject != null) {
			try {
				// When result is false the server sent no list; this is only logged.
				if (jsonObject.getBoolean("result")) {
					List<NewsbListBean> listBean = new ArrayList<NewsbListBean>();
					JSONArray jsonArray = jsonObject.getJSONArray("info");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							// Each field is read with getInt or getString, which throw
							// JSONException on a missing key; the catch prints it and the whole
							// call returns null, dropping entries already parsed.
							int id = obj.getInt("msgid");
							int categoryID = obj.getInt("categoryid");
							String title = obj.getString("title");
							String iconUrl = obj.getString("iconurl");
							int orderNum = obj.getInt("ordernum");
							String source = obj.getString("source");
							String addTime = obj.getString("addtime");
							// New beans start unread, and the saved row takes is_read from this
							// value.
							listBean.add(new NewsbListBean(id, categoryID, title, iconUrl, orderNum, source, addTime, false));
						}
					}
					
					
					//如果服务器上接到的不是最上面的一条，存入数据库
					if (listBean != null && listBean.size() > 0
							&& listBean.get(0).getMsgID() != 
									Integer.parseInt(getMaxID(context, listBean.get(0).getCategoryID(), moduleType))) {
						// Saves only when the first item's msgid differs from the largest cached
						// msg_id of that category. An equal id means the list is unchanged and
						// null is returned. notUpdateAll true upserts, false clears the category
						// first.
						if(saveNewsListToDB(context, listBean, moduleType, notUpdateAll) != 0) {
							// Returned only when at least one row was handed to the database; a
							// failed save reports 0 and the caller gets null.
							return listBean;
						}
					}
				} else {
					LogManager.d("NewsListManager", "没有返回值");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// null covers every other path: no response, result false, parse failure, empty list,
		// unchanged first id, or nothing saved.
		return null;
	}
	
	/***
	 * 解析json后存入数据库
	 * @param context
	 * @param listBean
	 * @param moduleType
	 * @param notUpdateAll
	 * @return
	 */
	private static int saveNewsListToDB(Context context, List<NewsbListBean> listBean, int moduleType, 
										boolean notUpdateAll) {
		// Counts calls to insert or replace, not confirmed rows; it is reset to 0 if anything
		// throws.
		int num = 0;
		synchronized (dbLock) {
			DataBaseHelper dbHelper = null;
			SQLiteDatabase dbw = null;

			try {
				dbHelper = new DataBaseHelper(context);
				dbw = dbHelper.getWritableDatabase();
				// The delete and all writes share one transaction, so a failure part way leaves
				// the category as it was.
				dbw.beginTransaction();

				if (listBean.size() > 0) {
					// 如果notUpdateAll等于false，则先删除此分类中的所有信息
					if (!notUpdateAll) {
						// Clears only the first bean's category; beans of other categories in the
						// same list are added without their old rows being removed.
						dbw.execSQL(" delete from newsb_list_table_"
								+ moduleType
								+ " where catagory_id = "
								+ listBean.get(0).getCategoryID());
						for (NewsbListBean bean : listBean) {
							// Null beans are skipped and not counted.
							if (null != bean) {
								ContentValues cv = getCV(bean);
								dbw.insert("newsb_list_table_"
										+ moduleType, null, cv);
								num++;
							}
						}
					} else {
						for (NewsbListBean bean : listBean) {
							if (null != bean) {
								ContentValues cv = getCV(bean);
								// replace is INSERT OR REPLACE, so a row clashing on a unique or
								// primary key is swapped for the new one; without a clash it acts
								// like insert.
								dbw.replace("newsb_list_table_"
										+ moduleType, null, cv);
								num++;
							}
						}
					}
				}
				// Reached only when nothing threw; otherwise endTransaction rolls everything back.
				dbw.setTransactionSuccessful();
			} catch (Exception e) {
				num = 0;
			} finally {
				if (dbw != null) {
					// endTransaction must come before close, committing if marked successful and
					// rolling back otherwise.
					dbw.endTransaction();
					dbw.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return num;
	}
	
	/***
	 * 从数据库获取指定范围新闻列表
	 * @param context
	 * @param categoryID
	 * @param limit
	 * @param offset
	 * @param maxID
	 * @param inseg
	 * @param moduleType
	 * @return
	 */
	public static List<NewsbListBean> getNewsListFromDB(Context context, int categoryID, int limit,
			int offset, int maxID, boolean inseg, int moduleType) {
		
		Cursor c = null;
		List<NewsbListBean> listBean = new ArrayList<NewsbListBean>();
		synchronized (dbLock) {
			DataBaseHelper dbHelper = null;
			try {
				dbHelper = new DataBaseHelper(context);
				String sql = "select * from newsb_list_table_" + moduleType
						+ " where catagory_id=" + categoryID;
				// A maxID of 0 or below sets no upper bound. With inseg true the bound is
				// exclusive (maxID 50 gives ids up to 49); false includes 50.
				if (maxID > 0) {
					if (inseg) {
						sql += " and msg_id < " + maxID;
					} else {
						sql += " and msg_id <= " + maxID;
					}
				}
				// Sorting uses order_num while the bound uses msg_id; limit 10 with offset 20
				// yields rows 21 to 30 of that order.
				sql += " Order by order_num desc "
						+ " Limit " + String.valueOf(limit) + " Offset "
						+ String.valueOf(offset);
				c = dbHelper.getReadableDatabase().rawQuery(sql, null);

				if (c.moveToFirst()) {
					while (!c.isAfterLast()) {
						listBean.add(getNewsListByCursor(c));
						c.moveToNext();
					}
				}
			} catch (Exception e) {
				// On failure the rows gathered so far are still returned; the list is never null.
				LogManager.d("NewsListManager", "查询数据失败");
			} finally {
				if (null != c) {
					c.close();
				}
				if (null != dbHelper) {
					dbHelper.close();
				}
			}
			return listBean;
		}
	}
	
	/**
	 * 获取最大ID
	 * @param context
	 * @param categoryID
	 * @param moduleType
	 * @return
	 */
	public static String getMaxID(Context context, int categoryID, int moduleType) {
		// "0" is returned when the category has no rows or the query fails. Integer.parseInt in
		// getNewsListFromServer then sees 0, so a first msgid other than 0 is saved.
		String maxID = "0";
		DataBaseHelper dbHelper = new DataBaseHelper(context);
		Cursor cursor = null;
		try {
			String sql = "select * from newsb_list_table_" + moduleType
					+ " where catagory_id=" + categoryID 
					+ " order by msg_id desc";
			// Sorting by msg_id descending puts the largest id in the first row, which is all that
			// is read.
			cursor = dbHelper.getWritableDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				maxID = cursor.getString(cursor.getColumnIndex("msg_id"));
			}
			
		} catch (Exception e) {
			LogManager.d("NewsListUI", "获取最大id失败");
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
			if (null != dbHelper)
				dbHelper.close();
		}
		return maxID;
	}
	
	
	/**
	 * 获取最小ID
	 * @param context
	 * @param categoryID
	 * @param moduleType
	 * @return
	 */
	public static String getMinID(Context context, String categoryID, int moduleType) {
		String minID = "0";
		DataBaseHelper dbHelper = new DataBaseHelper(context);
		Cursor cursor = null;
		try {
			String sql = "select * from newsb_list_table_" + moduleType
					+ " where catagory_id=? order by msg_id";
			// categoryID is bound as a query argument here, and ascending order puts the smallest
			// id first; "0" means none found.
			cursor = dbHelper.getWritableDatabase().rawQuery(sql, new String[] { categoryID });
			if (cursor.moveToFirst()) {
				minID = cursor.getString(cursor.getColumnIndex("msg_id"));
			}
			
		} catch (Exception e) {
			LogManager.d("NewsListUI", "获取最小id失败");
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
			if (null != dbHelper)
				dbHelper.close();
		}
		return minID;
	}
	
	
	public static void updateMsgIsRead(int msgID, Context context, int moduleType) {
		DataBaseHelper dbHelper = new DataBaseHelper(context);
		try {
			// Updates every row with this msg_id in the module's table, whatever its category.
			String sql = "update newsb_list_table_" + moduleType
					+ " set is_read = 1 where msg_id=" + msgID;
			dbHelper.getWritableDatabase().execSQL(sql);
		} catch (Exception e) {
			LogManager.d("NewsListUI", "更新数据库失败");
			e.printStackTrace();
		} finally {
			if (null != dbHelper)
				dbHelper.close();
		}
	}
	
	
	/**
	 * Returns null for a null cursor; if reading a column throws, the exception is swallowed and
	 * the bean comes back with only the fields set before it.
	 */
	private static NewsbListBean getNewsListByCursor(Cursor c) {
		NewsbListBean bean = null;
		if (c != null) {
			try {
				bean = new NewsbListBean();
				bean.setMsgID(c.getInt(c.getColumnIndex("msg_id")));
				bean.setCategoryID(c.getInt(c.getColumnIndex("catagory_id")));
				bean.setTitle(c.getString(c.getColumnIndex("title")));
				bean.setIconUrl(c.getString(c.getColumnIndex("icon_url")));
				bean.setOrderNum(c.getInt(c.getColumnIndex("order_num")));
				bean.setSource(c.getString(c.getColumnIndex("source")));
				bean.setAddTime(c.getString(c.getColumnIndex("add_time")));
				// is_read is kept as an integer, and any value above 0 counts as read.
				if (c.getInt(c.getColumnIndex("is_read")) > 0) {
					bean.setRead(true);
				} else {
					bean.setRead(false);
				}
			} catch (Exception e) {
			}
		}
		return bean;
	}
	
	/**
	 * Uses the same column names that getNewsListByCursor reads back; the Boolean from isRead is
	 * stored by SQLite as 1 or 0.
	 */
	private static ContentValues getCV(NewsbListBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("msg_id", bean.getMsgID());
		cv.put("catagory_id", bean.getCategoryID());
		cv.put("title", bean.getTitle());
		cv.put("icon_url", bean.getIconUrl());
		cv.put("order_num", bean.getOrderNum());
		cv.put("source", bean.getSource());
		cv.put("add_time", bean.getAddTime());
		cv.put("is_read", bean.isRead());
		return cv;
	}
	
}
