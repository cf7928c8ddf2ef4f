/*
 * Grows the incoming page from behind to full size while the current page slides away, by setting
 * scale, centre pivot and translation each frame.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * Stage预设样式：后面的页面放大到前面(Background To Foreground)
 */
public class BackgroundToForegroundTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float height = view.getHeight();
        final float width = view.getWidth();
        // Pages left of centre keep scale 1; on the right, position 0.25 gives 0.75, and 0.5 or
        // more is held at 0.5.
        final float scale = min(position < 0 ? 1f : Math.abs(1f - position), 0.5f);

        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(width * 0.5f);
        view.setPivotY(height * 0.5f);
        // Replaces the reset's translation; with width 1000, position -0.5 gives -500 and position
        // 0.4 gives -100.
        view.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }
}
