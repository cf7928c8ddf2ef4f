/*
 * Makes a hidden view visible when its animation starts, so the fade is actually seen; a hidden
 * view would not draw it. End and repeat do nothing.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/** Shows the target as its fade-in starts. */
class HintFadeInListener implements Animation.AnimationListener {
    private final View target;

    HintFadeInListener(FocusHintActivity activity, View target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
