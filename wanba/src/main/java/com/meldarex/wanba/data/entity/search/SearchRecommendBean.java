/*
 * Holds the recommended search words as a Gson-mapped list, plus a helper that builds the cache
 * key they are stored under.
 */
package com.meldarex.wanba.data.entity.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 沉浸式搜索 推荐搜索词. JSON: {"rows":["王者荣耀","阴阳师"]}
 */
public class SearchRecommendBean {

    @SerializedName("rows")
    private List<String> rows;

    public List<String> getRows() {
        return rows;
    }

    public void setRows(List<String> rows) {
        this.rows = rows;
    }

    /**
     * The class simple name plus own plus id, with no separator; for example own "a" and id "7"
     * give "SearchRecommendBeana7".
     */
    public static String getCacheKey(String own, String id) {
        return SearchRecommendBean.class.getSimpleName() + own + id;
    }
}
