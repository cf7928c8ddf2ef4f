/*
 * Builds a user's page in two phases. On one's own page, the header is filled at once from the
 * stored profile. Then, for any user, page 1 of the user's questions is requested, and its
 * profile, when present, overwrites the header. Only when that request ends, by response or
 * failure, does setPages create the tab pager, because every tab receives the answer point from
 * that profile, with "0" as the fallback. isMine decides the tab labels and whether a third tab
 * appears.
 */
package com.meldarex.wanba.ui.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.ProfileBean;
import com.meldarex.wanba.data.entity.self.UserCenterAskAndAnswerBean;
import com.meldarex.wanba.ui.adapter.TiptopsPageAdapter;
import com.meldarex.wanba.ui.fragment.self.UserAskMeFragment;
import com.meldarex.wanba.ui.fragment.self.UserMeortaAnswerFragment;
import com.meldarex.wanba.ui.fragment.self.UserMeortaAskFragment;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.glide.ImageUtils;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's page: header (icon, nick, desc) over tabs of the user's questions and answers, plus the
 * questions asked of the user on one's own page. The fragments do not hand their profile up, so
 * the first page of the user's questions is fetched here for the header and the answer point.
 */
public class UserCenterActivity extends BaseActivity {

    /**
     * Id of the user whose page is shown; it is read from the pid extra and sent as querypid.
     */
    private String pid;
    private boolean isMine;

    /**
     * Opening the screen through this method sets the pid extra, the only value onCreate reads
     * from the intent.
     */
    public static Intent getUserCenterIntent(Context context, String pid) {
        return new Intent(context, UserCenterActivity.class).putExtra("pid", pid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        // pid and isMine must be set before uiInit, which uses both for the header and the
        // request.
        pid = getIntent().getStringExtra("pid");
        isMine = Utils.isSelf(this, pid);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_user_center;
    }

    @Override
    public void uiInit() {
        if (isMine) {
            ProfileBean profile = UserTokenProvider.getUserBean(this).getProfile();
            showHeader(profile.getIcon(), profile.getNick(), profile.getDesc());
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("querypid", pid);
        paramMap.put("pnum", "1");
        paramMap.put("pcount ", "10");
        CommParamsUtil.getCommParamMap(this, paramMap);
        RegisterAndLoginWrapper.getInstance().getUserCenterMeortaAskBean(paramMap).enqueue(new Callback<UserCenterAskAndAnswerBean>() {
            @Override
            public void onResponse(Call<UserCenterAskAndAnswerBean> call, Response<UserCenterAskAndAnswerBean> response) {
                UserCenterAskAndAnswerBean bean = response.body();
                // The profile is used only when rs is 1 and result is present. Otherwise it is
                // null, and the header keeps what it had, which on one's own page is the stored
                // profile.
                DataProfileBean profile = bean != null && bean.getRs() == 1 && bean.getResult() != null
                        ? bean.getResult().getProfile() : null;
                if (profile != null) {
                    showHeader(profile.getIcon(), profile.getNick(), profile.getDesc());
                }
                // Example: a profile with point "12" passes "12" to the tabs, while a failed rs or
                // a missing profile passes "0".
                setPages(profile == null ? "0" : profile.getPoint());
            }

            @Override
            public void onFailure(Call<UserCenterAskAndAnswerBean> call, Throwable t) {
                // A network failure still builds the tabs, with answer point "0", so the page
                // always gets its pager.
                setPages("0");
            }
        });
    }

    private void showHeader(String icon, String nick, String desc) {
        ImageView iconView = (ImageView) findViewById(R.id.user_center_icon);
        // A null or empty icon URL shows the bundled default icon instead of starting an image
        // load.
        if (!TextUtils.isEmpty(icon)) {
            ImageUtils.loadImageUserIcon(this, icon, iconView);
        } else {
            iconView.setImageResource(R.drawable.default_user_icon);
        }
        ((TextView) findViewById(R.id.user_center_nick)).setText(nick);
        ((TextView) findViewById(R.id.user_center_desc)).setText(TextUtils.isEmpty(desc) ? "暂无个人描述" : desc);
    }

    /**
     * Built once the header request ends, because the answer tab takes the answer point as an
     * argument.
     */
    private void setPages(String answerpoint) {
        // The response can arrive after the user has left, so fragments are not built for an
        // activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // One bundle with querypid, isMine and answerpoint is given to each tab, so all tabs query
        // the same user.
        Bundle bundle = new Bundle();
        bundle.putString("querypid", pid);
        bundle.putBoolean("isMine", isMine);
        bundle.putString("answerpoint", answerpoint);
        FragmentPagerItems.Creator creator = new FragmentPagerItems.Creator(this)
                .add(isMine ? "我的提问" : "TA的提问", UserMeortaAskFragment.class, bundle)
                .add(isMine ? "我的回答" : "TA的回答", UserMeortaAnswerFragment.class, bundle);
        if (isMine) {
            // Only one's own page gets this third tab, giving three tabs instead of two.
            creator.add("问我的", UserAskMeFragment.class, bundle);
        }
        TiptopsPageAdapter adapter = new TiptopsPageAdapter(getSupportFragmentManager());
        adapter.setPages(creator.create());
        ViewPager pager = (ViewPager) findViewById(R.id.user_center_pager);
        // PagerSlidingTabStrip.setViewPager requires the pager to already have its adapter, so
        // this order must be kept.
        pager.setAdapter(adapter);
        ((PagerSlidingTabStrip) findViewById(R.id.user_center_tabs)).setViewPager(pager);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Always shows user_center_title, ignoring the passed title.
        super.onTitleChanged(getString(R.string.user_center_title), color);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_user_center_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_user_center_txt));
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
