/*
 * Shows the about screen. It loads its layout, fills the version label, reports page start and end
 * to TCAgent under one string resource, and on clicks either opens ProtocolActivity or closes
 * itself.
 */
package com.meldarex.wanba.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.utils.Utils;
import com.tendcloud.tenddata.TCAgent;

/**
 * <Pre>
 *     desc   : 关于我们
 * </Pre>
 */
public class AboutActivity extends BaseActivity {
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the back flag is already set when the base class's
        // creation runs.
        isShowBack(true);
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_about_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_about_txt));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_about;
    }

    @Override
    public void uiInit() {
        version = (TextView) findViewById(R.id.activity_about_version);
        // The version name gets a "V" prefix, so a version name of 2.1.0 shows as V2.1.0.
        version.setText("V" + Utils.getAppVersionName());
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

    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and always passes the fixed about text to the base.
        super.onTitleChanged("关于我们", color);
    }

    /**
     * Takes a View so it fits the click-handler signature, and starts ProtocolActivity with no
     * extras.
     */
    public void onProtocolClick(View view) {
        Intent intent = new Intent(this, ProtocolActivity.class);
        startActivity(intent);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }


}
