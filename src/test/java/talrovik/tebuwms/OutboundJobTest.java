/*
 * Scans goods against outbound order CK20240001 and uploads them, then checks the server's order
 * lines and the order's log file. openOrder logs in, syncs, picks the order from the list and
 * waits until the screen shows its 9 pieces to ship. scan types a code into the barcode field and
 * presses enter. The scan screen's checkbox switches scanning to delete mode, and the order list's
 * checkbox with a query adds orders that are already partly shipped.
 */
package talrovik.tebuwms;

import android.widget.CheckBox;
import android.widget.ListView;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_Out;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.OutListActivity;
import talrovik.tebuwms.ui.view.OutScanActivity;
import talrovik.tebuwms.ui.view.OutScanListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Menu entry 1: outbound order list, goods scanning, upload. */
public class OutboundJobTest extends AppTestBase {
    private static final String BLACK_40 = "980119110001010140";  // line 11, number 3
    private static final String BLACK_41 = "980119110001010141";  // line 12, number 2
    private static final String SOCK = "980419440004010340";      // line 13, number 4

    /** From the menu: open entry 1, open order CK20240001 and wait for its lines. */
    private OutScanActivity openOrder() {
        MainMenuActivity menu = loginToMenu();
        syncFromMenu(menu, 11, 12);
        clickMenu(menu, 1);
        OutListActivity list = waitForNext(OutListActivity.class);
        ListView lv = list.findViewById(R.id.base_list);
        waitFor("order list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((T_Out) lv.getAdapter().getItem(i)).getOutJobNo().equals("CK20240001")) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_item).performClick();
            }
        }
        OutScanActivity scan = next(OutScanActivity.class);
        // 9 is the order's total to scan, 3 + 2 + 4, from the three lines noted on the constants.
        waitFor("order lines", () -> text(scan, R.id.tv_value_1).equals("9"));
        return scan;
    }

    private static void scan(OutScanActivity a, String code) {
        typeEnter(a.findViewById(R.id.et_barcode), code);
    }

    @Test
    public void scannedGoodsUploadedShowOnServerOrder() throws Exception {
        OutScanActivity scan = openOrder();
        scan(scan, BLACK_40);
        scan(scan, BLACK_40);
        scan(scan, SOCK);
        // tv_value_2 counts the scanned pieces: 2 + 1 = 3.
        assertEquals("3", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btn_1).performClick();
        OutScanListActivity up = next(OutScanListActivity.class);
        // The upload list holds one row per scanned product, so two rows: black 40 and the sock.
        assertEquals(2, ((ListView) up.findViewById(R.id.base_list)).getAdapter().getCount());
        up.findViewById(R.id.btn_1).performClick();
        confirm();
        waitFor("upload", () -> "上传成功！".equals(lastToast()));
        WmsData data = server.data();
        synchronized (data) {
            WmsData.OutOrder o = data.outOrder("CK20240001");
            // Line order follows the constants: black 40 got 2, black 41 got none and the sock got
            // 1. What remains is 9 − 3 = 6.
            assertEquals(2, o.lines.get(0).scanNumber);
            assertEquals(0, o.lines.get(1).scanNumber);
            assertEquals(1, o.lines.get(2).scanNumber);
            assertEquals(9 - 3, o.remaining());
        }
        // The app writes each scan and the submitted JSON to a text file under logPath named after
        // the order.
        String log = new String(Files.readAllBytes(new File(FrameGlobalVariable.logPath, "CK20240001.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("扫描条码:" + BLACK_40) && log.contains("出库提交json:"));
    }

    @Test
    public void refusalsAndDeleteCheckbox() {
        OutScanActivity scan = openOrder();
        scan(scan, "980119110001010240");
        // A code whose product is not on the order is refused without counting.
        assertEquals("单据明细中不存在扫描条码商品", lastToast());
        scan(scan, BLACK_41);
        scan(scan, BLACK_41);
        scan(scan, BLACK_41);
        // Black 41 may be scanned twice. The third scan is refused as over the quantity, and the
        // count stays 2.
        assertEquals("该商品超过了应扫数量", lastToast());
        assertEquals("2", text(scan, R.id.tv_value_2));

        ((CheckBox) scan.findViewById(R.id.checkbox)).setChecked(true);
        // In delete mode a scan removes one piece: 2 becomes 1.
        scan(scan, BLACK_41);
        assertEquals("1", text(scan, R.id.tv_value_2));
    }

    @Test
    public void deletedPieceCanBeScannedAgain() {
        OutScanActivity scan = openOrder();
        scan(scan, BLACK_41);
        scan(scan, BLACK_41);
        ((CheckBox) scan.findViewById(R.id.checkbox)).setChecked(true);
        scan(scan, BLACK_41);
        assertEquals("1", text(scan, R.id.tv_value_2));
        ((CheckBox) scan.findViewById(R.id.checkbox)).setChecked(false);
        // After unchecking, the deleted piece can be counted again, bringing the total back to 2.
        scan(scan, BLACK_41);
        assertEquals("2", text(scan, R.id.tv_value_2));
    }

    @Test
    public void uploadedCheckboxListsPartlyShippedOrders() {
        MainMenuActivity menu = loginToMenu();
        clickMenu(menu, 1);
        OutListActivity list = waitForNext(OutListActivity.class);
        ListView lv = list.findViewById(R.id.base_list);
        // Without the checkbox the list holds two orders. Ticking it and querying adds the
        // status-3 order, making three.
        waitFor("order list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        list.findViewById(R.id.checkbox).performClick();
        list.findViewById(R.id.btn_query).performClick();
        waitFor("status-3 order listed", () -> lv.getAdapter().getCount() == 3);
    }
}
