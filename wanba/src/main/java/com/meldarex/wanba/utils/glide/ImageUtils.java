/*
 * Loads URLs into ImageViews with Glide in three styles: plain with a cross-fade, circle-cropped
 * with a placeholder, and user icon with placeholder and error image. Each style has Context,
 * Activity and support Fragment overloads, which only change what Glide.with binds the request's
 * lifecycle to; the private builders add the style's options before into starts the load.
 */
package com.meldarex.wanba.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meldarex.wanba.R;

/**
 * 图片加载（Glide）
 */
public class ImageUtils {

    public static void loadImageNormal(Context context, String url, ImageView view) {
        normal(Glide.with(context).load(url)).into(view);
    }

    public static void loadImageNormal(Activity activity, String url, ImageView view) {
        normal(Glide.with(activity).load(url)).into(view);
    }

    public static void loadImageNormal(Fragment fragment, String url, ImageView view) {
        normal(Glide.with(fragment).load(url)).into(view);
    }

    /**
     * The context is passed on because the transformation's constructor requires one.
     */
    public static void loadImage4Circle(Context context, String url, ImageView view) {
        circle(Glide.with(context).load(url), context).into(view);
    }

    public static void loadImage4Circle(Activity activity, String url, ImageView view) {
        circle(Glide.with(activity).load(url), activity).into(view);
    }

    public static void loadImage4Circle(Fragment fragment, String url, ImageView view) {
        // A Fragment is not a Context, so the transformation takes the target view's context
        // instead.
        circle(Glide.with(fragment).load(url), view.getContext()).into(view);
    }

    public static void loadImageUserIcon(Context context, String url, ImageView view) {
        user(Glide.with(context).load(url)).into(view);
    }

    public static void loadImageUserIcon(Activity activity, String url, ImageView view) {
        user(Glide.with(activity).load(url)).into(view);
    }

    public static void loadImageUserIcon(Fragment fragment, String url, ImageView view) {
        user(Glide.with(fragment).load(url)).into(view);
    }

    private static DrawableRequestBuilder<String> normal(DrawableRequestBuilder<String> request) {
        return request.crossFade();
    }

    private static DrawableRequestBuilder<String> circle(DrawableRequestBuilder<String> request, Context context) {
        // The transform runs on the decoded bitmap; the placeholder shown while loading is not
        // transformed.
        return request.transform(new CircleTransform(context)).placeholder(R.drawable.default_user_icon);
    }

    private static DrawableRequestBuilder<String> user(DrawableRequestBuilder<String> request) {
        // The same default icon covers both loading and failure, with no cross-fade or transform.
        return request.placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon);
    }

    /** Crops the picture to the largest centred circle. */
    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Finds the largest centred square: a 400×300 source gives size 300 and offsets (50,
            // 0) for the crop below.
            int size = Math.min(source.getWidth(), source.getHeight());
            // ARGB_8888 keeps alpha, so the corners outside the circle stay transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the cropped square; CLAMP only matters at the edges, since the
            // circle fits inside the square.
            paint.setShader(new BitmapShader(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size), BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // The output is size×size regardless of outWidth and outHeight.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key; the transformation has no parameters, so one
            // constant id is enough.
            return "circle";
        }
    }
}
