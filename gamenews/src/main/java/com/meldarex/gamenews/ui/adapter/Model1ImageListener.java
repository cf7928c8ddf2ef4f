package com.meldarex.gamenews.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meldarex.gamenews.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loadImage result into the template-1 picture of a NewsAdapter row, with default_icon
 * while loading or on failure. The image's url is kept as the view's tag, so a late result for a
 * recycled row is dropped.
 */
class Model1ImageListener extends SimpleImageLoadingListener {

    private final ImageView imageView;

    Model1ImageListener(NewsAdapter adapter, NewsAdapter.ViewHolder holder) {
        this.imageView = holder.model1Image;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setTag(imageUri);
        imageView.setImageResource(R.drawable.default_icon);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (isCurrent(imageUri)) {
            imageView.setImageResource(R.drawable.default_icon);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (isCurrent(imageUri) && loadedImage != null) {
            imageView.setImageBitmap(loadedImage);
        }
    }

    private boolean isCurrent(String imageUri) {
        return imageUri == null ? imageView.getTag() == null : imageUri.equals(imageView.getTag());
    }
}
