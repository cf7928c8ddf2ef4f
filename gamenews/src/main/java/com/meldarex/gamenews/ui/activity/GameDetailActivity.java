/*
 * Shows one game's detail page. It reads a jump type and an underscore-joined id string from the
 * launching intent, requests the game detail from the server, then fills the header (logo, name,
 * rating, focus button and an optional download button) and builds one GameFragment tab for each
 * returned tab entry. The tab whose relation id matches the second id part opens first. Focusing
 * and unfocusing update and disable the button at once; bus events later either re-enable it or
 * roll the change back through onFocusFailed. A refresh from the loading layout reruns the same
 * detail request.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.android.common.http.Request;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.RequestListener;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.focusgame.FocusGameResult;
import com.meldarex.gamenews.model.gamedetail.Game;
import com.meldarex.gamenews.model.gamedetail.GameDetail;
import com.meldarex.gamenews.model.gamedetail.GameDetailResult;
import com.meldarex.gamenews.model.gamedetail.Tab;
import com.meldarex.gamenews.ui.adapter.NewsFragmentPagerAdapter;
import com.meldarex.gamenews.ui.fragment.GameFragment;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.ui.widget.SlidingTabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener,LoadingLayout.OnRefreshListener{
    /**
     * Set from the last successful detail response and null until then, which is why the focus
     * analytics check it before reading the name.
     */
    Game game;
    /**
     * Mirrors the focus state shown on the button. It is set from the response and then changed by
     * onFocused, onUnfocused and onFocusFailed.
     */
    boolean focused;
    private String gameId;
    private String subId;
    private int type;
    private PageDataHandler detailHandler;
    private ViewPager viewPager;
    ImageView iconView;
    TextView titleView;
    TextView focusButton;
    RatingBar ratingBar;
    TextView ratingTextView;
    ImageView topLineView;
    ImageView bottomLineView;
    DisplayImageOptions imageOptions;
    String downloadUrl;
    SlidingTabLayout tabLayout;
    List<Tab> tabs;
    /**
     * The jump info split on underscores: index 0 is the game id sent as gid, and index 1, when
     * present, picks the tab that opens first.
     */
    private String idParts[];
    /**
     * Reused across refreshes; setupTabs clears it before rebuilding so that tabs are not
     * duplicated.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * "jt" and "ji" are the extras onCreate reads back. FLAG_ACTIVITY_NEW_TASK lets callers pass a
     * context that is not an activity.
     */
    public static void start(Context context, int jumpType, String jumpInfo)
    {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("jt",jumpType);
        intent.putExtra("ji",jumpInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail);
        Intent intent = getIntent();
        String jumpinfo = intent.getStringExtra("ji");
        type = intent.getIntExtra("jt", -1);
        // The ids must be parsed before loadDetail, which sends gameId, and before setupTabs,
        // which compares tab relation ids with subId.
        parseIds(jumpinfo);
        initViews();
        initImageOptions();
        // Registers this activity so that the loading layout's refresh action calls onRefresh.
        this.setOnRefreshListener(this);
        getTopBar().setTitle(getString(R.string.game_detail_title));
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(MsgEvent msgEvent) {

    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        // Type 1107 rolls back the optimistic focus change, 1106 calls doObtainFoucsGame(true),
        // and 1400 re-enables the focus button that onFocused or onUnfocused disabled.
        switch (msgEvent.getType()) {
            case 1107:
                onFocusFailed();
                break;
            case 1106:
                ProfileOnlineRequest.getInstance(this).doObtainFoucsGame(true);
                break;
            case 1400:
                focusButton.setEnabled(true);
                focusButton.setClickable(true);
                break;
        }
    }

    /**
     * Example: "123_45" gives gameId "123" and subId "45". "123" alone gives gameId "123" and
     * leaves subId null, so no tab matches and the first tab is shown. Parts after the second are
     * ignored.
     */
    private void parseIds(String jumpinfo) {
        idParts = jumpinfo.split("_");
        if (idParts.length <= 0) {
            finish();
            return;
        }
        gameId = idParts[0];
        if (idParts.length >= 2) {
            subId = idParts[1];
        }
    }

    @Override
    public boolean onTopBarItemSelected(int id) {
        // Id 2 is the download button. showDetailGame adds it only when getIgnoreVersion() is zero
        // or less, and it sets downloadUrl and game at the same time.
        if(id == 2)
        {
            Uri uri = Uri.parse(downloadUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            Map<String,Object> paras = new HashMap<String, Object>();
            paras.put("游戏名称", game.getName());
            TCAgent.onEvent(this, "游戏详情-下载", "", paras);
            return true;
        }
        return super.onTopBarItemSelected(id);
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.game_detail_icon);
        titleView = (TextView) findViewById(R.id.game_detail_title);
        ratingBar = (RatingBar) findViewById(R.id.game_detail_rating);
        // With half-star steps, the RatingBar rounds any rating passed to setRating to the nearest
        // half star.
        ratingBar.setStepSize(0.5f);
        ratingTextView = (TextView) findViewById(R.id.game_detail_rating_text);
        tabLayout = (SlidingTabLayout) findViewById(R.id.gameDetailHorizontalScrollView);
        topLineView = (ImageView) findViewById(R.id.slidingtablayout_topline);
        bottomLineView = (ImageView) findViewById(R.id.slidingtablayout_bottomline);
        viewPager = (ViewPager) findViewById(R.id.gameDetailViewPager);
        focusButton = (TextView) findViewById(R.id.gamedetail_focus);
        focusButton.setOnClickListener(this);
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    private void loadDetail() {
        showLoading(false);
        // A new handler is made for each load and parses the response body into GameDetail.
        detailHandler = new PageDataHandler<GameDetail>((Type) GameDetail.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", gameId);
        RequestInfo requestInfo = new RequestInfo.Builder().method(1).params(params).requestMode(4)
                .url("http://api.portal.example/mobileapp/gameclient/api/game/gamedetail").build();
        App.request.request(requestInfo, detailHandler, new RequestListener<GameDetail>() {

            @Override
            public void onUpdateOnUI(Request request) {

            }

            @Override
            public void onError(Request request, Throwable error) {
                showFail();
            }

            @Override
            public void onComplete(Request request, GameDetail result, boolean isInCacheData) {
                // Both the wrapper and its inner result must be present. Otherwise the failure
                // state is shown, and onRefresh can retry from there.
                if (result != null && result.getResult() != null) {
                    GameDetailResult gameDetail = result.getResult();
                    game = gameDetail.getGame();
                    showDetailGame(game);
                    tabs = gameDetail.getTabs();
                    // setupTabs reads the tabs field assigned just above, so this order is
                    // required.
                    setupTabs();
                    showSuccess();
                } else {
                    showFail();
                }
            }
        });
    }

    private void showDetailGame(final Game result) {
        ImageLoader.getInstance().displayImage(result.getLogoUrl(), iconView, imageOptions);
        titleView.setText(result.getName());
        // The rating is posted to the bar's message queue so that it is applied after pending
        // layout. It scales the score from the game's own maximum onto its number of stars.
        ratingBar.post(new Runnable() {
            public void run() {
                ratingBar.setRating(result.getScore() / result.getMaxScore() * result.getTotalStars());
            }
        });
        ratingTextView.setText(result.getScore() + "");
        downloadUrl = result.getDownloadUrl();
        // A positive getIsFocused() marks the game as focused: the button is selected, disabled
        // and shows the focused label. Zero or less leaves it unselected, enabled and showing the
        // focus label.
        focusButton.setSelected(result.getIsFocused() > 0 ? true : false);
        focusButton.setEnabled(result.getIsFocused() > 0 ? false : true);
        focusButton.setText(result.getIsFocused() > 0 ? getString(R.string.focused_msg) : getString(R.string.focus_msg));

        focused = result.getIsFocused() > 0 ? true : false;

        if (result.getIgnoreVersion() <= 0) {
            getTopBar().setRightButton(2, R.drawable.topbar_downbtn_refresh);
        } else {
            getTopBar().getButton(2).setVisibility(View.GONE);
        }
    }

    final void setupTabs() {
        fragments.clear();
        int selectedPosition = 0;
        boolean selected = false;
        // Each tab gets one GameFragment, whose arguments carry that tab's ji, jt and title. The
        // first tab whose relation id equals subId becomes the start page, and the selected flag
        // stops later matches from replacing it. Example: subId "45" with relation ids "10", "45",
        // "45" gives position 1.
        for (int i = 0, size = tabs.size(); i < size; i++) {
            Bundle bundle = new Bundle();
            String relationId = tabs.get(i).getRelationId();
            if (!selected && StringUtils.isEquals(relationId, subId)) {
                selectedPosition = i;
                selected = true;
            }
            bundle.putString("ji", tabs.get(i).getJi());
            // jt must be a numeric string; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            bundle.putInt("jt", Integer.parseInt(tabs.get(i).getJt()));
            bundle.putString("title",tabs.get(i).getTitle());
            GameFragment fragment = new GameFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        NewsFragmentPagerAdapter newsFragmentPagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // The adapter must be in place before tabLayout.setViewPager and setCurrentItem, so that
        // both see the new fragments.
        viewPager.setAdapter(newsFragmentPagerAdapter);
        tabLayout.setOnPageChangeListener(pageListener);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(selectedPosition);
    }

    @Override
    public void onRefresh() {
        loadDetail();
        showLoading(false);
    }

    /**
     * Handed to tabLayout in setupTabs. Each callback is empty, so page changes trigger no extra
     * work here.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gamedetail_focus:
                // Changing focus needs a logged-in account; anyone not logged in is sent to the
                // login screen instead.
                if(!App.instance.isLoggedIn())
                {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
                FocusGameResult result = CurrentUserInfoManager.getInstance().getFocusGames();
                // Number of the current user's focused games, taken from the cached list; a
                // missing list counts as 0.
                int count = result == null ? 0 : result.getCount();
                // Unfocusing is refused when it would leave no focused games, and focusing is
                // refused once six games are focused. Example: focused with count 1 shows the
                // minimum toast, and not focused with count 6 shows the maximum toast.
                if (focused && count > 0) {
                    if (count == 1) {
                        ToastUtil.show(this, getString(R.string.toast_gamedetail_focus_min1), Toast.LENGTH_LONG);
                        return;
                    }
                    //取消关注
                    ProfileOnlineRequest.getInstance(this).doSubmitCancelFocus(Long.parseLong(gameId));
                    onUnfocused();
                    if (game != null) {
                        Map<String,Object> paras = new HashMap<String, Object>();
                        paras.put("游戏名称", game.getName());
                        TCAgent.onEvent(GameDetailActivity.this, "游戏详情-取消关注", "", paras);
                    }
                } else {
                    if (count >= 6) {
                        ToastUtil.show(this, getString(R.string.toast_gamedetail_focus_max6), Toast.LENGTH_LONG);
                        return;
                    }
                    //关注
                    ProfileOnlineRequest.getInstance(this).doSubmitFocus(Long.parseLong(gameId));
                    onFocused();
                    if (game != null) {
                        Map<String,Object> paras = new HashMap<String, Object>();
                        paras.put("游戏名称", game.getName());
                        TCAgent.onEvent(GameDetailActivity.this, "游戏详情-关注", "", paras);
                    }
                }
                break;
        }
    }

    /**
     * Both onUnfocused and onFocused disable the button, so a second tap cannot send another
     * request until event 1400 or 1107 re-enables it.
     */
    private void onUnfocused() {
        focusButton.setText(getString(R.string.focus_msg));
        focusButton.setBackgroundResource(R.drawable.gamedetail_icon_btn_normal);
        ToastUtil.show(this, getString(R.string.toast_cancel_focus), Toast.LENGTH_LONG);
        focusButton.setEnabled(false);
        focusButton.setClickable(false);
        focused = false;
    }

    private void onFocused() {
        focusButton.setText(getString(R.string.focused_msg));
        focusButton.setBackgroundResource(R.drawable.gamedetail_icon_btn_selected);
        ToastUtil.show(this, getString(R.string.toast_success_focus), Toast.LENGTH_LONG);
        focusButton.setEnabled(false);
        focusButton.setClickable(false);
        focused = true;
    }

    /**
     * Undoes the optimistic change by flipping focused back and redrawing the label and background
     * from the new value. Example: after onFocused set focused to true, this sets it to false and
     * shows the focus label again.
     */
    private void onFocusFailed() {
        focused = !focused;
        focusButton.setText(getString(focused ? R.string.focused_msg : R.string.focus_msg));
        focusButton.setBackgroundResource(focused ? R.drawable.gamedetail_icon_btn_selected : R.drawable.gamedetail_icon_btn_normal);
        ToastUtil.show(this, "关注失败", Toast.LENGTH_LONG);
        focusButton.setEnabled(true);
        focusButton.setClickable(true);
    }
}
