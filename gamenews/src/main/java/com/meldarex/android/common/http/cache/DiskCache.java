/*
 * Cache contract that adds puts from a String or a byte array, each reporting success.
 */
package com.meldarex.android.common.http.cache;

import java.io.IOException;

public interface DiskCache extends Cache {

    public boolean put(String key,String value) throws IOException;
    public boolean put(String key,byte[] data) throws IOException;


}
