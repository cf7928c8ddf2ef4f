/*
 * Shows a user's profile page. The header holds the nick, round icon, a points-and-tasks line and
 * like counts, and a RecyclerView of DataControl rows is fed through SimpleAdapter. handleIntent
 * reads the uid from the "ji" extra and sets self; the own profile is drawn from
 * CurrentUserInfoManager's cache, while another user's is fetched from profile/getbyuid. Integer
 * and Uri events on the Otto bus refresh, reload or log out, for the own profile only. The loading
 * state always ends through finishLoading's MSG_REFRESH, and a connectivity receiver registered
 * between onStart and onStop asks for the profile again whenever a network comes up.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.http.PageData;
import com.meldarex.android.common.http.Request;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.model.usercenter.DataControl;
import com.meldarex.gamenews.model.usercenter.LikeGameControl;
import com.meldarex.gamenews.model.usercenter.LikePicControl;
import com.meldarex.gamenews.model.usercenter.LikeProfileControl;
import com.meldarex.gamenews.model.usercenter.LikedProfileControl;
import com.meldarex.gamenews.model.usercenter.SimpleAdapter;
import com.meldarex.gamenews.model.usercenter.UserCenterLogoutControl;
import com.meldarex.gamenews.model.usercenter.UserCenterViewPool;
import com.meldarex.gamenews.model.usercenter.ViewPool;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.meldarex.gamenews.model.userinfo.Profile;
import com.meldarex.gamenews.model.userinfo.UserInfoResult;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.gamenews.util.NetworkStatusReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.otto.Subscribe;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The only message the handler acts on; it calls onLoadComplete on the main thread.
     */
    private static final int MSG_REFRESH = 17;
    private RecyclerView recyclerView;
    private SimpleAdapter adapter;
    /**
     * The same list object is handed to SimpleAdapter and refilled in place by bindUserInfo.
     */
    private ArrayList<DataControl> controls = new ArrayList<>();
    private ViewPool viewPool;
    private ImageView backView, iconView;
    private TextView nickView, taskView, likeView, likedView;
    private Profile profile;
    private int likeCount, likedCount;
    private DisplayImageOptions imageOptions;
    private String uid;
    /**
     * Starts true and is set again by each handleIntent. It picks cache or network, the logout
     * row, the header strings, and whether the bus events are handled.
     */
    private boolean self = true;
    private NetworkStatusReceiver networkReceiver;
    /**
     * Set on the first onRestart so that later onStart calls skip the loading overlay.
     */
    private boolean restarted = false;
    /**
     * Reset by every handleIntent; finishLoading measures elapsed time from it.
     */
    private long startTime;
    /**
     * Created as a field initializer, so it is bound to the thread that builds the activity, and
     * delayed MSG_REFRESH messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REFRESH:
                    onLoadComplete();
                    break;
                default:
                    break;
            }
        }
    };

    public String getUid() {
        return uid;
    }

    public boolean isSelf() {
        return self;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    /**
     * Registration with the bus happens before any load, so events posted while this screen exists
     * reach getIntOtto and getUriOtto until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().hide();
        setContentView(R.layout.user_center_layout);

        BusProvider.getInstance().register(this);


        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.login_normal_icon) // resource or drawable
                .showImageForEmptyUri(R.drawable.login_normal_icon) // resource or drawable
                .showImageOnFail(R.drawable.login_normal_icon) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .handler(new Handler())
                .displayer(new CircleBitmapDisplayer(BaseTools.dip2px(App.instance, 70.0F), BaseTools.dip2px(App.instance, 70.0F)))
                .build();

        bindViews();

        recyclerView = (RecyclerView) findViewById(R.id.user_center_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This must come before the adapter is built, because SimpleAdapter takes self as it
        // stands at this point.
        handleIntent(getIntent());

        viewPool = new UserCenterViewPool();
        adapter = new SimpleAdapter(controls, viewPool,self, this);
        recyclerView.setAdapter(adapter);

        // onResume repeats this load, so on first show the data is bound twice.
        if(self){
            showCachedUserInfo();
        }else{
            requestUserInfo();
        }

    }

    private void bindViews() {
        backView = (ImageView) findViewById(R.id.user_center_back);
        iconView = (ImageView) findViewById(R.id.user_center_icon);
        nickView = (TextView) findViewById(R.id.user_center_nick);
        taskView = (TextView) findViewById(R.id.user_center_task);
        likeView = (TextView) findViewById(R.id.user_center_like);
        likedView = (TextView) findViewById(R.id.user_center_liked);

        backView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        nickView.setOnClickListener(this);
        taskView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        likedView.setOnClickListener(this);
    }

    /**
     * The loading overlay appears only on the first start; returning from another screen keeps the
     * bound data visible while onResume reloads.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!restarted) {
            showLoading(true);
        }
        registerNetworkReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetworkReceiver();;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    /**
     * Re-reading the intent also resets startTime, so finishLoading's delay is measured from each
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handleIntent(getIntent());
        if(self){
            showCachedUserInfo();
        }else{
            requestUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads for the uid carried by the newly delivered intent, which onResume reads next.
        setIntent(intent);
        handleIntent(intent);
        if(self){
            showCachedUserInfo();
        }else{
            requestUserInfo();
        }
    }

    /**
     * Pages of other users ignore every code, including 1104 and 1701. Codes not listed here are
     * ignored too.
     */
    @Subscribe
    public void getIntOtto(Integer event) {

        if(!self){
            return;
        }

        switch (event) {
            // Posted by this class's own logout dialog after the cache is cleared.
            case 1104:

               finish();
                break;
            // These refresh codes rebind from the cache and end loading at once. 1400 is the only
            // one that goes through finishLoading's delay.
            case 1106:
                showCachedUserInfo();
                adapter.notifyDataSetChanged();
                onLoadComplete();
                break;
            case 1400:
                if(self) {
                    showCachedUserInfo();
                    adapter.notifyDataSetChanged();
                }
                finishLoading();
                break;
            // These only show the overlay; a matching 1502 or 1602 (or 1401 or 1110 for pictures)
            // ends it.
            case 1501:
            case 1601:
                showLoading(true);
                break;
            case 1107:
            case 1108:
                showCachedUserInfo();
                adapter.notifyDataSetChanged();
                onLoadComplete();
                break;
            case 1109:
                showCachedUserInfo();
                adapter.notifyDataSetChanged();
                onLoadComplete();
                break;
            case 1110:
                showCachedUserInfo();
                adapter.notifyDataSetChanged();
                onLoadComplete();
                break;
            case 1401:
            case 1502:
            case 1602:
                showCachedUserInfo();
                adapter.notifyDataSetChanged();
                onLoadComplete();
                break;
            // Opens the logout confirmation, as the logout row does.
            case 1701:
                logout();
                break;
        }
    }

    /**
     * The crop of the add tile (jt 36, PickPhotoActivity, ClipPictureActivity) joins the cached
     * pictures at once and is uploaded under its index; 1401 or 1110 ends the loading state.
     */
    @Subscribe
    public void getUriOtto(Uri uri) {
        if (!self) {
            return;
        }
        // The mark is the number of pictures before this one is added: with 3 cached pictures the
        // new one gets "3", and the first ever gets "0".
        String index = String.valueOf(CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().size());
        LikePic pic = new LikePic();
        pic.setPicUrl(uri.toString());
        pic.setPicID("");
        pic.setMark(index);
        CurrentUserInfoManager.getInstance().addPictureToManager(pic);
        showLoading(true);
        ProfileOnlineRequest.getInstance(this).uploadPic(uri, index);
    }

    /**
     * A null intent closes the screen before uid and self change.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        startTime = System.currentTimeMillis();
        // When "ji" is missing or empty, isCurrentUser fills uid with the signed-in user's uid.
        uid = intent.getStringExtra("ji");
        self = isCurrentUser();
    }

    /**
     * Besides answering, this writes the account's uid into an empty uid field. It returns true
     * only for a signed-in account with a non-empty uid equal to uid; with no account or profile
     * it returns false and leaves uid as it is.
     */
    private boolean isCurrentUser() {

        Account account= App.instance.getAccount();
        if (account != null) {
            com.meldarex.gamenews.model.account.Profile accountProfile = account.getProfile();
            if (accountProfile != null) {
                String currentUid = accountProfile.getUid();
                if (StringUtils.isEmpty(uid)) {
                    uid = currentUid;
                }
                if (!StringUtils.isEmpty(currentUid) && currentUid.equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * A missing cache falls back to the network; onSuccess then stores the own result, so later
     * events can read it.
     */
    private void showCachedUserInfo(){

        UserInfoResult userInfoResult = CurrentUserInfoManager.getInstance().getUserInfoResult();

        // 如果数据是null,就重新请求一次
        if(userInfoResult == null){
            requestUserInfo();
        }else{
            bindUserInfo(userInfoResult);
        }
    }

    /**
     * Sends uid as the only parameter; method 1 and request mode 2 are passed to RequestInfo as
     * given. onSuccess may be called with no response, which is treated as a cache miss.
     */
    private void requestUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        RequestInfo requestInfo = new RequestInfo.Builder()
                .params(params)
                .method(1)
                .showTips(true)
                .url("http://api.newsapp.example/app/gameclient/api/profile/getbyuid")
                .requestMode(2)
                .build();

        // Parses the reply into PageData whose data is a UserInfoResult.
        PageDataHandler respHandler = new PageDataHandler<UserInfoResult>((Type) UserInfoResult.class);
        Request.Listener listener = new Request.Listener<PageData<UserInfoResult>, Void>() {
            @Override
            public void onStartRequest(Request request, Void parameterN) {

            }

            @Override
            public void onEndRequest(Request request, Void result) {

            }

            @Override
            public void onSuccess(Request request, PageData<UserInfoResult> response) {
                // Only a response carrying data rebinds the screen. An empty reply ends the loading
                // state; no response at all is a cache miss, and the network reply follows.
                if(response == null || response.getData() == null){
                    if (response != null) {
                        finishLoading();
                    }
                    return;
                }

                // The own profile fills the empty cache that the picture and edit events read.
                if (self) {
                    CurrentUserInfoManager.getInstance().setUserInfoResult(response.getData());
                }
                bindUserInfo(response.getData());
            }

            // A failed request keeps whatever was bound before and only ends the loading state.
            @Override
            public void onFailure(Request request, Exception error, PageData<UserInfoResult> response) {
                finishLoading();
            }
        };

        App.request.request(requestInfo, respHandler, listener);
    }

    /**
     * Rows are rebuilt from scratch on each call, so repeated binds do not stack. The order is
     * liked games, pictures, liked profiles, profiles that liked this user, and the logout row
     * only on the own page.
     */
    private void bindUserInfo(UserInfoResult userInfoResult){
        profile = userInfoResult.getProfile();
        bindProfile(profile);
        controls.clear();
        controls.add(new LikeGameControl(userInfoResult.getLikeGames(), this));
        controls.add(new LikePicControl(userInfoResult.getLikePics(), this));
        controls.add(new LikeProfileControl(userInfoResult.getLikeProfiles(), this));
        controls.add(new LikedProfileControl(userInfoResult.getLikedProfiles(), this));
        if (self) {
            controls.add(new UserCenterLogoutControl(this));
        }
        adapter.setControlData(controls);

        finishLoading();

    }

    /**
     * Fills the header; the task line shows only for the own profile when a sign-up result is
     * cached, and is hidden otherwise.
     */
    private void bindProfile(Profile profile) {
        nickView.setText(profile.getNick());
        SignUpResult result = CurrentUserInfoManager.getInstance().getSignUpResult();
        if (self && result != null) {

            ViewUtils.setGone(taskView, false);

                // With point 120, completecount 2, awardCount 1 and taskcount 5, the text reads
                // "120 迷豆    3/5个任务 " followed by the finished string. "120" and "3/5个任务" take
                // sidemenu_yellow, and the rest keeps the view's colour.
                SpannableStringBuilder spackBuilder = new SpannableStringBuilder();
                spackBuilder.append(String.valueOf(result.getPoint()));
                int greenLength = spackBuilder.length();
                spackBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sidemenu_yellow)),0, greenLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spackBuilder.append(" 迷豆    ");
                int yellowLength = spackBuilder.length();
                spackBuilder.append(String.valueOf(result.getCompletecount()+result.getAwardCount()));
                spackBuilder.append("/");
                spackBuilder.append(String.valueOf(result.getTaskcount()));
                spackBuilder.append("个任务");
                int totalLength = spackBuilder.length();
                spackBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sidemenu_yellow)), yellowLength, totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spackBuilder.append(" ");
                spackBuilder.append(getString(R.string.sidemenu_finished));
                taskView.setText(spackBuilder);

        } else {
            ViewUtils.setGone(taskView, true);
        }

        // Kept in fields for the public getters; the header strings differ between the own page
        // and another user's.
        likeCount = profile.getLikeSum();
        likedCount = profile.getLikedSum();

        if(!self){
            likeView.setText(String.format(getResources().getString(R.string.user_center_head_other_like), likeCount));
            likedView.setText(String.format(getResources().getString(R.string.user_center_head_other_liked), likedCount));
        }else{
            likeView.setText(String.format(getResources().getString(R.string.user_center_head_self_like), likeCount));
            likedView.setText(String.format(getResources().getString(R.string.user_center_head_self_liked), likedCount));
        }

        // Shows login_normal_icon while loading, for an empty URL and on failure, and draws the
        // icon as a 70 dp circle.
        App.imageLoader.displayImage(profile.getIconUrl(), iconView, imageOptions);
    }


    /**
     * 延迟结束加载状态
     */
    final void finishLoading() {
        // For example, data bound 400 ms after handleIntent ends loading 1000 ms later, at about
        // 1.4 s; data bound after 2 s ends it at once.
        if (System.currentTimeMillis() - startTime < 1500) {//小于1.5s发送1s的延迟消息
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
        } else {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * Clicks on the icon and nick reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_back:
                finish();
                break;
            case R.id.user_center_task:
                jumpTo("http://api.newsapp.example/app/gameclient/webview/task/list");
                break;
            case R.id.user_center_liked:
                TCAgent.onEvent(this, "我的-喜欢我", "个人中心");
                toLikeOrLiked("http://api.newsapp.example/app/gameclient/webview/profile/likedlist");
                break;
            case R.id.user_center_like:
                Map<String, String> map = new HashMap<>();
                TCAgent.onEvent(this, "我的-我喜欢", "个人中心");
                toLikeOrLiked("http://api.newsapp.example/app/gameclient/webview/profile/likelist");
                break;
            default:
                break;
        }
    }

    /**
     * Hands the task list URL to JumpDispatcher with jump type 23.
     */
    private void jumpTo(String url) {
        JumpDispatcher.startActivity(this, 23, url);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Calls isCurrentUser again, which can fill an empty uid. With uid "77" on another user's
     * page, the URL becomes likelist?desuid=77; the own list is opened without the parameter.
     */
    public void toLikeOrLiked(String url) {
        if (isCurrentUser()) {
            WebviewActivity.loadUrl(UserCenterActivity.this, url);
        } else {
            WebviewActivity.loadUrl(UserCenterActivity.this, url + "?desuid=" + uid);
        }
    }

    /**
     * Cancelling, or the negative button, leaves everything as it was.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog dialog = builder.setCancelable(true).setNegativeButton(R.string.user_center_logout_neg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.user_center_logout_pos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared before 1104 is posted, and getIntOtto finishes this
                        // screen on 1104. After that the account is dropped and the first-time
                        // flag is set again.
                        CurrentUserInfoManager.getInstance().clear(App.instance);

                        BusProvider.getInstance().post(1104);

                        App.instance.setAccount(null);
                        App.instance.getLocalPersistent().setFirstTime(true);
                    }
                })
                .setTitle(R.string.user_center_logout_msg).create();
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The receiver is built once and reused on every onStart. Each connected network type calls
     * requestUserInfo, while losing the connection does nothing.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkStatusReceiver(){
                public void onNoInternet() {}
                public void onWifiEnviroment() { onConnect(); }
                public void onWapEnviroment() { onConnect(); }
                public void onNetEnvrioment() { onConnect(); }
                public void onConnect() {
                    requestUserInfo();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        //系统定义的广播
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }
    /**
     * Paired with the registration in onStart. The null check covers a stop that is not preceded
     * by a registration.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
}
