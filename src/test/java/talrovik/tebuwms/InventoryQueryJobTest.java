/*
 * Opens the stock query from menu entry 9 and checks querying by shelf, querying by goods code,
 * and the refusals of bad input. openQuery syncs shelves first, which also provides a warehouse to
 * query in, and syncs the goods tables only when a test needs goods codes; each sync is confirmed
 * and then awaited through its toast. Queries start with btn_1 and are awaited by row count,
 * because the results arrive asynchronously.
 */
package talrovik.tebuwms;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.ui.view.InventoryQueryActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InventoryQueryJobTest extends AppTestBase {

    /** Logs in, syncs shelves (menu 11) and, if asked, the goods tables (menu 13), then opens menu 9. */
    private InventoryQueryActivity openQuery(boolean goods) {
        MainMenuActivity menu = loginToMenu();
        clickMenu(menu, 11);
        confirm();
        // Also waiting for rows in T_Shelf means the local database holds the shelves, not just
        // that the toast appeared.
        waitFor("shelf sync", () -> "同步货架成功！".equals(lastToast()) && !SQLite.select().from(T_Shelf.class).queryList().isEmpty());
        if (goods) {
            clickMenu(menu, 13);
            confirm();
            waitFor("barcode sync", () -> lastToast().contains("条码对照成功"));
        }
        clickMenu(menu, 9);
        return next(InventoryQueryActivity.class);
    }

    /** Shelf column of every listed row, as the adapter draws it. */
    private static Set<String> shelves(ListView list) {
        // A TreeSet drops duplicates and sorts, so four rows that all sit on A-01-01 give a single
        // element.
        Set<String> out = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_shelf)).getText().toString());
        }
        return out;
    }

    @Test
    public void queryByShelfThenByGoodsCodeListsStockWithSums() {
        InventoryQueryActivity q = openQuery(true);
        ListView list = q.findViewById(R.id.base_list);

        // The code delivered through scanner() must end up in the shelf field.
        scanner("A-01-01");
        assertEquals("A-01-01", text(q, R.id.et_shelf));
        q.findViewById(R.id.btn_1).performClick();
        waitFor("shelf stock", () -> list.getAdapter().getCount() == 4);
        assertEquals(new TreeSet<>(java.util.Arrays.asList("A-01-01")), shelves(list));
        assertEquals("27", text(q, R.id.tv_value_1));
        assertEquals("32", text(q, R.id.tv_value_2));

        // btn_2 is clicked before the query is switched to a goods code.
        q.findViewById(R.id.btn_2).performClick();
        ((EditText) q.findViewById(R.id.et_goodsNo)).setText("980119110001");
        ((CheckBox) q.findViewById(R.id.chk_query_all)).setChecked(true);
        q.findViewById(R.id.btn_1).performClick();
        waitFor("goods stock", () -> list.getAdapter().getCount() == 9);
        assertEquals(new TreeSet<>(java.util.Arrays.asList("A-01-01", "A-01-02", "MOV-ZONE")), shelves(list));
        assertEquals("87", text(q, R.id.tv_value_1));
        assertEquals("92", text(q, R.id.tv_value_2));
    }

    @Test
    public void queryWithoutShelfOrGoodsAndUnknownShelfAreRefused() {
        InventoryQueryActivity q = openQuery(false);
        ListView list = q.findViewById(R.id.base_list);

        q.findViewById(R.id.btn_1).performClick();
        // Idling runs pending main-looper work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库位和货号不能都为空", lastToast());

        EditText shelf = q.findViewById(R.id.et_shelf);
        shelf.requestFocus();
        shelf.setText("A-09-09");
        // Moving focus away from the shelf field triggers its check; the unknown shelf gets a
        // toast and focus goes back to the field.
        q.findViewById(R.id.et_goodsNo).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库位不存在", lastToast());
        assertEquals(true, shelf.hasFocus());
        // The refused shelf leaves the list empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shelfTypedBeforeAnyWarehouseIsSyncedIsRefused() {
        MainMenuActivity menu = loginToMenu(); // no shelf sync: no warehouse to select
        clickMenu(menu, 9);
        InventoryQueryActivity q = next(InventoryQueryActivity.class);

        EditText shelf = q.findViewById(R.id.et_shelf);
        shelf.requestFocus();
        shelf.setText("A-01-01");
        q.findViewById(R.id.et_goodsNo).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // With no warehouse synced, the shelf check stops at the warehouse prompt.
        assertEquals("请选择仓库", lastToast());
    }
}
