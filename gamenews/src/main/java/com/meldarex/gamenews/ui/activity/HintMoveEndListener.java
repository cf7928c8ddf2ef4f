/*
 * Chains the hint's tag moves so the three tags arrive one after another. Each finished move shows
 * the arrived tag and its dots, fades in its label through the activity, then starts the next
 * move. The counter is a field on the activity, so it must be 0 when the inner move starts.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * A tag has reached its place: its dots and label show, and the next tag (inner, then centre,
 * then outer) starts moving. activity.step counts the arrivals.
 */
class HintMoveEndListener implements Animation.AnimationListener {
    private final FocusHintActivity activity;

    HintMoveEndListener(FocusHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FocusHintActivity a = activity;
        // The switch uses the value before the increment: the first end runs case 0 and leaves
        // step at 1. A fourth or later end does nothing.
        switch (a.step++) {
            case 0:
                arrived(a.innerView, a.innerSmallDot, a.innerBigDot, a.innerLabel);
                a.moveToView(a.centerView, a.centerTarget);
                break;
            case 1:
                arrived(a.centerView, a.centerSmallDot, a.centerBigDot, a.centerLabel);
                a.moveToView(a.outerView, a.outerTarget);
                break;
            case 2:
                arrived(a.outerView, a.outerSmallDot, a.outerBigDot, a.outerLabel);
                break;
            default:
                break;
        }
    }

    private void arrived(View tag, View smallDot, View bigDot, View label) {
        tag.setVisibility(View.VISIBLE);
        smallDot.setVisibility(View.VISIBLE);
        bigDot.setVisibility(View.VISIBLE);
        activity.fadeInBrief(label);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
