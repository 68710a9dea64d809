/* Stand-in for the KSYun streamer SDK (not served): a picture held in a GL texture, with its
 * time stamp. Not the vendor code. */
package com.ksyun.media.streamer.framework;

public class ImgTexFrame {
    public int textureId;
    public long pts;

    public ImgTexFrame(int textureId, long pts) {
        this.textureId = textureId;
        this.pts = pts;
    }
}
