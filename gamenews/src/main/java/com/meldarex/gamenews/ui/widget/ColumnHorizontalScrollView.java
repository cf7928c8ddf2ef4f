package com.meldarex.gamenews.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Horizontal strip of column tabs. The left shade shows while tabs are hidden to the left, the
 * right shade while tabs are hidden to the right.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout content;
    private ImageView shadeLeft;
    private ImageView shadeRight;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the tab row and the two shades are kept: the visible width is this view's own width,
     * which already leaves out the "more" button and the column margins.
     */
    public void setParam(Activity activity, int screenWidth, LinearLayout content, ImageView shadeLeft,
                         ImageView shadeRight, LinearLayout moreColumns, RelativeLayout column) {
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades();
    }

    private void updateShades() {
        if (content == null || shadeLeft == null || shadeRight == null) {
            return;
        }
        int x = getScrollX();
        shadeLeft.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
        shadeRight.setVisibility(x + getWidth() < content.getWidth() ? View.VISIBLE : View.INVISIBLE);
    }
}
