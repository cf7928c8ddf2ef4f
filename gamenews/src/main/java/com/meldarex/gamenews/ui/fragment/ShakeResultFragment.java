/*
 * Shows the game a shake returned. The host's ShakeGameInfo fills the title, rating, reasons and
 * icon; when there is none, the host is asked for screen 3. The two reason lines then slide up
 * from the bottom edge of the screen one after another, each starting when the previous animation
 * ends, through a shared listener and position counter. Hiding the fragment sets the reason lines
 * gone; showing it again re-reads the game from the host, refills the views and replays the
 * animation.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.shake.ShakeGameInfo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 *
 * 摇一摇结果惯有
 *
 */
public class ShakeResultFragment extends AbsShakeFragment implements View.OnClickListener {

    private TextView mShakeTitleTv, mShakeStarTv, mShakeReason1, mShakeReason2, mShakeBack,mShakeDownload,mShakeJump;
    private ImageView mShakeIcon;
    private RatingBar mShakeStar;
    private ShakeGameInfo mShakeGameInfo;
    /**
     * Static counter shared by all instances, starting at 1 and raised each time the fragment is
     * shown again.
     */
    private static int mResultCont = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shake_result_layout, container, false);
        mShakeTitleTv = (TextView) v.findViewById(R.id.shake_title);
        mShakeStarTv = (TextView) v.findViewById(R.id.shake_stars_text);
        mShakeIcon = (ImageView) v.findViewById(R.id.shake_icon);
        mShakeStar = (RatingBar) v.findViewById(R.id.shake_stars);
        mShakeReason1 = (TextView) v.findViewById(R.id.shake_desc_reason1);
        mShakeReason2 = (TextView) v.findViewById(R.id.shake_desc_reason2);
        mShakeBack = (TextView) v.findViewById(R.id.shake_desc_back);
        mShakeDownload = (TextView) v.findViewById(R.id.shake_desc_download);
        mShakeJump = (TextView) v.findViewById(R.id.shake_desc_jump);

        mShakeBack.setOnClickListener(this);
        mShakeDownload.setOnClickListener(this);
        mShakeJump.setOnClickListener(this);

        if (mShakeOptionListener != null) {
            mShakeGameInfo = mShakeOptionListener.getBundle();
        }

        // The animation list must exist before startAnimTv, which does nothing while it is null.
        setAnimList();
        setShakeGame();
        startAnimTv();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "摇一摇结果界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "摇一摇结果界面");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden){
            invisibleAnimTv();
        }else {
            mResultCont++;
            if (mShakeOptionListener != null) {
                mShakeGameInfo = mShakeOptionListener.getBundle();
            }
            setShakeGame();
            startAnimTv();
        }
    }

    /*摇一摇游戏*/
    private void setShakeGame(){
        // With no game info, the views keep whatever they showed before and the host is asked for
        // screen 3.
        if (mShakeGameInfo==null) {
            mShakeOptionListener.showFragment(3);
        }else {
            mShakeTitleTv.setText(mShakeGameInfo.getGameName());
            // One integer drives both the text and the RatingBar progress. Multiplying by 1.0
            // makes it a double, so a value of 4 shows as "4.0".
            mShakeStarTv.setText(String.valueOf(mShakeGameInfo.getRetum()*1.0));
            mShakeStar.setProgress(mShakeGameInfo.getRetum());
            mShakeReason1.setText(mShakeGameInfo.getRecReason());
            mShakeReason2.setText(mShakeGameInfo.getRecReason2());
            // Uses the shared image loader with defaultOptions from the base class.
            App.imageLoader.displayImage(mShakeGameInfo.getIcon(), mShakeIcon, defaultOptions);
        }
    }

    ArrayList<TextView> mAnimTvList;

    /*需要动画的组件*/
    private void setAnimList(){
        mAnimTvList = new ArrayList<TextView>();
        mAnimTvList.add(mShakeReason1);
        mAnimTvList.add(mShakeReason2);
    }

    /*组件不可见*/
    private void invisibleAnimTv(){
        // Setting both lines gone on hide means that on the next show they stay gone until
        // createAnim reaches each one in turn.
        if (mShakeReason1!=null){
            ViewUtils.setGone(mShakeReason1,true);
        }
        if (mShakeReason2!=null){
            ViewUtils.setGone(mShakeReason2,true);
        }
    }

    /*动画开始*/
    private void startAnimTv(){
        // Reset on every start so a re-show replays from the first line. Position 0 animates item
        // 0 and moves to 1; its end animates item 1 and moves to 2; the next end finds 2 < 2 false
        // and the chain stops.
        mAnimPosition = 0;
        if (mAnimTvList!=null){
            createAnim(mAnimTvList.get(mAnimPosition++));
        }
    }

    int mAnimPosition = 0;

    private int mAnimDuration = 600;
    /*动画入口*/
    final void createAnim(TextView tv){
        // The gone state is cleared before the layout check below, so the view can take part in
        // the next layout pass.
        ViewUtils.setGone(tv,false);

        // Until the line has been laid out its position is not known, so wait for the next layout.
        if (tv.isLayoutRequested()) {
            final TextView pendingTv = tv;
            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before retrying, so it runs once. If a layout is
                    // still pending on the retry, a new listener is added.
                    pendingTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    createAnim(pendingTv);
                }
            });
            return;
        }

        float tvY = tv.getTop();
        //set ObjectAnimaPropertyValue
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getY includes translation and needs API 11; older versions fall back to getTop.
            tvY = tv.getY();
        }

        // The end y is the position measured now, and the start is the display height from App's
        // DisplayMetrics, so the line rises from the bottom of the screen. At the same time alpha
        // falls from 1.0 to 0.6.
        PropertyValuesHolder yPvh = PropertyValuesHolder.ofFloat("y", App.instance.getDM().heightPixels,tvY);
        PropertyValuesHolder alphaPvh = PropertyValuesHolder.ofFloat("alpha",1.0f,0.6f);

        //ObjectAnimator
        ObjectAnimator mTitleAlpha1 = ObjectAnimator.ofPropertyValuesHolder(tv, yPvh);
        ObjectAnimator mTitleAlpha2 = ObjectAnimator.ofPropertyValuesHolder(tv, alphaPvh);

        //动画集合
        AnimatorSet mTitleAlphaSt = new AnimatorSet();
        mTitleAlphaSt.playTogether(mTitleAlpha1, mTitleAlpha2);
        mTitleAlphaSt.setDuration(mAnimDuration);
        // Every set shares this listener, which advances the chain when the set ends.
        mTitleAlphaSt.addListener(mAnimatorListener);
        mTitleAlphaSt.start();
    }

    Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The bounds check ends the chain after the last line in the list.
            if (mAnimTvList != null && mAnimPosition<mAnimTvList.size()){
                createAnim(mAnimTvList.get(mAnimPosition++));
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shake_desc_back:{
                // Back asks the host for screen 1.
                mShakeOptionListener.showFragment(1);
            }break;
            case R.id.shake_desc_download:{
                if (mShakeGameInfo != null){
                    String url = mShakeGameInfo.getAndroidUrl();
                    if (!StringUtils.isEmpty(url) && !URLUtil.isNetworkUrl(url)){
                    }
                }
            }break;
            case R.id.shake_desc_jump:{
                // Unlike the back button, this branch checks for a missing listener.
                if (mShakeOptionListener != null){
                    mShakeOptionListener.jumpPictorial();
                }
            }break;
        }
    }
}
