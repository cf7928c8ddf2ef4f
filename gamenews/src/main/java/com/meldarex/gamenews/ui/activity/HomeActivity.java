/*
 * Hosts the app's four bottom tabs (topic, Miyou circle, hot, self), keeps red-dot badges on them
 * and routes incoming intents and top-bar clicks. onCreate builds titles, tabs and badges in that
 * order and stores the launch intent; onResume handles any stored intent, starts the shake
 * service, requests profile data and binds RedDotService; onStop undoes the binding and the
 * service. Badge state is computed from RedDotsManager's cached result against per-tab trigger
 * times that recordRedDotTrigger stores when a tab is tapped. EventBus messages arriving in
 * onEventMainThread refresh badges, run update checks and drive the two-step focus-game sync
 * through isInAutoAddGame.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.android.common.property.Property;
import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.FileUtils;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalVars;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.datamanager.RedDotsManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.RedDots.Hot;
import com.meldarex.gamenews.model.RedDots.Miyouquan;
import com.meldarex.gamenews.model.RedDots.Other;
import com.meldarex.gamenews.model.RedDots.Result;
import com.meldarex.gamenews.model.RedDots.Topic;
import com.meldarex.gamenews.model.updateinfo.Appinfo;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;
import com.meldarex.gamenews.service.RedDotService;
import com.meldarex.gamenews.service.ShakeService;
import com.meldarex.gamenews.service.UpdateManager;
import com.meldarex.gamenews.ui.fragment.LorbenixMateFragment;
import com.meldarex.gamenews.ui.fragment.PopularFragment;
import com.meldarex.gamenews.ui.fragment.ProfileFragment;
import com.meldarex.gamenews.ui.fragment.TopicFragment;
import com.meldarex.gamenews.ui.widget.BadgeView;
import com.meldarex.gamenews.ui.widget.FragmentTabHost;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.gamenews.util.ChannelController;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * APP主页
 */
public class HomeActivity extends BaseActivity implements UpdateManager.UpdateListener {

    /**
     * Tab indices; they must match the order of tabFragmentClasses, tabIconResIds and tabTitles,
     * since setupTabs adds tab i from index i of each.
     */
    public static final int TAB_ID_TOPIC=0;
    public static final int TAB_ID_MIYOU=1;
    public static final int TAB_ID_HOT=2;
    public static final int TAB_ID_SELF=3;

    private static final int MSG_HANDLE_INTENT = 0x1;
    private static final int HANDLE_DELAY_MILLIS = 500;//ms

	/**
	 * Sizes tabBadges; setupBadges looks up a child tab view for every badge index, so this must
	 * not exceed the number of tabs added.
	 */
	private static final int TAB_COUNT = 4;	

	private PushAgent pushAgent;
	
	/**
	 * Intent saved by onCreate or onNewIntent and consumed once in onResume, after which it is set
	 * back to null.
	 */
	private Intent pendingIntent;

	/**
	 * Keys under which RedDotsManager stores each tab's last trigger time; recordRedDotTrigger
	 * writes them and refreshTabBadge reads the same keys back.
	 */
	private final String tagTopic = "topic";
	private final String tagMiyou = "miyou";
	private final String tagHot = "hot";
	private final String tagSelf = "self";

	/**
	 * Set from bindService's return and again when the connection arrives; unbindRedDotService
	 * relies on it to avoid unbinding twice.
	 */
	boolean isServiceBound = false;
	RedDotService redDotService;

	/**
	 * True while the Miyou badge is shown for new content; updateTopBarForTab uses it to pick the
	 * red or plain message icon for the back button.
	 */
	private boolean miyouRedShown=false;

	private UpdateManager updateManager;

	// 控制摇一摇开关
	private int shakeVersion = 0;
	/**
	 * Together with shakeVersion it decides whether startShakeService runs; both are overwritten
	 * from the update info in dispatchJumpOrInit.
	 */
	private boolean shakeOpen = true;

	private LayoutInflater inflater;

	boolean initialized = false;

	/**
	 * 当前选中的tab.
	 */
	int currentTab;

