package com.meldarex.wanba.api.rx.error;

/**
 * The server answered with a non-success rs.
 */
public class ServerException extends RuntimeException {

    private final int rs;

    public ServerException(int rs, String msg) {
        super(msg);
        this.rs = rs;
    }

    public int getRs() {
        return rs;
    }
}
