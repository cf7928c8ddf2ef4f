/*
 * Checked exception for response handling that can be built empty, from a VolleyError, or with a
 * message string.
 */
package com.meldarex.android.common.http.exception;

import com.android.volley.VolleyError;

public class ResponseException extends Exception {
	public ResponseException() {
        super();
    }
	
    public ResponseException(VolleyError cause) {
        super();
    }

    public ResponseException(String message) {
        super(message);
    }
}