	/**
	 * 小数字类的圆圈.
	 */
	BadgeView[] tabBadges = new BadgeView[TAB_COUNT];


	/**
	 * The main tab host.
	 */
	public FragmentTabHost mTabHost;

	/**
	 * 与tab关联的Fragment类.
	 */
	private Class tabFragmentClasses[] = new Class[]{
			TopicFragment.class,
			LorbenixMateFragment.class,
			PopularFragment.class,
			ProfileFragment.class
	};

	/**
	 * 每个tab的icon 资源id.
	 */
	private int[] tabIconResIds = new int[]{
			R.drawable.home_tab_topic_selector,
            R.drawable.home_tab_playmate_selector,
			R.drawable.home_tab_popular_selector,
            R.drawable.home_tab_user_selector
	};

    /**
     * Filled by initTabTitles; the title at index i doubles as tab i's tag and its indicator text.
     */
    List<String> tabTitles;

    /** A pane with an edit mode (the side menu) that the back key leaves before it exits. */
    public interface IBackPressedCallBack { boolean isEditMode(); void cancelShakeAnim(); }

    /**
     * Static, so it holds whatever pane last called setDelegate across activity instances;
     * onBackPressed consults it before any other back handling.
     */
    static IBackPressedCallBack delegate;

    public static void setDelegate(IBackPressedCallBack callBack) { delegate = callBack; }

    /**
     * The "tab" extra is read only by setupTabs during onCreate; intents delivered later go
     * through handleIntent, which looks at "jt" instead.
     */
    public static void startHomeActivity(Context context, int showTab) {
    	Intent intent = new Intent(context, HomeActivity.class);
    	intent.putExtra("tab", showTab);

    	context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		App.instance.setFirst();

		//umeng推送
		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		pushAgent.enable();

		initialized = false;

        // Titles must exist before setupTabs, which uses them as tab tags and indicator text.
        initTabTitles();

		setupTabs();

		// Deferred to onResume so the tab host and badges are ready when the intent is acted on.
		pendingIntent = getIntent();

		updateManager = UpdateManager.create(this);
		updateManager.update(true, false, this);
	}

    /**
     * Appends without clearing, so the indices line up with the tab ids only when it runs once, as
     * it does from onCreate.
     */
    private void initTabTitles() {
        if (tabTitles == null) {
            tabTitles = new ArrayList<String>();
        }

        tabTitles.add(getResources().getString(R.string.home_page_topic));
        tabTitles.add(getResources().getString(R.string.home_page_joymefriend));
        tabTitles.add(getResources().getString(R.string.home_page_hot));
        tabTitles.add(getResources().getString(R.string.home_page_mine));
    }

    @Override
	protected void onNewIntent(Intent intent) {

		// Only stored here; the next onResume handles it.
		this.pendingIntent = intent;
	}

	/**
	 * Chooses a tab or launches a screen based on the "jt" extra, then forwards an optional
	 * simulated top-bar click.
	 */
	private void handleIntent(final Intent intent) {
		if(null != intent) {
			handler.sendEmptyMessageDelayed(MSG_HANDLE_INTENT, HANDLE_DELAY_MILLIS);

			// -1 is the getIntExtra default, meaning the intent carries no jump type;
			// dispatchJumpOrInit treats that as a plain app start.
			int jumpType = intent.getIntExtra("jt", -1);

			switch (jumpType) {
			case 25:
				mTabHost.setCurrentTab(TAB_ID_MIYOU);
				break;
			case 26:
				mTabHost.setCurrentTab(TAB_ID_HOT);
				break;
				case 28:
					break;
				case 31:
					mTabHost.setCurrentTab(TAB_ID_TOPIC);
					break;
				case 34:
					mTabHost.setCurrentTab(TAB_ID_TOPIC);
					ChannelController.getInstance().show();
					break;
				default:
					// Any jump type not listed above, including -1, goes here; for example 34
					// switches to the topic tab and shows the channel view instead.
					dispatchJumpOrInit(jumpType, intent.getStringExtra("ji"));
					break;
			}

			// The extra carries a top-bar item id (1 back, 2 action, 3 title) and defaults to 2 if
			// present but unreadable; it runs after the jump-type switch, so it sees the tab just
			// selected.
			if(intent.hasExtra("global_topbar_click")) {
				int clicked = intent.getIntExtra("global_topbar_click", 2);

				onTopBarItemSelected(clicked);
			}
		}
	}

