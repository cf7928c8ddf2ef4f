/*
 * Reacts to the reply of a game unfollow request. Only an ok reply removes the games' push tags
 * locally. Both outcomes end in one bus code, so listeners learn the result whether the server
 * refused or the request failed.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.utils.ListUtils;
import com.meldarex.gamenews.util.BaseTools;

import java.util.ArrayList;

/**
 * Unfollow of games: deletes their push tags and announces 1106 (follows changed), or 1107 on
 * failure.
 */
class UnlikeGameCallback extends OnlineCallback<String> {
    /**
     * Ids sent in the unfollow; joined with commas they name the tags to delete, e.g. ["12","34"]
     * gives "12,34".
     */
    private final ArrayList<String> gameIds;

    /**
     * The request argument is not kept; only the ids are stored.
     */
    UnlikeGameCallback(ProfileOnlineRequest request, ArrayList<String> gameIds) {
        super(false);
        this.gameIds = gameIds;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        if (isOk(body)) {
            BaseTools.delFocusGame(ListUtils.join(gameIds, ","));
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
