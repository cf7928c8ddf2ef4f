/*
 * Stores the last value for each key in a memory map and in a Gson file, and reads it back memory
 * first. upNewData writes both layers. asDataObservable concatenates the memory and disk
 * observables and takes the first item, so disk is read only when memory holds nothing of the
 * requested class. A disk hit is copied into memory, so later reads of that key skip the file.
 * Keys are URL-encoded to form file names under the app cache dir.
 */
package com.meldarex.wanba.api.cache;

import com.google.gson.Gson;
import com.meldarex.wanba.api.SchedulersCompat;
import com.meldarex.wanba.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func0;

/**
 * Last good network result per key, kept in memory and as Gson JSON in the app's cache dir, so a
 * screen can show it when the network fails.
 */
public class CacheLoader {

    private static final CacheLoader INSTANCE = new CacheLoader();

    private final ICache memoryCache = new MemoryCache();
    private final ICache diskCache = new DiskCache();

    private CacheLoader() {
    }

    public static CacheLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Emits the stored value (memory first, then disk) on the main thread; fails with
     * NoSuchElementException when nothing is stored under key.
     */
    public <T> Observable<T> asDataObservable(String key, Class<T> cls) {
        // concat subscribes to the disk source only after memory completes empty, and first()
        // errors if both are empty. Because the disk read is deferred, it runs on the executor
        // thread chosen by compose rather than on the caller's thread.
        return Observable.concat(memoryCache.get(key, cls), diskCache.get(key, cls)).first()
                .compose(SchedulersCompat.<T>applyExecutorSchedulers());
    }

    public <T> void upNewData(String key, T data) {
        // Memory is set before disk, so another thread's read can see the new value before the
        // file is rewritten; the disk write runs on the calling thread.
        memoryCache.put(key, data);
        diskCache.put(key, data);
    }

    private static class MemoryCache implements ICache {
        private final Map<String, Object> map = new ConcurrentHashMap<>();

        @Override
        public <T> Observable<T> get(String key, Class<T> cls) {
            Object value = map.get(key);
            // A missing key or a value of another class gives an empty stream; for example, a
            // String stored under the key and read with Integer.class falls through to disk.
            return cls.isInstance(value) ? Observable.just(cls.cast(value)) : Observable.<T>empty();
        }

        @Override
        public <T> void put(String key, T obj) {
            // ConcurrentHashMap rejects null values, so null data is skipped and the old entry
            // stays.
            if (obj != null) map.put(key, obj);
        }
    }

    /**
     * Non-static because get writes each hit back into the enclosing memoryCache.
     */
    private class DiskCache implements ICache {
        private final Gson gson = new Gson();

        private File file(String key) throws Exception {
            // mkdirs runs on every access, so the folder is recreated if the cache dir was
            // cleared; its boolean result is ignored.
            File dir = new File(App.getContext().getCacheDir(), "data-cache");
            dir.mkdirs();
            // Encoding keeps a key like "list/1?p=2" as the single file name "list%2F1%3Fp%3D2".
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        }

        @Override
        public <T> Observable<T> get(final String key, final Class<T> cls) {
            // defer delays file access until subscription, so no disk read happens when memory has
            // already answered.
            return Observable.defer(new Func0<Observable<T>>() {
                @Override
                public Observable<T> call() {
                    try (Reader in = new InputStreamReader(new FileInputStream(file(key)), "UTF-8")) {
                        // An empty file makes fromJson return null, which falls through to an
                        // empty stream, the same as a missing file.
                        T value = gson.fromJson(in, cls);
                        if (value != null) {
                            memoryCache.put(key, value);
                            return Observable.just(value);
                        }
                    } catch (Exception e) {
                        // no file yet or unreadable: nothing cached
                    }
                    return Observable.empty();
                }
            });
        }

        @Override
        public <T> void put(String key, T obj) {
            if (obj == null) return;
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
                // FileOutputStream truncates the old file on open; if serializing then fails, a
                // later get finds unparseable JSON and reports a miss.
                gson.toJson(obj, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
