package com.meldarex.wanba.api.rx.error;

/**
 * What a subscriber is told about a failed request: the server's rs code and text, or the network
 * error code and text.
 */
public class ErrorMessage {

    private final int errorCode;
    private final String errorMessage;

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
