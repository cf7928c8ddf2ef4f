package com.meldarex.gamenews.model.common;

/**
 * Bare reply carrying only the status code rs (1 = ok, else an error code).
 */
public class MsgEntity {
    private int rs;

    public int getRs() {
        return rs;
    }
}
