/*
 * Each test logs in, sets the printer address and syncs from the menu. It then opens the packing
 * screen and drives it by entering codes into its barcode field. The first scan of a box makes the
 * screen ask the test server for a box code. tv_value_2 counts pieces in the current box and
 * tv_value_1 counts them over all boxes. Receipts go to BluePrinterJobTest's printer socket
 * shadow, whose captured bytes are checked for a Code 128 of the box code and one row per colour
 * and size. Statistics then upload every box, and the local T_ZeroPackage rows are expected to be
 * gone.
 */
package talrovik.tebuwms;

import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.configure.FrameGlobalVariable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_ZeroPackage;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.ZeroCodePackageActivity;
import talrovik.tebuwms.ui.view.ZeroCodePackageDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talrovik.tebuwms.BluePrinterJobTest.assertCode128;
import static talrovik.tebuwms.BluePrinterJobTest.assertRow;
import static talrovik.tebuwms.BluePrinterJobTest.press;
import static talrovik.tebuwms.BluePrinterJobTest.printed;

/** Menu entry 2: zero-code packing into server box codes, receipt print, upload of all boxes. */
@Config(shadows = BluePrinterJobTest.PrinterSocket.class)
public class ZeroCodePackJobTest extends AppTestBase {
    /**
     * Same item code, colour 0101 and size 41 as the plain barcodes, followed by six more digits.
     * Unlike a plain barcode, this code may be scanned only once.
     */
    private static final String UNIQUE_41 = "980119110001010141000001"; // unique piece code

    /** Shelves, master data and goods barcodes synced from the menu, as a user prepares the handheld. */
    static void syncAll(MainMenuActivity menu) {
        // Menu entry 13 is a separate step: it asks for a confirmation and reports only through a
        // toast, so the test polls for that toast text.
        syncFromMenu(menu, 11, 12);
        clickMenu(menu, 13);
        confirm();
        waitFor("barcode sync", () -> "同步特步条码对照成功".equals(lastToast()));
    }

    @Before
    public void clearPrinter() {
        // The captured printer output is cleared before each test, so printed() holds only that
        // test's receipt.
        BluePrinterJobTest.clearPrinterBytes();
    }

    static void scan(ZeroCodePackageActivity a, String code) {
        // A scan is simulated by entering the code into the et_tiaoma field.
        typeEnter(a.findViewById(R.id.et_tiaoma), code);
    }

    private ZeroCodePackageActivity open() {
        MainMenuActivity menu = loginToMenu();
        // This address is set before the screen opens, so printing reaches the shadowed socket
        // rather than needing a printer chosen on screen.
        FrameGlobalVariable.BluetoothAddress = BluePrinterJobTest.PRINTER; // a printer chosen earlier
        syncAll(menu);
        clickMenu(menu, 2);
        return next(ZeroCodePackageActivity.class);
    }

    @Test
    public void twoBoxesPrintedAndUploaded() {
        ZeroCodePackageActivity zero = open();
        scan(zero, "980119110001010140");
        // The box code arrives asynchronously. Waiting for the count of 1 ensures et_billno
        // already holds the server's code before it is read.
        waitFor("box code", () -> text(zero, R.id.tv_value_2).equals("1"));
        String box1 = text(zero, R.id.et_billno);
        assertTrue(box1, box1.startsWith("BOX"));
        scan(zero, "980119110001010140");
        scan(zero, UNIQUE_41);
        // Plain barcodes may repeat, so 40 twice plus the unique 41 gives 3. Once the box code is
        // known, each scan counts at once without waiting.
        assertEquals("3", text(zero, R.id.tv_value_2));

        press(zero.findViewById(R.id.btn_3)); // 打包
        // An emptied box field shows that the receipt has printed and the box is closed. The next
        // scan then opens a new box.
        waitFor("print", () -> text(zero, R.id.et_billno).isEmpty());
        assertCode128(box1);
        assertRow("980119110001", "黑色", "40码", 2);
        assertRow("980119110001", "黑色", "41码", 1);
        // Two rows: size 40 with quantity 2 and size 41 with quantity 1, totalling 3.
        assertTrue(printed().contains("合计： 3"));

        scan(zero, "980119110001010242");
        waitFor("second box", () -> text(zero, R.id.tv_value_2).equals("1"));
        String box2 = text(zero, R.id.et_billno);
        assertTrue(!box2.equals(box1));
        // 3 pieces in the first box plus 1 in the second gives 4 over all boxes.
        assertEquals("4", text(zero, R.id.tv_value_1));

        press(zero.findViewById(R.id.btn_1)); // 统计
        ZeroCodePackageDetailActivity detail = next(ZeroCodePackageDetailActivity.class);
        // Three rows: two colour-size lines from the first box and one from the second.
        assertEquals(3, ((ListView) detail.findViewById(R.id.base_list)).getAdapter().getCount());
        press(detail.findViewById(R.id.btn_1));
        confirm();
        waitFor("upload", () -> "上传成功！".equals(lastToast()));
        WmsData data = server.data();
        // The lock keeps the server from changing the data while these assertions read it; the
        // last test relies on the same lock.
        synchronized (data) {
            assertEquals(2, data.boxes.size());
            WmsData.Box b1 = data.box(box1), b2 = data.box(box2);
            assertEquals(2, b1.items.size());
            assertEquals("admin", b1.userAccount);
            // Quantity 2 for size 40 plus 1 for size 41 gives 3.
            assertEquals(3, b1.items.get(0).qty + b1.items.get(1).qty);
            assertEquals(1, b2.items.size());
            assertEquals("0102", b2.items.get(0).colorCode);
            assertEquals("42", b2.items.get(0).sizeCode);
        }
        // A successful upload deletes the local packing rows.
        assertTrue(SQLite.select().from(T_ZeroPackage.class).queryList().isEmpty());
    }

    @Test
    public void repeatedUniqueCodeAndEmptyBoxRefused() {
        ZeroCodePackageActivity zero = open();
        // Packing with nothing scanned only shows a toast; the final check proves nothing was
        // printed.
        press(zero.findViewById(R.id.btn_3));
        assertEquals("数据为空无法打印！", lastToast());
        scan(zero, UNIQUE_41);
        waitFor("box code", () -> text(zero, R.id.tv_value_2).equals("1"));
        // The repeated unique code is refused, and the count stays at 1.
        scan(zero, UNIQUE_41);
        assertEquals("同一件商品不能重复扫描", lastToast());
        assertEquals("1", text(zero, R.id.tv_value_2));
        assertEquals(0, printed().length());
    }

    @Test
    public void barcodesScannedWhileBoxCodeIsFetchedGoIntoThatBox() {
        ZeroCodePackageActivity zero = open();
        synchronized (server.data()) { // the stand-in answers the box-code request only after both scans
            scan(zero, "980119110001010140");
            scan(zero, "980119110001010242");
        }
        // Both scans were taken before the box code came back, yet both must count in that box and
        // be stored.
        waitFor("box code", () -> !text(zero, R.id.et_billno).isEmpty());
        assertEquals("2", text(zero, R.id.tv_value_2));
        assertEquals(2, SQLite.select().from(T_ZeroPackage.class).queryList().size());
    }
}
