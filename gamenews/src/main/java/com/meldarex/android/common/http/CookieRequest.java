/*
 * A Volley string request that returns the response body as JSON with the server's first cookie
 * added under the key "Cookie"; the listener gets that JSON text on delivery.
 */
package com.meldarex.android.common.http;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public CookieRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public CookieRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(String response) {
        this.listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> returnResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The header map is searched as its toString text, whose entries read key=value, so
            // the first Set-Cookie entry in the map's order wins.
            String header = response.headers.toString();
            Log.w("LOG", "get headers in parseNetworkResponse " + response.headers.keySet());
            String regex = "Set-Cookie.*?;";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(header);
            String cookie = null;
            if (m.find()) {
                cookie = m.group();
                Log.w("LOG", "cookie from server found");
            }
            if (cookie != null) {
                // Drops the leading "Set-Cookie=" (11 characters) and the trailing ';':
                // "Set-Cookie=sid=ab12; Path=/" matches "Set-Cookie=sid=ab12;" and yields
                // "sid=ab12".
                cookie = cookie.substring(11, cookie.length() - 1);
            }

            // 将cookie存到jsonobject里面
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.put("Cookie", cookie);
            returnResponse = Response.success(jsonObject.toString(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            returnResponse = Response.error(new ParseError(e));
        } catch (JSONException e) {
            returnResponse = Response.error(new ParseError(e));
        }
        return returnResponse;
    }
}
