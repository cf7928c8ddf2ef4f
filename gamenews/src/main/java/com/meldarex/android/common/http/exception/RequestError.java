/*
 * Checked exception that describes why an HTTP request failed; its four constructors only forward
 * a message and a cause to Exception.
 */
package com.meldarex.android.common.http.exception;

/**
 * HTTP请求的失败原因
 * 
 * 
 */
public class RequestError extends Exception {

	public RequestError() {
		super();
	}

	public RequestError(String detailMessage) {
		super(detailMessage);
	}

	public RequestError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RequestError(Throwable throwable) {
		super(throwable);
	}

}
