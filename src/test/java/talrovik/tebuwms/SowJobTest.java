package talrovik.tebuwms;

import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_SowScan;
import talrovik.tebuwms.bean.db.T_SowScan_Table;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.OutDiffListActivity;
import talrovik.tebuwms.ui.view.SowListActivity;
import talrovik.tebuwms.ui.view.SowScanActivity;
import talrovik.tebuwms.ui.view.SowTotalActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SowJobTest extends AppTestBase {

    /** Scans a code into the scan field and returns the lane the screen spoke. */
    private static String scanAndHear(SowScanActivity scan, String code) {
        typeEnter(scan.findViewById(R.id.et_barcode), code);
        // Takes the most recently created TextToSpeech, which is the scan screen's own.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /** Text of one view in each row the list's adapter draws. */
    private static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // getView(i, null, list) inflates a fresh row for each position, so all rows can be read
        // without layout or scrolling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Menu 15 (播种), then the given list from the two shown; waits for its piece count. */
    private static SowScanActivity openSow(MainMenuActivity menu, String sowNo, String pieces) {
        clickMenu(menu, 14);
        SowListActivity sowList = next(SowListActivity.class);
        ListView lists = sowList.findViewById(R.id.base_list);
        // The adapter can be null until the list response arrives, hence the null check before
        // counting.
        waitFor("sow lists", () -> lists.getAdapter() != null && lists.getAdapter().getCount() == 2);
        // Finds the row by its shown sow number; if the number is absent, indexOf gives -1 and
        // getView fails.
        int row = column(lists, R.id.tv_sowid).indexOf(sowNo);
        // The click goes to the row's list_item view and not to the ListView.
        lists.getAdapter().getView(row, null, lists).findViewById(R.id.list_item).performClick();
        SowScanActivity scan = next(SowScanActivity.class);
        // The piece count is compared as text, so the wait ends once the order's lines are loaded.
        waitFor("pieces", () -> pieces.equals(text(scan, R.id.tv_value_1)));
        return scan;
    }

    @Test
    public void sowListScannedUploadedAndDifferenceShown() {
        SowScanActivity scan = openSow(loginToMenu(), "BZ20240001", "4");
        // a code whose goods are not in this list
        typeEnter(scan.findViewById(R.id.et_barcode), "980219220002020139");
        assertEquals("单据明细中不存在扫描条码商品", lastToast());
        // A refused code leaves the sown count at 0.
        assertEquals("0", text(scan, R.id.tv_value_2));

        assertEquals("3号道口", scanAndHear(scan, "980419440004010340"));
        // the exact piece's lane, not another size of the same item
        assertEquals("2号道口", scanAndHear(scan, "980119110001010141"));
        assertEquals("2号道口", text(scan, R.id.tv_passageway));
        // Two accepted scans give a count of 2.
        assertEquals("2", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btn_1).performClick();
        SowTotalActivity total = next(SowTotalActivity.class);
        // One totals row for each of the order's 4 pieces.
        assertEquals(4, ((ListView) total.findViewById(R.id.base_list)).getAdapter().getCount());
        assertEquals("2", text(total, R.id.btn_diff));

        total.findViewById(R.id.btn_diff).performClick();
        OutDiffListActivity diff = next(OutDiffListActivity.class);
        ListView lines = diff.findViewById(R.id.base_list);
        // The difference list is fetched from the server, so its 4 rows are waited for.
        waitFor("difference lines", () -> lines.getAdapter().getCount() == 4);
        assertEquals("BZ20240001", text(diff, R.id.tv_billno));
        List<String> items = column(lines, R.id.tv_itemCode);
        // Sorted first so that row order from the server does not matter.
        java.util.Collections.sort(items);
        assertEquals(java.util.Arrays.asList("980119110001", "980119110001", "980119110001", "980419440004"), items);

        total.findViewById(R.id.btn_1).performClick();
        // Accepts the confirmation dialog that comes before the upload.
        confirm();
        waitFor("upload", () -> "上传成功".equals(lastToast()));
        synchronized (server.data()) {
            List<Integer> sown = new ArrayList<>();
            // Collects the server ids of pieces marked sown: 102 for the lane 2 piece and 104 for
            // the lane 3 piece.
            for (WmsData.SowPiece p : server.data().sowOrder("BZ20240001").pieces) if (p.sown) sown.add(p.id);
            assertEquals(java.util.Arrays.asList(102, 104), sown);
        }
    }

    @Test
    public void clearingReleasesAUniquePieceAndReloadingKeepsItsCount() {
        SowScanActivity scan = openSow(loginToMenu(), "BZ20240001", "4");

        // The 18-digit code from the first test plus the serial "000001", a code that names one
        // single piece.
        assertEquals("3号道口", scanAndHear(scan, "980419440004010340000001"));
        assertEquals("1", text(scan, R.id.tv_value_2));
        // btn_2 clears the scans after confirmation, and the same unique code is then accepted
        // again, so clearing released it.
        scan.findViewById(R.id.btn_2).performClick();
        confirm();
        assertEquals("0", text(scan, R.id.tv_value_2));
        assertEquals("3号道口", scanAndHear(scan, "980419440004010340000001"));
        assertEquals("1", text(scan, R.id.tv_value_2));

        // after statistics and back, the sown piece is not booked again under a plain code
        statisticsAndBack(scan);
        typeEnter(scan.findViewById(R.id.et_barcode), "980419440004010340");
        // Local row 104 still holds the unique code after the plain code is scanned, so that piece
        // was not booked again.
        assertEquals("980419440004010340000001", SQLite.select().from(T_SowScan.class)
                .where(T_SowScan_Table.id.eq(104)).querySingle().getBarCode());
    }

    @Test
    public void abroadPieceIsSownOverItsBillRowAndKeptThroughReloads() {
        MainMenuActivity menu = loginToMenu();
        syncFromMenu(menu, 12); // colour and size archives for the abroad parse
        GlobalVariable.brandKey = "2"; // the setting's abroad parse
        try {
            SowScanActivity scan = openSow(menu, "BZ20240002", "3");

            CheckBox delete = scan.findViewById(R.id.checkbox);
            assertEquals("3号道口", scanAndHear(scan, "XNB240001-M"));
            assertEquals("1", text(scan, R.id.tv_value_2));
            // With the checkbox ticked, scanning a code removes a scan instead of adding one,
            // taking the count from 1 to 0.
            delete.setChecked(true);
            typeEnter(scan.findViewById(R.id.et_barcode), "XNB240001-M");
            assertEquals("0", text(scan, R.id.tv_value_2));
            delete.setChecked(false);
            assertEquals("3号道口", scanAndHear(scan, "XNB240001-M"));
            assertEquals("1", text(scan, R.id.tv_value_2));
            // statistics and back reload the rows from the database
            SowTotalActivity total = statisticsAndBack(scan);
            // The totals show 3 rows for the 3 pieces of BZ20240002.
            assertEquals(3, ((ListView) total.findViewById(R.id.base_list)).getAdapter().getCount());
            // After the reload, the sown count is still 1.
            assertEquals("1", text(scan, R.id.tv_value_2));

            delete.setChecked(true);
            typeEnter(scan.findViewById(R.id.et_barcode), "XNB240001-M");
            // Deleting after a reload works on the reloaded row and brings the count back to 0.
            assertEquals("0", text(scan, R.id.tv_value_2));
            total = statisticsAndBack(scan);
            assertEquals(3, ((ListView) total.findViewById(R.id.base_list)).getAdapter().getCount());
        } finally {
            GlobalVariable.brandKey = "1";
        }
    }

    /** 统计, then 返回 on the totals screen; returns the totals screen as it was shown. */
    private static SowTotalActivity statisticsAndBack(SowScanActivity scan) {
        scan.findViewById(R.id.btn_1).performClick();
        // The for-result record is taken from the scan screen's shadow so the same intent can be
        // passed back with the result.
        ShadowActivity.IntentForResult sent = shadowOf(scan).getNextStartedActivityForResult();
        SowTotalActivity total = next(SowTotalActivity.class);
        total.findViewById(R.id.btn_2).performClick();
        // Hands the totals screen's result code and intent to the scan screen, which runs its
        // result handling as a real return would.
        shadowOf(scan).receiveResult(sent.intent, shadowOf(total).getResultCode(), shadowOf(total).getResultIntent());
        return total;
    }
}
