/*
 * Keeps a search history in a one-table SQLite database. insert removes any row with the same
 * keyword before adding a new one, so that keyword moves to the newest id. search returns keywords
 * by descending id, newest first, and deleteAll empties the table. Every call goes through db(),
 * which builds the helper lazily from BaseApplication.context.
 */
package com.rallavik.waimai.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.rallavik.waimai.widget.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，保存在本地数据库，最近搜索的在前，同一关键字只保留一条
 */
public class DatabaseUtil {
    private static final String TABLE = "search_history";
    private static DBHelper helper;
    private static Context helperContext;

    private static SQLiteDatabase db() {
        // Compared by identity: a different context object leads to a new helper.
        if (helper == null || helperContext != BaseApplication.context) {
            helperContext = BaseApplication.context;
            helper = new DBHelper(helperContext);
        }
        // SQLiteOpenHelper opens the database on its first call and returns the same open database
        // after that.
        return helper.getWritableDatabase();
    }

    public static void insert(String keyword) {
        // Null and empty keywords are ignored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SQLiteDatabase db = db();
        // Example: inserting rice, noodle, rice leaves noodle with id 2 and rice with id 3, so
        // search returns rice, noodle.
        db.delete(TABLE, "keyword = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        db.insert(TABLE, null, values);
    }

    public static List<String> search() {
        List<String> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"keyword"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public static void deleteAll() {
        db().delete(TABLE, null, null);
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids rising even after rows are deleted, which the newest-first
            // order relies on.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
        }

        /**
         * Empty: the schema version is still 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
