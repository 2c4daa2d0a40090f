/*
 * Opens the local SQLite file behind the shopping cart at schema version 1. On first open it
 * creates one table whose rows hold a work id, a uuid and two text columns.
 */
package com.ralrarex.parttime.ui.order.cart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车数据库
 */
public class CartDbHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public CartDbHelper(Context context) {
        super(context, "shopcart.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table shop_cart_info(_id integer PRIMARY KEY AUTOINCREMENT, work_id char, uuid char,add_good_data char,good_detail_data char)");
    }

    /**
     * Upgrades do nothing, so raising VERSION keeps the existing table and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
