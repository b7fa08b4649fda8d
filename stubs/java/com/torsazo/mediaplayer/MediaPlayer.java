/*
 * Stand-in for the maker's native FFmpeg player (a renderer; its native library is not here):
 * hands every call on to android.media.MediaPlayer and posts the native player's messages to the
 * listener Handler - 1 source set (prepare now), 2 prepared, 3 playing, 6 buffered, 7 paused or
 * stopped, 11 complete, 15 error. Status: 0 idle, 1 source set, 2 prepared, 3 playing, 7 paused
 * or stopped, 8 stopping. The decode flag of prepare() is left to the system.
 */
package com.torsazo.mediaplayer;

import android.os.Handler;
import android.view.SurfaceHolder;

public class MediaPlayer {

    private static boolean surfaceCreated;

    private android.media.MediaPlayer player;
    private Handler listener;
    private volatile int status;

    public static void setSurfaceCreated(boolean created) {
        surfaceCreated = created;
    }

    public boolean getSurfaceCreated() {
        return surfaceCreated;
    }

    public void init() {
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                status = 2;
                post(2);
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                post(11);
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                post(15);
                return true;
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    post(6);
                }
                return false;
            }
        });
    }

    public void setListener(Handler handler) {
        listener = handler;
    }

    private void post(int what) {
        if (listener != null) {
            listener.sendEmptyMessage(what);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSource(String url) {
        try {
            player.reset();
            player.setDataSource(url);
            status = 1;
            post(1);
        } catch (Exception e) {
            status = 0;
            post(15);
        }
    }

    public void prepare(boolean hardwareDecode) {
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            post(15);
        }
    }

    public void start() {
        try {
            player.start();
            status = 3;
            post(3);
        } catch (IllegalStateException e) {
            post(15);
        }
    }

    public void pause() {
        try {
            player.pause();
            post(7);
        } catch (IllegalStateException e) {
            post(15);
        }
    }

    public void stop() {
        status = 8;
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // nothing was playing
        }
        status = 7;
        post(7);
    }

    public void release() {
        player.release();
        status = 0;
        init();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
