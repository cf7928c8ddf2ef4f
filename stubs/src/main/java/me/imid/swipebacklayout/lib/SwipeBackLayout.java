// Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not served by any registry): a small
// replacement without the edge-swipe gesture. scrollToFinishActivity finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** This replacement has no swipe gesture to turn on or off. */
    public void setEnableGesture(boolean enable) {
    }

    public void scrollToFinishActivity() {
        activity.finish();
    }
}
