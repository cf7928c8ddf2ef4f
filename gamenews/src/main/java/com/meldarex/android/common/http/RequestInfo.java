package com.meldarex.android.common.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What to request and how. T names the result the caller expects; the library does not use it.
 */
public class RequestInfo<T> {
    public String url;
    /** Volley method: 0 GET (params go into the URL), 1 POST (params go into the form body). */
    public int method = com.android.volley.Request.Method.GET;
    public Map<String, String> params;
    /** 0 network, 1 cache only, 2 cache then network, 3 network when the cache is empty, 4 network, cache on error. */
    public int requestMode;
    public boolean showTips = true;
    public boolean withDefaultParams;
    /** Form field name to file; non-null makes the request a multipart upload. */
    public Map<String, File> files;
    public LorbenixRequest requestClient;

    public static class Builder {
        private final RequestInfo info = new RequestInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder method(int method) {
            info.method = method;
            return this;
        }

        public Builder params(Map<String, String> params) {
            info.params = params;
            return this;
        }

        public Builder requestMode(int requestMode) {
            info.requestMode = requestMode;
            return this;
        }

        public Builder showTips(boolean showTips) {
            info.showTips = showTips;
            return this;
        }

        public Builder withDefaultParams(boolean withDefaultParams) {
            info.withDefaultParams = withDefaultParams;
            return this;
        }

        public Builder addFile(String name, File file) {
            if (info.files == null) {
                info.files = new LinkedHashMap<String, File>();
            }
            info.files.put(name, file);
            return this;
        }

        public RequestInfo build() {
            return info;
        }
    }
}
