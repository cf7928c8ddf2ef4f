/*
 * Plays an animated hint for following tags. Dots move onto target spots while a ring drawable
 * fills, and small, mid and big views fade in. onCreate wires the views, the ring, a click
 * listener and a Handler. Each onResume schedules a one-off timer task after 500 ms, and onPause
 * cancels it. startSequence resets every view and starts the first stage. The listeners, handler
 * callback and timer task all receive the activity, so they can reach step and its package-private
 * methods. A one-shot layout listener centres bigView once the content is measured.
 */
package com.meldarex.gamenews.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.ui.widget.CircularProgressDrawable;
import com.meldarex.gamenews.util.BaseTools;

import java.util.Timer;

/**
 * 标签关注，提示页
 *
 */
public class FocusHintActivity extends BaseActivity  implements ViewTreeObserver.OnGlobalLayoutListener {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FocusHintActivity.class));
    }
    FocusHintActivity activity ;
    /**
     * 最内层标签圆点图标
     */
    ImageView innerView;
    /**
     * 中层标签圆点图标
     */
    ImageView centerView;
    /**
     * 最外层标签圆点图标
     */
    ImageView outerView;

    ImageView ballView;
    private ViewGroup contentLayout;
    /**
     * Stage counter, reset to 0 by startSequence; package-private so the helper classes can read
     * and change it.
     */
    int step = 0;
    /**
     * 最内层标签小图标
     */
    ImageView innerSmallDot;
    /**
     * 最内层标签大图标
     */
    ImageView innerBigDot;
    /**
     * 中层标签小图标
     */
    ImageView centerSmallDot;
    /**
     * 中层标签大图标
     */
    ImageView centerBigDot;
    /**
     * 最外层标签小图标
     */
    ImageView outerSmallDot;
    /**
     * 最外层标签大图标
     */
    ImageView outerBigDot;
    /**
     * 最内层标签图标
     */
    ImageView innerLabel;
    /**
     * 中层标签图标
     */
    ImageView centerLabel;
    /**
     * 最外层标签图标
     */
    ImageView outerLabel;
    private ImageView innerTarget;
    /**
     * 中层标签的目标位置
     */
    ImageView centerTarget;
    /**
     * 外层标签的目标位置
     */
    ImageView outerTarget;
    private ImageView smallView;
    ImageView midView;
    ImageView bigView;

    private CircularProgressDrawable progressDrawable;
    Handler handler;
    private ImageView circleView;
    private Timer hintTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.focus_hint_layout);
        initFields();
        initRingDrawable();
        // initRingDrawable must run before initViews, which hands progressDrawable to circleView.
        initViews();
        bindListeners();
        initHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh Timer on every resume, because a cancelled Timer cannot schedule again.
        hintTimer = new Timer();
        hintTimer.schedule(new HintScheduleTask(activity), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hintTimer != null) {
            // Cancelling keeps a pending task from firing after the pause; the null lets onResume
            // build a new Timer.
            hintTimer.cancel();
            hintTimer = null;
        }
    }

    private void initFields() {
    }

    private void initViews() {
        getTopBar().hide();
        contentLayout = (ViewGroup) findViewById(R.id.focus_hint_content);

        circleView=(ImageView)findViewById(R.id.focus_hint_imCircle);
        circleView.setImageDrawable(progressDrawable);

        ballView=(ImageView)findViewById(R.id.focus_hint_imBall);
        innerView=(ImageView)findViewById(R.id.focus_hint_imInner);
        innerSmallDot=(ImageView)findViewById(R.id.focus_hint_ivInnerSmallDot);
        innerBigDot=(ImageView)findViewById(R.id.focus_hint_ivInnerBigDot);
        innerLabel=(ImageView)findViewById(R.id.focus_hint_ivInnerLabel);
        centerView=(ImageView)findViewById(R.id.focus_hint_imCenter);
        centerSmallDot=(ImageView)findViewById(R.id.focus_hint_ivCenterSmallDot);
        centerBigDot=(ImageView)findViewById(R.id.focus_hint_ivCenterBigDot);
        centerLabel=(ImageView)findViewById(R.id.focus_hint_ivCenterLabel);
        outerView=(ImageView)findViewById(R.id.focus_hint_imOutter);
        outerSmallDot=(ImageView)findViewById(R.id.focus_hint_ivOutterSmallDot);
        outerBigDot=(ImageView)findViewById(R.id.focus_hint_ivOutterBigDot);
        outerLabel=(ImageView)findViewById(R.id.focus_hint_ivOutterLabel);
        smallView=(ImageView)findViewById(R.id.focus_hint_imSmall);
        midView=(ImageView)findViewById(R.id.focus_hint_imMid);
        bigView=(ImageView)findViewById(R.id.focus_hint_imBig);
        innerTarget=(ImageView)findViewById(R.id.focus_hint_ivInnerTarget);
        centerTarget=(ImageView)findViewById(R.id.focus_hint_ivCenterTarget);
        outerTarget=(ImageView)findViewById(R.id.focus_hint_ivOutterTarget);
        // 当View树的状态发生改变或者View树内部的View的可见性发生改变时，将被回调
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void bindListeners() {
        circleView.setOnClickListener(new HintCircleClickListener(activity));
    }
    private void initRingDrawable() {
        progressDrawable = new CircularProgressDrawable.Builder().setRingWidth(BaseTools.dip2px(activity, 2))
                .setCenterColor(getResources().getColor(R.color.transparent))
                .setOutlineColor(getResources().getColor(android.R.color.transparent))
                .setRingColor(getResources().getColor(R.color.black))
                .create();
    }

    private void initHandler() {
        // The Handler binds to the looper of the thread running onCreate, the main thread.
        handler = new Handler(new HintHandlerCallback(activity));
    }

    /**
     * colorId is applied at once as a colour value; the only caller passes a resolved colour from
     * getColor. The animator then drives the drawable's progress from 0 to 1 over one second
     * through a setProgress(float) that ObjectAnimator finds by name.
     */
    private Animator createProgressAnimator(int colorId) {
        AnimatorSet set = new AnimatorSet();
        progressDrawable.setRingColor(colorId);
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressDrawable, "progress", 0, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(animator);
        return set;
    }

    final void moveToView(View view, View targetView) {
        // Offset between the two views' current positions: a view at x 100 and a target at 340
        // give dx 240.
        float dx = targetView.getX() - view.getX();
        float dy = targetView.getY() - view.getY();
        Animation move = new TranslateAnimation(0, dx, 0, dy);
        move.setDuration(1000);
        // The view stays drawn at the target afterwards, though its layout position and getX do
        // not change.
        move.setFillAfter(true);
        move.setAnimationListener(new HintMoveEndListener(activity));
        view.startAnimation(move);
    }

    private void fadeIn(View target) {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        anim.setAnimationListener(new HintFadeInListener(activity, target));
        // setAnimation attaches the fade without starting it immediately; it plays when the view
        // is next drawn.
        target.setAnimation(anim);
    }

    final void fadeInBrief(final View target) {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(800);
        anim.setAnimationListener(new HintFadeInEndListener(activity, target));
        // Same as fadeIn, but 800 ms long and reporting to HintFadeInEndListener.
        target.setAnimation(anim);
    }

    final void startSequence() {
        // Resetting step and hiding every dot, label and target lets the sequence start over
        // cleanly each time it is called.
        step = 0;
        ballView.setBackgroundResource(R.drawable.shape_circle_innertag);
        smallView.setVisibility(View.INVISIBLE);
        midView.setVisibility(View.INVISIBLE);
        bigView.setVisibility(View.INVISIBLE);

        innerView.setVisibility(View.INVISIBLE);
        innerSmallDot.setVisibility(View.INVISIBLE);
        innerBigDot.setVisibility(View.INVISIBLE);
        innerLabel.setVisibility(View.INVISIBLE);
        centerView.setVisibility(View.INVISIBLE);
        centerSmallDot.setVisibility(View.INVISIBLE);
        centerBigDot.setVisibility(View.INVISIBLE);
        centerLabel.setVisibility(View.INVISIBLE);
        outerView.setVisibility(View.INVISIBLE);
        outerSmallDot.setVisibility(View.INVISIBLE);
        outerBigDot.setVisibility(View.INVISIBLE);
        outerLabel.setVisibility(View.INVISIBLE);
        innerTarget.setVisibility(View.INVISIBLE);
        centerTarget.setVisibility(View.INVISIBLE);
        outerTarget.setVisibility(View.INVISIBLE);

        fadeInBrief(smallView);

        // ring progress in the inner color while the inner dot moves to its target
        Animator animator = createProgressAnimator(getResources().getColor(R.color.focus_inner));
        animator.start();
        moveToView(innerView, innerTarget);
    }


    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bigView.getLayoutParams();

        // Uses bigView's measured height in place of its width, which centres it when the view is
        // square. Content 1080 px wide and a 600 px view give 240 px margins on each side.
        int horizontal =  (contentLayout.getMeasuredWidth() - bigView.getMeasuredHeight()) / 2;
        params.setMargins(horizontal, 0, horizontal, 0);
        bigView.setLayoutParams(params);
        ViewTreeObserver observer = contentLayout.getViewTreeObserver();

        // only needed once, so remove listener.
        observer.removeGlobalOnLayoutListener(this);
    }
}
