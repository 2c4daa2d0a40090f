/*
 * Records shown push notifications in the push_message table of a local SQLite database through
 * one process-wide instance. save writes a PushRecord with insert-or-replace, so a record whose
 * msg_id already exists overwrites the old row instead of adding a second one. The database is
 * opened for each save and closed right after the write.
 */
package com.ralrarex.global.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrarex.global.data.entity.PushRecord;

/**
 * 保存收到并展示过的推送通知(push.db 的 push_message 表), 同一 msg_id 只保留最新一条。
 */
public class PushMessageStore {

    private static PushMessageStore instance;
    private final DbHelper dbHelper;

    private PushMessageStore(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity passed in.
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public static synchronized PushMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageStore(context);
        }
        return instance;
    }

    /**
     * Synchronized so that one call cannot close the database while another call is still writing
     * with it.
     */
    public synchronized void save(PushRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("insert or replace into push_message(msg_id, title, content, action_type, activity, update_time)"
                        + " values (?,?,?,?,?,?)",
                new Object[]{record.getMsgId(), record.getTitle(), record.getContent(),
                        record.getNotificationActionType(), record.getActivity(), record.getUpdateTime()});
        db.close();
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "push.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table push_message(msg_id integer PRIMARY KEY, title text, content text,"
                    + " action_type integer, activity text, update_time text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
