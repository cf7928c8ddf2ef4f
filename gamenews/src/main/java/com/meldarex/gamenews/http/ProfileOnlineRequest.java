/*
 * Builds and sends profile-related HTTP calls through the shared App.request client, covering user
 * and sign-in info, the focus game list, picture upload and save, signing up, and liking or
 * unliking games. Each method assembles a RequestInfo, picks a response handler, and passes a
 * callback that receives this instance. The handler is a typed PageDataHandler when the response
 * is parsed into a result class and a StringResponseHandler otherwise. Several methods read cached
 * state from CurrentUserInfoManager. The unfocus overloads all funnel into the list version, which
 * sends one comma-joined gid parameter.
 */
package com.meldarex.gamenews.http;

import android.content.Context;
import android.net.Uri;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.ListUtils;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.focusgame.FocusGameResult;
import com.meldarex.gamenews.model.focusgame.Row;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.model.userinfo.LikeGame;
import com.meldarex.gamenews.model.userinfo.UserInfoResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfileOnlineRequest implements GlobalConstants {
    private static final String LOG_TAG = "ProfileOnlineRequest";

    private Context context;
    private static ProfileOnlineRequest instance;

    private ProfileOnlineRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * Every call puts a new instance in the static field, so each caller gets an object bound to
     * the context it passed.
     */
    public static ProfileOnlineRequest getInstance(Context context) {
        instance = new ProfileOnlineRequest(context);
        return instance;
    }

    public void doUserInfoRequest() {

        RequestInfo ri = new RequestInfo.Builder()
                .requestMode(4)
                .method(1)
                .showTips(false)
                .withDefaultParams(true)
                .url("http://api.server.example/app/gameclient/api/profile/getbyuid")
                .build();

        @SuppressWarnings({"rawtypes", "unchecked"})
        PageDataHandler<UserInfoResult> handler = new PageDataHandler(UserInfoResult.class);
        App.request.request(ri, handler, new UserInfoCallback(ProfileOnlineRequest.this));
    }

    /*获取积分信息*/
    public void doSignUpInfoRequest() {
        RequestInfo ri = new RequestInfo.Builder()
                .requestMode(4)
                .method(1)
                .showTips(false)
                .withDefaultParams(true)
                .url("http://api.server.example/app/gameclient/api/task/signinfo")
                .build();

        @SuppressWarnings({"rawtypes", "unchecked"})
        PageDataHandler<SignUpResult> handler = new PageDataHandler(SignUpResult.class);
        App.request.request(ri, handler, new SignUpInfoCallback(ProfileOnlineRequest.this));
    }

    /**
     * get focus games
     */
    public void doObtainFoucsGame(boolean force, int position) {
        FocusGameResult tmp = CurrentUserInfoManager.getInstance().getFocusGames();
        // Unless force is set, a cached focus list skips the network call, and an event with code
        // 1400 is posted instead.
        if (!force && tmp != null) {
            EventBus.getDefault().post(new MsgEvent(1400));
            return;
        }
        PageDataHandler handler = new PageDataHandler((Type) FocusGameResult.class);
        RequestInfo ri = new RequestInfo.Builder()
                .method(1)
                .withDefaultParams(true)
                .requestMode(4)
                .url("http://api.server.example/app/gameclient/api/game/mygame")
                .build();
        // position is handed to the callback unchanged; the single-argument overload passes -1.
        App.request.request(ri, handler, new FocusGameCallback(ProfileOnlineRequest.this, position));

    }

    /**
     * 获取关注手游列表
     *
     * @param force
     */
    public void doObtainFoucsGame(boolean force) {
        doObtainFoucsGame(force, -1);
    }

    /**
     * @param uri
     */
    public void uploadPic(Uri uri, String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", flag);
        RequestInfo ri = new RequestInfo.Builder()
                .params(params)
                .showTips(false)
                .withDefaultParams(true)
                .url("http://upload.server.example/json/upload/profilepic")
                .addFile("picfile", new File(uri.getPath()))
                .build();
        // This upload passes separate success and error callbacks, while the other calls here pass
        // a single callback.
        App.request.request(ri, new StringResponseHandler(), new UploadPicSuccessCallback(ProfileOnlineRequest.this), new UploadPicErrorCallback(ProfileOnlineRequest.this));
    }

    /**
     * 通知 主 server
     *
     * @param uri
     */
    public void doSaveImageRequest(String uri, String flag) {
        Map<String, String> params = new HashMap<>();
        // pic carries the uri string given by the caller, sent together with flag as request
        // parameters.
        params.put("pic", uri);
        params.put("flag", flag);
        RequestInfo ri = new RequestInfo.Builder()
                .params(params)
                .method(1)
                .url("http://api.server.example/app/gameclient/api/profile/savepic").build();

        App.request.request(ri, new StringResponseHandler(), new SaveImageCallback(this));
    }


    public void doSignUp() {
        RequestInfo ri = new RequestInfo.Builder()
                .method(1)
                .withDefaultParams(true)
                .url("http://api.server.example/app/gameclient/api/task/sign")
                .build();
        App.request.request(ri, new StringResponseHandler(), new SignUpCallback(ProfileOnlineRequest.this));
    }

    public void doSubmitCancelFocus(int position) {
        UserInfoResult tmp = null;
        ArrayList<LikeGame> likeGameList = null;
        tmp = CurrentUserInfoManager.getInstance().getUserInfoResult();
        if (tmp != null) {
            likeGameList = tmp.getLikeGames();
        }
        LikeGame currentGame = null;
        // When user info is missing or its liked list is empty, no game is chosen and the string
        // -1 is sent as the gid; otherwise position must be a valid index into the liked list.
        if (!ListUtils.isEmpty(likeGameList)) {
            currentGame = likeGameList.get(position);
        }
        doSubmitCancelFocus(currentGame != null ? currentGame.getGameID() : "-1");
    }

    public void doSubmitCancelFocus(long gameId) {
        int position = -1;
        // Requires cached focus games to be present. The loop keeps the last matching index, and
        // the request is sent only when the id appears among those rows.
        for (int i = 0; i < CurrentUserInfoManager.getInstance().getFocusGames().getRows().size(); i++) {
            if (gameId == Long.valueOf(((Row) CurrentUserInfoManager.getInstance().getFocusGames().getRows().get(i)).getGameid())) {
                position = i;
            }
        }
        if (position != -1) {
            doSubmitCancelFocus(String.valueOf(gameId));
        }


    }

    public void doSubmitCancelFocus(String gid) {
        ArrayList<String> gids = new ArrayList<>();
        gids.add(gid);

        // Wrapped in a one-element list so the single and batch forms share one request path.
        doSubmitCancelFocus(gids);

    }

    public void doSubmitCancelFocus(final ArrayList<String> gids) {
        // The ids are joined with commas into one value, so several games are unliked in a single
        // request.
        String id = ListUtils.join(gids, ",");

        Map<String, String> params = new HashMap<>();
        params.put("gid", id);
        RequestInfo ri = new RequestInfo.Builder().method(1)
                .withDefaultParams(true)
                .url("http://api.server.example/app/gameclient/api/game/unlike")
                .params(params)
                .build();

        // The same gids list is passed to the callback along with this instance.
        App.request.request(ri, new StringResponseHandler(), new UnlikeGameCallback(ProfileOnlineRequest.this, gids));
    }

    public void doSubmitFocus(long currentGid) {
        Map<String, String> params = new HashMap<>();
        // Liking sends exactly one game id, converted from long to its decimal string.
        params.put("gid", String.valueOf(currentGid));

        RequestInfo ri = new RequestInfo.Builder().method(1)
                .withDefaultParams(true)
                .url("http://api.server.example/app/gameclient/api/game/like")
                .params(params)
                .build();

        // The callback receives the numeric id, not the string that was sent.
        App.request.request(ri,new StringResponseHandler(),new LikeGameCallback(ProfileOnlineRequest.this,currentGid));
    }
}
