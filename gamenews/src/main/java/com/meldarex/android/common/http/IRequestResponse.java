package com.meldarex.android.common.http;

/**
 * A response as RequestListener.onNetworkResponse gets it.
 */
public interface IRequestResponse {
    String getResponse();
}
