package com.meldarex.stubs.robolectric;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Runs a javascript: call that a screen loads into its web page, in a page whose every element
 * has the given text, and returns the string that the call hands to window._jclient.JSApi.
 */
public final class PageScript {

    private PageScript() {
    }

    public static String jsApiArgument(String javascriptUrl, String elementText) {
        Context context = Context.enter();
        try {
            context.setInterpretedMode(true);
            Scriptable page = context.initStandardObjects();
            ScriptableObject.putProperty(page, "elementText", elementText);
            context.evaluateString(page, "var sent; var window = {_jclient: {JSApi: function (s) { sent = s; }}};"
                    + " var document = {getElementById: function (id) { return {innerText: elementText}; }};", "page", 1, null);
            context.evaluateString(page, javascriptUrl.substring("javascript:".length()), "call", 1, null);
            return Context.toString(ScriptableObject.getProperty(page, "sent"));
        } finally {
            Context.exit();
        }
    }
}
