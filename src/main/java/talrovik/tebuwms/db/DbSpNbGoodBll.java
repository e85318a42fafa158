/*
 * Loads and reads two lookup tables, SpNbGoods and SpGoods, in the database held by
 * GlobalVariable.dbSpNbGoodHelper. The two insert methods write server rows inside transactions
 * and report success, or the exception message, in a BaseResponse. The two max-ServerId queries
 * read the highest stored ServerId of each table. The lookups map a brand barcode to item, colour
 * and size codes, fetch every colour and size row of a style number, or test whether that style
 * exists.
 */
package talrovik.tebuwms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import talrovik.tebuwms.bean.db.T_SpGoods;
import talrovik.tebuwms.bean.db.T_SpNbGoods;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.common.GlobalVariable;

public class DbSpNbGoodBll {

    /**
     * 批量插入特步新品条码和耐步商品编号对照表
     */
    public static BaseResponse insertSpNbGood(List<T_SpNbGoods> list) {
        // The response starts as success; only the catch below turns it into a failure.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        response.setMessage("同步新品条码对照成功");
        // The whole list goes into one transaction. Any exception skips setTransactionSuccessful,
        // so endTransaction rolls back every row of this call.
        SQLiteDatabase db = GlobalVariable.dbSpNbGoodHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (T_SpNbGoods model : list) {
                // ID is written as a literal null, and the fifteen placeholders take the array
                // below in order. The column list, the placeholders and the array must stay
                // aligned.
                String sql = "insert into SpNbGoods (" +
                                "ID," +
                                "ItemContrastId," +
                                "ItemCode," +
                                "ColorCode," +
                                "SizeCode," +
                                "ItemBarcode," +
                                "Brandcode," +
                                "CreateUser," +
                                "CreateUserName," +
                                "CreateTime," +
                                "ModifyUser," +
                                "ModifyUserName," +
                                "ModifyTime," +
                                "Remarks," +
                                "AddTime," +
                                "ServerId" +
                                ") values ("
                                + "null,"//id
                                + "?,"//主键
                                + "?," //耐步编号
                                + "?," //颜色代码
                                + "?," //尺码代码
                                + "?," //品牌条码
                                + "?," //品牌代码:SP表示特步
                                + "?," //创建用户
                                + "?," //创建用户
                                + "?," //创建时间
                                + "?," //更新用户
                                + "?," //更新用户
                                + "?," //更新时间
                                + "?," //备注
                                + "?," //加表时间
                                + "?" //服务器id
                                + ") ";
                // Each array element is bound by its runtime type, and a null field is stored as
                // SQL NULL.
                db.execSQL(sql, new Object[]{
                        model.ItemContrastId//主键
                        , model.ItemCode //耐步编号
                        , model.ColorCode //颜色代码
                        , model.SizeCode //尺码代码
                        , model.ItemBarcode //品牌条码
                        , model.Brandcode //品牌代码:SP表示特步
                        , model.CreateUser //创建用户
                        , model.CreateUserName //创建用户
                        , model.CreateTime //创建时间
                        , model.ModifyUser //更新用户
                        , model.ModifyUserName //更新用户
                        , model.ModifyTime //更新时间
                        , model.Remarks //备注
                        , model.AddTime //加表时间
                        , model.ServerId //服务器id
                });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            response.setStatus(false);
            response.setMessage(e.getMessage());
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise the whole batch is
            // discarded.
            db.endTransaction();
        }
        return response;
    }

