package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Hides a selected tag once it has shrunk back into the centre. */
class TagAnimationEndListener extends AnimatorListenerAdapter {
    private final View view;

    TagAnimationEndListener(FocusActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
