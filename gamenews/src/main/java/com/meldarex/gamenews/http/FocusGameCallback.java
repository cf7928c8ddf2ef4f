/*
 * Handles the paged followed-games reply for ProfileOnlineRequest. It stores the result in
 * CurrentUserInfoManager and posts on EventBus, but only when the page's rs is 1.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.model.focusgame.FocusGameResult;
import com.meldarex.gamenews.util.BaseTools;

/**
 * Keeps the followed games and announces 1400. Position UPDATE_UMENG_FOCUS_GAME also adds the push
 * tags of the followed games.
 */
class FocusGameCallback extends OnlineCallback<PageData<FocusGameResult>> {
    private final int position;

    FocusGameCallback(ProfileOnlineRequest request, int position) {
        // false makes post send codes to EventBus as MsgEvent.
        super(false);
        this.position = position;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<FocusGameResult> data) {
        FocusGameResult result = resultOf(data);
        // A null page or an rs other than 1 posts nothing, so listeners get no failure code from
        // this callback.
        if (result != null) {
            CurrentUserInfoManager.getInstance().setFocusGamesResult(result);
            // Push tags are added only for that position and only when rows are present; the
            // stored result is replaced in either case.
            if (position == GlobalConstants.UPDATE_UMENG_FOCUS_GAME && result.getRows() != null) {
                BaseTools.addAllFocusGame(result.getRows());
            }
            post(1400);
        }
    }
}
