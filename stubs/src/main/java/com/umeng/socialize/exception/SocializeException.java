// Stand-in for the Umeng social SDK (not served by any registry): error type of the old listeners.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
