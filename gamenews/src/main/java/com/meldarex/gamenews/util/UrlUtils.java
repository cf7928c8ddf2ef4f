/*
 * String constants for the client's server endpoints. Most are built by appending a path to
 * URL_HOST, so editing URL_HOST moves all of them at once. The auth, logout, upload, image-server
 * and agreement entries name their own hosts instead. Every field is a static final String built
 * only from literals and other such constants, so Java treats each one as a compile-time constant.
 * Classes that read these fields copy the value in when they are compiled and must be recompiled
 * after an edit. A few entries are derived from another entry, such as MIDOU_STORE from GIFT, so a
 * change to the base carries over to them.
 */
package com.meldarex.gamenews.util;

public class UrlUtils {

    /**
     * Scheme prefixes joined to host names below; URL_HOST and the other host-based entries are
     * built on the HTTP prefix.
     */
    public final static String HTTPS = "https://";
    public final static String HTTP = "http://";

    /**
     * Base of most endpoints. It has no trailing slash, so every path appended to it begins with
     * "/".
     */
    public final static String URL_HOST = HTTP+"api.gamenews.example";

    /**
     * Logout and AUTH use the passport host rather than URL_HOST, so changing URL_HOST does not
     * move them.
     */
    public final static String URL_LOGOUT = HTTP + "passport.gamenews.example/api/auth/logout";

    /**
     * Written out as a full literal, so it does not follow changes to HTTP or URL_HOST.
     */
    public final static String USER_AGREEMENT = "http://html.gamenews.example/gameclient/policy.html";

    /**
     * Nickname check endpoint under the app path; SAVE_NICKNAME_URL below uses a different path,
     * /api/auth/savenick, on the same host.
     */
    public final static String URL_NAMECHECK = URL_HOST + "/gameapp/check/nick";
    // 申请token接口
    public final static String AUTH = HTTP + "passport.gamenews.example/api/auth";

    // 获取开屏广告
    public final static String AD = URL_HOST + "/gameapp/advertise/list";
    //通知列表
    public static final String NOTIFICATION_LIST = URL_HOST + "/gameapp/notification/list";
    // 我的游戏
    public final static String FOCUS_GAME_URL = URL_HOST
            +"/gameapp/gameclient/api/game/mygame";
    //游戏详情游戏头部
    public final static String GAMEDETAIL_HEADER = URL_HOST +"/gameapp/gameclient/api/game/gamedetail";
    // APP检查升级URL
    public final static String APP_UPDATE_URL = URL_HOST + "/gameapp/baseinfo/versioninfo";
    // 用户推送设备信息
    public static final String POST_DEVICES_INFO_ULR = URL_HOST + "/gameapp/login/device";
    //获取游戏热门、游戏推荐
    public final static String GET_HOT_PAGE = URL_HOST + "/gameapp/gameclient/api/game/hotgamev2";
    /**
     * Recommend-list endpoint in the same api/game path family as GET_HOT_PAGE and FOCUS_GAME_URL.
     */
    public static final String URL_SIDEMEN_PLAYING_GAMES = URL_HOST + "/gameapp/gameclient/api/game/recommendlist";
    //外部页面
    public final static String WEB_SHAKE_URL = URL_HOST
            + "/gameapp/gameclient/webview/shake/page"; // 摇一摇URL

    public final static String WEB_FOCUS_AFTERLOGIN=URL_HOST
            +"/gameapp/gameclient/webview/game/loginplayingpage";//我的游戏
    public final static String WEB_GAME_FOCUS = URL_HOST
            +"/gameapp/gameclient/webview/game/newaddedconcern";//新关注游戏
    /**
     * Uses the hotgame path, while GET_HOT_PAGE above uses hotgamev2, so the two constants name
     * different endpoints.
     */
    public final static String GET_HOT_PAGE_DATA =
            URL_HOST+"/gameapp/gameclient/api/game/hotgame";
    //礼包商城
    public final static String GIFT = URL_HOST + "/gameapp/gameclient/webview/giftmarket/list";
    //米豆商城
    public final static String MIDOU_STORE = GIFT + "?retype=midou";
    //我的米优
    public final static String MYMIYOU = URL_HOST + "/gameapp/gameclient/webview/miyou/list?retype=mymiyou";
    //我的礼包
    public final static String MY_BONUS = URL_HOST + "/gameapp/gameclient/webview/giftmarket/mygift";
    /**
     * Resolves to exactly the same string as MY_BONUS. MY_ORDER below is that path plus the query
     * retype=midou.
     */
    public final static String MY_GIFT = URL_HOST + "/gameapp/gameclient/webview/giftmarket/mygift";
    //我的订单
    public final static String MY_ORDER = URL_HOST + "/gameapp/gameclient/webview/giftmarket/mygift?retype=midou";
    //米优
    public final static String MY_POST = URL_HOST + "/gameapp/gameclient/webview/miyou/list?retype=mymiyou";
    //米优
    public final static String MIYOU = URL_HOST + "/gameapp/gameclient/webview/miyou/list?retype=miyou";
    //游戏主页
    public final static String GAMEPAGE = URL_HOST + "/gameapp/gameclient/webview/game/cover";
    //游戏介绍
    public final static String GAME_DETAILS = URL_HOST + "/gameapp/gameclient/webview/game/tab/detail";
    //用户中心关注游戏
    public final static String USER_CENTER_LIKE= URL_HOST + "/gameapp/gameclient/webview/profile/likelist";
    //用户中心收藏游戏
    public final static String USER_CENTER_LIKED= URL_HOST + "/gameapp/gameclient/webview/profile/likedlist";

