/*
 * Lazily created singleton with helpers for hiding the soft keyboard and converting dp to pixels.
 */
package com.talrovik.framesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 通用方法
 */
public class CommUtil {
    private static CommUtil mInstance;

    public static synchronized CommUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CommUtil();
        }
        return mInstance;
    }

    /**
     * 隐藏软键盘，输入框获得焦点时不再弹出软键盘（保留焦点和光标）
     */
    public void closeKeyboard(Activity activity, EditText editText) {
        // The soft-input mode keeps the keyboard hidden on later focus too, and
        // setShowSoftInputOnFocus stops the field from reopening it while it keeps the cursor.
        // Below API 21 that method is reached by reflection, and any failure is only logged.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            try {
                TextView.class.getMethod("setShowSoftInputOnFocus", boolean.class).invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //dp转px
    public int dip2px(Context context, float dpValue) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 after truncation, so the added 0.5
        // rounds to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 由装备号得出注册码。注册规则不在本代码中，此处不给出任何注册码：输入的注册码都不能通过
     */
    public String getRegNum(String deviceId) {
        return "";
    }
}
