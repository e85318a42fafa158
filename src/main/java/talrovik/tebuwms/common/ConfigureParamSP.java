/*
 * Singleton over one private SharedPreferences file that stores string settings by key.
 */
package talrovik.tebuwms.common;

import android.content.Context;

/**
 * 程序配置参数（SharedPreferences保存）
 */
public class ConfigureParamSP {
    private static final String SP_NAME = "ConfigureParam";
    private static ConfigureParamSP instance;

    public static synchronized ConfigureParamSP getInstance() {
        if (instance == null) {
            instance = new ConfigureParamSP();
        }
        return instance;
    }

    public String getValue(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void saveValue(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // value saved just before the process dies may be lost.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
