package talrovik.tebuwms;

import android.app.Dialog;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_ColorAndSize;
import talrovik.tebuwms.bean.db.T_PackingRules;
import talrovik.tebuwms.bean.db.T_Region;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Menu 11 (shelves), 12 (colours, sizes, packing rules) and 13 (barcode tables) fill the local tables. */
public class SyncJobTest extends AppTestBase {

    /**
     * Each local model and its server twin write the same fields in the same order, so equal data
     * gives equal strings; objects of other types add nothing, and a TreeSet keeps one copy of
     * identical rows.
     */
    private static TreeSet<String> rows(List<?> models) {
        TreeSet<String> out = new TreeSet<>();
        for (Object m : models) {
            // A warehouse with id 1 and org 1 becomes "1|1|<code>|<name>".
            if (m instanceof T_Warehouse) { T_Warehouse w = (T_Warehouse) m; out.add(w.getId() + "|" + w.getOrgId() + "|" + w.getPhyWarehouseCode() + "|" + w.getPhyWarehouseName()); }
            if (m instanceof WmsData.Warehouse) { WmsData.Warehouse w = (WmsData.Warehouse) m; out.add(w.id + "|" + w.orgId + "|" + w.phyWarehouseCode + "|" + w.phyWarehouseName); }
            if (m instanceof T_Region) { T_Region r = (T_Region) m; out.add(r.getId() + "|" + r.getWarehouseId() + "|" + r.getRegionCode() + "|" + r.getRegionName()); }
            if (m instanceof WmsData.Region) { WmsData.Region r = (WmsData.Region) m; out.add(r.id + "|" + r.warehouseId + "|" + r.regionCode + "|" + r.regionName); }
            if (m instanceof T_Shelf) { T_Shelf s = (T_Shelf) m; out.add(s.getShelfId() + "|" + s.getWarehouseId() + "|" + s.getRegionId() + "|" + s.getShelfCode() + "|" + s.getShelfName()); }
            if (m instanceof WmsData.Shelf) { WmsData.Shelf s = (WmsData.Shelf) m; out.add(s.shelfId + "|" + s.warehouseId + "|" + s.regionId + "|" + s.shelfCode + "|" + s.shelfName); }
            if (m instanceof T_ColorAndSize) { T_ColorAndSize a = (T_ColorAndSize) m; out.add(a.getAnalysisCode() + "|" + a.getAnalysisName() + "|" + a.getAnalysisTypeCode() + "|" + a.getAnalysisSonTypeCode()); }
            if (m instanceof WmsData.Analysis) { WmsData.Analysis a = (WmsData.Analysis) m; out.add(a.analysisCode + "|" + a.analysisName + "|" + a.analysisTypeCode + "|" + a.analysisSonTypeCode); }
            if (m instanceof T_PackingRules) { T_PackingRules p = (T_PackingRules) m; out.add(p.getSizeCode() + "|" + p.getSizeName() + "|" + p.getEncasement()); }
            if (m instanceof WmsData.PackingRule) { WmsData.PackingRule p = (WmsData.PackingRule) m; out.add(p.sizeCode + "|" + p.sizeName + "|" + p.encasement); }
        }
        return out;
    }

    /** The server's rows of org 1 (the seed user's), as the shelf sync should store them. */
    private TreeSet<String> serverShelfData() {
        synchronized (server.data()) {
            WmsData d = server.data();
            List<Object> all = new ArrayList<>();
            for (WmsData.Warehouse w : d.warehouses) if (w.orgId == 1) all.add(w);
            // Regions and shelves carry no org, so they are kept when their warehouse belongs to
            // org 1.
            for (WmsData.Region r : d.regions) if (d.orgOfWarehouse(r.warehouseId) == 1) all.add(r);
            for (WmsData.Shelf s : d.shelves) if (d.orgOfWarehouse(s.warehouseId) == 1) all.add(s);
            return rows(all);
        }
    }

    private static TreeSet<String> localShelfData() {
        List<Object> all = new ArrayList<>();
        all.addAll(SQLite.select().from(T_Warehouse.class).queryList());
        all.addAll(SQLite.select().from(T_Region.class).queryList());
        all.addAll(SQLite.select().from(T_Shelf.class).queryList());
        return rows(all);
    }

