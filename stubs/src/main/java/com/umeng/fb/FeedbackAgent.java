// Stand-in for the Umeng feedback SDK (not served by any registry): a no-op agent. There is no
// feedback service behind it, so no feedback screen opens.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
