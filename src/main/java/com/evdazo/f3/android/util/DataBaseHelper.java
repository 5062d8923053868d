/*
 * Opens the app's single SQLite database at version 1 and creates nothing itself.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用唯一的数据库。各模块按模块类型自行建表（CREATE TABLE IF NOT EXISTS），这里只负责打开数据库。
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "f3_ec600396.db";
	public static final int DATABASE_VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Raising DATABASE_VERSION would run this empty method, which leaves existing tables as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
