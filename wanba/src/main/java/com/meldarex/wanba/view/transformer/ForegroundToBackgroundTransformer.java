/*
 * Scales a page about a pivot three quarters of the way across and down it, then shifts it
 * sideways by an amount that depends on which side of position 0 it is on.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * Stage预设样式：覆盖(Foreground To Background)
 */
public class ForegroundToBackgroundTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float height = view.getHeight();
        float width = view.getWidth();
        // For position -0.2 the first argument is 0.8, and any positive position gives 1; both are
        // passed with 0.5f to the inherited min.
        float scale = min(position > 0 ? 1f : Math.abs(1f + position), 0.5f);

        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(width * 0.75f);
        view.setPivotY(height * 0.75f);
        // Positive positions move right a full width per unit, while position -0.4 moves right by
        // only a tenth of the width.
        view.setTranslationX(position > 0 ? width * position : -width * position * 0.25f);
    }
}
