/*
 * Builds the side menu: it inflates one layout that holds an online container and an offline
 * container, and hands that root view to two helper objects, one for each container. It shows one
 * container or the other depending on login state. Mode changes and offline list updates arrive as
 * Otto bus posts, which this fragment handles or forwards to the helpers. The fragment and both
 * helpers are registered on the bus when the view is created and unregistered in onDestroy. It
 * also serves as HomeActivity's back-press delegate for the online helper's shake editing, and
 * shows a toast when connectivity is lost while started.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.login.LorbenixReg;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.model.sidemenu.SideMenuItemRow;
import com.meldarex.gamenews.ui.activity.FavActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LoginActivity;
import com.meldarex.gamenews.ui.activity.SettingActvity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.util.NetworkStatusReceiver;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * @Desc 侧滑菜单
 */
public class SlidingPaneFragment extends BaseFragment implements GlobalConstants, HomeActivity.IBackPressedCallBack{


    /**
     * Root of the inflated layout; the helpers read it through getRootView in their constructors,
     * so it must be assigned before init runs.
     */
    private View mRootView;
    private TextView mTvFav, mTvBonus, mTvSettings;
    private ViewGroup mOfflineContainer;
    private ViewGroup mOnlineContainer;

    /**
     * Set to this in init so the anonymous listeners and the receiver can reach the fragment's
     * activity.
     */
    SlidingPaneFragment mSelf;

    /**
     * Both helpers are built in init with this fragment as their parent and are also registered as
     * Otto subscribers.
     */
    private SlidingPaneOnlineFragment mOnlineFragment;
    private SlidingPaneOfflineFragment mOfflineFragment;

    private boolean mIsUserOnline = false;
    private NetworkStatusReceiver mNetworkReceiver;

    public View getRootView() {
        return mRootView;
    }

    public static SlidingPaneFragment newInstance() {
        return new SlidingPaneFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.sliding_pane_layout, container, false);
        mTvFav = (TextView)mRootView.findViewById(R.id.sidemenu_bottom_tvFav);
        mTvBonus = (TextView)mRootView.findViewById(R.id.sidemenu_bottom_tvBonus);
        mTvSettings = (TextView)mRootView.findViewById(R.id.sidemenu_bottom_tvSettings);
        mOfflineContainer = (ViewGroup)mRootView.findViewById(R.id.sliding_pane_logoutContainer);
        mOnlineContainer = (ViewGroup)mRootView.findViewById(R.id.sliding_pane_loginContainer);
        // init must follow the inflate above, because the offline helper looks up its views in
        // mRootView and starts its recommend-list request while it is being constructed.
        init();
        initListeners();

        // When already logged in, the last account from LorbenixReg is written back to preferences
        // before the online container is shown and refreshed.
        if (App.instance.isLoggedIn()) {//判断是否原来登录
            /********************************************在线模式*******************************************************/
            setAccount(LorbenixReg.getInstance(mSelf.getActivity()).getLastAcc());
            switchToOnlineMode();
            mOnlineFragment.updateUI();
        } else {
            //显示离线模式
            switchToOfflineMode();
        }

