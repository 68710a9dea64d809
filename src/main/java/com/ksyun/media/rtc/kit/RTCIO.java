/*
 * Connects the streamer pin graph to an RtcWrapper. Outgoing media enters through the two sink
 * pins: the audio sink passes format changes and frames to the wrapper, and the image sink passes
 * only frames. Received audio leaves through the wrapper's own audio source pin, which this class
 * returns. The image source is an ImgTexSrcPin built on the GLRender given to the constructor.
 */
package com.ksyun.media.rtc.kit;

import com.ksyun.media.streamer.capture.ImgTexSrcPin;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class RTCIO {
    private static String TAG = "RTCIO";
    private RTCImgSinkPin imgSinkPin;
    private RTCAudioSinkPin audioSinkPin;
    private ImgTexSrcPin imgSrcPin;
    private RtcWrapper wrapper;
    private GLRender glRender;

    public RTCIO(GLRender glRender, RtcWrapper rtcWrapper) {
        this.wrapper = rtcWrapper;
        this.glRender = glRender;
        // The texture source pin needs the GL render context, so it is created here from the
        // constructor argument.
        imgSrcPin = new ImgTexSrcPin(glRender);
        imgSinkPin = new RTCImgSinkPin();
        audioSinkPin = new RTCAudioSinkPin();
    }

    public SrcPin<ImgTexFrame> getImgSrcPin() {
        return imgSrcPin;
    }

    /**
     * Returns the wrapper's pin instead of one owned here, so received audio that the wrapper
     * emits in onAudioFrame reaches whatever is connected to it.
     */
    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return wrapper.getAudioSrcPin();
    }

    public SinkPin<AudioBufFrame> getAudioSinkPin() {
        return audioSinkPin;
    }

    public SinkPin<ImgBufFrame> getImgSinkPin() {
        return imgSinkPin;
    }

    public class RTCAudioSinkPin extends SinkPin<AudioBufFrame> {
        @Override
        public void onFormatChanged(Object o) {
            // Only AudioBufFormat objects are forwarded; any other format object is ignored.
            if (o instanceof AudioBufFormat) {
                wrapper.onSendAudioFormatChanged((AudioBufFormat) o);
            }
        }

        @Override
        public void onFrameAvailable(AudioBufFrame audioBufFrame) {
            // The wrapper silently drops the frame unless a call is connected, and throws
            // IllegalStateException once it has been released.
            wrapper.sendAudio(audioBufFrame);
        }

        @Override
        public void onDisconnect(boolean b) {

        }
    }

    public class RTCImgSinkPin extends SinkPin<ImgBufFrame> {
        /**
         * Format changes are ignored because sendVideo reads width and height from each frame's
         * own format.
         */
        @Override
        public void onFormatChanged(Object o) {
        }

        @Override
        public void onFrameAvailable(ImgBufFrame videoFrame) {
            wrapper.sendVideo(videoFrame);
        }

        @Override
        public void onDisconnect(boolean b) {

        }
    }
}
