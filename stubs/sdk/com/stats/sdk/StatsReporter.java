/* Stand-in for the com.stats event reporter (not served): counts reported events in memory and keeps the
 * value (the app passes the user id) last reported with each; reset() (called at logout) forgets those values,
 * the counts stay. Nothing is sent anywhere. Not the vendor's code. */
package com.stats.sdk;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {
    private static final Map<String, Integer> counts = new HashMap<>();
    private static final Map<String, String> lastValues = new HashMap<>();

    public static synchronized void reportEvent(String eventId, String value) {
        Integer n = counts.get(eventId);
        counts.put(eventId, n == null ? 1 : n + 1);
        lastValues.put(eventId, value);
    }

    public static synchronized void reset() {
        lastValues.clear();
    }

    // ---- test hooks (not part of the vendor API) ----

    public static synchronized int getEventCount(String eventId) {
        Integer n = counts.get(eventId);
        return n == null ? 0 : n;
    }

    public static synchronized String getLastValue(String eventId) {
        return lastValues.get(eventId);
    }
}
