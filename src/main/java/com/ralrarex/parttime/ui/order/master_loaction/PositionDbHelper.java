/*
 * Opens or creates position.db at version 1. The first time the file is created, it creates
 * position_info with an autoincrement _id and the columns lng, lat, time, order_no and status.
 */
package com.ralrarex.parttime.ui.order.master_loaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PositionDbHelper extends SQLiteOpenHelper {
	
	public PositionDbHelper(Context context) {
		super(context, "position.db", null, 1);
		}
		
		
		@Override
		public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table position_info(_id integer PRIMARY KEY AUTOINCREMENT, lng float, lat float, time integer, order_no char,status integer)");
		
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		}
}
