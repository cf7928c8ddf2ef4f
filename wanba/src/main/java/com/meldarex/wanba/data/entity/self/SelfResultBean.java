/*
 * Models the current user's profile response, extending BaseBean. Its Result carries a Profile
 * with identity fields and a Profilesum with counters. Apart from answerpoint, every value is
 * read-only through getters.
 */
package com.meldarex.wanba.data.entity.self;

import com.meldarex.wanba.data.entity.BaseBean;

public class SelfResultBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Counters for the user. Note that getFavoriteSum returns the field favoritesum despite the
     * different capitalization.
     */
    public class Profilesum {
        private int favoritesum;//收藏回答数目
        private int userpoint;//经验值
        private int questionfollowsum;//关注问题数
        private int answersum;//回答得数目

        //添加本地处理得数据
        private int answerpoint;//回答得经验值

        public int getFavoriteSum() {
            return favoritesum;
        }

        public int getUserpoint() {
            return userpoint;
        }

        public int getQuestionfollowsum() {
            return questionfollowsum;
        }

        public int getAnswersum() {
            return answersum;
        }

        public int getAnswerpoint() {
            return answerpoint;
        }

        public void setAnswerpoint(int answerpoint) {
            this.answerpoint = answerpoint;
        }
    }

    /**
     * Adds vdesc and vtitle to the Profile fields used in the other self beans. uid is a long, and
     * pid is a String.
     */
    public class Profile {
        private long uid;
        private String desc;//签名
        private String icon;
        private String nick;//昵称
        private String pid;
        private int point;
        private String sex;
        private int vtype;
        private String vdesc;
        private String vtitle;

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

        public String getVdesc() {
            return vdesc;
        }

        public String getVtitle() {
            return vtitle;
        }
    }

    /**
     * Either part may be null, so callers should check before reading counters or identity.
     */
    public class Result {
        private Profile profile;
        private Profilesum profilesum;

        public Profile getProfile() {
            return profile;
        }

        public Profilesum getProfilesum() {
            return profilesum;
        }
    }
}
