package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.meldarex.wanba.R;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.base.view.BaseFragment;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.presenter.HomePresenter;
import com.meldarex.wanba.ui.contract.HomeContract;
import com.meldarex.wanba.ui.fragment.PublishFragment;
import com.meldarex.wanba.ui.fragment.askta.ExpertTabsFragment;
import com.meldarex.wanba.ui.fragment.competionanswer.CompetitionAnswerTabsFragment;
import com.meldarex.wanba.ui.fragment.self.SelfFragment;
import com.meldarex.wanba.ui.fragment.tiptop.TiptopTabsFragment;
import com.meldarex.wanba.ui.media.AudioGlobalPlayer;
import com.meldarex.wanba.ui.model.DataManager;
import com.meldarex.wanba.ui.model.UpdateManager;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItemAdapter;
import com.meldarex.wanba.view.vpadapter.v4.FragmentPagerItems;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

@InjectPresenter(HomePresenter.class)
public class WanbaHomeActivity extends BaseActivity<HomePresenter> implements HomeContract.View,
        AHBottomNavigation.OnTabSelectedListener, SelfFragment.NoticeNumChangedListener,
        UpdateManager.UpdateListener {

    @BindView(R.id.bottom_navigation)
    public AHBottomNavigation bottomNavigation;
    @Nullable
    @BindView(R.id.view_pager)
    public AHBottomNavigationViewPager viewPager;

    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    private boolean useMenuResource = true;
    private FragmentPagerItemAdapter adapter;
    private AHBottomNavigationAdapter navigationAdapter;
    /**
     * Fragment the tab logic treats as visible; the page-change listener and onTabSelected both
     * set it, and it stays null until the first page or tab selection.
     */
    private BaseFragment currentFragment;

    /**
     * Holds the most recent UpdateManager; each checkUpdate call replaces it with a new one.
     */
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Launch-time check passes false, so no message appears when there is no update.
        checkUpdate(false);

        // Must run before checkIntent, because it copies jt/ji from the URI into the extras that
        // checkIntent reads.
        prarseScheme(getIntent());

        // the tabs first, so that an intent can switch to one of them
        setBottomNav();

        checkIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //scheme
        prarseScheme(intent);

        // Same parse-then-dispatch order as onCreate, for an intent delivered to the running
        // activity; the tabs already exist here.
        checkIntent(intent);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The answer comes back through onRedDots, which sets the self-tab badge.
        mPresenter.requestRedDots();
    }

    /**
     * 检车intent的参数
     */
    private void checkIntent(Intent intent){
        if(intent != null){
            String ji = intent.getStringExtra(App.JI);
            // A missing extra yields -10000; only -1 means "handle inside this screen", and every
            // other value, the default included, is passed to Navigator.
            int jt = intent.getIntExtra(App.JT, -10000);
            if(-1 == jt){
                // Indexes follow the order pages are added in setBottomNav: 3 is the
                // competition-answer tab and 0 the tiptop tab.
                if("to_all_competition_answer".equals(ji)){
                    //全部答题赛
                    bottomNavigation.setCurrentItem(3, true);
                }else if("to_tiptop".equals(ji)){
                    //暖爆点
                    bottomNavigation.setCurrentItem(0, true);
                }else if("to_home_check_update".equals(ji)){
                    // Passing true shows a message even when no update is found, since the user
                    // asked for this check.
                    checkUpdate(true);
                }
            }else{
                Navigator.navigatorTo(App.getContext(), jt, ji);
            }
        }
    }

    /**
     * Builds a fresh UpdateManager per call with this activity as listener; showNoUpdateMsg only
     * controls the no-update message.
     */
    private void checkUpdate(boolean showNoUpdateMsg){
        updateManager = UpdateManager.create(this);
        updateManager.update(true, showNoUpdateMsg, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_home;
    }

    @Override
    public void uiInit() {

    }

    @Override
    protected void onLoadMoreData(View view) {

    }


    @Override
    public void onPageStart() {
        // The same string resource names the page in onPageEnd, so start and end events pair up in
        // the analytics.
        TCAgent.onPageStart(this, getString(R.string.td_home_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_home_txt));
    }


    /**
     * 设置底部导航
     */
    private void setBottomNav() {
        // Bottom Navigation Items (Present from menu resource)
        navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.bottom_navigation_menu);
        // The bar's items come from the menu resource, so the menu order must match the page order
        // added below.
        navigationAdapter.setupWithBottomNavigation(bottomNavigation);

        // Change colors
        bottomNavigation.setForceTitlesDisplay(true);
        bottomNavigation.setBehaviorTranslationEnabled(true);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.psts_txt_pressed));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.psts_txt_normal));

        // Every tap on the bar goes through onTabSelected below, which decides whether the pager
        // moves.
        bottomNavigation.setOnTabSelectedListener(this);

        bottomNavigation.setColored(false);

        // With five pages, a limit of 4 on each side keeps every page alive from any position, so
        // switching tabs never destroys a fragment.
        viewPager.setOffscreenPageLimit(4);

        // Add order fixes the indexes used elsewhere: 0 tiptop, 1 ask-ta, 2 publish, 3 competition
        // answer, 4 self.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(R.string.tab_tiptop, TiptopTabsFragment.class)
                .add(R.string.tab_ask_ta, ExpertTabsFragment.class)
                .add(R.string.tab_to_ask, PublishFragment.class)
                .add(R.string.tab_competition_answer, CompetitionAnswerTabsFragment.class)
                .add(R.string.tab_self, SelfFragment.class)
                .create();
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Keeps currentFragment in step with the pager, including changes not made through the
        // bar.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragment = (BaseFragment)adapter.getItem(position);

                if (currentFragment instanceof SelfFragment) {
                    // An empty title clears the badge on the self tab (index 4) once its page is
                    // shown.
                    bottomNavigation.setNotification("", 4);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((SelfFragment)adapter.getItem(4)).setNoticeNumChangedListener(this);
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        // Index 2 is the centre publish tab, which opens a separate screen instead of a page.
        return onTabSelected(position, position == 2, wasSelected);
    }

    public boolean onTabSelected(int position, boolean wasCenter, boolean wasSelected) {
        // Any tab tap, even on the current tab, stops global audio playback.
        AudioGlobalPlayer.getInstance().stop();
        if (wasCenter) {
            // When not logged in the tap does nothing, and the method still returns false.
            if (Utils.hasLogin(App.getContext())) {
                //检测发布权限，成功后执行发布操作
                DataManager.getInstance().checkForbid()
                           .subscribe(new RxSubscriber<JmResponse>() {
                               @Override
                               public void _noNext(JmResponse bean) {
                                        // Opens publishing only after checkForbid succeeds; on
                                        // error the server message is shown as a toast for 2000
                                        // ms.
                                        Navigator.navigatorToPublish();
                               }

                               @Override
                               public void _onError(ErrorMessage msg) {
                                   ToashUtils.show(App.getContext(), msg.getErrorMessage(), 2000);
                               }
                           });
            }
            // Returning false means the bar never keeps the centre tab selected.
            return false;
        } else if (position == 4 && !Utils.hasLogin(App.getContext())) {
                // Self tab (4) is refused while logged out.
                return false;
            } else {

                // On a first tap before any page event, the tapped tab's fragment is used.
                if (currentFragment == null) {
                    currentFragment = (BaseFragment) adapter.getItem(position);
                }

                if (wasSelected) {
                    // Tapping the tab already shown refreshes its fragment instead of switching.
                    currentFragment.refresh();
                } else {
                    if (currentFragment != null) {
                        // The old fragment is told it is being hidden before the pager moves, then
                        // the new one is told it is displayed.
                        currentFragment.willBeHidden();
                    }
                    // false switches without scrolling through the pages in between.
                    viewPager.setCurrentItem(position, false);
                    currentFragment = (BaseFragment) adapter.getItem(position);
                    currentFragment.willBeDisplayed();
                    return true;
                }

            }
        return true;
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

    @Override
    public void noticeNumChanged(int num) {
    }

    @Override
    public void onAppUpdate(String fileSize, String tmpSize, int progress) {

    }

    @Override
    public void onAppStatus(int status) {

    }

    @Override
    public void showAppUpdate(boolean show) {

    }

    @Override
    public void onRedDots(boolean isShow) {
        // Logged out always clears the badge, whatever isShow says; a single space shows a badge
        // with no text.
        if (!Utils.isLogin(App.getContext())) {
            bottomNavigation.setNotification("", 4);
        } else if (isShow) {
            bottomNavigation.setNotification(" ", 4);
        } else {
            bottomNavigation.setNotification("", 4);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    private void prarseScheme(Intent intent){
        if(intent !=  null){
            String urlStr = intent.getDataString();
            if(!TextUtils.isEmpty(urlStr)){
                urlStr = urlStr.replace("jmwanba://", "");

                if(!TextUtils.isEmpty(urlStr)){
                    String[] values = urlStr.split("&");
                    // A non-numeric jt makes parseInt throw, which is swallowed, so no extras are
                    // written.
                    try {
                        String jt = "";
                        String ji = "";
                        for(String part : values){
                            // Matches anywhere in a part and strips every "jt=" in it; if several
                            // parts match, the last one wins.
                            if(part.contains("jt=")){
                                jt = part.replace("jt=", "");
                            }

                            if (part.contains("ji=")) {
                                ji = part.replace("ji=", "");
                            }
                        }
                        // Both values must be present; with only one, the intent is left
                        // unchanged.
                        if(!TextUtils.isEmpty(jt) && !TextUtils.isEmpty(ji)){
                            intent.putExtra(App.JT, Integer.parseInt(jt));
                            intent.putExtra(App.JI, ji);
                        }
                    }catch (Exception e){
                        //ignore
                    }
                }
            }
        }
    }
}
