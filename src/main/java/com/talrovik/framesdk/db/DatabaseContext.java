/*
 * A context wrapper that places database files in the directory named by
 * FrameGlobalVariable.databasePath, and only when external storage is mounted. getDatabasePath
 * creates an empty file if none exists. Both openOrCreateDatabase overloads open that file
 * directly.
 */
package com.talrovik.framesdk.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

import java.io.File;
import java.io.IOException;

public  class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name)  {
        //判断是否存在sd卡
        boolean sdExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // With no mounted external storage the method returns null instead of a file.
        if (!sdExist) {//如果不存在,
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            return null;
        } else {//如果存在
            //获取数据库目录
            String dbDir = FrameGlobalVariable.databasePath;
            // The name is appended without a separator, so databasePath must end with one; for
            // example "dir/" plus "app.db" gives "dir/app.db".
            String dbPath = dbDir + name;//数据库路径
            File dbFile = new File(dbPath);
            //数据库文件是否创建成功
            boolean isFileCreateSuccess = false;
            //判断文件是否存在，不存在则创建该文件
            if (!dbFile.exists()) {
                try {
                    // createNewFile returns false when the file cannot be made, and then the
                    // method returns null.
                    isFileCreateSuccess = dbFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else//如果存在
                isFileCreateSuccess = true;
            //返回数据库文件对象
            if (isFileCreateSuccess)
                return dbFile;
            else
                return null;
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are ignored, and the database always opens with the
        // default cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // This overload also drops the error handler, so it behaves the same as the overload
        // above.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

}