        // Registration happens only after both helpers exist; each of these three registrations is
        // undone in onDestroy, not when the view is destroyed.
        BusProvider.getInstance().register(this);
        BusProvider.getInstance().register(mOnlineFragment);
        BusProvider.getInstance().register(mOfflineFragment);
        return mRootView;
    }

    ////初始化fragment和delegage
    private void init(){
        mSelf = this;

        mOnlineFragment = new SlidingPaneOnlineFragment(mSelf);
        mOfflineFragment = new SlidingPaneOfflineFragment(mSelf);
        // Installs this fragment as HomeActivity's IBackPressedCallBack, so back presses can query
        // isEditMode and call cancelShakeAnim.
        HomeActivity.setDelegate(this);
    }

    private void initListeners(){
        mTvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getActivity(), "我的-收藏");
                Intent intent = new Intent(getActivity(), FavActivity.class);
                startActivity(intent);
            }
        });
        mTvBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the gift page in a web view, and everyone else is sent to
                // the login screen instead.
                if (App.instance.isLoggedIn()) {
                    TCAgent.onEvent(getActivity(), "我的-收藏", "已登录状态");
                    WebviewActivity.loadUrl(mSelf.getActivity(),"http://api.portal.example/gameapp/gameclient/webview/giftmarket/mygift");
                } else {
                    TCAgent.onEvent(getActivity(), "我的-收藏", "未登录状态");
                    LoginActivity.startLoginActivity(mSelf.getActivity());
                }
            }
        });
        mTvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getActivity(), "我的-设置");
                SettingActvity.show(getActivity());
            }
        });

    }

    /**
     * Integer bus commands: 1103 shows the online container, 1104 shows the offline one, and any
     * other value is ignored.
     */
    @Subscribe
    public void getIntOtto(Integer cmd){
        switch (cmd){
            case 1103://切换到在线模式
                switchToOnlineMode();
                break;
            case 1104://切换到离线模式
                switchToOfflineMode();
                break;
        }
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    /**
     * List bus commands carry a code in element 0 and a payload after it. The list must be
     * non-empty and start with an Integer, or the cast and get fail. Code 1404 passes element 1 to
     * the offline helper as its new grid rows.
     */
    @Subscribe
    public void getOtto(ArrayList cmd){
        switch ((Integer)(cmd.get(0))){

            case 1404://加载离线模式列表
                mOfflineFragment.updateUI((ArrayList<SideMenuItemRow>)cmd.get(1));
                break;
        }
    }

    /**
     * Besides swapping containers, this turns off the online helper's picture and focus-edit
     * states; switchToOnlineMode only swaps visibility.
     */
    public void switchToOfflineMode(){

        mOfflineContainer.setVisibility(View.VISIBLE);
        mOnlineContainer.setVisibility(View.GONE);
        mOnlineFragment.turnMyPicsOff();
        mOnlineFragment.turnFocusEditOff();
    }

    public void switchToOnlineMode(){
        mOfflineContainer.setVisibility(View.GONE);
        mOnlineContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the connectivity receiver is active
        // only while the fragment is started.
        registerReceivers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Restores the loading indicator if the online helper is still uploading; otherwise it
        // clears the indicator.
        if(mOnlineFragment.isUploading){
            showLoading(true);
        }else{
            loadComplete();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        BusProvider.getInstance().unregister(mOnlineFragment);
        BusProvider.getInstance().unregister(mOfflineFragment);
    }

    @Override
    public void cancelShakeAnim() {
        mOnlineFragment.stopAllAnimations();
    }

    @Override
    public boolean isEditMode() {

        // Edit mode is on when either of the first two shake animations is flagged to shake, so
        // the array must hold at least two entries.
        return (mOnlineFragment.getShakeAnimations()[0].getNeedShake() || mOnlineFragment.getShakeAnimations()[1].getNeedShake());
    }

    private void setAccount(Account account){
        // Stores the account as Gson JSON under the key account; commit writes it synchronously
        // before returning.
        App.instance.getPreferences().edit()
                .putString("account",new Gson().toJson(account,Account.class))
                .commit();
    }

    private void registerReceivers() {
        // The receiver is created once and re-registered on every onStart. Only loss of
        // connectivity produces a toast; the other network states do nothing.
        if(mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkStatusReceiver() {

                @Override
                public void onWifiEnviroment() {
                }

                @Override
                public void onNoInternet() {
                    ToastUtil.show(mSelf.getActivity(),"网络断开连接，请检查网络设置",1);
                }

                @Override
                public void onWapEnviroment() {
                }

                @Override
                public void onNetEnvrioment() {
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetworkReceiver, intentFilter);
    }

    private void unregisterReceivers() {

        // Skips unregistering when no receiver was ever created; otherwise it removes the same
        // instance that onStart registered.
        if (mNetworkReceiver != null) {
            getActivity().unregisterReceiver(mNetworkReceiver);
        }
    }
}
