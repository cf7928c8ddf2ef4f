/*
 * Models a paged response of replies that extends BaseBean. getResult leads to Result, which holds
 * a Page of paging numbers and a list of Row entries. Each Row pairs a Message with the Profile of
 * the user it shows. Every nested class is a non-static inner class with getters only, so the
 * classes carry no logic and no mutable state after population.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.ArrayList;

public class ReplyMineBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * A reply entry. desc and replydesc are separate strings, time is a long, and type and unikey
     * are ints. All fields stay at their Java defaults (null or 0) unless populated.
     */
    public class Message {
        private String desc;
        private String ji;
        private int jt;
        private int type;
        private String replydesc;
        private long time;
        private int unikey;

        public int getUnikey() {
            return unikey;
        }

        public String getDesc() {
            return desc;
        }

        public String getJi() {
            return ji;
        }

        public int getJt() {
            return jt;
        }

        public String getReplydesc() {
            return replydesc;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Holds the same fields as the Profile in FavoriteAnswerBean, but it is its own class. Code
     * that handles both needs separate handling or a mapping between them.
     */
    public class Profile {
        private long uid;
        private String desc;
        private String icon;
        private String nick;
        private String pid;
        private int point;
        private String sex;
        private int vtype;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getNick() {
            return nick;
        }

        public String getPid() {
            return pid;
        }

        public int getPoint() {
            return point;
        }

        public String getSex() {
            return sex;
        }

        public long getUid() {
            return uid;
        }

        public int getVtype() {
            return vtype;
        }
    }

    /**
     * Joins one Message with one Profile. Either getter can return null if that part is absent.
     */
    public class Row {
        private Message message;
        private Profile profile;

        public Profile getProfile() {
            return profile;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * Paging metadata. The first and last flags are stored values, not computed from curPage and
     * maxPage, so they reflect whatever was supplied.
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

    /**
     * The top-level payload, returned by getResult. rows is an ArrayList, so callers can index
     * into it directly.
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
