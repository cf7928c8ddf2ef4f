/*
 * Null-tolerant string checks built on TextUtils.
 */
package com.meldarex.wanba.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only strings also count as empty, so "  " is empty.
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }

    /** Digits only. */
    public static boolean isNumeric(String str) {
        // matches tests the whole string, so "12" passes while "12a", "-1" and "1.5" fail.
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }
}
