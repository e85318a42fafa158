package talrovik.tebuwms;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.utils.ScanUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WmsData;
import talrovik.tebuwms.bean.db.T_ColorAndSize;
import talrovik.tebuwms.bean.db.T_PackingRules;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.db.DbSpNbGoodBll;
import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.ShiftNoticeScanActivity;
import talrovik.tebuwms.ui.view.ShiftNotifiListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: shift notices (menu entry 7). */
public class ShiftNoticeJobTest extends AppTestBase {
    static final String PIECE_A = "980119110001010140"; // line 1001: A-01-01 -> A-02-01, 4 pieces
    static final String PIECE_B = "980119110001010241"; // line 1002: A-01-02 -> B-01-01, 2 pieces

    /** Menu entries 11, 12 and 13 (shelves, colours/sizes + packing rules, goods tables), as a user syncs first. */
    static MainMenuActivity syncFromMenu(MainMenuActivity menu) {
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        for (int entry : new int[]{11, 12, 13}) {
            grid.performItemClick(null, entry, entry);
            confirm();
            if (entry == 11) waitFor("shelves", () -> SQLite.select().from(T_Shelf.class).queryList().size() > 0);
            if (entry == 12) waitFor("packing rules", () -> SQLite.select().from(T_PackingRules.class).queryList().size() > 0
                    && SQLite.select().from(T_ColorAndSize.class).queryList().size() > 0);
            if (entry == 13) waitFor("goods table", () -> DbSpNbGoodBll.isSpGoods("980119110001") && !ShadowDialog.getLatestDialog().isShowing());
        }
        return menu;
    }

    /** Presses OK on the confirm dialog on top. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.talrovik.framesdk.R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The handheld's scanner head: a decode broadcast, which the resumed scan screen hands to scan(). */
    static void scanner(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanUtil.ACTION_SCAN).putExtra(ScanUtil.EXTRA_SCAN_DATA, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu 7, then the notice YK20240001 (warehouse 1) from the list, its lines loaded. */
    private ShiftNoticeScanActivity openNotice() {
        MainMenuActivity menu = syncFromMenu(loginToMenu());
        ((GridView) menu.findViewById(com.talrovik.framesdk.R.id.MyGridView)).performItemClick(null, 7, 7);
        ShiftNotifiListActivity list = next(ShiftNotifiListActivity.class);
        ListView rows = list.findViewById(com.talrovik.framesdk.R.id.base_list);
        waitFor("notice list", () -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        ShiftNoticeScanActivity scan = next(ShiftNoticeScanActivity.class);
        waitFor("notice lines", () -> "6".equals(text(scan, R.id.tv_value_1)));
        return scan;
    }

    private static void shelfThenGoods(ShiftNoticeScanActivity scan, String shelf, String code, int times) {
        scan.findViewById(R.id.et_shelf).requestFocus();
        scanner(shelf);
        for (int i = 0; i < times; i++) scanner(code);
    }

    @Test
    public void noticeTakenDownAndPutUpMovesServerStock() {
        ShiftNoticeScanActivity scan = openNotice();
        shelfThenGoods(scan, "A-01-01", PIECE_A, 4);
        shelfThenGoods(scan, "A-01-02", PIECE_B, 2);
        assertEquals("6", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btnupordown).performClick();
        shelfThenGoods(scan, "A-02-01", PIECE_A, 4);
        shelfThenGoods(scan, "B-01-01", PIECE_B, 2);
        assertEquals("6", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btn_1).performClick();
        confirm();
        waitFor("upload", () -> "上传成功！".equals(lastToast()));
        assertTrue(scan.isFinishing());
        WmsData data = server.data();
        synchronized (data) {
            assertEquals(4, data.stock(1, "A-02-01", "980119110001", "0101", "40"));
            assertEquals(2, data.stock(1, "B-01-01", "980119110001", "0102", "41"));
            assertEquals(6, data.stock(1, "A-01-01", "980119110001", "0101", "40"));
            assertEquals(2, data.stock(1, "A-01-02", "980119110001", "0102", "41"));
            assertEquals(0, data.shiftNotice(1).remaining());
        }
    }

    @Test
    public void foreignShelfOverCountAndEmptyUploadRefused() {
        ShiftNoticeScanActivity scan = openNotice();
        scan.findViewById(R.id.et_shelf).requestFocus();
        scanner("B-01-01"); // a target shelf, not a source shelf of the notice
        assertEquals("该库位不在列表中", lastToast());
        assertEquals("", ((EditText) scan.findViewById(R.id.et_shelf)).getText().toString());

        shelfThenGoods(scan, "A-01-02", PIECE_B, 3);
        assertEquals("扫描数量超出待下架数量", lastToast());
        assertEquals("2", text(scan, R.id.tv_value_2));

        scan.findViewById(R.id.btnupordown).performClick();
        ShadowToast.reset();
        scan.findViewById(R.id.btn_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("待上架数量为0，无法上传", lastToast());
        WmsData data = server.data();
        synchronized (data) {
            assertEquals(4, data.stock(1, "A-01-02", "980119110001", "0102", "41"));
        }
    }
}
