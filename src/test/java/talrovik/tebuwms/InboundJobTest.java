/*
 * Walks the inbound job from the main menu: after login and sync, notice RK20240001 is opened from
 * the notice list, and barcodes are typed into the scan screen, a shelf first and then boxes or
 * single pieces. Counters on the scan screen, plus the rows and toasts of the upload screen, are
 * checked against the server's WmsData. That data is read under its own lock because the server's
 * thread changes it. Tests that add packing rules or notice lines must do so before openNotice,
 * because the app only picks the data up at sync.
 */
package talrovik.tebuwms;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_In;
import talrovik.tebuwms.ui.view.InListActivity;
import talrovik.tebuwms.ui.view.InScanActivity;
import talrovik.tebuwms.ui.view.InScanListActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Menu entry 0: inbound notice list, shelf and goods scanning, upload. */
public class InboundJobTest extends AppTestBase {
    /**
     * Scanned first in every test; piece scans are refused until a shelf is set.
     */
    private static final String SHELF = "A-01-01";
    private static final String BOX = "9801191100010101A01";        // A01: 39x1, 40x2, 41x2, 42x1
    private static final String WHITE_40 = "980119110001010240";    // notice line qty 3

    /**
     * Kept so reopenNotice can return to the same notice list after the scan screen was opened.
     */
    private InListActivity list;

