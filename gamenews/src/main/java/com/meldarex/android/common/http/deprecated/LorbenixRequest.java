/*
 * Runs a Volley GET or POST against a JSON API, can show the last cached body first, and reports
 * the result through the abstract callbacks at the end. get or post clears the result fields and
 * records the URL and the target Class or Type. It then either starts a thread that loads the disk
 * cache and posts that result before queuing the network call, or queues the call at once. On
 * Volley's worker thread the inner request unwraps the msg/rs/page/result envelope when
 * dataDetached is set, writes the disk cache and lets Gson build the data; failures become
 * VolleyErrors that onErrorResponse routes. The fields data, message, resultCode and pageInfo are
 * shared by these threads and read when each callback fires.
 */
package com.meldarex.android.common.http.deprecated;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.meldarex.android.common.R;
import com.meldarex.android.common.http.internal.PageInfo;
import com.meldarex.android.common.http.utils.IOUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is both the success and the error listener of every request it queues, so Volley
 * answers through onResponse(Object) and onErrorResponse below.
 */
@Deprecated
public abstract class LorbenixRequest<T> implements Response.ErrorListener, Response.Listener {

    /**
     * Main-looper handler created lazily by post(Runnable); cached results and construction errors
     * reach the callbacks through it.
     */
    private static Handler mainHandler = null;
    /**
     * One Volley queue shared by all instances, built from the context of the first instance that
     * needs it.
     */
    private static com.android.volley.RequestQueue requestQueue;
    /**
     * 6 h = 21,600,000 ms, for URLs that contain a short cache key.
     */
    private final long shortCacheDuration = 6 * 60 * 60 * 1000; // 6小时
    /**
     * 48 h = 172,800,000 ms, for URLs that contain a long cache key when no short key matched.
     */
    private final long longCacheDuration = 48 * 60 * 60 * 1000; // 2天
    /**
     * Used to encode in writeCache and to decode in readCache; the two must agree for cached text
     * to read back.
     */
    private final String charset = "utf-8";
    /**
     * Substrings that resolveCacheDuration looks for in the url; with no entries nothing matches
     * and the default duration applies.
     */
    private final String[] shortCacheKeys = new String[]{};
    private final String[] longCacheKeys = new String[]{};
    /**
     * message, resultCode, pageInfo and data are filled while a reply or cache entry is parsed and
     * are passed to the callbacks; reset() clears them at each get or post.
     */
    String message = null;
    int resultCode = 0;
    /**
     * When false, nothing writes the disk cache; reading from it is not affected.
     */
    private boolean cacheEnabled = true;
    /**
     * When true, cached data is delivered from a background thread before the network call is
     * queued.
     */
    private boolean readFromCache = false;
    private String url = null;
    T data = null;
    PageInfo pageInfo = null;
    private Class<T> dataClass;
    private Type dataType;
    /**
     * -1 means both "no key matched" in resolveCacheDuration and the default lifetime; as an
     * expiry it names the cache directory "-1", which clearExpires skips.
     */
    private long defaultCacheDuration = -1;
    private boolean showTips = true;
    private Context context = null;
    /**
     * The caller's own parameters without defaults; cache keys are built from these, so default
     * parameters do not change which entry a URL maps to.
     */
    private Map<String, String> requestParams;
    private Object tag = null;

    /**
     * When true (the default), replies and cache entries go through parseResponse to unwrap the
     * envelope; when false the raw body is cached and parsed as is.
     */
    private boolean dataDetached = true;

    public LorbenixRequest(Context context) {
        this(true, context);
    }

    /**
     * The params field initializer has already run before this body, so the map exists here.
     * Subclass fields are not yet initialized when getDefaultParams is called from this
     * constructor.
     */
    public LorbenixRequest(boolean useDefaultParams, Context context) {
        super();
        this.context = context;
        if (useDefaultParams) {
            params.putAll(getDefaultParams());
        }
    }

    /**
     * Parameters merged into each request unless the caller opts out; setParams(map, true) calls
     * it again.
     */
    protected abstract Map<? extends String, ? extends String> getDefaultParams();

