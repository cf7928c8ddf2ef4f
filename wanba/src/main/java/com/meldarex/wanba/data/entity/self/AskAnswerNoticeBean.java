/*
 * Models a paged notice response that extends BaseBean. Its Result holds a Page of paging numbers
 * and a list of Row entries. Every nested class offers getters only, so values arrive by direct
 * field population, not through setters.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.ArrayList;

public class AskAnswerNoticeBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * A single notice with a title, text, id and time. It is a non-static inner class, so creating
     * one in Java needs an enclosing AskAnswerNoticeBean instance.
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
     * Paging metadata: the current page, the largest page, page size, the row index range, the
     * total row count, first and last flags, and the list of page numbers in displayingPages.
     */
    public class Page {
        private ArrayList<Integer> displayingPages;
        private boolean lastPage;
        private boolean firstPage;
        private int totalRows;
        private int startRowIdx;
        private int pageSize;
        private int endRowIdx;
        private int curPage;
        private int maxPage;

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

    /**
     * The payload of the response. Either getter returns null when its field was never set.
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
}
