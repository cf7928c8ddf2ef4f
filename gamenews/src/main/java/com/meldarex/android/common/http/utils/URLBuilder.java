/*
 * Joins key=value pairs from a map, either onto a URL as a query string or into a cookie header
 * value. Pairs follow the map's iteration order and are appended as given.
 */
package com.meldarex.android.common.http.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

/**
 * URL拼接帮助类
 * 
 * 
 */
public class URLBuilder {
	public static String buildUrlWithParams(String url,
			Map<String, String> params) {
		// An empty url, or a null or empty map, returns url unchanged.
		if (TextUtils.isEmpty(url) || params == null || params.size() == 0) {
			return url;
		}

		StringBuffer sb = new StringBuffer(url);

		int i = 0;
		String key, value, keyValue;
		Set<Map.Entry<String, String>> entrySet = params.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			key = entry.getKey();
			value = entry.getValue();
			keyValue = key + "=" + value;
			// Example: url /news with entries page=2 and size=10 gives /news?page=2&size=10.
			if (i == 0) {
				sb.append("?" + keyValue);
			} else {
				sb.append("&" + keyValue);
			}
			i++;
		}
		return sb.toString();
	}

	public static String buildCookieParams(Map<String, String> params) {
		// Here an empty or null map gives null; otherwise pairs are joined as a=1; b=2.
		if (params == null || params.size() == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();

		int i = 0;
		String key, value, keyValue;
		Set<Map.Entry<String, String>> entrySet = params.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			key = entry.getKey();
			value = entry.getValue();
			keyValue = key + "=" + value;
			if (i == 0) {
				sb.append(keyValue);
			} else {
				sb.append("; " + keyValue);
			}
			i++;
		}
		return sb.toString();

	}

}
