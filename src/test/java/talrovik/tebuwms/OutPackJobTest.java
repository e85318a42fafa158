/*
 * Packs outbound order CK20240002 box by box on the packing screen, while the printer socket
 * shadow from BluePrinterJobTest catches the bytes that sealing a box prints. openOrder syncs,
 * picks the order from the list and waits for box 0001 and for the loading dialog to close. scan
 * and seal then feed goods and seal boxes, and each seal moves the screen on to the next box
 * number. The upload test checks the server's per-line scanned counts and its stored boxes, while
 * the other tests check refusals by the last toast and the totals on screen.
 */
package talrovik.tebuwms;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.talrovik.framesdk.base.ModifyStringDialog;
import com.talrovik.framesdk.configure.FrameGlobalVariable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_Out;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.OutListActivity;
import talrovik.tebuwms.ui.view.OutPackgeActivity;
import talrovik.tebuwms.ui.view.OutPackgeListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talrovik.tebuwms.BluePrinterJobTest.assertCode128;
import static talrovik.tebuwms.BluePrinterJobTest.assertRow;
import static talrovik.tebuwms.BluePrinterJobTest.press;
import static talrovik.tebuwms.BluePrinterJobTest.printed;

/** Menu entry 3: an order packed box by box, each box sealed and printed, then uploaded. */
@Config(shadows = BluePrinterJobTest.PrinterSocket.class)
public class OutPackJobTest extends AppTestBase {
    /**
     * The printer byte buffer is emptied before each test, so printed() shows only this test's
     * labels.
     */
    @Before
    public void clearPrinter() {
        BluePrinterJobTest.clearPrinterBytes();
    }

