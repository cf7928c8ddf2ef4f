/*
 * Overlays a blurred snapshot of a content view while a sliding pane opens. The content and an
 * ImageView are stacked in a FrameLayout, with the image on top and hidden. On the first slide
 * callback after a reset, the content is drawn into a bitmap, shrunk by downScaleFactor, blurred
 * with ImageUtils.fastblur and shown. The overlay's alpha then follows the slide offset. Closing
 * the pane hides the overlay, recycles its bitmap and re-arms the capture for the next opening.
 */
package com.meldarex.gamenews.folding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldarex.android.common.utils.ImageUtils;

public class BlurLayout extends FrameLayout implements SlidingPaneLayout.PanelSlideListener {

    public static  int DEFAULT_BLUR_RADIUS = 5;
    public static float DEFAULT_DOWNSCALEFACTOR = 5.0f;
    private int blurRadius = DEFAULT_BLUR_RADIUS;
    private float downScaleFactor = DEFAULT_DOWNSCALEFACTOR;
    /**
     * Limits capture to once per opening, so later slide callbacks only change alpha instead of
     * re-blurring on every frame.
     */
    private boolean prepareToRender = true;
    private boolean sliding = false;

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    private ImageView blurImageView;
    private View content;


    public BlurLayout(Context context, View _content) {
        super(context);
        this.content = _content;

        blurImageView = new ImageView(context);
        blurImageView.setClickable(false);
        blurImageView.setVisibility(GONE);
        blurImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(_content, layoutParams);
        // Added second so it draws above the content; FIT_XY stretches the small blurred bitmap
        // back over the full area.
        addView(blurImageView, layoutParams);
    }

    /**
     * Content of 1080 by 1920 px with factor 5 becomes a 216 by 384 bitmap before blurring, which
     * cuts the blur work. The content must already have a non-zero size, since Bitmap.createBitmap
     * rejects zero dimensions.
     */
    void renderBlur() {
        if (prepareToRender) {
            prepareToRender = false;
            Bitmap bitmap = captureView(content);
            bitmap = scaleBitmap(bitmap);

            Bitmap overlay = ImageUtils.fastblur(getContext(), bitmap, blurRadius, false);
            blurImageView.setVisibility(VISIBLE);
            blurImageView.setImageBitmap(overlay);
        }

    }

    public void setRadius(int radius) {
        this.blurRadius = radius < 1 ? 1 : radius;
    }

    public void setDownScaleFactor(float downScaleFactor) {
        // Kept at 1 or more, so the snapshot is never enlarged and the divisions in scaleBitmap
        // never divide by zero or a negative number.
        this.downScaleFactor = downScaleFactor < 1f ? 1f : downScaleFactor;
    }

    private void setViewAlpha(View view, float alpha, long duration) {
        // View.setAlpha exists only from API 11. Below that, an animation from alpha to the same
        // alpha with fillAfter holds the value after it ends.
        if (Build.VERSION.SDK_INT < 11) {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(duration);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        } else {
            view.setAlpha(alpha);
        }
    }

    private Bitmap captureView(View view) {
        Bitmap snapshotBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshotBitmap);
        view.draw(canvas);

        return snapshotBitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                (int)(bitmap.getWidth() / downScaleFactor),
                (int)(bitmap.getHeight() / downScaleFactor),
                false);
        return scaledBitmap;
    }

    @Override
    public void onPanelSlide(View view, float v) {
        // The offset runs from 0 when closed to 1 when fully open, so the overlay fades in as the
        // pane opens.
        if (v == 0.0f) {
            sliding = false;
        } else {
            sliding = true;
        }

        renderBlur();
        setViewAlpha(blurImageView, v, 100);
    }

    @Override
    public void onPanelOpened(View view) {

    }

    @Override
    public void onPanelClosed(View view) {
        prepareToRender = true;
        blurImageView.setVisibility(GONE);
        clearBlur();
    }

    /**
     * The bitmap is recycled before the image is cleared to free its pixel memory at once; only
     * bitmap drawables are touched.
     */
    private void clearBlur() {
        Drawable drawable = blurImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null)
                bitmap.recycle();
            blurImageView.setImageBitmap(null);
        }
        prepareToRender = true;
    }

    public boolean isPrepareToRender() {
        return prepareToRender;
    }

    public void setPrepareToRender(boolean prepareToRender) {
        this.prepareToRender = prepareToRender;
    }
}
