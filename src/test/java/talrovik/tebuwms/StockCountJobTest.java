package talrovik.tebuwms;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import talrovik.tebuwms.ui.view.CheckListActivity;
import talrovik.tebuwms.ui.view.CheckScanActivity;
import talrovik.tebuwms.ui.view.CheckScanDetailActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock count (menu entry 8), count sheet PD20240001 of warehouse 1. */
public class StockCountJobTest extends MoveTestBase {
    private static final String ITEM = "980119110001";

    /** Menu 8, then the first count sheet of the list. */
    private CheckScanActivity openSheet() {
        MainMenuActivity menu = loginToMenu();
        syncFromMenu(menu, 11, 12, 13);
        clickMenu(menu, 8);
        CheckListActivity list = open(CheckListActivity.class);
        ListView rows = list.findViewById(R.id.base_list);
        waitFor("count sheets", () -> rows.getAdapter().getCount() == 2);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.list_item).performClick();
        return open(CheckScanActivity.class);
    }

    private int counted(String shelf, String color, String size) {
        synchronized (server.data()) {
            return server.data().counted("PD20240001", shelf, ITEM, color, size);
        }
    }

    @Test
    public void twoShelvesCountedAndUploaded() {
        CheckScanActivity scan = openSheet();
        scanner("A-01-01");
        // ITEM + "010140" is colour 0101 size 40, as the check counted("A-01-01", "0101", "40") ==
        // 2 shows.
        scanner(ITEM + "010140");
        scanner(ITEM + "010140");
        scanner(ITEM + "010139");
        scanner("A-01-02");
        for (int i = 0; i < 3; i++) scanner(ITEM + "010241");
        // tv_value_1 is the 6 pieces (2 + 1 + 3), and tv_value_2 the 3 distinct shelf/colour/size
        // rows the detail list shows.
        assertEquals("6", text(scan, R.id.tv_value_1));
        assertEquals("3", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btn_1).performClick();
        CheckScanDetailActivity detail = open(CheckScanDetailActivity.class);
        assertEquals(3, ((ListView) detail.findViewById(R.id.base_list)).getAdapter().getCount());
        upload(detail);
        assertEquals("上传成功！", lastToast());
        assertEquals(2, counted("A-01-01", "0101", "40"));
        assertEquals(1, counted("A-01-01", "0101", "39"));
        assertEquals(3, counted("A-01-02", "0102", "41"));
        // A zero here shows that A-01-02's goods were not booked on A-01-01.
        assertEquals(0, counted("A-01-01", "0102", "41"));
    }

    @Test
    public void goodsBeforeShelfAndUnknownShelfRefused() {
        CheckScanActivity scan = openSheet();
        scanner(ITEM + "010140");
        assertEquals("库位未扫描", lastToast());
        assertEquals("0", text(scan, R.id.tv_value_1));

        EditText shelf = scan.findViewById(R.id.et_shelf);
        shelf.requestFocus();
        shelf.setText("Z-99-99"); // typed by hand, then on to the goods field
        scan.findViewById(R.id.et_barcode).requestFocus();
        // Runs the focus-change handling that checks the typed shelf and posts its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库位不存在", lastToast());
        // Focus is returned to the shelf field after the refusal.
        assertTrue(shelf.hasFocus());
    }
}
