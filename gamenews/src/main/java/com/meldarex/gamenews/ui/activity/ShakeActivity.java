/*
 * Runs a shake-to-discover flow as a small state machine over SHAKE_SHAKE, SHAKE_ING,
 * SHAKE_SUCCESS, SHAKE_ERROR and SHAKE_RESULT. showFragment is the only place currentState
 * changes. It hides every fragment, shows or first adds the fragment for the new state in
 * R.id.shake_content, and starts or stops the shake listener to match. A detected shake vibrates
 * and sends a message to ShakeHandler, and entering SHAKE_ING fires the shake-wait request. The
 * result state closes this screen and opens the game's cover page in a WebView instead of showing
 * a fragment.
 */
package com.meldarex.gamenews.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.shake.ShakeGameInfo;
import com.meldarex.gamenews.ui.fragment.ShakeErrorFragment;
import com.meldarex.gamenews.ui.fragment.ShakeFragment;
import com.meldarex.gamenews.ui.fragment.ShakeListener;
import com.meldarex.gamenews.ui.fragment.ShakeOptionListener;
import com.meldarex.gamenews.ui.fragment.ShakeResultFragment;
import com.meldarex.gamenews.ui.fragment.ShakeSuccessFragment;
import com.meldarex.gamenews.ui.fragment.ShakingFragment;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShakeActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener, ShakeOptionListener {

    /**
     * State codes passed to showFragment; SHAKE_SHAKE is also the message code onShake sends to
     * the handler.
     */
    public static final int SHAKE_SHAKE = 1;
    public static final int SHAKE_RESULT = 2;
    public static final int SHAKE_ERROR = 3;
    public static final int SHAKE_SUCCESS = 4;
    public static final int SHAKE_ING = 5;
    private static final int DEFAULT_STATE = SHAKE_SHAKE;
    private TextView skipButton;

    private ShakeFragment shakeFragment;
    private ShakeResultFragment resultFragment;
    private ShakeErrorFragment errorFragment;
    private ShakeSuccessFragment successFragment;
    private ShakingFragment shakingFragment;
    private Vibrator vibrator;

    private ShakeGameInfo gameInfo;
    private ShakeListener shakeListener;

    /**
     * Starts at -1, which matches no state, so the first showFragment call in onStart always goes
     * through.
     */
    private int currentState = -1;
    /**
     * Guards the commit inside showFragment and is reset right after each commit attempt.
     */
    private boolean committing = false;
    private boolean initialized = false;
    private int shakeCount = 1;
    /**
     * Created with this activity; it receives the SHAKE_SHAKE message that onShake sends.
     */
    private Handler handler = new ShakeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_root);
        getTopBar().hide();
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        initialized = true;
        skipButton = (TextView) findViewById(R.id.shake_over);
        skipButton.setOnClickListener(this);
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen from any other state resets it to
        // SHAKE_SHAKE; if it is already in SHAKE_SHAKE, nothing happens.
        showFragment(DEFAULT_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ShakeActivity.this);
        // onPause always stops the listener, so it is restarted here only for the two states that
        // listen for shakes.
        if(currentState == SHAKE_SUCCESS || currentState == SHAKE_SHAKE) {
            startShakeListener();
        }
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ShakeActivity.this);
        stopShakeListener();
    }

    private void hideSkipButton(){
        ViewUtils.setGone(skipButton, true);
    }

    private void showSkipButton(){
        ViewUtils.setGone(skipButton, false);
    }

    @Override
    public void jumpPictorial(){
        finish();
    }

    @Override
    public void finish(){
        // While the state is SHAKE_ING every finish call is ignored, so Back and the skip button
        // do nothing until the state changes.
        if(currentState != SHAKE_ING) {
            stopShakeListener();
            super.finish();
        }
    }

    @Override
    public void setBundle(ShakeGameInfo bundle){
        gameInfo = bundle;
    }

    @Override
    public ShakeGameInfo getBundle(){
        return gameInfo;
    }

    @Override
    public void showFragment(int state){
        // Asking for the current state again does nothing.
        if(currentState != state){
            currentState = state;
            // The skip button is hidden by default and shown again only by the success and shake
            // states.
            hideSkipButton();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            hideAllFragments(transaction);
            // Each switch goes on the back stack, but onBackPressed finishes the activity instead
            // of popping it.
            transaction.addToBackStack(null);
            switch (state){
                case SHAKE_SUCCESS:
                    TCAgent.onEvent(ShakeActivity.this, "摇一摇-成功-页面");
                    showSkipButton();
                    startShakeListener();
                    if(successFragment == null) {
                        successFragment = new ShakeSuccessFragment();
                        transaction.add(R.id.shake_content,successFragment);
                    } else {
                        transaction.show(successFragment);
                    }
                    break;
                case SHAKE_SHAKE:
                    TCAgent.onEvent(this, "摇一摇-使用");
                    showSkipButton();
                    startShakeListener();
                    if(shakeFragment == null) {
                        shakeFragment = new ShakeFragment();
                        transaction.add(R.id.shake_content, shakeFragment);
                    } else {
                        transaction.show(shakeFragment);
                    }
                    break;
                case SHAKE_ING:
                    stopShakeListener();
                    waitForShake();
                    if(shakingFragment == null) {
                        shakingFragment = new ShakingFragment();
                        transaction.add(R.id.shake_content, shakingFragment);
                    } else {
                        transaction.show(shakingFragment);
                    }
                    break;
                case SHAKE_RESULT:
                    stopShakeListener();
                    // currentState already equals SHAKE_RESULT here, so the finish override lets
                    // the activity close; gameInfo must have been set through setBundle
                    // beforehand, since its game id builds the URL.
                    finish();
                    WebviewActivity.shake(
                            this,
                            "http://api.newsapp.example/newsapp/gameclient/webview/game/cover?gameid=" + gameInfo.getGameID()
                                    + "&from=shake"
                    );
                    break;
                case SHAKE_ERROR:
                    TCAgent.onEvent(this, "摇一摇-成功-失败");
                    stopShakeListener();
                    if(errorFragment == null) {
                        errorFragment = new ShakeErrorFragment();
                        transaction.add(R.id.shake_content, errorFragment);
                    } else {
                        transaction.show(errorFragment);
                    }
                    break;
                default:
                    break;
            }

            // The isDestroyed check skips commits once the manager is torn down, and
            // commitAllowingStateLoss lets a switch requested after the state was saved still
            // apply.
            if (!committing && !fragmentManager.isDestroyed()) {
                committing = true;
                transaction.commitAllowingStateLoss();
            }
            committing = false;
        }
    }

    private void hideAllFragments(FragmentTransaction transaction){
        // Only fragments already created need hiding; the others are still null.
        if(shakeFragment != null) {
            transaction.hide(shakeFragment);
        }
        if(resultFragment != null) {
            transaction.hide(resultFragment);
        }
        if(errorFragment != null) {
            transaction.hide(errorFragment);
        }
        if(successFragment != null) {
            transaction.hide(successFragment);
        }
        if(shakingFragment != null) {
            transaction.hide(shakingFragment);
        }
    }

    private void startShakeListener(){
        // Both helpers tolerate a null listener, although onCreate always creates one.
        if(shakeListener != null) {
            shakeListener.start();
        }
    }

    private void stopShakeListener(){
        if(shakeListener != null) {
            shakeListener.stop();
        }
    }

    @Override
    public void onClick(View view) {
        jumpPictorial();
        TCAgent.onEvent(ShakeActivity.this, "摇一摇-跳过按钮");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back goes through the SHAKE_ING guard in finish and never pops
        // the fragment back stack.
        finish();
    }

    private void waitForShake() {
        requestShakeWait();
    }

    private void requestShakeWait(){
        // The wait request's string reply goes to ShakeWaitResponseCallback together with this
        // activity.
        RequestInfo getInfo = new RequestInfo.Builder().method(1)
                .showTips(true)
                .url("http://api.newsapp.example/newsapp/newsclient/shakewait")
                .requestMode(0)
                .build();

        StringResponseHandler handler = new StringResponseHandler();
        App.request.request(getInfo, handler, new ShakeWaitResponseCallback(ShakeActivity.this));
    }

    @Override
    public void onShake() {
        // A 100 ms vibration acknowledges the shake before the handler message is sent.
        vibrator.vibrate(100L);
        handler.sendEmptyMessage(SHAKE_SHAKE);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("P", "Have-a-shake" + shakeCount);
        map.put("L", String.valueOf(shakeCount));
        TCAgent.onEvent(ShakeActivity.this, "摇一摇-使用");
    }
}
