/*
 * Unwraps the paged sign-in reply. The constructor chosen sets the bus: EventBus for
 * ProfileOnlineRequest and Otto for SidemenuOnlineRequest.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.model.signup.SignUpResult;

/**
 * Keeps the fetched sign-in and points info and announces 1105 (sign-in info loaded).
 */
class SignUpInfoCallback extends OnlineCallback<PageData<SignUpResult>> {

    SignUpInfoCallback(ProfileOnlineRequest request) {
        super(false);
    }

    SignUpInfoCallback(SidemenuOnlineRequest request) {
        super(true);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<SignUpResult> data) {
        SignUpResult result = resultOf(data);
        // Only a page with rs of 1 replaces the stored info. Otherwise nothing changes and nothing
        // is posted, and request errors reach the base class's empty handler.
        if (result != null) {
            CurrentUserInfoManager.getInstance().setCurrentSignUpInfo(result);
            post(1105);
        }
    }
}
