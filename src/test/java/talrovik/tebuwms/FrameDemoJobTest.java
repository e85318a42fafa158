/*
 * Drives the framework's demo app from its splash screen into its menu and checks how the menu's
 * update check reacts to the versions listed by a local UpdateServer. Each test first writes
 * versions.json into a temporary folder, starts the server on that folder and points
 * FrameGlobalVariable.UpdateServiceURL at it, so startUpdates must run before the splash is built.
 * The first test offers a newer version, confirms the question dialog, then compares the unpacked
 * package and the installer intent. The second offers no newer version and expects only a toast.
 * The server is stopped after each test.
 */
package talrovik.tebuwms;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.ui.view.MyApplication;
import com.talrovik.framesdk.ui.view.MyMain;
import com.talrovik.framesdk.ui.view.MyManiMenu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.UpdateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The framework demo app (splash, menu) and its update check against the update stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FrameDemoJobTest {
    /**
     * Holds versions.json and the zip packages the server hands out; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer updates;

    /** The update stand-in serving the given versions.json (the app itself is version 1.0). */
    private void startUpdates(String versions) throws Exception {
        Files.write(new File(folder.getRoot(), "versions.json").toPath(), versions.getBytes("UTF-8"));
        // Port 0 lets the server take any free port; getPort then gives the port actually bound,
        // for the URL below.
        updates = new UpdateServer(folder.getRoot(), 0);
        updates.start();
        FrameGlobalVariable.UpdateServiceURL = "http://127.0.0.1:" + updates.getPort() + "/";
        AppTestBase.forgetFileProviderRoots();
    }

    @After
    public void stop() {
        // The null check keeps teardown from throwing when a test fails before startUpdates has
        // run.
        if (updates != null) updates.stop();
    }

    /** Splash, then the demo menu, whose update check runs; returns the menu. */
    private MyManiMenu splashToMenu() {
        Robolectric.buildActivity(MyMain.class).setup();
        // Advancing the main looper by three seconds runs the splash's delayed start of the menu;
        // getNextStartedActivity then consumes that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("splash started nothing", intent);
        assertEquals(MyManiMenu.class.getName(), intent.getComponent().getClassName());
        // Building the menu from the splash's own intent gives it the same extras the splash sent.
        return Robolectric.buildActivity(MyManiMenu.class, intent).setup().get();
    }

    /** Text of the latest toast of blankj's ToastUtils (a custom view holding android.R.id.message). */
    private static String blankjToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Each missing piece (no toast, no view, no message view) yields null; callers compare
        // with "expected".equals(...), so a missing toast only keeps them waiting.
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void splashOpensMenuAndUpdateDownloadsAndUnpacksNewerVersion() throws Exception {
        byte[] apk = new byte[150 * 1024];   // more than two blocks of the update service
        // The fixed seed gives the same payload on every run, so the byte-wise comparison after
        // unpacking is repeatable.
        new Random(4).nextBytes(apk);
        // The zip is written inside the served folder under the file name that the 1.1 entry's
        // CPath ends in.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder.getRoot(), "Test_1.1.zip")))) {
            zip.putNextEntry(new ZipEntry("talrovik.test.apk"));
            zip.write(apk);
        }
        // The app is 1.0; of the two entries for its product, 1.1 is newer and 0.9 older, so only
        // 1.1 should be offered.
        startUpdates("[{\"ProductNum\":\"AM001\\\\Test\\\\Test001\",\"VersionName\":\"1.1\",\"CPath\":\"D:\\\\Update\\\\Test_1.1.zip\"},"
                + "{\"ProductNum\":\"AM001\\\\Test\\\\Test001\",\"VersionName\":\"0.9\",\"CPath\":\"D:\\\\Update\\\\old.zip\"}]");

        MyManiMenu menu = splashToMenu();
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("示例系统", ((TextView) menu.findViewById(R.id.toolbar)).getText().toString());

        AppTestBase.waitFor("update question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        AppTestBase.confirm();
        // A one-element array lets the lambda keep the intent it polls for, since captured locals
        // must be effectively final.
        final Intent[] install = new Intent[1];
        AppTestBase.waitFor("installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        File unpacked = new File(FrameGlobalVariable.updatePath, "talrovik.test.apk");
        assertArrayEquals(apk, Files.readAllBytes(unpacked.toPath()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // the installer is handed the package through the app's file provider, not a file:// URI
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getCanonicalFile();
        // The expected URI is the provider's update root followed by the package's path relative
        // to the external files directory; both paths are made canonical so relativize still works
        // when one of them passes through a symbolic link.
        assertEquals("content://talrovik.tebuwms.fileprovider/update/" + root.toURI().relativize(unpacked.getCanonicalFile().toURI()).getPath(),
                install[0].getData().toString());
    }

    @Test
    public void updateReportsLatestWhenNoNewerVersion() throws Exception {
        // The 1.0 entry equals the app's own version and the 2.0 entry has another ProductNum, so
        // neither counts as an update.
        startUpdates("[{\"ProductNum\":\"AM001\\\\Test\\\\Test001\",\"VersionName\":\"1.0\",\"CPath\":\"D:\\\\Update\\\\Test_1.0.zip\"},"
                + "{\"ProductNum\":\"AM001\\\\Other\\\\Other001\",\"VersionName\":\"2.0\",\"CPath\":\"D:\\\\Update\\\\Other_2.0.zip\"}]");
        splashToMenu();
        AppTestBase.waitFor("latest toast", () -> "已经是最新版本，不用更新".equals(blankjToast()));
        // After the toast, no installer or any other activity may have been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
