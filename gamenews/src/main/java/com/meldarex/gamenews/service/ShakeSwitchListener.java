/*
 * Stores the server's shake switch in the Property store once a reply is parsed. The cache,
 * raw-response and error callbacks do nothing, so a failed request leaves the value stored earlier
 * in place.
 */
package com.meldarex.gamenews.service;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.property.Property;
import com.meldarex.gamenews.model.shake.ShakeSwitchInfo;

/**
 * Shake switch reply: keeps shake_open as the Property "shake_switch".
 */
class ShakeSwitchListener implements ResponseListener<PageData<ShakeSwitchInfo>> {
    private final ShakeService service;

    ShakeSwitchListener(ShakeService service) {
        this.service = service;
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<ShakeSwitchInfo> data) {
        // Each step of the chain is checked. A missing page, payload or shake_open value therefore
        // leaves the stored switch untouched instead of writing null.
        if (data != null && data.getT() != null && data.getT().getShakeOpen() != null) {
            Property.getInstance(service).setProperty("shake_switch", data.getT().getShakeOpen());
        }
    }
}
