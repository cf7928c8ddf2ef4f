/*
 * Shows the user's point total in a single TextView. The value is read once when the screen is
 * created and is not refreshed while the screen stays open.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * 我的积分: shows the points the self tab last loaded into App, or the points stored with the
 * profile when App holds none yet.
 */
public class SourceCountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_source_count;
    }

    @Override
    public void uiInit() {
        int point = App.getContext().getUserPoint();
        // Any value of 0 or less from App falls back to the stored profile. App 120 shows 120; App
        // 0 with 35 stored shows 35; both at 0 show 0.
        if (point <= 0) {
            point = UserTokenProvider.getUserBean(this).getUserPoint();
        }
        ((TextView) findViewById(R.id.source_count_point)).setText(String.valueOf(point));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title is always source_count_title, and the passed title is dropped.
        super.onTitleChanged(getString(R.string.source_count_title), color);
    }

    @Override
    public void onPageStart() {
        // onPageStart and onPageEnd report the same td_source_count_txt label to TCAgent.
        TCAgent.onPageStart(this, getString(R.string.td_source_count_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_source_count_txt));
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
