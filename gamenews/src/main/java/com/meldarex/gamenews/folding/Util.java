/*
 * Flags computed once at class load, each true only when the device's API level is exactly 18, 14
 * or 10.
 */
package com.meldarex.gamenews.folding;

import android.os.Build;

public class Util {

    static final boolean isJellyBeanMr2 = Build.VERSION.SDK_INT == 18;
    static final boolean isIceCreamSandwichMr1 = Build.VERSION.SDK_INT == 14;
    static final boolean isGingerbreadMr1 = Build.VERSION.SDK_INT == 10;

}
