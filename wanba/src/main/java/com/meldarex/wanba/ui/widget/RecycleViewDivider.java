/*
 * Builds a solid-colour divider drawable and hands it to the support DividerItemDecoration in
 * place of the theme divider.
 */
package com.meldarex.wanba.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerView分割线：指定方向（LinearLayoutManager.VERTICAL/HORIZONTAL）、粗细(px)和颜色
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation, int heightPx, int color) {
        super(context, orientation);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(color);
        // Both sides get heightPx, so the thickness matches whether the decoration reads the
        // height (vertical lists) or the width (horizontal lists).
        divider.setSize(heightPx, heightPx);
        setDrawable(divider);
    }
}
