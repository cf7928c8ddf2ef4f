/*
 * Settings screen. uiInit attaches this activity as the click listener of every row in ROWS, and
 * onClick maps each row id to an action. Most rows open another activity. The update row asks
 * UpdateManager to check, with this activity as the listener. Logout clears the stored user and
 * closes the screen. The UpdateListener callbacks are empty, so this screen does not react to
 * update status or download progress.
 */
package com.meldarex.wanba.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldarex.wanba.R;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.ui.activity.RetrievePasswordActivity;
import com.meldarex.wanba.ui.model.UpdateManager;
import com.tendcloud.tenddata.TCAgent;

/**
 * 设置: opened from the self tab when a login domain is stored. Each row opens its screen; the
 * update row runs the same check as the home screen but also reports "already current".
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, UpdateManager.UpdateListener {

    /**
     * Every id here gets the listener in uiInit and needs a matching case in onClick; an id
     * without a case is clickable but does nothing.
     */
    private static final int[] ROWS = {R.id.setting_edit_profile, R.id.setting_account_security,
            R.id.setting_modify_password, R.id.setting_check_update, R.id.setting_about, R.id.setting_logout};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_setting;
    }

    @Override
    public void uiInit() {
        for (int id : ROWS) {
            // Each id must exist in activity_wanba_setting, or findViewById returns null and
            // setOnClickListener throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_edit_profile:
                startActivity(new Intent(this, BaseInfoActivity.class));
                break;
            case R.id.setting_account_security:
                startActivity(new Intent(this, SecurityBindActivity.class));
                break;
            case R.id.setting_modify_password:
                // Password change reuses RetrievePasswordActivity, with the operationType extra
                // set to modifypassword.
                startActivity(new Intent(this, RetrievePasswordActivity.class).putExtra("operationType", "modifypassword"));
                break;
            case R.id.setting_check_update:
                // true, true: offer the update dialog, or say the version is already current.
                UpdateManager.create(this).update(true, true, this);
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.setting_logout:
                // The stored user is cleared before finish, so the screen that resumes next no
                // longer finds a stored user.
                UserTokenProvider.clearUserBean(this);
                finish();
                break;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Always shows setting_title, whatever title is passed.
        super.onTitleChanged(getString(R.string.setting_title), color);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_setting_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_setting_txt));
    }

    @Override
    public void onAppStatus(int status) {
    }

    @Override
    public void onAppUpdate(String fileSize, String tmpSize, int progress) {
    }

    @Override
    public void showAppUpdate(boolean isShow) {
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
