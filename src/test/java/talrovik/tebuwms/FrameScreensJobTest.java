/*
 * Opens screens that the framework and the app expose to other code and checks what they show or
 * serve. The difference list is started the way a caller would start it, through
 * DiffActivity.startIn, and its intent is sent through a Parcel before the activity is built, so
 * extras that do not survive parcelling break the test. The FTP screen is started and stopped by
 * its single button, with a real FTPClient connecting to the announced port in between. The
 * big-image screen's bitmap is decoded as a QR code, which proves it encodes the box code passed
 * in the intent.
 */
package talrovik.tebuwms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talrovik.framesdk.configure.FrameGlobalConst;
import com.talrovik.framesdk.ui.view.FrameBigImageActivity;
import com.talrovik.framesdk.ui.view.FrameFtpServerActivity;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.ui.view.DiffActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Screens the framework and app offer to other code (FTP server, big image, difference list). */
public class FrameScreensJobTest extends AppTestBase {

    /**
     * Builds one notice detail row; the difference shown for it is should minus scanned.
     */
    private static T_InGoodsDetail line(String item, String color, String size, int should, int scanned) {
        T_InGoodsDetail d = new T_InGoodsDetail();
        d.setItemCode(item);
        d.setColorName(color);
        d.setSizeName(size);
        d.setShouldScan(should);
        d.setScanned(scanned);
        return d;
    }

    /** The intent as the device hands it over: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 before reading reproduces what the receiving side gets; recycle
        // returns the parcel to the pool once the copy exists.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void diffStartInShowsRowsAndBothTotals() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<T_InGoodsDetail> rows = new ArrayList<>();
        rows.add(line("980119110001", "白色", "40", 6, 4));
        rows.add(line("980119110002", "黑色", "41", 4, 3));
        // The totals are passed as strings apart from the rows; here 10 and 7 match the row sums
        // 6+4 and 4+3.
        DiffActivity.startIn(caller, rows, "10", "7", 1);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(DiffActivity.class.getName(), started.getComponent().getClassName());
        DiffActivity diff = Robolectric.buildActivity(DiffActivity.class, parcelled(started)).setup().get();

        assertTrue(text(diff, R.id.toolbar).startsWith("入库差异统计"));
        assertEquals("应扫数: 10", text(diff, R.id.tvShould));
        assertEquals("已扫数: 7", text(diff, R.id.tvScaned));
        ListView list = diff.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // With a null convertView, getView inflates a fresh row for position 1, the second detail.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("980119110002", cell(second, R.id.tv_itemCode));
        assertEquals("黑色", cell(second, R.id.tv_colorName));
        assertEquals("41", cell(second, R.id.tv_sizeName));
        assertEquals("4", cell(second, R.id.tv_should_scan));
        assertEquals("3", cell(second, R.id.tv_scanned));
        // 4 to scan minus 3 scanned gives the difference 1.
        assertEquals("1", cell(second, R.id.tv_diff_count));
    }

    @Test
    public void ftpStartButtonServesExternalStorageUntilStopped() throws Exception {
        // Pos.db is put at the external storage root so the listing below can find it.
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        byte[] content = "Pos.db 内容".getBytes("UTF-8");
        Files.write(new File(root, "Pos.db").toPath(), content);
        FrameFtpServerActivity screen = Robolectric.buildActivity(FrameFtpServerActivity.class).setup().get();

        screen.findViewById(R.id.start_stop_button).performClick();
        String address = text(screen, R.id.ip_address);
        assertTrue(address, address.startsWith("ftp://"));
        // The port is the text after the last colon of the shown address; an address ending in
        // :2121, for example, gives 2121.
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));

        FTPClient ftp = new FTPClient();
        ftp.connect("127.0.0.1", port);
        assertTrue(ftp.login("anonymous", "pc@lan"));
        // Passive mode makes the client open the data connection, so listing and retrieval need no
        // connection back into the test.
        ftp.enterLocalPassiveMode();
        assertTrue(Arrays.asList(ftp.listNames()).contains("Pos.db"));
        ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        // Binary transfer keeps the multi-byte UTF-8 content unchanged.
        ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
        assertTrue(ftp.retrieveFile("Pos.db", fetched));
        assertEquals(new String(content, "UTF-8"), fetched.toString("UTF-8"));
        ftp.logout();
        ftp.disconnect();

        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce re-arms on the main looper
        screen.findViewById(R.id.start_stop_button).performClick();
        try {
            // Once stopped, nothing listens on the port, so connect must throw ConnectException;
            // any successful connect ends in fail.
            new FTPClient().connect("127.0.0.1", port);
            fail("server still answers after stop");
        } catch (ConnectException expected) {
            // stopped
        }
    }

    @Test
    public void bigImageScreenShowsTheGivenBoxCode() throws Exception {
        Intent intent = new Intent().putExtra(FrameGlobalConst.KEY_BIGIMAGE, "DB190723120315");
        FrameBigImageActivity screen = Robolectric.buildActivity(FrameBigImageActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) screen.findViewById(R.id.iv_bigImage)).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // getPixels fills the array row by row with the width as stride, the ARGB layout
        // RGBLuminanceSource reads.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        // The decoded text must equal the extra exactly.
        assertEquals("DB190723120315", new QRCodeReader().decode(image).getText());
    }
}
