package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meldarex.gamenews.http.AsyncRequest;

/**
 * Decodes the picture to crop off the main thread, shows it centred and lays the crop frame over
 * it. Every layout pass starts one of these; only the first picture is kept.
 */
class LoadTask extends AsyncRequest<Bitmap> {
    private final ClipPictureActivity activity;

    LoadTask(ClipPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getData() {
        return activity.bitmap == null ? activity.loadBitmap() : null;
    }

    @Override
    public void onResponse(Bitmap data) {
        if (activity.bitmap != null) {
            data.recycle();
            return;
        }
        activity.bitmap = data;
        ImageView view = activity.srcImageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageBitmap(data);
        activity.matrix.setTranslate((view.getWidth() - data.getWidth()) / 2f, (view.getHeight() - data.getHeight()) / 2f);
        view.setImageMatrix(activity.matrix);
        activity.addClipView(activity.getTopBar().getRootView().getHeight());
    }

    @Override
    public void onError() {
    }
}
