/*
 * Splits a URI into an action, which is the text before the first '?', and a map of query
 * parameters whose values are URL-decoded as UTF-8. Instances come only from ofUri, because the
 * constructor is private. Parameters stay null when the '?' is the last character.
 */
package com.meldarex.wanba.view.webview;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JsActionParser {

    private String action;
    private Map<String, String> params;

    private JsActionParser() {
    }

    /**
     * Returns null for null or empty input, so callers must check the result before reading the
     * action.
     */
    public static JsActionParser ofUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        int index = uri.indexOf("?");
        String action;
        if (index == -1) {
            action = uri;
        } else {
            action = uri.substring(0, index);
        }

        JsActionParser builder = new JsActionParser();

        builder.setAction(action);

        String params = uri.substring(index + 1, uri.length());
        // A URI such as "close?" ends here with its action set and its params map still null.
        if ("".equals(params)) {
            return builder;
        }
        String[] pairs = params.split("&");
        Map<String, String> paramMap = new HashMap<>();

        for (String param : pairs) {
            // Trimming turns "a=1 " into "a=1", so spaces around '&' do not end up in keys or
            // values.
            param = param.trim();
            // Only the first '=' splits the pair, so "k=a=b" maps k to "a=b". Pieces with no '='
            // are skipped, and a repeated key keeps its last value.
            int pindex = param.indexOf("=");
            if (pindex == -1) {
                continue;
            }
            try {
                paramMap.put(
                        param.substring(0, pindex),
                        URLDecoder.decode(
                                param.substring(pindex + 1, param.length()),
                                "utf-8"
                        )
                );
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // A malformed escape such as a lone '%' throws IllegalArgumentException; the raw,
                // undecoded value is stored in its place.
                e.printStackTrace();
                paramMap.put(
                        param.substring(0, pindex),
                        param.substring(pindex + 1, param.length())
                );
            }
        }
        builder.setParams(paramMap);
        return builder;

    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
