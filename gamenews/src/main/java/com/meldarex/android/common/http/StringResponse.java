package com.meldarex.android.common.http;

/**
 * A plain-text body as Request.Listener gets it.
 */
public class StringResponse {
    private final String response;

    StringResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response;
    }
}