    private static TreeSet<String> localMasterData() {
        List<Object> all = new ArrayList<>();
        all.addAll(SQLite.select().from(T_ColorAndSize.class).queryList());
        all.addAll(SQLite.select().from(T_PackingRules.class).queryList());
        return rows(all);
    }

    private TreeSet<String> serverMasterData() {
        synchronized (server.data()) {
            List<Object> all = new ArrayList<>(server.data().analysis);
            all.addAll(server.data().packingRules);
            return rows(all);
        }
    }

    /** "ServerId|code" rows of a table of SpNbGoods.db, in order. */
    private static List<String> goodsTable(String sql) {
        List<String> out = new ArrayList<>();
        // try-with-resources closes the cursor; column 0 is read as an int ServerId and column 1
        // as text.
        try (Cursor c = GlobalVariable.dbSpNbGoodHelper.query(sql)) {
            while (c.moveToNext()) out.add(c.getInt(0) + "|" + c.getString(1));
        }
        return out;
    }

    private List<String> serverGoods(boolean newBrand) {
        List<String> out = new ArrayList<>();
        synchronized (server.data()) {
            // For SpGoods the code is StyleNo, ColorCode and SizeCode joined, matching the ||
            // concatenation in the SQL used for the local table.
            if (newBrand) for (WmsData.SpNbGoods g : server.data().spNbGoods) out.add(g.ServerId + "|" + g.ItemBarcode);
            else for (WmsData.SpGoods g : server.data().spGoods) out.add(g.ServerId + "|" + g.StyleNo + g.ColorCode + g.SizeCode);
        }
        // Sorts by ServerId as a number to match SQL "order by ServerId"; a string sort would put
        // "10" before "9".
        out.sort((a, b) -> Integer.parseInt(a.split("[|]")[0]) - Integer.parseInt(b.split("[|]")[0]));
        return out;
    }

    @Test
    public void shelfAndMasterDataSyncsFillPosTables() {
        MainMenuActivity menu = loginToMenu();
        clickMenu(menu, 11);
        confirm();
        waitFor("shelf sync", () -> "同步货架成功！".equals(lastToast()));
        assertEquals(serverShelfData(), localShelfData());
        // The sync also refreshes the in-memory GlobalVariable.warehouseList, which must match the
        // stored table.
        assertEquals(rows(SQLite.select().from(T_Warehouse.class).queryList()), rows(GlobalVariable.warehouseList));

        clickMenu(menu, 12);
        confirm();
        // The sync shows no toast waited on here, so stored packing rules serve as the sign that
        // it is done.
        waitFor("master data sync", () -> !SQLite.select().from(T_PackingRules.class).queryList().isEmpty());
        assertEquals(serverMasterData(), localMasterData());
    }

    @Test
    public void barcodeSyncFillsGoodsTablesAndThenFetchesOnlyNewRows() {
        MainMenuActivity menu = loginToMenu();
        clickMenu(menu, 13);
        confirm();
        waitFor("barcode sync", () -> "同步特步条码对照成功".equals(lastToast()));
        String nb = "select ServerId, ItemBarcode from SpNbGoods order by ServerId";
        String sp = "select ServerId, StyleNo || ColorCode || SizeCode from SpGoods order by ServerId";
        assertFalse(serverGoods(true).isEmpty());
        assertEquals(serverGoods(true), goodsTable(nb));
        assertEquals(serverGoods(false), goodsTable(sp));

        String dropped;
        synchronized (server.data()) {
            WmsData.SpNbGoods old = server.data().spNbGoods.remove(0); // already synced, gone from the server
            dropped = old.ServerId + "|" + old.ItemBarcode;
            WmsData.SpNbGoods n = new WmsData.SpNbGoods();
            // The new rows must count as newer than those already stored, or the final assertions
            // fail because they were not fetched.
            n.ServerId = 90; n.ItemBarcode = "694000000009901"; n.ItemCode = "NB249901"; n.ColorCode = "BK"; n.SizeCode = "L";
            server.data().spNbGoods.add(n);
            WmsData.SpGoods g = new WmsData.SpGoods();
            g.ServerId = 95; g.StyleNo = "980119119999"; g.ColorCode = "0101"; g.SizeCode = "42";
            // Every text field is set because a row with a null field can fail to be stored, as
            // the last test shows.
            g.BigClass = g.GoodsName = g.TypeName = g.Series = g.ColorName = g.SizeName = g.Year = g.Quarter = g.TagPrice = g.BrandID = g.Brand = g.Sex = g.AddTime = "x";
            server.data().spGoods.add(g);
        }
        // Both syncs show the same success toast, so the old one is cleared before waiting again.
        ShadowToast.reset();
        clickMenu(menu, 13);
        confirm();
        waitFor("second barcode sync", () -> "同步特步条码对照成功".equals(lastToast()));
        // only newer rows fetched: the row gone from the server is still stored (no wipe and re-fetch),
        // and otherwise exactly the server's rows (the old ones were not fetched and stored a second time)
        List<String> local = goodsTable(nb);
        // remove returns true only if the row dropped on the server is still stored locally.
        assertTrue(local.remove(dropped));
        assertEquals(serverGoods(true), local);
        assertEquals(serverGoods(false), goodsTable(sp));
    }

