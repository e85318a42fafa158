package talrovik.tebuwms;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.ui.view.FrameBlueConfigureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashSet;

import talrovik.tebuwms.common.PrintServiceXtep;
import talrovik.tebuwms.ui.view.LoginActivity;
import talrovik.tebuwms.ui.view.MainActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.OutPackgeActivity;
import talrovik.tebuwms.ui.view.SettingActivity;
import talrovik.tebuwms.ui.view.ZeroCodePackageActivity;
import talrovik.tebuwms.ui.view.ZeroCodePackageDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth receipt printer: configuration screen, printer address kept, box list printed over the serial socket. */
@Config(shadows = BluePrinterJobTest.PrinterSocket.class)
public class BluePrinterJobTest extends AppTestBase {
    static final String PRINTER = "00:11:22:33:44:55";

    /** The printer's serial socket: connects at once and keeps every byte the app writes. */
    @Implements(BluetoothSocket.class)
    public static class PrinterSocket {
        static final ByteArrayOutputStream BYTES = new ByteArrayOutputStream();
        @Implementation protected void connect() { }
        @Implementation protected OutputStream getOutputStream() { return BYTES; }
        @Implementation protected void close() { }
    }

    @Before
    public void clearPrinter() {
        clearPrinterBytes();
    }

    static void clearPrinterBytes() {
        PrinterSocket.BYTES.reset();
    }

    /** A tap on a button; the main looper then runs what it posted (toasts, ButterKnife's debounce reset). */
    static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The printer's bytes read as the printer does (GBK text). */
    static String printed() {
        return new String(PrinterSocket.BYTES.toByteArray(), Charset.forName("GBK"));
    }

    /** The ESC/POS CODE128 command (GS k 73 n "{B" code) for the box code is among the printer's bytes. */
    static void assertCode128(String code) {
        String cmd = "\u001dk" + (char) 73 + (char) (code.length() + 2) + "{B" + code;
        assertTrue(printed(), printed().contains(cmd));
    }

    /** A printed line holds exactly the item, colour, size and quantity columns. */
    static void assertRow(String item, String color, String size, int qty) {
        for (String line : printed().split("\n")) {
            if (Arrays.asList(line.trim().split(" +")).equals(Arrays.asList(item, color, size, String.valueOf(qty)))) return;
        }
        throw new AssertionError("no row " + item + " " + color + " " + size + " " + qty + " in\n" + printed());
    }

    private static BluetoothDevice bonded(String address, String name) {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice s = shadowOf(d);
        s.setName(name);
        s.setBondState(BluetoothDevice.BOND_BONDED);
        return d;
    }

    @Test
    public void chosenPrinterIsKeptAndReceivesTheBoxList() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(
                bonded("AA:BB:CC:DD:EE:01", "扫描枪"), bonded(PRINTER, "票据打印机"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // granted earlier
        // launcher -> login -> back icon -> settings -> 蓝牙打印机
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        press(next(LoginActivity.class).findViewById(R.id.iv_back));
        press(next(SettingActivity.class).findViewById(R.id.btn_blue));
        FrameBlueConfigureActivity config = next(FrameBlueConfigureActivity.class);
        ListView devices = config.findViewById(R.id.listview_data);
        assertEquals(2, devices.getAdapter().getCount());
        devices.performItemClick(devices.getAdapter().getView(1, null, devices), 1, 1);
        press(config.findViewById(R.id.btn_pair));
        assertEquals(PRINTER, FrameGlobalVariable.BluetoothAddress);

        // as after a restart: only the stored address remains, login restores it
        FrameGlobalVariable.BluetoothAddress = "";
        MainMenuActivity menu = loginToMenu();
        assertEquals(PRINTER, FrameGlobalVariable.BluetoothAddress);

        // a zero-code box, printed from its list on the upload screen
        ZeroCodePackJobTest.syncAll(menu);
        clickMenu(menu, 2);
        ZeroCodePackageActivity zero = next(ZeroCodePackageActivity.class);
        ZeroCodePackJobTest.scan(zero, "980119110001010140");
        waitFor("box code", () -> text(zero, R.id.tv_value_2).equals("1"));
        ZeroCodePackJobTest.scan(zero, "980119110001010241");
        assertEquals("2", text(zero, R.id.tv_value_2));
        String box = text(zero, R.id.et_billno);
        press(zero.findViewById(R.id.btn_1));
        ZeroCodePackageDetailActivity detail = next(ZeroCodePackageDetailActivity.class);
        ListView rows = detail.findViewById(R.id.base_list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        press(detail.findViewById(R.id.btn_2));
        waitFor("print", () -> printed().contains("合计： 2"));
        assertCode128(box);
        assertRow("980119110001", "黑色", "40码", 1);
        assertRow("980119110001", "白色", "41码", 1);

        // the app's own ESC/POS service gives CODE128 the byte count of "{B" and the code
        clearPrinterBytes();
        PrintServiceXtep xtep = new PrintServiceXtep(detail);
        assertTrue(xtep.connectBluetooth());
        xtep.printBarcode(box);
        assertCode128(box);
    }

    @Test
    public void printWithNoPrinterOpensConfiguration() {
        MainMenuActivity menu = loginToMenu();
        assertEquals("", FrameGlobalVariable.BluetoothAddress);
        OutPackgeActivity pack = OutPackJobTest.openOrder(menu);
        OutPackJobTest.scan(pack, "980119110001010140");
        OutPackJobTest.seal(pack, 0);
        waitFor("refusal", () -> "未初始化蓝牙打印机".equals(lastToast()));
        next(FrameBlueConfigureActivity.class);
        assertEquals(0, PrinterSocket.BYTES.size());
        assertEquals("1", text(pack, R.id.tv_value_1)); // the box stays open
    }
}
