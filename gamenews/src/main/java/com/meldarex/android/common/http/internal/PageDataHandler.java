/*
 * Turns a JSON response string into a PageData. It reads msg and rs directly, maps the page object
 * onto PageInfo with Gson, and passes the value under dataKey ("result" unless another key is
 * given) to the inherited handleData. The parsed PageData is kept in a field, so getResult returns
 * the result of the most recent non-empty handle call, or null before any such call.
 */
package com.meldarex.android.common.http.internal;

import android.text.TextUtils;

import com.meldarex.android.common.http.GsonHandler;
import com.meldarex.android.common.http.exception.ResponseException;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageDataHandler<T> extends GsonHandler<PageData> {
    private PageData pageData;
    private String dataKey;

    public PageDataHandler(Class<PageData> clazz, String dataKey) {
        super(clazz);
        this.dataKey = dataKey;
    }

    public PageDataHandler(Type type, String dataKey) {
        super(type);
        this.dataKey = dataKey;
    }

    public PageDataHandler(Class<PageData> clazz) {
        this(clazz, "result");
    }

    public PageDataHandler(Type type) {
        this(type, "result");
    }

    @Override
    public PageData handle(String data) throws Exception {
        // Null or empty input returns null without touching the stored pageData. Non-empty text
        // that is not a JSON object makes the JSONObject constructor throw, and the exception
        // reaches the caller.
        if (!TextUtils.isEmpty(data)) {
            JSONObject json = new JSONObject(data);

            pageData = new PageData();

            // Missing keys fall back to org.json defaults: optString gives an empty string and
            // optInt gives 0.
            String msg = json.optString("msg");
            pageData.setMsg(msg);

            int rs = json.optInt("rs");
            pageData.setRs(rs);

            PageInfo pageInfo = null;
            // When "page" holds an object, optString yields its JSON text, which Gson maps onto
            // PageInfo. Without that key, page stays null.
            String pageJson = json.optString("page").trim();
            if (!TextUtils.isEmpty(pageJson)) {
                Gson gson = new Gson();
                pageInfo = gson.fromJson(pageJson, PageInfo.class);
            }
            pageData.setPage(pageInfo);

            String dt = json.optString(dataKey).trim();

            // Without a Type, an array payload is cut to its first element so a single object is
            // parsed; an empty array gives an empty payload (t stays null).
            if (type == null && dt.startsWith("[")) {
                JSONArray array = new JSONArray(dt);
                dt = array.length() > 0 ? array.get(0).toString() : "";
            }

            Object t = super.handleData(dt);

            pageData.setT(t);
            return pageData;
        }
        return null;
    }

    @Override
    public PageData getResult() throws ResponseException {
        return pageData;
    }
}
