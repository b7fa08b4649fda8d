/*
 * Adapts a VideoView to the BasePlayer interface and forwards its MediaPlayer callbacks to one
 * IPlayerListener. The constructor registers completion, error and prepared callbacks on the view.
 * onPrepared then marks the player ready and registers the seek-complete callback on the prepared
 * MediaPlayer. Each setUri clears the ready flag, so until the next onPrepared, seeks are dropped
 * and duration and position read as 0.
 */
package com.dalsanex.dvt4.logic.video.player.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.VideoView;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;

public class StbPlayer implements BasePlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener {
    private VideoView player;
    /**
     * Guards seekTo, getDuration and getCurpos; it is set only in onPrepared and cleared on each
     * setUri.
     */
    private boolean isReady = false;
    /**
     * Holds a single listener, and every callback checks it for null, so events that arrive before
     * setPlayListener are dropped.
     */
    private IPlayerListener mListener;

    public StbPlayer(VideoView player) {
        this.player = player;
        this.player.setOnCompletionListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnPreparedListener(this);
    }

    @Override
    public void setUri(String path) {
        Uri uri = Uri.parse(path);
        player.setVideoURI(uri);
        // Cleared after the new source is handed over, so values from the previous media are not
        // reported while the new one prepares.
        isReady = false;
    }

    @Override
    public void setUri(Uri path) {
        player.setVideoURI(path);
        isReady = false;
    }

    @Override
    public void start() {
        // start and play both call VideoView.start, so they behave the same.
        player.start();
    }

    @Override
    public void play() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stopPlayback();
    }

    @Override
    public void release() {
    }

    @Override
    public void seekTo(long point) {
        // Before preparation the request is dropped, not queued; for example, seekTo(5000) right
        // after setUri does nothing. The long is cast to int milliseconds.
        if (isReady) {
            player.seekTo((int) point);
        }
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public int getDuration() {
        return isReady ? player.getDuration() : 0;
    }

    @Override
    public long getCurpos() {
        return isReady ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void resetSurface(SurfaceView mSurface) {

    }

    @Override

    public void setPlayListener(IPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (mListener != null) {
            mListener.onSeek();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mListener != null) {
            // Only the extra code reaches the listener; the what code is not passed on.
            mListener.onError(extra);
        }
        // Returning false reports the error to the VideoView as not handled.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isReady = true;
        // VideoView has no seek-complete setter, so the listener is set on the MediaPlayer passed
        // here, and onSeek can fire only after a source has been prepared.
        mediaPlayer.setOnSeekCompleteListener(this);
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void setBackgroundResource(Integer id) {
        if (player != null) {
            // A null id clears the background drawable; any other id is applied as a resource.
            if (id == null) {
                player.setBackgroundDrawable(null);
            } else {
                player.setBackgroundResource(id);
            }
        }
    }

}
