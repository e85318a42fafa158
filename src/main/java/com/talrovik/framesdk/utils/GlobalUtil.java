/*
 * Reads and writes string values in one private SharedPreferences file named by SP_NAME, through a
 * lazily created singleton that keeps no state of its own.
 */
package com.talrovik.framesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局参数保存（SharedPreferences）
 */
public class GlobalUtil {
    private static final String SP_NAME = "FrameGlobal";
    private static GlobalUtil mInstance;

    public static synchronized GlobalUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalUtil();
        }
        return mInstance;
    }

    //读取参数
    public String getValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    //保存参数
    public void saveValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, while getValue sees the new value at once.
        sp.edit().putString(key, value).apply();
    }
}
