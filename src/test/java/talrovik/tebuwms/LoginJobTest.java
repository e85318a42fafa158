/*
 * Drives the login screen end to end against the test server. A valid login reaches the main menu.
 * A wrong password or an empty user name keeps the login screen open. Each test reads the outcome
 * from three places: the server's issued tokens, the last toast text, and whether any activity was
 * started on the application.
 */
package talrovik.tebuwms;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import talrovik.tebuwms.ui.view.LoginActivity;
import talrovik.tebuwms.ui.view.MainMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends AppTestBase {
    /**
     * Expected titles of the sixteen grid entries, in adapter order. Index 15, 出货清单, is the entry
     * clicked at the end of the first test.
     */
    private static final String[] MENU = {"入库", "出库", "零码装箱", "整码装箱", "上架", "下架", "一步移位", "异动查看",
            "盘点", "库存查询", "一键移位", "同步货架", "同步档案", "同步条码", "播种", "出货清单"};

    @Test
    public void splashLoginReachesMenuWithSixteenEntries() {
        MainMenuActivity menu = loginToMenu();
        // Exactly one token means the login call ran once and succeeded.
        assertEquals(1, server.data().tokens.size());
        assertEquals("海川WMS v1.0\n登录名：管理员", text(menu, R.id.toolbar));
        GridView grid = menu.findViewById(com.talrovik.framesdk.R.id.MyGridView);
        assertEquals(16, grid.getAdapter().getCount());
        for (int i = 0; i < 16; i++) {
            // Passing a null convert view makes the adapter build a fresh row, so each item is
            // checked on its own view.
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(MENU[i], ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.iv_icon)).getBackground());
        }
        // 出货清单: only a toast, no screen
        clickMenu(menu, 15);
        assertEquals("开发中...", lastToast());
        // No queued intent on the application means the click started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithServerMessage() {
        LoginActivity login = startAndLogin("admin", "654321");
        // The toast carries the server's refusal after the app's own prefix, so the server was
        // reached and answered.
        waitFor("refusal", () -> "出现异常！原因：用户名或密码错误".equals(lastToast()));
        // A refused login leaves the server with no token, and the screen stays open with nothing
        // started.
        assertTrue(server.data().tokens.isEmpty());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyUserRefusedBeforeAnyCall() {
        LoginActivity login = startAndLogin("", "123456");
        waitFor("refusal", () -> "用户名不能为空".equals(lastToast()));
        // no login task started: no progress dialog, no upgrade or login call
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.data().tokens.isEmpty());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
