/*
 * Key-value cache contract: store from a stream, read back as a stream, delete by key.
 */
package com.meldarex.android.common.http.cache;

import java.io.IOException;
import java.io.InputStream;

public interface Cache {

    boolean put(String key, InputStream inputStream) throws IOException;
    InputStream get(String key);
    void remove(String key);
}
