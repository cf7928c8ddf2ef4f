/*
 * Volley request that turns the response body into T: the raw text for a String target, otherwise
 * Gson with either a Class or a generic Type. The constructors fix the retry policy and turn off
 * Volley's own response cache. For POST the form body comes from the params map; other methods
 * fall back to the base request's params. Parsed values reach the listener through
 * deliverResponse.
 */
package com.meldarex.android.common.http.deprecated;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 用 Gson 解析响应的请求，POST 请求时提交 params
 */
@Deprecated
public class GsonRequest<T> extends Request<T> {
    private final int SOCKET_TIMEOUT = 10000;
    private Response.Listener<T> listener = null;
    private Map<String, String> params = null;

    /**
     * Each constructor sets only one of responseClass and responseType; parseData checks
     * responseType first to choose between them.
     */
    private Class<T> responseClass;

    private Type responseType;

    public GsonRequest(Class<T> responseClass, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);

        this.setParams(params);
        this.listener = listener;
        this.responseClass = responseClass;
        // Volley's DefaultRetryPolicy grows the timeout by the multiplier on each retry, so this
        // gives a 10 s first attempt and one retry of 20 s.
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1.0f));
        this.setShouldCache(false);

    }

    public GsonRequest(Type responseType, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        // Only the Type constructors trim the URL; a null URL is passed through unchanged.
        super(method, url != null ? url.trim() : url, errorListener);

        this.setParams(params);
        this.listener = listener;
        this.responseType = responseType;
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1.0f));
        this.setShouldCache(false);

    }

    public GsonRequest(Class<T> responseClass, int method, String url,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {

        this(responseClass, method, url, listener, errorListener, null);
    }

    public GsonRequest(Type responseType, int method, String url,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {

        this(responseType, method, url, listener, errorListener, null);
    }

    /**
     * Only POST returns the stored map, so GET parameters must already be part of the URL.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return getMethod() == Request.Method.POST ? params : super.getParams();
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Decodes the bytes with the charset named in the response headers; an unsupported charset
     * becomes a ParseError instead of an exception.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        Response<T> rs = null;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            rs = parseData(parsed, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            rs = Response.error(new ParseError(e));
        }
        return rs;
    }

    /**
     * An empty body succeeds with null data. With no responseType, a String target gets the text
     * as is and any other Class goes through Gson; otherwise Gson uses responseType and the result
     * is cast to T without a check.
     */
    protected Response<T> parseData(String json, NetworkResponse response) {
        if (TextUtils.isEmpty(json)) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }

        if (responseType == null) {
            if (responseClass == String.class) {
                return Response.success((T) json, HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.success(new Gson().fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
        }
        return Response.success((T) new Gson().fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Volley calls this on its delivery thread, which is the main thread for queues built by
     * Volley.newRequestQueue; with a null listener the result is dropped.
     */
    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
