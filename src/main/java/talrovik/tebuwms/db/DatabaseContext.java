/*
 * Wraps a Context so SQLiteOpenHelper keeps its database files in the directory
 * FrameGlobalVariable.databasePath on external storage. getDatabasePath checks that storage is
 * mounted, appends the file name to that directory and creates an empty file if none exists. It
 * returns null when storage is missing or creation fails. Both openOrCreateDatabase overrides open
 * whatever that path yields and ignore the mode, cursor factory and error handler.
 */
package talrovik.tebuwms.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {
    public DatabaseContext(Context base) {
        super(base);
    }

    /**
     * 获得数据库路径，数据库存放在sd卡中；SD卡不存在或文件创建失败时返回null
     */
    @Override
    public File getDatabasePath(String name) {


        //判断sd卡是否存在
        boolean sdExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (!sdExist) {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            // This null is passed on unchanged by both openOrCreateDatabase overrides.
            return null;
        } else {
            //数据库所在目录
            String dbDir = FrameGlobalVariable.databasePath;
            //数据库文件路径
            String dbPath = dbDir + name;
            //数据库文件是否创建成功
            boolean isFileCreateSuccess = false;
            //判断文件是否存在，不存在则创建该文件
            File dbFile = new File(dbPath);
            // dbPath is the directory and name joined with no separator added, so the directory
            // string must end with one: "dir/" plus "SpNbGoods.db" gives "dir/SpNbGoods.db". A
            // freshly created empty file is opened by SQLite as a new empty database.
            if (!dbFile.exists()) {
                try {
                    isFileCreateSuccess = dbFile.createNewFile();//创建文件
                } catch (IOException e) {
                    // A failed create leaves the flag false, so the method returns null.
                    e.printStackTrace();
                }
            } else
                isFileCreateSuccess = true;

            //返回数据库文件对象
            if (isFileCreateSuccess)
                return dbFile;
            else
                return null;

        }

    }

    /**
     * 打开SD卡上的数据库
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are dropped, and the database opens with the default
        // cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    /**
     * 打开SD卡上的数据库
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // The error handler is also dropped, so corruption handling falls back to SQLite's
        // default.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

}
