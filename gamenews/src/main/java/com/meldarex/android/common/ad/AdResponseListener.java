package com.meldarex.android.common.ad;

import android.text.TextUtils;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Takes the ad from the reply and loads its image into the helper's view (the helper hears the
 * load). A failed request or a reply without an ad image times the ad out at once.
 */
class AdResponseListener implements ResponseListener<PageData> {
    private final AdHelper adHelper;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    AdResponseListener(AdHelper adHelper, ImageLoader imageLoader, DisplayImageOptions options) {
        this.adHelper = adHelper;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
        adHelper.handler.sendEmptyMessage(adHelper.hideMessageId);
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, PageData result) {
        Ad ad = result == null ? null : (Ad) result.getT();
        if (ad == null || TextUtils.isEmpty(ad.getPicurl())) {
            adHelper.handler.sendEmptyMessage(adHelper.hideMessageId);
        } else if (!adHelper.timedOut) {
            adHelper.ad = ad;
            adHelper.getAdList().add(ad);
            imageLoader.displayImage(ad.getPicurl(), adHelper.imageView, options, adHelper);
        }
    }
}
