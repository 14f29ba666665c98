/*
 * Keeps one static Otto Bus, so every poster and subscriber in the process shares the same bus.
 */
package com.dravanix.caastme.providers;

import com.squareup.otto.Bus;

/**
 * Hands out the one event bus of the app.
 */
public class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
