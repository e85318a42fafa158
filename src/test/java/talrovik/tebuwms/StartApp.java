package talrovik.tebuwms;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talrovik.framesdk.utils.GlobalUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.WmsServer;
import talrovik.tebuwms.common.GlobalConst;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.MyApplication;
import talrovik.tebuwms.ui.view.LoginActivity;
import talrovik.tebuwms.ui.view.MainActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): starts the WMS stand-in on a loopback port, sets the app's WebURL setting to it
 * before MyApplication reads it, starts the app from its launcher activity, logs in with a seed user and prints
 * what the screen it reaches shows.
 *   mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.App.class)
public class StartApp {
    static WmsServer server;

    /** The app's own application class, with the WebURL setting saved first, as System settings would have. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            // Saved before super.onCreate(); in the other order MyApplication would already have
            // read the old setting.
            GlobalUtil.getInstance().saveValue(this, GlobalConst.KEY_WEBURL, server.url());
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; server.url() reports it.
        server = WmsServer.start(0);
        System.out.println("WMS stand-in on " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        AppTestBase.pointAppAt(server.url());
        AppTestBase.prepareDevice();
        System.out.println("WebURL (read by MyApplication): " + GlobalVariable.WebURL);

        // getLaunchIntentForPackage returns null when the package has no launcher activity, which
        // the check below reports.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("talrovik.tebuwms");
        if (launch == null || !MainActivity.class.getName().equals(launch.getComponent().getClassName())) {
            throw new AssertionError("launcher activity is not MainActivity: " + launch);
        }
        // Built with the launch intent so the splash sees the same intent as a real start.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        System.out.println("Launcher: " + MainActivity.class.getName() + " (splash)");
        // Three seconds of looper time let the splash's posted work start the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Takes the intent the splash started and builds LoginActivity from it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        System.out.println("Login screen; logging in as admin");
        ((EditText) login.findViewById(R.id.et_user_code)).setText("admin");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        long end = System.currentTimeMillis() + 20000;
        // peekNextStartedActivity does not consume the intent, so nextStarted() below still
        // receives it.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Prints the last toast, which shows why a login failed.
        if (ShadowToast.getLatestToast() != null) System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted();
        if (next == null || !MainMenuActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("main menu not reached: " + next);
        }
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        System.out.println("Screen: " + menu.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) menu.findViewById(R.id.toolbar)).getText());
        // The grid id comes from the framesdk library's R, not the app's.
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_title);
            // Numbers the entries from 1 for the printout.
            System.out.println("  " + (i + 1) + ". " + name.getText());
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
