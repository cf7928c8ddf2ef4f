/*
 * Turns a page about its Y axis by 90 degrees per unit of position, hinged at mid-height on its
 * right edge for negative positions, otherwise its left edge.
 */
package com.meldarex.wanba.view.transformer;

import android.view.View;

/**
 * 退出动画:立方体
 */
public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * .5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
