/*
 * Shake prompt screen whose icon plays the animation loaded from R.anim.shake_icon_shake. The
 * animation starts when the view is built, is cleared when the fragment is hidden, and is
 * restarted when it is shown again. Page timing is logged on resume and pause.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.meldarex.gamenews.R;
import com.tendcloud.tenddata.TCAgent;

/**
 *
 * 摇一摇界面
 *
 */
public class ShakeFragment extends AbsShakeFragment {

    private ImageView mShakeIcon;
    private Animation mShakeAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shake_shake_layout,container,false);
        mShakeIcon = (ImageView)v.findViewById(R.id.shake_icon);
        mShakeAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.shake_icon_shake);
        LinearInterpolator lin = new LinearInterpolator();
        DecelerateInterpolator di = new DecelerateInterpolator();
        // This replaces any interpolator set in the animation XML, so the animation runs at a
        // constant rate.
        mShakeAnim.setInterpolator(lin);
        // Started here because onHiddenChanged does not fire for the first display.
        startAnim();
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "摇一摇界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "摇一摇界面");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden){
            stopAnim();
        }else {
            resetAnim();
        }
    }

    private void startAnim(){
        if (mShakeAnim!=null) {
            mShakeIcon.startAnimation(mShakeAnim);
        }
    }

    private void stopAnim(){
        // The guard checks the animation, not the icon.
        if (mShakeAnim!=null) {
            mShakeIcon.clearAnimation();
        }
    }

    private void resetAnim(){
        // Restarts only an animation that has already started once. Clearing first makes
        // startAnimation begin again from the start.
        if (mShakeAnim!=null && mShakeIcon!=null && mShakeAnim.hasStarted() ) {
            mShakeIcon.clearAnimation();
            mShakeIcon.startAnimation(mShakeAnim);
        }
    }

}
