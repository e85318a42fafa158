/*
 * Lazily created singleton around a SQLiteOpenHelper with one table holding a single RegCode
 * column. The helper wraps the application instance in DatabaseContext, and the database file is
 * opened on first read or write, not in the constructor. Nothing limits the table to one row: each
 * insert adds a row and getRegCode returns whichever row the query yields first, so replacing the
 * code means calling delete and then insert.
 */
package com.talrovik.framesdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrovik.framesdk.base.BaseApplication;

/**
 * 框架数据库：保存装备注册码（数据库文件在FrameGlobalVariable.databasePath）
 */
public class FrameDbBLL {
    private static final String DB_NAME = "Frame.db";
    private static final String TABLE_REGISTER = "T_Register";
    private static FrameDbBLL mInstance;
    private SQLiteOpenHelper mHelper;

    private FrameDbBLL() {
        mHelper = new SQLiteOpenHelper(new DatabaseContext(BaseApplication.getInstance()), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_REGISTER + " (RegCode TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * synchronized so two threads cannot each build an instance. BaseApplication.getInstance()
     * must already be set, which the application constructor does.
     */
    public static synchronized FrameDbBLL getInstance() {
        if (mInstance == null) {
            mInstance = new FrameDbBLL();
        }
        return mInstance;
    }

    //删除注册码
    public void delete() {
        mHelper.getWritableDatabase().delete(TABLE_REGISTER, null, null);
    }

    //保存注册码
    public boolean insert(String regCode) {
        ContentValues values = new ContentValues();
        values.put("RegCode", regCode);
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, hence the
        // comparison.
        return mHelper.getWritableDatabase().insert(TABLE_REGISTER, null, values) != -1;
    }

    //读取注册码，没有时返回null
    public String getRegCode() {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_REGISTER, new String[]{"RegCode"}, null, null, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
