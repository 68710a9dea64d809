/* Stand-in for the KSYun media player SDK (not served): the player interface and the listener
 * interfaces the app registers. Not the vendor code. */
package com.ksyun.media.player;

public interface IMediaPlayer {
    /** What of an error report: the cause is not known more closely. */
    int MEDIA_ERROR_UNKNOWN = 1;
    /** Extra of an error report: the data source could not be read. */
    int MEDIA_ERROR_IO = -1004;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnLogEventListener {
        void onLogEvent(IMediaPlayer mp, String log);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
