/*
 * Lazily builds one shared Bus with default thread rules, guarded by a synchronized getter.
 */
package com.solriren.library.bus;

import com.hwangjr.rxbus.Bus;

public final class DefaultBus {

    private static Bus bus;

    public static synchronized Bus getBus() {
        if (null == bus) {
            bus = new Bus();
        }

        return bus;
    }

}
