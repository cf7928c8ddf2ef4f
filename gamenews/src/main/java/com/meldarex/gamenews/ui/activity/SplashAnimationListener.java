package com.meldarex.gamenews.ui.activity;

import android.view.animation.Animation;

/**
 * Ends the splash fade. Without an ad the splash then moves on; with one, the ad's click or
 * timeout moves on instead (AdHelper shows it over the splash once its image is loaded).
 */
class SplashAnimationListener implements Animation.AnimationListener {
    private final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.adHelper == null) {
            activity.onTimeOut();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
