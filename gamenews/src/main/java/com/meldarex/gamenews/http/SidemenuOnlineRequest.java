/*
 * Builds and sends the side menu's HTTP requests for profile data, sign-in status, profile
 * pictures, daily sign-in and following or unfollowing games. Each method fills a RequestInfo
 * builder, pairs it with a response handler and a callback that holds this instance, and passes
 * both to App.request. The methods that take a list position read the cached user info from
 * CurrentUserInfoManager, so that data must already be loaded. Follow and unfollow also update
 * local state through BaseTools alongside the request.
 */
package com.meldarex.gamenews.http;

import android.content.Context;
import android.net.Uri;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.model.signup.SignUpResult;
import com.meldarex.gamenews.model.userinfo.LikeGame;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.meldarex.gamenews.model.userinfo.UserInfoResult;
import com.meldarex.gamenews.util.BaseTools;
import com.squareup.otto.Produce;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SidemenuOnlineRequest implements GlobalConstants {

    private static final String TAG = SidemenuOnlineRequest.class.getSimpleName();

    private Context mContext;


    private SidemenuOnlineRequest(Context context) {
        this.mContext = context;
    }

    private static SidemenuOnlineRequest instance;

    /**
     * Despite the name, each call creates a new instance and overwrites the static field. Each
     * callback gets whichever instance issued its request.
     */
    public static SidemenuOnlineRequest getInstance(Context context) {
        instance = new SidemenuOnlineRequest(context);
        return instance;
    }

    public void doUserInfoRequest() {
        RequestInfo<UserInfoResult> userInfo = new RequestInfo.Builder().requestMode(2).method(1)
                .showTips(false).withDefaultParams(true).url("http://api.service.example/mobileapp/gameclient/api/profile/getbyuid").build();
        // The response is parsed into a UserInfoResult before UserInfoCallback receives it.
        PageDataHandler<UserInfoResult> handler = new PageDataHandler<UserInfoResult>(UserInfoResult.class);
        UserInfoCallback userInfoCallback = new UserInfoCallback(this);
        App.request.request(userInfo, handler, userInfoCallback);

    }

    @Produce
    public void doSignUpInfoRequest() {
        RequestInfo<SignUpResult> requestInfo = new RequestInfo.Builder().requestMode(2).method(1)
                .showTips(false).withDefaultParams(true).url("http://api.service.example/mobileapp/gameclient/api/task/signinfo").build();
        PageDataHandler<SignUpResult> handler = new PageDataHandler<SignUpResult>(SignUpResult.class);
        SignUpInfoCallback signUpInfoCallback = new SignUpInfoCallback(this);
        App.request.request(requestInfo, handler, signUpInfoCallback);
    }

    /**
     * 上传图片
     */
    public void uploadPic(Uri imgUri, String picCommonId) {

        Map<String, String> params = new HashMap<String, String>();
        // picCommonId is sent as the "flag" parameter. doSaveImageRequest sends it the same way,
        // next to the uploaded picture's URL.
        params.put("flag", picCommonId);

        // The URI's path component is used directly as a local file path for the "picfile" part.
        RequestInfo<String> requestInfo = new RequestInfo.Builder().params(params).showTips(false).
                withDefaultParams(true).url("http://upload.service.example/json/upload/profilepic").addFile("picfile", new File(imgUri.getPath())).build();

        // Unlike the other requests here, this one also registers an error callback.
        App.request.request(requestInfo, new StringResponseHandler(), new UploadPicCallback(this), new UploadPicErrorCallback(this));
    }

    /**
     * 保存新的头像或者封面
     */
    public void doSaveImageRequest(String picUrl, String picCommonId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pic", picUrl);
        params.put("flag", picCommonId);

        RequestInfo<String> requestInfo = new RequestInfo.Builder().params(params).method(1).url("http://api.service.example/mobileapp/gameclient/api/profile/savepic").build();
        App.request.request(requestInfo, new StringResponseHandler(), new SavePicCallback(this));
    }

    /**
     * 删除图片
     */
    @Produce
    public void doDeletePic(int pos) {
        Map<String, String> params = new HashMap<String, String>();
        // pos must be a valid index into the cached liked-pictures list. That entry's picture ID
        // is sent as "picid", and pos also goes to DeletePicCallback.
        params.put("picid", ((LikePic) CurrentUserInfoManager.getInstance().getUserInfoResult().getLikePics().get(pos)).getPicID());

        RequestInfo<String> requestInfo = new RequestInfo.Builder().url("http://api.service.example/mobileapp/gameclient/api/profile/delpic").method(1).params(params)
                .build();

        StringResponseHandler handler = new StringResponseHandler();
        DeletePicCallback impl = new DeletePicCallback(this, pos);

        App.request.request(requestInfo, handler, impl);
    }

    /**
     * 签到
     */
    public void doSignUp() {
        RequestInfo<String> requestInfo = new RequestInfo.Builder().method(1).withDefaultParams(true).
                url("http://api.service.example/mobileapp/gameclient/api/task/sign").build();

        App.request.request(requestInfo, new StringResponseHandler(), new SignUpCallback(this));

    }

    @Produce
    public void doSubmitCancelFocus(int pos) {
        Map<String, String> params = new HashMap<String, String>();
        // Looks up the game at pos in the cached liked-games list and sends its ID as "gid". pos
        // is also handed to CancelFocusCallback.
        params.put("gid", String.valueOf(Long.valueOf(((LikeGame) CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().get(pos)).getGameID())));
        RequestInfo<String> requestInfo = new RequestInfo.Builder().method(1).withDefaultParams(true)
                .url("http://api.service.example/mobileapp/gameclient/api/game/unlike").params(params).build();

        StringResponseHandler handler = new StringResponseHandler();
        CancelFocusCallback cancelFocusCallback = new CancelFocusCallback(this, pos);

        App.request.request(requestInfo, handler, cancelFocusCallback);

    }

    public void doSubmitCancelFocus(long gameId) {
        // Local state is updated before the lookup. If the game is not in the cached list, no
        // request is sent, but the local removal has already happened.
        BaseTools.delFoucusGame(gameId);

        int postion = -1;

        // The loop runs to the end and keeps the last match. If IDs 5, 9, 5 are listed and gameId
        // is 5, the position becomes 2.
        for(int i=0;i<CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().size();i++) {
            if(gameId == Long.valueOf(((LikeGame) CurrentUserInfoManager.getInstance().getUserInfoResult().getLikeGames().get(i)).getGameID())) {
                postion = i;
            }
        }
        if(postion != -1) {
            doSubmitCancelFocus(postion);

        }
    }

    /**
     * 添加关注游戏
     */
    @Produce
    public void doSubmitFocus(long gameId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", String.valueOf(gameId));

        RequestInfo<String> requestInfo = new RequestInfo.Builder().method(1).withDefaultParams(true)
                .url("http://api.service.example/mobileapp/gameclient/api/game/like").params(params).build();

        StringResponseHandler handler = new StringResponseHandler();

        // The local follow is recorded when the request is sent, before any response arrives.
        BaseTools.addFoucusGame(gameId);

        FocusCallback focusCallback = new FocusCallback(this);
        App.request.request(requestInfo, handler, focusCallback);
    }
}
