/*
 * Tilts a page about the middle of its bottom edge, with the rotation growing in proportion to
 * position.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * 旋转进入的效果(自底部)
 */
public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        // The two factors multiply to 18.75 degrees per unit, so position 1 gives 18.75 and
        // position -1 gives -18.75.
        final float rotation = ROT_MOD * position * -1.25f;

        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
