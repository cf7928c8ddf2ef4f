package com.meldarex.wanba.base.provider;

import com.squareup.otto.Bus;

/**
 * Holds the one Otto Bus shared across the app.
 */
public class BusProvider {

    private static final Bus bus = new Bus();

    public static Bus getInstance() {
        return bus;
    }

    private BusProvider() {
    }
}
