/*
 * Turns a page about its Y axis by -90 degrees per unit of position, hinged on its left edge when
 * position is positive, otherwise its right edge.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * 进入动画:立方体
 */
public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
