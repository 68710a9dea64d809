/* Stand-in for the KSYun RTC kit (not served): the call client of a KSYRtcStreamer. It records the
 * auth info and call settings, registers its user id in a registry shared by the whole process,
 * and connects two clients of the same process when one calls the other's user id and the other
 * answers. Events and errors go to the listeners on the main thread, with the codes the app
 * switches on: events 1 registered, 2 unregistered, 3 call started, 4 call stopped, 5 call
 * incoming (arg1 = caller id); errors -1 auth failed, -2 register failed, -3 call start failed.
 * Status arguments are SIP-style codes (200 ok, 404 no such user, 486 busy, 487 cancelled,
 * 603 declined). There is no server and no media. Not the vendor code. */
package com.ksyun.media.rtc.kit;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RTCClient {
    public static final int RTC_EVENT_REGISTED = 1;
    public static final int RTC_EVENT_UNREGISTED = 2;
    public static final int RTC_EVENT_STARTED = 3;
    public static final int RTC_EVENT_STOPPED = 4;
    public static final int RTC_EVENT_CALL_COMMING = 5;

    public static final int RTC_ERROR_AUTH_FAILED = -1;
    public static final int RTC_ERROR_REGISTED_FAILED = -2;
    public static final int RTC_ERROR_STARTED_FAILED = -3;
    public static final int RTC_ERROR_SERVER_ERROR = -4;
    public static final int RTC_ERROR_CONNECT_FAIL = -5;

    private static final int CODE_OK = 200;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_BUSY = 486;
    private static final int CODE_CANCELLED = 487;
    private static final int CODE_DECLINED = 603;

    /** Registered clients by user id, shared by every client in the process. */
    private static final Map<String, RTCClient> REGISTRY = new HashMap<String, RTCClient>();

    public interface RTCEventChangedListener {
        void onEventChanged(int event, Object arg1);
    }

    public interface RTCErrorListener {
        void onError(int error, int arg1);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RTCEventChangedListener eventListener;
    private RTCErrorListener errorListener;

    private String serverUrl;
    private String authString;
    private String uid;
    private String uniqueName;
    private boolean chattingRoom;
    private float resolutionScale;
    private int fps;
    private int videoBitrate;

    private String registeredUid;
    /** The other side: the callee while calling, the caller while ringing, the peer in a call. */
    private RTCClient peer;
    private boolean calling;
    private boolean ringing;
    private boolean inCall;

    public void setRTCEventListener(RTCEventChangedListener listener) {
        eventListener = listener;
    }

    public void setRTCErrorListener(RTCErrorListener listener) {
        errorListener = listener;
    }

    public void setRTCAuthInfo(String serverUrl, String authString, String uid) {
        this.serverUrl = serverUrl;
        this.authString = authString;
        this.uid = uid;
    }

    public void setRTCUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public void openChattingRoom(boolean open) {
        chattingRoom = open;
    }

    public void setRTCResolutionScale(float scale) {
        resolutionScale = scale;
    }

    public void setRTCFps(int fps) {
        this.fps = fps;
    }

    public void setRTCVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    /** Forgets every registration, as a new process would (tests start one per test). */
    public static void reset() {
        synchronized (REGISTRY) {
            REGISTRY.clear();
        }
    }

    /** Registers the user id given with the auth info; a second call renews the registration. */
    public void registerRTC() {
        synchronized (REGISTRY) {
            if (uid == null || uid.length() == 0 || authString == null || authString.length() == 0) {
                postError(RTC_ERROR_AUTH_FAILED, 0);
                return;
            }
            RTCClient holder = REGISTRY.get(uid);
            if (holder != null && holder != this) {
                postError(RTC_ERROR_REGISTED_FAILED, CODE_BUSY);
                return;
            }
            if (registeredUid != null && !registeredUid.equals(uid)) {
                REGISTRY.remove(registeredUid);
            }
            registeredUid = uid;
            REGISTRY.put(uid, this);
            postEvent(RTC_EVENT_REGISTED, CODE_OK);
        }
    }

    /** A call or a call attempt is ended first. */
    public void unRegisterRTC() {
        synchronized (REGISTRY) {
            if (registeredUid == null) {
                return;
            }
            endCall();
            REGISTRY.remove(registeredUid);
            registeredUid = null;
            postEvent(RTC_EVENT_UNREGISTED, CODE_OK);
        }
    }

    /** Rings the client registered under remoteUid; it starts once that client answers. */
    public void startCall(String remoteUid) {
        synchronized (REGISTRY) {
            if (registeredUid == null || calling || ringing || inCall) {
                postError(RTC_ERROR_STARTED_FAILED, CODE_BUSY);
                return;
            }
            RTCClient callee = REGISTRY.get(remoteUid);
            if (callee == null || callee == this) {
                postError(RTC_ERROR_STARTED_FAILED, CODE_NOT_FOUND);
                return;
            }
            if (callee.calling || callee.ringing || callee.inCall) {
                postError(RTC_ERROR_STARTED_FAILED, CODE_BUSY);
                return;
            }
            calling = true;
            peer = callee;
            callee.ringing = true;
            callee.peer = this;
            callee.postEvent(RTC_EVENT_CALL_COMMING, registeredUid);
        }
    }

    public void answerCall() {
        synchronized (REGISTRY) {
            if (!ringing) {
                return;
            }
            RTCClient caller = peer;
            ringing = false;
            inCall = true;
            caller.calling = false;
            caller.inCall = true;
            postEvent(RTC_EVENT_STARTED, CODE_OK);
            caller.postEvent(RTC_EVENT_STARTED, CODE_OK);
        }
    }

    public void rejectCall() {
        synchronized (REGISTRY) {
            if (!ringing) {
                return;
            }
            RTCClient caller = peer;
            ringing = false;
            peer = null;
            caller.calling = false;
            caller.peer = null;
            caller.postError(RTC_ERROR_STARTED_FAILED, CODE_DECLINED);
        }
    }

    public void stopCall() {
        synchronized (REGISTRY) {
            endCall();
        }
    }

    /** Ends the call without telling this client's listeners; used when its streamer is released. */
    void release() {
        synchronized (REGISTRY) {
            eventListener = null;
            errorListener = null;
            endCall();
            if (registeredUid != null) {
                REGISTRY.remove(registeredUid);
                registeredUid = null;
            }
        }
    }

    private void endCall() {
        RTCClient other = peer;
        if (inCall) {
            inCall = false;
            other.inCall = false;
            other.peer = null;
            peer = null;
            postEvent(RTC_EVENT_STOPPED, CODE_OK);
            other.postEvent(RTC_EVENT_STOPPED, CODE_OK);
        } else if (calling) {
            calling = false;
            other.ringing = false;
            other.peer = null;
            peer = null;
            postError(RTC_ERROR_STARTED_FAILED, CODE_CANCELLED);
            other.postEvent(RTC_EVENT_STOPPED, CODE_CANCELLED);
        } else if (ringing) {
            ringing = false;
            other.calling = false;
            other.peer = null;
            peer = null;
            other.postError(RTC_ERROR_STARTED_FAILED, CODE_DECLINED);
        }
    }

    private void postEvent(final int event, final Object arg1) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RTCEventChangedListener listener = eventListener;
                if (listener != null) {
                    listener.onEventChanged(event, arg1);
                }
            }
        });
    }

    private void postError(final int error, final int arg1) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RTCErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(error, arg1);
                }
            }
        });
    }
}
