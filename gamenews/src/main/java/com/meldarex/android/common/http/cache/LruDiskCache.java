/*
 * Implements DiskCache without storing anything: each put returns false, get returns null and
 * remove does nothing, so callers see every lookup as a miss.
 */
package com.meldarex.android.common.http.cache;

import java.io.IOException;
import java.io.InputStream;

public class LruDiskCache implements DiskCache {

    @Override
    public boolean put(String key, String value) throws IOException {
        return false;
    }

    @Override
    public boolean put(String key, byte[] data) throws IOException {
        return false;
    }

    @Override
    public boolean put(String key, InputStream inputStream) throws IOException {
        return false;
    }

    @Override
    public InputStream get(String key) {
        return null;
    }

    @Override
    public void remove(String key) {

    }

}
