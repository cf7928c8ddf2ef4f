/*
 * Shared constants used across the app: negative error codes, event and parameter name strings,
 * profile flag indices, preference key names and integer event codes. Interface fields are
 * implicitly public static final, and primitive and String constants are inlined into the classes
 * that read them, so a changed value only reaches code that is recompiled.
 */
package com.meldarex.gamenews.app;

public interface GlobalConstants {

    /**
     * General errors use four-digit or three-digit negative values, while the group starting at
     * ERROR_TOKEN_VALIDATE_FAILED runs consecutively from -10102 to -10107; nothing here enforces
     * uniqueness, so a new code must be checked against all existing ones.
     */
    int ERROR_SYSTEM_ERROR = -1000;
    int ERROR_PARM_EMPTY = -1001;
    int ERROR_APP_NOT_EXISTS = -100;

    int ERROR_TOKEN_VALIDATE_FAILED = -10102;
    int ERROR_LOGIN_NOT_EXISTS = -10103;
    int ERROR_PROFILE_NOT_EXISTS = -10104;
    int ERROR_PROFILE_HAS_BIND = -10105;
    int ERROR_LOGIN_WRONG_LOGINDOMAIN = -10106;
    int ERROR_AUTH_SIGN_ERROR = -10107;

    /**
     * The constant names are short, but the string values are the full event names that get sent,
     * for example KEY_PF holds "Page-Forward". KEY_OA and UMENG_OPENAPP hold the same string, so
     * comparing by value cannot tell them apart.
     */
    String KEY_OA = "OpenApplication";
    String KEY_N = "Navigation";
    String KEY_NT = "NavTab";
    String KEY_LIST = "List";
    String KEY_MF = "MainFocus";
    String KEY_RA = "RelatedArticle";
    String KEY_JW = "LorbenixWiki";
    String KEY_PF = "Page-Forward";
    String KEY_PR = "Page-Return";
    String KEY_PFAV = "Page-Favorite";
    String KEY_FB = "Feedback";
    String KEY_CC = "ClearCache";
    String KEY_AP = "AboutPictorial";
    String KEY_S = "Setup";
    String KEY_HAS = "Have-a-shake";
    String KEY_SS = "ShakeShake";
    String KEY_SFTA = "ShakeFailure-TryAgain";
    String KEY_R = "Refresh";
    String KEY_LOAD = "Load";
    String KEY_SFTP = "ShakeFailure-ToPictorial";
    String KEY_SRTP = "ShakeResult-ToPictorial";
    String KEY_SRD = "ShakeResult-Download";
    String KEY_SRR = "ShakeResult-Return";
    String KEY_SSKIP = "ShakeSkip";
    String KEY_SSUCCESS = "ShakeSuccess";
    String KEY_SF = "ShakeFailure";
    String KEY_SSR = "ShakeSuccessResult";
    String KEY_MFAV = "MyFavirate";

    /**
     * These keys are mostly one or two characters, for example UMENG_POSITION is "P", so each
     * value must stay distinct from the other UMENG_ keys.
     */
    String UMENG_OPENAPP = "OpenApplication";
    String UMENG_POSITION = "P";
    String UMENG_DURATION = "D";
    String UMENG_DURATIONAPP = "DurationApplication";
    String UMENG_REGDATE = "R";
    String UMENG_DEVICEID = "ID";
    String UMENG_LOCATION = "L";
    String UMENG_URL = "U";
    String UMENG_TOPIC = "Topic";

    int UPDATE_UMENG_FOCUS_GAME = 19;

    int PHOTO_REQUEST_CODE = 110;

    String APP_OPEN_DATE = "app_open_date";

    String STR_DEFAULT = "default";
    String PARAM_PLATFORM = "1";
    String PARAM_CHANNELID = "def";
    String PARAM_VERSIONNAME = "0";

    String DOMAIN_CLIENT = "client";
    String DOMAIN_SINA = "sinaweibo";
    String DOMAIN_WX = "wxlogin";
    String DOMAIN_QQ = "qq";
    /**
     * The flags run consecutively from 0 to 9, and PROFILE_FLAG_TOTAL is 10, one past the highest
     * flag and equal to how many flags precede it.
     */
    int PROFILE_FLAG_BROWSER = 0;
    int PROFILE_FLAG_CLIENT = 1;
    int PROFILE_FLAG_SINA = 2;
    int PROFILE_FLAG_QQ = 3;
    int PROFILE_FLAG_WXSUBSCRIBE = 4;
    int PROFILE_FLAG_QQBLOG = 5;
    int PROFILE_FLAG_EMAIL = 6;
    int PROFILE_FLAG_RENREN = 7;
    int PROFILE_FLAG_WXMOBILE = 8;
    int PROFILE_FLAG_ISMODIFIED = 9;
    int PROFILE_FLAG_TOTAL = 10;

    String RATE = "rate";
    String ITEM_INDEX = "lorbenix_mate_center_item_index";
    int ITEM_INDEX_MESSAGE = 0;
    int ITEM_INDEX_COMMENT = 1;



    String LIKES = "likes";
    String NICK = "nick";
    String TC_PLUS = " + ";
    int REFRESH_INTERVAL_TIME = 3600;
    int REFRESH_FIRST_INTERVAL_TYPE = 12289;

