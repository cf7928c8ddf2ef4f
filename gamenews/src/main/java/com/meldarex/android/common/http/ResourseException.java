package com.meldarex.android.common.http;

/**
 * A request failure as RequestListener.onError(IRequestTask, ResourseException) gets it.
 */
public class ResourseException extends Exception {
    ResourseException(Throwable cause) {
        super(cause);
    }
}
