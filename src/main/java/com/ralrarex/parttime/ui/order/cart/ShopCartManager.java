/*
 * Stores and reads shopping cart entries in the shop_cart_info table, where each entry is found by
 * a work id plus a uuid. The add_good_data column holds a GoodInfoBean turned into JSON by Gson.
 * The good_detail_data column holds a string from the caller, which queryFixFeeBean later parses
 * as a FixFeeBean. Every method gets a database from the shared CartDbHelper and runs one
 * statement, then in finally closes the database and the helper through close2. Write methods
 * return false when the statement throws and true otherwise. Read methods log and swallow
 * exceptions and return whatever they had built before the failure.
 */
package com.ralrarex.parttime.ui.order.cart;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.bean.FixFeeBean;
import com.ralrarex.parttime.bean.GoodInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车管理类
 */
public class ShopCartManager {
    /**
     * Created lazily by getInstance, but the public constructor still allows other, separate
     * instances.
     */
    private static ShopCartManager instance;

    private CartDbHelper dbHelper;
    private final Gson gson;

    public ShopCartManager(Context context) {
        dbHelper = new CartDbHelper(context);
        gson = new Gson();
    }

    /**
     * Checks for null twice: once without the lock for speed, and once inside it so that two
     * racing threads build only one manager. Only the context from the first call is kept, and
     * later contexts are ignored.
     */
    public static ShopCartManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShopCartManager.class) {
                if (instance == null) {
                    instance = new ShopCartManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 增
     */
    public boolean insertGoodInfoWithDetail(String workId, String uuid, GoodInfoBean goodInfoBean, String detailData) {
        // getWritableDatabase opens the file again on each call, because close2 closed the helper
        // at the end of the previous call.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String addData = gson.toJson(goodInfoBean);
            // No unique constraint covers (work_id, uuid), so inserting the same pair twice makes
            // two rows, and later updates and deletes then act on both.
            db.execSQL("insert into shop_cart_info (work_id, uuid,add_good_data,good_detail_data) values (?,?,?,?)", new Object[]{workId, uuid, addData, detailData});
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the database before this false is returned.
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 增
     */
    public boolean insertGoodInfo(String workId, String uuid, GoodInfoBean goodInfoBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String addData = gson.toJson(goodInfoBean);
            Logger.log("test-add_good_data", addData);
            // good_detail_data is left NULL here, so queryDetailData returns null for this row,
            // and queryFixFeeBean returns null.
            db.execSQL("insert into shop_cart_info (work_id, uuid,add_good_data) values (?,?,?)", new Object[]{workId, uuid, addData});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 更新完整的数据
     */
    public boolean updateGoodInfoWithDetail(String workId, String uuid, GoodInfoBean goodInfoBean, String detailData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // execSQL reports no row count, so an update that matches no row still returns true.
            db.execSQL("update shop_cart_info set good_detail_data=?, add_good_data=? where uuid=? and work_id=? ",
                    new Object[]{detailData, gson.toJson(goodInfoBean), uuid, workId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 改
     */
    public boolean updateGoodInfo(String workId, String uuid, GoodInfoBean goodInfoBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Rewrites only the JSON column, leaving good_detail_data as it was.
            db.execSQL("update shop_cart_info set add_good_data=? where uuid=? and work_id=? ",
                    new Object[]{gson.toJson(goodInfoBean), uuid, workId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 更新详情数据
     */
    public boolean updateDetailData(String workId, String uuid, String detailData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Leaves add_good_data untouched, so the stored GoodInfoBean keeps its old values.
            db.execSQL("update shop_cart_info set good_detail_data=? where uuid=? and work_id=? ",
                    new Object[]{detailData, uuid, workId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 删除
     */
    public boolean deleteGoodInfo(String workId, String uuid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Removes every row that has both the uuid and the work id, including any duplicates.
            db.execSQL("delete from shop_cart_info where uuid=? and work_id=? ", new Object[]{uuid, workId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 删除对应的id
     */
    public boolean deleteByWorkId(String workId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Clears the whole cart for one work id, whatever the uuid.
            db.execSQL("delete from shop_cart_info where work_id=?", new Object[]{workId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            close2();
        }
        return true;
    }

    /**
     * 查
     */
    public List<GoodInfoBean> queryGoodInfoList(String workId) {
        Logger.log("test", "begin");
        List<GoodInfoBean> goodInfoBeanList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Logger.log("test", "end");
        Cursor cursor = null;
        try {
            // Column 0 is uuid and column 1 is the JSON, which is the order the getString calls
            // below depend on.
            cursor = db.rawQuery("select uuid,add_good_data from shop_cart_info where work_id=?", new String[]{workId});
            while (!cursor.isClosed() && cursor.moveToNext()) {
                // Rows with a NULL or empty add_good_data are skipped, so the list can be shorter
                // than the number of matching rows.
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    continue;
                }
                String uuid = cursor.getString(0);
                String json = cursor.getString(1);
                Logger.log("test", json + "---" + uuid);
                GoodInfoBean goodInfoBean = gson.fromJson(json, GoodInfoBean.class);
                // The row's uuid column replaces any uuid the JSON carried, so each bean reports
                // the key it is stored under.
                goodInfoBean.setUuid(uuid);
                goodInfoBeanList.add(goodInfoBean);
            }
        } catch (Exception e) {
            // If one row fails to parse, the loop stops there and the list keeps only the rows
            // before it.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            close2();
        }
        return goodInfoBeanList;
    }

    /**
     * 查
     */
    public GoodInfoBean queryGoodInfo(String workId, String uuid) {
        Logger.log("test", "begin");
        GoodInfoBean goodInfo = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Logger.log("test", "end");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select add_good_data from shop_cart_info where work_id=? and uuid=?", new String[]{workId, uuid});
            // If several rows match, each one overwrites goodInfo, so the last row the cursor
            // returns wins.
            while (!cursor.isClosed() && cursor.moveToNext()) {
                String json = cursor.getString(0);
                goodInfo = gson.fromJson(json, GoodInfoBean.class);
                goodInfo.setUuid(uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            close2();
        }
        // Stays null when no row matches the pair.
        return goodInfo;
    }

    /**
     * 查
     */
    public String queryDetailData(String workId, String uuid) {
        // Returns "" when no row matches, but null when a matching row has a NULL column, such as
        // a row written by insertGoodInfo.
        String detailData = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select good_detail_data from shop_cart_info where work_id=? and uuid=?", new String[]{workId, uuid});
            while (!cursor.isClosed() && cursor.moveToNext()) {
                // With duplicate rows, the value from the last row read is kept.
                detailData = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            close2();
        }
        return detailData;
    }

    /**
     * 查FixFeeBean
     */
    public FixFeeBean queryFixFeeBean(String workId, String uuid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        FixFeeBean fixFeeBean = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select good_detail_data from shop_cart_info where work_id=? and uuid=?", new String[]{workId, uuid});
            while (!cursor.isClosed() && cursor.moveToNext()) {
                String data = cursor.getString(0);
                // Empty or NULL detail strings are not parsed, so an earlier row's result survives
                // and the result stays null when no row has data.
                if (!TextUtils.isEmpty(data))
                    fixFeeBean = gson.fromJson(data, FixFeeBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            close2();
        }
        return fixFeeBean;
    }

    /**
     * Closes the helper and its database, so the next call to any method opens the file again.
     */
    public void close2() {
        if (dbHelper != null)
            dbHelper.close();
    }

}
