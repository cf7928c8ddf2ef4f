/*
 * Models a paged system-notice response that extends BaseBean. getResult leads to Result, which
 * holds a Page of paging numbers and a list of Row notices. Each Row has a title, text, an integer
 * id and a long time. The layout matches AskAnswerNoticeBean, but the nested types are distinct
 * classes and are not interchangeable. All nested classes are getter-only non-static inner
 * classes.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.ArrayList;

public class SystemNoticeBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The fields ji and jt are kept as they come, a String and an int. Unset fields stay null or
     * 0.
     */
    public class Row {
        private String ji;
        private int jt;
        private String text;
        private int noticeid;
        private String title;
        private long time;

        public String getJi() {
            return ji;
        }

        public int getJt() {
            return jt;
        }

        public String getText() {
            return text;
        }

        public int getNoticeid() {
            return noticeid;
        }

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }
    }

    /**
     * Holds the paging state and the list of notices. getRows returns the stored list itself, so
     * changes to it affect this object.
     */
    public class Result {
        private Page page;
        private ArrayList<Row> rows;

        public Page getPage() {
            return page;
        }

        public ArrayList<Row> getRows() {
            return rows;
        }
    }

    /**
     * Paging metadata. startRowIdx and endRowIdx bound the rows of the current page, and totalRows
     * counts across all pages.
     */
    public class Page {
        private int totalRows;
        private int startRowIdx;
        private ArrayList<Integer> displayingPages;
        private boolean firstPage;
        private int pageSize;
        private int maxPage;
        private int endRowIdx;
        private int curPage;
        private boolean lastPage;

        public int getCurPage() {
            return curPage;
        }

        public ArrayList<Integer> getDisplayingPages() {
            return displayingPages;
        }

        public int getEndRowIdx() {
            return endRowIdx;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public int getMaxPage() {
            return maxPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getStartRowIdx() {
            return startRowIdx;
        }

        public int getTotalRows() {
            return totalRows;
        }
    }
}
