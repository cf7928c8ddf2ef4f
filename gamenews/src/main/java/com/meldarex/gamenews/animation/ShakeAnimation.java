/*
 * Makes views wobble without end by rotating each one back and forth through a small angle. swing
 * builds two 80 ms rotations, and each one starts the other when it ends, so the loop runs until
 * clearAnimation is called on the view. startToShake sets the shared flags and swings either one
 * view or each view of an array. stopShake clears only the views kept from the array overload,
 * then resets the flags and the angle counter.
 */
package com.meldarex.gamenews.animation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ShakeAnimation {

    /**
     * Screen density scale, read once in the constructor; it turns the pivot constants into
     * pixels.
     */
    private float density;
    /**
     * The pivot is density * 100 / 2 on each axis, e.g. 100 px by 100 px at density 2.0, measured
     * from the view's top-left corner rather than from the view's actual size.
     */
    private static final int PIVOT_WIDTH  = 100;
    private static final int PIVOT_HEIGHT = 100;

    private static final float ANGLE_1 = 1.8F;
    private static final float ANGLE_2 = -2.0F;
    private static final float ANGLE_3 = 2.0F;
    private static final float ANGLE_4 = -1.5F;
    private static final float ANGLE_5 = 1.5F;

    private static final int SHAKE_DURATION = 80;
    private boolean startShake = false;
    boolean needShake = false;
    /**
     * Rises with each swing call, so views started one after another cycle through the five
     * amplitudes and do not sway in step.
     */
    private int swingCount = 0;

    private View[] shakeViews;

    private Activity activity;

    public boolean getNeedShake() {
        return this.needShake;
    }

    public boolean getStartShake() {
        return this.startShake;
    }

    public ShakeAnimation(Activity activity) {
        this.activity = activity;
        initDensity();
    }

    private void initDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm != null) {
            density = dm.density;
        }
    }

    /**
     * The amplitude comes from swingCount % 5: with swingCount 1, counter is 1, so the view rocks
     * from -2.0 to 2.0 degrees and back, one full sway taking 160 ms.
     */
    private void swing(final View view) {
        float angle1 = 0.0F;
        int counter = swingCount % 5;
        swingCount++;

        if (counter == 0) {
            angle1 = ANGLE_1;
        } else if (counter == 1) {
            angle1 = ANGLE_2;
        } else if (counter == 2) {
            angle1 = ANGLE_3;
        } else if (counter == 3) {
            angle1 = ANGLE_4;
        } else {
            angle1 = ANGLE_5;
        }

        float angle2 = - angle1;

        final RotateAnimation animation1 = new RotateAnimation(angle1, angle2, density * PIVOT_WIDTH / 2, density * PIVOT_HEIGHT / 2);
        final RotateAnimation animation2 = new RotateAnimation(angle2, angle1, density * PIVOT_WIDTH / 2, density * PIVOT_HEIGHT / 2);

        animation1.setDuration(SHAKE_DURATION);
        animation2.setDuration(SHAKE_DURATION);


        // Neither animation repeats on its own; starting the partner from each end listener is
        // what keeps the shake going.
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animation2);
            }


        });

        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animation1);
            }
        });

        view.startAnimation(animation1);
    }

    public void startToShake(View[] views) {
        shakeViews = views;
        startShake = true;
        needShake = true;
        for (int i = 0; i < shakeViews.length; i++) {
            View view = shakeViews[i];
            swing(view);
        }
    }

    public void startToShake(View view) {
        startShake = true;
        needShake = true;
        swing(view);
    }

    /**
     * Only views stored by the array overload are cleared here; when no array is stored, the flags
     * and counter keep their values.
     */
    public void stopShake() {
        if (shakeViews != null && shakeViews.length > 0) {
            for (int i = 0; i < shakeViews.length; i++) {
                View view = shakeViews[i];
                view.clearAnimation();
            }
            needShake = false;
            swingCount = 0;
            startShake = false;
        }
    }
}
