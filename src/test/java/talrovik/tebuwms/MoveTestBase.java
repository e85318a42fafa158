package talrovik.tebuwms;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen stack of the move-job tests: only the top screen is resumed, so only it hears the scanner. */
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

    /** On the open move screen: the shelf, the piece twice, then 统计 opens the detail screen. */
    <T extends Activity> T twoPieces(Activity screen, String shelf, String piece, Class<T> detail) {
        scanner(shelf);
        EditText goods = screen.findViewById(R.id.tv_scanCode);
        typeEnter(goods, piece);
        typeEnter(goods, piece);
        assertEquals("2", text(screen, R.id.tv_value_1));
        screen.findViewById(R.id.btn_1).performClick();
        return open(detail);
    }

    /** Upload (btn_1) confirmed; the screen finishes once the server answered. */
    static void upload(Activity screen) {
        screen.findViewById(R.id.btn_1).performClick();
        confirm();
        waitFor("upload", screen::isFinishing);
    }

    /** Closes the top screen (after it finished itself), hands a result it set to the one below, resumes and returns that one. */
    Activity leave() {
        Activity done = screens.pop().pause().stop().destroy().get();
        if (screens.isEmpty()) return null;
        if (shadowOf(done).getResultIntent() != null) {
            shadowOf(screens.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        return screens.peek().resume().get();
    }
}
