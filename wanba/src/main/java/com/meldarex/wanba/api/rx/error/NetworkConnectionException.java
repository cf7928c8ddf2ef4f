package com.meldarex.wanba.api.rx.error;

/**
 * The request gave no response body.
 */
public class NetworkConnectionException extends RuntimeException {
}
