package com.meldarex.android.common.http;

/**
 * The payload of a paged reply (internal.PageData.getT()) as Request.Listener gets it.
 */
public class PageData<T> {
    private final T data;

    PageData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
