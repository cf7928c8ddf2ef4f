/*
 * Wraps a list of notice counters in a BaseBean response. Each NoticeBean holds a type string, a
 * dtype number and an integer value. Both nested classes are getter-only inner classes.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.ArrayList;

public class MyNoticeSumBean extends BaseBean {
    private NoticeListBean result;

    public NoticeListBean getResult() {
        return result;
    }

    public class NoticeListBean {
        private ArrayList<NoticeBean> rows;

        public ArrayList<NoticeBean> getRows() {
            return rows;
        }
    }

    /**
     * An int dtype and a String type sit side by side, so callers must use the one that matches
     * their comparison.
     */
    public class NoticeBean {
        private int dtype;
        private String type;
        private int value;

        public int getDtype() {
            return dtype;
        }

        public String getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
