package com.meldarex.wanba.view.banner.listener;

/**
 * 点击事件监听器
 *
 */
public interface OnBannerClickListener {

    /**
     * 当条目被点击时回调
     *
     * @param position 点击的位置
     */
    void OnBannerClick(int position);
}
