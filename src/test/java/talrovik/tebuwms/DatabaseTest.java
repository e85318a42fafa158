/*
 * Checks DBFlow models against the SQLite files themselves. T_InGoodsDetail rows are saved,
 * updated, queried and deleted through the model API, while fileRows reads Business.db over a
 * separate read-only connection, so each step is confirmed on disk. A second test writes a
 * version-1 Pos.db by hand, then lets FlowManager.init open it. The migration is expected to add
 * the missing shelfName column and leave the file at version 2.
 */
package talrovik.tebuwms;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.FileDatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.bean.db.T_InGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.db.BusinessDataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local databases: rows through models and adapters land in the files under databasePath; migrations add columns. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Rows differ only in size, so both match the job 7 and item filter used later.
     */
    private static T_InGoodsDetail scanRow(String size) {
        T_InGoodsDetail row = new T_InGoodsDetail();
        row.setJobId(7);
        row.setShelfCode("A-01-01");
        row.setItemCode("980119110001");
        row.setColorCode("0101");
        row.setSizeCode(size);
        row.setScanned(1);
        return row;
    }

    /** "id|size|scanned" rows of T_InGoodsDetail read straight from the file Business.db under databasePath. */
    private static String fileRows() {
        StringBuilder out = new StringBuilder();
        File file = new File(FrameGlobalVariable.databasePath, "Business.db");
        // Opens a fresh read-only connection on each call. Try-with-resources closes the cursor
        // and the database, so the file is not held open between steps. An example result is
        // "1|39|1;2|40|1;".
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select id, sizeCode, scanned from T_InGoodsDetail order by id", null)) {
            while (c.moveToNext()) out.append(c.getInt(0)).append('|').append(c.getString(1)).append('|').append(c.getInt(2)).append(';');
        }
        return out.toString();
    }

    private static boolean exists(T_InGoodsDetail row) {
        // Asks the model adapter whether the row is present, using the writable handle of the
        // Business database.
        return FlowManager.getModelAdapter(T_InGoodsDetail.class).exists(row, FlowManager.getDatabase(BusinessDataBase.class).getWritableDatabase());
    }

    @Test
    public void scanRowSavedUpdatedQueriedAndDeletedInTheDatabaseFile() {
        T_InGoodsDetail a = scanRow("39"), b = scanRow("40");
        a.save();
        b.save();
        // Save writes the generated autoincrement id back into the model, and ids grow in insert
        // order.
        assertTrue(a.getId() > 0);
        assertTrue(b.getId() > a.getId());
        assertEquals(a.getId() + "|39|1;" + b.getId() + "|40|1;", fileRows());

        b.setScanned(5);
        // Update changes the existing row, so the file still holds two rows, with b's scanned
        // value now 5.
        b.update();
        List<T_InGoodsDetail> found = SQLite.select().from(T_InGoodsDetail.class)
                .where(T_InGoodsDetail_Table.jobId.eq(7)).and(T_InGoodsDetail_Table.itemCode.eq("980119110001"))
                .orderBy(OrderBy.fromProperty(T_InGoodsDetail_Table.id).descending()).queryList();
        // Both rows match. Ordering by id descending puts b first, which is why index 0 carries
        // the updated 5.
        assertEquals(2, found.size());
        assertEquals(b.getId(), found.get(0).getId());
        assertEquals(5, found.get(0).getScanned());
        assertEquals(a.getId() + "|39|1;" + b.getId() + "|40|5;", fileRows());

        assertTrue(exists(a));
        // After deletion, a no longer exists, b is untouched, and the file shows only b's row.
        a.delete();
        assertFalse(exists(a));
        assertTrue(exists(b));
        assertEquals(b.getId() + "|40|5;", fileRows());
    }

    @Test
    public void versionUpgradeAddsTheMissingColumn() {
        // a Pos.db of version 1 whose T_Shelf lacks shelfName
        File file = new File(FrameGlobalVariable.databasePath, "Pos.db");
        // Deleting first ensures the hand-made old schema is the one the upgrade sees.
        file.delete();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // This old table has no shelfName column.
            old.execSQL("CREATE TABLE T_Shelf(id INTEGER PRIMARY KEY AUTOINCREMENT, shelfId INTEGER, warehouseId INTEGER, regionId INTEGER, shelfCode TEXT)");
            old.execSQL("INSERT INTO T_Shelf(shelfId, warehouseId, regionId, shelfCode) VALUES (101, 1, 1, 'A-01-01')");
            // A stored version of 1 below the definition's version makes opening run the upgrade
            // path. This test expects version 2.
            old.setVersion(1);
        }
        // the app's start opens its databases this way
        FlowManager.init(new FileDatabaseUtil(RuntimeEnvironment.getApplication(), new File(FrameGlobalVariable.databasePath)));

        // Saving a shelf name only works once the column has been added.
        T_Shelf added = new T_Shelf();
        added.setShelfId(102);
        added.setShelfCode("A-01-02");
        added.setShelfName("A区01排02位");
        added.save();
        List<T_Shelf> shelves = SQLite.select().from(T_Shelf.class).queryList();
        assertEquals(2, shelves.size());
        assertEquals("A-01-01", shelves.get(0).getShelfCode());
        // The row that existed before the upgrade reads null in the added column.
        assertNull(shelves.get(0).getShelfName());
        assertEquals("A区01排02位", shelves.get(1).getShelfName());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // Reads the version written to the file after the upgrade; it is expected to be 2.
            assertEquals(2, db.getVersion());
        }
    }
}
