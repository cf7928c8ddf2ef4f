/*
 * Turns a numeric jump type (jt) and a string payload (ji) into one action. Depending on jt, that
 * action is starting a screen, opening ji as a URI, or asking ProfileOnlineRequest to refresh
 * user, sign-up or followed-game data. The intent builders copy ji and jt into extras and add
 * FLAG_ACTIVITY_NEW_TASK so they can start from a non-Activity context. The photo-picker paths
 * cast the context to Activity and use request code 110, so their callers must be Activities that
 * handle that result. A jt value with no matching case does nothing.
 */
package com.meldarex.gamenews.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.http.ProfileOnlineRequest;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.ui.activity.GameDetailActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateCenterActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateGroupDetialActivity;
import com.meldarex.gamenews.ui.activity.PickPhotoActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JumpDispatcher implements GlobalConstants {
    /**
     * Central switch on jt. Several codes share one handler: -2, 0, 23 and 1004 open the web view
     * without a close button, and 25, 26, 28, 31 and 34 all go through jump2Home with the original
     * jt and ji.
     */
    public static void startActivity(Context cxt, int jt, String ji) {
        LogUtils.i(JumpDispatcher.class, "jt = " + jt + "\nji = " + ji);

        switch (jt) {
            case -2: // 启动WebView
            case 0:
            case 23: // 启动WebView
            case 1004: // 启动WebView
                startWebViewJt23(cxt, jt, ji, false);
                break;
            case -4:
                TCAgent.onEvent(App.instance, "打开应用市场");
                //不添加break, 继续接下面code执行
            case 1:
                // ji must be a full URI here, and ACTION_VIEW leaves the choice of handling app to
                // the system.
                Uri uri = Uri.parse(ji);
                cxt.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 21:
                obtainFocusGame(cxt);
                break;
            case 22:
                HomeActivity.startHomeActivity(cxt, 3);
                break;
            case 24:
                GameDetailActivity.start(cxt, jt, ji);
                break;
            case 25:
                jump2Home(cxt, jt, ji);
                break;
            case 26:
                jump2Home(cxt, jt, ji);
                break;
            case 28:
                jump2Home(cxt, jt, ji);
                break;
            case 29:
                // Both refreshes run in sequence, so the profile and the sign-up screens each get
                // fresh data after this jump.
                ProfileOnlineRequest.getInstance(cxt).doUserInfoRequest();
                ProfileOnlineRequest.getInstance(cxt).doSignUpInfoRequest();
                break;
            case 30:
                ProfileOnlineRequest.getInstance(cxt).doUserInfoRequest();
                obtainFocusGame(cxt);
                break;
            case 31:
                jump2Home(cxt, jt, ji);
                break;
            case 32:
                obtainFocusGame(cxt);
                break;
            case 33: // 更新积分
                // 保存用户更新后的积分
                int i = CurrentUserInfoManager.getInstance().getSignUpResult().getPoint() + Integer
                        .valueOf(ji);
                CurrentUserInfoManager.getInstance().getSignUpResult().setPoint(i);
                // MsgEvent 1103 lets subscribers redraw the new point total at once, without
                // waiting for the network requests below.
                EventBus.getDefault().post(new MsgEvent(1103));
                ProfileOnlineRequest.getInstance(cxt).doUserInfoRequest();
                ProfileOnlineRequest.getInstance(cxt).doSignUpInfoRequest();
                break;
            case 34:
                jump2Home(cxt, jt, ji);
                break;
            case 35:// 有新完成任务的变化，请求[签到界面]、[个人主页]数据
                // Stack frame 2 is the method that called startActivity, so the log names the
                // caller rather than this class.
                LogUtils.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>> 有新完成任务的变化");
                ProfileOnlineRequest.getInstance(cxt).doUserInfoRequest();
                ProfileOnlineRequest.getInstance(cxt).doSignUpInfoRequest();
                break;
            case 36:
                Intent intent = new Intent(cxt, PickPhotoActivity.class);
                // ji must parse as an integer here, and it is passed on to the picker as an int
                // extra.
                intent.putExtra("ji", Integer.parseInt(ji));
                ((Activity) cxt).startActivityForResult(intent, 110);
                break;
            case 39: //我的JoymeMate
                // Opens the signed-in user's own center on tab 0; when nobody is logged in, the
                // case does nothing.
                if (App.instance.isLoggedIn()) {
                    toLorbenixMateCenterDetial(cxt, jt, App.instance.getAccount().getProfile().getUid(), null, 0);//默认为0
                }
                break;
            case 40:
                startLorbenixMateGroupDetail(cxt, jt, ji);
                break;
            case 41:  //进入CenterDetial
                // Unlike case 39, ji names the target uid and the center opens on tab 1. Case 42
                // does the same.
                toLorbenixMateCenterDetial(cxt, jt, ji, null, 1);
                break;
            case 42:
                toLorbenixMateCenterDetial(cxt, jt, ji, null, 1);
                break;
        }
    }

    /**
     * Same picker launch as case 36, plus a cap on how many photos may be chosen. The jt argument
     * is not used.
     */
    public static void toPickPhotos(Context cxt, int jt, String ji, int maxSelectedNum) {
        Intent intent = new Intent(cxt, PickPhotoActivity.class);
        intent.putExtra("ji", Integer.parseInt(ji));
        intent.putExtra("max_select_count", maxSelectedNum);
        ((Activity) cxt).startActivityForResult(intent, 110);
    }

    /**
     * Adds photopaths as the pre-selected list, so the picker opens with those entries already
     * chosen.
     */
    public static void toPickPhotos(Context cxt, int jt, String ji, int maxSelectedNum, ArrayList<String> photopaths) {
        Intent intent = new Intent(cxt, PickPhotoActivity.class);
        intent.putExtra("ji", Integer.parseInt(ji));
        intent.putExtra("max_select_count", maxSelectedNum);
        intent.putStringArrayListExtra("default_list", photopaths);
        ((Activity) cxt).startActivityForResult(intent, 110);
    }

    private static void startLorbenixMateGroupDetail(Context cxt, int jt, String ji) {
        Intent intent = new Intent(cxt, LorbenixMateGroupDetialActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从其他consext启动activity需要
        cxt.startActivity(intent);
    }

    public static void toLorbenixMateCenterDetial(Context context, int jt, String ji, String nick, int tab_index_selected) {
        Intent intent = new Intent(context, LorbenixMateCenterActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        // The nick extra is added only for a non-empty name, so the receiver sees it absent rather
        // than blank.
        if (!StringUtils.isEmpty(nick)) {
            intent.putExtra("nick", nick);
        }
        // Passing -1 leaves the tab-index extra out, so the activity falls back to its own default
        // tab.
        if (tab_index_selected != -1) {
            intent.putExtra("lorbenix_mate_center_item_index", tab_index_selected);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从其他consext启动activity需要
        context.startActivity(intent);
    }

    private static void obtainFocusGame(Context cxt) {
        // Requests the followed-games list; the true flag and 19 are passed unchanged to
        // ProfileOnlineRequest.
        ProfileOnlineRequest.getInstance(cxt).doObtainFoucsGame(true, 19);
    }

    /**
     * Overload that leaves intent building to WebviewActivity itself, unlike startWebViewJt23.
     */
    public static void startActivity(Context context, int jt, String ji, boolean isNeedTitle) {
        WebviewActivity.startActivity(context, jt, ji, isNeedTitle);
    }

    public static boolean isTopActivy(Context context, String cmdName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is fetched, and the class name of its top activity is compared
        // with cmdName.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = null;
        if (runningTaskInfos != null) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName();
        }
        // Gives false when the task list is null, so a missing name never counts as a match.
        return !(null == cmpNameTemp) && cmpNameTemp.equals(cmdName);
    }

    public static void startWebViewJt23(Context cxt, int jt, String ji, boolean isNeedTitle) {
        Intent intent = new Intent(cxt, WebviewActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        if (isNeedTitle) {
            // With isNeedTitle true, the web view is asked to show a close control. The dispatcher
            // always passes false.
            intent.putExtra("showClose", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从其他consext启动activity需要
        cxt.startActivity(intent);
    }

    public static void jump2Home(Context cxt, int jt, String ji) {
        LogUtils.e(">>>", "jump2Home");
        Intent intent = new Intent(cxt, HomeActivity.class);
        // setFlags replaces any existing flags with NEW_TASK alone. HomeActivity then receives jt
        // and ji to decide what to show.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jt", jt);
        intent.putExtra("ji", ji);
        cxt.startActivity(intent);
    }
}
