/*
 * Static URL helpers for the web view layer. They parse a query string into a decoded map, append
 * parameters to a URL, join parameters into a cookie string, and test whether a URL's host belongs
 * to a fixed list of domains or their subdomains. Values are appended exactly as given, without
 * encoding.
 */
package com.meldarex.wanba.view.webview;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLBuilder {

    /**
     * A host matches an entry here when it equals the entry or ends with a dot followed by the
     * entry.
     */
    private static String[] hosts = new String[]{
            "gamesite.example",
            "gamesite-alpha.example",
            "gamesite-dev.example",
            "gamesite-beta.example",
            "playhub.example",
            "playhub-alpha.example",
            "playhub-dev.example"
    };

    /**
     * Uses the same pairing rules as JsActionParser: the first '=' splits a pair, pairs without
     * '=' are skipped, and undecodable values are kept raw. An empty string gives an empty map,
     * and the argument must not be null.
     */
    public static Map<String, String> parseUrlParams(String params) {
        Map<String, String> paramMap = new HashMap<>();
        if ("".equals(params)) {
            return paramMap;
        }
        String[] pairs = params.split("&");

        for (String param : pairs) {
            param = param.trim();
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
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                paramMap.put(
                        param.substring(0, pindex),
                        param.substring(pindex + 1, param.length())
                );
            }
        }
        return paramMap;
    }

    /**
     * Returns rawUrl unchanged when it is empty or when the map is null or empty. Only the first
     * parameter is introduced with '?', and only if rawUrl has none; every other parameter uses
     * '&'. For example, "a/b" with {x=1, y=2} gives "a/b?x=1&y=2", in the map's iteration order.
     */
    public static String buildUrlWithParams(String rawUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(rawUrl) || params == null || params.size() == 0) {
            return rawUrl;
        }

        StringBuffer urlBuffer = new StringBuffer(rawUrl);
        int counter = 0;
        for (Map.Entry<String, String> param : params.entrySet()) {
            String paramStr = param.getKey() + "=" + param.getValue();
            if (counter == 0 && rawUrl.indexOf('?') == -1) {
                urlBuffer.append("?" + paramStr);
            } else {
                urlBuffer.append("&" + paramStr);
            }
            counter++;
        }
        return urlBuffer.toString();

    }

    /**
     * Joins entries as "k=v" separated by "; ", so {a=1, b=2} gives "a=1; b=2". It returns null,
     * not an empty string, for a null or empty map.
     */
    public static String buildCookieParams(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        StringBuffer paramBuffer = new StringBuffer();
        int i = 0;
        for (Map.Entry<String, String> param : params.entrySet()) {
            String paramStr = param.getKey() + "=" + param.getValue();
            if (i == 0) {
                paramBuffer.append(paramStr);
            } else {
                paramBuffer.append("; " + paramStr);
            }
            i++;

        }


        return paramBuffer.toString();
    }

    /**
     * 判断是否是自家站点的域名
     */
    public static boolean isLorbenixHost(String url) {
        boolean isHost = false;
        // getHost returns "" rather than null, so the equals and endsWith calls below never see a
        // null host.
        String host = getHost(url);
        for (String h : hosts) {
            // The leading dot makes "m.playhub.example" match while "xplayhub.example" does not.
            if (host.equals(h) || host.endsWith("." + h)) {
                isHost = true;
                break;
            }
        }
        return isHost;
    }

    /**
     * Returns "" for null or blank input and when no dotted run of word characters is found.
     */
    public static String getHost(String url) {
        if (url == null || url.trim().equals("")) {
            return "";
        }
        String host = "";
        Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
        Matcher matcher = p.matcher(url);
        if (matcher.find()) {
            host = matcher.group();
        }
        return host;
    }

}
