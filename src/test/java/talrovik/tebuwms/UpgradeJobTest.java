/*
 * Robolectric tests of the version check that runs after login. Each test puts package files in
 * the test server's upgrade folder and logs in as admin. It then checks whether the app starts the
 * Android package installer or goes on to the main menu. The newer-version case expects several
 * things: the zip is saved under supdata on external storage, its apk is unpacked beside it and
 * offered through a content Uri, the login screen finishes, and the server holds no token.
 */
package talrovik.tebuwms;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import talrovik.tebuwms.ui.view.LoginActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeJobTest extends AppTestBase {
    @Test
    public void newerVersionIsDownloadedUnpackedAndInstalledInsteadOfLogin() throws Exception {
        byte[] apk = "new package 9.9".getBytes(StandardCharsets.UTF_8);
        // The zip's name carries version 9.9, and its single entry is the apk that the app is
        // expected to unpack.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.upgradeDir(), "talrovik.tebuwms_v9.9.zip")))) {
            zip.putNextEntry(new ZipEntry("talrovik.tebuwms_v9.9.apk"));
            zip.write(apk);
        }
        LoginActivity login = startAndLogin("admin", "123456");
        final Intent[] started = new Intent[1];
        // The download runs off the test thread, so the recorded activity starts are polled. The
        // one-element array lets the lambda hand the Intent out.
        waitFor("installer", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is shared through a content Uri rather than a file path, so the installer needs
        // read permission on it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install.getData();
        // The FileProvider authority plus the supdata path name the unpacked file, not the zip.
        assertEquals("content://talrovik.tebuwms.fileprovider/supdata/talrovik.tebuwms_v9.9.apk", uri.toString());
        File supdata = new File(Environment.getExternalStorageDirectory(), "supdata");
        assertTrue(new File(supdata, "talrovik.tebuwms_v9.9.zip").isFile());
        // The unpacked apk must match the bytes written into the zip entry exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(supdata, "talrovik.tebuwms_v9.9.apk").toPath()));
        waitFor("login finishes", login::isFinishing);
        // Unlike the two logins of the next test, taking the upgrade path leaves no token on the
        // server.
        assertTrue(server.data().tokens.isEmpty());
    }

    @Test
    public void noVersionOrSameVersionGoesOnToLogin() throws Exception {
        // empty upgrade folder: the server answers status false with its message
        startAndLogin("admin", "123456");
        waitForNext(MainMenuActivity.class);
        assertTrue(ShadowToast.showedToast("没有程序包talrovik.tebuwms的版本信息"));

        // Arbitrary bytes are enough because this version is not taken. The last assertion checks
        // that nothing was unpacked into supdata.
        Files.write(new File(server.upgradeDir(), "talrovik.tebuwms_v1.0.apk").toPath(), new byte[]{1, 2, 3});
        startAndLogin("admin", "123456");
        waitForNext(MainMenuActivity.class);
        assertTrue(ShadowToast.showedToast("系统已为最新！"));
        // Both logins went on to the menu, so the server keeps a token for each.
        assertEquals(2, server.data().tokens.size());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "supdata/talrovik.tebuwms_v1.0.apk").exists());
    }

    @Test
    public void olderServerVersionOneNineIsNotOfferedOverLocalOneTen() throws Exception {
        // Robolectric's package info lets the test set the installed versionName.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10";
        // 1.9 read as one decimal number beats 1.10 (1.9 > 1.1). Compared part by part, 9 < 10.
        // The expected "already latest" toast therefore requires the part-by-part comparison.
        Files.write(new File(server.upgradeDir(), "talrovik.tebuwms_v1.9.apk").toPath(), new byte[]{1, 2, 3});
        startAndLogin("admin", "123456");
        waitForNext(MainMenuActivity.class);
        assertTrue(ShadowToast.showedToast("系统已为最新！"));
    }
}
