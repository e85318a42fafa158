/*
 * Checks the registration and password gates that keep the app or framework from going on. The
 * app's RegisterDialog sends the activation code to the licence server, which records the request
 * in licenceRequests; the refusal must leave the dialog open with nothing stored. A splash
 * subclass that demands registration opens the framework's register dialog, which refuses the code
 * with a toast at once, and cancelling that dialog ends the splash without opening anything. The
 * super-password dialog refuses a wrong password on Enter and on OK, and closes only through
 * cancel.
 */
package talrovik.tebuwms;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrovik.framesdk.base.PasswordInputDialog;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.db.FrameDbBLL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import talrovik.tebuwms.common.ConfigureParamSP;
import talrovik.tebuwms.ui.view.MainActivity;
import talrovik.tebuwms.ui.view.RegisterDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LicenceGatesTest extends AppTestBase {
    /** A splash that asks for registration, as an app built on the framework may. */
    public static class NeedRegisterSplash extends MainActivity {
        @Override
        public boolean onIsNeedRegister() {
            // Returning true sends the splash down its registration path.
            return true;
        }
    }

    @Test
    public void activationIsRefusedByTheLicenceServer() {
        // The ID extra is filled from the global the way the splash would fill it, and the dialog
        // shows it in tv_device.
        FrameGlobalVariable.DeviceID = "DEV-0001"; // as the splash sets it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterDialog.class).putExtra("ID", FrameGlobalVariable.DeviceID);
        RegisterDialog dialog = Robolectric.buildActivity(RegisterDialog.class, intent).setup().get();
        assertEquals("DEV-0001", text(dialog, R.id.tv_device));
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("ACT-12345");
        dialog.findViewById(R.id.btn_login).performClick();
        // The refusal depends on the server's answer, so the toast is awaited rather than read at
        // once.
        waitFor("refusal", () -> "激活失败：激活码无效，设备未获授权".equals(lastToast()));

        JsonObject sent;
        synchronized (server.data()) {
            // Exactly one request reached the server; it is read and parsed under the data lock.
            assertEquals(1, server.data().licenceRequests.size());
            sent = JsonParser.parseString(server.data().licenceRequests.get(0)).getAsJsonObject();
        }
        assertEquals("601", sent.get("command").getAsString());
        assertEquals("ACT-12345", sent.get("deviceActiveCode").getAsString());
        assertEquals("DEV-0001", sent.getAsJsonObject("device").get("sn").getAsString());
        assertEquals("talrovik.tebuwms", sent.getAsJsonObject("device").get("packageName").getAsString());
        assertFalse(dialog.isFinishing());
        // After the refusal, nothing is stored under key "11" in the app's configure preferences.
        assertNull(ConfigureParamSP.getInstance().getValue(dialog, "11", null));
    }

    @Test
    public void splashNeedingRegistrationRefusesCodeAndDoesNotGoOn() {
        NeedRegisterSplash splash = Robolectric.buildActivity(NeedRegisterSplash.class).setup().get();
        // Five seconds of main-looper time let the splash's delay pass so it opens the register
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        com.talrovik.framesdk.base.RegisterDialog dialog = next(com.talrovik.framesdk.base.RegisterDialog.class);
        assertEquals(FrameGlobalVariable.DeviceID, text(dialog, R.id.tv_device));

        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("123456789");
        dialog.findViewById(R.id.btn_login).performClick();
        // This refusal is checked at once, without waiting, and no registration code may have been
        // stored.
        assertEquals(StringUtils.getString(com.talrovik.framesdk.R.string.register_input_correct), lastToast());
        assertFalse(dialog.isFinishing());
        assertNull(FrameDbBLL.getInstance().getRegCode());

        // the user leaves the dialog unregistered: the splash closes and never opens the login
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void superPasswordDialogRefusesWrongPassword() {
        PasswordInputDialog dialog = Robolectric.buildActivity(PasswordInputDialog.class).setup().get();
        typeEnter(dialog.findViewById(com.talrovik.framesdk.R.id.dialog_edit), "123456");
        assertEquals("密码错误，请重新输入", lastToast());
        assertFalse(dialog.isFinishing());
        // Reset so that the next assertion proves the OK button raised its own toast, not the one
        // left by Enter.
        ShadowToast.reset();
        dialog.findViewById(com.talrovik.framesdk.R.id.btn_ok).performClick();
        assertEquals("密码错误，请重新输入", lastToast());
        assertFalse(dialog.isFinishing());
        // Idling lets the click debounce re-arm, so the cancel click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(com.talrovik.framesdk.R.id.btn_cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
