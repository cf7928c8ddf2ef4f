package com.meldarex.android.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.meldarex.android.common.http.cache.DiskCache;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * Settings handed once to LorbenixRequest.init. diskCache and the tips may stay null.
 */
public class RequestConfig {
    public Context context;
    public Map<String, String> defaultParams;
    public DiskCache diskCache;
    public RequestQueue requestQueue;
    public String networkErrorTips;
    public String serverErrorTips;

    /**
     * The program's backend setting: when the system property meldarex.backend is set (e.g.
     * "http://127.0.0.1:18080/"), the scheme, host and port of url are replaced by its own; path
     * and query stay. Unset, url is returned unchanged.
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty("meldarex.backend");
        if (TextUtils.isEmpty(backend) || url == null) {
            return url;
        }
        String origin = backend.replaceFirst("^([a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*).*$", "$1");
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(origin));
    }
}
