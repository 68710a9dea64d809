/*
 * Integer constants for the RTC kit: scaling modes, status and error codes, transport modes, call
 * states and main-screen choices. Values overlap across groups, so RTC_ILLEGAL_STATE and
 * RTC_ERROR_FATAL are both -1, and RTC_MISSING_CONFIG and RTC_ERROR_UNKOWN are both -2.
 */
package com.ksyun.media.rtc.kit;

public class RTCConstants {
    public static final int SCALING_MODE_FULL_FILL = 0;
    public static final int SCALING_MODE_BEST_FIT = 1;
    public static final int SCALING_MODE_CENTER_CROP = 2;
    /**
     * RtcWrapper.onEvent compares a call-start event code against this value, and only 200 marks
     * the call as connected.
     */
    public static final int STATE_OK = 200;
    public static final int RTC_STATE_OK = 0;
    public static final int RTC_MISSING_CONFIG = -2;
    public static final int RTC_ILLEGAL_STATE = -1;
    public static final int RTC_ERROR_FATAL = -1;
    public static final int RTC_ERROR_UNKOWN = -2;
    public static final int RTC_ERROR_INVALIDPARAM = -3;
    public static final int RTC_ERROR_SDKFAIL = -4;
    public static final int RTC_ERROR_NOTSUPPORTED = -5;
    public static final int RTC_ERROR_INVALID_STATE = -6;
    public static final int RTC_ERROR_LACK_OF_RESOURCE = -7;



    public static final int RTC_MODE_TCP = 0;
    public static final int RTC_MODE_TLS = 1;
    public static final int RTC_MODE_UDP = 2;

    /**
     * Call states in ascending order from uninitialised (0) to stopping (7).
     */
    public static final int RTCCALL_UNINIT = 0;
    public static final int RTCCALL_INITED = 1;
    public static final int RTCCALL_REGISTERED = 2;
    public static final int RTCCALL_UNREGISTERING = 3;
    public static final int RTCCALL_STARTCALLING = 4;
    public static final int RTCCALL_INCOMINGCALL = 5;
    public static final int RTCCALL_CONNECTED = 6;
    public static final int RTCCALL_STOPCALLING = 7;

    public static final int RTC_MAIN_SCREEN_CAMERA = 1;
    public static final int RTC_MAIN_SCREEN_REMOTE = 2;
}
