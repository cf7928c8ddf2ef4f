/*
 * Shrinks a page as it moves away from position 0, pivoting on its left edge for negative
 * positions and on its right edge otherwise.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * 进入动画-退出动画： 从大到小的缩放效果
 */
public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? 0f : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0f);
        // The scale is 1 minus the distance from 0, so positions -0.3 and 0.3 both give 0.7.
        float scale = position < 0f ? position + 1f : 1f - position;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
