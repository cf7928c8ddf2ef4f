/*
 * Shows the game picked by a shake. On creation and on each re-show it takes the ShakeGameInfo
 * held by the shared shake listener and fills the title, rating and icon, or calls showFragment(3)
 * when no game is held. A tap on the game row calls showFragment(2), and page start, end and back
 * events go to TCAgent analytics.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.shake.ShakeGameInfo;
import com.tendcloud.tenddata.TCAgent;

public class ShakeSuccessFragment extends AbsShakeFragment implements View.OnClickListener{

    private ShakeGameInfo mShakeGameInfo;

    private LinearLayout mShakeGameRoot;

    private TextView mShakeTitleTv;

    private TextView mShakeStarTv;

    private ImageView mShakeIcon;
    private RatingBar mShakeStar;

    /**
     * Static, so it starts at 1 once per process and is shared by all instances; it rises by one
     * each time this fragment is shown again.
     */
    private static int mSuccessCount=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shake_success_layout,container,false);
        mShakeGameRoot=(LinearLayout)view.findViewById(R.id.shake_game_root);

        mShakeTitleTv=(TextView)view.findViewById(R.id.shake_title);
        mShakeStarTv=(TextView)view.findViewById(R.id.shake_stars_text);
        mShakeIcon=(ImageView)view.findViewById(R.id.shake_icon);
        mShakeStar=(RatingBar)view.findViewById(R.id.shake_stars);
        mShakeGameRoot.setOnClickListener(this);

        // The game is read here and again in onHiddenChanged because the host shows and hides this
        // fragment rather than recreating it for each shake.
        if(mShakeOptionListener!=null){
            mShakeGameInfo=mShakeOptionListener.getBundle();
            if(mShakeGameInfo!=null){
                TCAgent.onEvent(getActivity(), "摇一摇-成功-点击游戏按钮", mShakeGameInfo.getGameName() + "");
            }
        }
        setShakeGame();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "摇一摇成功界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "摇一摇成功界面");
    }

    @Override
    public void onDestroy() {
        TCAgent.onEvent(getActivity(), "摇一摇结果-返回按钮");
        super.onDestroy();
    }

    private void setShakeGame() {
        // With no game held, the listener gets showFragment(3) and the views keep whatever they
        // showed before.
        if (mShakeGameInfo == null) {
            mShakeOptionListener.showFragment(3);
        }else{
            mShakeTitleTv.setText(mShakeGameInfo.getGameName());
            // 设置星星
            mShakeStarTv.setText(String.valueOf(mShakeGameInfo.getRetum() * 1.0));
            mShakeStar.setProgress(mShakeGameInfo.getRetum());
            App.imageLoader.displayImage(mShakeGameInfo.getIcon(), mShakeIcon, defaultOptions);

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            mSuccessCount++;
            if(mShakeOptionListener!=null){
                mShakeGameInfo=mShakeOptionListener.getBundle();
                setShakeGame();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (mShakeOptionListener != null) {
            mShakeOptionListener.showFragment(2);
        }
    }

}
