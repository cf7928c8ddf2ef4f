/*
 * Image-loader callback that, once a template-3 picture has loaded, resizes that picture's slot by
 * setting the slot's layout height to the value the adapter's calculate returns for the bitmap.
 */
package com.meldarex.gamenews.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sets the height of one template-3 slot to the loaded image's height at half the screen width
 * (NewsAdapter.calculate).
 */
class Model3ImageListener extends SimpleImageLoadingListener {

    private final NewsAdapter adapter;
    private final RelativeLayout slot;

    Model3ImageListener(NewsAdapter adapter, RelativeLayout slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A missing slot or bitmap, or a bitmap of zero width, leaves the slot's height as it was.
        if (slot == null || loadedImage == null || loadedImage.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = slot.getLayoutParams();
        if (params != null) {
            params.height = adapter.calculate(loadedImage);
            // Setting the params again makes the view lay itself out with the new height.
            slot.setLayoutParams(params);
        }
    }
}
