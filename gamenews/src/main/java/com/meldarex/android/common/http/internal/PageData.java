/*
 * Plain holder for one paged response: a numeric status rs, a message, a payload of type T and its
 * PageInfo. PageDataHandler fills it field by field through the setters.
 */
package com.meldarex.android.common.http.internal;

public class PageData<T> {
    private int rs;
    private String msg;
    private T t;
    private PageInfo page;

    public int getRs() {
        return rs;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

}
