package talrovik.tebuwms;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.ui.view.DiffActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 23: screens the framework and app offer to other code (FTP server, big image, difference list). */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensJobTest {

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
        DiffActivity.startIn(caller, rows, "10", "7", 1);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(DiffActivity.class.getName(), started.getComponent().getClassName());
        DiffActivity diff = Robolectric.buildActivity(DiffActivity.class, parcelled(started)).setup().get();

        assertTrue(AppTestBase.text(diff, R.id.toolbar).startsWith("入库差异统计"));
        assertEquals("应扫数: 10", AppTestBase.text(diff, R.id.tvShould));
        assertEquals("已扫数: 7", AppTestBase.text(diff, R.id.tvScaned));
        ListView list = diff.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("980119110002", cell(second, R.id.tv_itemCode));
        assertEquals("黑色", cell(second, R.id.tv_colorName));
        assertEquals("41", cell(second, R.id.tv_sizeName));
        assertEquals("4", cell(second, R.id.tv_should_scan));
        assertEquals("3", cell(second, R.id.tv_scanned));
        assertEquals("1", cell(second, R.id.tv_diff_count));
    }
}
