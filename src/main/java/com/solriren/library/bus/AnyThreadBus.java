/*
 * Lazily builds one shared event Bus that accepts calls from any thread; the synchronized getter
 * guards its creation.
 */
package com.solriren.library.bus;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.thread.ThreadEnforcer;

public final class AnyThreadBus {

    private static Bus bus;

    public static synchronized Bus getBus() {
        if (null == bus) {
            bus = new Bus(ThreadEnforcer.ANY);
        }

        return bus;
    }

}