    @Test
    public void failedSyncShowsServerMessageAndKeepsTables() {
        MainMenuActivity menu = loginToMenu();
        clickMenu(menu, 11);
        confirm();
        waitFor("shelf sync", () -> "同步货架成功！".equals(lastToast()));
        clickMenu(menu, 12);
        confirm();
        waitFor("master data sync", () -> !SQLite.select().from(T_PackingRules.class).queryList().isEmpty());
        TreeSet<String> shelves = localShelfData(), master = localMasterData();

        synchronized (server.data()) {
            // One row is removed on each side, so a sync that wiped and refilled the tables would
            // change them and be caught.
            server.data().shelves.remove(0);
            server.data().analysis.remove(0);
            // Maps an endpoint path to an error message; the app shows that message after its own
            // failure text.
            server.data().failing.put("api/pda/warehouseAndRegion/sync", "仓库资料维护中");
            server.data().failing.put("api/pda/colorAndSize/sync", "档案维护中");
        }
        clickMenu(menu, 11);
        confirm();
        waitFor("failed shelf sync", () -> "同步仓库和库区失败！原因：仓库资料维护中".equals(lastToast()));
        clickMenu(menu, 12);
        confirm();
        waitFor("failed master data sync", () -> "同步颜色尺码失败！原因：档案维护中".equals(lastToast()));
        // Both local tables are exactly as they were before the failed syncs.
        assertEquals(shelves, localShelfData());
        assertEquals(master, localMasterData());
    }

    @Test
    public void goodsPageThatCannotBeStoredFailsTheSyncAndLaterPagesWait() {
        synchronized (server.data()) { // a full page of 10000 and a later page; the first new row has no gender
            // Ids 1000 to 11000 are 10001 rows: the first 10000 fill one page, and 11000 falls in
            // a later page.
            for (int id = 1000; id <= 11000; id++) {
                WmsData.SpGoods g = new WmsData.SpGoods();
                g.ServerId = id; g.StyleNo = "9801" + id; g.ColorCode = "0101"; g.SizeCode = "42";
                g.BigClass = g.GoodsName = g.TypeName = g.Series = g.ColorName = g.SizeName = g.Year = g.Quarter = g.TagPrice = g.BrandID = g.Brand = g.AddTime = "x";
                // Only row 1000 lacks Sex, so its page cannot be stored.
                g.Sex = id == 1000 ? null : "x";
                server.data().spGoods.add(g);
            }
        }
        MainMenuActivity menu = loginToMenu();
        clickMenu(menu, 13);
        confirm();
        // The progress dialog shown at the start closes whether the sync succeeds or fails, so its
        // closing marks the end.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("barcode sync", () -> !progress.isShowing());
        assertFalse("sync reported success", "同步特步条码对照成功".equals(lastToast()));
        // nothing past the failed page is stored, so the next sync fetches that page again
        assertEquals(new ArrayList<String>(), goodsTable("select ServerId, StyleNo from SpGoods where ServerId >= 11000"));
    }
}
