package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.model.shake.ShakeGameInfo;

/**
 *
 *  摇一摇界面由Activity接管控制,实现由该接口.其中jumpPictorial在ShakeResultFragment
 * 和ShakeErrorFragment中调用
 *
 */
public interface ShakeOptionListener {

    /**
     * ShakeResultFragment reads this; a null value makes it show the failure screen (tag 3).
     */
    public ShakeGameInfo getBundle(); //获取Bundle
    public void setBundle(ShakeGameInfo bundle); //设置Bundle
    public void showFragment(int tag);//NOTE TAG 1 摇一摇  2 成功 3 失败
    public void jumpPictorial();



}
