/* Stand-in for the KSYun streamer SDK (not served): the format of a buffer of audio samples.
 * Not the vendor code. */
package com.ksyun.media.streamer.framework;

public class AudioBufFormat {
    public int sampleFormat;
    public int sampleRate;
    public int channels;

    public AudioBufFormat(int sampleFormat, int sampleRate, int channels) {
        this.sampleFormat = sampleFormat;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
