/*
 * Response tree for app base info. Its result groups an update record, an app settings block and
 * an empty fresh-guide block, each reached through the Result getters.
 */
package com.meldarex.wanba.data.entity;

/**
 * 获取app信息:版本更新
 */

public class AppBaseInfoBean extends BaseBean {

        private Result result;

        public Result getResult() {
            return result;
        }

        /**
         * Any of the three parts is null when its key is missing from the response; callers should
         * check before chaining getters.
         */
        public class Result {
            private Rows rows;
            private AppInfo appinfo;
            private Freshguide freshguide;

            public Rows getRows() {
                return rows;
            }

            public AppInfo getAppinfo() {return appinfo;}

            public Freshguide getFreshguide() {return freshguide;}

        }

        public class Rows {

            private String update_type;
            private String version;
            private String app_key;
            private String version_info;
            private String version_url;
        }

        /**
         * App switches and settings. An unset boolean here reads false and an unset int reads 0,
         * so a missing key looks the same as a switched-off feature or a zero interval.
         */
        public class AppInfo {

            private boolean shake_open;
            private String defad_url;
            private boolean gift_open;
            /**
             * Plain int with no unit conversion; callers receive the raw number from the response.
             */
            private int reddot_interval;
            private String shake_version;

            public boolean isShake_open() {return shake_open;}

            public String getDefad_url() {return defad_url;}

            public boolean isGift_open() {return gift_open;}

            public int getReddot_interval() {return reddot_interval;}

            public String getShake_version() {return shake_version;}

            public String getUptk() {return uptk;}

            public String getUpcode() {return upcode;}

            public String getUpbk() {return upbk;}

            public String getUphost() {return uphost;}

            private String uptk;
            private String upcode;
            private String upbk;
            private String uphost;
        }
        public class Freshguide{

        }
}
