package com.meldarex.wanba.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToashUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Durations of more than two seconds show the long toast. */
    public static void show(Context context, String msg, int ms) {
        Toast.makeText(context, msg, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