    /**
     * Runs tk on the main thread through the lazily created main-looper Handler and returns
     * whether the Handler accepted it.
     */
    public static boolean post(Runnable tk) {
        if (mainHandler == null) {
            synchronized (LorbenixRequest.class) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler.post(tk);
    }

    /**
     * A url containing a short key gets 6 h even if it also holds a long key; otherwise the first
     * long key gives 48 h; otherwise, or for an empty url, defaultCacheDuration is returned. Reads
     * and writes for one url must resolve the same value, because it picks the cache directory.
     */
    private long resolveCacheDuration() {
        long cacheDuration = -1;
        if (!TextUtils.isEmpty(url)) {
            for (String shortKey : shortCacheKeys) {
                if (url.contains(shortKey)) {
                    cacheDuration = shortCacheDuration;
                    break;
                }
            }
            if (cacheDuration != -1) {
                return cacheDuration;
            }
            for (String longKey : longCacheKeys) {
                if (url.contains(longKey)) {
                    cacheDuration = longCacheDuration;
                    break;
                }
            }
            if (cacheDuration != -1)
                return cacheDuration;
            return defaultCacheDuration;
        } else {
            return defaultCacheDuration;
        }
    }

    /**
     * True when an active network is connected or connecting; onErrorResponse uses it to choose
     * between the two network-error toasts.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Carries an rs value other than 1: parseResponse throws it and parseNetworkResponse rewraps
     * it so Volley hands it to onErrorResponse.
     */
    static class ApiResultError extends VolleyError {
        /**
         * Stays 0 unless the int constructor is used.
         */
        private int resultCode = 0;

        ApiResultError(int rs) {
            super();
            this.resultCode = rs;
        }

        ApiResultError(String message) {
            super(message);
        }

        ApiResultError(Throwable cause) {
            super(cause);
        }

        ApiResultError(NetworkResponse response) {
            super(response);
        }

        ApiResultError(String message, Throwable reason) {
            super(message, reason);
        }

        int getResultCode() {
            return this.resultCode;
        }


    }

    public String getUrl() {
        return url;
    }

    /**
     * Controls only the toasts in onErrorResponse; the callbacks fire either way.
     */
    public void showTips(boolean show) {
        this.showTips = show;
    }

    /**
     * Both setters return this so they can be chained before get or post, and take effect on the
     * next request.
     */
    public LorbenixRequest cached(boolean on) {
        this.cacheEnabled = on;
        return this;
    }

    public LorbenixRequest fromCache(boolean from) {
        this.readFromCache = from;
        return this;
    }

    /**
     * Clears the last request's outputs so a new request does not start with old data, message,
     * code or page.
     */
    private void reset() {
        data = null;
        message = null;
        resultCode = 0;
        pageInfo = null;
    }

    /**
     * Class targets are decoded into dataClass, and an array result is cut to its first element;
     * the Type variants keep arrays and suit generic targets.
     */
    public void get(Class<T> cls, String url) {
        reset();
        startClassRequest(cls, Request.Method.GET, url);
    }

    public void get(Type type, String url) {
        reset();
        startTypeRequest(type, Request.Method.GET, url);
    }

    public void post(Type type, String url) {
        reset();
        startTypeRequest(type, Request.Method.POST, url);
    }

    public void post(Class<T> cls, String url) {
        reset();
        startClassRequest(cls, Request.Method.POST, url);
    }


    /**
     * Sets dataDetached, which decides whether parseNetworkResponse and readCache pass bodies
     * through parseResponse.
     */
    public void detachData(boolean runInBackground) {
        this.dataDetached = runInBackground;
    }

    /**
     * Parameters actually sent: the defaults plus the caller's map. POST sends them as the form
     * body and GET appends them to the URL.
     */
    private Map<String, String> params = new HashMap<String, String>();

    public LorbenixRequest setParams(Map<String, String> params) {
        return setParams(params, true);
    }

    /**
     * Replaces rather than merges: a fresh map gets the defaults when useDefault is set, then the
     * caller's entries, so caller values win on duplicate keys. A null map leaves only the
     * defaults.
     */
    public LorbenixRequest setParams(Map<String, String> params, boolean useDefault) {
        this.requestParams = params;
        this.params = new HashMap<String, String>();
        if (useDefault) {
            this.params.putAll(getDefaultParams());
        }
        if (params != null)
            this.params.putAll(params);

        return this;
    }

    /**
     * An inner, non-static class, so parsing on Volley's worker thread can read and update the
     * enclosing request's url, flags and result fields.
     */
    class LorbenixGsonRequest extends GsonRequest {
        LorbenixGsonRequest(Type responseType, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(responseType, method, url, listener, errorListener);
        }

        LorbenixGsonRequest(Type responseType, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map<String, String> params) {
            super(responseType, method, url, listener, errorListener, params);
        }

        public LorbenixGsonRequest(Class classType, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(classType, method, url, listener, errorListener);
        }

        LorbenixGsonRequest(Class classType, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map<String, String> params) {
            super(classType, method, url, listener, errorListener, params);
        }

        /**
         * Loads the disk cache into data before the error is delivered, so the error callbacks can
         * show cached content.
         */
        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            readCache();
            return super.parseNetworkError(volleyError);
        }

        /**
         * The body is unwrapped and cached before parseData, so Gson sees only the result part.
         * When rs is not 1, parseResponse throws before writing, so the cache keeps its earlier
         * entry.
         */
        @Override
        protected Response parseNetworkResponse(NetworkResponse response) {
            Response rsp = null;
            try {
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                // With envelope handling, parseResponse decides whether to cache; without it, the
                // raw body is cached whole when caching is on.
                if (dataDetached) {
                    jsonString = parseResponse(jsonString, true);
                } else if (cacheEnabled) {
                    writeCache(jsonString);
                }

                rsp = parseData(jsonString, response);
			} catch (ApiResultError e) {
                rsp = Response.error(new ApiResultError(e.getResultCode()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                rsp = Response.error(new ParseError(e));
            } catch (JSONException e) {
                e.printStackTrace();
                rsp = Response.error(new ParseError(e));
            } catch (Exception e) {
                e.printStackTrace();
                rsp = Response.error(new ParseError(e));
            }
            return rsp;
        }
    }

    /**
     * url and dataClass are stored first because readCache, parseResponse and resolveCacheDuration
     * read them on other threads.
     */
    private void startClassRequest(Class<T> cls, int method, String url) {
        this.url = url;
        this.dataClass = cls;
        if (readFromCache) {
            new ClassRequestThread(this, cls, method, url).start();
        } else {
            enqueueClassRequest(cls, method, url);
        }
    }

    /**
     * POST passes params for the body; GET builds them into the URL and passes no map. If
     * construction throws, the error is posted to the main thread and nothing is queued.
     */
    private void enqueueClassRequest(Class<T> cls, int method, String url) {
        LorbenixGsonRequest r = null;
        try {
            r = method == Request.Method.POST ?
                    new LorbenixGsonRequest(cls, method, url, this, this, params) :
                    new LorbenixGsonRequest(cls, method, buildUrl(url, params), this, this);
        } catch (Exception e) {
            LorbenixRequest.post(new ClassRequestErrorTask(this, e));
            return;
        }
        getRequestQueue().add(r);
    }

    /**
     * Delivers a construction failure on the main thread as a plain VolleyError, which falls
     * through to onError in onErrorResponse.
     */
    private static class ClassRequestErrorTask<T> implements Runnable {
        private Exception e;
        private LorbenixRequest r;

        private ClassRequestErrorTask(LorbenixRequest r, Exception e) {
            this.r = r;
            this.e = e;
        }

        @Override
        public void run() {
            r.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * Reads the cache off the main thread, then posts two tasks in order: deliver the cached
     * result, then queue the network request. The Handler runs them in posting order, so the
     * cached callback comes first; it fires even when nothing was cached, with null data.
     */
    private class ClassRequestThread<T> extends Thread {

        private LorbenixRequest<T> r;
        private Class<T> cls;
        private String url;
        private int method;

        private ClassRequestThread(LorbenixRequest<T> r, Class<T> cls, int method, String url) {
            this.r = r;
            this.cls = cls;
            this.url = url;
            this.method = method;
        }

        @Override
        public void run() {

            //获取数据解析数据
            readCache();
            LorbenixRequest.post(new Runnable() {

                @Override
                public void run() {
                    r.onResponse(cls.cast(r.data), r.message, r.resultCode, r.pageInfo);
                }
            });

            LorbenixRequest.post(new Runnable() {
                @Override
                public void run() {
                    r.enqueueClassRequest(cls, method, url);
                }
            });
        }
    }

    /**
     * Same sequence as ClassRequestThread for Type targets, with TypeRequestReadCacheTask
     * delivering the cached result.
     */
    private class TypeRequestThread<T> extends Thread {

        private LorbenixRequest<T> r;
        private Type type;
        private int method;
        private String url;

        private TypeRequestThread(LorbenixRequest<T> r, Type type, int method, String url) {
            this.r = r;
            this.type = type;
            this.method = method;
            this.url = url;
        }

        @Override
        public void run() {

            //获取数据
            readCache();
            LorbenixRequest.post(new TypeRequestReadCacheTask(r));

            LorbenixRequest.post(new Runnable() {

                @Override
                public void run() {
                    enqueueTypeRequest(type, method, url);
                }
            });
        }
    }

    private static class TypeRequestErrorTask<T> implements Runnable {
        private Exception e;
        private LorbenixRequest r;

        private TypeRequestErrorTask(LorbenixRequest r, Exception e) {
            this.r = r;
            this.e = e;
        }

        @Override
        public void run() {
            r.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * Passes the fields readCache filled to onResponse on the main thread; no cast is made, since
     * a Type is not a Class.
     */
    private class TypeRequestReadCacheTask implements Runnable {

        private LorbenixRequest r;

        private TypeRequestReadCacheTask(LorbenixRequest r) {
            this.r = r;
        }

        @Override
        public void run() {
            r.onResponse(r.data, r.message, r.resultCode, r.pageInfo);
        }
    }

    /**
     * Setting dataType makes readCache and parseResponse take the Type branch: Gson uses it, and
     * array results are kept whole.
     */
    private void startTypeRequest(Type type, int method, String url) {
        this.url = url;
        this.dataType = type;
        if (readFromCache) {
            new TypeRequestThread(this, type, method, url).start();
        } else {
            enqueueTypeRequest(type, method, url);
        }
    }

    /**
     * Mirrors enqueueClassRequest for Type targets, including the posted error path.
     */
    void enqueueTypeRequest(Type type, int method, String url) {
        LorbenixGsonRequest r = null;
        try {
            r = method == Request.Method.POST ?
                    new LorbenixGsonRequest(type, method, url, this, this, params) :
                    new LorbenixGsonRequest(type, method, buildUrl(url, params), this, this);
        } catch (Exception e) {
            LorbenixRequest.post(new TypeRequestErrorTask(this, e));
            return;
        }
        getRequestQueue().add(r);
    }


    /**
     * Appends params as a query string in the map's iteration order, with keys and values as
     * given; the first pair gets '?' and later ones '&'. Example: "/list" with {a=1, b=2} gives
     * "/list?a=1&b=2" (order may differ for a HashMap). An empty url or a null or empty map
     * returns url unchanged.
     */
    String buildUrl(String url, Map<String, String> params) {
        if (!TextUtils.isEmpty(url) && params != null && params.size() != 0) {
            StringBuffer sb = new StringBuffer(url);

            int i = 0;
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {

                String p = entry.getKey() + "=" + entry.getValue();
                if (i == 0) {
                    sb.append("?" + p);
                } else {
                    sb.append("&" + p);
                }
                i++;
            }

            return sb.toString();
        }
        return url;
    }

    /**
     * Builds the shared queue on first use with this instance's context; later calls reuse it
     * whatever their context.
     */
    private com.android.volley.RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            synchronized (LorbenixRequest.class) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }
        return requestQueue;
    }

    /**
     * Volley's success callback on the main thread: casts the parsed object to T and adds the
     * message, code and page that parsing stored in the fields.
     */
    @Override
    public void onResponse(Object jo) {
        onResponse((T) jo, message, resultCode, pageInfo);
    }

    /**
     * The key is the url plus only the caller's parameters, stored under the expiry directory from
     * resolveCacheDuration, as UTF-8 bytes.
     */
    private void writeCache(final String data) {
        try {
            new Cache(resolveCacheDuration()).put(buildUrl(url, requestParams), data.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread or Volley's worker. It decodes the same way as the write path:
     * envelope unwrapping when dataDetached, then Gson with dataType if set, else dataClass. All
     * failures are printed and swallowed, and data keeps its earlier value.
     */
    final void readCache() {
        if (!TextUtils.isEmpty(url)) {
            byte[] datas = new Cache(resolveCacheDuration()).get(buildUrl(url, requestParams));
            if (datas != null) {
                String str = null;
                try {
                    str = new String(datas, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    try {
                        if (dataDetached) {
                            // false keeps parseResponse from rewriting the cache or the stored
                            // user info while a cached entry is read.
                            str = parseResponse(str, false);
                        }

                        if (dataType == null) {
                            data = new Gson().fromJson(str, dataClass);
                        } else {
                            data = new Gson().fromJson(str, dataType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Unwraps the API envelope: msg goes to message, rs to resultCode, page to pageInfo, and the
     * result field is returned for Gson. cache is true only for network replies; only then is the
     * full envelope written and login data saved. Example: {"rs":1,"msg":"ok","result":{"id":5}}
     * returns {"id":5}; rs 0, or a missing rs that optInt reads as 0, throws ApiResultError.
     */
    private String parseResponse(String json, boolean cache) throws Exception {

        // URLs with this prefix carry no envelope: the body is cached as is when asked for and
        // returned unchanged, and message, code and page are not touched.
        if (url.contains("http://marticle.host.example/json")) {
            if (cacheEnabled && cache)
                writeCache(json);
            return json;
        }


        JSONObject jo = new JSONObject(json);
        message = jo.optString("msg");
        resultCode = jo.optInt("rs");
        if (resultCode != 1) {
            throw new ApiResultError(resultCode);
        }

        // Written only once rs is confirmed as 1, so on this path a reply with any other rs is not
        // cached.
        if (cacheEnabled && cache)
            writeCache(json);

        // optString gives "" when page is absent, so no Gson call is made and pageInfo keeps its
        // current value.
        String page = jo.optString("page").trim();
        if (!TextUtils.isEmpty(page))
            pageInfo = new Gson().fromJson(page, PageInfo.class);
        String result = jo.optString("result").trim();
        // For a Class target, an array result is reduced to its first element. An empty array
        // gives an empty result.
        if (dataType == null && result.startsWith("[")) {

            JSONArray ja = new JSONArray(result);

            // An empty result makes GsonRequest.parseData deliver null data.
            result = ja.length() > 0 ? ja.get(0).toString() : "";
        }

        //注册接口
        if (cache && (url.contains("/sampleapp/register/register") || url.contains("/sampleapp/login/mobile"))) {
            // Only for network replies to the register or login paths: the unwrapped result is
            // stored under "userinfo", and commit writes it at once on this worker thread.
            SharedPreferences mShare = context.getSharedPreferences("name", 0);
            SharedPreferences.Editor editor = mShare.edit();
            editor.putString("userinfo", result);
            editor.commit();
        }
        return result;
    }

    /**
     * Runs on the main thread, for Volley errors and for posted construction errors. Each branch
     * may show a toast (when showTips) and then calls one abstract callback with the current
     * fields, so data may hold cached content loaded by parseNetworkError.
     */
    @Override
    public void onErrorResponse(VolleyError ve) {
        if (ve instanceof TimeoutError) {
            if (showTips) {
                ToastUtil.show(context, context.getString(R.string.time_out), Toast.LENGTH_SHORT);
            }
            onTimeout(data, message, resultCode, pageInfo);
        } else if (ve instanceof ServerError) {
            if (showTips) {
                ToastUtil.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
            }
            onServerError(data, message, resultCode, pageInfo);
        } else if (ve instanceof NetworkError) {
            if (isNetworkConnected()) {
                if (showTips) {
                    ToastUtil.show(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            } else {//无网络
                if (showTips) {
                    ToastUtil.show(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT);
                }
            }
            onNetworkError(data, message, resultCode, pageInfo);
        } else if (ve instanceof ApiResultError) {
            ((ApiResultError) ve).getResultCode();
            // message and resultCode already hold what parseResponse read from the failing reply.
            if (showTips) {
                Toast.makeText(context, context.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            }
            onError(ve, data, message, resultCode, pageInfo);
        } else {
            onError(ve, data, message, resultCode, pageInfo);
        }
    }

    /**
     * Byte store laid out as <root>/<expiryMs>/<hash & 0xF>/<(hash & 0xF0) >> 4>/<hash>, so each
     * lifetime has its own subtree that clearExpires can prune by age.
     */
    public static class Cache {
        /**
         * Also the name of the top directory of each entry this instance writes; -1 marks entries
         * that clearExpires keeps.
         */
        long expiryMs = -1;

        public Cache(long expiryMs) {
            this.expiryMs = expiryMs;
        }

        public void clear() {
        }

        /**
         * Reads each top-level directory name as a lifetime in ms and deletes files in it older
         * than that; "-1" and names that do not parse as a long are skipped.
         */
        public void clearExpires() {
            File dir = getCacheDir();
            if (dir.exists() && dir.isDirectory()) {
                for (File f : dir.listFiles()) {
                    String t = f.getName();
                    if (!"-1".equals(t)) {
                        try {
                            long ms = Long.parseLong(t);
                            deleteExpired(f, ms);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        /**
         * Recurses into subdirectories and deletes each file whose age (now minus lastModified)
         * exceeds ms. Example: with ms 21,600,000 a file modified seven hours ago is deleted and
         * one from five hours ago is kept.
         */
        private void deleteExpired(File d, long ms) {
            if (d.isDirectory()) {
                File[] fs = d.listFiles();
                for (File f : fs) {
                    if (f.isDirectory()) {
                        deleteExpired(f, ms);
                    } else {
                        long lastm = f.lastModified();
                        if (System.currentTimeMillis() - lastm > ms) {
                            try {
                                f.delete();
                                deleteEmptyParents(f);
                            } catch (Exception ex) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }

        /**
         * After a delete, removes the parent if it is now empty and repeats upward, so hash
         * subdirectories disappear with their last file.
         */
        private void deleteEmptyParents(File f) {
            File p = f.getParentFile();
            if (p.isDirectory()) {
                String[] fn = p.list();
                if (fn == null || fn.length == 0) {
                    try {
                        p.delete();
                        deleteEmptyParents(p);
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        }

        /**
         * Writes through IOUtils.writeToFile at the hashed path; a later read finds it only with
         * the same key and expiryMs.
         */
        public void put(String key, byte[] dataBytes) {
            writeBytes(buildPath(key), dataBytes);
        }

        /**
         * Returns the text IOUtils.readFromFile reads from the hashed path, turned back into bytes
         * with String.getBytes().
         */
        public byte[] get(String key) {
            return IOUtils.readFromFile(buildPath(key)).getBytes();
        }

        public File getCacheDir() {
            return new File(getRootDir());
        }

        private String getRootDir() {
            return null;
        }

        /**
         * Example: a key with hash 4660 (0x1234) and expiryMs 21,600,000 gives
         * <root>/21600000/4/3/4660, and hash -1 gives <root>/21600000/15/15/-1. A null or empty
         * key returns a null path.
         */
        private String buildPath(String key) {
            String path = null;
            if (TextUtils.isEmpty(key)) {

            } else {

                int hash = key.hashCode();

                String p1 = (hash & 0xF) + File.separator + ((hash & 0xF0) >> 4) + File.separator + hash;

                path = getCacheDir() + File.separator + expiryMs + File.separator + p1;
            }
            return path;
        }

        private void writeToSubPath(String dir, String fname, byte[] data) {
            writeBytes(dir + File.separator + fname, data);
        }

        private void writeBytes(String path, byte[] data) {
            File fp = new File(path);
            IOUtils.writeToFile(data, fp);
        }

    }


    /**
     * Each callback runs on the main thread with the request's current field values; data may be
     * null, or hold cached content after a failure.
     */
    public abstract void onError(VolleyError volleyError, T data, String message, int code, PageInfo pageInfo);

    public abstract void onNetworkError(T data, String message, int code, PageInfo pageInfo);

    public abstract void onTimeout(T data, String message, int code, PageInfo pageInfo);

    public abstract void onServerError(T data, String message, int code, PageInfo pageInfo);

    /**
     * Can fire twice per request when reading from cache: first with cached data, possibly null,
     * then with the network result.
     */
    public abstract void onResponse(T data, String message, int code, PageInfo pageInfo);
}