	/**
	 * With a real jump type it only dispatches; with -1 it applies startup settings from the
	 * update info and may show the shake screen once per new day.
	 */
	private void dispatchJumpOrInit(int jumpType, String jumpInfo) {
		if (jumpType != -1) {
			JumpDispatcher.startActivity(this, jumpType, jumpInfo);
		} else {
			// The stored date must be read before it is overwritten with today below, otherwise
			// isNewDay could never become true.
			String lastOpenDateString = Property.getInstance(App.instance).getProperty(
					"app_open_date");
			boolean isNewDay = DateUtils.isBeforeTodayDefaultFalse(lastOpenDateString);

			UpdateInfo updateInfo = App.instance.getUpdateInfo();
			if (updateInfo != null) {
				Appinfo info = updateInfo.getAppinfo();
				if (info != null) {
					// Boolean.parseBoolean yields true only for "true" ignoring case; any other
					// text or null turns shaking off.
					shakeOpen = Boolean.parseBoolean(info.getShakeOpen());
					// getShakeVersion and getReddotInterval should hold decimal numbers; anything
					// else keeps the current shake version or the 60 second interval.
					try {
						shakeVersion = Integer.parseInt(info.getShakeVersion());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// Worked values: an interval of "30" becomes 30 and is stored as "30000"; "0",
					// "-5" or non-numeric text keep 60 and store "60000", in milliseconds.
					long tmp = 60L;
					try {
						if (Long.parseLong(info.getReddotInterval()) > 0) {
							tmp = Long.parseLong(info.getReddotInterval());
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

                    tmp *= 1000L;

					Property.getInstance(App.instance).setProperty("red_dot_interval",
							String.valueOf(tmp));
				}
			}

			// Written on every start without a jump type, so the shake check below fires at most
			// on the first such start of a day.
			Property.getInstance(App.instance).setProperty("app_open_date",
					DateUtils.getToday2Day());

			// Uses the shake settings just read, so a new shakeVersion takes effect on this same
			// start.
			if ( isNewDay ) {
				if (!App.instance.isReviewing()) {
					showShake();
				}
			}
		}
	}

	/**
	 * Version 0 opens the native ShakeActivity, version 1 opens a web page through JumpDispatcher
	 * with type 1004, and any other value shows nothing.
	 */
	public void showShake(){
		if(shakeVersion == 0){
			startActivity(new Intent(this, ShakeActivity.class));
		} else if(1 == shakeVersion) {
			JumpDispatcher.startActivity(this, 1004, "http://api.example/app/gameclient/webview/shake/page");
		}
	}

    @Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 1000 closes the home screen; any other code is remembered for
		// the next onResume.
		if(requestCode == 1000){
			finish();
		}else{
			lastRequestCode = requestCode;
			LogUtils.i("=====> requestCode:" + requestCode);
			LogUtils.i("=====> resultCode:" + resultCode);
		}
	}

	/**
	 * Checked in onResume; while it holds 110, resumes skip the profile and focus-game requests,
	 * and it only changes when another result arrives.
	 */
	private int lastRequestCode = 0;

    @Override
	protected void onResume() {

		// Handled before super.onResume and before startShakeService, so shake settings from
		// dispatchJumpOrInit apply in the same resume.
		if (pendingIntent != null) {
			handleIntent(pendingIntent);

			pendingIntent = null;
		}

		super.onResume();

		// Started on each resume and stopped in onStop, so the shake service only runs while the
		// screen is visible.
		startShakeService();

		// Profile info is requested on each resume; focus games are fetched only for a logged-in
		// user.
		if (this.lastRequestCode != 110) {
			ProfileOnlineRequest.getInstance(this).doUserInfoRequest();

			//请求关注游戏
			if (App.instance.isLoggedIn()) {
				ProfileOnlineRequest.getInstance(this).doObtainFoucsGame(true);
			}
		}

		// Bound on each resume and unbound in onStop, keeping binds and unbinds paired.
		bindRedDotService();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			if (!App.instance.isGuideTour2ReconDone()){
				//关注流程引导
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Both flags are checked again inside the delayed task because they can
						// change during the 300 ms wait; the flag is set before launching so the
						// guide opens only once.
						if (App.instance.isLoggedIn() && !App.instance.isGuideTour2ReconDone()) {
							App.instance.setGuideTour2ReconDone(true);
							Intent intent = new Intent(HomeActivity.this, FocusHintActivity.class);
							startActivity(intent);
						}
					}
				}, 300);
			}
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();

