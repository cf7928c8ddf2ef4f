/*
 * Tilts a page about the middle of its top edge by -15 degrees per unit of position, with its
 * horizontal translation reset to zero on every call.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * 旋转进入的效果(自顶部)
 */
public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        // Position 1 gives -15 degrees and position -0.5 gives 7.5.
        final float rotation = ROT_MOD * position;

        view.setPivotX(width * 0.5f);
        view.setPivotY(0);
        view.setTranslationX(0);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
