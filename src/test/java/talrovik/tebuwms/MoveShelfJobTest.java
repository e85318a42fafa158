package talrovik.tebuwms;


import org.junit.Test;

import talrovik.tebuwms.ui.view.MainMenuActivity;
import talrovik.tebuwms.ui.view.OneKeyMoveActivity;
import talrovik.tebuwms.ui.view.OneStepMoveActivity;
import talrovik.tebuwms.ui.view.OneStepMoveDetailActivity;

import static org.junit.Assert.assertEquals;

/** One-step move (menu 6) and one-key move (menu 10) against the stand-in's stock of warehouse 1. */
public class MoveShelfJobTest extends MoveTestBase {
    /** own-brand piece code: item 980119110001, colour 0101, size 40 */
    private static final String PIECE = "980119110001010140";

    /** From the menu: sync, open the one-step move, scan two pieces on A-01-01 and open its detail screen. */
    private OneStepMoveDetailActivity twoPiecesFromA0101() {
        MainMenuActivity menu = loginToMenu();
        syncFromMenu(menu, 11, 12, 13);
        clickMenu(menu, 6);
        return twoPieces(open(OneStepMoveActivity.class), "A-01-01", PIECE, OneStepMoveDetailActivity.class);
    }

    @Test
    public void oneStepMoveTakesGoodsFromSourceToTargetShelf() {
        OneStepMoveDetailActivity detail = twoPiecesFromA0101();
        scanner("A-02-01");
        assertEquals("A-02-01", text(detail, R.id.tv_target_shelf));
        upload(detail);
        assertEquals(8, stock("A-01-01", "0101", "40"));
        assertEquals(2, stock("A-02-01", "0101", "40"));
        assertEquals("uploaded rows are off the move screen", "0", text(leave(), R.id.tv_value_1));
    }

    @Test
    public void targetEqualToSourceUnknownOrEmptyIsRefused() {
        OneStepMoveDetailActivity detail = twoPiecesFromA0101();
        scanner("A-01-01");
        assertEquals("目标库位不能与源库位一致", lastToast());
        scanner("A-09-09");
        assertEquals("库位不存在", lastToast());
        detail.findViewById(R.id.btn_1).performClick();
        confirm();
        assertEquals("请扫描目标库位", lastToast());
        assertEquals(10, stock("A-01-01", "0101", "40"));
        assertEquals(0, stock("A-02-01", "0101", "40"));
    }

    @Test
    public void oneKeyMoveEmptiesSourceShelfIntoTarget() {
        MainMenuActivity menu = loginToMenu();
        syncFromMenu(menu, 11);
        clickMenu(menu, 10);
        OneKeyMoveActivity move = open(OneKeyMoveActivity.class);
        move.findViewById(R.id.et_src_shelf).requestFocus();
        scanner("A-01-02");
        waitFor("stock of A-01-02", () -> "10".equals(text(move, R.id.tv_canMoveStock)));
        assertEquals("0", text(move, R.id.tv_occupyStock));
        move.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertEquals("目标库位不能为空", lastToast());
        scanner("A-09-09");
        move.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertEquals("目标库位不能存在", lastToast());
        scanner("A-02-01");
        move.findViewById(R.id.btn_ok).performClick();
        confirm();
        // success clears the form; its toast is not awaited: the app reuses one toast, and the late answer to the
        // stock request that the source field's focus change sent a second time can replace the text
        waitFor("one-key move", () -> text(move, R.id.et_target_shelf).isEmpty());
        synchronized (server.data()) {
            assertEquals(0, server.data().shelfTotal(1, "A-01-02"));
        }
        assertEquals(6, stock("A-02-01", "0102", "40"));
        assertEquals(4, stock("A-02-01", "0102", "41"));
    }
}
