/*
 * Turns a page jump into app navigation: jt is parsed as an integer jump type and passed with ji
 * to Navigator, and a non-numeric jt or any navigation exception is swallowed.
 */
package com.meldarex.wanba.base.jsbridge.action;

import android.webkit.WebView;

import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.view.webview.handler.JumpHandler;

public class Jump implements JumpHandler.JumpListener {
    @Override
    public void onJump(WebView webView, String jt, String ji) {
        try {
            int jt_ = Integer.parseInt(jt);
            Navigator.navigatorTo(webView.getContext(), jt_, ji);
        } catch (Exception e) {

        }
    }
}
