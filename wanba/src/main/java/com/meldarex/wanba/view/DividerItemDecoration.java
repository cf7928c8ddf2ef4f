/*
 * Both constructors pass orientation straight to the support class; the three-argument one then
 * replaces its drawable.
 */
package com.meldarex.wanba.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * RecyclerView分割线，orientation取LinearLayoutManager的方向；默认用主题的listDivider，也可指定drawable
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        // ContextCompat resolves the resource on every API level; an unknown id throws
        // Resources.NotFoundException.
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
