/*
 * Shows short text messages through one shared Toast and runs each display on the main thread via
 * a Handler. The one-argument overloads use the short duration. The first posted request creates
 * the Toast from the application context. Later requests change its text and duration and show it
 * again, so a new message replaces the current one instead of queuing behind it.
 */
package talrovik.tebuwms.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast统一管理类
 *
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so the posted runnables run on the UI thread whichever thread
     * calls showMessage.
     */
    private static Handler handler=new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage(String msg) {
        showMessage(msg,Toast.LENGTH_SHORT);
    }

    public static void showMessage(int msg ) {
        showMessage(msg, Toast.LENGTH_SHORT);

    }

    public static void showMessage(final CharSequence msg,final int len) {
        // Null or empty text returns before anything is posted, so the shown toast keeps its old
        // text.
        if(msg==null||msg.equals("")){ return ;}
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The lock guards the check-then-create of the shared toast field.
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), msg, len);

                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * Unlike the text overload, this one has no empty check; Toast resolves the id as a string
     * resource.
     */
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }


}
