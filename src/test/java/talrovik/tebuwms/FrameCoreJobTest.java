/*
 * Exercises framework pieces from the app side under Robolectric, using the local server that
 * AppTestBase starts. ModifyCountDialog carries an edited quantity back to the put-away detail
 * screen and its stored row. BaseScanActivity gathers typed digits and hands the code to scan()
 * only on Enter. OKClientUtil delivers a parsed reply, or a connection failure, through an
 * ObjectCallback after the call returns and on the main thread. The dialog's result is passed back
 * to the detail screen through its shadow, as if the activity had returned.
 */
package talrovik.tebuwms;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.base.ModifyCountDialog;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import talrovik.tebuwms.bean.db.T_MoveUpBean;
import talrovik.tebuwms.bean.response.LoginResponse;
import talrovik.tebuwms.ui.view.MoveUpDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Framework dialogs, the scan base and OKClientUtil. */
public class FrameCoreJobTest extends AppTestBase {

    @Test
    public void quantityEditedInModifyCountDialogReturnsToOpeningScreen() {
        // One saved T_MoveUpBean with quantity 2. The detail screen loads it from the database and
        // shows 2 in tv_value_1.
        T_MoveUpBean row = new T_MoveUpBean();
        row.setShelfCode("A-02-01");
        row.setItemCode("980119110001");
        row.setColorCode("0101");
        row.setSizeCode("40");
        row.setQty(2);
        row.save();
        MoveUpDetailActivity detail = Robolectric.buildActivity(MoveUpDetailActivity.class).setup().get();
        assertEquals("2", text(detail, R.id.tv_value_1));

        ListView list = detail.findViewById(R.id.base_list);
        // Selects row 0; btn_2 then opens the quantity dialog for a result.
        list.performItemClick(null, 0, 0);
        detail.findViewById(R.id.btn_2).performClick();
        // The started intent is used twice: once to build the dialog with its extras, and once to
        // route the dialog's result back.
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ModifyCountDialog.class.getName(), open.getComponent().getClassName());

        ModifyCountDialog dialog = Robolectric.buildActivity(ModifyCountDialog.class, open).setup().get();
        EditText count = dialog.findViewById(R.id.txtCountN);
        // The dialog opens prefilled with the row's current quantity.
        assertEquals("2", count.getText().toString());
        count.setText("7");
        // OK finishes the dialog, and idling runs whatever it posted before the result is read.
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        ShadowActivity shadowDialog = shadowOf(dialog);
        // Hands the dialog's result code and intent to the detail screen's result handling,
        // matched by the original intent.
        shadowOf(detail).receiveResult(open, shadowDialog.getResultCode(), shadowDialog.getResultIntent());

        assertEquals("7", text(detail, R.id.tv_value_1));
        // querySingle is enough because exactly one row was saved. The stored quantity must change
        // from 2 to 7 along with the screen.
        assertEquals(7, SQLite.select().from(T_MoveUpBean.class).querySingle().getQty());
    }

    /** A scan screen as the app writes them (layout of the put-away list); records what reaches scan(). */
    public static class ProbeScanActivity extends BaseScanActivity {
        /**
         * Codes in the order scan() received them.
         */
        final List<String> scanned = new ArrayList<>();

        /**
         * Reuses an app layout so the screen inflates. Every other hook is empty, so scan() is the
         * only effect observed.
         */
        @Override
        public int getLayoutId() {
            return R.layout.activity_move_up_detail;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void loadData() {
        }

        @Override
        protected void scan(String code) {
            scanned.add(code);
        }

        @Override
        protected void onBtn_1() {
        }

        @Override
        protected void onBtn_2() {
        }

        @Override
        protected void onBtn_3() {
        }

        @Override
        protected void onBtn_4() {
        }

        @Override
        protected void close() {
        }
    }

    @Test
    public void codeTypedWithEnterReachesScan() {
        ProbeScanActivity screen = Robolectric.buildActivity(ProbeScanActivity.class).setup().get();
        for (char c : "6901234".toCharArray()) {
            // Maps each digit to its key code, for example '6' to KEYCODE_6, and sends down and up
            // events the way a keyboard wedge does.
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Digits alone must not reach scan; a code counts as complete only on Enter.
        assertTrue(screen.scanned.isEmpty());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Idling lets a posted delivery run. The result must be exactly one code, 6901234.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[6901234]", screen.scanned.toString());
    }

    /** Records what a request delivers and whether it came on the main thread. */
    private static class Recorder<T> extends ObjectCallback<T> {
        /**
         * result holds the parsed bean on success or the IOException on failure. onMain records
         * whether the callback ran on the main looper's thread.
         */
        Object result;
        boolean onMain;

        @Override
        public void onUi(T response) {
            result = response;
            // Looper.myLooper is null on a thread without a looper, so the comparison is false off
            // the main thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailed(Call call, IOException e) {
            result = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void okClientDeliversParsedBeanToOnUiAndRefusedConnectionToOnFailed() throws Exception {
        // An anonymous subclass, so the type argument LoginResponse is kept in the class's generic
        // supertype, where reflection can read it.
        Recorder<LoginResponse> login = new Recorder<LoginResponse>() {
        };
        OKClientUtil.getInstance().doPostJson(server.url() + "sys/user/login", "{\"username\":\"admin\",\"password\":\"123456\"}", login);
        // Still null right after the call, which shows delivery does not happen inside doPostJson.
        assertNull("delivered inside the call", login.result);
        // waitFor idles the main looper so the posted callback can run.
        waitFor("login reply", () -> login.result != null);
        assertTrue(login.onMain);
        LoginResponse reply = (LoginResponse) login.result;
        assertTrue(reply.isStatus());
        assertEquals("管理员", reply.getBody().getUserName());

        int closedPort;
        // Binding and closing a socket gives a loopback port with nothing listening on it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = free.getLocalPort();
        }
        Recorder<LoginResponse> refused = new Recorder<LoginResponse>() {
        };
        // A refused connection is expected at onFailed as an IOException, also delivered on the
        // main thread.
        OKClientUtil.getInstance().doGet("http://127.0.0.1:" + closedPort + "/api/pda/x", new java.util.HashMap<>(), refused);
        waitFor("refusal", () -> refused.result != null);
        assertTrue(refused.onMain);
        assertTrue(String.valueOf(refused.result), refused.result instanceof IOException);
    }
}
