/*
 * Failure screen of the shake flow with two buttons. Retry asks the host, through the inherited
 * mShakeOptionListener, to show screen 1; the other button calls the host's jumpPictorial. Each
 * time the fragment becomes visible again, a static counter is raised, and page timing is logged
 * on resume and pause.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.tendcloud.tenddata.TCAgent;

/**
 *
 * 摇一摇错误界面
 *
 */
public class ShakeErrorFragment extends AbsShakeFragment implements View.OnClickListener {

    private TextView mShakeReset,mShakeJump;
    /**
     * Static, so the count is shared by all instances and survives fragment recreation within the
     * process. It starts at 1 and grows on each unhide.
     */
    private static int mErrorCount = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.shake_error_layout,container,false);
        mShakeReset = (TextView)v.findViewById(R.id.shake_error_reset);
        mShakeJump = (TextView)v.findViewById(R.id.shake_error_jump);

        mShakeReset.setOnClickListener(this);
        mShakeJump.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){
            // Only re-showing an existing instance counts here, because onHiddenChanged is not
            // called for the first display.
            mErrorCount++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "摇一摇错误界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "摇一摇错误界面");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 重试
            case R.id.shake_error_reset:
            {
                // The analytics event is logged only when a listener is set.
                if (mShakeOptionListener!=null){
                    TCAgent.onEvent(getActivity(),"摇一摇-失败-再试一次按钮");
                }
                mShakeOptionListener.showFragment(1);
            }
            break;
            // 进入玩霸
            case R.id.shake_error_jump:
            {
                // As with retry, the event is logged only when a listener is present.
                if (mShakeOptionListener!=null){
                    TCAgent.onEvent(getActivity(),"摇一摇-失败-进入玩霸按钮");
                }
                mShakeOptionListener.jumpPictorial();
            }
            break;
        }
    }



}
