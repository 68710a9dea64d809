/* Stand-in for the KSYun RTC kit (not served): a KSYStreamer with an RTCClient for link-mic calls
 * and the layout of the remote picture (sub-screen rectangle, which side is the main screen).
 * No picture is mixed. Releasing it ends any call and drops its registration. Not the vendor
 * code. */
package com.ksyun.media.rtc.kit;

import android.content.Context;

import com.ksyun.media.streamer.kit.KSYStreamer;

public class KSYRtcStreamer extends KSYStreamer {
    private final RTCClient rtcClient = new RTCClient();
    private float subScreenLeft;
    private float subScreenTop;
    private float subScreenWidth;
    private float subScreenHeight;
    private int subScreenScalingMode;
    private int mainScreen;

    public KSYRtcStreamer(Context context) {
        super(context);
    }

    public RTCClient getRtcClient() {
        return rtcClient;
    }

    public void setRTCSubScreenRect(float left, float top, float width, float height, int scalingMode) {
        subScreenLeft = left;
        subScreenTop = top;
        subScreenWidth = width;
        subScreenHeight = height;
        subScreenScalingMode = scalingMode;
    }

    public void setRTCMainScreen(int mainScreen) {
        this.mainScreen = mainScreen;
    }

    @Override
    public void release() {
        rtcClient.release();
        super.release();
    }
}
