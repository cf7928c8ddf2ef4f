/*
 * Subtype of Cache that declares no members of its own.
 */
package com.meldarex.android.common.http.cache;

public interface MemoryCache extends Cache {

}
