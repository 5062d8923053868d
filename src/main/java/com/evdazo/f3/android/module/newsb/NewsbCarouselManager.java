/*
 * Fetches carousel entries for one category from the server, caches them in a per-module SQLite
 * table, and reads or trims that cache. getCarouselFromServer parses the JSON "info" array into
 * CarouselBean objects, all tagged with the caller's category, and saveCarouselToDB then replaces
 * that category's rows in one transaction. getCarouselFromDB and clearMsg work on the same table,
 * whose name is the base name with the module type appended, while getCarouselByCursor and getCV
 * map between beans and rows. Every database method holds dbLock and opens and closes its own
 * DataBaseHelper, so no connection is kept between calls.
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsbCarouselManager {
	
	/**
	 * Static monitor taken by every database method in this class, so a save, a read and a trim of
	 * the cache never interleave within it.
	 */
	private static Object dbLock = "dblock";
	
	/**
	 * 获取轮播图，并保存到本地数据库
	 * @param category  分类ID
	 * @return 轮播图list，失败时返回null
	 */
	public static List<CarouselBean> getCarouselFromServer(Context context,JSONObject params,int moduleType,int category){

		// The module type goes into the query string and params is the request body; a null result
		// falls through to the final return null.
		JSONObject retObj = new Response().execute(Constants.getNewsB.GET_NEWSB_CAROUSEL_PATH+"?ModuleType="+moduleType, params);
		
		List<CarouselBean> carouselList = null;
		
		try {
			if (retObj != null) {
				
				// A false result returns null, and a missing "result" key throws and also ends in
				// null through the outer catch.
				if (retObj.getBoolean("result") == false) {
					LogManager.d("NewsbCarouselManager", "从服务器获取轮播图没有返回值");
					return carouselList;
				}
				
				/**
				 * 解析返回的json数据
				 */
				carouselList = new ArrayList<CarouselBean>();
				JSONArray carouselJSONArray;
				try{
					// A response with no "info" array returns the empty list without touching the
					// database.
					carouselJSONArray = retObj.getJSONArray("info");
				}catch(Exception e){
					return carouselList;
				}
				for(int i=0; i<carouselJSONArray.length(); i++){
					JSONObject carouselObj = carouselJSONArray.getJSONObject(i);
					// optInt gives 0 and optString gives "" for missing keys, so a partial entry
					// still becomes a bean; getCV later leaves the "" fields as NULL in the row.
					int  msgID        = carouselObj.optInt("msgid");
					String carouselURL = carouselObj.optString("carouselurl");
					String title       = carouselObj.optString("title");
					int    ordernum    = carouselObj.optInt("ordernum");
					
					// Every bean takes the caller's category rather than one from the JSON, and
					// saveCarouselToDB relies on this when it deletes by the first bean's
					// category.
					carouselList.add(new CarouselBean(category, msgID, carouselURL, title, ordernum));
				}
				// An empty "info" array saves 0 rows, so this returns null rather than an empty
				// list, just as a failed save does.
				int count = saveCarouselToDB(context,carouselList,moduleType);
				if(count == 0){       //将轮播图保存到本地数据库失败
				    return null;	
				}else{
					return carouselList;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	
	
	/*****************************************************************************
	  Method Name		：saveCarouselToDB
	  Description		：将轮播图保存到本地数据库
	  Input Parameters  : Context context,  
						  List<CarouselBean> carouselList
						        
	  Return Code     	: 成功保存到本地的数据的条数,如果未能更新到数据库，则返回0
	******************************************************************************/
	private static int saveCarouselToDB(Context context,List<CarouselBean> carouselList,int moduleType){
		DataBaseHelper dbHelper = null;
		SQLiteDatabase sqliteDB = null;
		
		synchronized(dbLock)
		{
			int upNum = 0;  //成功更新到本地数据库的条数
			try {
				dbHelper = new DataBaseHelper(context);  
				sqliteDB = dbHelper.getWritableDatabase();
				
				sqliteDB.beginTransaction();
				// All beans share one category, so deleting by the first bean's category clears
				// the old set before the new one goes in; an empty list deletes nothing and
				// commits nothing new.
				if(carouselList.size() > 0){
					String deleteSql = " delete from "+NewsbDababase.NEWSB_CAROUSEL_TABLE.TABLE_NAME+"_"+moduleType+
						            " where "+NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID+" = "+
						               carouselList.get(0).getCategoryId();

					sqliteDB.execSQL(deleteSql);
				}
				Iterator<CarouselBean> it = carouselList.iterator();
				while (it.hasNext()) {
					CarouselBean carouselBean = it.next();
					if(carouselBean != null){
						ContentValues cv = getCV(carouselBean);
						// The insert's return value is not read, so upNum counts the inserts made
						// for non-null beans.
						sqliteDB.insert(NewsbDababase.NEWSB_CAROUSEL_TABLE.TABLE_NAME+"_"+moduleType, null, cv);
						upNum++;
					}
				}

				// Without this mark, endTransaction in the finally block rolls back the delete and
				// all inserts, so an exception keeps the previous rows and returns 0.
				sqliteDB.setTransactionSuccessful();
			} catch (Exception e) {
				LogManager.d("NewsbCarouselManager", "保存轮播图失败");
				upNum = 0;
			} finally {
				if(sqliteDB != null){
					sqliteDB.endTransaction();
					sqliteDB.close();
				}
				
				if(dbHelper != null){
					dbHelper.close();
				}
			}
		
			return upNum;
		}
	} 
	

	/*****************************************************************************
	  Method Name		：getCarouselFromDB
	  Description		：从数据库获取轮播图
	  Input Parameters  : Context context,  
	  					  int category,
						  int num,
						  int moduleType     模块类型:0早报模块,1新闻模块  
						  
	  Return Code     	: 轮播图的list
	******************************************************************************/
	public static List<CarouselBean> getCarouselFromDB(Context context,int category,int num, int moduleType){
		
		DataBaseHelper dbHelper = null;
		
		List<CarouselBean> carouselList = new ArrayList<CarouselBean>();//轮播图list
		
		synchronized(dbLock){
			int pagerNum = 0; //已读取的条数
			Cursor cursor = null;
			
			try {
				dbHelper = new DataBaseHelper(context);
				
				// pagerNum is still 0 here, so offset is always 0 and the query returns the top
				// num rows.
				int offset = pagerNum * num;                 //一个查询的偏移量
				// Rows come back highest order_num first; with num 5 the list holds at most the
				// five highest-ranked entries of the category, or fewer if fewer exist.
				String str = "select * from "+NewsbDababase.NEWSB_CAROUSEL_TABLE.TABLE_NAME+"_"+moduleType+
				             " where "+NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID+"="+
				             category+" Order by order_num desc " +
				             " Limit "+String.valueOf(num)+" Offset "+String.valueOf(offset) ;

				SQLiteDatabase db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery(str, null);
				// On an exception the rows read so far are kept, so the result is never null but
				// may be short or empty.
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						carouselList.add(getCarouselByCursor(cursor));

						pagerNum++;
						cursor.moveToNext();
					}
				}
				
			} catch (Exception e) {
				LogManager.d("NewsbCarouselManager", "获取轮播图失败");
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				
				if(dbHelper != null){
					dbHelper.close();
				}
			}
			
			return carouselList;
		}
	}

	
	/*****************************************************************************
	Method Name		:clearMsg
	Description		:清除指定分类中排在前count条之后的轮播图
	Input Parameters: Context context
	                  int msgIndex       要删除的消息的类别
	                  int count          保留的消息的条数
	                  int moduleType     模块类型:0早报模块,1新闻模块   
	******************************************************************************/
	public static void clearMsg(Context context, int msgIndex, int count, int moduleType){
		
		Cursor     cursor       = null;
		DataBaseHelper dbHelper = null;  
		
		synchronized(dbLock){
			try {
				dbHelper = new DataBaseHelper(context); 
				//获取第count个数据的ID
				String str = "select * from "+NewsbDababase.NEWSB_CAROUSEL_TABLE.TABLE_NAME+"_"+moduleType+
				             " where "+NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID+"="+
				                      msgIndex+" Order by order_num desc " +
				             " Limit 1 Offset "+String.valueOf(count) ;
				// The offset is zero-based, so with count 3 this selects the fourth row by
				// descending order_num, the first one past those kept; with 3 rows or fewer,
				// moveToFirst fails and nothing is deleted.
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery(str, null);
				if (cursor != null)
				{
					if (cursor.moveToFirst()) {

						// The delete then compares msg_id, not order_num: every row of the
						// category whose msg_id is at most this row's msg_id is removed, whatever
						// its order_num.
						int stID = cursor.getInt(cursor.getColumnIndex(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_MSG_ID)); 
                        cursor.close();
                        
                        //删除msg_id不大于stID的数据
                        String sql = "DELETE FROM  "+NewsbDababase.NEWSB_CAROUSEL_TABLE.TABLE_NAME+"_"+moduleType+
                                     " where "+
                                     NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID+
                                     "='"+msgIndex+"' "+
                                     "and "+
                                     NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_MSG_ID+
                                     " <= ?";
                        
                        // Errors from either query are swallowed by the empty catch, so callers
                        // get no signal whether any rows were removed.
                        dbHelper.getWritableDatabase().execSQL(sql, new String[]{String.valueOf(stID)});

					}
				}
			} catch (Exception e) {
				//失败时忽略
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if(dbHelper != null){
					dbHelper.close();
				}
			}
		}
	}
	
		
	private static CarouselBean getCarouselByCursor(Cursor cursor){
		CarouselBean carouselBean = null;
		// A null cursor yields null; a missing column makes getColumnIndex return -1 and the
		// getter throw, and the catch then returns the bean with only the fields set before that
		// point.
		if(cursor != null){
			try{
			    carouselBean = new CarouselBean();
			    carouselBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID)));
			    carouselBean.setMsgId(cursor.getInt(cursor.getColumnIndex(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_MSG_ID)));
			    carouselBean.setCarouselUrl(cursor.getString(cursor.getColumnIndex(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CAROUSEL_URL)));
			    carouselBean.setTitle(cursor.getString(cursor.getColumnIndex(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_TITLE)));
			    carouselBean.setOrderNum(cursor.getInt(cursor.getColumnIndex(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_ORDER_NUM)));
			}catch(Exception e){
				
			}
		}
		return carouselBean;
	}
    

	/**
	 * 根据CarouselBean对象生成ContentValues
	 * @param carouselBean
	 * @return
	 */
	private static ContentValues getCV(CarouselBean carouselBean){
		ContentValues cv = new ContentValues();
		
		cv.put(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID, carouselBean.getCategoryId());
		cv.put(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_MSG_ID,      carouselBean.getMsgId());
		// An absent URL or title arrives as "" from optString and is left out of the values, so
		// the column stays NULL and reads back as null, not "".
		if (!"".equals(carouselBean.getCarouselUrl()))
            cv.put(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_CAROUSEL_URL, carouselBean.getCarouselUrl());
		if (!"".equals(carouselBean.getTitle()))
            cv.put(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_TITLE, carouselBean.getTitle());
		cv.put(NewsbDababase.NEWSB_CAROUSEL_TABLE.NEWSB_ORDER_NUM,       carouselBean.getOrderNum());
		
		return cv;
	}
}
