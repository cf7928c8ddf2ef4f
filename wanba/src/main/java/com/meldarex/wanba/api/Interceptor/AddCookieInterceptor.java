/*
 * Adds a Cookie header built from fixed client parameters to each outgoing OkHttp request, then
 * passes the request on. The ten key/value pairs are put in a map, copied into a list and sorted
 * by key, so the header order does not depend on HashMap iteration order. Sorted entries are
 * joined as key=value pairs. addHeader appends, so any Cookie header already on the request stays
 * alongside this one.
 */
package com.meldarex.wanba.api.Interceptor;

import com.meldarex.wanba.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        HashMap<String, String> cookies = new HashMap<>();
        cookies.put("platform", "1");
        cookies.put("version", String.valueOf(Utils.getAppVersionName()));
        cookies.put("appkey", "YOUR_APP_KEY");
        cookies.put("clientid", Utils.getDeviceIMEI());
        cookies.put("channelid", "lorbenix");
        cookies.put("uid", "0");
        cookies.put("logindomain", "qq");
        cookies.put("source", "0");
        // mock is "0" when Utils.isPhone() is true and "1" otherwise.
        cookies.put("mock", Utils.isPhone() ? "0" : "1");
        cookies.put("screen", "1920x1080");

        List<Map.Entry<String, String>> infoIds = new ArrayList<>(cookies.entrySet());

        // Sorting by key puts appkey first and version last in the header.
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });

        // Every pair ends in ";", so the header has a trailing semicolon, e.g.
        // "channelid=lorbenix;...;uid=0;".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < infoIds.size(); i++) {
            Map.Entry<String, String> entry = infoIds.get(i);
            buffer.append(entry.getKey() + "=");
            buffer.append(entry.getValue() + ";");
        }

        // Request customization: add request headers
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader("Cookie", buffer.toString());

        Request request = requestBuilder.build();
        // Only the added header differs from the original request, and the response is returned as
        // received.
        return chain.proceed(request);
    }
}
