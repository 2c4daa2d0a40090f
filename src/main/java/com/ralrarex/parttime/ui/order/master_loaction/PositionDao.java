/*
 * Stores location records in the position_info table of PositionDbHelper and reads them back as
 * UploadLoactionBean objects. Each method opens its own database handle and closes it before
 * returning, so the methods can be called independently and in any order. insert adds one row,
 * queryAll returns every row, queryLast returns the final row of the query or null, and clearAll
 * deletes every row.
 */
package com.ralrarex.parttime.ui.order.master_loaction;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.bean.UploadLoactionBean;

import java.util.ArrayList;
import java.util.List;

public class PositionDao {

	private PositionDbHelper dbHelper;

	public PositionDao(Context context) {
		dbHelper = new PositionDbHelper(context);

	}

	public void insert(UploadLoactionBean bean) {
		
		Logger.debug("dao", "dao写入数据"+"lat:"+bean.getLat()+" lng:"+bean.getLng());
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Values are bound as arguments, in the same order as the column list: lng, lat, time,
		// order_no, status.
		db.execSQL("insert into position_info(lng,lat, time,order_no,status) values (?,?,?,?,?)",
				new Object[]{bean.getLng(),bean.getLat(), bean.getTime(),bean.getOrder_no(),bean.getStatus()});
		db.close();
		
	}
	
	/**
	 * Returns an empty list, not null, when the table has no rows.
	 */
	public List<UploadLoactionBean> queryAll() {
		
		List<UploadLoactionBean> lists=new ArrayList<UploadLoactionBean>();
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor  = db.rawQuery("select lng, lat, time,order_no,status from position_info ", null);
		while(!cursor.isClosed()&&cursor.moveToNext()){
			// Column indexes 0 to 4 follow the select list, so lng, lat, time, order_no and status
			// are passed to the constructor in that order.
			UploadLoactionBean bean=new UploadLoactionBean(cursor.getDouble(0),cursor.getDouble(1),cursor.getLong(2),cursor.getString(3),cursor.getInt(4));
			lists.add(bean);
		}
		Logger.debug("dao", "list:"+lists.size());
		cursor.close();
		db.close();
		
		return lists;
	}
	
	/**
	 * Runs the same unordered query as queryAll and moves to its last row. It returns null when
	 * the table is empty, and the empty case is logged.
	 */
	public UploadLoactionBean queryLast() {
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor  = db.rawQuery("select lng, lat, time,order_no,status from position_info ", null);
		UploadLoactionBean bean = null;
		if(!cursor.isClosed()&&cursor.moveToLast()){
			bean=new UploadLoactionBean(cursor.getDouble(0),cursor.getDouble(1),cursor.getLong(2),cursor.getString(3),cursor.getInt(4));
		}
		if (null != bean) {
			Logger.debug("lastinfo", bean.toString());
		} else {
			Logger.debug("lastinfo", "没数据");
		}
		if (null != cursor) {
			cursor.close();
		}
		db.close();
		
		return bean;
	}
	
	/**
	 * Closes the helper's cached database, which covers handles that the methods above did not
	 * close themselves.
	 */
	public void close() {
		dbHelper.close();
	}
	
	public void clearAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A null where clause deletes every row in the table.
		db.delete("position_info", null, null);
		db.close();
	}

}
