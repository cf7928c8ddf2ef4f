/*
 * Unchecked subclass of RequestException that adds no state and only forwards an optional message.
 */
package com.meldarex.android.common.http.exception;

public class RequestNotInitException extends RequestException {

	public RequestNotInitException(String message) {
		super(message);
	}

	public RequestNotInitException() {
		super();
	}
}
