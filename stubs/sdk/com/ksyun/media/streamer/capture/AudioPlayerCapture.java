/* Stand-in for the KSYun streamer SDK (not served): the background-music source of the streamer.
 * It plays a file through its KSYMediaPlayer (which decodes nothing) and keeps whether it is
 * enabled and whether it loops. Not the vendor code. */
package com.ksyun.media.streamer.capture;

import android.content.Context;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

public class AudioPlayerCapture {
    private final KSYMediaPlayer mediaPlayer;
    private boolean enableMediaPlayer;
    private boolean loop;

    public AudioPlayerCapture(Context context) {
        mediaPlayer = new KSYMediaPlayer.Builder(context).build();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    public void setEnableMediaPlayer(boolean enable) {
        enableMediaPlayer = enable;
    }

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Plays path from the start; the player starts once it reports onPrepared. */
    public void start(String path, boolean loop) {
        this.loop = loop;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            return;
        }
        mediaPlayer.prepareAsync();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void release() {
        mediaPlayer.release();
    }
}
