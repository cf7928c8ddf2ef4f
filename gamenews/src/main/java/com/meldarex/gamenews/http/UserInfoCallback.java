/*
 * Stores a fetched profile and sizes the side menu from it. Neither constructor keeps its request
 * argument; the argument only picks the flag passed to the superclass.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.datamanager.SideMenuIconManager;
import com.meldarex.gamenews.model.userinfo.UserInfoResult;

/**
 * Keeps the fetched profile in CurrentUserInfoManager, sets up the side menu's game and picture cells
 * from it (SideMenuIconManager) and announces 1402 (user changed).
 */
class UserInfoCallback extends OnlineCallback<PageData<UserInfoResult>> {

    UserInfoCallback(ProfileOnlineRequest request) {
        super(false);
    }

    UserInfoCallback(SidemenuOnlineRequest request) {
        super(true);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<UserInfoResult> data) {
        UserInfoResult result = resultOf(data);
        // A null result ends here: nothing is stored and 1402 is not posted.
        if (result != null) {
            CurrentUserInfoManager.getInstance().setUserInfoResult(result);
            // Cell counts follow the list sizes, e.g. 3 liked games and 5 liked pictures set up 3
            // and 5 cells. The profile is stored before 1402 so listeners read the new one.
            SideMenuIconManager.getFocusIconManager().setUpListWithNum(result.getLikeGames().size());
            SideMenuIconManager.getMyPicIconManager().setUpListWithNum(result.getLikePics().size());
            post(1402);
        }
    }
}
