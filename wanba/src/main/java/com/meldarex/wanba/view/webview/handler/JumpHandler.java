/*
 * Serves the "jump" action by passing the "jt" and "ji" values unchanged to the listener given at
 * construction.
 */
package com.meldarex.wanba.view.webview.handler;

import android.webkit.WebView;

import com.meldarex.wanba.view.webview.annotation.Action;

import java.util.Map;

public class JumpHandler {

    public interface JumpListener {

        public void onJump(WebView webView, String jt, String ji);
    }

    private JumpListener listener = null;

    /**
     * A null listener is refused, so jump can call it directly.
     */
    public JumpHandler(JumpListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        this.listener = listener;
    }

    @Action("jump")
    public void jump(WebView webView, Map<String, String> data) {
        String jt = data.get("jt");
        String ji = data.get("ji");
        listener.onJump(webView, jt, ji);

    }
}
