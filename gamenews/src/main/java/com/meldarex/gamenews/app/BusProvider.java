/*
 * Holds one Otto Bus for the whole process, reached through getInstance.
 */
package com.meldarex.gamenews.app;

import com.squareup.otto.Bus;

public class BusProvider {

    private static final Bus bus = new Bus();

    public static Bus getInstance() {
        return bus;
    }

    private BusProvider() { }

}
