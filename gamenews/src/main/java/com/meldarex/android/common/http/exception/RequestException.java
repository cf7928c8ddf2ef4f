/*
 * Unchecked exception with an optional message; both constructors forward to RuntimeException.
 */
package com.meldarex.android.common.http.exception;

/**
 * 运行时抛出的异常
 * 
 * 
 */
public class RequestException extends RuntimeException {

	public RequestException(String message) {
		super(message);
	}

	public RequestException() {
		super();
	}
}