    /**
     * Ends with "/", unlike the other webview paths, so a caller can append a path segment
     * directly. It is also a different path from GAMEPAGE's game/cover.
     */
    public final static String GAME_COVER_URL = URL_HOST + "/gameapp/gameclient/webview/cover/";
    //我的任务列表
    public final static String USER_TASK  = URL_HOST + "/gameapp/gameclient/webview/task/list";
    //搜索接口
    public final static String SEARCH  = URL_HOST + "/gameapp/gameclient/webview/search/game";



    //检查内容
    public final static String CHEAK_CONTENT = URL_HOST + "/gameapp/gameclient/api/verify";

    /**
     * 米友相关URL
     */
    // 上传主题图片
    public final static String UPLOAD_IMG_URL = HTTP + "upload.gamenews.example/json/upload/profilepic";
    //发布米优
    public final static String PUBLISH =  URL_HOST +"/gameapp/gameclient/api/miyou/newpost";
    // 获取关注页接口地址
    public final static String GET_FOCUS_URL = URL_HOST
            + "/gameapp/gameclient/api/tag/getfocus";
    //用户信息
    public final static String USER_INFO_URL = URL_HOST + "/gameapp/gameclient/api/profile/getbyuid";
    //用户data
    public final static String USER_DATA = URL_HOST+ "/gameapp/gameclient/api/profile/getbyuid";
    //图片服务器地址
    public static final String UPLOAD_IMAGE_7N = HTTP + "pic.gamenews.example/";
    // 米游头部地址
    public static final String LORBENIX_MATE_HOME = URL_HOST
            + "/gameapp/gameclient/api/miyou/list";
    // 米友用户消息
    public static final String LORBENIX_MATE_USER_MESSAGES = URL_HOST
            + "/gameapp/gameclient/api/messagelist";

    // 米游用户评论或(回复)
    public static final String LORBENIX_MATE_USER_COMMENTS = URL_HOST
            + "/gameapp/gameclient/api/miyou/u";
    // 米游发布评论或(回复)
    public static final String LORBENIX_MATE_RELEASE_COMMENT = URL_HOST
            + "/gameapp/gameclient/api/miyou/newpost";
    // 删除米游评论或(回复)
    public static final String LORBENIX_MATE_DEL_COMMENT = URL_HOST
            + "/gameapp/gameclient/api/miyou/delpost";
    // 米游小组列表地址
    public static final String LORBENIX_MATE_GROUP_HOME = URL_HOST
            + "/gameapp/gameclient/api/miyou/grouplist";
    // 红点api
    public static final String REDDOTS_URL = URL_HOST
            + "/gameapp/gameclient/api/message";

    // 用户分享任务内容
    public final static String SHARECONTENT_URL = URL_HOST
            + "/gameapp/anime/getshare";
    // 删除图片地址
    public final static String DELETE_PIC = URL_HOST + "/gameapp/gameclient/api/profile/delpic";
    // 上传个人头像地址
    public final static String SAVE_IMAGE =  URL_HOST + "/gameapp/gameclient/api/profile/savepic";
    // 提交昵称地址
    public final static String SAVE_NICKNAME_URL = URL_HOST
            + "/api/auth/savenick";
    // 每日签到展现接口地址
    public final static String SIGNUP_INFO_URL = URL_HOST
            + "/gameapp/gameclient/api/task/signinfo";
    // 签到提交地址
    public final static String SIGN_UP_URL = URL_HOST
            + "/gameapp/gameclient/api/task/sign";
    // 提交关注属性地址
    public static final String SUBMIT_FOFUC_URL = URL_HOST
            + "/gameapp/gameclient/api/tag/reportfocus";
    // 获取专题数据地址
    public static final String TOPIC_TAG_DATA = URL_HOST
            + "/gameapp/gameclient/api/tag/tagdetail";
    //游戏专题游戏标签地址
    public static final String TOPIC_TAGS_CJ = URL_HOST
            + "/gameapp/gameclient/api/tag/cjgettag";
    // 关注游戏
    public static final String SUBMIT_FOCUS = URL_HOST
            + "/gameapp/gameclient/api/game/like";
    //游戏专题提交关注属性地址
    public static final String POST_FOCUSE_TAG = URL_HOST
            + "/gameapp/gameclient/api/tag/reporttag";
    // 游戏专题标签地址
    public static final String TOPIC_TAGS = URL_HOST
            + "/gameapp/gameclient/api/tag/gettag";
    // 取消游戏关注接口
    public final static String SUBMIT_DISFOCUS = URL_HOST
            + "/gameapp/gameclient/api/game/unlike";

    // 任务完成接口地址
    public final static String TASK = URL_HOST
            + "/gameapp/gameclient/api/task/complete";


    // 摇一摇接口
    public final static String SHAKE_WAIT = URL_HOST
            + "/gameapp/newsclient/shakewait";

    /**
     * Like SHAKE_WAIT, this lives under the newsclient path rather than gameclient.
     */
    public final static String SHAKE_APPINFO = URL_HOST
            + "/gameapp/newsclient/appinfo";

    /**
     * Third shake endpoint, under the same newsclient path as SHAKE_WAIT and SHAKE_APPINFO.
     */
    public final static String SHAKE_GAME = URL_HOST
            + "/gameapp/newsclient/shakegame";
}
