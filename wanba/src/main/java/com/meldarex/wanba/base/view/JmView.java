package com.meldarex.wanba.base.view;

import com.meldarex.wanba.base.presenter.JmPresenter;

/**
 * Contract between a screen and its JmPresenter: presenter lifecycle plus content, loading, error
 * and empty states.
 */
public interface JmView<T extends JmPresenter>{

    String VIP_PROFILE = "1";//vip头像
    String NORMAL_PROFILE = "0";


    String QUESTION_AGREED = "1";
    /**
     * Several status codes share "1" or "0", so compare with the constant named for that field.
     */
    String QUESTION_INVITED = "1";//当前问题邀请状态 * 1. 已邀请 * 0. 未邀请
    String QUESTION_FOLLOW = "1";//当前问题关注状态 * 0. 未登录或未关注 * 1. 已关注
    String QUESTION_UNFOLLOW_OR_UNLOGIN = "0";
    String QUESTION_ACCEPT = "1";//答案是否被采纳 * 0. 待采纳 * 1. 已采纳 * 2. 问题过期
    String QUESTION_EXPIRE = "2";
    String QUESTION_UNINVITED = "0";
    String QUESTION_UNAGREE = "0";
    String QUESTION_ING = "0";//进行中的问
    /**
     * 创建presenter
     */
    T attachPresenter();

    T getPresenter();

    void detachPresenter();


    void showContent();
    /**
      * showLoading 显示加载中
      */
    void showLoading();
    // 显示错误
    void showError(String msg);
    // 显示没有数据
    void showNotData();
    //刷新列表接口请求失败
    void onNetDataFailed(boolean isLoadMore);
}
