/*
 * Creates the city table and, on first use, fills it from a bundled comma-separated resource in a
 * single transaction. createDataBase must be called before the table is queried; it opens the
 * writable database, which runs onCreate on first open, and does nothing when the table already
 * has rows.
 */
package com.rallavik.waimai.widget.city_side;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallavik.waimai.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 城市数据库：表 city(id, name, pinyin)，数据随应用发布在 res/raw/city.csv（每行“城市名,拼音”）
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "city.db";
    private static final int DB_VERSION = 1;
    private Context mContext;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column gives rows their insertion order; name and pinyin are free text with no
        // uniqueness rule.
        db.execSQL("create table city (id integer primary key autoincrement, name text, pinyin text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 表为空时从 res/raw/city.csv 导入城市，读文件出错抛 IOException
     */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // Any existing row means the import already ran, so the file is read at most once per
        // database.
        if (DatabaseUtils.queryNumEntries(db, "city") > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getResources().openRawResource(R.raw.city), "UTF-8"));
        // One transaction makes the import all or nothing and avoids a commit per row.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                // Lines that do not split into exactly two fields are skipped; e.g. " Hefei ,
                // hefei " is stored as "Hefei" and "hefei".
                if (fields.length == 2) {
                    db.execSQL("insert into city (name, pinyin) values (?, ?)",
                            new Object[]{fields[0].trim(), fields[1].trim()});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful, as when readLine throws, rolls back every
            // insert, so the next call finds an empty table and tries again.
            db.endTransaction();
            reader.close();
        }
    }
}
