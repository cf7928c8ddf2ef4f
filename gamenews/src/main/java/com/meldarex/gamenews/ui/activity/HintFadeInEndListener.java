package com.meldarex.gamenews.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.meldarex.gamenews.R;

/**
 * Keeps the target shown after its brief fade-in. The three rings grow one after the other:
 * small, then mid, then big.
 */
class HintFadeInEndListener implements Animation.AnimationListener {
    private final FocusHintActivity activity;
    private final View target;

    HintFadeInEndListener(FocusHintActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.VISIBLE);
        if (target.getId() == R.id.focus_hint_imSmall) {
            activity.fadeInBrief(activity.midView);
        } else if (target == activity.midView) {
            activity.fadeInBrief(activity.bigView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
