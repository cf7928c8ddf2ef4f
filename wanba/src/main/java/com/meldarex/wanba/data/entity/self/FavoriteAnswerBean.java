/*
 * Models the paged response for favorited answers, extending BaseBean. The path to the data runs
 * from getResult to Result, then to a Page of paging numbers and a list of Row entries. Each Row
 * joins an Answer, the author Profile and the Question it belongs to. Question and Answer share
 * the Body type for text and pictures and the Voice type for audio. Every class exposes only
 * getters, except Row, whose favoriteStatus also has a setter. All nested classes are non-static
 * inner classes, so Java code creating them needs an enclosing FavoriteAnswerBean.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.ArrayList;

public class FavoriteAnswerBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * A question carries counters (answersum, followsum, viewsum), a point value, a follow status,
     * a type code, timing values held as long, and its content split into a Body and a Voice.
     */
    public class Question {
        private long accepaid;
        private int answersum;
        private Body body;
        private int fisrtaid;
        private int followstatus;
        private int followsum;
        private int point;
        private int qtype;
        private int questionid;
        private long questiontime;
        private long timelimit;
        private String title;
        private int viewsum;
        private Voice voice;

        public long getAccepaid() {
            return accepaid;
        }

        public int getAnswersum() {
            return answersum;
        }

        public Body getBody() {
            return body;
        }

        public int getFisrtaid() {
            return fisrtaid;
        }

        public int getFollowstatus() {
            return followstatus;
        }

        public int getFollowsum() {
            return followsum;
        }

        public int getPoint() {
            return point;
        }

        public int getQtype() {
            return qtype;
        }

        public int getQuestionid() {
            return questionid;
        }

        public long getQuestiontime() {
            return questiontime;
        }

        public long getTimelimit() {
            return timelimit;
        }

        public String getTitle() {
            return title;
        }

        public int getViewsum() {
            return viewsum;
        }

        public Voice getVoice() {
            return voice;
        }
    }

    /**
     * Author fields for a row. uid is a long while pid is a String, so the two ids cannot be
     * compared or swapped directly.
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
     * Here time is a String, unlike the long time fields in Question and Answer, so a caller that
     * needs a number must parse it first.
     */
    public class Voice {
        private String url;
        private String time;

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }


    /**
     * Used by both Question and Answer. Nothing here initializes pic, so it stays null unless a
     * value is supplied.
     */
    public class Body {
        private String text;
        private ArrayList<String> pic;

        public String getText() {
            return text;
        }

        public ArrayList<String> getPic() {
            return pic;
        }
    }

    /**
     * The top-level payload. Paging state lives in page, and the favorited items live in rows.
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
     * Paging metadata with the same fields as the Page types in the other self beans, but it is a
     * separate class, so those types cannot be assigned to it.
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
     * One favorited item. answer, profile and question are returned as stored and may be null if
     * absent.
     */
    public class Row {
        private Answer answer;
        private Profile profile;
        private Question question;

        /**
         * Starts as true when a Row runs its field initializers. It is the only field in this file
         * with a setter, so callers can change one row's state locally without touching anything
         * else.
         */
        private boolean favoriteStatus=true;
        public Answer getAnswer() {
            return answer;
        }

        public Profile getProfile() {
            return profile;
        }

        public Question getQuestion() {
            return question;
        }

        public boolean isFavoriteStatus() {
            return favoriteStatus;
        }

        public void setFavoriteStatus(boolean favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }

    }

    /**
     * Engagement counters for the answer (agreesum, replysum, viewsum), its time as a long, and
     * the same Body and Voice types that Question uses.
     */
    public class Answer {
        private int agreesum;
        private int answerid;
        private long answertime;
        private Body body;
        private int replysum;
        private int viewsum;
        private Voice voice;

        public int getAgreesum() {
            return agreesum;
        }

        public int getAnswerid() {
            return answerid;
        }

        public long getAnswertime() {
            return answertime;
        }

        public int getReplysum() {
            return replysum;
        }

        public int getViewsum() {
            return viewsum;
        }

        public Body getBody() {
            return body;
        }

        public Voice getVoice() {
            return voice;
        }
    }

}
