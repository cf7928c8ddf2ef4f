/*
 * Runs the shaking screen: it builds a slowly scrolling tag cloud of game names and raises five
 * text lines one after another from the screen bottom. Meanwhile it requests a list of games,
 * picks one at random and hands it to the shared shake listener. The call to showFragment(4) waits
 * for both halves: setBundle sets isJump and the last line's animation end sets isAnimStop, and
 * whichever finishes second makes the call. Failed or empty loads retry up to three requests, and
 * at that limit or with no network the listener gets showFragment(3); hiding and re-showing resets
 * the flags and replays the sequence.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.android.common.http.GsonHandler;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.property.Property;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.shake.ShakeDescInfo;
import com.meldarex.gamenews.model.shake.ShakeGame;
import com.meldarex.gamenews.model.shake.ShakeGameInfo;
import com.meldarex.gamenews.ui.widget.tag.TagCloudView;
import com.meldarex.gamenews.ui.widget.tag.TagView;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ShakingFragment extends AbsShakeFragment {

    /**
     * Length of each line's rise; the five lines run in sequence, so the whole text animation
     * takes about 3000 ms.
     */
    private int mAnimDuration = 600;
    private LinearLayout mTagRoot;
    private TextView mShakeTv1;
    private TextView mShakeTv2;
    private TextView mShakeTv3;
    private TextView mShakeTv4;
    private TextView mShakeTv5;

    TagCloudView mTagCloudView;

    ArrayList<TextView> mAnimTvList;
    /**
     * Index of the next line to animate; startAnimTv resets it and each animation end advances it.
     */
    int mAnimPosition = 0;

     /**
      * Games from the last successful load; setBundle removes each one it picks, so the list
      * shrinks by one per shake until a reload refills it.
      */
     List<ShakeGameInfo> mShakeGameInfos;

    /**
     * Requests issued since the last hide. Traced with every request failing: counts 0, 1 and 2
     * each pass loadError and send a request, and the fourth call sees 3 and gives up, so at most
     * three requests go out.
     */
    private  int mLoadCount = 0;
    private  int mMaxLoadCount = 3;

    /**
     * isJump means a game has been handed to the listener and isAnimStop means the last text line
     * finished rising; both are cleared on each re-show.
     */
    boolean isJump = false;
    boolean isAnimStop = false;

    Handler h = new Handler();
    /**
     * Re-posts itself every 35 ms while the fragment is shown, which gives a continuous scroll.
     */
    Runnable animateViewPager = new Runnable() {
        public void run() {
            if(mTagCloudView!=null){
                mTagCloudView.autoScroll(-0.25f, -3);
                h.postDelayed(animateViewPager, 35);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shake_ing_layout, container, false);
        mTagRoot = (LinearLayout) view.findViewById(R.id.shake_tag_root);
        mShakeTv1 = (TextView) view.findViewById(R.id.shake_tv_1);
        mShakeTv2 = (TextView) view.findViewById(R.id.shake_tv_2);
        mShakeTv3 = (TextView) view.findViewById(R.id.shake_tv_3);
        mShakeTv4 = (TextView) view.findViewById(R.id.shake_tv_4);
        mShakeTv5 = (TextView) view.findViewById(R.id.shake_tv_5);
        // The list must exist before setDate, which writes the configured texts into its entries.
        setAnimList();
        setDate();
        loadShakeGames();
        // After the first layout, so that each line rises to its laid-out position.
        view.post(new Runnable() {
            @Override
            public void run() {
                startAnimTv();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        h.removeCallbacks(animateViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "摇一摇shaking界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "摇一摇shaking界面");
    }

    /**
     * The config is a ShakeDescInfo stored as JSON under the "shake_desc" property; a missing
     * value parses to null, so the default tag array and the layout's own texts are used.
     */
    private void setDate() {
        String shakeDesc=Property.getInstance(App.instance).getProperty("shake_desc");
        ShakeDescInfo info=new Gson().fromJson(shakeDesc, ShakeDescInfo.class);
        List<String> games=null;
        List<String> texts=null;
        if(info!=null){
            games=info.getGameLists();
            texts=info.getInfoTexts();
        }
        setGames(games);
        setTexts(texts);
    }

    private void setTexts(List<String> texts) {
        if (texts != null && texts.size() > 0) {
            int count= mAnimTvList==null?0:mAnimTvList.size();
            int maxCount=texts.size()<=count?texts.size():count;
            for(int i=0;i<maxCount;i++){
                mAnimTvList.get(i).setText(texts.get(i));
            }
        }
    }

    private void setGames(List<String> games) {
        List<TagView> views = null;
        if (games != null && games.size() > 0) {
            views = decodeTags(games, getColor(R.color.black));
        } else {
            views = decodeTags(R.array.tags_positive, getColor(R.color.black));
        }
        // The cloud spans the full screen width and a third of its height, e.g. a 1080x1920
        // display gives 1080x640.
        int width = App.instance.getDM().widthPixels * 1;
        int height = App.instance.getDM().heightPixels / 3;
        // Each call replaces the old cloud with a new one, and because the scroll runnable reads
        // this field, startTag moves the scroll loop onto the new cloud.
        mTagCloudView = new TagCloudView(getActivity(),
                width, height, views);
        mTagCloudView.setCanTouch(false);
        mTagRoot.removeAllViews();
        mTagRoot.addView(mTagCloudView);
        startTag();
    }


    final void loadShakeGames() {
        // The limit is checked before sending and the counter rises only after the request is
        // issued, so each retry from the callbacks below counts once.
        if (loadError()) {
            if (mShakeOptionListener != null) {
                mShakeOptionListener.showFragment(1);
            }
            return ;
        }
        RequestInfo info = new RequestInfo.Builder().method(1)
                .showTips(true).url("http://api.gamenews.example/newsapp/newsclient/shakegame").
                        requestMode(0).build();
        GsonHandler handler = new GsonHandler<ShakeGame>(ShakeGame.class);
        App.request.request(info, handler, new ResponseListener<ShakeGame>() {
            @Override
            public void onHandlerComplete(ResponseHandler handler, ShakeGame result) {
                bindData(result);
            }

            @Override
            public void onCacheResponse(String url) {
            }

            @Override
            public void onResponse(String url) {
            }

            private void bindData(ShakeGame result) {
                // A null parsed body retries, spending one of the three attempts.
                if(result==null){
                    loadShakeGames();
                }else{
                    mShakeGameInfos=result.getResults();
                    setBundle();
                }
            }

            @Override
            public void onError(RequestError error) {
                // A failed request is tried again like an empty body, within the same limit of
                // three attempts.
                loadShakeGames();
            }
        });
        mLoadCount++;
    }

    final void setBundle() {
        // Repeats the attempt and network check, so a re-show with no network goes straight to
        // showFragment(3).
        if (loadError()) {
            return ;
        }
        if(mShakeGameInfos==null||mShakeGameInfos.size()<=0){
            loadShakeGames();
        }else{
            // Math.random() is below 1, so the index lies in 0..size-1; with 5 games and 0.73 it
            // is 3.
            int index=(int) (mShakeGameInfos.size()*Math.random());
            // Removing the pick keeps later shakes on the same list from repeating a game; a null
            // entry triggers a reload instead.
            ShakeGameInfo info=mShakeGameInfos.remove(index);
            if(info==null){
                loadShakeGames();
            }else{
                if(mShakeOptionListener!=null){
                    mShakeOptionListener.setBundle(info);
                }
                isJump=true;
                // If the text animation has already ended, its listener will not fire again, so
                // the switch must happen here.
                if(isAnimStop){
                    if(mShakeOptionListener!=null){
                        mShakeOptionListener.showFragment(4);
                    }
                }
            }
        }
    }

    private boolean loadError(){
        // Reports failure only while a listener is attached; without one, loading goes on
        // regardless of count or network.
        if ((mLoadCount >= mMaxLoadCount||App.instance.getNetworkType()==0)&&mShakeOptionListener!=null) {
            mShakeOptionListener.showFragment(3);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding resets the attempt counter, so each new shake gets three fresh tries. The
            // cloud stops scrolling until setDate builds a new one on the next show.
            mLoadCount = 0;
            h.removeCallbacks(animateViewPager);
        } else {
            isJump = false;
            isAnimStop = false;
            // Lines are hidden first so each one appears only when its own rise begins.
            invisibleAnimTv();
            startAnimTv();
            // Picks from the games still cached from the previous load, loading again only once
            // they are used up.
            setBundle();
        }
    }

    private void invisibleAnimTv() {
        setDate();
        if (mShakeTv1 != null) {
            mShakeTv1.setVisibility(View.INVISIBLE);
        }
        if (mShakeTv2 != null) {
            mShakeTv2.setVisibility(View.INVISIBLE);
        }
        if (mShakeTv3 != null) {
            mShakeTv3.setVisibility(View.INVISIBLE);
        }
        if (mShakeTv4 != null) {
            mShakeTv4.setVisibility(View.INVISIBLE);
        }
        if (mShakeTv5 != null) {
            mShakeTv5.setVisibility(View.INVISIBLE);
        }
    }

    private void startAnimTv() {
        mAnimPosition = 0;
        // Starts only the first line; mAnimatorListener chains the rest.
        if (mAnimTvList != null)
            createAnim(mAnimTvList.get(mAnimPosition++));
    }

    private void startTag() {
        // Removing a pending post first keeps a single scroll loop; two loops would each post
        // every 35 ms and double the speed.
        h.removeCallbacks(animateViewPager);
        h.postDelayed(animateViewPager, 300);
    }

    Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Starts the next line until all five have run; after the last it marks the text
            // animation done and calls showFragment(4) if a game is already chosen.
            if (mAnimTvList != null && mAnimPosition < mAnimTvList.size())
                createAnim(mAnimTvList.get(mAnimPosition++));
            else {
                isAnimStop = true;
                if (isJump) {
                    mShakeOptionListener.showFragment(4);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    private void setAnimList() {
        mAnimTvList = new ArrayList<>();

        mAnimTvList.add(mShakeTv1);
        mAnimTvList.add(mShakeTv2);
        mAnimTvList.add(mShakeTv3);
        mAnimTvList.add(mShakeTv4);
        mAnimTvList.add(mShakeTv5);

    }

    final void createAnim(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        float top=0.0f;
        if(Build.VERSION.SDK_INT>=11){
            // The target is the line's laid-out position, so this must run after layout; y rises
            // from the screen height, just below the bottom, to that position while alpha fades
            // from 1.0 to 0.6.
            top=tv.getY();
        }else{
            top=tv.getTop();
        }
        PropertyValuesHolder propertyTop =
                PropertyValuesHolder.ofFloat("y",App.instance. getDM().heightPixels, top);
        PropertyValuesHolder propertyAlpha =
                PropertyValuesHolder.ofFloat("alpha", 1.0f,0.6f);
        ObjectAnimator translationDown =
                ObjectAnimator.ofPropertyValuesHolder(tv, propertyTop);

        ObjectAnimator alphAnim=
                ObjectAnimator.ofPropertyValuesHolder(tv, propertyAlpha);
        AnimatorSet goDown = new AnimatorSet();
        goDown.playTogether(translationDown,alphAnim);
        goDown.setDuration(mAnimDuration);
        // The shared listener starts the next line when this set ends.
        goDown.addListener(mAnimatorListener);
        goDown.start();
    }


    private List<TagView> decodeTags(List<String> tags, int themeColor) {
        List<TagView> list = new ArrayList<TagView>();
        for (int i = 0; i < tags.size(); i++) {
            // Earlier tags get a larger degree, e.g. 4 tags get 4, 3, 2 and 1.
            TagView view = createTag(tags.get(i), tags.size() - i, themeColor);
            list.add(view);
        }
        return list;
    }

    private List<TagView> decodeTags(int tags, int themeColor) {
        List<TagView> res = new ArrayList<TagView>();
        String[] arr = getResources().getStringArray(tags);
        for (int i = 0; i < arr.length; i++) {
            TagView v = createTag(arr[i], arr.length - i, themeColor);
            res.add(v);
        }
        return res;
    }

    private TagView createTag(String text, int degree, int themeColor) {
        TagView.TagBundle tag = new TagView.TagBundle(text, degree, themeColor);
        TagView view = new TagView(getActivity(), tag);
        return view;
    }

    private int getColor(int res) {
        return getResources().getColor(res);
    }

}
