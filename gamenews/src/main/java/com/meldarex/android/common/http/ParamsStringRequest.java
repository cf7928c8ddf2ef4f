package com.meldarex.android.common.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * String request whose params travel as the form body (for GET they are already in the URL). The
 * body is read as UTF-8. Tagged with its NetworkTask.
 */
public class ParamsStringRequest extends Request<String> {
    private final Response.Listener<String> listener;
    private final Map<String, String> params;

    public ParamsStringRequest(NetworkTask task, int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, RequestConfig.backendUrl(url), errorListener);
        this.listener = listener;
        this.params = params;
        setTag(task);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
