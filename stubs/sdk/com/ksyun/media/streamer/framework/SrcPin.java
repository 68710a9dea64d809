/* Stand-in for the KSYun streamer SDK (not served): the sending end of a pin connection in the
 * streamer graph: formats and frames go to the connected sink pins. Not the vendor code. */
package com.ksyun.media.streamer.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SrcPin<T> {
    private final List<SinkPin<T>> sinks = new CopyOnWriteArrayList<SinkPin<T>>();
    private Object format;

    public void connect(SinkPin<T> sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
            if (format != null) {
                sink.onFormatChanged(format);
            }
        }
    }

    public void disconnect(boolean recursive) {
        for (SinkPin<T> sink : sinks) {
            sink.onDisconnect(recursive);
        }
        sinks.clear();
    }

    public boolean isConnected() {
        return !sinks.isEmpty();
    }

    public void onFormatChanged(Object format) {
        this.format = format;
        for (SinkPin<T> sink : sinks) {
            sink.onFormatChanged(format);
        }
    }

    public void onFrameAvailable(T frame) {
        for (SinkPin<T> sink : sinks) {
            sink.onFrameAvailable(frame);
        }
    }
}
