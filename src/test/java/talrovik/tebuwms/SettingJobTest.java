package talrovik.tebuwms;

import android.os.Looper;
import android.widget.Spinner;

import com.talrovik.framesdk.utils.GlobalUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.WmsServer;
import talrovik.tebuwms.common.ConfigureParamSP;
import talrovik.tebuwms.common.GlobalConst;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.view.LoginActivity;
import talrovik.tebuwms.ui.view.MainActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.SettingActivity;
import talrovik.tebuwms.ui.view.SystemSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobTest extends AppTestBase {
    /** From the launcher to the login screen, then its back icon to the settings screen. */
    private SettingActivity openSettings() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the main looper's clock by five seconds so the launcher's posted work runs
        // before next(LoginActivity) takes the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        next(LoginActivity.class).findViewById(R.id.iv_back).performClick();
        return next(SettingActivity.class);
    }

    @Test
    public void brandModeIsStoredAndReadAtNextLogin() {
        SettingActivity settings = openSettings();
        // The stored value is asserted right after the click, so picking radio2 writes "2" under
        // key "1" with no save step.
        settings.findViewById(R.id.radio2).performClick();
        assertEquals("2", ConfigureParamSP.getInstance().getValue(settings, "1", null));
        GlobalVariable.brandKey = "1"; // as after a restart: only the stored setting remains
        try {
            loginToMenu();
            assertEquals("2", GlobalVariable.brandKey);
        } finally {
            // brandKey is static and outlives this test, so it is reset to "1" whether or not the
            // login succeeds.
            GlobalVariable.brandKey = "1";
        }
    }

    @Test
    public void savedServerAddressBecomesWebUrlForNextLogin() throws Exception {
        // the 4th address of the list, its host moved to a second stand-in on this machine
        Field f = SystemSettingActivity.class.getDeclaredField("webUrls");
        f.setAccessible(true);
        String[] urls = (String[]) f.get(null);
        String listed = urls[3];
        // Port 0 lets the system choose a free port, and other.port() reports the real one used in
        // the replaced URL.
        WmsServer other = WmsServer.start(0);
        try {
            // If the listed URL lacks this prefix, replace leaves it unchanged and the token
            // assertions below fail, not the save.
            urls[3] = listed.replace("https://gateway-test.example:47080", "http://127.0.0.1:" + other.port());
            SettingActivity settings = openSettings();
            settings.findViewById(R.id.btn_system).performClick();
            SystemSettingActivity system = next(SystemSettingActivity.class);
            ((Spinner) system.findViewById(R.id.sp_weburl)).setSelection(3);
            system.findViewById(R.id.btn_save).performClick();
            // Runs the posted save work so its toast exists before lastToast() reads it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("保存参数成功！", lastToast());
            assertEquals(urls[3], GlobalVariable.WebURL);
            assertEquals(urls[3], GlobalUtil.getInstance().getValue(RuntimeEnvironment.getApplication(), GlobalConst.KEY_WEBURL, null));

            startAndLogin("admin", "123456");
            waitForNext(MainMenuActivity.class);
            assertEquals(1, other.data().tokens.size());
            assertTrue(server.data().tokens.isEmpty());
        } finally {
            // Restores the shared array before stopping the second server, even when an assertion
            // failed.
            urls[3] = listed;
            other.stop();
        }
    }
}
