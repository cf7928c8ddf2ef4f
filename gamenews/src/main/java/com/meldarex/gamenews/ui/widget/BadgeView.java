package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Small text badge laid over a target view. The target is moved into a FrameLayout that takes its
 * place (and layout params) in the parent, and the badge is added on top of it, hidden.
 */
public class BadgeView extends TextView {

    /** Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};

    private int badgePosition = 2;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    /** With a TabWidget target the badge goes on the tab at index; any other view is the target itself. */
    public BadgeView(Context context, View target, int index) {
        this(context, target instanceof TabWidget ? ((TabWidget) target).getChildTabViewAt(index) : target);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
    }

    /** Pixel margins from the target's edges. */
    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
    }

    public void show() {
        int gravity = GRAVITIES[Math.max(1, Math.min(badgePosition, 5)) - 1];
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