    /** From the menu: sync, open entry 0, open notice RK20240001 and wait for its lines. */
    private InScanActivity openNotice() {
        MainMenuActivity menu = loginToMenu();
        // Syncs through menu entries 11 and 12 before the inbound entry is used.
        syncFromMenu(menu, 11, 12);
        clickMenu(menu, 0);
        list = waitForNext(InListActivity.class);
        ListView lv = list.findViewById(R.id.base_list);
        // The list fills asynchronously, and reopenNotice reads it at once, so the first row must
        // be awaited here.
        waitFor("notice list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return reopenNotice();
    }

    /** Opens RK20240001 from the notice list and waits for all its lines (28 in the seed). */
    private InScanActivity reopenNotice() {
        ListView lv = list.findViewById(R.id.base_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every row with this notice number has its item clicked; next below picks up the scan
            // screen that the click opened.
            if (((T_In) lv.getAdapter().getItem(i)).getInjobNoticeNo().equals("RK20240001")) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_item).performClick();
            }
        }
        InScanActivity scan = next(InScanActivity.class);
        String total;
        synchronized (server.data()) { total = String.valueOf(server.data().inNotice(1).qty()); }
        // tv_value_2 shows the notice total; once it equals the server's qty, all lines are loaded
        // and later scans are checked against every line.
        waitFor("notice lines", () -> text(scan, R.id.tv_value_2).equals(total));
        return scan;
    }

    private static void scan(InScanActivity a, String code) {
        typeEnter(a.findViewById(R.id.et_barcode), code);
    }

    @Test
    public void shelfBoxAndPieceUploadedRaiseShelfStock() {
        InScanActivity scan = openNotice();
        WmsData data = server.data();
        int before;
        synchronized (data) { before = data.shelfTotal(1, SHELF); }
        scan(scan, SHELF);
        assertEquals(SHELF, ((EditText) scan.findViewById(R.id.et_shelf)).getText().toString());
        scan(scan, BOX);
        scan(scan, WHITE_40);
        scan(scan, WHITE_40);
        // 6 pieces from box A01 plus 2 single WHITE_40 pieces give 8.
        assertEquals("8", text(scan, R.id.tv_value_1));

        scan.findViewById(R.id.btn_1).performClick();
        InScanListActivity up = next(InScanListActivity.class);
        // The box spreads over four sizes of colour 0101, and WHITE_40 is colour 0102 size 40, so
        // the upload lists five rows.
        assertEquals(5, ((ListView) up.findViewById(R.id.base_list)).getAdapter().getCount());
        up.findViewById(R.id.btn_1).performClick();
        confirm();
        waitFor("upload", () -> "上传成功！".equals(lastToast()));
        synchronized (data) {
            assertEquals(before + 8, data.shelfTotal(1, SHELF));
            // Size 39 of colour 0101: 6 already on the shelf plus the box's single 39.
            assertEquals(6 + 1, data.stock(1, SHELF, "980119110001", "0101", "39"));
            assertEquals(2, data.stock(1, SHELF, "980119110001", "0102", "40"));
            // The notice's 28 pieces less the 8 uploaded leave 20 unscanned.
            assertEquals(28 - 8, data.inNotice(1).unScanQty());
            // step 2 of the upload: the scanned codes reached the notice's barcode trace
            assertFalse(data.inNotice(1).barcodes.isEmpty());
            Set<Object> codes = new TreeSet<>();
            for (Map<String, Object> b : data.inNotice(1).barcodes) codes.add(b.get("barCode"));
            // Collected into a TreeSet, the trace's codes are exactly the box code and the piece
            // code, however often each appears.
            assertEquals(new TreeSet<>(Arrays.asList(BOX, WHITE_40)), codes);
        }
    }

    @Test
    public void refusalsAndEmptyUpload() {
        InScanActivity scan = openNotice();
        // With nothing scanned, the upload only shows the empty-upload toast.
        scan.findViewById(R.id.btn_1).performClick();
        InScanListActivity up = next(InScanListActivity.class);
        up.findViewById(R.id.btn_1).performClick();
        waitFor("empty upload", () -> "没数据要上传".equals(lastToast()));

        scan(scan, WHITE_40);
        // A piece scanned before any shelf is refused.
        assertEquals("库位未扫描", lastToast());
        scan(scan, SHELF);
        // A code whose goods are not on the notice is refused.
        scan(scan, "980219220002020139");
        assertEquals("单据明细中不存在扫描条码商品", lastToast());
        for (int i = 0; i < 3; i++) scan(scan, WHITE_40);
        // WHITE_40's notice line asks for 3, so this fourth scan is refused and the counter stays
        // at 3.
        scan(scan, WHITE_40);
        assertEquals("该商品超过了应扫数量", lastToast());
        assertEquals("3", text(scan, R.id.tv_value_1));
    }

    @Test
    public void boxOfSize3AFillsLineOfSize00() {
        WmsData data = server.data();
        synchronized (data) {
            WmsData.PackingRule rule = new WmsData.PackingRule();
            // The rule for box size code C03 and a notice line for size 00 with qty 3 are added
            // before openNotice syncs.
            rule.sizeCode = "C03"; rule.sizeName = "均码3双"; rule.encasement = "3双|3A,均码,3";
            data.packingRules.add(rule);
            WmsData.InLine line = new WmsData.InLine();
            line.itemCode = "980119110001"; line.colorCode = "0101"; line.sizeCode = "00"; line.qty = 3;
            data.inNotice(1).lines.add(line);
        }
        InScanActivity scan = openNotice();
        scan(scan, SHELF);
        scan(scan, "9801191100010101C03");   // size 3A is taken as 00 while 军标 is unticked
        // The box's 3 pieces fill the 00 line of qty 3.
        assertEquals("3", text(scan, R.id.tv_value_1));
    }

    @Test
    public void deletedPieceCanBeScannedAgain() {
        InScanActivity scan = openNotice();
        scan(scan, SHELF);
        for (int i = 0; i < 3; i++) scan(scan, WHITE_40);
        ((CheckBox) scan.findViewById(R.id.checkbox)).setChecked(true);
        // With the checkbox ticked, a scan removes one piece instead of adding one: 3 becomes 2.
        scan(scan, WHITE_40);
        assertEquals("2", text(scan, R.id.tv_value_1));
        ((CheckBox) scan.findViewById(R.id.checkbox)).setChecked(false);
        // Unticked again, the freed piece can be scanned back up to 3, the line's limit.
        scan(scan, WHITE_40);
        assertEquals("3", text(scan, R.id.tv_value_1));
    }

    @Test
    public void reopenedNoticeCountsEveryShelf() {
        InScanActivity scan = openNotice();
        scan(scan, SHELF);
        scan(scan, WHITE_40);
        scan(scan, WHITE_40);
        // Scanning a second shelf moves later pieces there: two on A-01-01, one on A-01-02.
        scan(scan, "A-01-02");
        scan(scan, WHITE_40);
        InScanActivity again = reopenNotice();
        // After reopening, the counter sums both shelves, 2 + 1 = 3.
        assertEquals("3", text(again, R.id.tv_value_1));
        scan(again, "A-01-02");
        scan(again, WHITE_40);
        // The line is full at 3, so the extra scan on A-01-02 is refused and the count stays the
        // same.
        assertEquals("3", text(again, R.id.tv_value_1));
    }
}
