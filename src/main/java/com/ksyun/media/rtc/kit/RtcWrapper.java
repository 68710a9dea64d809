/*
 * Wraps a native RTC engine instance identified by the handle that createWrapper returns. Every
 * control method first checks the handle and then forwards to its native counterpart; release
 * resets the handle, after which those methods throw IllegalStateException and the query methods
 * return defaults. onEvent turns event types and codes into listener calls and keeps the volatile
 * callConnected flag. That flag gates outgoing frames in sendVideo and sendAudio and incoming
 * frames in onVideoFrame and onAudioFrame. Received media is copied into reused direct buffers and
 * pushed out through videoSrcPin and audioSrcPin.
 */
package com.ksyun.media.rtc.kit;

import android.util.Log;

import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.LibraryLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RtcWrapper {
    /**
     * Event types accepted by onEvent; the negative values are the error events.
     */
    public static final int RTC_EVENT_REGISTER = 1;
    public static final int RTC_EVENT_UNREGISTER = 2;
    public static final int RTC_EVENT_ON_CALL_START = 3;
    public static final int RTC_EVENT_ON_CALL_STOP = 4;
    public static final int RTC_EVENT_ON_CALL_INCOMING = 5;


    public static final int RTC_EVENT_MEDIA_CONNECTION_FAIL = -2;
    public static final int RTC_EVENT_SERVICE_ERROR = -1;

    private static final boolean DEBUG_ENABLED = true;

    private static final int EVENT_REGISTER_CODE = 1;
    private static final int EVENT_UNREGISTER_CODE = 2;
    private static final int EVENT_CALL_START_CODE = 3;
    private static final int EVENT_CALL_STOP_CODE = 4;
    private static final int EVENT_CALL_INCOMING_CODE = 5;
    private static final int EVENT_CODE_SIX = 6;
    private static final int EVENT_CODE_SEVEN = 7;
    private static final int EVENT_CODE_EIGHT = 8;

    /**
     * Marks that no native instance exists: it is the starting value of the handle and the value
     * release restores.
     */
    private static final int INVALID_HANDLE = -1;
    private static final int INVALID_ID = -1;

    private static String TAG = "KSYRtcWrapper";

    /**
     * Volatile so that a change made by onEvent is visible to frame methods running on another
     * thread; it is set only by a successful call start.
     */
    private volatile boolean callConnected = false;
    private long wrapperHandle = INVALID_HANDLE;

    private RTCEngineEventListener eventListener;
    /**
     * The video format and buffer are allocated on the first received frame and then reused until
     * the resolution changes.
     */
    private ImgBufFormat videoBufFormat;
    private ByteBuffer videoBuffer;
    /**
     * Set by onRecvAudioFormatChanged and attached to every received audio frame and format
     * notification.
     */
    private AudioBufFormat audioBufFormat;
    private ByteBuffer audioBuffer;
    private SrcPin<ImgBufFrame> videoSrcPin;
    private SrcPin<AudioBufFrame> audioSrcPin;

    /**
     * The pins exist before the native instance, so getters return them even if createWrapper
     * fails.
     */
    public RtcWrapper() {
        videoSrcPin = new SrcPin<>();
        audioSrcPin = new SrcPin<>();
        wrapperHandle = createWrapper();
    }

    public void onSendAudioFormatChanged(AudioBufFormat audioBufFormat) {

        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        onSendAudioFormatChanged(wrapperHandle, audioBufFormat);

    }

    /**
     * The format is stored before the handle check, so it is kept even when the call throws.
     */
    public void onRecvAudioFormatChanged(AudioBufFormat audioBufFormat) {
        this.audioBufFormat = audioBufFormat;
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        onRecvAudioFormatChanged(wrapperHandle, this.audioBufFormat);
    }

    public void sendVideo(ImgBufFrame videoFrame) {

        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        if (callConnected) {
            // Sends the whole frame unscaled: crop offset 0, target size equal to source size, no
            // vertical flip.
            sendVideo1(wrapperHandle, videoFrame.buf, videoFrame.format.width, videoFrame.format.height, 0, videoFrame.format.width,
                    videoFrame.format.height, false);
        }
    }

    public void sendAudio(AudioBufFrame inputFrame) {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        if (callConnected) {
            // Treats the buffer as 16-bit samples, so a limit of 2048 bytes gives 1024 shorts; an
            // odd trailing byte is dropped.
            int bytesPerSample = 2;
            int size = inputFrame.buf.limit() / bytesPerSample;
            short[] data = byteToShortArray(inputFrame.buf, size);
            sendAudio(wrapperHandle, data, size);
        }
    }

    /**
     * Builds little-endian shorts by absolute index from 0, ignoring the buffer's position and
     * byte order: bytes 0x34 then 0x12 become 0x1234. Length times two must not exceed the limit,
     * or get throws IndexOutOfBoundsException.
     */
    public static short[] byteToShortArray(ByteBuffer byteBuffer, int Length) {
        short[] shortArray = new short[Length];
        for (int i = 0; i < shortArray.length; i++) {
            shortArray[i] = (short) (((byteBuffer.get(2 * i) & 0xff) | (byteBuffer.get(2 * i + 1) & 0xff) << 8));
        }
        return shortArray;
    }

    public SrcPin<ImgBufFrame> getVideoSrcPin() {
        return videoSrcPin;
    }

    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return audioSrcPin;
    }

    /**
     * Holds one listener and replaces any earlier one; null makes onEvent and onAuthFailed do
     * nothing.
     */
    public void registerEventListener(RTCEngineEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void onAuthFailed() {
        if (eventListener != null) {
            eventListener.onAuthFailed();
        }
    }

    public int init(String sipHost, boolean tls, boolean dnsSrv, int port, int localPort, int maxBitrate, int videoMode,
                    int audioMode, String deviceId, String group, String token) {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        // videoMode and audioMode are passed in the native payload-type slots; the native result
        // code is returned unchanged.
        return init1(wrapperHandle, sipHost, tls, dnsSrv, port, localPort, maxBitrate, videoMode, audioMode, deviceId, group, token);

    }

    public int uninit() {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return uninit1(wrapperHandle);
    }

    public int register(String authName, String pw, String authData) {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return register1(wrapperHandle, authName, pw, authData);
    }

    public int unregister() {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        // Cleared before the native unregister so that frames stop flowing at once, whatever the
        // native call returns.
        callConnected = false;
        return unregister1(wrapperHandle);
    }

    public int startCall(String from, String to) {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return startCall1(wrapperHandle, from, to);
    }

    public int stopCall() {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return stopCall1(wrapperHandle);
    }

    public int answerCall() {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return answerCall1(wrapperHandle);
    }

    public int rejectCall() {
        if (wrapperHandle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return rejectCall1(wrapperHandle);
    }

    /**
     * Safe to call twice: the second call only logs, because the handle has already been reset.
     */
    public void release() {
        if (wrapperHandle == INVALID_HANDLE) {
            Log.d(TAG, "have been released");
            return;
        }
        release(wrapperHandle);
        wrapperHandle = INVALID_HANDLE;
    }

    public int initializeAndroidGlobals(Object context, boolean disableH264Encoder,
                                        boolean disableH264Decoder,
                                        boolean enableControl) {
        // Unlike the other control methods, it forwards the handle without checking it against
        // INVALID_HANDLE.
        return initializeAndroidGlobals1(wrapperHandle, context, disableH264Encoder, disableH264Decoder, enableControl);
    }

    public void onEvent(int eventType, int code, String msg) {
        Log.d(TAG, "onEvent: " + eventType + " " + code + " " + msg);
        // codes between 1 and 199 are provisional and not reported
        if (eventListener == null || (code > 0 && code < 200)) {
            return;
        }

        // Unknown event types are ignored. Service errors, unregistration, call stop and media
        // failure all clear callConnected, and registration and incoming calls leave it unchanged.
        switch (eventType) {
            case RTC_EVENT_SERVICE_ERROR:
                callConnected = false;
                eventListener.onServiceError();
                break;
            case RTC_EVENT_REGISTER:
                eventListener.onRegister(code);
                break;
            case RTC_EVENT_UNREGISTER:
                callConnected = false;
                eventListener.onUnregister(code);
                break;
            case RTC_EVENT_ON_CALL_START:
                // A call start with any other code, for example 486, is still reported to the
                // listener, but frames stay blocked.
                if (code == RTCConstants.STATE_OK) {
                    callConnected = true;
                }
                eventListener.onCallStart(code);
                break;
            case RTC_EVENT_ON_CALL_STOP:
                callConnected = false;
                eventListener.onCallStop(code);
                break;
            case RTC_EVENT_ON_CALL_INCOMING:
                // The caller is taken from msg, not from code.
                eventListener.onIncomingCall(msg);
                break;
            case RTC_EVENT_MEDIA_CONNECTION_FAIL:
                callConnected = false;
                eventListener.onDataChannelConnectChange(code);
                break;
        }

    }

    public void onVideoFrame(ByteBuffer yImageByteBuffer, int size, int width, int height) {
        if (callConnected) {
            // Capacity is taken from size only here and on a resolution change, so later frames of
            // the same resolution reuse this buffer.
            if (videoBuffer == null) {
                videoBuffer = ByteBuffer.allocateDirect(size);
                videoBufFormat = new ImgBufFormat(3, width, height, 0);
                videoSrcPin.onFormatChanged(videoBufFormat);
            } else {
                // The shared format object is changed in place, and downstream is told before the
                // new buffer is allocated.
                if (videoBufFormat.width != width || videoBufFormat.height != height) {
                    videoBufFormat.width = width;
                    videoBufFormat.height = height;
                    videoSrcPin.onFormatChanged(videoBufFormat);
                    videoBuffer.clear();
                    videoBuffer = null;
                    videoBuffer = ByteBuffer.allocateDirect(size);
                }
            }
            // put copies the source's remaining bytes and advances its position; rewind then
            // exposes the copy from index 0.
            videoBuffer.clear();
            videoBuffer.put(yImageByteBuffer);
            videoBuffer.rewind();
            ImgBufFrame frame = new ImgBufFrame(videoBufFormat, videoBuffer, 0);
            // When nothing is connected the frame is discarded, but the format and buffer are
            // still updated.
            if (videoSrcPin.isConnected()) {
                videoSrcPin.onFrameAvailable(frame);
            }
        }

    }

    public void onAudioFrame(ByteBuffer data, int size, long pts) {
        if (callConnected) {
            // The buffer only grows: it is reallocated when missing or smaller than size, and the
            // stored format is announced only then.
            if (audioBuffer == null || audioBuffer.capacity() < size) {
                audioBuffer = ByteBuffer.allocateDirect(size);
                audioBuffer.order(ByteOrder.nativeOrder());
                audioSrcPin.onFormatChanged(audioBufFormat);
            }
            // The incoming data goes through a heap buffer of exactly size bytes before the direct
            // copy.
            ByteBuffer inputData = ByteBuffer.allocate(size);
            inputData.put(data);
            inputData.flip();

            audioBuffer.clear();
            audioBuffer.put(inputData);
            // flip sets the limit to the bytes just written, so with capacity 4096 and size 1920
            // consumers read 1920 bytes.
            audioBuffer.flip();

            AudioBufFrame audioBufFrame = new AudioBufFrame(audioBufFormat, audioBuffer, pts);
            if (audioSrcPin.isConnected()) {
                audioSrcPin.onFrameAvailable(audioBufFrame);
            }
        }
    }

    /**
     * Returns "None" rather than throwing when there is no native instance.
     */
    public String getRTCVersion() {
        if (wrapperHandle == INVALID_HANDLE) {
            return "None";
        }
        return getRTCVersion(wrapperHandle);
    }

    /**
     * Returns null instead of throwing after release.
     */
    public MediaStatsInfo getMediaStatsInfo() {
        if (wrapperHandle == INVALID_HANDLE) {
            return null;
        }
        return getMediaStatsInfo(wrapperHandle);
    }

    /**
     * Muting and volume are silent no-ops once released.
     */
    public void setRecMute(boolean mute) {
        if (wrapperHandle != INVALID_HANDLE) {
            setRecMute(wrapperHandle, mute);
        }
    }

    public void setRecVoiceVolume(float volume) {
        if (wrapperHandle != INVALID_HANDLE) {
            setRecVoiceVolume(wrapperHandle, volume);
        }
    }

    /**
     * Each counter getter passes its own fixed property id to the native side and returns 0 when
     * there is no instance.
     */
    public long getVideoSendByte() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 1);
    }

    public long getAudioSendByte() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 2);
    }

    public long getVideoRecvByte() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 3);
    }

    public long getAudioRecvByte() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 4);
    }

    public long getVideoSendLost() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 5);
    }

    public long getAudioSendLost() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 6);
    }

    public long getVideoRecvLost() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 7);
    }

    public long getAudioRecvLost() {
        return wrapperHandle == INVALID_HANDLE ? 0 : getConnectPropertyLongValue(wrapperHandle, 8);
    }

    private native void onSendAudioFormatChanged(long wrapper, AudioBufFormat format);

    private native void onRecvAudioFormatChanged(long wrapper, AudioBufFormat format);

    /**
     * Public, and takes the raw handle, so callers can pass any handle.
     */
    public native int initializeAndroidGlobals1(
            long wrapper,
            Object context,
            boolean disableH264Encoder,
            boolean disableH264Decoder,
            boolean enableControl);

    private native int init1(long wrapper, String address, boolean tls, boolean dns_srv,
                             int conn_port, int local_port, int max_video_bitrate,
                             int video_payload_type, int recorder_payload_type,
                             String deviceId, String group, String token);

    private native int uninit1(long wrapper);

    private native int register1(long wrapper, String authName, String pw, String authData);

    private native int unregister1(long wrapper);

    private native int startCall1(long wrapper, String from, String to);

    private native int stopCall1(long wrapper);

    private native int answerCall1(long wrapper);

    private native int rejectCall1(long wrapper);

    private native long createWrapper();

    private native void release(long wrapper);

    /**
     * The crop and scale arguments let the native side resize the frame; sendVideo passes identity
     * values.
     */
    private native int sendVideo1(
            long wrapper,
            ByteBuffer buffer,
            int srcWidth,
            int srcHeight,
            int cropLeft,
            int scaleWidth,
            int scaleHeight,
            boolean flipVertical);

    private native int sendAudio1(long wrapper, ByteBuffer byteBuffer, int len);

    /**
     * Samples are passed as a Java short array with its element count, which comes from
     * byteToShortArray.
     */
    private native int sendAudio(long wrapper, short[] data, int len);

    private native String getRTCVersion(long wrapper);

    private native MediaStatsInfo getMediaStatsInfo(long wrapper);

    private native void setRecMute(long wrapper, boolean mute);

    private native void setRecVoiceVolume(long wrapper, float volume);

    private native long getConnectPropertyLongValue(long wrapper, int property);

    /**
     * Callbacks are driven by onEvent, except onAuthFailed, which is forwarded directly.
     */
    public interface RTCEngineEventListener {
        void onServiceError();

        void onRegister(int code);

        void onUnregister(int code);

        void onCallStart(int code);

        void onCallStop(int code);

        void onAuthFailed();

        void onDataChannelConnectChange(int code);

        void onIncomingCall(String callerId);
    }

    /**
     * Filled by the native getMediaStatsInfo; the loss counts are int here, while the
     * single-counter getters return long.
     */
    public static class MediaStatsInfo {
        public long videoSendBytes;
        public long audioSendBytes;
        public long videoRecvBytes;
        public long audioRecvBytes;
        public int videoSendLost;
        public int audioSendLost;
        public int videoRecvLost;
        public int audioRecvLost;
    }

    static {
        // Loads the native library when the class is initialised, before the constructor's
        // createWrapper can run.
        LibraryLoader.load();
    }
}
