/*
 * Runs put-away and take-down against warehouse 1's stock on the test server, checking stock per
 * shelf, colour and size after each upload. Screens open through open() and close through leave(),
 * so only the top screen is resumed and receives scanned shelf codes. Goods codes are typed into
 * the scan field and confirmed with enter. The refusal tests read the last toast and the screen's
 * scanned count in tv_value_1.
 */
package talrovik.tebuwms;

import android.widget.EditText;

import org.junit.Test;

import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.MoveDownActivity;
import talrovik.tebuwms.ui.view.MoveDownDetailActivity;
import talrovik.tebuwms.ui.view.MoveUpActivity;
import talrovik.tebuwms.ui.view.MoveUpDetailActivity;

import static org.junit.Assert.assertEquals;

/** Put-away (menu 4) and take-down (menu 5) against the stand-in's stock of warehouse 1. */
public class MoveUpDownJobTest extends MoveTestBase {
    /** own-brand piece code: item 980119110001, colour 0101, size 40 */
    private static final String PIECE = "980119110001010140";
    /** unique box A01 of the same item: sizes 39x1 40x2 41x2 42x1 */
    private static final String BOX = "9801191100010101A01000001";

    /** Logs in, syncs, opens take-down (menu 5) and scans shelf A-01-01. */
    private MoveDownActivity takeDownOnA0101() {
        MainMenuActivity menu = loginToMenu();
        // Menu entries 11 to 13 sync shelves, records and barcodes into the app before any scan.
        syncFromMenu(menu, 11, 12, 13);
        clickMenu(menu, 5);
        MoveDownActivity down = open(MoveDownActivity.class);
        scanner("A-01-01");
        return down;
    }

    @Test
    public void putAwayAddsGoodsToShelfAndTakeDownRemovesThem() {
        MainMenuActivity menu = loginToMenu();
        syncFromMenu(menu, 11, 12, 13);
        // Starting from an empty target shelf, the counts after upload show only this job's two
        // pieces.
        assertEquals(0, stock("A-02-01", "0101", "40"));

        clickMenu(menu, 4);
        MoveUpActivity up = open(MoveUpActivity.class);
        upload(twoPieces(up, "A-02-01", PIECE, MoveUpDetailActivity.class));
        // Put-away moves the two pieces onto A-02-01 and takes them from MOV-ZONE: 20 there
        // before, minus 2, leaves 18.
        assertEquals(2, stock("A-02-01", "0101", "40"));
        assertEquals(18, stock("MOV-ZONE", "0101", "40"));
        leave();
        // Once leave() has resumed the put-away screen with the detail screen's result, the
        // uploaded rows are gone and the count reads 0.
        assertEquals("uploaded rows are off the put-away screen", "0", text(up, R.id.tv_value_1));
        // btn_3 finishes the put-away screen, so the next leave() can pop it and resume the menu.
        up.findViewById(R.id.btn_3).performClick();
        leave();

        clickMenu(menu, 5);
        MoveDownActivity down = open(MoveDownActivity.class);
        upload(twoPieces(down, "A-02-01", PIECE, MoveDownDetailActivity.class));
        assertEquals(0, stock("A-02-01", "0101", "40"));
        // Take-down returns the same two pieces: A-02-01 drops back to 0 and MOV-ZONE rises from
        // 18 to 20.
        assertEquals(20, stock("MOV-ZONE", "0101", "40"));
        leave();
        assertEquals("uploaded rows are off the take-down screen", "0", text(down, R.id.tv_value_1));
    }

    @Test
    public void unknownShelfMoveZoneAndGoodsBeforeShelfAreRefused() {
        MainMenuActivity menu = loginToMenu();
        // Only entry 11, the shelf sync, runs here; the refusals below all concern the shelf.
        syncFromMenu(menu, 11);

        clickMenu(menu, 4);
        MoveUpActivity up = open(MoveUpActivity.class);
        EditText goods = up.findViewById(R.id.tv_scanCode);
        typeEnter(goods, PIECE);
        // A goods code typed before any shelf is refused with 库位不能为空.
        assertEquals("库位不能为空", lastToast());
        scanner("A-09-09");
        assertEquals("库位不存在", lastToast());
        scanner("MOV-ZONE");
        // MOV-ZONE exists but is the temporary move zone, so it is refused as a put-away shelf and
        // nothing is counted.
        assertEquals("库位不能为临时移仓区", lastToast());
        assertEquals("0", text(up, R.id.tv_value_1));
        up.findViewById(R.id.btn_3).performClick();
        leave();

        clickMenu(menu, 5);
        MoveDownActivity down = open(MoveDownActivity.class);
        goods = down.findViewById(R.id.tv_scanCode);
        typeEnter(goods, PIECE);
        // Take-down refuses the same case with its own wording, 库位未扫描.
        assertEquals("库位未扫描", lastToast());
        scanner("MOV-ZONE");
        assertEquals("库位不能为临时移仓区", lastToast());
        assertEquals("0", text(down, R.id.tv_value_1));
    }

    @Test
    public void uniqueBoxScannedTwiceWithoutSplitIsCountedOnce() {
        MoveDownActivity down = takeDownOnA0101();
        EditText goods = down.findViewById(R.id.tv_scanCode);
        typeEnter(goods, BOX);
        typeEnter(goods, BOX);
        // Without the split option the unique box counts as 1. The second scan is refused as a
        // repeat, and the count stays at 1.
        assertEquals("1", text(down, R.id.tv_value_1));
        assertEquals("同一件商品不能重复扫描", lastToast());
    }

    @Test
    public void splitBoxDeleteWithOneSizeShortIsRefusedWhole() {
        MoveDownActivity down = takeDownOnA0101();
        EditText goods = down.findViewById(R.id.tv_scanCode);
        // With the split-box option on, the box is counted by its sizes: 1 + 2 + 2 + 1 = 6 pieces.
        down.findViewById(R.id.cksplitbox).performClick();
        typeEnter(goods, BOX);
        assertEquals("6", text(down, R.id.tv_value_1));
        // checkbox switches scanning to delete mode, so each later scan removes pieces instead of
        // adding them.
        down.findViewById(R.id.checkbox).performClick();
        typeEnter(goods, "980119110001010141"); // one size-41 piece of the box deleted on its own
        assertEquals("5", text(down, R.id.tv_value_1));
        // Deleting the whole box needs all six pieces still counted. With only five left the
        // delete is refused and the count stays 5.
        typeEnter(goods, BOX);
        assertEquals("5", text(down, R.id.tv_value_1));
        assertEquals("已扫数量小于删减数量,不能执行删减", lastToast());
    }
}
