package com.meldarex.gamenews.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sets the height of a wide NewsAdapter picture (template 2) so the loaded image keeps its aspect
 * ratio at the view's width (the screen width before the first layout).
 */
class Model2ImageListener extends SimpleImageLoadingListener {

    private final NewsAdapter adapter;

    Model2ImageListener(NewsAdapter adapter, NewsAdapter.ViewHolder holder) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view == null || loadedImage == null || loadedImage.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = view.getWidth() > 0
                    ? view.getWidth() * loadedImage.getHeight() / loadedImage.getWidth()
                    : 2 * adapter.calculate(loadedImage);
            view.setLayoutParams(params);
        }
    }
}