    /**
     * 取得最大的ServerID
     */
    public static int getMaxServerId() {
        // MAX always returns one row, holding NULL when the table is empty. For an empty table the
        // result therefore comes from how getInt reads that NULL, not from the fallback below.
        String sql = "select Max(ServerId) from SpNbGoods";
        Cursor cursor = GlobalVariable.dbSpNbGoodHelper.query(sql);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * 特步码转耐步编号和颜色尺码代码
     *
     * @param spNbGoods 品牌条码
     * @return 未找到时返回null
     */
    public static T_SpNbGoods getSpNbGoods(String spNbGoods) {
        T_SpNbGoods model = null;
        // The barcode is inlined with each single quote doubled, so A'1 becomes 'A''1'.
        // String.valueOf turns a null argument into the text "null", which is then searched for
        // literally.
        String sql = "select " +
                "ItemCode," +
                "ColorCode," +
                "SizeCode" +
                " from SpNbGoods" +
                " where ItemBarcode='" + String.valueOf(spNbGoods).replace("'", "''") + "'";
        Cursor cursor = GlobalVariable.dbSpNbGoodHelper.query(sql);
        try {
            // When several rows share the barcode, only the first one the query returns is used.
            if (cursor.moveToFirst()) {
                model = new T_SpNbGoods();
                model.ItemCode = cursor.getString(0);
                model.ColorCode = cursor.getString(1);
                model.SizeCode = cursor.getString(2);
            }
        } finally {
            cursor.close();
        }
        return model;
    }

    /**
     * 插入特步条码对照表
     */
    public static BaseResponse insertSpGood(List<T_SpGoods> list) {
        // The response stays a success unless the catch below rewrites it with the exception
        // message.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        response.setMessage("同步特步条码对照成功");
        SQLiteDatabase db = GlobalVariable.dbSpNbGoodHelper.getWritableDatabase();
        // The statement is compiled once and reused for every row, with the bindings cleared after
        // each insert.
        String sql = "INSERT INTO SpGoods (" +
                "StyleNo, " +
                "BigClass, " +
                "GoodsName, " +
                "TypeName, " +
                "Series, " +
                "ColorCode, " +
                "ColorName, " +
                "SizeCode, " +
                "SizeName, " +
                "Year, " +
                "Quarter, " +
                "TagPrice, " +
                "BrandID, " +
                "Brand, " +
                "Sex, " +
                "AddTime, " +
                "ServerId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // Rows are committed in chunks of 500, so a failure keeps all chunks already committed.
        int commitBatch = 500; //每批提交的条数
        T_SpGoods model;
        SQLiteStatement stat = null;

        try {
            db.beginTransaction();
            stat = db.compileStatement(sql);
            for (int i = 0; i < list.size(); i++) {
                model = list.get(i);

                // bindString rejects null. A null field ends the load, and only rows since the
                // last chunk commit are rolled back.
                stat.bindString(1, model.StyleNo);
                stat.bindString(2, model.BigClass);
                // Single quotes in the name are replaced with spaces before binding; a null name
                // throws here.
                stat.bindString(3, model.GoodsName.replace("'", " "));
                stat.bindString(4, model.TypeName);
                stat.bindString(5, model.Series);
                stat.bindString(6, model.ColorCode);
                stat.bindString(7, model.ColorName.replace("'", " "));
                stat.bindString(8, model.SizeCode);
                stat.bindString(9, model.SizeName);
                stat.bindString(10, model.Year);
                stat.bindString(11, model.Quarter);
                stat.bindString(12, model.TagPrice);
                stat.bindString(13, model.BrandID);
                stat.bindString(14, model.Brand);
                stat.bindString(15, model.Sex);
                stat.bindString(16, model.AddTime);
                stat.bindLong(17, model.ServerId);
                stat.executeInsert();
                stat.clearBindings();

                //每满一批或到最后一条时提交事务，并重新开启事务
                if ((i + 1) % commitBatch == 0 || i == list.size() - 1) {
                    // If another thread is waiting, this ends the transaction, treating the work
                    // so far as successful, and starts a new one.
                    db.yieldIfContendedSafely();
                    db.setTransactionSuccessful();

                    db.endTransaction();
                    db.beginTransaction();
                }
            }

            //整体提交
            if (list.size() % commitBatch != 0) {
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            response.setStatus(false);
            response.setMessage(e.getMessage());
        } finally {
            if (stat != null) {
                stat.close();
            }
            // The check covers an exception thrown between endTransaction and beginTransaction,
            // when no transaction is open.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return response;
    }

    /**
     * 取得最大的ServerID
     */
    public static int getMaxServerIdSpGood() {
        // Same as getMaxServerId, but for SpGoods: an empty table still returns one NULL row.
        String sql = "select Max(ServerId) from SpGoods";
        Cursor cursor = GlobalVariable.dbSpNbGoodHelper.query(sql);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * 款号转颜色尺码代码名称
     *
     * @param styleNo 款号
     */
    public static List<T_SpGoods> getSpGoods(String styleNo) {
        // The result is never null; a style with no rows gives an empty list.
        List<T_SpGoods> returnList = new ArrayList<>();

        // The style number is inlined with single quotes doubled, and a null argument becomes the
        // text "null".
        String sql = "select " +
                "StyleNo," +
                "ColorCode," +
                "SizeCode," +
                "ColorName," +
                "SizeName" +
                " from SpGoods" +
                " where StyleNo='" + String.valueOf(styleNo).replace("'", "''") + "'";
        Cursor cursor = GlobalVariable.dbSpNbGoodHelper.query(sql);
        try {
            // Starting before the first row, moveToNext visits every matching row in the order the
            // query returns them.
            while (cursor.moveToNext()) {
                T_SpGoods model = new T_SpGoods();
                model.StyleNo = cursor.getString(0);
                model.ColorCode = cursor.getString(1);
                model.SizeCode = cursor.getString(2);
                model.ColorName = cursor.getString(3);
                model.SizeName = cursor.getString(4);
                returnList.add(model);
            }
        } finally {
            cursor.close();
        }
        return returnList;
    }

    /**
     * 检查款号是否存在
     *
     * @param styleNo 款号
     */
    public static boolean isSpGoods(String styleNo) {
        // The query fetches at most one row, because only existence matters; moveToFirst is true
        // exactly when a match was found.
        String sql = "select StyleNo from SpGoods where StyleNo='" + String.valueOf(styleNo).replace("'", "''") + "' limit 1";
        Cursor cursor = GlobalVariable.dbSpNbGoodHelper.query(sql);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
