/*
 * Context wrapper that sends database files to the directory given at construction, so code that
 * opens databases through this context reads and writes there.
 */
package com.talrovik.framesdk.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 数据库文件放在指定目录的上下文
 */
public class FileDatabaseUtil extends ContextWrapper {
    private File mDbDir;

    public FileDatabaseUtil(Context base, File dbDir) {
        super(base);
        mDbDir = dbDir;
    }

    /**
     * 返回自身，使保存上下文的数据库框架仍使用指定目录
     */
    @Override
    public Context getApplicationContext() {
        // Returning this, not the real application context, keeps the redirection for code that
        // calls getApplicationContext on the context it was given.
        return this;
    }

    @Override
    public File getDatabasePath(String name) {
        // The directory is created on lookup whenever it does not exist yet.
        if (!mDbDir.exists()) {
            mDbDir.mkdirs();
        }
        return new File(mDbDir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is ignored; the file opens from the redirected path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
