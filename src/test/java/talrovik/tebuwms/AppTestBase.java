package talrovik.tebuwms;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.talrovik.framesdk.utils.ScanUtil;

import standin.WmsServer;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.view.LoginActivity;
import talrovik.tebuwms.ui.view.MainActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the WMS stand-in on a loopback port, points the app's server settings at it, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected WmsServer server;

    @Before
    public void startServer() throws Exception {
        server = WmsServer.start(0);
        GlobalVariable.WebURL = server.url();
        pointAppAt(server.url());
        prepareDevice();
    }

    /** Points the app's other server addresses (public fields, no setting) at the stand-in. */
    static void pointAppAt(String url) {
        GlobalVariable.WebDataURL = url;
        GlobalVariable.downSpNbGoodsUrl = url + "api/goods/GetNewBrandGoods";
        GlobalVariable.downSpGoodsUrl = url + "api/goods/GetGoods";
        GlobalVariable.AuthUrl = url + "iot/graphOperate";
        GlobalVariable.AuthURL = url + "pda/pdaAuth";
    }

    /**
     * The handheld as the app expects it: permissions granted, Bluetooth on, storage mounted (SpNbGoods.db lives
     * there), its raw sounds known to Robolectric's MediaPlayer (played without a null check), and clicks enabled:
     * ButterKnife's click debounce re-enables clicks with a main-looper runnable, and one left queued when an
     * earlier test ended would swallow every later click.
     */
    static void prepareDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static map, which a device builds once per process but
     * Robolectric keeps across tests, each with its own storage folders.
     */
    static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Idles the main looper until the condition holds (background tasks and HTTP calls post back to it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, created and resumed from its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the app starts the given activity, then creates it. */
    protected static <T extends Activity> T waitForNext(Class<T> expected) {
        final Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        return next(expected);
    }

    /** Types text into a field and presses Enter once, as the handheld's keyboard wedge does. */
    protected static void typeEnter(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a main-menu entry as the user does. */
    protected static void clickMenu(MainMenuActivity menu, int position) {
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the app's confirm dialog (CustomDialog). */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs main-menu sync entries (11 shelves, 12 colours/sizes/packing rules, 13 goods tables) and waits for each to finish. */
    protected static void syncFromMenu(MainMenuActivity menu, int... positions) {
        for (int p : positions) {
            clickMenu(menu, p);
            confirm();
            Dialog progress = ShadowDialog.getLatestDialog();
            // the shelf sync (11) must also have stored its rows
            waitFor("sync entry " + p, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !progress.isShowing() && (p != 11 || "同步货架成功！".equals(lastToast()));
            });
        }
    }

    /** A read of the handheld's barcode scanner (its decode broadcast). */
    protected static void scanner(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanUtil.ACTION_SCAN).putExtra(ScanUtil.EXTRA_SCAN_DATA, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's stock of item 980119110001 in warehouse 1 on a shelf, by colour and size. */
    protected int stock(String shelf, String color, String size) {
        synchronized (server.data()) {
            return server.data().stock(1, shelf, "980119110001", color, size);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher: splash, login screen, login with the given user; returns the login screen. */
    protected LoginActivity startAndLogin(String user, String password) {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_code)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in with the seed user and returns the main menu. */
    protected MainMenuActivity loginToMenu() {
        startAndLogin("admin", "123456");
        return waitForNext(MainMenuActivity.class);
    }
}
