/* Stand-in for the KSYun streamer SDK (not served): a live-push streamer that takes its settings,
 * preview view and push url, and keeps its state (camera preview, facing, torch, filter, audio
 * mix and preview, background music, streaming). It is a device and renderer SDK, so there is no
 * camera, no encoding and no network here. It reports on the main thread what the app listens
 * for: info 1000 when the camera preview first starts (once per streamer), info 0 when
 * startStream opens the stream, error -1009 when the push url names no host, error -1007 when the
 * connection breaks (breakConnection, what a dropped network does on a device). Not the vendor
 * code. */
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    /** Info: the camera preview is ready; reported once in a streamer's life. */
    private static final int INFO_CAMERA_INIT_DONE = 1000;
    /** Info: the stream to the push url is open. */
    private static final int INFO_OPEN_STREAM_SUCCESS = 0;
    /** Error: the push url names no host to connect to. */
    private static final int ERROR_URL_HOST_UNRESOLVED = -1009;
    /** Error: the connection to the push server broke. */
    private static final int ERROR_CONNECT_BREAK = -1007;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final AudioPlayerCapture audioPlayerCapture;

    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    private int videoInitKBitrate;
    private int videoMaxKBitrate;
    private int videoMinKBitrate;
    private float previewFps;
    private float targetFps;
    private float iFrameInterval;
    private int audioSampleRate;
    private int audioKBitrate;
    private boolean frontCameraMirror;
    private int targetResolution;
    private int previewResolution;
    private int encodeMethod;
    private TextureView displayPreview;
    private boolean debugLog;

    private String url;
    private boolean streaming;
    private boolean cameraPreviewing;
    private boolean cameraInitReported;
    private boolean frontCamera = true;
    private boolean torchOn;
    private boolean paused;
    private boolean enableAudioMix;
    private boolean enableAudioPreview;
    private boolean released;

    public KSYStreamer(Context context) {
        audioPlayerCapture = new AudioPlayerCapture(context);
    }

    public void setVideoKBitrate(int initKBitrate, int maxKBitrate, int minKBitrate) {
        videoInitKBitrate = initKBitrate;
        videoMaxKBitrate = maxKBitrate;
        videoMinKBitrate = minKBitrate;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public void setIFrameInterval(float seconds) {
        iFrameInterval = seconds;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioKBitrate(int kBitrate) {
        audioKBitrate = kBitrate;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    public void setTargetResolution(int resolution) {
        targetResolution = resolution;
    }

    public void setPreviewResolution(int resolution) {
        previewResolution = resolution;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public void setDisplayPreview(TextureView view) {
        displayPreview = view;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public AudioPlayerCapture getAudioPlayerCapture() {
        return audioPlayerCapture;
    }

    public void startCameraPreview() {
        cameraPreviewing = true;
        if (!cameraInitReported) {
            cameraInitReported = true;
            postInfo(INFO_CAMERA_INIT_DONE, 0, 0);
        }
    }

    public void stopCameraPreview() {
        cameraPreviewing = false;
        torchOn = false;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        torchOn = false;
    }

    public boolean toggleTorch(boolean open) {
        torchOn = open;
        return true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Returns false when there is no url or the stream is already open. */
    public boolean startStream() {
        if (url == null || url.length() == 0 || streaming) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || host.length() == 0) {
            postError(ERROR_URL_HOST_UNRESOLVED, 0, 0);
            return true;
        }
        streaming = true;
        postInfo(INFO_OPEN_STREAM_SUCCESS, 0, 0);
        return true;
    }

    public boolean stopStream() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        return true;
    }

    /** The connection to the push server drops: an open stream ends with error -1007. */
    public void breakConnection() {
        if (streaming) {
            streaming = false;
            postError(ERROR_CONNECT_BREAK, 0, 0);
        }
    }

    public void setEnableAudioMix(boolean enable) {
        enableAudioMix = enable;
    }

    public void setEnableAudioPreview(boolean enable) {
        enableAudioPreview = enable;
    }

    public void startBgm(String path, boolean loop) {
        audioPlayerCapture.start(path, loop);
    }

    public void stopBgm() {
        audioPlayerCapture.stop();
    }

    public void release() {
        released = true;
        streaming = false;
        cameraPreviewing = false;
        torchOn = false;
        onInfoListener = null;
        onErrorListener = null;
        audioPlayerCapture.release();
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public boolean isCameraPreviewing() {
        return cameraPreviewing;
    }

    private void postInfo(final int what, final int msg1, final int msg2) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onInfoListener != null) {
                    onInfoListener.onInfo(what, msg1, msg2);
                }
            }
        });
    }

    private void postError(final int what, final int msg1, final int msg2) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onErrorListener != null) {
                    onErrorListener.onError(what, msg1, msg2);
                }
            }
        });
    }
}
