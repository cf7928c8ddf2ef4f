package com.meldarex.gamenews.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Side-menu picture cell: the loaded picture is cropped to fill the square cell.
 */
class GridPicLoadListener extends SimpleImageLoadingListener {

    GridPicLoadListener(SidemenuGridAdapter adapter) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
