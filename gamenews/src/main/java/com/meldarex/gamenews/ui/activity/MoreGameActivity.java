/*
 * Screen with no behaviour of its own yet: creation only runs the base setup, and both event
 * callbacks ignore every event they receive.
 */
package com.meldarex.gamenews.ui.activity;

import android.os.Bundle;

import com.meldarex.gamenews.model.EventBusModel.MsgEvent;

/**
 * <b>Description:</b> 更多游戏<br>
 */
public class MoreGameActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onEvent(MsgEvent event) {

    }

    @Override
    public void onEventMainThread(MsgEvent event) {

    }
}
