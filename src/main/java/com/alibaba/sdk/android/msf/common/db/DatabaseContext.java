/*
 * Redirects where SQLite database files live: when external storage is mounted they go under a
 * fixed directory on it, otherwise the base context's usual location is used. Both
 * openOrCreateDatabase overloads open the file from getDatabasePath directly, passing no cursor
 * factory and ignoring mode and error handler.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {

	public DatabaseContext(Context base) {
		super(base);
	}

	/** 
	 * 重载这个方法，是用来打开SD卡上的数据库的。 
	 */
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}

	/** 
	 * @see android.content.ContextWrapper#openOrCreateDatabase(java.lang.String, int, android.database.sqlite.SQLiteDatabase.CursorFactory, android.database.DatabaseErrorHandler) 
	 */
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}

	/** 
	 * 获得数据库路径，如果不存在，则创建对象对象 
	 */
	@Override
	public File getDatabasePath(String name) {
		//判断是否存在sd卡
		boolean sdExist = android.os.Environment.MEDIA_MOUNTED
				.equals(android.os.Environment.getExternalStorageState());
		// Any state other than mounted, including read-only, keeps the internal default.
		if (!sdExist) {//如果不存在,
			return super.getDatabasePath(name);
		} else {//如果存在
			//获取sd卡路径
			String dbDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			dbDir += "/mmaster/database";//数据库所在目录
			// For name "a.db" this gives <external root>/mmaster/database/a.db.
			String dbPath = dbDir + "/" + name;//数据库路径
			//判断目录是否存在，不存在则创建该目录
			File dirFile = new File(dbDir);
			if (!dirFile.exists())
				dirFile.mkdirs();

			//数据库文件是否创建成功
			boolean isFileCreateSuccess = false;
			//判断文件是否存在，不存在则创建该文件
			File dbFile = new File(dbPath);
			// The file is made up front so that a failed creation, such as a missing directory
			// after mkdirs failed, falls back to the internal path.
			if (!dbFile.exists()) {
				try {
					isFileCreateSuccess = dbFile.createNewFile();//创建文件
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else
				isFileCreateSuccess = true;

			//返回数据库文件对象
			if (isFileCreateSuccess)
				return dbFile;
			else
				return super.getDatabasePath(name);
		}
	}
}
