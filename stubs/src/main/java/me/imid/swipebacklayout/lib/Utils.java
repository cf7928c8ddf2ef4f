// Stand-in for SwipeBackLayout's Utils (me.imid.swipebacklayout, not served by any registry).
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {
    /**
     * The window only needs to be translucent while a swipe slides it away; this replacement
     * has no swipe animation, so the window is left as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
    }
}
