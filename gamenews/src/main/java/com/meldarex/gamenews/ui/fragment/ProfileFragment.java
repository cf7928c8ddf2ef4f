/*
 * Builds the user's profile tab: a header that switches between a logged-out avatar and a
 * logged-in panel with nickname, avatar, point total and a yesterday/today/tomorrow sign-in strip,
 * above tiles and rows that open games, favourites, posts, tasks, gifts, orders, the points store,
 * shake and settings. Its data comes from the CurrentUserInfoManager and RedDotsManager
 * singletons. onEventMainThread reacts to bus events by redrawing, by issuing ProfileOnlineRequest
 * calls or by patching values in place. Each red-dot badge compares a server message time with a
 * trigger time that RedDotsManager keeps per user and key, and the store*Time methods write that
 * time when the user opens the matching entry.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.datamanager.RedDotsManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.RedDots.Mycard;
import com.meldarex.gamenews.model.RedDots.Mygiftmarket;
import com.meldarex.gamenews.model.RedDots.Other;
import com.meldarex.gamenews.model.RedDots.Result;
import com.meldarex.gamenews.model.RedDots.Task;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.model.signup.Tasklist;
import com.meldarex.gamenews.model.userinfo.Profile;
import com.meldarex.gamenews.model.userinfo.UserInfoResult;
import com.meldarex.gamenews.service.AsyncFavs;
import com.meldarex.gamenews.ui.activity.FavActivity;
import com.meldarex.gamenews.ui.activity.FocusGameActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LoginActivity;
import com.meldarex.gamenews.ui.activity.NotifyActivity;
import com.meldarex.gamenews.ui.activity.SettingActvity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.ui.widget.BadgeView;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.util.BaseTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * Profile Fragment
 */
