/*
 * Tests the label print screen and the ESC/POS, TSPL, ZPL and EPL command classes against a local
 * printer server, comparing the exact bytes or text it receives. setUp grants location and storage
 * permissions and gives the Wi-Fi manager a connection named warehouse. tearDown closes any
 * printer the screen left in GlobalConst.smartPrint, so the next test starts unconnected. Screen
 * tests read toasts through the screen's own toast layout and find buttons by their label text.
 */
package talrovik.tebuwms;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendario.print.EPL;
import com.fendario.print.ESCPOS;
import com.fendario.print.TSPL;
import com.fendario.print.Z64coder;
import com.fendario.print.ZPL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.Socket;

import standin.PrinterStandIn;
import talrovik.tebuwms.common.GlobalConst;
import talrovik.tebuwms.print.PrintBoxActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The label print screen and the printer command classes over the native Pipe stand-in, against the
 * printer stand-in on 127.0.0.1:9100 (the port PrintBoxActivity uses). All Pipe users stay in this one class.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test on the port that the screen and the command
        // classes connect to.
        printer = new PrinterStandIn(9100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A shadow WifiInfo installed on the manager is what getConnectionInfo returns to the
        // screen.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("warehouse");
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(manager).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() throws Exception {
        // The screen keeps its printer in a static field. Closing and clearing it keeps one test's
        // connection out of the next.
        if (GlobalConst.smartPrint != null) {
            GlobalConst.smartPrint.close();
            GlobalConst.smartPrint = null;
        }
        printer.close();
    }

    /** The print screen's own toast (MyToast's layout). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The text is read from the custom view's tv_toast rather than from the toast itself. The
        // result is null when no toast was shown.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static Button button(View root, String text) {
        // A depth-first search of the view tree that returns the first Button whose label equals
        // text, or null if there is none.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Types the printer address and presses "连接WiFi"; waits for the screen's answer. */
    private static void connectWifi(PrintBoxActivity screen, String ip) {
        ((EditText) screen.findViewById(R.id.et_ip)).setText(ip);
        // Clearing toasts first lets waitFor see only the answer to this press.
        ShadowToast.reset();
        button(screen.getWindow().getDecorView(), "连接WiFi").performClick();
        AppTestBase.waitFor("connect answer", () -> toast() != null);
    }

    @Test
    public void printBoxSendsOneZplLabelToPrinterAtTypedAddress() throws Exception {
        PrintBoxActivity screen = Robolectric.buildActivity(PrintBoxActivity.class).setup().get();
        screen.findViewById(R.id.btnprintbox).performClick();
        // Printing before any connection is refused.
        assertEquals("请先连接打印机", toast());

        connectWifi(screen, "127.0.0.1");
        assertEquals(screen.getString(R.string.Blu_Successfully), toast());
        screen.findViewById(R.id.btnprintbox).performClick();

        // Collects received bytes as GB18030 text until the ^XZ end marker arrives, waiting at
        // most 10000 ms.
        String label = printer.waitForText("^XZ", "GB18030", 10000);
        assertTrue(label, label.startsWith("^XA") && label.endsWith("^XZ"));
        // A single ^XA and a single ^XZ mean exactly one label was sent.
        assertEquals(label.indexOf("^XA"), label.lastIndexOf("^XA"));
        assertEquals(label.indexOf("^XZ"), label.lastIndexOf("^XZ"));
        assertTrue(label, label.contains("^BC") && label.contains("DB190723120315"));
        // Every cell of the sample box label must appear: order number, items, colours, size,
        // total and name.
        for (String cell : new String[]{"单号：", "982118520612", "白色", "36码", "982118520642", "红色", "合计:", "91", "张三"}) {
            assertTrue(cell + " missing in " + label, label.contains(cell));
        }

        button(screen.getWindow().getDecorView(), "断开").performClick();
        assertEquals(screen.getString(R.string.Con_Bluetooth), toast());
        // Disconnecting also clears the shared printer field.
        assertNull(GlobalConst.smartPrint);
    }

    @Test
    public void unreachablePrinterAddressReportsConnectionFailure() throws Exception {
        // Closing the server first makes the connection attempt fail.
        printer.close();
        PrintBoxActivity screen = Robolectric.buildActivity(PrintBoxActivity.class).setup().get();
        connectWifi(screen, "127.0.0.1");
        assertEquals(screen.getString(R.string.Blu_Failed), toast());
        assertNull(GlobalConst.smartPrint);
    }

    @Test
    public void escposTsplAndZplTurnTextCode128AndGraphicsIntoCommands() throws Exception {
        ESCPOS escpos = new ESCPOS(new Socket(InetAddress.getLoopbackAddress(), 9100));
        escpos.setCharacterEncoding("GB18030");
        assertTrue(escpos.printText("箱号001\n"));
        assertTrue(escpos.printCode128Setting(80, 2, (byte) 0x32, (byte) 0x30));
        escpos.printCode128((byte) 0x42, "DB190723120315");
        // The text comes first, then the four Code 128 settings, each sent as GS (0x1d), a command
        // letter (h, w, H, f) and its value.
        byte[] expected = concat("箱号001\n".getBytes("GB18030"),
                new byte[]{0x1d, 0x68, 80, 0x1d, 0x77, 2, 0x1d, 0x48, 0x32, 0x1d, 0x66, 0x30});
        AppTestBase.waitFor("ESC/POS bytes", () -> printer.getReceived().length >= expected.length);
        byte[] sent = printer.getReceived();
        // Only this prefix is compared, so the barcode bytes that follow the settings are not
        // checked here.
        assertArrayEquals(expected, java.util.Arrays.copyOf(sent, expected.length));
        escpos.close();
        printer.clear();

        TSPL tspl = new TSPL(new Socket(InetAddress.getLoopbackAddress(), 9100));
        assertTrue(tspl.printText(10, 20, "箱号001", 3, 1, 1, "0"));
        assertTrue(tspl.printCode128(10, 60, "DB190723120315", 80, 1, 2, 4, 0, "0"));
        // TSPL text is decoded as GB2312, up to the end of the BARCODE line.
        String tsplText = printer.waitForText("DB190723120315\",80", "GB2312", 5000);
        assertEquals("TEXT 10,20,\"箱号001\",3,1,1,\"0\"\r\nBARCODE 10,60,\"DB190723120315\",80,1,2,4,0,\"0\"\r\n", tsplText);
        tspl.close();
        printer.clear();

        // a 9-dot-wide black graphic: each row is one full byte and one byte holding its ninth dot
        Bitmap black = Bitmap.createBitmap(9, 2, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        ZPL zpl = new ZPL(new Socket(InetAddress.getLoopbackAddress(), 9100));
        assertTrue(zpl.printBitmap(0, 0, black));
        String graphic = new String(Z64coder.encode(new byte[]{-1, (byte) 0x80, -1, (byte) 0x80}, 0, 4), "US-ASCII");
        // ~DG stores the graphic as R:LOGO.GRF, 4 bytes in all and 2 bytes per row. ^XG then
        // places it at 0,0, and ^PQ1 prints one copy.
        assertEquals("~DGR:LOGO.GRF,4,2," + graphic + "^FO0,0^XGR:LOGO.GRF,1,1^FS^PQ1,0,1,Y", printer.waitForText("^PQ1,0,1,Y", "US-ASCII", 5000));
        zpl.close();
    }

    @Test
    public void printAfterFailedBluetoothConnectAsksForPrinterInsteadOfUsingTheClosedOne() throws Exception {
        PrintBoxActivity screen = Robolectric.buildActivity(PrintBoxActivity.class).setup().get();
        connectWifi(screen, "127.0.0.1");
        assertEquals(screen.getString(R.string.Blu_Successfully), toast());
        // no Bluetooth printer chosen: the connect closes the Wi-Fi printer and fails
        button(screen.getWindow().getDecorView(), "连接蓝牙").performClick();
        // No Bluetooth printer was chosen, so the screen asks for one.
        assertEquals(screen.getString(R.string.select_Bluetooth), toast());
        screen.findViewById(R.id.btnprintbox).performClick();
        // The failed connect closed the Wi-Fi printer, so printing is refused instead of writing
        // to it.
        assertEquals("请先连接打印机", toast());
    }

    @Test
    public void tsplBitmapTenDotsWideSendsTwoBytesPerRowWithWhitePadding() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLACK);
        // For TSPL a 1 bit is white and a 0 bit is black, and the 6 spare bits of each row's
        // second byte are set as white. Row 0 gives 0x00, 0x7F (dot 9 white), and row 1 gives 0x80
        // (dot 0 white), 0x3F.
        bmp.setPixel(9, 0, Color.WHITE);
        bmp.setPixel(0, 1, Color.WHITE);
        TSPL tspl = new TSPL(new Socket(InetAddress.getLoopbackAddress(), 9100));
        assertTrue(tspl.printBitmap(0, 0, 0, bmp));
        printer.waitForText("\r\n", "ISO-8859-1", 5000);
        // The header holds x 0, y 0, a width of 2 bytes, a height of 2 rows and mode 0, followed
        // by the raw rows.
        byte[] expected = concat(concat("BITMAP 0,0,2,2,0,".getBytes("US-ASCII"), new byte[]{0x00, 0x7F, (byte) 0x80, 0x3F}),
                "\r\n".getBytes("US-ASCII"));
        assertArrayEquals(expected, printer.getReceived());
        tspl.close();
    }

    @Test
    public void zplCode128WithWidestFontAndCheckDigit() throws Exception {
        ZPL zpl = new ZPL(new Socket(InetAddress.getLoopbackAddress(), 9100));
        assertTrue(zpl.printCode128(0, 0, 0, 0.3, 10, 1, true, true, "DB1"));
        // The whole command, through its ^FS field end, is compared as one string.
        assertEquals("~SD00^LH0,0^MMT^FO0,0^A0,12,228^BC,60,Y,N,Y^FH\\^FDDB1^FS", printer.waitForText("^FS", "US-ASCII", 5000));
        zpl.close();
    }

    @Test
    public void escposTextInDefaultCharsetAndEplBitmapReportingAClosedPrinter() throws Exception {
        ESCPOS escpos = new ESCPOS(new Socket(InetAddress.getLoopbackAddress(), 9100));
        assertTrue(escpos.printText("箱号001\n"));
        // With no encoding set, the text arrives GB2312-encoded.
        assertEquals("箱号001\n", printer.waitForText("\n", "GB2312", 5000));
        escpos.close();
        printer.clear();

        Bitmap black = Bitmap.createBitmap(9, 2, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        EPL epl = new EPL(new Socket(InetAddress.getLoopbackAddress(), 9100));
        assertTrue(epl.printBitmap(black, 0, 0));
        AppTestBase.waitFor("EPL bitmap", () -> printer.getReceived().length >= 12);
        // The first 8 bytes give the graphic's position 0,0 and its size, 2 bytes wide by 2 rows.
        assertEquals("0,0,2,2,", new String(printer.getReceived(), 0, 8, "US-ASCII"));
        epl.close();
        // Once the printer is closed, the same call returns false.
        assertFalse(epl.printBitmap(black, 0, 0));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Copies a into an array long enough for both, then places b after it.
        byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
