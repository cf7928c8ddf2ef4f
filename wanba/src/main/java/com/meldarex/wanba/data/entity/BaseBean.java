/*
 * Common base for server responses. rs holds the status code that callers check against the
 * constants below, msg holds its message, and pointtext holds an extra text. The class is
 * Serializable, so every subclass inherits that marker.
 */
package com.meldarex.wanba.data.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * Only SUCCESS and SAVE_FAILED are positive; every other code here is -100 or lower.
     */
    public static final int SUCCESS = 1;//成功
    public static final int SAVE_FAILED = 2;//失败
    /**
     * Several codes share a value: -50107 (this one and HAS_AGREE), -10112 (USER_NAME_EXIST,
     * NICKNAME_HAD_USE), -10103 (USER_NO_EXIST0, MOBILECODE_MOBILE_NO_EXIST) and -10104
     * (USER_NO_EXIST1, MOBILECODE_EXIST). A switch on rs therefore cannot list both names of a
     * pair as cases, and a matching value alone cannot tell which meaning applies.
     */
    public static final int INVALIDATE_MOBILE_MOBILE_UNO_NOSAME = -50107;
    public static final int NICKNAME_NOT_ALLOW = -804;//不允许在昵称中出现(特殊字符)
    public static final int USER_NAME_EXIST = -10112;//用户已经存在
    public static final int USER_NAME_ILLEGAL = -10126;//用户名不合法(长度）
    public static final int MOBILE_HAS_REGISTER = -10124;//该手机已经被注册
    public static final int USER_NO_EXIST0 = -10103;//用户不存在（退款密码邮箱时）
    public static final int USER_NO_EXIST1 = -10104;//用户不存在（修改昵称）
    public static final int MOBILECODE_MOBILE_NO_EXIST = -10103;//注册时手机已注册
    public static final int NICKNAME_HAD_USE = -10112	;//昵称已被注册
    public static final int MOBILECODE_EXIST = -10104;//手机已存在
    public static final int HAS_AGREE	= -50107;//您已赞过该回复
    public static final int VALIDATE_OLD_PHONE_FAIL	= -50201;//原手机验证失败
    public static final int OLD_PWD_EQ_NEW_PWD	= -10125;//原密码与新密码一样
    public static final int BIND_HAS_EXIST	= -10108;//账号已存在，请登录
    public static final int BIND_MOBILE_HAS_EXIST = -10203;//手机已经存在
    public static final int MOBILECODE_CHECK_FAIL = -10204;//手机验证码失败
    public static final int MOBILECODE_OVER_COUNT = -10201;//验证码超限
    public static final int UNBIND_ERROR_ONLY_ONE_ACCOUNT = -50203;//请先设置手机号或邮箱再解绑
    public static final int UNBIND_FAIL_ONLY_ONE_ACCOUNT	= -50109;//解绑失败
    public static final int TEXT_ILLEGE = -40017;//文字内容非法
    public static final int USER_FORBID = -40019	;//用户已被禁言
    public static final int INTERVAL_SAME_TEXT = -40020	;//评论内容相同
    public static final int INTERVAL_15_SEC = -40022;//15s内commit过来的评论内容一样，所以过滤拉
    public static final int APP_EXIST = -100;
    public static final int INVALIDATE_MOBILE_CODE_OVER= -50108;
    public static final int SYS_ERROR = -1000;
    public static final int LOST_PARAM = -1001;  //缺少参数
    public static final int MOBILECODE_ERROR	= -10206;//手机验证码有误
    public static final int MOBILECODE_SEND_FAIL	= -10207;//手机验证码发送失败
    public static final int ANSWER_NOT_EXIST = -50106; //答案不存在
    public static final int MOBILE_ERROR = -50204; // 手机号码有误
    public static final int POINT_NOT_ENOUGH = -50401; //积分不足
    protected String msg;
    /**
     * Protected with no setter, so only subclasses or reflective parsing can change it. It is 0
     * until set, which matches none of the constants.
     */
    protected int rs;
    //###############所有的与接口通信以rs为最重要属性
    //异常请跟据rs的值情况

    private String pointtext;

    public int getRs() {
        return rs;
    }

    public String getMsg() {
        return msg;
    }

    public String getPointtext() {
        return pointtext;
    }
}
