/*
 * Scales a page by its distance from position 0 and derives its alpha from that scale.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * 划入划出的效果-缩放效果
 */
public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Positions -0.4 and 0.4 both give 0.6, and position 1.5 gives 0.5.
        float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        // Pages outside -1 to 1 are hidden; inside that range the alpha is 2 minus the scale.
        view.setAlpha((position < -1f || position > 1f) ? 0f : 1f - (scale - 1f));
    }
}
