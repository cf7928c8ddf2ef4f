package com.meldarex.gamenews.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Header picture of a PopularHeaderAdatper page: the placeholder is shown centred, the loaded
 * picture fills the page.
 */
class HeaderImageListener extends SimpleImageLoadingListener {

    private final ImageView imageView;

    HeaderImageListener(PopularHeaderAdatper adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
