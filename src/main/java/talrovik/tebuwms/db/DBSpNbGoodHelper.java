/*
 * Opens the SpNbGoods.db SQLite file through a DatabaseContext, so the file lives where that
 * context resolves it. It offers thin insert, raw-query, delete, exec and update wrappers.
 * onCreate builds no tables, so the tables must already exist in the file or be created through
 * execSQL. Every wrapper stores the database it fetched in a static field, and close() closes that
 * field.
 */
package talrovik.tebuwms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBSpNbGoodHelper extends SQLiteOpenHelper {
    // 数据库版本
    private static final int VERSION = 1;
    // 数据库名称
    private static final String DATABASE_NAME = "SpNbGoods.db";
    // SQLiteDatabase 实体
    private static SQLiteDatabase db;


    /**
     * Wrapping the context is what redirects getDatabasePath and openOrCreateDatabase away from
     * the app's private database folder.
     */
    public DBSpNbGoodHelper(Context context) {

        super(new DatabaseContext(context), DATABASE_NAME, null,
                VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                          int newVersion) {
        // Only prints; no schema change happens on a version bump.
        System.out.println("upgrade a database");
    }

    /**
     * 插入记录
     */
    public long insert(String table, ContentValues values) {
        long result = 0;
        // 插入sql
        db = this.getWritableDatabase();

        result = db.insert(table, null, values);

        return result;
    }

    /**
     * 查询
     */
    public Cursor query(String sqlString) {
        // 取得数据库
        db = this.getReadableDatabase();
        // 执行语句
        Cursor cursor = db.rawQuery(sqlString, null);

        // The cursor is returned open, and the caller must close it; the lookup methods in
        // DbSpNbGoodBll do so in finally.
        return cursor;
    }


    /**
     * 根据条件删除记录
     */
    public int delete(String tableName, String where,
                      String[] whereArgs) {
        // 取得数据库
        db = this.getReadableDatabase();
        // 执行语句
        return db.delete(tableName, where, whereArgs);
    }

    /**
     * 执行SQL语句
     */
    public void execSQL(String sqlString) {
        db = this.getWritableDatabase();
        db.execSQL(sqlString);
    }

    /**
     * 更新记录
     */
    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        db = this.getWritableDatabase();
        int rows = db.update(table, values, where, whereArgs);

        return rows;
    }

    @Override
    public void close() {
        // The field is static, so this closes the last handle stored by any instance. If no
        // wrapper has run yet, nothing is closed.
        if (db != null) {
            db.close();
        }
    }
}
