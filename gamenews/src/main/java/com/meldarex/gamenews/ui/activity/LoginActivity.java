/*
 * Runs the login screen: three platform buttons (Sina, QQ, WeChat), plus the nick and round avatar
 * of the account LorbenixReg saved last, with a logout button. onCreate stores the caller's "flag"
 * in GlobalVars, builds the avatar options, binds views and listeners, then shows or hides the
 * profile block by that saved account. Outcomes come back as MsgEvent codes in onEvent: 1103 and
 * 1300 route on to a screen picked by GlobalVars' temp URL, and 1302 to 1304 toast nick or name
 * errors. The temp URL is the shared state that decides where a finished login lands.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.topbar.TopBar;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalVars;
import com.meldarex.gamenews.login.LorbenixReg;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.util.BaseTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.readystatesoftware.notificationlog.Log;

public class LoginActivity extends AbstractLoginActivity {

    //toolbar
    private TopBar topBar2;


    private TextView loginChooser;
    private TextView loginChooser2;
    private ImageButton sinaButton;
    private ImageButton qqButton;
    private ImageButton wechatButton;
    private ImageView profileImage;
    private TextView nickView;
    private Button logoutButton;
    private ImageView dividerImage;
    private ViewGroup profileContainer;
    private final String tag = "LoginActivity";


    /**
     * Set to this in initIntentData and used as the Context for LorbenixReg and the image options;
     * it is null before that, so initIntentData has to run before initImageOptions.
     */
    LoginActivity activity;
    private String account;
    private String password;
    private String nickName;
    private String email;

    //头像
    private DisplayImageOptions iconOptions;

    /**
     * The flag goes out as the "flag" extra, which initIntentData copies into GlobalVars for the
     * rest of the login flow.
     */
    public static void startLoginActivity(Context context, String flag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Without the extra, initIntentData stores "" as the login flag, so the flag from an earlier
     * login does not carry over.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Never null after initIntentData: the "flag" extra, or "" when the intent has no extras or no
     * such key.
     */
    String loginFlag;

    /**
     * Order matters: initIntentData sets activity, which initImageOptions needs for dip2px, and
     * the views must be bound before initListeners and checkLoginType touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initIntentData();
        initImageOptions();
        initViews();
        initListeners();
        checkLoginType();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the nick and avatar follow whichever account LorbenixReg saved
        // last. On first show this repeats the call made in initViews.
        showLastAccount();
        onLoadComplete();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The "flag" value is cast to String, so a caller must put a String under that key; each null
     * step in the chain falls back to "".
     */
    private void initIntentData() {
        activity = this;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("flag") != null) {
            loginFlag = (String) getIntent().getExtras().get("flag");
        } else {
            loginFlag = "";
        }

        GlobalVars.setLoginFlag(loginFlag);
    }

    /**
     * Avatars are decoded as RGB_565, shown in black while loading, when the URL is empty and
     * after a failure, cached in memory and on disk, and drawn by CircleBitmapDisplayer as a 70 dp
     * by 70 dp circle.
     */
    private void initImageOptions() {
        ///处理显示图片,添加图片加载时的loading 图片和下载失败之后的图片，缓存图片在本地，
        iconOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.color.black)
                .showImageForEmptyUri(R.color.black)
                .showImageOnFail(R.color.black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer(BaseTools.dip2px(activity, 70), BaseTools.dip2px(activity, 70)))
                .build();
    }


    private void initViews() {
        topBar2 = getTopBar();
        topBar2.setBackgroundColor(getResources().getColor(R.color.black));
        topBar2.setTitle(getResources().getString(R.string.login_login));

        sinaButton = (ImageButton) findViewById(R.id.login_ibSina);
        qqButton = (ImageButton) findViewById(R.id.login_ibQQ);
        profileImage = (ImageView) findViewById(R.id.login_ivProfile);

        wechatButton = (ImageButton) findViewById(R.id.login_ibWechat);
        dividerImage = (ImageView) findViewById(R.id.login_ivDivider);

        profileContainer = (ViewGroup) findViewById(R.id.login_containerProfile);
        loginChooser = (TextView) findViewById(R.id.login_tvLoginChooser);

        loginChooser2 = (TextView) findViewById(R.id.login_tvLoginChooser2);
        nickView = (TextView) findViewById(R.id.login_tvNick);
        logoutButton = (Button) findViewById(R.id.login_btnLogout);

        showLastAccount();
        readLoginResult();
    }

    private void readLoginResult() {
        Intent intent = getIntent();
        int result = intent.getIntExtra("rs", -9999);
        String msg = intent.getStringExtra("msg");
    }


    /**
     * Each listener gets this activity; LogoutClickListener calls back into hideProfileUi after
     * signing out.
     */
    private void initListeners() {
        sinaButton.setOnClickListener(new SinaLoginListener(this));
        qqButton.setOnClickListener(new QqLoginListener(this));
        wechatButton.setOnClickListener(new WechatLoginListener(this));
        profileImage.setOnClickListener(new ProfileClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }


    /**
     * nick must not be null because it is trimmed. Only the nick is trimmed; account, password and
     * email go to LorbenixReg as given.
     */
    public void doLorbenixReg(String account, String nick, String password, String email) {
        this.nickName = nick.trim();
        this.account = account;
        this.password = password;
        this.email = email;
        LorbenixReg.getInstance(activity).doReg(account, nickName, password, email);
    }

    /**
     * Reacts by event type; codes not listed here are ignored.
     */
    @Override
    public void onEvent(MsgEvent event) {
        int actionType = event.getType();
        switch (actionType) {
            case 1103: {

                // Routing only happens once the account has a profile. Otherwise nothing is saved
                // and the screen stays open.
                Account lorbenixAcc = App.instance.getAccount();
                if (lorbenixAcc != null && lorbenixAcc.getProfile() != null) {
                    String tempUrl = GlobalVars.getTempUrl();
                    // The temp URL is read once and reset before routing, so later events see the
                    // reset value. For example, a stored "-1" or the miyou list URL both open
                    // HomeActivity.
                    GlobalVars.resetTempUrl();
                    if (tempUrl.compareTo("-1") == 0 || tempUrl.compareTo("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou") == 0) {
                        Intent miyouTent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(miyouTent);
                    } else if (!"-1".equals(tempUrl) && tempUrl.startsWith("publish_")) {
                        // "publish_42" splits into ["publish", "42"], so PublishActivity gets
                        // "42"; a bare "publish" has one part and opens nothing, though the
                        // account is still saved and the screen closes.
                        String[] splits = tempUrl.split("_");
                        if (splits.length >= 2) {
                            PublishActivity.startPublishActivity(this, splits[1]);
                        }
                    } else if (!"-1".equals(tempUrl) && tempUrl.startsWith("joymematecenter_")) {
                        String[] splits = tempUrl.split("_");
                        if (splits.length >= 2) {
                            String tabIndex = splits[1];
                            // A missing or non-numeric tab index leaves the switch at once. That
                            // skips saveLastAcc and finish, so the login screen stays up;
                            // "joymematecenter_2" instead opens HomeActivity with tab extra 2.
                            if (StringUtils.isEmpty(tabIndex) || !StringUtils.isNumeric(tabIndex)) {
                                break;
                            }
                            Intent homeIntent = new Intent(activity, HomeActivity.class);
                            homeIntent.putExtra("global_topbar_click", Integer.parseInt(tabIndex));
                            activity.startActivity(homeIntent);
                        }
                    } else {
                        // Any other temp URL is treated as a page address and opened in
                        // WebviewActivity.
                        WebviewActivity.startActivity2(activity, -1, tempUrl);
                    }


                    // This runs after every route above except an early break; the saved account
                    // is what showLastAccount and checkLoginType read next time.
                    LorbenixReg.getInstance(activity).saveLastAcc(App.instance.getAccount());
                    finish();
                }
            }
            break;
            // Codes 1302, 1303 and 1304 each show one string resource, passing 5000 as ToastUtil's
            // third argument; the screen stays open for another try.
            case 1302: {
                ToastUtil.show(activity, getResources().getString(R.string.login_nick_notnull), 5000);
            }
            break;
            case 1303: {
                ToastUtil.show(activity, getResources().getString(R.string.login_usernameoccupied), 5000);
            }
            break;
            case 1304: {
                ToastUtil.show(activity, getResources().getString(R.string.login_nick_illegal), 5000);
            }
            break;
            case 1300: {
                // The very first login always opens the loginplayingpage web view, whatever the
                // temp URL holds. setFirstLogin then marks it as done, and this screen stays open.
                if (App.instance.isFirstLogin()) {
                    WebviewActivity.loadUrl(activity, "http://api.newsapp.example/app/gameclient/webview/game/loginplayingpage");
                    App.instance.setFirstLogin();

                } else {
                    // Going home here neither resets the temp URL nor finishes this screen; only
                    // the web-view branch below does both.
                    if (GlobalVars.getTempUrl().compareTo("-1") == 0
                            || GlobalVars.getTempUrl().compareTo("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou") == 0) {
                        Intent Tent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(Tent);
                    } else {
                        WebviewActivity.startActivity2(activity, -1, GlobalVars.getTempUrl());
                        GlobalVars.resetTempUrl();
                        activity.finish();
                    }
                }
            }
            break;
        }
    }


    /**
     * Shows the saved profile block and its divider, and swaps which chooser label is visible.
     * INVISIBLE keeps the hidden label's space, so the layout does not jump.
     */
    private void showProfileUi() {

        profileContainer.setVisibility(View.VISIBLE);
        dividerImage.setVisibility(View.VISIBLE);
        loginChooser.setVisibility(View.VISIBLE);
        loginChooser2.setVisibility(View.INVISIBLE);

    }

    /**
     * Package-private so that LogoutClickListener can call it.
     */
    void hideProfileUi() {
        profileContainer.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        loginChooser2.setVisibility(View.VISIBLE);
        loginChooser.setVisibility(View.INVISIBLE);
    }


    /**
     * 判断当前登录的类型
     */
    private void checkLoginType() {
        // The profile block is hidden when there is no saved account, no profile, or a profile
        // whose logindomain is "client"; only any other domain shows it.
        Account account = LorbenixReg.getInstance(activity).getLastAcc();

        if (account == null) {
            Log.d(tag, "acc is null");
            hideProfileUi();
        } else if (account.getProfile() == null) {
            hideProfileUi();
            Log.d(tag, "profile is null");
        } else if (account.getProfile().getLogindomain().compareTo("client") == 0) {
            Log.d(tag, "client, hide ui");
            hideProfileUi();
        } else {
            Log.d(tag, "logged in, show ui");
            showProfileUi();
        }
    }

    /**
     * When there is no saved account or profile, the nick and avatar keep whatever they showed
     * before.
     */
    private void showLastAccount() {
        //显示头像
        Account account = LorbenixReg.getInstance(activity).getLastAcc();
        if (account != null && account.getProfile() != null) {

            String nick = account.getProfile().getNick();
            nickView.setText(nick);
            App.imageLoader.displayImage(account.getProfile().getIcon(), profileImage, iconOptions);
        }
    }


}
