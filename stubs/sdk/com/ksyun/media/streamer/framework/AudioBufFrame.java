/* Stand-in for the KSYun streamer SDK (not served): a buffer of audio samples with its format
 * and time stamp. Not the vendor code. */
package com.ksyun.media.streamer.framework;

import java.nio.ByteBuffer;

public class AudioBufFrame {
    public AudioBufFormat format;
    public ByteBuffer buf;
    public long pts;

    public AudioBufFrame(AudioBufFormat format, ByteBuffer buf, long pts) {
        this.format = format;
        this.buf = buf;
        this.pts = pts;
    }
}
