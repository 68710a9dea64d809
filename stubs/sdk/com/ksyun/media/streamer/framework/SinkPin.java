/* Stand-in for the KSYun streamer SDK (not served): the receiving end of a pin connection in the
 * streamer graph, as RTCIO extends it. Not the vendor code. */
package com.ksyun.media.streamer.framework;

public abstract class SinkPin<T> {
    public abstract void onFormatChanged(Object format);

    public abstract void onFrameAvailable(T frame);

    public abstract void onDisconnect(boolean recursive);
}