		// Mirrors onResume: drop the red-dot binding and the shake service, then pass the cache
		// folder and the current time to FileUtils.clearCacheFolder.
		unbindRedDotService();

		stopShakeService();

        // 清除缓存
        FileUtils.clearCacheFolder(App.instance.getCacheDir(), System.currentTimeMillis());


    }

	@Override
	public void onEvent(MsgEvent event) {
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void bindRedDotService() {
        // bindService returns false when the service cannot be bound; the flag then stays false
        // and onStop skips unbinding.
        isServiceBound = bindService(new Intent(this, RedDotService.class), redDotConnection, BIND_AUTO_CREATE);
	}

	private void unbindRedDotService() {
		// The guard is needed because unbindService throws for a connection that is not bound.
		// isServiceBound becomes true as soon as bindService succeeds.
		if (isServiceBound) {
			unbindService(redDotConnection);
			isServiceBound = false;
		}
	}


    //take care of "bottom-tab bar" style.
    private void setupTabs() {
        // The top bar starts in the topic tab's state, which stays correct when the "tab" extra is
        // missing or out of range.
        getTopBar().setTitle(getResources().getString(R.string.home_page_topic));
        getTopBar().setActionImageResource(R.drawable.nav_btn_collect_selector);

        getTopBar().showAction(true);
        getTopBar().showBack(false);

        inflater = LayoutInflater.from( this );

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.content_frame);
        mTabHost.getTabWidget().setDividerDrawable(null);

        // tabFragmentClasses sets the tab count; tabTitles and tabIconResIds need at least as many
        // entries.
        final int tabLength = tabFragmentClasses.length;
        for (int i = 0; i < tabLength; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles.get(i))
                    .setIndicator(createTabIndicatorView(i));
            mTabHost.addTab(tabSpec, tabFragmentClasses[i], null);
        }

        // Only 0 to 3 are accepted; for example 5 is ignored and the host keeps its first tab, the
        // topic tab.
        if (getIntent() != null) {
            int current = getIntent().getIntExtra("tab", 0);
            if (current >= TAB_ID_TOPIC && current <= TAB_ID_SELF){
                mTabHost.setCurrentTab(current);
                currentTab = current;
                updateTopBarForTab(current);
            }
        }

        //setup badges for tab items
        setupBadges();

        // Runs for every tab switch, including programmatic ones, so the top bar always follows
        // currentTab.
        mTabHost.setOnTabChangedListener(new FragmentTabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                currentTab = mTabHost.getCurrentTab();

                updateTopBarForTab(currentTab);
            }
        });

        // Replacing the tab view's own click listener means the tab must be switched here before
        // the trigger time is recorded; the hot tab keeps default click handling and records
        // nothing.
        mTabHost.getTabWidget().getChildTabViewAt(TAB_ID_MIYOU).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(TAB_ID_MIYOU);
                recordRedDotTrigger(TAB_ID_MIYOU);
            }
        });

        mTabHost.getTabWidget().getChildTabViewAt(TAB_ID_SELF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(TAB_ID_SELF);
                recordRedDotTrigger(TAB_ID_SELF);
            }
        });

        mTabHost.getTabWidget().getChildTabViewAt(TAB_ID_TOPIC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(TAB_ID_TOPIC);
                recordRedDotTrigger(TAB_ID_TOPIC);
            }
        });
    }

	//main top bar item click + its image resource id setting.
	private void updateTopBarForTab(int currentTab) {
		// The self tab has no branch, so switching to it leaves the top bar as the previous tab
		// set it.
		if (currentTab == TAB_ID_TOPIC){
			getTopBar().showBack(false);

			getTopBar().showAction(true);
			getTopBar().setActionImageResource(R.drawable.nav_btn_collect_selector);
		}else if(currentTab == TAB_ID_MIYOU){
			getTopBar().showAction(true);
			getTopBar().showBack(true);
			getTopBar().setActionImageResource(R.drawable.nav_btn_wode_selector);
			if(miyouRedShown){
				getTopBar().setBackImageResource(R.drawable.nav_btn_xiaoxi_red_selector);
			}else{
				getTopBar().setBackImageResource(R.drawable.nav_btn_xiaoxi_selector);
			}
		}else if(currentTab == TAB_ID_HOT){
			getTopBar().showBack(false);
			getTopBar().showAction(false);
		}
	}

	//MSG_HANDLE_INTENT
	private Handler handler = new Handler();

	/**
	 * Stores the RedDotService instance once the bind completes; the cast assumes the binder is
	 * RedDotService.LocalBinder.
	 */
	private ServiceConnection redDotConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			RedDotService.LocalBinder binder = (RedDotService.LocalBinder) service;
			redDotService = binder.getService();
			isServiceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the service reference is cleared; isServiceBound stays true so onStop still
			// unbinds.
			redDotService = null;
		}
	};

	// id: 1 back, 2 action, 3 title
	@Override
	public boolean onTopBarItemSelected(int id) {

		// Outside the Miyou tab, and for the title on any tab, the action opens favorites and the
		// title posts event 1004; other ids go to the base class.
		if (currentTab != TAB_ID_MIYOU || id == 3) {
			if (id == 2) {
				TCAgent.onEvent(HomeActivity.this, "导航-收藏");
				openFavorites();

				return true;
			} else if (id == 3) {
				TCAgent.onEvent(HomeActivity.this, "导航-点击TopBar");
				postMsgEvent(1004);

				return true;
			}
			return super.onTopBarItemSelected(id);
		}

		// On the Miyou tab every id except the title needs a login; the id is saved in a temp URL
		// like "joymematecenter_2", and the jump itself is not made here.
		if (!App.instance.isLoggedIn()) {
			LoginActivity.startLoginActivity(this);

			GlobalVars.setTempUrl("joymematecenter_" + id);

			return true;
		}

		// Ids 1 and 2 jump with types 39 and 41 using the current account's uid; any other id
		// falls through to the base class.
		if (id == 1) {
			// 点击迷友圈tab,消息的图标
			TCAgent.onEvent(HomeActivity.this, "迷友圈-点击消息");
			JumpDispatcher.startActivity(this, 39,
					App.instance.getAccount().getProfile().getUid());

			return true;
		} else if (id == 2) {
			TCAgent.onEvent(HomeActivity.this, "迷友圈-点击我的迷友圈");
			JumpDispatcher.startActivity(this, 41,
					App.instance.getAccount().getProfile().getUid());

			return true;
		}

		return super.onTopBarItemSelected(id);
	}
	
	private void openFavorites() {
		startActivity(new Intent(this, FavActivity.class));
	}

	@Override
	public void onAppUpdate(String url, String version, int forceUpdate) {
		
	}

	@Override
	public void onAppStatus(int status) {

	}

	@Override
	public void showAppUpdate(boolean show) {

	}

	/**
	 * 起动摇一摇service
	 */
	private void startShakeService() {
		// Runs only for the native shake version; stopShakeService below stops the service
		// regardless of these flags.
		if (shakeOpen && shakeVersion == 0) {
			startService(new Intent(this, ShakeService.class));
		}
	}

	/**
	 * 停止摇一摇service
	 */
	private void stopShakeService() {
		stopService(new Intent(this, ShakeService.class));
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods with red dot
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onEventMainThread(final MsgEvent event) {

		// Event types not listed here are ignored.
		switch (event.getType() ) {
		case 1017:
			if(updateManager != null){
				updateManager.update(true, false, this);
			}
			break;
		// When focus games have not yet been added, this requests them and marks the next 1400
		// event to add them instead of refreshing badges.
		case 1103:
			refreshTabBadge(TAB_ID_TOPIC);

			if (!App.instance.isAddFocusGame2Umeng()) {
				ProfileOnlineRequest.getInstance(this).doObtainFoucsGame(true);
				isInAutoAddGame = true;
			}

			break;
		// Moves to the self tab, shows a two-second toast and clears the added flag, so a later
		// 1103 fetches and adds the focus games again.
		case 1104:
			refreshTabBadge(TAB_ID_SELF);

			mTabHost.setCurrentTab(TAB_ID_SELF);

            ToastUtil.show(this, "您已成功退出", 2000);

            //umeng
            new UmengIncreaseTask(this).request();

            App.instance.setAddFocusGame2Umeng(false);

            break;
		// Consumes the flag set by 1103: the first 1400 after it adds every focus game and sets
		// the added flag; any other 1400 just refreshes all badges.
		case 1400:
            if (isInAutoAddGame) {
                isInAutoAddGame = false;

                BaseTools.addAllFocusGame(CurrentUserInfoManager.getInstance().getFocusGames().getRows());
                App.instance.setAddFocusGame2Umeng(true);
            } else {
                refreshAllBadges();
            }

			break;
        case 1405:
            refreshAllBadges();
            break;
		// Recording a new Miyou trigger time also refreshes that tab's badge, hiding it until
		// newer content arrives.
		case 1406:
			//收到发好友文章/心情的通知后更新触发时间
			recordRedDotTrigger(TAB_ID_MIYOU);
			break;
		}		
	}

	/**
	 * Stores the message time the user has now seen for a tab, so refreshTabBadge only shows a
	 * badge for content newer than this.
	 */
	final void recordRedDotTrigger(int tabId){

		String messageTime = "0";
		String typeRecord = "";

		Result result = RedDotsManager.getInstance().getResult();

		if(result != null) {
			Other other = result.getOther();
			try {
				switch (tabId) {
					case 0:
						if(other != null){
							Topic topic = other.getTopic();
							if(topic != null){
								if(!topic.getMessagetime().isEmpty()){
									messageTime = topic.getMessagetime();
								}
							}
						}else{
							// For the topic and hot tabs a missing Other section stops here, so
							// nothing is recorded and the badge is not refreshed.
							return;
						}

						typeRecord = tagTopic;
						break;
					case 1:
						Miyouquan miyouquan = result.getMiyouquan();

						if (miyouquan != null) {
							// An empty Miyou time is replaced with now in the cached result
							// itself, so the recorded trigger and later comparisons use the same
							// value.
							if (miyouquan.getMessagetime().isEmpty()) {
								miyouquan.setMessagetime(String.valueOf(System.currentTimeMillis()));
							}
							messageTime = miyouquan.getMessagetime();
						}

						typeRecord = tagMiyou;
						break;
					case 2:
						if(other != null){
							Hot hot = other.getHot();
							if(hot != null) {
								if (!hot.getMessagetime().isEmpty()){
									messageTime = hot.getMessagetime();
								}
							}
						}else{
							return;
						}

						typeRecord = tagHot;
						break;
					// The self tab keeps messageTime "0", so its record only marks that the tab
					// was opened.
					case 3:
						typeRecord = tagSelf;
						break;
				}

		        // Skipped entirely when there is no cached result; for example tapping the topic
		        // tab with message time "X" stores "X" under "topic" for this user's uid.
		        RedDotsManager.getInstance().addTrigTime(App.instance.getAccount().getProfile().getUid(),
                        typeRecord, messageTime, 4643);

				refreshTabBadge(tabId);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置各个tab上的小数字控件
	 */
	private void setupBadges(){
		// Must run after the tabs are added, since each badge attaches to the redDotView inside a
		// tab indicator.
		for(int i = 0; i <tabBadges.length; i++){
			TextView v = (TextView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.redDotView);

			tabBadges[i] = new BadgeView(this, v, 1);
			tabBadges[i].setBackgroundResource(R.drawable.news_num_bg);
			tabBadges[i].setText("");
			tabBadges[i].setBadgeMargin(0, 20);
			tabBadges[i].setBadgePosition(2);
			tabBadges[i].setTextSize(8.0f);
			tabBadges[i].setGravity(Gravity.CENTER);
		}

		// Gives each badge its initial state from whatever red-dot result is already cached.
		refreshAllBadges();
	}



	/**
	 * Set by event 1103 and cleared by the next 1400, linking a focus-game request to the event
	 * that answers it.
	 */
	private boolean isInAutoAddGame = false;

	/**
	 * Walks tabBadges by index, so each index must also be a valid tab id for refreshTabBadge.
	 */
	private void refreshAllBadges() {
		for (int i = 0; i < tabBadges.length; i++) {
			refreshTabBadge(i);
		}
	}

	/**
	 * 刷新各tab红点状态
	 */
	private void refreshTabBadge(int tabId) {
		//小数字显示都判断是否已登录

		if (App.instance.getAccount() == null || App.instance.getAccount().getProfile() == null) {
			//未登录
			return;
		}

		// The first-shown Miyou badge is applied before the result check, so it appears even
		// without a cached red-dot result.
		if(tabId == TAB_ID_MIYOU && App.instance.isMiyouFirstShown()){
			tabBadges[TAB_ID_MIYOU].show();
		}

		// Without a cached result the badges keep their current state; within a tab, a missing
		// Other section also leaves them untouched.
		Result result = RedDotsManager.getInstance().getResult();

		if(result != null) {
			Other other = result.getOther();
			String lastSTN;

			switch (tabId) {
				case 0:
					if(other != null) {
						if(other.getTopic() != null && other.getTopic().getMessagetime() != null && !other.getTopic().getMessagetime().isEmpty()) {
							tabBadges[TAB_ID_TOPIC].setText(other.getTopic().getText());

							lastSTN = RedDotsManager.getInstance()
									.getTrigTimeString(App.instance.getAccount().getProfile().getUid(),
											tagTopic, 4643);

							// Shown only when the type is not "0" and timeDiff of the stored
							// trigger time against the message time is negative; otherwise the
							// badge is hidden.
							if (other.getTopic().getType().compareTo("0") != 0 && BaseTools
									.timeDiff(lastSTN, other.getTopic().getMessagetime()) < 0) {
								tabBadges[TAB_ID_TOPIC].show();
							}else{
								tabBadges[TAB_ID_TOPIC].hide();
							}
						}else{
							tabBadges[TAB_ID_TOPIC].hide();
						}
					}
					break;
				case 1:
					Miyouquan miyouquan = result.getMiyouquan();

					// The first-shown badge is shown again before the comparison, unless it is
					// already visible.
					if(App.instance.isMiyouFirstShown() && !tabBadges[TAB_ID_MIYOU].isShown()){
						tabBadges[TAB_ID_MIYOU].show();
					}

					if(miyouquan != null){

						lastSTN = RedDotsManager.getInstance()
								.getTrigTimeString(App.instance.getAccount().getProfile().getUid(),
										tagMiyou, 4643);

						Log.i("gamenews", ">>>>>>> lastSTN:" + lastSTN
								+ " | myqmt:" + miyouquan.getMessagetime()
								+ " | myqty:" + miyouquan.getType());

						// Same rule as the topic tab; a match also turns the top-bar message icon
						// red, even when another tab is selected.
						if (miyouquan.getType().compareTo("0") != 0 && BaseTools
								.timeDiff(lastSTN, miyouquan.getMessagetime()) < 0) {
							tabBadges[TAB_ID_MIYOU].setText(miyouquan.getText());
							tabBadges[TAB_ID_MIYOU].show();

							miyouRedShown = true;
							getTopBar().setBackImageResource(R.drawable.nav_btn_xiaoxi_red_selector);
						} else{
							// Hides and resets only if the red state was set earlier, leaving the
							// first-shown badge alone.
							if(miyouRedShown) {
								if(tabBadges[TAB_ID_MIYOU].isShown()){
									tabBadges[TAB_ID_MIYOU].hide();
								}
								miyouRedShown = false;
								getTopBar().setBackImageResource(R.drawable.nav_btn_xiaoxi_selector);
							}
						}
					}
					break;
				case 2:

					if(other != null) {
						if(other.getHot() != null && other.getHot().getMessagetime() != null && !other.getHot().getMessagetime().isEmpty()) {
							tabBadges[TAB_ID_HOT].setText(other.getHot().getText());

							lastSTN = RedDotsManager.getInstance()
									.getTrigTimeString(App.instance.getAccount().getProfile().getUid(),
											tagHot, 4643);

							if (other.getHot().getType().compareTo("0") != 0 && BaseTools
									.timeDiff(lastSTN, other.getHot().getMessagetime()) < 0) {
								tabBadges[TAB_ID_HOT].show();
							}else{
								tabBadges[TAB_ID_HOT].hide();
							}
						}else{
							tabBadges[TAB_ID_HOT].hide();
						}
					}
					break;
				case 3:

					// A logged-in user sees the focus text, with an empty string hiding the badge;
					// a logged-out user always has it hidden.
					if (App.instance.isLoggedIn()) {
						String result1 = computeFocusRedText();

						tabBadges[TAB_ID_SELF].setText(result1);

						if (result1.compareTo("") == 0) {
							tabBadges[TAB_ID_SELF].hide();
						} else {
							tabBadges[TAB_ID_SELF].show();
						}
					}else{
						tabBadges[TAB_ID_SELF].hide();
					}

					break;
			}
		}
	}
	
	/**
	 * Builds the self-tab badge text from the first focused game's red text, then lets
	 * RedDotsManager combine it with quest text.
	 */
	private String computeFocusRedText() {
		String firstGameUid = RedDotsManager.getInstance().getFirstGameUid();

		String result = "";
		// "-1" means no first game, so the game lookup is skipped and getQuestRedText starts from
		// an empty string.
		if (firstGameUid.compareTo("-1") != 0) {
			result = RedDotsManager.getInstance().getGameRedText(firstGameUid);
		}

		result = RedDotsManager.getInstance().getQuestRedText(result);
		
		return result;		
	}

	/**
	 * Requires inflater to be set, which setupTabs does before adding any tab.
	 */
	private View createTabIndicatorView(int pos) {
	    View view = inflater.inflate(R.layout.home_tab_item, null);

	    ImageView iv = (ImageView) view.findViewById(R.id.imageview);
	    iv.setImageResource(tabIconResIds[pos]);

	    TextView tv = (TextView) view.findViewById(R.id.textview);
	    tv.setText(tabTitles.get(pos));

	    return view;
	}


//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Override Methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
		
        // review modify
		if (App.instance.isReviewing()){
			// When the App flag tested here is set, the top bar and all tabs are hidden and
			// disabled; this runs after onCreate, so mTabHost already exists.
			getTopBar().hide();
			mTabHost.setVisibility(View.GONE);
			mTabHost.removeAllViews();
			mTabHost.setEnabled(false);
		}
	}

    @Override
    public void finish() {

    	super.finish();
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Back key handler
    private long lastBackPressTime;
    
	@Override
	public void onBackPressed() {

		postMsgEvent(1100);
		// Event 1100 is posted on every back press; a delegate in edit mode then only cancels its
		// shake animation, and the activity stays open.
		if (delegate != null && delegate.isEditMode()) { delegate.cancelShakeAnim(); return; }

        // While the channel view is showing, back calls ChannelController's show() and skips the
        // exit logic.
        if (ChannelController.getInstance().isShow()) {
            ChannelController.getInstance().show();
        } else{
            long currentTime = System.currentTimeMillis();

            // Two presses within 2000 ms exit: a press at 10000 shows the toast, one at 11500
            // finishes, but one at 12500 shows the toast again; the first press always shows the
            // toast.
            if( currentTime - lastBackPressTime >= 2000) {
				Toast.makeText(HomeActivity.this, R.string.more_click_exit, Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				finish();
			}
        }
	}

    /**
     * Posts to the default EventBus, which this activity also uses for the events handled in
     * onEventMainThread.
     */
    private void postMsgEvent(int  eventType){
        EventBus.getDefault().post( new MsgEvent(eventType) );
    }
}
