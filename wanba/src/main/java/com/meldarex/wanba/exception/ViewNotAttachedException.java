/*
 * Unchecked exception with a fixed message asking for attachView before any data request.
 */
package com.meldarex.wanba.exception;

public class ViewNotAttachedException extends RuntimeException {
    public ViewNotAttachedException() {
        super("Please call Presenter.attachView(View) before"
                + " requesting data to the Presenter");
    }
}
