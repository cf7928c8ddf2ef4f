/*
 * The add animation starts at once inside animateAdd and reports its start and finish to the
 * RecyclerView itself.
 */
package com.meldarex.wanba.view.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 新增的item从顶部向下展开（纵向缩放），其余动画同DefaultItemAnimator
 */
public class ScaleInTopAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Stops any animation left on a recycled view before its scale is reset.
        view.animate().cancel();
        view.setPivotY(0);
        view.setScaleY(0f);
        dispatchAddStarting(holder);
        view.animate().scaleY(1f).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled grow jumps to full size rather than leaving the item squashed.
                view.setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the listener so later animations on this recycled view don't report
                // this holder again.
                view.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        // False tells the RecyclerView that no runPendingAnimations call is needed, since the
        // animation is already running.
        return false;
    }
}
