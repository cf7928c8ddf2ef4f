/*
 * Empty subclass that puts Umeng's WBShareCallBackActivity under this app's package, adding no
 * behaviour.
 */
package com.meldarex.wanba;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
