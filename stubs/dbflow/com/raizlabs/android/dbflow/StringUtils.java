// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