    /** From the menu: sync, entry 3, order CK20240002; waits for its first box and its bill lines. */
    static OutPackgeActivity openOrder(MainMenuActivity menu) {
        syncFromMenu(menu, 11, 12);
        clickMenu(menu, 3);
        OutListActivity list = waitForNext(OutListActivity.class);
        ListView lv = list.findViewById(R.id.base_list);
        waitFor("order list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Every row is checked, and the one for CK20240002 is clicked through a freshly built item
        // view.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((T_Out) lv.getAdapter().getItem(i)).getOutJobNo().equals("CK20240002")) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_item).performClick();
            }
        }
        OutPackgeActivity pack = next(OutPackgeActivity.class);
        // Waiting for box number 0001 makes sure the packing screen is ready before anything is
        // scanned.
        waitFor("first box", () -> text(pack, R.id.et_boxNo).equals("0001"));
        // The latest dialog is the loading dialog; once it is hidden, the order's bill lines have
        // arrived.
        waitFor("bill lines", () -> !ShadowDialog.getLatestDialog().isShowing());
        return pack;
    }

    static void scan(OutPackgeActivity a, String code) {
        typeEnter(a.findViewById(R.id.et_tiaoma), code);
    }

    /** 打包, then the template dialog's "通用格式" (0) or "湖北专用" (1). */
    static void seal(OutPackgeActivity a, int template) {
        press(a.findViewById(R.id.btn_1));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem picks the template by its list position, 0 or 1.
        shadowOf(d).clickOnItem(template);
    }

    /** The box number button, the string dialog typed with the new number and confirmed. */
    private static void modifyBoxNumber(OutPackgeActivity a, String number) {
        press(a.findViewById(R.id.btn_modifyBoxNum));
        // The button starts the dialog for a result. The test builds the dialog from that same
        // intent and hands its result back to the screen by hand.
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        ModifyStringDialog dialog = Robolectric.buildActivity(ModifyStringDialog.class, sent.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.txtContext)).setText(number);
        press(dialog.findViewById(R.id.btn_ok));
        shadowOf(a).receiveResult(sent.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Idling the main looper runs whatever the result handler posted before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OutPackgeActivity open() {
        MainMenuActivity menu = loginToMenu();
        // Setting the saved address lets sealing print straight to the shadowed socket without
        // choosing a printer.
        FrameGlobalVariable.BluetoothAddress = BluePrinterJobTest.PRINTER; // a printer chosen earlier
        return openOrder(menu);
    }

    @Test
    public void orderPackedIntoTwoBoxesAndUploaded() {
        OutPackgeActivity pack = open();
        String box1 = text(pack, R.id.et_boxCode);
        scan(pack, "980119110001010140");
        scan(pack, "980119110001010140");
        scan(pack, "980119110001010139");
        // tv_value_1 counts the open box: two size-40 pieces and one size-39 piece make 3.
        assertEquals("3", text(pack, R.id.tv_value_1));

        seal(pack, 0);
        // Sealing prints box 0001 and opens box 0002.
        waitFor("second box", () -> text(pack, R.id.et_boxNo).equals("0002"));
        // The code printed as Code 128 must be the first box's code, read before sealing.
        assertCode128(box1);
        assertTrue(printed(), printed().contains("单号:CK20240002") && printed().contains("箱号:0001"));
        assertRow("980119110001", "黑色", "40码", 2);
        assertRow("980119110001", "黑色", "39码", 1);
        String box2 = text(pack, R.id.et_boxCode);
        // Each new box gets its own box code.
        assertTrue(!box2.equals(box1));

        scan(pack, "980119110001010141");
        scan(pack, "980119110001010240");
        assertEquals("2", text(pack, R.id.tv_value_1));
        // tv_value_2 is the order total over both boxes: 3 + 2 = 5.
        assertEquals("5", text(pack, R.id.tv_value_2));

        press(pack.findViewById(R.id.btn_2)); // 统计
        OutPackgeListActivity up = next(OutPackgeListActivity.class);
        assertEquals(2, ((ListView) up.findViewById(R.id.base_list)).getAdapter().getCount());
        press(up.findViewById(R.id.btn_1));
        confirm();
        waitFor("upload", () -> "上传成功！".equals(lastToast()));
        WmsData data = server.data();
        // Box records may be stored after the toast appears, so they are awaited. Every read locks
        // data because the server's thread writes to it.
        waitFor("boxes stored", () -> { synchronized (data) { return data.boxes.size() == 2; } });
        synchronized (data) {
            WmsData.OutOrder o = data.outOrder("CK20240002");
            // The asserted line counts add up to the five packed pieces, 1 + 2 + 1 + 1; the line
            // at index 3 is not asserted.
            assertEquals(1, o.lines.get(0).scanNumber);
            assertEquals(2, o.lines.get(1).scanNumber);
            assertEquals(1, o.lines.get(2).scanNumber);
            assertEquals(1, o.lines.get(4).scanNumber);
            // The order's packed boxes and the server's box records must agree: 3 pieces in 0001
            // and 2 in 0002.
            assertEquals(3, sum(o.packedBoxes.get("0001")));
            assertEquals(2, sum(o.packedBoxes.get("0002")));
            assertEquals(3, sum(data.box(box1).items));
            assertEquals(2, sum(data.box(box2).items));
        }
    }

    private static int sum(List<WmsData.Item> items) {
        // Adds up item quantities across one box's list.
        int n = 0;
        for (WmsData.Item i : items) n += i.qty;
        return n;
    }

    @Test
    public void foreignGoodsUsedBoxNumberAndEmptyBoxRefused() {
        OutPackgeActivity pack = open();
        press(pack.findViewById(R.id.btn_1));
        // Sealing an empty box is refused before any template dialog opens.
        assertEquals("装箱数量为0,不能打包", lastToast());
        scan(pack, "EUF");
        // An unrecognised code and a product missing from the order are both refused, and the
        // order total stays 0.
        assertEquals("本箱未扫描商品", lastToast());
        scan(pack, "980219220002020139");
        assertEquals("单据明细中不存在扫描条码商品", lastToast());
        assertEquals("0", text(pack, R.id.tv_value_2));

        scan(pack, "980119110001010140");
        seal(pack, 0);
        waitFor("second box", () -> text(pack, R.id.et_boxNo).equals("0002"));
        // Renaming the open box to a number that is already sealed is refused, and the box keeps
        // 0002.
        modifyBoxNumber(pack, "0001");
        assertEquals("箱号:0001已使用", lastToast());
        assertEquals("0002", text(pack, R.id.et_boxNo));

        // Template 1 seals the box as well, moving on to 0003.
        scan(pack, "980119110001010141"); // the 湖北专用 template seals the box too
        seal(pack, 1);
        waitFor("third box", () -> text(pack, R.id.et_boxNo).equals("0003"));
    }

    @Test
    public void totalKeptAfterReturningFromStatistics() {
        OutPackgeActivity pack = open();
        scan(pack, "980119110001010140");
        scan(pack, "980119110001010140");
        scan(pack, "980119110001010139");

        press(pack.findViewById(R.id.btn_2)); // 统计, then 返回 on the list
        // The statistics list is run by hand, so delivering its 返回 result can be timed.
        ShadowActivity.IntentForResult sent = shadowOf(pack).getNextStartedActivityForResult();
        OutPackgeListActivity list = Robolectric.buildActivity(OutPackgeListActivity.class, sent.intent).setup().get();
        press(list.findViewById(R.id.btn_4));
        long start = System.nanoTime();
        shadowOf(pack).receiveResult(sent.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // the new box code is asked for without holding the screen until its reply
        assertTrue(System.nanoTime() - start < 3_000_000_000L);
        waitFor("new box", () -> text(pack, R.id.et_boxNo).equals("0002"));
        // The order total of 3 survives the trip to the list and back, while the box number moves
        // on to 0002.
        assertEquals("3", text(pack, R.id.tv_value_2));
    }

    @Test
    public void uniquePieceRefusedAfterOrderReopened() {
        MainMenuActivity menu = loginToMenu();
        OutPackgeActivity pack = openOrder(menu);
        // The unique piece scan is kept after leaving with 返回. After reopening the order, the same
        // code is refused and the total stays at 1.
        scan(pack, "980119110001010140000001");
        press(pack.findViewById(R.id.btn_4)); // 返回

        OutPackgeActivity again = openOrder(menu);
        scan(again, "980119110001010140000001");
        assertEquals("1", text(again, R.id.tv_value_2));
        assertEquals("同一件商品不能重复扫描", lastToast());
    }

    @Test
    public void boxBeyondTheOrderRefused() {
        OutPackgeActivity pack = open();
        scan(pack, "9801191100010101A01"); // packing rule A01 (39, 40x2, 41x2, 42): the order has room for two
        // Each box adds 6 pieces, so two boxes reach 12. The third box is refused and the total
        // stays at 12.
        scan(pack, "9801191100010101A01");
        assertEquals("12", text(pack, R.id.tv_value_2));
        scan(pack, "9801191100010101A01");
        assertEquals("12", text(pack, R.id.tv_value_2));
    }
}
