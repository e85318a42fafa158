package talrovik.tebuwms;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.WmsData;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.ShiftNoticeScanActivity;
import talrovik.tebuwms.ui.view.ShiftNotifiListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shift notices (menu entry 7), notice YK20240001 of warehouse 1. */
public class ShiftNoticeJobTest extends MoveTestBase {
    /**
     * The code is item 980119110001, then colour 0101, then size 40, the same parts the stock("…",
     * "0101", "40") checks use.
     */
    private static final String PIECE_A = "980119110001010140"; // line 1001: A-01-01 -> A-02-01, 4 pieces
    private static final String PIECE_B = "980119110001010241"; // line 1002: A-01-02 -> B-01-01, 2 pieces

    /** Menu 7, then the first notice of the list, its lines loaded. */
    private ShiftNoticeScanActivity openNotice() {
        MainMenuActivity menu = loginToMenu();
        // Fills the local shelf, colour/size and barcode tables, which SyncJobTest checks, before
        // the notice is scanned.
        syncFromMenu(menu, 11, 12, 13);
        clickMenu(menu, 7);
        ShiftNotifiListActivity list = open(ShiftNotifiListActivity.class);
        ListView rows = list.findViewById(R.id.base_list);
        // Two notices are seeded, so a count of 2 means the list response has arrived.
        waitFor("notice list", () -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        ShiftNoticeScanActivity scan = open(ShiftNoticeScanActivity.class);
        int lines;
        // The value is copied into a local under the server's lock so the lambda below compares
        // against a fixed number.
        synchronized (server.data()) { lines = server.data().shiftNotice(1).remaining(); }
        // tv_value_1 is compared as text, so the wait ends only once the screen has loaded the
        // notice's lines.
        waitFor("notice lines", () -> String.valueOf(lines).equals(text(scan, R.id.tv_value_1)));
        return scan;
    }

    private static void shelfThenGoods(ShiftNoticeScanActivity scan, String shelf, String code, int times) {
        // scanner writes into the focused field, so focus goes to et_shelf first; the goods codes
        // that follow rely on the screen taking them once the shelf is accepted.
        scan.findViewById(R.id.et_shelf).requestFocus();
        scanner(shelf);
        for (int i = 0; i < times; i++) scanner(code);
    }

    @Test
    public void noticeTakenDownAndPutUpMovesServerStock() {
        ShiftNoticeScanActivity scan = openNotice();
        shelfThenGoods(scan, "A-01-01", PIECE_A, 4);
        shelfThenGoods(scan, "A-01-02", PIECE_B, 2);
        assertEquals("6", text(scan, R.id.tv_value_2));

        // Switches the screen from taking down to putting up, so the next shelves are matched
        // against target shelves.
        scan.findViewById(R.id.btnupordown).performClick();
        shelfThenGoods(scan, "A-02-01", PIECE_A, 4);
        shelfThenGoods(scan, "B-01-01", PIECE_B, 2);
        assertEquals("6", text(scan, R.id.tv_value_2));

        // Only the target shelves gain stock; A-01-02 goes from the 4 asserted in the refusal test
        // to 2 after giving up 2.
        upload(scan);
        assertEquals("上传成功！", lastToast());
        assertEquals(4, stock("A-02-01", "0101", "40"));
        assertEquals(2, stock("B-01-01", "0102", "41"));
        assertEquals(6, stock("A-01-01", "0101", "40"));
        assertEquals(2, stock("A-01-02", "0102", "41"));
        WmsData data = server.data();
        synchronized (data) {
            // Every line is fully moved, so the notice has nothing left.
            assertEquals(0, data.shiftNotice(1).remaining());
        }
    }

    @Test
    public void foreignShelfOverCountAndEmptyUploadRefused() {
        ShiftNoticeScanActivity scan = openNotice();
        scan.findViewById(R.id.et_shelf).requestFocus();
        scanner("B-01-01"); // a target shelf, not a source shelf of the notice
        assertEquals("该库位不在列表中", lastToast());
        // A refused shelf is cleared from the field, not kept.
        assertEquals("", ((EditText) scan.findViewById(R.id.et_shelf)).getText().toString());

        shelfThenGoods(scan, "A-01-02", PIECE_B, 3);
        assertEquals("扫描数量超出待下架数量", lastToast());
        assertEquals("2", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btnupordown).performClick();
        // Clears earlier toasts so lastToast() can only return the upload's answer.
        ShadowToast.reset();
        // btn_1 is the upload button; with nothing put up it is refused, the screen stays open and
        // server stock is unchanged.
        scan.findViewById(R.id.btn_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("待上架数量为0，无法上传", lastToast());
        assertTrue(!scan.isFinishing());
        assertEquals(4, stock("A-01-02", "0102", "41"));
    }

    @Test
    public void sameGoodsFromTwoSourceShelvesPutUpOnOneTarget() {
        WmsData data = server.data();
        synchronized (data) { // line 1003: 2 more of PIECE_A from A-01-02, which holds 5, to A-02-01
            WmsData.ShiftLine line = new WmsData.ShiftLine();
            line.detailId = 1003; line.sourceShelfCode = "A-01-02"; line.targetShelfCode = "A-02-01";
            line.itemCode = "980119110001"; line.colorCode = "0101"; line.sizeCode = "40"; line.qty = 2;
            data.shiftNotice(1).lines.add(line);
            WmsData.Stock stock = new WmsData.Stock();
            stock.warehouseId = 1; stock.shelfCode = "A-01-02";
            stock.itemCode = "980119110001"; stock.colorCode = "0101"; stock.sizeCode = "40"; stock.num = 5;
            data.stock.add(stock);
        }
        ShiftNoticeScanActivity scan = openNotice();
        shelfThenGoods(scan, "A-01-01", PIECE_A, 4);
        shelfThenGoods(scan, "A-01-02", PIECE_A, 2);

        scan.findViewById(R.id.btnupordown).performClick();
        shelfThenGoods(scan, "A-02-01", PIECE_A, 6);
        assertEquals("6", text(scan, R.id.tv_value_2));

        upload(scan);
        assertEquals("上传成功！", lastToast());
        assertEquals(6, stock("A-01-01", "0101", "40"));
        // A-01-02 had 5 and gave 2, so 3 remain.
        assertEquals(3, stock("A-01-02", "0101", "40"));
        assertEquals(6, stock("A-02-01", "0101", "40"));
    }
}
