/*
 * Gives a collection's size, counting null as empty (0).
 */
package com.meldarex.android.common.collection;

import java.util.Collection;

public class CollectionUtils {
    
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

}
