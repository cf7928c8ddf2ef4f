/*
 * Displays a fixed text screen whose content lives entirely in activity_wanba_protocol. Nothing is
 * fetched, so uiInit and the loading, error and paging hooks are empty. Only the back button, the
 * title and the TCAgent page reports are set up.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.Bundle;
import android.view.View;

import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * 用户协议: the agreement text from the layout, opened from About and from registration.
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_protocol;
    }

    @Override
    public void uiInit() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Replaces whatever title is passed in with protocol_title.
        super.onTitleChanged(getString(R.string.protocol_title), color);
    }

    @Override
    public void onPageStart() {
        // onPageStart and onPageEnd send the same td_protocol_txt label to TCAgent.
        TCAgent.onPageStart(this, getString(R.string.td_protocol_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_protocol_txt));
    }

    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showNotData() {
    }

    @Override
    public void showError(String msg) {
    }
}
