/*
 * Holds the column-name constants for three per-module tables (carousel, message category and news
 * list) and creates those tables. Each physical table name is the base TABLE_NAME plus "_" and the
 * module type, so each module type gets its own set, for example newsb_carousel_table_1 for type
 * 1. The managers build their SQL from these same constants. Because the CREATE statements use IF
 * NOT EXISTS, changing a column constant does not alter tables already on the device.
 */
package com.evdazo.f3.android.module.newsb;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/*****************************************************************************
 Class Name		:NewsbDababase
 Description	:新闻模块的常量类。包含增删改查及数据表时用到的常量
******************************************************************************/
public class NewsbDababase {
	  /*****************************************************************************
	   Class Name		:NEWSB_CAROUSEL_TABLE
	   Description		：轮播图表常量
	******************************************************************************/
	public static final class NEWSB_CAROUSEL_TABLE implements BaseColumns{
		/**
		 * Base name only; every query and CREATE statement appends "_" and the module type.
		 */
		public static final String TABLE_NAME            = "newsb_carousel_table";
		public static final String DEFAULT_SORT_ORDER    = "_id DESC"; //默认以ID降序排列
		/**
		 * The carousel table's category column is category_id, while the category and list tables
		 * use catagory_id, so each query must use the constant of its own table.
		 */
		public static final String NEWSB_CATEGORY_ID     = "category_id";
		public static final String NEWSB_MSG_ID          = "msg_id";
		public static final String NEWSB_CAROUSEL_URL    = "carousel_url";
		public static final String NEWSB_TITLE           = "title";
		public static final String NEWSB_ORDER_NUM       = "order_num";
		
	}


	/*****************************************************************************
	   Class Name		:NEWSB_CATAGORY_TABLE
	   Description		：消息分类表常量
	******************************************************************************/
	public static final class NEWSB_CATAGORY_TABLE implements BaseColumns{
		public static final String TABLE_NAME            = "newsb_catagory_table";
		public static final String DEFAULT_SORT_ORDER    = "_id DESC"; //默认以ID降序排列
		public static final String NEWSB_CATAGORY_ID     = "catagory_id";
		public static final String NEWSB_CATAGORY_NAME   = "catagory_name";
		public static final String NEWSB_ORDER_NUM       = "order_num";
	}
	
	
	/**
	 * @ClassName: NEWSB_LIST_TABLE 
	 * @Description: 新闻列表表常量
	 */
	public static final class NEWSB_LIST_TABLE implements BaseColumns{
		public static final String TABLE_NAME            = "newsb_list_table";
		public static final String DEFAULT_SORT_ORDER    = "_id DESC"; //默认以ID降序排列
		public static final String NEWSB_MSG_ID          = "msg_id";
		public static final String NEWSB_CATAGORY_ID     = "catagory_id";
		public static final String NEWSB_TITLE           = "title";
		public static final String NEWSB_ICON_URL        = "icon_url";
		public static final String NEWSB_ORDER_NUM       = "order_num";
		public static final String NEWSB_SOURCE          = "source";
		public static final String NEWSB_ADD_TIME        = "add_time";
		public static final String NEWSB_IS_READ         = "is_read";
	}
	
	/**
	 * Every statement uses IF NOT EXISTS, so existing tables and rows are left as they are; the
	 * category table holds one row per catagory_id, which it declares UNIQUE.
	 */
	public static void createNewsTable(int moduleType,SQLiteDatabase sqliteDB){
		
	    //创建消息分类表
		sqliteDB.execSQL("CREATE TABLE  IF NOT EXISTS "+NEWSB_CATAGORY_TABLE.TABLE_NAME+"_"+moduleType+" ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY ,"
				+ NEWSB_CATAGORY_TABLE.NEWSB_CATAGORY_ID + " INTEGER UNIQUE, "
				+ NEWSB_CATAGORY_TABLE.NEWSB_CATAGORY_NAME + " TEXT, "
				+ NEWSB_CATAGORY_TABLE.NEWSB_ORDER_NUM + " INTEGER "
				+ ");");

	    //创建轮播图表
	    sqliteDB.execSQL("CREATE TABLE  IF NOT EXISTS "+
	    		NEWSB_CAROUSEL_TABLE.TABLE_NAME+"_"+moduleType+" ("+
	    		NEWSB_CAROUSEL_TABLE._ID+" INTEGER PRIMARY KEY ,"+
	    		NEWSB_CAROUSEL_TABLE.NEWSB_CATEGORY_ID+" INTEGER, "+
	    		NEWSB_CAROUSEL_TABLE.NEWSB_MSG_ID+" INTEGER , "+
	    		NEWSB_CAROUSEL_TABLE.NEWSB_CAROUSEL_URL+" TEXT, "+
	    		NEWSB_CAROUSEL_TABLE.NEWSB_TITLE+" TEXT, "+
	    		NEWSB_CAROUSEL_TABLE.NEWSB_ORDER_NUM+" INTEGER "+
	    		");");

		//创建消息列表
		String table ="CREATE TABLE  IF NOT EXISTS "
				+ NEWSB_LIST_TABLE.TABLE_NAME+"_"+moduleType+" ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY ,"
				+ NEWSB_LIST_TABLE.NEWSB_MSG_ID + " INTEGER, "
				+ NEWSB_LIST_TABLE.NEWSB_CATAGORY_ID + " INTEGER, "
				+ NEWSB_LIST_TABLE.NEWSB_TITLE + " TEXT, "
				+ NEWSB_LIST_TABLE.NEWSB_ICON_URL + " TEXT, "
				+ NEWSB_LIST_TABLE.NEWSB_ORDER_NUM + " INTEGER, "
		        + NEWSB_LIST_TABLE.NEWSB_SOURCE + " TEXT, "
		        + NEWSB_LIST_TABLE.NEWSB_ADD_TIME + " TEXT, "
		        + NEWSB_LIST_TABLE.NEWSB_IS_READ + " BOOLEAN, "
				+ " UNIQUE(" + NEWSB_LIST_TABLE.NEWSB_MSG_ID + ", "
				+ NEWSB_LIST_TABLE.NEWSB_CATAGORY_ID +
				")"
				+ ") ;";
		// The list table is UNIQUE on (msg_id, catagory_id), so one message may appear in several
		// categories but only once in each; the carousel table has no such constraint, and
		// saveCarouselToDB deletes a category's rows before inserting.
		sqliteDB.execSQL(table);

		// Closes the handle passed in, so the caller must not use sqliteDB after this returns.
		sqliteDB.close();
		
	}	
}
