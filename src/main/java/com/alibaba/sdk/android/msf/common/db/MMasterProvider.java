/*
 * Exposes one SQLite table of user tasks as a ContentProvider whose authority is the host package
 * name plus a fixed suffix, with a collection path "usertask" and a single-row path "usertask/#".
 * onCreate has to run before anything else: it fills the static package and database names,
 * registers both patterns and builds the open helper, while the database itself opens on the first
 * query, insert, update or delete. Single-row URIs combine the id from the path with any caller
 * selection, and unmatched URIs raise IllegalArgumentException.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class MMasterProvider extends ContentProvider {

	private static final int DATABASE_VERSION = 1224;

	public static final String MASTER_USERTASK_TABLE = "master_usertask";
	public static String PACKAGE_NAME = "";
	private static String DATABASE_NAME = "";
	/**
	 * Codes URI_MATCHER returns for the two patterns; they only need to differ from each other and
	 * from NO_MATCH.
	 */
	private static final int MASTER_TASKS = 3;
	private static final int MASTER_TASKS_ID = 4;

	private DatabaseHelper mDatabase;
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(final Context context, String databaseName) {
			super(context, databaseName, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			// Runs only when the file has no schema yet, and then builds the table through
			// updateDatabase.
			updateDatabase(db);
		}

		/**
		 * Left empty, so raising DATABASE_VERSION leaves existing tables and rows as they are.
		 */
		@Override
		public void onUpgrade(final SQLiteDatabase db, int oldVersion,
				int newVersion) {

		}
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();

		PACKAGE_NAME = getContext().getPackageName();
		DATABASE_NAME = PACKAGE_NAME + ".db";

		// authority 依赖宿主包名，只能在运行时注册
		URI_MATCHER.addURI(PACKAGE_NAME + ".com.alibaba.sdk.android.msf.provider", "usertask",
				MASTER_TASKS);
		URI_MATCHER.addURI(PACKAGE_NAME
				+ ".com.alibaba.sdk.android.msf.provider", "usertask/#",
				MASTER_TASKS_ID);

		mDatabase = new DatabaseHelper(context, DATABASE_NAME);
		return true;
	}

	@Override
	public String getType(final Uri uri) {
		return null;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
			final String selection, final String[] selectionArgs,
			final String sortOrder) {
		final SQLiteDatabase db = mDatabase.getReadableDatabase();
		Cursor cursor = null;

		int match = URI_MATCHER.match(uri);
		// With no database this returns null without checking the URI.
		if (db != null) {
			switch (match) {
			case MASTER_TASKS: {
				cursor = db.query(MASTER_USERTASK_TABLE, projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case MASTER_TASKS_ID: {
				// For .../usertask/7 with selection "flag = ?" this becomes "_id=7 and flag = ?",
				// and selectionArgs still bind the caller's placeholders.
				String innerSelection = "_id=" + ContentUris.parseId(uri);
				if (!(selection == null || "".equals(selection))) {
					innerSelection += " and " + selection;
				}
				cursor = db.query(MASTER_USERTASK_TABLE, projection,
						innerSelection, selectionArgs, null, null, sortOrder);
				break;
			}
			default:
				throw new IllegalArgumentException("uri Illegal" + uri);
			}
		}

		return cursor;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues initialValues) {
		Uri ret = null;
		final SQLiteDatabase db = mDatabase.getWritableDatabase();
		if (db != null) {
			switch (URI_MATCHER.match(uri)) {
			case MASTER_TASKS:
				// Passing _id as the null-column hack lets empty values still insert a row; a
				// failed insert gives -1, so the returned URI ends in /-1.
				final long rowId = db.insert(MASTER_USERTASK_TABLE, "_id",
						initialValues);
				ret = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(ret, null);
				break;

			case MASTER_TASKS_ID:
				long id = db.insert(MASTER_USERTASK_TABLE, "_id", initialValues);
				String contentUri = uri.toString();
				// Swaps the last path segment for the new id, e.g. inserting via .../usertask/5
				// and getting id 12 returns .../usertask/12; no change notification is sent here.
				ret = Uri.parse(contentUri.substring(0,
						contentUri.lastIndexOf("/") + 1)
						+ id);
				break;

			default:
				throw new IllegalArgumentException("uri Illegal" + uri);
			}
		}
		return ret;
	}

	@Override
	public int delete(final Uri uri, final String selection,
			final String[] selectionArgs) {
		int ret = 0;

		final SQLiteDatabase db = mDatabase.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case MASTER_TASKS:
			// A null selection removes every row in the table.
			ret = db.delete(MASTER_USERTASK_TABLE, selection, selectionArgs);
			break;
		case MASTER_TASKS_ID:
			String sql = "_id=" + ContentUris.parseId(uri);
			if (!(selection == null || "".equals(selection))) {
				sql += " and " + selection;
			}
			ret = db.delete(MASTER_USERTASK_TABLE, sql, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("uri Illegal" + uri);
		}

		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int ret = 0;
		final SQLiteDatabase db = mDatabase.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case MASTER_TASKS:
			ret = db.update(MASTER_USERTASK_TABLE, values, selection, selectionArgs);
			break;
		case MASTER_TASKS_ID:
			String sql = "_id="+ContentUris.parseId(uri);
			if (!(selection == null || "".equals(selection))) {
				sql += " and "+selection;
			}
			ret = db.update(MASTER_USERTASK_TABLE, values, sql, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("uri Illegal"+uri);
		}

		return ret;
	}

	/**
	 * Drops any existing table and recreates it; all columns except _id and flag are text, so
	 * readers parse mobile and coordinates themselves. SQL errors are only logged, so the helper's
	 * onCreate still completes.
	 */
	private static void updateDatabase(SQLiteDatabase mOpenHelper) {
		try {
			// 删除任务表
			mOpenHelper.execSQL("DROP TABLE IF EXISTS " + MASTER_USERTASK_TABLE);
			mOpenHelper.execSQL("CREATE TABLE "+ MASTER_USERTASK_TABLE +"("
					+ "_id integer primary key autoincrement,"
					+ "imsi varchar(50)," //用户身份号码
					+ "mobile varchar(50)," //   手机号码
					+"lot varchar(20),"//经度
					+"lat varchar(20),"//纬度
					+"ctime varchar(50),"
					+"vcode varchar(50)," //验证码
					+"imgb64 text,"  //图片的Base64字符串信息

					+"flag integer default 0)"

			);
		} catch (Exception e) {
			Log.e(MMasterProvider.class.getName(), "", e);
		}
	}
}
