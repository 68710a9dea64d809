/* Stand-in for the KSYun streamer SDK (not served): a source pin of GL texture frames bound to
 * a GLRender. Not the vendor code. */
package com.ksyun.media.streamer.capture;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexSrcPin extends SrcPin<ImgTexFrame> {
    private final GLRender glRender;

    public ImgTexSrcPin(GLRender glRender) {
        this.glRender = glRender;
    }
}