public class ProfileFragment extends BaseFragment {
    /**
     * The badge views below are created lazily on the first red-dot refresh and then reused, so
     * each later refresh only resets the text, style and visibility of the same badge object.
     */
    private BadgeView mBvGame;
    private BadgeView mBvMsg;
    private BadgeView mBvPost;
    private BadgeView mBvStore;
    private BadgeView mBvTask;
    private int mFavPoints;
    private ImageButton mIbMsg;
    private ImageButton mIbMsgOffline;
    private ImageView mIvProfileOffline;
    private ImageView mIvProfileOnline;
    private DisplayImageOptions mOptions;
    /**
     * Cached by updateUI from the sign-up result, together with mTotalPoints, so the 1102 event
     * can add today's award to the total without making a new request.
     */
    private int mTodayPoints;
    private int mTotalPoints;
    private TextView mTvFav;
    private TextView mTvGame;
    private TextView mTvLeftGift;
    private TextView mTvLeftOrder;
    private TextView mTvLeftSettings;
    private TextView mTvLeftShake;
    private TextView mTvLeftStore;
    private TextView mTvLeftTask;
    private TextView mTvMidouNum;
    private TextView mTvNick;
    private TextView mTvPost;
    private TextView mTvRightGift;
    private TextView mTvRightOrder;
    private TextView mTvRightSettings;
    private TextView mTvRightShake;
    private TextView mTvRightStore;
    private TextView mTvRightTask;
    private TextView mTvToday;
    private TextView mTvTomorrow;
    private TextView mTvYesterday;
    private ViewGroup mVgBody;
    private ViewGroup mVgFav;
    private ViewGroup mVgGame;
    private ViewGroup mVgGift;
    private ViewGroup mVgMsg;
    private ViewGroup mVgMsgOffline;
    private ViewGroup mVgOrder;
    private ViewGroup mVgPost;
    private ViewGroup mVgSettings;
    private ViewGroup mVgShake;
    private ViewGroup mVgStore;
    private ViewGroup mVgTask;
    private ViewGroup mVgTopOffline;
    private ViewGroup mVgTopOnline;
    /**
     * Set from the sign-up result's completion flag in updateUI or by the 1102 event; the today
     * button reads it to choose between sending a sign-up and showing the already-signed toast.
     */
    boolean mIsSigned = false;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.profilefrag_layout, null);
        // initViews must run first, because initTopView, initViewsWithValues and initListeners all
        // dereference the view fields that it fills.
        initViews(view);
        initTopView();
        initViewsWithValues();
        initListeners();
        // Starts a favourites fetch when the view is created; event 2003 issues the same request
        // again later.
        new AsyncFavs().request();
        return view;
    }

    /**
     * Binds every view reference and builds the avatar image options. The task, gift, order,
     * store, shake and settings rows share one cell layout, so each row's left and right text
     * views are found through that row's own group using the same ids; the game, fav and post
     * tiles do the same with the grid item id.
     */
    private void initViews(View view) {
        mVgTopOnline = (ViewGroup) view.findViewById(R.id.profilefrag_gvTopOnline);
        mVgTopOffline = (ViewGroup) view.findViewById(R.id.profilefrag_gvTopOffline);
        mVgMsgOffline = (ViewGroup) mVgTopOffline.findViewById(R.id.profilefrag_gvTopOffline);
        mIbMsgOffline = (ImageButton) mVgMsgOffline.findViewById(R.id.profilefrag_top_ibMail);
        mIvProfileOnline = (ImageView) mVgTopOnline.findViewById(R.id.profilefrag_top_online_ivProfile);
        mTvNick = (TextView) mVgTopOnline.findViewById(R.id.profilefrag_top_online_tvUsername);
        mTvMidouNum = (TextView) mVgTopOnline.findViewById(R.id.profilefrag_top_login_tvTotal);
        mTvYesterday = (TextView) mVgTopOnline.findViewById(R.id.profilefrag_top_login_tvYesterday);
        mTvToday = (TextView) mVgTopOnline.findViewById(R.id.profilefrag_top_login_tvToday);
        mTvTomorrow = (TextView) mVgTopOnline.findViewById(R.id.profilefrag_top_login_tvMorrow);
        mVgMsg = (ViewGroup) mVgTopOnline.findViewById(R.id.profilefrag_top_online_viewMsg);
        // The message button sits inside a dot-capable container; the new-message badge is
        // attached to that container, mVgMsg, not to the button itself.
        mIbMsg = (ImageButton) mVgMsg.findViewById(R.id.view_with_dot_ibIcon);
        mIvProfileOffline = (ImageView) mVgTopOffline.findViewById(R.id.profilefrag_top_ivProfile);
        // Body rows are looked up under mVgBody and then under each row group, so the repeated
        // cell ids resolve to the right row.
        mVgBody = (ViewGroup) view.findViewById(R.id.profilefrag_gvBody);
        mVgTask = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvTask);
        mVgGift = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvGift);
        mVgOrder = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvOrder);
        mVgStore = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvStore);
        mVgShake = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvShake);
        mVgSettings = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvSettings);
        mVgGame = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvGame);
        mVgFav = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvFav);
        mVgPost = (ViewGroup) mVgBody.findViewById(R.id.profilefrag_body_gvPosts);
        mTvLeftTask = (TextView) mVgTask.findViewById(R.id.profilefrag_cell_tvLeft);
        mTvRightTask = (TextView) mVgTask.findViewById(R.id.profilefrag_cell_tvRight);
        mTvLeftGift = (TextView) mVgGift.findViewById(R.id.profilefrag_cell_tvLeft);
        mTvRightGift = (TextView) mVgGift.findViewById(R.id.profilefrag_cell_tvRight);
        mTvLeftOrder = (TextView) mVgOrder.findViewById(R.id.profilefrag_cell_tvLeft);
        mTvRightOrder = (TextView) mVgOrder.findViewById(R.id.profilefrag_cell_tvRight);
        mTvLeftStore = (TextView) mVgStore.findViewById(R.id.profilefrag_cell_tvLeft);
        mTvRightStore = (TextView) mVgStore.findViewById(R.id.profilefrag_cell_tvRight);
        mTvLeftShake = (TextView) mVgShake.findViewById(R.id.profilefrag_cell_tvLeft);
        mTvRightShake = (TextView) mVgShake.findViewById(R.id.profilefrag_cell_tvRight);
        mTvLeftSettings = (TextView) mVgSettings.findViewById(R.id.profilefrag_cell_tvLeft);
        mTvRightSettings = (TextView) mVgSettings.findViewById(R.id.profilefrag_cell_tvRight);
        mTvGame = (TextView) mVgGame.findViewById(R.id.profilefrag_griditem_tv);
        mTvFav = (TextView) mVgFav.findViewById(R.id.profilefrag_griditem_tv);
        mTvPost = (TextView) mVgPost.findViewById(R.id.profilefrag_griditem_tv);
        // round avatar, 70dp
        mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.nav_icon_login_normal)
                .showImageForEmptyUri(R.drawable.nav_icon_login_normal)
                .showImageOnFail(R.drawable.nav_icon_login_normal).cacheInMemory(true).cacheOnDisk(true)
                .handler(new Handler())
                .displayer(new CircleBitmapDisplayer(BaseTools.dip2px(getActivity(), 70.0F),
                BaseTools.dip2px(getActivity(), 70.0F))).build();
        // Must come after mOptions is built, because the updateUI call at its end passes mOptions
        // to the image loader.
        initViewsWithValues();
    }

    /**
     * Shows the online or offline header depending on login state
     */
    private void initTopView() {
        if (App.instance.isLoggedIn()) {
            mVgTopOffline.setVisibility(View.GONE);
            mVgTopOnline.setVisibility(View.VISIBLE);
        } else {
            mVgTopOffline.setVisibility(View.VISIBLE);
            mVgTopOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached sign-up, user-info and red-dot results once and hands them to the badge
     * methods. Each method that takes a result leaves its badge untouched when that result is
     * null; displayRedGame needs none of them.
     */
    private void displayReddots() {
        SignUpResult signUpResult = CurrentUserInfoManager.getInstance().getSignUpResult();
        UserInfoResult userInfoResult = CurrentUserInfoManager.getInstance().getUserInfoResult();
        Result result = RedDotsManager.getInstance().getResult();
        displayRedGame();
        displayRedPost(result);
        displayRedTask(signUpResult, result);
        displayRedStore(result);
        displayRedShake(result);
        displayRedMsg(userInfoResult);
    }

    private void displayRedShake(Result result) {
        if (result != null) {
            Other other = result.getOther();
            if (other != null && other.getShake() == null) {}
        }
    }

    /**
     * The store badge, carrying the server's text, is shown only when a gift-market entry exists,
     * its message time is non-empty, an account is present, BaseTools.timeDiff of the stored
     * Mygiftmarket trigger time against the message time is negative, and the entry's type is not
     * "0".
     */
    private void displayRedStore(Result result) {
        if (result != null && result.getOther() != null && result.getOther().getMygiftmarket() != null) {
            if (mBvStore == null) {
                // Attached to the row's red-dot placeholder view rather than the row, so the badge
                // appears at that spot.
                mBvStore = new BadgeView(getActivity(), mVgStore.findViewById(R.id.profilefrag_cell_vRed));
            }
            mBvStore.setText("X");
            mBvStore.setBackgroundResource(R.drawable.news_num_bg);
            mBvStore.setTextSize(10.0F);
            mBvStore.setBadgePosition(5);
            mBvStore.setGravity(Gravity.CENTER);
            // Hidden before the checks so that a badge shown on an earlier refresh disappears when
            // the conditions no longer hold.
            mBvStore.hide();
            Mygiftmarket mygiftmarket = result.getOther().getMygiftmarket();
            // show only if the message is newer than the last time the user opened the store
            if (mygiftmarket.getMessagetime() != null && !mygiftmarket.getMessagetime().isEmpty()
                    && App.instance.getAccount() != null && BaseTools.timeDiff(RedDotsManager.getInstance()
                    .getTrigTimeString(App.instance.getAccount().getProfile().getUid(), "Mygiftmarket", 4643),
                    mygiftmarket.getMessagetime()) < 0
                    && result.getOther().getMygiftmarket().getType().compareTo("0") != 0) {
                mBvStore.setText(mygiftmarket.getText());
                mBvStore.show();
            }
        }
    }

    /**
     * Does not use the red-dot result: RedDotsManager supplies the uid of the first game to flag,
     * where "-1" means there is none, and that game's badge text is shown on the game tile for a
     * logged-in user only.
     */
    private void displayRedGame() {
        if (mBvGame == null) {
            mBvGame = new BadgeView(getActivity(), mTvGame);
        }
        mBvGame.setText(String.valueOf("X"));
        mBvGame.setBackgroundResource(R.drawable.news_num_bg);
        mBvGame.setTextSize(10.0F);
        mBvGame.setBadgePosition(2);
        mBvGame.setBadgeMargin(5, 30);
        mBvGame.setGravity(Gravity.CENTER);
        // Hidden first, so a logged-out user or a "-1" uid leaves the tile without a badge even if
        // one was shown before.
        mBvGame.hide();
        if (App.instance.isLoggedIn()) {
            String firstGameUid = RedDotsManager.getInstance().getFirstGameUid();
            if (firstGameUid.compareTo("-1") != 0) {
                String gameRedText = RedDotsManager.getInstance().getGameRedText(firstGameUid);
                mBvGame.setText(gameRedText);
                mBvGame.show();
            }
        }
    }

    /**
     * Same time comparison as the store badge, under key mycard and with the same type "0"
     * exclusion, but this badge is shown with empty text as a plain dot on the post tile, and only
     * for a logged-in user.
     */
    private void displayRedPost(Result result) {
        if (result != null && result.getMycard() != null) {
            if (mBvPost == null) {
                mBvPost = new BadgeView(getActivity(), mTvPost);
            }
            mBvPost.setText("");
            mBvPost.setBackgroundResource(R.drawable.news_num_bg);
            mBvPost.setTextSize(10.0F);
            mBvPost.setBadgePosition(2);
            mBvPost.setBadgeMargin(20, 30);
            mBvPost.setGravity(Gravity.CENTER);
            mBvPost.hide();
            if (App.instance.isLoggedIn()) {
                Mycard mycard = result.getMycard();
                if (mycard.getMessagetime() != null && !mycard.getMessagetime().isEmpty()
                        && App.instance.getAccount() != null && BaseTools.timeDiff(RedDotsManager.getInstance()
                        .getTrigTimeString(App.instance.getAccount().getProfile().getUid(), "mycard", 4643),
                        mycard.getMessagetime()) < 0 && mycard.getType().compareTo("0") != 0) {
                    mBvPost.show();
                }
            }
        }
    }

    /**
     * Needs both the sign-up result and the red-dot result. For a logged-in user a positive award
     * count becomes the badge number; separately, a task message newer than the stored task time
     * shows the badge when the award branch has not already shown it and the completed count
     * differs from the task count.
     */
    private void displayRedTask(SignUpResult signUpResult, Result redDotsResult) {
        if (signUpResult != null && redDotsResult != null) {
            int awardCount = signUpResult.getAwardCount();
            if (mBvTask == null) {
                mBvTask = new BadgeView(getActivity(), mVgTask.findViewById(R.id.profilefrag_cell_vRed));
            }
            mBvTask.setText("X");
            mBvTask.setBackgroundResource(R.drawable.news_num_bg);
            mBvTask.setTextSize(10.0F);
            mBvTask.setBadgePosition(5);
            mBvTask.setGravity(Gravity.CENTER);
            mBvTask.hide();
            if (App.instance.isLoggedIn()) {
                if (awardCount > 0) {
                    mBvTask.setText(String.valueOf(awardCount));
                    mBvTask.show();
                } else {
                    // Clears the placeholder text so that a badge shown by the message check below
                    // appears as an empty dot.
                    mBvTask.setText("");
                }
                Other other = redDotsResult.getOther();
                if (other != null) {
                    Task task = other.getTask();
                    // Example: award count 0, 3 of 5 tasks complete and a task message newer than
                    // the stored time; the first branch leaves the badge hidden with empty text
                    // and this check shows it. With 5 of 5 complete it stays hidden.
                    if (task != null && task.getMessagetime() != null && !task.getMessagetime().isEmpty()
                            && App.instance.getAccount() != null && BaseTools.timeDiff(RedDotsManager.getInstance()
                            .getTrigTimeString(App.instance.getAccount().getProfile().getUid(), "task", 4643),
                            task.getMessagetime()) < 0 && !mBvTask.isShown()
                            && signUpResult.getCompletecount() != signUpResult.getTaskcount()) {
                        mBvTask.show();
                    }
                }
            }
        }
    }

    /**
     * Shows a small textless dot on the message container for a logged-in user whose profile
     * notice time is newer than the time stored under key msg; storeMsgTime writes that same key
     * when the message button is tapped.
     */
    private void displayRedMsg(UserInfoResult result) {
        if (result != null) {
            if (mBvMsg == null) {
                mBvMsg = new BadgeView(getActivity(), mVgMsg, 1);
            }
            mBvMsg.setBackgroundResource(R.drawable.news_num_bg);
            mBvMsg.setText("");
            mBvMsg.setBadgePosition(2);
            mBvMsg.setTextSize(5.0F);
            mBvMsg.hide();
            // The profile's notice time is turned into text with String.valueOf so that it can be
            // passed to the same string-based timeDiff comparison that the other badges use.
            if (App.instance.isLoggedIn() && result.getProfile() != null && BaseTools.timeDiff(RedDotsManager.getInstance()
                    .getTrigTimeString(App.instance.getAccount().getProfile().getUid(), "msg", 4643),
                    String.valueOf(result.getProfile().getMessageNoticeTime())) < 0) {
                mBvMsg.show();
            }
        }
    }

    /**
     * Sets the fixed labels and icons on every tile and row and blanks the right-side row texts,
     * then calls updateUI to fill in the user-dependent parts.
     */
    private void initViewsWithValues() {
        mTvGame.setText(R.string.profile_game);
        // generateIcon supplies drawables whose bounds are already set, which setCompoundDrawables
        // requires in order to draw them at all.
        mTvGame.setCompoundDrawables(null, generateIcon(R.drawable.btn_icon_game_normal), null, null);
        mTvFav.setText(R.string.profile_fav);
        mTvFav.setCompoundDrawables(null, generateIcon(R.drawable.btn_icon_collect_normal), null, null);
        mTvPost.setText(R.string.profile_post);
        mTvPost.setCompoundDrawables(null, generateIcon(R.drawable.btn_icon_tiezi_normal), null, null);
        mTvLeftTask.setText(R.string.profile_task);
        mTvLeftTask.setCompoundDrawables(generateIcon(R.drawable.list_icon_task_normal), null, null, null);
        // Placeholder text; updateUI overwrites it, except for a logged-in user whose sign-up
        // result is not cached yet.
        mTvRightTask.setText("X" + getResources().getString(R.string.profile_unfinishedTask));
        mTvLeftGift.setText(R.string.profile_gift);
        mTvLeftGift.setCompoundDrawables(generateIcon(R.drawable.list_icon_libao_normal), null, null, null);
        mTvRightGift.setText("");
        mTvLeftOrder.setText(R.string.profile_order);
        mTvLeftOrder.setCompoundDrawables(generateIcon(R.drawable.list_icon_dingdan_normal), null, null, null);
        mTvRightOrder.setText("");
        mTvLeftStore.setText(R.string.profile_store);
        mTvLeftStore.setCompoundDrawables(generateIcon(R.drawable.list_icon_mall_normal), null, null, null);
        mTvRightStore.setText("");
        mTvLeftShake.setText(R.string.profile_shake);
        mTvLeftShake.setCompoundDrawables(generateIcon(R.drawable.list_icon_yaoyiyao_normal), null, null, null);
        mTvRightShake.setText("");
        mTvLeftSettings.setText(R.string.profile_settings);
        mTvLeftSettings.setCompoundDrawables(generateIcon(R.drawable.list_icon_site_normal), null, null, null);
        mTvRightSettings.setText("");
        updateUI();
    }

    /**
     * Attaches click handlers. Most of them also log a TCAgent analytics event with a fixed label,
     * and the game, post, task, gift and order handlers send a logged-out user to LoginActivity
     * instead of opening their page.
     */
    private void initListeners() {
        mIbMsgOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.startLoginActivity(view.getContext());
            }
        });
        mIbMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the current notice time under key msg, which is the value displayRedMsg
                // compares against, before the notice screen opens.
                storeMsgTime();
                TCAgent.onEvent(getActivity(), "\u6211\u7684-\u901a\u77e5\u4e2d\u5fc3");
                NotifyActivity.start(getActivity());
            }
        });
        mVgGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.instance.isLoggedIn()) {
                    TCAgent.onEvent(getActivity(), "\u6211\u7684-\u6e38\u620f");
                    Intent intent = new Intent(getActivity(), FocusGameActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.startLoginActivity(view.getContext());
                }
            }
        });
        mVgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(getActivity(), "\u6211\u7684-\u6536\u85cf");
                Intent intent = new Intent(view.getContext(), FavActivity.class);
                view.getContext().startActivity(intent);
            }
        });
        mVgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.instance.isLoggedIn()) {
                    // Opens the user's own posts through JumpDispatcher using the account uid,
                    // then stores the post trigger time that displayRedPost reads.
                    JumpDispatcher.startActivity(getActivity(), 41, App.instance.getAccount().getProfile().getUid());
                    storePostTime();
                    TCAgent.onEvent(getActivity(), "\u6211\u7684-\u4e3b\u9898");
                } else {
                    LoginActivity.startLoginActivity(view.getContext());
                }
            }
        });
        mVgTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A network type of 0 leads to the no-network toast, and nothing else happens, not
                // even the login check.
                if (App.instance.getNetworkType() == 0) {
                    ToastUtil.show(getActivity(), R.string.no_network, 5000);
                } else if (App.instance.isLoggedIn()) {
                    storeTaskTime();
                    // The web task list receives the current uid under the desuid entry of the
                    // header map.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("desuid", App.instance.getAccount().getProfile().getUid());
                    WebviewActivity.loadUrlWithHeader(getActivity(),
                            "http://api.gamenews.example/mobileapp/gameclient/webview/task/list", 23, map);
                    TCAgent.onEvent(getActivity(), "\u6211\u7684-\u6211\u7684\u4efb\u52a1");
                } else {
                    LoginActivity.startLoginActivity(view.getContext());
                }
            }
        });
        mVgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.instance.isLoggedIn()) {
                    WebviewActivity.loadUrl(getActivity(),
                            "http://api.gamenews.example/mobileapp/gameclient/webview/giftmarket/mygift");
                    TCAgent.onEvent(getActivity(), "\u6211\u7684-\u6211\u7684\u793c\u5305");
                } else {
                    LoginActivity.startLoginActivity(view.getContext());
                }
            }
        });
        mVgOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.instance.isLoggedIn()) {
                    WebviewActivity.loadUrl(getActivity(),
                            "http://api.gamenews.example/mobileapp/gameclient/webview/giftmarket/mygift?retype=midou");
                    TCAgent.onEvent(getActivity(), "\u6211\u7684-\u6211\u7684\u8ba2\u5355");
                } else {
                    LoginActivity.startLoginActivity(view.getContext());
                }
            }
        });
        mVgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store page opens for everyone, but only a logged-in user's visit records the
                // store trigger time, because storeStoreTime reads the account uid.
                if (App.instance.isLoggedIn()) {
                    storeStoreTime();
                }
                WebviewActivity.loadUrl(getActivity(),
                        "http://api.gamenews.example/mobileapp/gameclient/webview/giftmarket/list?retype=midou");
                TCAgent.onEvent(getActivity(), "\u6211\u7684-\u79ef\u5206\u5546\u57ce");
            }
        });
        mVgShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showShake casts the host activity to HomeActivity, so this row only works while
                // that activity is the host.
                showShake();
                TCAgent.onEvent(getActivity(), "\u6211\u7684-\u6447\u4e00\u6447");
            }
        });
        mVgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(getActivity(), "\u6211\u7684-\u8bbe\u7f6e");
                SettingActvity.show(getActivity());
            }
        });
        mTvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler only sends the sign-up request; the button background, point total
                // and mIsSigned are changed when event 1102 is handled.
                if (App.instance.getNetworkType() == 0) {
                    ToastUtil.show(getActivity(), R.string.no_network, 5000);
                } else if (!mIsSigned) {
                    ProfileOnlineRequest.getInstance(getActivity()).doSignUp();
                    TCAgent.onEvent(getActivity(), "\u6211\u7684-\u7b7e\u5230");
                } else {
                    ToastUtil.show(getActivity(), R.string.profile_signed_tip, 5000);
                }
            }
        });
        mIvProfileOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.startLoginActivity(getActivity());
                TCAgent.onEvent(getActivity(), "\u6211\u7684-\u767b\u5f55");
            }
        });
    }

    /**
     * Remembers the latest message notice time so the message red dot is cleared
     */
    final void storeMsgTime() {
        // Reads the notice time from the cached user info and saves it under the current uid and
        // key msg. It needs an account to be present, since the uid comes from
        // App.instance.getAccount() without a check.
        UserInfoResult userInfoResult = CurrentUserInfoManager.getInstance().getUserInfoResult();
        if (userInfoResult != null && userInfoResult.getProfile() != null) {
            String time = String.valueOf(CurrentUserInfoManager.getInstance().getUserInfoResult().getProfile()
                    .getMessageNoticeTime());
            RedDotsManager.getInstance().addTrigTime(App.instance.getAccount().getProfile().getUid(), "msg", time, 4643);
        }
    }

    /**
     * Saves the task message time under key task for the current uid, or "0" when the task or its
     * time is missing. Nothing is written if the red-dot result or its other section is absent,
     * and the only caller runs it for a logged-in user.
     */
    final void storeTaskTime() {
        String defaultTime = "0";
        Result result = RedDotsManager.getInstance().getResult();
        if (result != null) {
            Other other = result.getOther();
            if (other != null) {
                Task task = other.getTask();
                String time = task != null && task.getMessagetime() != null && !task.getMessagetime().isEmpty() ? task.getMessagetime() : defaultTime;
                RedDotsManager.getInstance()
                        .addTrigTime(App.instance.getAccount().getProfile().getUid(), "task", time, 4643);
            }
        }
    }

    /**
     * Same pattern as storeTaskTime, under key mycard; it writes only when the red-dot result has
     * a mycard entry and falls back to "0" for an empty time.
     */
    final void storePostTime() {
        String defaultTime = "0";
        Result result = RedDotsManager.getInstance().getResult();
        if (result != null) {
            Mycard mycard = result.getMycard();
            if (mycard != null) {
                String time = mycard != null && mycard.getMessagetime() != null && !mycard.getMessagetime().isEmpty() ? mycard.getMessagetime() : defaultTime;
                RedDotsManager.getInstance()
                        .addTrigTime(App.instance.getAccount().getProfile().getUid(), "mycard", time, 4643);
            }
        }
    }

    /**
     * Same pattern under key Mygiftmarket. The key's exact spelling and case must match the one
     * displayRedStore reads, or the badge would compare against a different record.
     */
    final void storeStoreTime() {
        String defaultTime = "0";
        Result result = RedDotsManager.getInstance().getResult();
        if (result != null && result.getOther() != null && result.getOther().getMygiftmarket() != null) {
            Mygiftmarket mygiftmarket = result.getOther().getMygiftmarket();
            if (mygiftmarket != null) {
                String time = mygiftmarket != null && mygiftmarket.getMessagetime() != null && !mygiftmarket.getMessagetime().isEmpty()
                        ? mygiftmarket.getMessagetime() : defaultTime;
                RedDotsManager.getInstance()
                        .addTrigTime(App.instance.getAccount().getProfile().getUid(), "Mygiftmarket", time, 4643);
            }
        }
    }

    /**
     * Redraws everything that depends on login state: header visibility and red dots first, then
     * either blanks the game count and task text for a logged-out user, or fills points, the
     * sign-in strip, unfinished tasks, the followed-game count, nickname and avatar from cached
     * data.
     */
    private void updateUI() {
        initTopView();
        displayReddots();
        if (!App.instance.isLoggedIn()) {
            mTvGame.setText(R.string.profile_game);
            mTvRightTask.setText("");
        } else {
            SignUpResult signUpResult = CurrentUserInfoManager.getInstance().getSignUpResult();
            if (signUpResult == null) {
                // With no sign-up data yet, the point, strip and task fields keep their earlier
                // text, while the nickname and avatar below are still set.
                LogUtils.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> signup info  is  null");
            } else {
                // Both cached point values assume the task list holds at least three entries,
                // because indexes 0, 1 and 2 are read without a size check.
                mTotalPoints = signUpResult.getPoint();
                // task lists: 0 = yesterday, 1 = today, 2 = tomorrow
                mTodayPoints = ((Tasklist) signUpResult.getTasklists().get(1)).getTaskAward().getValue();
                // Signed state comes from a string flag that must equal "true" exactly; a null or
                // any other value counts as not signed.
                if (signUpResult.isSigncomplete() != null && signUpResult.isSigncomplete().compareTo("true") == 0) {
                    mIsSigned = true;
                    mTvToday.setBackgroundResource(R.drawable.nav_btn_selected);
                } else {
                    mIsSigned = false;
                    mTvToday.setBackgroundResource(R.drawable.nav_btn_normal);
                }
                mTvMidouNum.setText(String.valueOf(signUpResult.getPoint()));
                // Each strip label is built as that day's prefix string, then the day's award
                // value, then the unit string.
                mTvYesterday.setText(getActivity().getResources().getString(R.string.profile_yesterday)
                        + ((Tasklist) signUpResult.getTasklists().get(0)).getTaskAward().getValue()
                        + getActivity().getResources().getString(R.string.profile_midou));
                mTvToday.setText(getActivity().getResources().getString(R.string.profile_today)
                        + ((Tasklist) signUpResult.getTasklists().get(1)).getTaskAward().getValue()
                        + getActivity().getResources().getString(R.string.profile_midou));
                mTvTomorrow.setText(getActivity().getResources().getString(R.string.profile_tomorrow)
                        + ((Tasklist) signUpResult.getTasklists().get(2)).getTaskAward().getValue()
                        + getActivity().getResources().getString(R.string.profile_midou));
                // Example: 8 tasks, 5 complete and 1 awarded gives 2 followed by the
                // unfinished-task text; when the difference is 0 the text is blanked.
                if (signUpResult.getTaskcount() - signUpResult.getCompletecount() - signUpResult.getAwardCount() != 0) {
                    mTvRightTask.setText(signUpResult.getTaskcount() - signUpResult.getCompletecount()
                            - signUpResult.getAwardCount()
                            + getActivity().getResources().getString(R.string.profile_unfinishedTask));
                } else {
                    mTvRightTask.setText("");
                }
                // The followed-game count is the size of the rows list, used only when getCount()
                // is positive; missing data or a zero count both show 0.
                if (CurrentUserInfoManager.getInstance().getFocusGames() != null
                        && CurrentUserInfoManager.getInstance().getFocusGames().getRows() != null) {
                    if (CurrentUserInfoManager.getInstance().getFocusGames().getCount() > 0) {
                        mTvGame.setText(getResources().getString(R.string.profile_game)
                                + CurrentUserInfoManager.getInstance().getFocusGames().getRows().size());
                    } else {
                        mTvGame.setText(getResources().getString(R.string.profile_game) + "0");
                    }
                } else {
                    mTvGame.setText(getResources().getString(R.string.profile_game) + "0");
                }
            }
            // The account nickname is set first and is replaced by the user-info profile nickname
            // when that profile is cached.
            mTvNick.setText(App.instance.getAccount().getProfile().getNick());
            UserInfoResult userInfoResult = CurrentUserInfoManager.getInstance().getUserInfoResult();
            if (userInfoResult != null) {
                Profile profile = userInfoResult.getProfile();
                if (profile != null) {
                    mTvNick.setText(profile.getNick());
                    App.imageLoader.displayImage(profile.getIconUrl(), mIvProfileOnline, mOptions);
                    // Returning here skips the account-icon fallback below once the profile icon
                    // has been requested.
                    return;
                }
            }
            try {
                // Fallback avatar from the account profile; a NullPointerException raised along
                // this chain is caught and printed, so the refresh ends without crashing.
                App.imageLoader.displayImage(App.instance.getAccount().getProfile().getIcon(), mIvProfileOnline,
                        mOptions);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the host activity to HomeActivity, so the fragment must only be attached to that
     * activity or the cast throws.
     */
    final void showShake() {
        ((HomeActivity) getActivity()).showShake();
    }

    @Override
    public void onEvent(MsgEvent event) {}

    @Override
    public void onEventMainThread(MsgEvent event) {
        switch (event.getType()) {
            case 1013:
                RedDotsManager.getInstance().loadFile("time_record");
                break;
            case 1102:
                // sign-up succeeded: add today's points locally
                ToastUtil.show(getActivity(), R.string.profile_signed, 2000);
                mTvToday.setBackgroundResource(R.drawable.nav_btn_selected);
                // Uses the values cached by updateUI. Example: a total of 120 and today's award of
                // 10 show 130, and the same 130 is written back into the cached sign-up result so
                // later refreshes agree.
                mTvMidouNum.setText(String.valueOf(mTodayPoints + mTotalPoints));
                // getSignUpResult() is dereferenced without a check, so this case relies on a
                // sign-up result already being cached.
                CurrentUserInfoManager.getInstance().getSignUpResult().setPoint(mTodayPoints + mTotalPoints);
                CurrentUserInfoManager.getInstance().getSignUpResult().setSigncomplete("true");
                mIsSigned = true;
                // Re-runs the badge checks against the updated cached result.
                displayReddots();
                break;
            case 1104:
            case 1400:
            case 1405:
                updateUI();
                break;
            case 1105:
                ProfileOnlineRequest.getInstance(getActivity()).doUserInfoRequest();
                break;
            case 1402:
                ProfileOnlineRequest.getInstance(getActivity()).doObtainFoucsGame(true);
                break;
            case 2001:
                // The label becomes the favourites string followed by the event object's string
                // form.
                mTvFav.setText(getResources().getString(R.string.profile_fav) + event.getObject());
                break;
            case 2003:
                new AsyncFavs().request();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "\u4e2a\u4eba\u4e2d\u5fc3\u754c\u9762");
        // Requests fresh sign-up info every time the page resumes and starts the analytics page
        // timing under a fixed label.
        ProfileOnlineRequest.getInstance(getActivity()).doSignUpInfoRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume; both calls must use the same label for the
        // timing to pair up.
        TCAgent.onPageEnd(getActivity(), "\u4e2a\u4eba\u4e2d\u5fc3\u754c\u9762");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragments that are shown and hidden within the same activity do not get onResume, so
            // the sign-up refresh is repeated here whenever the fragment becomes visible.
            ProfileOnlineRequest.getInstance(getActivity()).doSignUpInfoRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loads a drawable with bounds set to its minimum size, for compound drawables
     */
    private Drawable generateIcon(int resId) {
        Drawable drawable = getActivity().getResources().getDrawable(resId);
        // A drawable loaded from resources starts with empty bounds, and setCompoundDrawables
        // draws with the bounds it is given, so without this call the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
