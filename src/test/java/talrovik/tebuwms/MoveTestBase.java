package talrovik.tebuwms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import com.talrovik.framesdk.utils.ScanUtil;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the move-job tests: menu clicks, the main menu's sync entries, and the handheld's scanner. */
abstract class MoveTestBase extends AppTestBase {
    /** Screens opened by open(), top first; the one below the top is paused, as on the device. */
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();

    /** Opens the activity the app just started, pausing the screen below it (so only the top one hears the scanner). */
    <T extends Activity> T open(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        if (!screens.isEmpty()) screens.peek().pause();
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        screens.push(screen);
        return screen.get();
    }

    /** Closes the top screen (after it finished itself) and resumes the one below. */
    void leave() {
        screens.pop().pause().stop().destroy();
        if (!screens.isEmpty()) screens.peek().resume();
    }

    /** Clicks a main-menu entry as the user taps it. */
    static void clickMenu(MainMenuActivity menu, int position) {
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the app's confirm dialog (CustomDialog). */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs main-menu sync entries (11 shelves, 12 colours/sizes/packing rules, 13 goods tables) and waits for each to finish. */
    static void syncFromMenu(MainMenuActivity menu, int... positions) {
        for (int p : positions) {
            clickMenu(menu, p);
            confirm();
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor("sync entry " + p, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !progress.isShowing();
            });
        }
    }

    /** A read of the handheld's barcode scanner (its decode broadcast). */
    static void scanner(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanUtil.ACTION_SCAN).putExtra(ScanUtil.EXTRA_SCAN_DATA, code));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
