/*
 * Serves the "copy" action: puts the "content" value on the system clipboard, shows a success
 * toast and returns true. Any exception makes it return false.
 */
package com.meldarex.wanba.view.webview.handler;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.view.webview.annotation.Action;

import java.util.Map;

public class CopyHandler {

    @Action("copy")
    public boolean copy(WebView webView, Map<String, String> data) {
        // <a href="jsaction:copy?content=内容"></a>
        try {
            String content = data.get("content");
            Context context = webView.getContext();
            // Below API 11 ClipData and the content clipboard manager are unavailable, so the
            // older android.text clipboard is used.
            if (Build.VERSION.SDK_INT < 11) { // before 3.0
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
            } else { // 3.0 and later
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", content);
                clipboard.setPrimaryClip(clip);
            }
            ToashUtils.show(webView.getContext(), context.getString(R.string.copy_succes),
                    1);
        } catch (Exception e) {
            // Any failure, such as a missing clipboard service, is reported as false instead of
            // being thrown to the caller.
            return false;
        }
        return true;
    }
}
