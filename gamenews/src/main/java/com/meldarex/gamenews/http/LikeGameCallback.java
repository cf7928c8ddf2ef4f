/*
 * Handles the profile screen's reply to a follow request and posts its code on EventBus as a
 * MsgEvent.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.gamenews.util.BaseTools;

/**
 * Follow of one game: adds its push tag and announces 1106 (follows changed), or 1107 on failure.
 */
class LikeGameCallback extends OnlineCallback<String> {
    private final long gameId;

    LikeGameCallback(ProfileOnlineRequest request, long gameId) {
        super(false);
        this.gameId = gameId;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        // Only rs of 1 adds the tag for gameId; an unparsable body and a request error both post
        // 1107 and add no tag.
        if (isOk(body)) {
            BaseTools.addFoucusGame(gameId);
            post(1106);
        } else {
            post(1107);
        }
    }

    @Override
    public void onError(RequestError error) {
        post(1107);
    }
}
