/*
 * Models a comment-list response on top of BaseBean. result holds a Page of paging numbers and a
 * list of Comment rows, and each Comment pairs a Reply, which carries a Body, with a ReplyProfile.
 * No field has @SerializedName, so Gson matches JSON keys to the field names exactly, including
 * post_time and replyprofile. Getters are the only access, with no setters, and the inner classes
 * are non-static.
 */
package com.meldarex.wanba.data.entity.comment;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.ArrayList;

public class SendCommentBean extends BaseBean {
    /**
     * Stays null when the response has no result key, so callers should check it before reading
     * page or rows.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        private Page page;
        private ArrayList<Comment> rows;

        public Page getPage() {
            return page;
        }

        public ArrayList<Comment> getRows() {
            return rows;
        }
    }

    /**
     * The int and boolean fields are primitives, so any key absent from the JSON reads as 0 or
     * false.
     */
    public class Page {
        private int curPage;
        /**
         * Boxed Integer elements are required because generic lists cannot hold primitives; a JSON
         * null element stays null here.
         */
        private ArrayList<Integer> displayingPages;
        private int endRowIdx;
        private boolean firstPage;
        private boolean lastPage;
        private int maxPage;
        private int pageSize;
        private int startRowIdx;
        private int totalRows;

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

    public class Comment {
        /**
         * Either part is null when its key is missing from that row.
         */
        private Reply reply;
        private ReplyProfile replyprofile;

        public Reply getReply() {
            return reply;
        }

        public ReplyProfile getReplyprofile() {
            return replyprofile;
        }
    }

    public class Reply {
        private int parentid;
        /**
         * A long, so values beyond the int range are kept whole.
         */
        private long post_time;
        private int replyid;
        private int rootid;
        private Body body;

        public int getParentid() {
            return parentid;
        }

        public long getPost_time() {
            return post_time;
        }

        public int getReplyid() {
            return replyid;
        }

        public int getRootid() {
            return rootid;
        }

        public Body getBody() {
            return body;
        }
    }

    /**
     * text and pic are independent strings, so either can be null on its own.
     */
    public class Body {
        private String text;
        private String pic;

        public String getText() {
            return text;
        }

        public String getPic() {
            return pic;
        }
    }

    public class ReplyProfile {
        private String desc;
        private String nick;
        private String pid;
        private String icon;
        /**
         * uid and vtype are primitive ints that read as 0 when absent, while pid is a String that
         * reads as null.
         */
        private int uid;
        private int vtype;

        public String getDesc() {
            return desc;
        }

        public String getNick() {
            return nick;
        }

        public String getPid() {
            return pid;
        }

        public int getUid() {
            return uid;
        }

        public int getVtype() {
            return vtype;
        }

        public String getIcon() {
            return icon;
        }
    }
}
