/* Stand-in for the KSYun streamer SDK (not served): the format of a picture held in a buffer
 * (pixel format, size, orientation); RtcWrapper changes width and height in place. Not the
 * vendor code. */
package com.ksyun.media.streamer.framework;

public class ImgBufFormat {
    public int format;
    public int width;
    public int height;
    public int orientation;

    public ImgBufFormat(int format, int width, int height, int orientation) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
