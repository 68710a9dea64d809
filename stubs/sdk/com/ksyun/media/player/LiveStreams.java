/* Stand-in for the KSYun media player SDK (not served): the stream side that the player connects
 * to, kept in this process. A stream address is live until end(url) is called (the app's backend
 * stand-in calls it when a live ends); every player then playing it reports completion, and a
 * player that connects to an ended stream fails after its connect timeout. Not the vendor code. */
package com.ksyun.media.player;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LiveStreams {
    private static final Set<String> ended = new HashSet<>();
    private static final List<KSYMediaPlayer> players = new ArrayList<>();

    private LiveStreams() {
    }

    /** The stream at url stops: players on it report completion, and later connections fail. */
    public static void end(String url) {
        List<KSYMediaPlayer> playing;
        synchronized (LiveStreams.class) {
            ended.add(url);
            playing = new ArrayList<>(players);
        }
        for (KSYMediaPlayer player : playing) {
            player.onStreamEnded(url);
        }
    }

    /** The stream at url is live again (a new live on the same address). */
    public static synchronized void start(String url) {
        ended.remove(url);
    }

    public static synchronized boolean hasEnded(String url) {
        return url != null && ended.contains(url);
    }

    /** Forgets every ended stream (between tests). */
    public static synchronized void reset() {
        ended.clear();
    }

    static synchronized void add(KSYMediaPlayer player) {
        players.add(player);
    }

    static synchronized void remove(KSYMediaPlayer player) {
        players.remove(player);
    }
}
