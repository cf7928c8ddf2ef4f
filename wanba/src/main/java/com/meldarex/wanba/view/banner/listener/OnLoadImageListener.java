package com.meldarex.wanba.view.banner.listener;

import android.widget.ImageView;

public interface OnLoadImageListener {

    /**
     * 回调加载图片
     *
     * @param imageView 展示的image
     * @param object    url实体
     */
    void OnLoadImage(ImageView imageView, Object object);
}
