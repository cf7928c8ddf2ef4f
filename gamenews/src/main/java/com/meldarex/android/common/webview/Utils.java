/*
 * Tells whether a URL's host is one of the listed site domains or a subdomain of one.
 */
package com.meldarex.android.common.webview;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	private static String[] domains = { "gamesite.example", "gamesite-alpha.example", "gamesite-dev.example", "gamesite-beta.example", "playportal.example", "playportal-alpha.example", "playportal-dev.example" };

	/**
	 * 判断是不是本站的host
	 * @param url
	 * @return
	 */
	public static boolean isLorbenixHost(String url) {
		boolean r = false;
		String host = getHost(url);
		for (String d : domains) {
			if (host.equals(d) || host.endsWith("." + d)) {
				r = true;
				break;
			}
		}
		return r;
	}

	/**
	 * 从url中截取host
	 *
	 * @param url
	 * @return
	 */
	public static String getHost(String url) {
		String domain = "";
		if (url != null && !url.trim().equals("")) {
			// The empty lookbehind alternative lets a match start anywhere, so the host is the
			// first run of word-character labels joined by dots.
			Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				domain = matcher.group();
			}
		}
		return domain;
	}
}
