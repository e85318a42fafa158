/*
 * Shows one custom-layout toast at a time, using a Context held in a static field that the
 * constructor sets. PrintBaseActivity.onCreate constructs one with itself. Each makeText cancels
 * the previous toast first. The shorter overloads default to short duration, bottom-center
 * gravity, and a 170-pixel offset up from the bottom.
 */
package talrovik.tebuwms.print;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import talrovik.tebuwms.R;

/**
 * 自定义Toast弹窗
 */
public class MyToast {
    private static Context context;
    private static Toast mToast;

    public MyToast(Context context) {
        MyToast.context = context;
    }

    public static void makeText(String text) {
        makeText(text, Toast.LENGTH_SHORT);
    }

    public static void makeText(String text, int lenth) {
        makeText(text, lenth, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 170);
    }

    public static void makeText(String text, int len, int gravity, int x, int y) {
        // Until some instance has been constructed there is no context, and the call is silently
        // dropped.
        if (context == null) {
            return;
        }
        if (mToast != null) {
            hide();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(text);
        mToast = new Toast(context);
        mToast.setGravity(gravity, x, y);
        mToast.setDuration(len);
        mToast.setView(view);
        mToast.show();
    }

    // 隐藏
    public static void hide() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