    String QQ_KEY = "YOUR_QQ_APP_KEY";
    String QQ_ID = "YOUR_QQ_APP_ID";


    /**
     * These codes are plain ints and are not kept in strict ranges: OTTO_BACK_PRESSED (1100) and
     * OTTO_SIDEMENU_CLOSE (1002) sit side by side, and OTTO_BINDACC_DONE_SHOWPUBLISH (11031)
     * extends 1103 to five digits. A new code has to be checked against every existing value.
     */
    int OTTO_BACK_PRESSED = 1100;
    int OTTO_CLICK_MIYOU = 1009;
    int OTTO_CLICK_GIFT = 1010;
    int OTTO_SIDEMENU_CLOSE = 1002;
    int OTTO_CLOSE_PAGE = 1012;
    int OTTO_TOPBAR_CLICK = 1004;
    int OTTO_TOPBAR_CLICK_TOCHILD = 1005;
    int OTTO_CACHE_CLEARED = 1013;
    int OTTO_GET_PHOTO_URIS = 1011;
    int OTTO_CLOSE_LOADING = 1003;
    int OTTO_PUBLISH_SUCCEED = 1014;
    int OTTO_IMAGE_UPLOADED = 1015;
    int OTTO_IMAGE_UPLOAD_FAILED = 1016;
    int OTTO_IMAGE_UPLOAD_FAILED_TOKEN_INV = 1017;
    int OTTO_SIGNED_UP = 1102;
    int OTTO_BINDACC_DONE = 1103;
    int OTTO_BINDACC_DONE_SHOWPUBLISH = 11031;
    int OTTO_LOAD_SIGNUP_INFO = 1105;
    int OTTO_LOGOUT = 1104;
    int OTTO_GET_FOCUS = 1400;
    int OTTO_MYPIC_CHANGE = 1401;
    int OTTO_CANCEL_FOCUS_FAILED = 1107;
    int OTTO_FOCUS_CHANGE = 1106;
    int OTTO_UPLOADPIC_FAILD = 1110;
    int OTTO_UPLOAD_PIC_DONE = 1112;
    int OTTO_USER_CHANGE = 1402;
    int OTTO_LABLES_CHANGE = 1403;
    int OTTO_NORMALFOCUS = 1404;
    int OTTO_REDDOT_REQUEST_DONE = 1405;
    int OTTO_MIYOU_MESSAGE_DONE = 1406;
    int OTTO_FAV_COUNT = 2001;
    int OTTO_FAV_INFO = 2002;
    int OTTO_FAV_CHANGE = 2003;

    /**
     * The name-check results take consecutive values from 1300 to 1304, one for each outcome
     * named.
     */
    int OTTO_NAMECHECK_SUCCESS = 1300;
    int OTTO_NAMECHECK_SYSERR = 1301;
    int OTTO_NAMECHECK_PARAMEMPTY = 1302;
    int OTTO_NAMECHECK_NICKEXISTES = 1303;
    int OTTO_NAMECHECK_CONTENT_ILLEGAL = 1304;

    /**
     * The publish stages take consecutive values from 4001 to 4004, in the same order as the
     * names.
     */
    int OTTO_PUBLISH_TO_PUBLISH = 4001;
    int OTTO_PUBLISH_PUBLISHING=4002;
    int OTTO_PUBLISH_PUBLISHED=4003;
    int OTTO_PUBLISH_REFRESH=4004;

    //取消热图自动滚动
    int OTTO_POPULAR_PAUSE=1901;
    //恢复热图自动滚动
    int OTTO_POPULAR_RESUME=1902;



    /**
     * The delete request and its success result are paired as 2101 and 2102.
     */
    int OTTO_LORBENIX_MATE_DELETE_COMMENT = 2101;
    int OTTO_LORBENIX_MATE_DELETE_COMMENT_SUCCESS = 2102;


    String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    String WECHAT_SECRET = "YOUR_WECHAT_APP_SECRET";

    String APP_KEY = "YOUR_APP_KEY";

    String JT = "jt";
    String JI = "ji";
    /**
     * These are key names rather than values, so renaming a string here breaks reading of anything
     * already stored under the old key.
     */
    String POPULAR_REFRESH_TIME = "popular_refresh_time";
    String POPULAR_TOP_LEFT = "popular_top_left";
    String POPULAR_TOP_RIGHT = "popular_top_right";
    String POPULAR_BOTTOM_LEFT = "popular_bottom_left";
    String POPULAR_BOTTOM_RIGHT = "popular_bottom_right";

    int MORE = 1;

    String LORBENIX_MATE_REFRESH_TIME = "lorbenix_mate_refresh_time";
    String LORBENIX_MATE_GROUP_REFRESH_TIME = "lorbenix_mate_group_refresh_time";
    String LORBENIX_MATE_USER_MESSAGE_REFRESH_TIME = "lorbenix_mate_user_msg_refresh_time";
    String LORBENIX_MATE_USER_COMMEND_REFRESH_TIME = "lorbenix_mate_user_comm_refresh_time";

    String ADD_PHOTO_TAG = "add_item:";
    String SHAKE_DESC = "shake_desc";
    String SHAKE_TIME = "shake_time";
    String SHAKE_SWITCH = "shake_switch";
    String DEFAULT_EMULATOR_ID = "00000000";
    int UPLOADED = 2;
}
