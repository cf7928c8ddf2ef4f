/*
 * Universal Image Loader displayer that draws each loaded bitmap into a new width x height ARGB
 * bitmap holding only a circle, then passes that new bitmap to the target in place of the loaded
 * one.
 */
package com.meldarex.gamenews.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays the image cropped to a circle: the bitmap is scaled to cover width x height (centred)
 * and drawn into the circle inscribed in that size.
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

    private final int width;
    private final int height;

    public CircleBitmapDisplayer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The larger ratio makes the image cover both sides. A 200x100 bitmap into 100x100 takes
        // max(0.5, 1.0) = 1.0, so it is drawn 200x100, and the translation below shifts it by -50
        // in x.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // The radius is half the shorter side, so a non-square size leaves transparent bands
        // beside the circle.
        new Canvas(output).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        imageAware.setImageBitmap(output);
    }
}
