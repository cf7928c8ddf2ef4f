// Stand-in for the Umeng social SDK (not served by any registry): the Weibo share callback screen.
// No Weibo client answers here, so it has nothing to handle and closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
